/*
 * Names the actions recognised in car mode, grouped by prefix into common, hands-free, location,
 * music and system actions. Some values are shared across constants, so a matched string does not
 * always identify a single constant.
 */
package com.sec.android.automotive.drivelink.voice.backend.engine.constants;

public class CarmodeEASRConstants {
    public static final String EASR_COMMON_ACTION_CANCEL = "Cancel";
    public static final String EASR_HFD_ACTION_ANSWER = "Answer";
    public static final String EASR_HFD_ACTION_CALL = "Call Catch";
    /**
     * COMPOSE and MESSAGE hold the same value, "Send SMS Catch", so no string comparison can tell
     * them apart.
     */
    public static final String EASR_HFD_ACTION_COMPOSE = "Send SMS Catch";
    public static final String EASR_HFD_ACTION_MESSAGE = "Send SMS Catch";
    /**
     * The hands-free next and previous values equal the music next and previous values. A match on
     * "Next" or "Previous" alone fits both groups.
     */
    public static final String EASR_HFD_ACTION_NEXT = "Next";
    public static final String EASR_HFD_ACTION_PREVIOUS = "Previous";
    public static final String EASR_HFD_ACTION_READ = "Read";
    public static final String EASR_HFD_ACTION_REDIAL = "Redial Confirmed";
    public static final String EASR_HFD_ACTION_REJECT = "Reject";
    public static final String EASR_HFD_ACTION_REPACE = "Replace";
    public static final String EASR_HFD_ACTION_REPLY = "Reply";
    public static final String EASR_HFD_ACTION_SEND = "Send";
    public static final String EASR_HFD_ACTION_VIDEO_CALL = "Video Call Catch";
    /**
     * The same value as the navigate-catch action name in the location constants.
     */
    public static final String EASR_LOCATION_ACTION_NAVIGATE = "Navigate Catch";
    public static final String EASR_MUSIC_ACTION_NEXT = "Next";
    public static final String EASR_MUSIC_ACTION_PAUSE = "Pause";
    public static final String EASR_MUSIC_ACTION_PLAY = "Play";
    public static final String EASR_MUSIC_ACTION_PREVIOUS = "Previous";
    public static final String EASR_MUSIC_ACTION_STOP = "Stop";
    public static final String EASR_SYSTEM_ACTION_HELP = "Help";
    public static final String EASR_SYSTEM_ACTION_SCREEN_OFF = "Screen Off";
    public static final String EASR_SYSTEM_ACTION_VIEW = "View";

    public CarmodeEASRConstants() {
    }
}
