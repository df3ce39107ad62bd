/*
 * Tests that ThreadLocalization keeps its locale and time zone per thread, while a thread that
 * sets neither sees the JVM defaults. It also tests that a bundle for a locale takes each key from
 * the candidate that has it and lists the union of keys once each.
 */
package com.valtarex.lib.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import org.junit.Test;

public class ThreadLocalizationTest {

    @Test
    public void localeAndTimeZoneStayWithTheirThread() throws Exception {
        final Locale locale = Locale.JAPAN;
        final TimeZone zone = TimeZone.getTimeZone("Pacific/Chatham");
        final Object[] seen = new Object[2];
        Thread other = new Thread() {
            public void run() {
                ThreadLocalization.setLocale(locale);
                ThreadLocalization.setTimeZone(zone);
                seen[0] = ThreadLocalization.getLocale();
                seen[1] = ThreadLocalization.getTimeZone();
            }
        };
        other.start();
        other.join();

        assertEquals(locale, seen[0]);
        assertEquals(zone, seen[1]);
        assertEquals(Locale.getDefault(), ThreadLocalization.getLocale());
        assertEquals(TimeZone.getDefault(), ThreadLocalization.getTimeZone());
    }

    @Test
    public void bundleLooksKeysUpAcrossTheCandidates() {
        ThreadLocalization.setLocale(Locale.FRENCH);
        try {
            ResourceBundle bundle = ThreadLocalization.getBundle("l10n.tl");

            // "a" comes from the French bundle and "b" from the base bundle, because the French
            // candidate does not supply it.
            assertEquals("fr-a", bundle.getString("a"));
            assertEquals("base-b", bundle.getString("b"));
            List keys = new ArrayList();
            for (Enumeration e = bundle.getKeys(); e.hasMoreElements();)
                keys.add(e.nextElement());
            Collections.sort(keys);
            // Each key is listed once even though "a" exists in more than one candidate.
            assertEquals(List.of("a", "b"), keys);
        } finally {
            // Setting null clears the thread's locale, so later tests on this thread see the
            // default again.
            ThreadLocalization.setLocale(null);
        }
    }
}
