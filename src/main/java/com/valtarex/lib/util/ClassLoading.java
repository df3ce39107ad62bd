package com.valtarex.lib.util;

import com.valtarex.lib.debug.Trace;

/**
 * This class contains a helper method for dynamic loading of classes.
 * 
 */
public class ClassLoading {

    private static final String[] stringTable = new String[5];
    static {
    	stringTable[0] = decipher(toScrambledChars(""));
    	stringTable[1] = decipher(toScrambledChars(""));
    	stringTable[2] = decipher(toScrambledChars(""));
    	stringTable[3] = decipher(toScrambledChars(""));
    	stringTable[4] = decipher(toScrambledChars(""));
    }

    /**
     * Loads a class, first through Class.forName and then, if that fails,
     * through the current thread's context class loader.
     * 
     * @param className class name
     * @return the class
     * @throws ClassNotFoundException if neither loader finds the class
     */
    public static Class forName(String className) throws ClassNotFoundException {
        Class clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (Exception e) {
            Trace.logInfo(stringTable[3], stringTable[4] + className + stringTable[1]);
        }

        if (clazz == null) {
            try {
                clazz = Class.forName(className, true, Thread.currentThread().getContextClassLoader());
            } catch (Exception e) {
                Trace.logInfo(stringTable[2], stringTable[0] + className);
                throw new ClassNotFoundException(className);
            }
        }

        return clazz;
    }
    
    /**
     * @param passwd the encoded literal
     * @return its characters, the single character of a one-character literal XORed with a fixed key
     */
    private static char[] toScrambledChars(String passwd) {
        char[] chars = passwd.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 68;
        }
        return chars;
    }

    /**
     * @return the decoded characters as an interned string
     */
    private static String decipher(char[] chars) {
        for (int i=0, n=chars.length; i < n; i++) {
            int salt;
            switch (i  % 5) {
                case 0: salt = 38; break;
                case 1: salt = 124; break;
                case 2: salt = 114; break;
                case 3: salt = 110; break;
                default: salt = 68; break;
            }
            chars[i] ^= salt;
        }
        return new String(chars).intern();
    }

}
