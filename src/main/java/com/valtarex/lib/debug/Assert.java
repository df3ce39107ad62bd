package com.valtarex.lib.debug;

import javax.swing.SwingUtilities;

/**
 * This class implements simple runtime assertions that can be switched on
 * and off. Assertions are disabled by default.
 */

public class Assert {
    public static final String TRACE_CONTEXT = decodeString(toCharBuffer(""));
    private static final String[] strings = {
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")) };

    protected static boolean m_bIsEnabled = false;
    public static int failureCount = 0;

    private static void reportFailure(Object info) {
        String sInfo = String.valueOf(info);

        Trace.logError(strings[1], sInfo, new Throwable());
    }

    public static void assertion(boolean exp) {
        if (m_bIsEnabled && !exp) {
            reportFailure(null);
        }
    }

    /**
     * Reports an assertion failure through Trace when the condition does
     * not hold and assertions are enabled.
     *
     * @param exp a condition that will be valid under normal operation.
     * @param info some text to report when the assertion fails.
     */

    public static void assertion(boolean exp, Object info) {
        if(m_bIsEnabled && !exp) {
            reportFailure(info);
        }
    }

    /**
     * Indicated that an execution path should NEVER be called from the SWING
     * dispatch thread. If this is called from the swing thread, the code will
     * trigger an assertion.
     */

    public static void isNotEventDispatchThread() {
        if (m_bIsEnabled) {
            // See if we are being called from the swing thread
            if (SwingUtilities.isEventDispatchThread()) {
                reportFailure(strings[0]);
            }
        }
    }

    /**
     * Indicated that an execution path should be called from the SWING
     * dispatch thread. If this is not called from the swing thread, the code
     * will trigger an assertion.
     */

    public static void isEventDispatchThread() {
        if (m_bIsEnabled) {
            // See if we are not being called from the swing thread
            if (!SwingUtilities.isEventDispatchThread()) {
                reportFailure(strings[2]);
            }
        }
    }

    public static void setEnabled(boolean bEnabled) {
        m_bIsEnabled = bEnabled;
    }

    private static char[] toCharBuffer(String sMessage) {
        char[] abBuffer = sMessage.toCharArray();

        if (abBuffer.length == 1) abBuffer[0] ^= 'M';
        return abBuffer;
    }

    private static String decodeString(char[] abBuffer) {
        for (int i = 0, length = abBuffer.length; i < length; i++) abBuffer[i] ^= (i % 5 == 0) ? '"' : (i % 5 == 1) ? '$' : (i % 5 == 2) ? 'b' : (i % 5 == 3) ? ')' : 'M';
        return new String(abBuffer).intern();
    }
}
