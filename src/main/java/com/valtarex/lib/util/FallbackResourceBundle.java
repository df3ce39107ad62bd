package com.valtarex.lib.util;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

/** an empty bundle that stands in for a base name and locale with no bundle,
 *  so that the resource manager can fall back to another locale */
class FallbackResourceBundle extends ResourceBundle {
    private final Locale locale;

    FallbackResourceBundle(ResourceManager manager, String baseName, Locale locale) {
        this.locale = locale;
    }

    @Override
    public Locale getLocale() {
        return locale;
    }

    @Override
    protected Object handleGetObject(String key) {
        return null;
    }

    @Override
    public Enumeration getKeys() {
        return Collections.enumeration(Collections.EMPTY_LIST);
    }
}
