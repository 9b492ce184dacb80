/*
 * Holds fixed string values as public static final fields, with no methods or state. The first
 * group are spaced, title-case action labels, such as "Timer Paused". The last four are mixed:
 * three are single lower or camel case words, and one is a spaced label.
 */
package com.samsung.vsf.database30;

/**
 * Constants for TIMER application.
 */
public class TimerConstants {
    /**
     * These are compile-time constants, so Java copies their values into each class that reads
     * them; a changed value only reaches classes that are recompiled.
     */
    public static final String APPLICATION_ACTION_RESET_TIMER = "Reset Timer";
    public static final String APPLICATION_ACTION_CONFIRM_START_TIMER = "Confirm Start Timer";
    public static final String APPLICATION_ACTION_CONFIRM_NEW_TIMER_WITH_TIME = "Confirm New Timer with Time";
    public static final String APPLICATION_ACTION_TIMER_STARTED = "Timer Started";
    public static final String APPLICATION_ACTION_TIMER_PAUSED = "Timer Paused";
    public static final String APPLICATION_ACTION_TIMER_CANCELLED = "Timer Cancelled";
    public static final String APPLICATION_ACTION_TIMER_CLOSED = "Timer Closed";
    public static final String APPLICATION_ACTION_SHOW_TIMER = "Show Timer";
    public static final String APPLICATION_ACTION_CONFIRM_START_TASKS = "Confirm Start Tasks";
    public static final String APPLICATION_ACTION_UNSUPPORTED_FEATURE = "Unsupported Feature";

    /**
     * Unlike the labels above, "dataType", "duration" and "time" are single camel or lower case
     * words, while "Timer Time" keeps the spaced label style.
     */
    public static final String APPLICATION_TIMER_RESPONSE_DATATYPE = "dataType";
    public static final String APPLICATION_DATATYPE_TIMER_TIME = "Timer Time";
    public static final String APPLICATION_OBJECT_DURATION = "duration";
    public static final String APPLICATION_OBJECT_TIME = "time";
}
