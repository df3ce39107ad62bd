package com.valtarex.lib.debug;

/**
 * This class contains the variables responsible for enabling the various
 * destinations of the trace output messages.
 * @see com.valtarex.lib.debug.Trace
 */
public class TraceDestination {
    private boolean consoleOutput = false;
    private boolean fileOutput = false;
    private boolean fileAppend = false;

    /**
     * Sets whether or not console output will be logged.
     * @param enable enables console output if true, disables if false
     */
    public void enableConsoleOutput(boolean enable) {
        consoleOutput = enable;
    }

    /**
     * Sets whether or not file output will be logged. If enabled, will
     * append to current log file or start a brand new one.
     * @param enable enables file output if true, disables if false
     * @param append appends to current log file if true, starts a new log
     *               file if false
     */
    public void enableFileOutput(boolean enable, boolean append) {
        fileOutput = enable;
        fileAppend = append;
    }

    /**
     * Returns whether or not either console or file output is enabled.
     * @return false if both console and file output are disabled,
     * true otherwise
     */
    public boolean isEnabled() {
        if(!consoleOutput && !fileOutput) {
            return false;
        }
        return true;
    }

    /**
     * Returns whether or not logging to console is enabled.
     * @return true if console ouput is enabled, false otherwise
     */
    public boolean isConsoleOutputEnabled() {
        return consoleOutput;
    }

    /**
     * Returns whether or not logging to file is enabled.
     * @return true if file output is enabled, false otherwise
     */
    public boolean isFileOutputEnabled() {
        return fileOutput;
    }

    /**
     * Returns whether or not the current log file will be appended to or a
     * brand new one will be created.
     * @return true if the current log file will be appended to,
     * false if a new one will be created
     */
    public boolean isFileAppendEnabled() {
        return fileAppend;
    }
}
