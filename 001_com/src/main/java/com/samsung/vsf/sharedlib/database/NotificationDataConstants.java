package com.samsung.vsf.sharedlib.database;

/**
 * The Class NotificationDataConstants.
 */
public class NotificationDataConstants {
    
    // /New Message Arrived
    /** The action intent message recieved. */
    public static String ACTION_INTENT_NEW_INCOMING_MESSAGE = "android.provider.Telephony.SMS_RECEIVED";

    /** The action intent multimedia message recieved from samsung. */
    public static String ACTION_INTENT_NEW_INCOMING_MULTIMEDIA_MESSAGE_SAMSUNG = "com.samsung.mms.RECEIVED_MSG";
    // /Incoming call arrived
    /** The action intent phone state. */
    public static String ACTION_INTENT_PHONE_STATE_CHANGED = "android.intent.action.PHONE_STATE";

    // New Calendar Event
    /** The action intent new task. */
    public static String ACTION_INTENT_NEW_TASK = "com.android.calendar.ACTION_TASK_ALARM";
    /** The action intent new event. */
    public static String ACTION_INTENT_NEW_EVENT = "android.intent.action.EVENT_REMINDER";

    // New fired Alarm
    /** The action intent alert alarm. */
    public static String ACTION_INTENT_ALERT_ALARM = "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT";

    // / Missed Calls
    /** The action intent missed calls. */
    public static String ACTION_INTENT_MISSED_CALLS = "com.samsung.voiceserviceplatform.missedcalls";
    /** The action intent new voicemail. */
    public static String ACTION_INTENT_NEW_VOICEMAIL = "android.intent.action.NEW_VOICEMAIL";

    /** The action alarm notification. */
    public static String ACTION_ALARM_NOTIFICATION = "Alarm Notification";
}
