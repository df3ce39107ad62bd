package com.valtarex.lib.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.TimeZone;

/** provides facilities for applications to have locale-specific resources
 *  resolved on a per-thread basis (as opposed to a global basis through
 *  java.util.Locale.setDefault) */
public class ThreadLocalization {
	/** this holds thread-specific locale, in the form of a ThreadLocalization instance */
	private static final ThreadLocal threadInstance = new ThreadLocal();

	private Locale[] locales = null;

	private TimeZone timeZone = null;

	/** instances are only created through the static setters */
	private ThreadLocalization() {
	}

	/** returns the local TimeZone if set, system default otherwise */
	private TimeZone timeZoneOrDefault() {
		return (timeZone != null) ? timeZone : TimeZone.getDefault();
	}

	/** returns locales if set, system default otherwise */
	private Locale[] localesOrDefault() {
		return (locales != null) ? locales : new Locale[] { Locale.getDefault() };
	}

	/** stores a time zone with this thread */
	private void applyTimeZone(final TimeZone timeZone) {
		// drop the thread instance when nothing differs from the defaults
		if (timeZone == null || timeZone.equals(TimeZone.getDefault())) {
			this.timeZone = null;
			if (locales == null)
				threadInstance.set(null);
			return;
		}
		this.timeZone = timeZone;
	}

	/** stores a sequence of locales with this thread */
	private void applyLocales(final Locale[] locales) {
		// drop the thread instance when nothing differs from the defaults
		if ((locales == null) || (locales.length == 0) || ((locales.length == 1) && locales[0].equals(Locale.getDefault()))) {
			this.locales = null;
			if (timeZone == null)
				threadInstance.set(null);
			return;
		}
		this.locales = locales;
	}

	/** sets a preferred locale for the current thread.
	 *  note that this may improve localization granularity, but it does not
	 *  get ResourceBundles to flush their contents */
	public static void setLocale(final Locale locale) {
		setLocales((locale == null) ? null : new Locale[] { locale });
	}

	/** sets an ordered sequence of prefered locales for the current
	 *  thread. a non-null array must have at least one entry.
	 *
	 *  passing null has the effect of reverting back to global default
	 *  locale information. */
	public static void setLocales(final Locale[] locales) {
		ThreadLocalization inst = (ThreadLocalization) threadInstance.get();
		if (inst == null) {
			inst = new ThreadLocalization();
			threadInstance.set(inst);
		}
		inst.applyLocales(locales);
	}

	/** sets a the time zone for the current thread.
	 *
	 *  passing null has the effect of reverting back to global default
	 *  time zone information. */
	public static void setTimeZone(final TimeZone timeZone) {
		ThreadLocalization inst = (ThreadLocalization) threadInstance.get();
		if (inst == null) {
			inst = new ThreadLocalization();
			threadInstance.set(inst);
		}
		inst.applyTimeZone(timeZone);
	}

	/** returns the currently defined locale for this thread.
	 *  if no thread-specific locale data is found, system default is
	 *  returned. */
	public static Locale getLocale() {
		final ThreadLocalization inst = (ThreadLocalization) threadInstance.get();
		if (inst == null)
			return Locale.getDefault();
		return inst.localesOrDefault()[0];
	}

	/** returns the currently defined locales for this thread.
	 *  if no thread-specific locale data is found, system default is
	 *  returned. */
	public static Locale[] getLocales() {
		final ThreadLocalization inst = (ThreadLocalization) threadInstance.get();
		if (inst == null)
			return new Locale[] { Locale.getDefault() };
		return inst.localesOrDefault();
	}

	/** returns the currently defined time zone for this thread.
	 *  if no thread-specific locale data is found, system default is
	 *  returned. */
	public static TimeZone getTimeZone() {
		final ThreadLocalization inst = (ThreadLocalization) threadInstance.get();
		if (inst == null)
			return TimeZone.getDefault();
		return inst.timeZoneOrDefault();
	}

	/** replacement for ResourceBundle.getBundle() that takes into account
	 *  thread-specific and global locale data, as well as the context
	 *  classloader
	 * */
	public static ResourceBundle getBundle(final String baseName) {
		return getBundle(baseName, Thread.currentThread().getContextClassLoader());
	}

	/** replacement for ResourceBundle.getBundle() that takes into account
	 *  thread-specific and global locale data, as well as the specified
	 *  classloader
	 * */
	public static ResourceBundle getBundle(final String baseName, final ClassLoader currentClassLoader) {
		return new LocaleFallbackBundle(baseName, getLocales(), currentClassLoader);
	}

	/** cache of loaded bundles, keyed by class loader and then by bundle name */
	private static Map bundleCache = new HashMap();

	/** suffix appended to the resource path of a property bundle */
	private static final String bundleSuffix = xorDecode(toXorChars(""));

	/** tries loading a bundle first as a class, then as a properties resource,
	 *  ignoring all errors; results (including failures) are cached per class loader */
	private static ResourceBundle loadBundle(String name, final ClassLoader classLoader) {
		Map classBundleCache;
		synchronized (bundleCache) {
			classBundleCache = (Map) bundleCache.get(classLoader);
			if (classBundleCache == null) {
				classBundleCache = new HashMap();
				bundleCache.put(classLoader, classBundleCache);
			}
		}
		synchronized (classBundleCache) {
			if (classBundleCache.containsKey(name))
				return (ResourceBundle) classBundleCache.get(name);
		}

		ResourceBundle bundle = null;
		/* first, try loading a ResourceBundle from an existing class */
		if (bundle == null) {
			try {
				bundle = (ResourceBundle) classLoader.loadClass(name).newInstance();
			}
			catch (Exception exc) {
				// the developer could have used a property file instead
			}
		}

		/* otherwise, try reading a PropertyResourceBundle. anything that fails is cached as being null */
		if (bundle == null) {
			name = name.replace('.', '/') + bundleSuffix;
			InputStream bundleStream = null;
			try {
				bundleStream = classLoader.getResourceAsStream(name);
				if (bundleStream == null)
					bundleStream = classLoader.getResourceAsStream("" + name);
				if (bundleStream != null) {
					bundle = new PropertyResourceBundle(bundleStream);

				}
			}
			catch (IOException ioExc) {
				// ignore
			}
			finally {
				try {
					bundleStream.close();
				}
				catch (Exception exc) {
					// ignore
				}
			}
		}

		synchronized (classBundleCache) {
			classBundleCache.put(name, bundle);
		}
		return bundle;
	}

	/** internal method for package-accessible class(es) */
	static ResourceBundle loadCachedBundle(final String name, final ClassLoader classLoader) {
		return loadBundle(name, classLoader);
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
					byteXorApply = (byte)0x11;
					break;
				case 1:
					byteXorApply = (byte)0x24;
					break;
				case 2:
					byteXorApply = (byte)0x5B;
					break;
				case 3:
					byteXorApply = (byte)0x66;
					break;
				default:
					byteXorApply = (byte)0x58;
				}
				inputBytes[cur] = (char) (inputBytes[cur] ^ byteXorApply);
			}

			return new String(inputBytes).intern();
			   }
}
