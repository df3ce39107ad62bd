package com.valtarex.lib.util;

import com.valtarex.lib.debug.Trace;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResourceManager {
	private String baseName;
	private ResourceBundle bundle;

	private static HashMap managers = new HashMap();
	private static String defaultVariant = decryptString(xorToChars(""));

	private static final String[] messages = {
			decryptString(xorToChars("")),  //#0
			decryptString(xorToChars("")),  //#1
			decryptString(xorToChars("")),  //#2
			decryptString(xorToChars("")),  //#3
			decryptString(xorToChars("")),  //#4
			decryptString(xorToChars("")),  //#5
			decryptString(xorToChars("")),  //#6
			decryptString(xorToChars("")),  //#7
			decryptString(xorToChars("")),  //#8
			decryptString(xorToChars("")),  //#9
			decryptString(xorToChars("")), //#10
			decryptString(xorToChars("")), //#11
			decryptString(xorToChars("")), //#12
			decryptString(xorToChars("")), //#13
			decryptString(xorToChars("")), //#14
			decryptString(xorToChars("")), //#15
			decryptString(xorToChars("")), //#16
			decryptString(xorToChars("")), //#17
			decryptString(xorToChars("")), //#18
			decryptString(xorToChars("")), //#19
			decryptString(xorToChars("")), //#20
			decryptString(xorToChars(""))  //#21
        };

	/**
	 * Returns an   instance   of the resource  manager  for   the
	 * specified base name,
	 * <I>baseName</I>, in the default locale.  This is simply a convenience
	 * method that returns
	 *
	 *  <pre><code>
	 *  return getManager
	 * (
	 *         baseName,
	 *         Locale.getDefault()
	 *  );
	 *  </code></pre>
	 *
	 * @param baseName the name of the resource.
	 */
	public static ResourceManager getManager(String baseName) {
		return getManager(baseName, Locale.getDefault());
	}

	/**
	 * Returns an instance of the resource  manager  for the  speci-
	 * fied base name,
	 * <I>baseName</I>, and the  specified  locale,
	 * <I>locale</I>.
	 * <br>If procedure to locate the best bundle to get the string, step by step:<br>
	 *	<ol><li>&lt;baseName&gt;_&lt;locale.language&gt;_&lt;locale.country&gt;_&lt;locale.variant&gt;, eg resource_en_US_server</li>
	 *	<li>&lt;baseName&gt;_&lt;locale.language&gt;_&lt;locale.country&gt;, eg resource_en_AU</li>
	 *	<li>&lt;baseName&gt;_&lt;locale.language&gt;, eg resource_en</li>
	 *	<li>&lt;baseName&gt;_en, the fallback locale, ie english language</li>
	 *	<li>&lt;baseName&gt;, the same name as the java file or any package path</li>
	 *	</ol>
	 * <br>With this mechanism, you can focus on translating strings for languages and not all countries.
	 * 
	 * @param baseName the name of the resource.
	 * @param locale the locale.
	 */
	public static ResourceManager getManager(String baseName, Locale locale) {

		Object key = Arrays.asList(new Object[] { baseName, locale });
		ResourceManager manager = (ResourceManager)managers.get(key);
		if(manager == null) {
			manager = new ResourceManager(baseName, locale);
			managers.put(key, manager);
		}
		return manager;
	}

	private ResourceManager(String baseName, Locale locale) {
		this.baseName = baseName;

		if("".equals(locale.getVariant())) {
			locale = new Locale(locale.getLanguage(), 
								locale.getCountry(), 
								defaultVariant); // take the default variant
		}
		try {
			bundle = loadBundle(baseName, locale);
			if((bundle instanceof FallbackResourceBundle) || (!(bundle.getLocale().equals(locale)))) {
				// language only
				final Locale localeLanguage = new Locale(locale.getLanguage(), 
																"",
																locale.getVariant());
				try {
					bundle = loadBundle(baseName, localeLanguage);
					if((bundle instanceof FallbackResourceBundle) || 
					   (!(bundle.getLocale().equals(localeLanguage)))) {
						// fall back to english
						locale = new Locale(Locale.ENGLISH.getLanguage(), 
											"",
											locale.getVariant());
						bundle = loadBundle(baseName, locale);
						
						Trace.logInfo(messages[18],
								messages[8] + baseName +messages[11]+bundle.getLocale());
					}
					else {
						Trace.logInfo(messages[7],
							messages[13] + baseName +messages[16]+ bundle.getLocale());
					}
				} catch (MissingResourceException ex) {
					throw ex;
				}
			}
			else {
				Trace.logInfo(messages[9],
					messages[12] + baseName +messages[15]+bundle.getLocale());
			}
		} catch (Throwable ex) {
			Trace.logInfo(messages[14],
				messages[17] + baseName + messages[10] + bundle.getLocale());
			throw ex;
		}
	}

	public static void setDefaultVariant(String variant){
		defaultVariant = variant;
	}
	
	private ResourceBundle loadBundle(String baseName, Locale locale) {
		ResourceBundle bundle;
		try {
			bundle = ResourceBundle.getBundle(baseName, locale);
		} catch (MissingResourceException ex) {
			bundle = new FallbackResourceBundle(this, baseName, locale);
		}
		return bundle;
	}

	public String getString(String key) {
		String result = null;

		try {
			result = bundle.getString(key);
		} catch (MissingResourceException ex) {
			Trace.logError(messages[19], baseName + "" + key + "", ex);
			result = messages[20] + key + messages[21];
		}

		return result;

	}

	public static void main(String[] args) {
		try {
			if(args.length==0) {
				printUsageAndExit();
			}

			ResourceManager rm;
			String baseName = args[0];
			rm = ResourceManager.getManager(baseName);
			System.out.println("\n");
			System.out.println(messages[1]+baseName+"");
			System.out.println(messages[0]+Locale.getDefault());
			System.out.println(messages[4]+rm.bundle.getLocale());
			System.out.println(messages[2]);
			for(int i=1; i<args.length; i++) {
				System.out.println(args[i]+messages[3]+rm.getString(args[i])+"");
			}
		} catch (MissingResourceException ex) {
			throw ex;
		}
		System.out.println("\n");
		System.exit(0);
	}

	private static void printUsageAndExit() {
		System.out.println(messages[5] + ResourceManager.class.getName()+messages[6]);
		System.exit(1);
	}

    private static char[] xorToChars(String s) {
    	char[] chars = s.toCharArray();
    	
    	if(chars.length == 1) {
        	int xorVal = 0x33;
        	chars[0] ^= xorVal;
    	} 	 
    	return chars;
    }
    
    private static String decryptString(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			switch (i%5) {
			case 0:chars[i] = (char) (chars[i]^126);continue;
			case 1:chars[i] = (char) (chars[i]^125);continue;
			case 2:chars[i] = (char) (chars[i]^41);continue;
			case 3:chars[i] = (char) (chars[i]^52);continue;
			default:chars[i] = (char) (chars[i]^51);
			}
		}
		return new String(chars).intern();
	}
}
