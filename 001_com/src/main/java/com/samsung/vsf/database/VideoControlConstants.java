/*
 * Action labels for remote video control, each a human-readable phrase. VideoNativeDataHandler
 * matches its own lowercase words ("play", "next", "previous") rather than these strings.
 */
package com.samsung.vsf.database;

public class VideoControlConstants {

    public static final String REMOTE_ACTION_START_PLAYER = "Start Video";

    public static final String REMOTE_ACTION_STOP_PLAYER = "Stop Video";

    public static final String REMOTE_ACTION_SHOW_SUBTITLE = "Show Subtitle";

    public static final String REMOTE_ACTION_SCROLL_TIME = "Scroll Time";

    public static final String REMOTE_ACTION_PLAY_VIDEO = "Play Video";

    public static final String REMOTE_ACTION_PAUSE_VIDEO = "Pause Video";

    /**
     * The NEXT/PREV video constants hold channel-style labels ("Next Channel", "Previous
     * Channel").
     */
    public static final String REMOTE_ACTION_NEXT_VIDEO = "Next Channel";

    public static final String REMOTE_ACTION_PREV_VIDEO = "Previous Channel";


}
