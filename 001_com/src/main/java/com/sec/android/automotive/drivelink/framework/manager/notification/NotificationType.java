/*
 * Defines the int codes that the receivers put in Message.what and that the notification Handler
 * switches on, plus the two private mode broadcast actions added to both the media filter and the
 * private mode filter.
 */
package com.sec.android.automotive.drivelink.framework.manager.notification;

public class NotificationType {
    public static final int NOTI_CALL_IDLE = 0;
    public static final int NOTI_CALL_RINGING = 1;
    public static final int NOTI_CALL_OFFHOOK = 2;
    public static final int NOTI_MSG_SMS = 3;
    public static final int NOTI_MSG_MMS = 4;
    public static final int NOTI_LOCATION = 5;
    public static final int NOTI_BATTERY_LOW = 6;
    public static final int NOTI_ALARM = 7;
    public static final int NOTI_OUTGOING_CALL = 8;
    public static final int NOTI_SCHEDULE = 9;
    public static final int NOTI_LOCATION_MSG = 10;
    public static final int NOTI_DAILY_COMMUTE = 11; // DC
    public static final int NOTI_SMART_ALLERT = 12; // SA


    /**
     * These media and private mode codes continue the same numbering because they share one switch
     * with the NOTI codes, and duplicate case labels would not compile.
     */
    public static final int ACTION_AUDIO_BECOMING_NOISY = 13;
    public static final int ACTION_MEDIA_MOUNTED = 14;
    public static final int ACTION_MEDIA_UNMOUNTED = 15;
    public static final int ACTION_MEDIA_EJECT = 16;
    public static final int ACTION_MEDIA_BAD_REMOVAL = 17;

    public static final int ACTION_PRIVATE_MODE_ON = 18;
    public static final int ACTION_PRIVATE_MODE_OFF = 19;
    /**
     * Used both in the media filter, which requires file-scheme data, and in the private mode
     * filter, which has no scheme.
     */
    public static final String ACTION_PRIVATE_MODE_OFF_INTENT = "com.samsung.android.intent.action.PRIVATE_MODE_OFF";
    public static final String ACTION_PRIVATE_MODE_ON_INTENT = "com.samsung.android.intent.action.PRIVATE_MODE_ON";
}
