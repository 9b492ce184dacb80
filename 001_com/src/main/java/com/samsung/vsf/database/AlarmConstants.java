/*
 * Shared constants for the alarm code: storage keys, day bit masks and day numbers, time-format
 * pieces, and the action, data-type and field names used in request and reply messages. Alarm uses
 * several of them: ON to read its active and repeating flags, COLON to split times, SPACE and the
 * ALARM_TTS_ day names to parse day lists, and the day masks to build its day mask. Every member
 * is a static final compile-time constant, so Java inlines the values into the code that reads
 * them.
 */
package com.samsung.vsf.database;

/**
 * Final, so it cannot be extended; it holds nothing but static constants.
 */
public final class AlarmConstants {

    // Database Parameters

    public static final String ALARM_EXTRA_WEEKLYREPEATING = "alarm_everyweekrepeat";
    /**
     * Extra and tag keys are plain lowercase strings; TAG_ALARMNAME has the same value "name" as
     * ALARM_NAME and ALARM_NAME_1, so all three name the same key.
     */
    public static final String ALARM_EXTRA_REPEAT = "alarm_repeat";
    public static final String ALARM_EXTRA_ACTIVATE = "alarm_activate";
    public static final String ALARM_EXTRA_ALERTTIME = "alarm_alerttime";
    public static final String ALARM_EXTRA_SPECIFIC_DATE = "alarm_specific_date";
    public static final String TAG_ALARMNAME = "name";
    public static final String TAG_ACTIVATION = "active";
    public static final String TAG_ALARMTIME = "alarmtime";
    public static final String TAG_ALARMALERTTIME = "alerttime";
    public static final String TAG_LOCATIONACTIVATE = "locationactive";
    public static final String TAG_LOCATIONMAP = "map";
    public static final String TAG_LATITUDE = "latitude";
    public static final String TAG_LONGITUDE = "longitude";
    public static final String TAG_LOCATIONTEXT = "locationtext";
    public static final String TAG_ALARMVOLUME = "volume";
    public static final String TAG_ALARMSOUNDTYPE = "alarmsound";
    public static final String TAG_ALARMSOUNDTONE = "alarmtone";
    public static final String TAG_ALARMSOUNDURI = "alarmuri";
    public static final String TAG_SNOOZEREPEAT = "snzrepeat";
    public static final String TAG_SNOOZEDURATION = "snzduration";
    public static final String TAG_SNOOZEACTIVATION = "snzactive";
    public static final String TAG_SUBDUETONE = "sbdtone";
    public static final String TAG_SUBDUEURI = "sbduri";
    public static final String TAG_SUBDUEACTIVATION = "sbdactive";
    public static final String TAG_SUBDUEDURATION = "sbdduration";
    public static final String TAG_SNOOZEDONECOUNT = "snzcount";
    public static final String TAG_NOTIFICATIONTYPE = "notitype";
    public static final String TAG_DAILYBRIEFING = "dailybrief";
    public static final String TAG_REPEATTYPE = "repeattype";
    public static final String TAG_CREATETIME = "createtime";

    // Other Constants

    public static final int TUESDAY_MASK = 0x00010000;
    /**
     * Each day has its own hex digit, from Sunday highest (0x01000000) down to Saturday lowest
     * (0x00000001), so OR-ing days sets independent bits and the hex digits read Sunday to
     * Saturday from left to right. Example: Monday plus Friday gives 0x00100010.
     * Alarm.addDayToAlarm maps day numbers 1 to 7 onto these masks.
     */
    public static final int THURSDAY_MASK = 0x00000100;
    public static final int WEDNESDAY_MASK = 0x00001000;
    public static final int FRIDAY_MASK = 0x00000010;
    public static final int MONDAY_MASK = 0x00100000;
    public static final int SUNDAY_MASK = 0x01000000;
    public static final int SATURDAY_MASK = 0x00000001;
    /**
     * Equals SUNDAY_MASK | SATURDAY_MASK, that is 0x01000000 | 0x00000001.
     */
    public static final int SATURDAY_AND_SUNDAY_MASK = 0x01000001;
    public static final String AM = "AM";
    public static final String PM = "PM";
    /**
     * Alarm.getHour and getMinute split "HH:MM" times on this; a time without it is read as an
     * HHMM integer, so "0730" becomes 730, which is hour 7 and minute 30.
     */
    public static final String COLON = ":";
    public static final String ZERO = "0";
    /**
     * Day numbers run from 1 for Sunday to 7 for Saturday, the numbering convertDayOfWeekToInt
     * returns and addDayToAlarm accepts; Alarm gets today's number by adding 1 to Time.weekDay,
     * which counts from 0 on Sunday.
     */
    public static final int ALARM_FRIDAY = 6;
    public static final int ALARM_SUNDAY = 1;
    public static final int ALARM_SATURDAY = 7;
    public static final int ALARM_TUESDAY = 3;
    public static final int ALARM_MONDAY = 2;
    public static final int ALARM_THURSDAY = 5;
    public static final int ALARM_WEDNESDAY = 4;
    /**
     * Separator for the day list that Alarm.addDayFromDaysCanonicalForm tokenizes; an empty list
     * instead yields a single day chosen from the current time.
     */
    public static final String SPACE = " ";
    public static final String EMPTY = "";
    /**
     * Intent action string; intent matching compares it exactly, so it must be sent unchanged.
     */
    public static final String INTENT_ADD_ALARM_ACTION = "com.sec.android.clockpackage.ADD_ALARM";

    // Commands - Actions
    public static final String ALARMS_REQUEST = "Alarms Request";
    /**
     * Action names are readable phrases. Most requests have a reply whose value differs only in
     * the last word, such as ALARMS_REQUEST and ALARMS_REPLY. ALARM_ON_OFF_REPLY pairs by value
     * with ALARM_ON_OFF, whose name has no REQUEST suffix.
     */
    public static final String ALARMS_REPLY = "Alarms Reply";
    public static final String ALARMS_BY_TIMESPAN_REQUEST = "Alarms by Timespan Request";
    public static final String ALARMS_BY_TIMESPAN_REPLY = "Alarms by Timespan Reply";
    public static final String ALARM_CHECK_ALARM_NAME_REQUEST = "Check Alarm Name Request";
    public static final String ALARM_CHECK_ALARM_NAME_REPLY = "Check Alarm Name Reply";
    public static final String ALARM_CHECK_ALARM_TIME_REQUEST = "Check Alarm Time Request";
    public static final String ALARM_CHECK_ALARM_TIME_REPLY = "Check Alarm Time Reply";
    public static final String ALARM_CHECK_ALARM_TIME_AND_NAME_REQUEST = "Check Alarm Time and Name Request";
    public static final String ALARM_CHECK_ALARM_TIME_AND_NAME_REPLY = "Check Alarm Time and Name Reply";
    public static final String ALARM_CHANGE_TIME_REQUEST = "Change Time Request";
    public static final String ALARM_CHANGE_TIME_REPLY = "Change Time Reply";
    public static final String ALARM_CHECK_AM_PM_REQUEST = "Alarms AM PM Request";
    public static final String ALARM_ON_OFF_REPLY = "Alarms On Off Reply";
    public static final String ALARMS_BY_TIMESPAN_ON_OFF_REQUEST = "Alarms by Timespan On Off Request";
    public static final String ALARMS_BY_TIMESPAN_ON_OFF_REPLY = "Alarms by Timespan On Off Reply";
    public static final String ALARM_STATUS_REQUEST = "Alarms Status Request";
    public static final String ALARM_STATUS_REPLY = "Alarms Status Reply";
    public static final String MISSED_ALARMS_REQUEST = "Missed Alarms Request";
    public static final String MISSED_ALARMS_REPLY = "Missed Alarms Reply";
    public static final String NEXT_ALARM_REQUEST = "Next Alarm Request";
    public static final String NEXT_ALARM_REPLY = "Next Alarm Reply";
    public static final String ALARM_CURRENT_LIST_REQUEST = "Alarms Current List Request";
    public static final String ALARM_CURRENT_LIST_REPLY = "Alarms Current List Reply";
    public static final String ALARM_BY_DAY_REQUEST = "Alarms By Day Request";
    public static final String ALARM_ACTION_ALARMS_BY_DAY_REPLY = "Alarms By Day Reply";
    public static final String ALARM_ON_OFF = "Alarms On Off Request";

    /**
     * Command names for single operations. Confirmation pairs share a stem with either "-
     * Confirmed"/"- Rejected" or "- Confirm"/"- Reject", and the two spellings do not match each
     * other.
     */
    public static final String ALARM_TURN_ON = "Turn On Alarm";
    public static final String ALARM_TURN_OFF = "Turn Off Alarm";
    public static final String ALARM_SAVE_ALARM = "Save Alarm";
    public static final String ALARM_DELETE_ALL_ALARMS_CONFIRMED = "Delete All Alarms - Confirmed";
    public static final String ALARM_DELETE_ALL_ALARMS_REJECTED = "Delete All Alarms - Rejected";
    public static final String ALARM_DELETE_ALL_LIST_ALARMS = "Delete All List Alarms";
    public static final String ALARM_CONFIRM_ACTIVATE_ALARM = "Confirm Activate Alarm";
    public static final String ALARM_CONFIRM_ACTIVATE_ALARM_CONFIRM = "Confirm Activate Alarm - Confirm";
    public static final String ALARM_CONFIRM_ACTIVATE_ALARM_REJECT = "Confirm Activate Alarm - Reject";
    public static final String CONFIRM_ALL_ALARMS_ON = "Confirm Turn On All Alarms";
    public static final String CONFIRM_ALL_ALARMS_OFF = "Confirm Turn Off All Alarms";
    public static final String ALARM_DELETE_ALARM_CONFIRMED = "Delete Alarm - Confirmed";
    public static final String ALL_ALARMS_ON = "All Alarms On";
    public static final String ALL_ALARMS_OFF = "All Alarms Off";
    public static final String TURN_ON_ALL_LIST_ALARMS = "Turn On All List Alarms";
    public static final String TURN_OFF_ALL_LIST_ALARMS = "Turn Off All List Alarms";
    public static final String ALARM_SET_ALARM = "Set Alarm";
    public static final String ALARM_SET_TIME = "Set Time";

    public static final String ALARM_NO_CONFLICTS = "No Conflicts";

    public static final String ALARM_DO_NOT_SAVE = "Alarm - Do Not Save";
    public static final String ALARM_SET_DAY = "Set Day";
    public static final String ALARM_GET_TIME = "Get Time";

    // No-op
    public static final String NO_OP_CURRENT_ALARM_LIST = "No op - Current Alarm List";
    /**
     * The no-op values do not all share one prefix: NO_OP_ALARM_ON_OFF_STATUS has no space before
     * its hyphen and NO_OP_ALARM_NOTIFICATION uses "No-op". Compare them by constant, not by
     * prefix.
     */
    public static final String NO_OP_CREATE_ALARM = "No op - Create Alarm";
    public static final String NO_OP_SINGLE_ALARM_DELETION = "No op - Delete Single Alarm";
    public static final String NO_OP_ALARM_ON_OFF_STATUS = "No op- Alarm On Off Status";

    /**
     * Data-type values, followed by the field names for action, data, data type and value.
     */
    public static final String DATATYPE_ALARM = "Alarm";
    public static final String DATATYPE_ALARM_LIST = "Alarm List";
    public static final String ALARM_ACTION = "action";
    public static final String ALARM_DATA = "data";
    public static final String ALARM_DATATYPE = "dataType";
    public static final String ALARM_VALUE = "value";
    public static final String ALARM_CONFIRMATION = "confirmation";
    public static final String ALARM_REJECTION = "rejection";
    public static final String ALARM_EXISTING = "Existing Alarms";
    public static final String ALARM_EXISTING_ONLY_ONE = "One Alarm";
    public static final String ALARM_NOT_EXISTING = "No Alarms";
    public static final String ALARM_NAME = "name";
    public static final String ALARM_NAME_1 = "name";
    public static final String ALARM_AM_PM_AMBIGUOUS = "ampmambiguous";
    public static final String ALARM_DAY = "day";
    public static final String ALARM_DAY_TTS = "dayTTS";
    public static final String ALARM_TIME = "time";
    public static final String ALARM_DATE = "date";
    public static final String ALARM_ID_1 = "id";
    /**
     * ALARM_ARRAY and ALARM_ARRAY_MULTIPLE differ only in case, so case-sensitive lookups treat
     * them as separate keys.
     */
    public static final String ALARM_ARRAY = "Alarms";
    public static final String ALARM_ARRAY_MULTIPLE = "alarms";
    public static final String ALARM_TYPE = "type";
    public static final String ALARM_STATUS = "status";
    public static final String ALARM_STATE = "state";
    /**
     * Keys for the start and end of a time span, as 24-hour times and as days of the week.
     */
    public static final String ALARM_START_TIME = "start24hourtime";
    public static final String ALARM_END_TIME = "end24hourtime";
    public static final String ALARM_START_DAY_WEEK = "startdayofweek";
    public static final String ALARM_END_DAY_WEEK = "enddayofweek";
    /**
     * Paging keys for the list count, the end index and the current page index.
     */
    public static final String ALARM_PAGE_LIST_INDEX = "listCount";
    public static final String ALARM_PAGE_END_INDEX = "pageEndIndex";
    public static final String ALARM_PAGE_CURRENT_INDEX = "currentPageIndex";
    public static final String ALARM_YEAR = "year";
    public static final String ALARM_MONTH = "month";
    /**
     * Lowercase "on", unlike ON ("On"); the Alarm constructor compares with ON using
     * case-sensitive equals, so an input of "on" there gives 0.
     */
    public static final String ALARM_ON = "on";
    public static final String ALARM_USEDATE = "usedate";
    public static final String ALARM_RECURRENCE = "recurrence";
    public static final String ALARM_SETTING = "setting";

    /**
     * Full day names that Alarm.convertDayOfWeekToInt matches case-insensitively to 1 to 7; any
     * other token returns -1 and is skipped, so "Monday Funday friday" sets only Monday and
     * Friday, mask 0x00100010.
     */
    public static final String ALARM_TTS_SUNDAY = "Sunday";
    public static final String ALARM_TTS_MONDAY = "Monday";
    public static final String ALARM_TTS_TUESDAY = "Tuesday";
    public static final String ALARM_TTS_WEDNESDAY = "Wednesday";
    public static final String ALARM_TTS_THURSDAY = "Thursday";
    public static final String ALARM_TTS_FRIDAY = "Friday";
    public static final String ALARM_TTS_SATURDAY = "Saturday";
    /**
     * EMPTY_STR is the word "Empty", not the same value as EMPTY.
     */
    public static final String EMPTY_STR = "Empty";
    public static final String FOUND = "Found";
    public static final String ON = "On";
    public static final String OFF = "Off";
    public static final String TWELVE_HOUR_TIME = "12HourTime";
    public static final String ALL_ON = "AllOn";
    public static final String ALL_OFF = "AllOff";
    public static final String NO_OP_ALARM_NOTIFICATION = "No-op Alarm Notification";
    public static final String ALARM_AGENT = "Alarm";
    public static final String NO_ALARMS_FOUND = "No Alarms Found";
    public static final String LIST_ALARMS = "List Alarms";
    public static final String LIST_ALARMS_BY_DAY = "List Alarms By Day";
    public static final String ALARM_CONFIRM_DELETE_ALARMS = "Confirm Delete Alarms";
    /**
     * Three-letter abbreviations; convertDayOfWeekToInt compares only with the full ALARM_TTS_
     * names, so these give -1 there and set no day bit.
     */
    public static final String ALARM_SUN = "Sun";
    public static final String ALARM_MON = "Mon";
    public static final String ALARM_TUE = "Tue";
    public static final String ALARM_WED = "Wed";
    public static final String ALARM_THU = "Thu";
    public static final String ALARM_FRI = "Fri";
    public static final String ALARM_SAT = "Sat";

    public static final String ALARM_EXISTING_SINGLE = "Existing Alarm";

    /**
     * These use the same "Alarm - " stem as the commands above, and the widget pair puts "Widget"
     * before the "Turn On Alarm" and "Turn Off Alarm" wording.
     */
    public static final String ACTION_ANME_ALARM_ALREADY_ON = "Alarm - Already On";

    public static final String ACTION_ANME_ALARM_ALREADY_OFF = "Alarm - Already Off";

    public static final String ACTION_ANME_DUMMY_TURN_ALARM_ON = "Widget Turn On Alarm";

    public static final String ACTION_ANME_DUMMY_TURN_ALARM_OFF = "Widget Turn Off Alarm";

}
