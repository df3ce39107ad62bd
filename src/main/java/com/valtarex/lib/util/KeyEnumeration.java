/*
 * Collects, once at construction, the keys of every non-null candidate bundle of a
 * LocaleFallbackBundle into a Hashtable, so a key found in several bundles appears once, and then
 * hands out that table's keys.
 */
package com.valtarex.lib.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

/** enumerates the keys of all the candidate bundles of a LocaleFallbackBundle,
 *  each key once */
class KeyEnumeration implements Enumeration {
    private final Enumeration keys;

    KeyEnumeration(LocaleFallbackBundle lfb) {
        Hashtable seen = new Hashtable();
        for (int index = 0; index < LocaleFallbackBundle.getBundleCount(lfb); index++) {
            ResourceBundle bundle = LocaleFallbackBundle.getBundleAt(lfb, index);
            if (bundle == null)
                continue;
            Enumeration e = bundle.getKeys();
            while (e.hasMoreElements()) {
                Object key = e.nextElement();
                seen.put(key, key);
            }
        }
        // The order follows the Hashtable, not the bundles, and keys added to a bundle after
        // construction are not seen.
        keys = seen.keys();
    }

    public boolean hasMoreElements() {
        return keys.hasMoreElements();
    }

    public Object nextElement() {
        return keys.nextElement();
    }
}
