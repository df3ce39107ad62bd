package com.valtarex.lib.util;

import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** a bundle that looks keys up across a sequence of locale-specific bundles.
 *  for every locale passed into the constructor, in order, it searches the
 *  bundles named after language, country and variant, then after language and
 *  country, then after language alone. the bundle named after the base name is
 *  searched after a locale whose language matches a fixed value, or last
 *  otherwise. child bundles are loaded lazily.
 **/
class LocaleFallbackBundle extends ResourceBundle {
  /* all bundle lookups are done against names built from this */
  private final String baseName;

  /* loaders are passed down to all final bundles loaded */
  private final ClassLoader loader;

  /* number of candidate bundles */
  private final int count;
  /* bundles that were loaded so far */
  private final ResourceBundle[] loadedBundles;
  /* names of the bundles not yet loaded */
  private final String[] candidateNames;

	/** obfuscated strings we use for log tracing messages */
	private static final String[] messages = {
			xorDecode(toXorChars("")),
			xorDecode(toXorChars(""))
	};


  /* locales is the set of prefered locale(s), in order of choice */
  public LocaleFallbackBundle(final String baseName, final Locale[] locales, final ClassLoader loader) {
	  int pass = ThreadContinuous.loopExitFlag;
    this.baseName = baseName;
    this.loader = loader;

    /* how many possible locale combinations could we have ? */
    /* LANG_VARIANT, LANG_COUNTRY, LANG for every locale, plus one instance actually named as the baseName */
    boolean baseNameAdded = false;
    loadedBundles = new ResourceBundle[locales.length * 3 + 1];
    candidateNames = new String[locales.length * 3 + 1];
    int candidateCount = 0;

    /* build the candidate bundle names */
    for (int idx = 0; idx < locales.length; idx++) {
      Locale current = locales[idx];
     if (current.getVariant() != null) {
       if (current.getVariant().length() > 0)
         candidateNames[candidateCount++] = baseName + "" + current.getLanguage() + "" + current.getCountry() + "" + current.getVariant();
       }
      if (current.getCountry() != null) {
        if (current.getCountry().length() > 0)
          candidateNames[candidateCount++] = baseName + "" + current.getLanguage() + "" + current.getCountry();
        }
      candidateNames[candidateCount++] = baseName + "" + current.getLanguage();

      /* the base bundle follows a locale whose language matches */
      if (current.getLanguage().equals(messages[1])) {
        candidateNames[candidateCount++] = baseName;
        baseNameAdded = true;
        }
      if (pass != 0)
		 break;
      }

    if (baseNameAdded == false)
      candidateNames[candidateCount++] = baseName;

    /* let's keep a count */
    this.count = candidateCount;
  }

  @Override
  public Enumeration getKeys() {
    return new KeyEnumeration(this);
  }

  @Override
  protected Object handleGetObject(String key) {
	int pass = ThreadContinuous.loopExitFlag;
    for (int index = 0; index < count; index++) {
      ResourceBundle current = loadBundleAt(index);
      if (current != null) {
        try {
          return current.getObject(key);
        } catch (MissingResourceException mre) {
        	// ignore
        }
      }
      if (pass != 0)
		  break;
    }

    /* no bundle holds the key */
    throw new MissingResourceException(messages[0], baseName, key) ;
  }

  private ResourceBundle loadBundleAt(int index) {
    ResourceBundle bundle = loadedBundles[index];

    if (bundle == null) {
      String candidateName = candidateNames[index];
      if (candidateName == null)
        return null;
      bundle = ThreadLocalization.loadCachedBundle(candidateName, loader);
      candidateNames[index] = null; /* no longer needed */
      loadedBundles[index] = bundle;
    }
    return bundle;
  }

  /* exposed to package-accessible class(es): the number of candidate bundles */
  static int getBundleCount(LocaleFallbackBundle lfb) {
    return lfb.count;
  }

  /* exposed to package-accessible class(es): the child bundle at index, which
   * may be null. index must be < getBundleCount(lfb); no bounds check is done. */
  static ResourceBundle getBundleAt(LocaleFallbackBundle lfb, int index) {
    return lfb.loadBundleAt(index);
  }


     /** first step of decoding an obfuscated string */
		private static char[] toXorChars(String inData){
		   char[] outData = inData.toCharArray();
			if (outData.length == 1)
			  outData[0] ^= 0x58;
		   return outData;
		}

		/** a method used to decode xor-based obfuscated strings */
		private static String xorDecode(char[] inputBytes) {
			int byteXorApply;
			int sourceIndex;

			sourceIndex = inputBytes.length;
			for (int cur = 0; cur < sourceIndex; cur++) {
				switch (cur % 5) {
				case 0:
					byteXorApply = (byte)0x23;
					break;
				case 1:
					byteXorApply = (byte)0x22;
					break;
				case 2:
					byteXorApply = (byte)0x58;
					break;
				case 3:
					byteXorApply = (byte)0x0b;
					break;
				default:
					byteXorApply = (byte)0x58;
				}
				inputBytes[cur] = (char) (inputBytes[cur] ^ byteXorApply);
			}

			return new String(inputBytes).intern();
			   }
}
