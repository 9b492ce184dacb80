/*
 * Holds the intent action strings and the MMS MIME type that the notification manager puts into
 * its broadcast filters, so the receivers and the filter setup share one spelling of each action.
 */
package com.sec.android.automotive.drivelink.framework.manager.notification;

public class DLIntentActionType {
    public static final String ACTION_ALARM_ALERT = "com.samsung.sec.android.clockpackage.alarm.ALARM_STARTED_IN_DRIVELINK";
    public static final String ACTION_BATTERY_LOW = "android.intent.action.BATTERY_LOW";
    public static final String ACTION_MMS_RECEIVED = "android.provider.Telephony.WAP_PUSH_RECEIVED";
    public static final String ACTION_OUTGOING_CALL = "android.intent.action.NEW_OUTGOING_CALL";
    public static final String ACTION_PHONE_STATE = "android.intent.action.PHONE_STATE";
    public static final String ACTION_SCHEDULE_ALERT = "com.android.calendar.SEND_ALERTINFO_ACTION";
    public static final String ACTION_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    /**
     * Paired with ACTION_MMS_RECEIVED in IntentFilter.create, so the MMS receiver only matches WAP
     * push broadcasts that carry this exact MIME type.
     */
    public static final String MIME_TYPE = "application/vnd.wap.mms-message";
}
