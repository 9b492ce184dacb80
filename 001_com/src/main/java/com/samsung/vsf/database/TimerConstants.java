/*
 * Defines the string keys and action labels for timer responses. The first three are lowercase
 * field keys, and the rest are human-readable action names plus one data-type value.
 */
package com.samsung.vsf.database;

public class TimerConstants {

    public static final String APPLICATION_TIMER_RESPONSE_DATATYPE = "dataType";
    public static final String APPLICATION_OBJECT_TIME = "time";
    public static final String APPLICATION_OBJECT_DURATION = "duration";

    // Actions
    public static final String APPLICATION_ACTION_SHOW_TIMER = "Show Timer";
    /**
     * The action labels come in three groups: timer lifecycle states (cancelled, paused, closed,
     * started), reset, and confirmation prompts. Matching against them depends on their exact
     * text.
     */
    public static final String APPLICATION_ACTION_TIMER_CANCELLED = "Timer Cancelled";
    public static final String APPLICATION_ACTION_TIMER_PAUSED = "Timer Paused";
    public static final String APPLICATION_ACTION_TIMER_CLOSED = "Timer Closed";
    public static final String APPLICATION_ACTION_TIMER_STARTED = "Timer Started";
    public static final String APPLICATION_ACTION_CONFIRM_START_TIMER = "Confirm Start Timer";
    public static final String APPLICATION_ACTION_RESET_TIMER = "Reset Timer";
    public static final String APPLICATION_ACTION_CONFIRM_START_TASKS = "Confirm Start Tasks";
    public static final String APPLICATION_ACTION_CONFIRM_NEW_TIMER_WITH_TIME = "Confirm New Timer with Time";
    public static final String APPLICATION_ACTION_UNSUPPORTED_FEATURE = "Unsupported Feature";
    /**
     * Unlike the entries above it, this constant is named as a data-type value rather than an
     * action.
     */
    public static final String APPLICATION_DATATYPE_TIMER_TIME = "Timer Time";
}
