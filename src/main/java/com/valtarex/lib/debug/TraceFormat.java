package com.valtarex.lib.debug;

/**
 * This class contains the variables responsible for enabling the various
 * subheader fields of the trace output messages.
 * @see com.valtarex.lib.debug.Trace
 */
public class TraceFormat {
    private boolean dateEnabled = true;
    private boolean timeEnabled = true;
    private boolean threadEnabled = false;
    private boolean contextEnabled = true;
    private int contextWidth = 0;

    /**
     * Enables or disables the date in the trace output message
     * @param enabled enables the date field if true, disables if false
     */
    public void enableDate(boolean enabled) {
        dateEnabled = enabled;
    }

    /**
     * Returns whether or not the date field is enabled.
     * @return true if date field is enabled, false if not
     */
    public boolean isDateEnabled() {
        return dateEnabled;
    }

    /**
     * Enables or disables the time in the trace output message
     * @param enabled enables the time field if true, disables if false
     */
    public void enableTime(boolean enabled) {
        timeEnabled = enabled;
    }

    /**
     * Returns whether or not the time field is enabled.
     * @return true if time field is enabled, false if not
     */
    public boolean isTimeEnabled() {
        return timeEnabled;
    }

    /**
     * Enables the thread in the trace output message
     * @param enabled enables the thread field if true, disables if false
     */
    public void enableThread(boolean enabled) {
        threadEnabled = enabled;
    }

    /**
     * Returns whether or not the thread field is enabled.
     * @return true if thread field is enabled, false if not
     */
    public boolean isThreadEnabled() {
        return threadEnabled;
    }

    /**
     * Enables or disables the context in the trace output message
     * @param enabled enables the context field if true, disables if false
     */
    public void enableContext(boolean enabled) {
        contextEnabled = enabled;
    }

    /**
     * Returns whether or not the context field is enabled.
     * @return true if context field is enabled, false if not
     */
    public boolean isContextEnabled() {
        return contextEnabled;
    }

    /**
     * Returns the width that the context field will be set to.
     * @return 0 if there will be no context field width, otherwise the width
     */
    public int getContextWidth() {
        return contextWidth;
    }

    /**
     * Sets the width that the context field will be set to.
     * @param width the new context field width
     */
    public void setContextWidth(int width) {
        contextWidth = width;
    }
}
