package com.valtarex.lib.debug;

/**
 * This class contains the variables for enabling filters for trace output
 * messages.
 * @see com.valtarex.lib.debug.Trace
 */
public class TraceFilter {
    private boolean filterEnabled = false;
    private boolean filterExclusive = false;
    String contextFilter = "";
    String messageFilter = "";

    /**
     * Enables the use of message filters. If a filter is not enabled,
     * trace messages will not be filtered out.
     * @param enable enables the use of filters if true, disables if false
     * @param exclusionary enables exclusionary filters if true, disables if
     *                     false
     */
    public void enableFilter(boolean enable, boolean exclusionary) {
        filterEnabled = enable;
        filterExclusive = exclusionary;
    }

    /**
     * Returns whether or not message filters are enabled
     * @return true if message filters are enabled, false if not
     */
    public boolean isEnabled() {
        return filterEnabled;
    }

    /**
     * Returns whether or not exclusionary filters are enabled
     * @return true if exclusionary filters are enabled, false if not
     */
    public boolean isFilterExclusive() {
        return filterExclusive;
    }

    /**
     * Sets the phrase that will be used to filter the context headers.
     * Filters only one phrase at a time.
     * @param filter the phrase to filter
     */
    public void setContextFilter(String filter) {
        contextFilter = filter;
    }

    /**
     * Returns the phrase that is being used to filter the context headers.
     * @return the current phrase used for context filtering
     */
    public String getContextFilter() {
        return contextFilter;
    }

    /**
     * Sets the phrase that will be used to filter the messages.
     * Filters only one phrase at a time.
     * @param filter the phrase to filter
     */
    public void setMessageFilter(String filter) {
        messageFilter = filter;
    }

    /**
     * Returns the phrase that is being used to filter the messages.
     * @return the current phrase used for message filtering
     */
    public String getMessageFilter() {
        return messageFilter;
    }
}
