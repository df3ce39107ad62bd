/*
 * Tests ResourceManager lookups against bundles on the test class path: a plain key, fallback from
 * de_CH to the language bundle, a missing key or bundle answering with the key itself, and a
 * separate manager for each locale.
 */
package com.valtarex.lib.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class ResourceManagerTest {

    @Test
    public void getsTheValueOfAKeyFromTheBundle() {
        assertEquals("world", ResourceManager.getManager("bundles.plain").getString("hello"));
    }

    @Test
    public void defaultLocaleFallsBackToTheLanguageBundle() {
        Locale saved = Locale.getDefault();
        // The default locale is JVM-wide, so it is changed here and restored in finally to keep
        // other tests unaffected.
        Locale.setDefault(new Locale("de", "CH"));
        try {
            assertEquals("hallo", ResourceManager.getManager("bundles.lang").getString("greeting"));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void missingKeyOrBundleAnswersWithoutThrowing() {
        assertEquals("absent", ResourceManager.getManager("bundles.plain").getString("absent"));
        assertEquals("hello", ResourceManager.getManager("bundles.none").getString("hello"));
    }

    @Test
    public void eachLocaleGetsItsOwnManager() {
        assertEquals("hallo", ResourceManager.getManager("bundles.lang", Locale.GERMAN).getString("greeting"));
        assertEquals("hello", ResourceManager.getManager("bundles.lang", Locale.ENGLISH).getString("greeting"));
    }
}
