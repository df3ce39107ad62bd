package com.valtarex.lib.debug;

/**
 * This class contains the variables responsible for enabling the various
 * levels for trace output messages.
 * @see com.valtarex.lib.debug.Trace
 */

public class TraceLevel {
    boolean infoEnabled = false;
    boolean fineEnabled = false;
    boolean errorEnabled = false;
    boolean stackTraceEnabled = false;

    /**
     * Allows the level to be set to info
     * @param enable enables info messages
     */
    public void enableInfo(boolean enable) {
        infoEnabled = enable;
    }

    /**
     * Allows the level to be set to error
     * @param enable enables error messages
     */
    public void enableError(boolean enable) {
        errorEnabled = enable;
    }

    /**
     * Allows the level to be set to fine
     * @param enable enables fine messages
     */
    public void enableFine(boolean enable) {
        fineEnabled = enable;
    }

    /**
     * Allows the level to be set to stacktrace
     * @param enable enables stack trace messages
     */
    public void enableStackTrace(boolean enable) {
        stackTraceEnabled = enable;
    }

    boolean isInfoEnabled() {
        return infoEnabled;
    }

    boolean isFineEnabled() {
        return fineEnabled;
    }

    boolean isErrorEnabled() {
        return errorEnabled;
    }

    boolean isStackTraceEnabled() {
        return stackTraceEnabled;
    }
}
