/*
 * Holds eight string constants with no behaviour, each a spaced, title-case label, and
 * compile-time constants that Java copies into each class that reads them.
 */
package com.samsung.vsf.database30;

/**
 * Remote action names used in video control.
 */

public class VideoControlConstants {

    public static final String REMOTE_ACTION_START_PLAYER = "Start Video";
    public static final String REMOTE_ACTION_PLAY_VIDEO = "Play Video";
    public static final String REMOTE_ACTION_PAUSE_VIDEO = "Pause Video";
    public static final String REMOTE_ACTION_STOP_PLAYER = "Stop Video";
    /**
     * The field names say video while the values say "Channel"; only the value, not the field
     * name, exists at run time.
     */
    public static final String REMOTE_ACTION_PREV_VIDEO = "Previous Channel";
    public static final String REMOTE_ACTION_NEXT_VIDEO = "Next Channel";
    public static final String REMOTE_ACTION_SCROLL_TIME = "Scroll Time";
    public static final String REMOTE_ACTION_SHOW_SUBTITLE = "Show Subtitle";

}
