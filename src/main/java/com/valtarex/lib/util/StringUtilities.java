package com.valtarex.lib.util;

import java.util.Base64;

/** string helpers */
public class StringUtilities {

    /** returns the bytes as a single line of Base64 */
    public static String encodeAsBase64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
