/*
 * Turns parsed voice-command data into reads and changes on the clock app's alarm table, using its
 * content provider and broadcast intents. dataActionExecutor(Object) dispatches on the first
 * element's action name. Query actions return a new AlarmInfoData that carries the action name and
 * a list of matching alarms, and change actions return null. Adding an alarm runs addAlarm, then
 * createAlarmIntent, which broadcasts an add request, registers AddAlarmResultListener and waits
 * up to 4 seconds on the static lockObj until the listener stores ALARM_ID_RETURNED and alarmTTS
 * and sets isValid. Days move between methods as bitmasks with one hex digit per day, Sunday
 * highest; the provider's repeattype column holds those digits shifted left by 4 above a low
 * nibble that is 1 for a one-time alarm and 5 for a weekly one.
 */
package com.samsung.vsf.database30;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.samsung.android.util.SemLog;
import com.samsung.n66parser30.R;
import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.datamanager30.DataUploadManager;
import com.samsung.vsf.responsehandler30.NLUResponseHandler;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.database.UserClickEventDetails;
import com.samsung.vsf.sharedlib30.logging.PreloadAppLogging;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Instance fields such as repeatType keep their values between calls on the same instance, while
 * the static fields below are shared by every instance and by the result listener.
 */
public final class AlarmNativeDataHandler {

    private static final String TAG = "AlarmNativeDataHandler";
    private int activate = 1; // 1 is activated
    private long createTime = -1; // track created time.
    /**
     * Built up by updateAlarm from the day mask and the repeat flag, for example weekly on Monday
     * and Friday gives 0x1000105; its bits are only replaced where updateAlarm sets them, so the
     * rest carries over from the previous update.
     */
    private int repeatType = 0x0; // repeat type
    /**
     * Both pattern values are put unchanged into the map that dataActionExecutor(SVResponse)
     * returns, under the two tag_*_pattern_value keys.
     */
    private String stringDisplayTextPatternValue = "";
    private String stringSpokenTextPatternValue = "";
    private String soundUri = "";
    private String alarmName = "";
    /**
     * Set from the response's parsed data when an add request is handled and returned as
     * data_object; for a null response or a delete-all request it still holds the previous
     * request's list, or null if no add has been handled.
     */
    private ArrayList<AlarmInfoData> mAlarmInfoData;

    /**
     * Every query and update in this class goes to this URI; getMostRecentlyCreatedAlarm parses
     * the same string again instead of using it.
     */
    private static final Uri ALARM_URI = Uri
            .parse("content://com.samsung.sec.android.clockpackage/alarm");

    /**
     * The readers below look up each column by name with getColumnIndexOrThrow, so this order only
     * matters to the index comments; every column a reader uses must stay in the projection or the
     * lookup throws.
     */
    private static final String[] ALARM_PROJECTION = new String[] { "_id", // 0 return for query
            "name", // 1
            "active", // 2
            "alarmtime", // 3
            "repeattype", // 4
            "alerttime", // 5
            "alarmsound" // 6

    };

    /**
     * Used only by getMostRecentlyCreatedAlarm, which opens and closes it within one call.
     */
    public static Cursor mCursor = null;
    /**
     * Result of the last add request: a positive id from the listener, -1, -2 or -3 for the clock
     * app's failure codes, or 0 for a timeout or an unknown code; createAlarmIntent returns it.
     */
    private static int ALARM_ID_RETURNED = 0;
    /**
     * Message spoken and shown when an add does not return a positive id; result codes that set no
     * message leave the previous text in place.
     */
    private static String alarmTTS = "";
    /**
     * Monitor shared by createAlarmIntent and the listener; createAlarmIntent replaces it before
     * it registers the receiver, so both sides lock the same object for one request.
     */
    public static Object lockObj;
    /**
     * Set to true by the listener once a result is stored, checked before and after the wait, and
     * reset to false at the end of createAlarmIntent so the next request starts unset.
     */
    public static boolean isValid = false;
    /**
     * Receiver for the add request in progress; whichever side unregisters it first sets this to
     * null, and the listener compares itself with this field to drop late broadcasts.
     */
    private AddAlarmResultListener addAlarmResultListener;

    /**
     * The data must be a non-empty ArrayList of AlarmInfoData; only the first element picks the
     * action and supplies the filters, except in the two list loops at the end, which use every
     * element. Names are compared ignoring case and the first matching branch wins; query branches
     * return an AlarmInfoData whose entries are null when nothing matches.
     */
    public Object dataActionExecutor(Object data) {
        // The cast is unchecked, so a list of another type fails at the get(0) below with
        // ClassCastException; an empty list throws IndexOutOfBoundsException there.
        ArrayList<AlarmInfoData> alarmInfo = (ArrayList<AlarmInfoData>) data;
        AlarmInfoData mAlarmInfoData = alarmInfo.get(0);
        // A null action name throws NullPointerException at the first comparison.
        String action = mAlarmInfoData.getActionName();

        Context context = N66_CommonHandler.getApplicationContext();
        SVoiceLog.debug("SVoiceProfiling", "Native App Interacted :: "
                + System.currentTimeMillis()); // for svoice profiling

        // for adding the alarm
        if (action.equalsIgnoreCase("Save Alarm")) {

            // The id that addAlarm returns is not used here; this branch falls through and returns
            // null.
            addAlarm(mAlarmInfoData);

            // for deleting the alarms
        } else if (action.equalsIgnoreCase("Delete All Alarms - Confirmed")) {

            // Sends one delete broadcast per alarm currently in the provider.
            deleteAlarms();

            // for Check Alarm Time and Name Request
        } else if (action.equalsIgnoreCase("Check Alarm Time and Name Request")) {

            // put data in AlarmInfoData
            AlarmInfoData array = new AlarmInfoData();
            array.setActionName(action);

            // Day and time are set without the null-or-empty checks the other query branches use,
            // and the alarm name plays no part in this query.
            AlarmQueryObject query = new AlarmQueryObject();
            query.setDayMask(mAlarmInfoData.getDay());
            query.setTime(mAlarmInfoData.getTime());

            ArrayList<Alarm> alarms = getAlarms(context, query, null);
            array.setEntries(alarms);

            // returning fill up AlarmInfoData
            return array;

            // for Alarms Request or Alarms Current List Request
        } else if (action.equalsIgnoreCase("Alarms Request")
                || action.equalsIgnoreCase("Alarms Current List Request")) {
            // put data in AlarmInfoData
            AlarmInfoData array = new AlarmInfoData();
            array.setActionName(action);

            AlarmQueryObject query = new AlarmQueryObject();
            // A null or empty day or time leaves that filter off the query object, so only the
            // fields actually given narrow the result.
            if (mAlarmInfoData.getDay() != null && !mAlarmInfoData.getDay().equalsIgnoreCase("")) {
                query.setDayMask(mAlarmInfoData.getDay());
            }
            if (mAlarmInfoData.getTime() != null
                    && !mAlarmInfoData.getTime().equalsIgnoreCase("")) {
                query.setTime(mAlarmInfoData.getTime());
            }

            String where = null;

            // The name becomes a SQL LIKE selection that the provider applies before the in-memory
            // day and time filters.
            if (mAlarmInfoData.getName() != null
                    && !mAlarmInfoData.getName().equalsIgnoreCase("")) {
                where = nameQueryBuilder(mAlarmInfoData).toString();
            }

            // An ambiguous AM/PM time skips the query object and the name clause, matching the
            // spoken time and the same time shifted by 12 hours; -1 means no active-state filter.
            if (mAlarmInfoData.getAmpmambiguous() == 1) {
                ArrayList<Alarm> alarms = getAlarmsForAMPM(context, mAlarmInfoData.getTime(),
                        mAlarmInfoData, -1);
                array.setEntries(alarms);

            } else {
                ArrayList<Alarm> alarms = getAlarms(context, query, where);
                array.setEntries(alarms);
            }

            return array;

            // for Alarms On Off Request
        } else if (action.equalsIgnoreCase("Alarms On Off Request")) {
            // put data in AlarmInfoData
            AlarmInfoData array = new AlarmInfoData();
            array.setActionName(action);

            AlarmQueryObject query = new AlarmQueryObject();
            if (mAlarmInfoData.getDay() != null && !mAlarmInfoData.getDay().equalsIgnoreCase("")) {
                query.setDayMask(mAlarmInfoData.getDay());
            }
            if (mAlarmInfoData.getTime() != null
                    && !mAlarmInfoData.getTime().equalsIgnoreCase("")) {
                query.setTime(mAlarmInfoData.getTime());
            }

            String where = null;

            if (mAlarmInfoData.getName() != null
                    && !mAlarmInfoData.getName().equalsIgnoreCase("")) {
                where = nameQueryBuilder(mAlarmInfoData).toString();
            }

            int state = -1;
            // Any state other than "On", including "Off", selects inactive alarms (0); a null
            // state throws NullPointerException.
            if (mAlarmInfoData.getState().equalsIgnoreCase("On")) {
                state = 1;
            } else {
                state = 0;
            }

            if (mAlarmInfoData.getAmpmambiguous() == 1) {
                ArrayList<Alarm> alarms = getAlarmsForAMPM(context, mAlarmInfoData.getTime(),
                        mAlarmInfoData, state);
                array.setEntries(alarms);
            } else {
                // Returns the alarms already in the requested state or, if there are none, a
                // single alarm in the other state.
                ArrayList<Alarm> alarms = getAlarmsForOnOff(context, query, where, state);
                array.setEntries(alarms);
            }

            // returning fill up AlarmInfoData
            return array;

            // for Alarms By Day Request
        } else if (action.equalsIgnoreCase("Alarms By Day Request")) {
            // put data in AlarmInfoData
            AlarmInfoData array = new AlarmInfoData();
            array.setActionName(action);
            // The requested day is echoed into the result so the caller can refer to it.
            array.setDay(mAlarmInfoData.getDay());

            AlarmQueryObject query = new AlarmQueryObject();
            query.setDayMask(mAlarmInfoData.getDay());

            ArrayList<Alarm> alarms = getAlarms(context, query, null);
            array.setEntries(alarms);

            // returning fill up AlarmInfoData
            return array;

            // for Alarms by Timespan Request
        } else if (action.equalsIgnoreCase("Alarms by Timespan Request")) {
            // put data in AlarmInfoData
            AlarmInfoData array = new AlarmInfoData();
            array.setActionName(action);

            AlarmQueryObject query = new AlarmQueryObject();

            // This branch uses getTimeForAMPM instead of getTime, and getAlarmsForAMPM filters by
            // day only for this exact action name.
            if (mAlarmInfoData.getAmpmambiguous() == 1) {
                ArrayList<Alarm> alarms = getAlarmsForAMPM(context, mAlarmInfoData.getTimeForAMPM(),
                        mAlarmInfoData, -1);
                array.setEntries(alarms);
                return array;
            }

            // With useDate 0 this is a BETWEEN clause on alarmtime; with useDate 1 it is an empty
            // string, and the day filtering comes from the weekend or weekday mask set below.
            String where = timeSpanQueryBuilder(mAlarmInfoData).toString();
            if (mAlarmInfoData.getUseDate() == 1) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(mAlarmInfoData.getStartDateInMillis());

                // DAY_OF_WEEK 7 is Saturday and 1 Sunday; they use the weekend mask, any other
                // day the weekday mask.
                int day = cal.get(Calendar.DAY_OF_WEEK);
                if (day == 7 || day == 1) {
                    query.setWeekendMask();
                } else {
                    query.setWeekdaysMask();
                }

            }
            // The where string is never null here, so getAlarms always takes its selection branch.
            ArrayList<Alarm> alarms = getAlarms(context, query, where);
            array.setEntries(alarms);

            // returning fill up AlarmInfoData
            return array;

            // for Alarms by Timespan On Off Request
        } else if (action.equalsIgnoreCase("Alarms by Timespan On Off Request")) {
            // put data in AlarmInfoData
            AlarmInfoData array = new AlarmInfoData();
            array.setActionName(action);

            AlarmQueryObject query = new AlarmQueryObject();
            if (mAlarmInfoData.getAmpmambiguous() == 1) {
                ArrayList<Alarm> alarms = getAlarmsForAMPM(context, mAlarmInfoData.getTimeForAMPM(),
                        mAlarmInfoData, -1);
                array.setEntries(alarms);
                return array;
            }

            String where = timeSpanQueryBuilder(mAlarmInfoData).toString();
            int state = -1;
            if (mAlarmInfoData.getState().equalsIgnoreCase("On")) {
                state = 1;
            } else {
                state = 0;
            }

            if (mAlarmInfoData.getUseDate() == 1) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(mAlarmInfoData.getStartDateInMillis());

                int day = cal.get(Calendar.DAY_OF_WEEK);
                if (day == 7 || day == 1) {
                    query.setWeekendMask();
                } else {
                    query.setWeekdaysMask();
                }
            }
            // Same selection as the timespan request, with the result split by active state as in
            // getAlarmsForOnOff.
            ArrayList<Alarm> alarms = getAlarmsForOnOff(context, query, where, state);
            array.setEntries(alarms);
            // returning fill up AlarmInfoData
            return array;

            // for Missed Alarms Request
        } else if (action.equalsIgnoreCase("Missed Alarms Request")) {
            // put data in AlarmInfoData
            AlarmInfoData array = new AlarmInfoData();
            array.setActionName(action);

            // Missed alarms are those whose alerttime column is -1.
            ArrayList<Alarm> alarms = getMissedAlarms(context);
            array.setEntries(alarms);

            // returning fill up AlarmInfoData
            return array;

            // for next alarms action
        } else if (action.equalsIgnoreCase("Next Alarm Request")) {
            // getNextAlarm picks the earliest alert time that is not -1, or the first row when
            // every alarm has -1.
            Alarm avc = getNextAlarm();

            if (avc != null) {
                // put data in AlarmInfoData
                int next_alarm_id = avc.getId();
                AlarmInfoData array = new AlarmInfoData();
                array.setActionName(action);

                AlarmQueryObject query = new AlarmQueryObject();
                query.setID(next_alarm_id);
                // The next alarm is fetched again by id through getAlarms so the result carries a
                // list, like the other query actions.
                ArrayList<Alarm> alarms = getAlarms(context, query, null);
                array.setEntries(alarms);
                // returning fill up AlarmInfoData
                return array;

            } else {
                AlarmInfoData array = new AlarmInfoData();
                array.setActionName(action);
                // No alarms at all gives a result with null entries instead of a null return.
                array.setEntries(null);
                return array;
            }

        } else if (action.equalsIgnoreCase("Turn Off Alarm")
                || action.equalsIgnoreCase("Alarms On Off Request")) {
            Alarm alarm = new Alarm();

            // A non-numeric id throws NumberFormatException; without an id, setId is not called
            // and the update and broadcast use whatever id a new Alarm holds.
            if (mAlarmInfoData.getId() != null && !mAlarmInfoData.getId().isEmpty()) {
                alarm.setId(Integer.parseInt(mAlarmInfoData.getId()));
            }

            turnOffAlarm(alarm, context);

        } else if (action.equalsIgnoreCase("Turn On Alarm")
                || action.equalsIgnoreCase("Confirm Activate Alarm - Confirm")) {
            Alarm alarm = new Alarm();

            // Same id handling as the turn-off branch above.
            if (mAlarmInfoData.getId() != null && !mAlarmInfoData.getId().isEmpty()) {
                alarm.setId(Integer.parseInt(mAlarmInfoData.getId()));
            }

            turnOnAlarm(alarm, context);

        } else if (action.equalsIgnoreCase("Change Time Request")
                || action.equalsIgnoreCase("Check Alarm Time Request")) {
            // put data in AlarmInfoData
            AlarmInfoData array = new AlarmInfoData();
            array.setActionName(action);

            AlarmQueryObject query = new AlarmQueryObject();
            // Same query as the time-and-name check: day and time are set without checks and the
            // name is not used.
            query.setDayMask(mAlarmInfoData.getDay());
            query.setTime(mAlarmInfoData.getTime());

            ArrayList<Alarm> alarms = getAlarms(context, query, null);
            array.setEntries(alarms);

            // returning fill up AlarmInfoData
            return array;

            // for Check Alarm Name Request
        } else if (action.equalsIgnoreCase("Check Alarm Name Request")) {
            AlarmInfoData array = new AlarmInfoData();
            array.setActionName(action);
            AlarmQueryObject query = new AlarmQueryObject();

            // The builder is called without the null check the other branches use, so a null name
            // throws NullPointerException there.
            String where = nameQueryBuilder(mAlarmInfoData).toString();
            ArrayList<Alarm> alarms = getAlarms(context, query, where);
            array.setEntries(alarms);

            return array;

        } else if (action.equalsIgnoreCase("All Alarms On")) {

            // Each alarm gets its own provider update and two broadcasts; when getAlarms returns
            // null nothing is changed.
            ArrayList<Alarm> alarms = getAlarms(context, new AlarmQueryObject(), null);
            if (alarms != null) {
                for (Alarm alarm : alarms) {
                    turnOnAlarm(alarm, context);
                }
            }
        } else if (action.equalsIgnoreCase("All Alarms Off")) {

            // Mirror of the branch above, writing inactive instead of active.
            ArrayList<Alarm> alarms = getAlarms(context, new AlarmQueryObject(), null);
            if (alarms != null) {
                for (Alarm alarm : alarms) {
                    turnOffAlarm(alarm, context);
                }
            }

        } else if (action.equalsIgnoreCase("Delete Alarm - Confirmed")) {

            // A non-numeric id throws NumberFormatException before anything is sent.
            if (mAlarmInfoData.getId() != null && !mAlarmInfoData.getId().isEmpty()) {
                int id = Integer.parseInt(mAlarmInfoData.getId());
                // The change notification goes out before the delete request, both through the
                // application context.
                Intent intent = new Intent("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_CHANGE");
                N66_CommonHandler.getApplicationContext().sendBroadcast(intent);
                SVoiceLog.info(TAG, "Id sent is" + id);
                intent = new Intent("com.sec.android.clockpackage.DELETE_ALARM");
                intent.putExtra("listitemId", id);
                N66_CommonHandler.getApplicationContext().sendBroadcast(intent);
            }
        } else if (action.equalsIgnoreCase("Alarms AM PM Request")) {
            AlarmInfoData array = new AlarmInfoData();
            array.setActionName(action);

            // As in the other ambiguous branches, the 12-hour shifted match replaces the day, time
            // and name filters.
            if (mAlarmInfoData.getAmpmambiguous() == 1) {
                ArrayList<Alarm> alarms = getAlarmsForAMPM(context, mAlarmInfoData.getTime(),
                        mAlarmInfoData, -1);
                array.setEntries(alarms);
                return array;
            }

            AlarmQueryObject query = new AlarmQueryObject();

            if (mAlarmInfoData.getDay() != null && !mAlarmInfoData.getDay().equalsIgnoreCase("")) {
                query.setDayMask(mAlarmInfoData.getDay());
            }
            if (mAlarmInfoData.getTime() != null
                    && !mAlarmInfoData.getTime().equalsIgnoreCase("")) {
                query.setTime(mAlarmInfoData.getTime());
            }

            String where = null;

            if (mAlarmInfoData.getName() != null
                    && !mAlarmInfoData.getName().equalsIgnoreCase("")) {
                where = nameQueryBuilder(mAlarmInfoData).toString();
            }

            ArrayList<Alarm> alarms = getAlarms(context, query, where);
            array.setEntries(alarms);

            return array;
        } else if (action.equalsIgnoreCase("Alarms Status Request")) {
            AlarmInfoData array = new AlarmInfoData();
            array.setActionName(action);

            // Codes: 1 all on, 2 all off, 3 mixed, 0 no alarms.
            int res = getAllAlarmsStatus(context);
            array.setAllAlarmStatus(res);

            return array;
            // For Widget turn on / turn off
        } else if (action.equalsIgnoreCase("Widget Turn On Alarm")) {
            Alarm alarm = new Alarm();
            // Same id handling as the voice turn-on branch.
            if ((mAlarmInfoData.getId() != null) && !mAlarmInfoData.getId().isEmpty()) {
                alarm.setId(Integer.parseInt(mAlarmInfoData.getId()));
            }
            turnOnAlarm(alarm, context);
        } else if (action.equalsIgnoreCase("Widget Turn Off Alarm")) {
            Alarm alarm = new Alarm();
            if ((mAlarmInfoData.getId() != null) && !mAlarmInfoData.getId().isEmpty()) {
                alarm.setId(Integer.parseInt(mAlarmInfoData.getId()));
            }
            turnOffAlarm(alarm, context);

        } else if (action.equalsIgnoreCase("Turn On All List Alarms")) {
            Alarm alarm = new Alarm();
            // One Alarm object is reused and its id overwritten on each pass; a null or
            // non-numeric id on any element throws NumberFormatException and the remaining
            // elements are skipped.
            int size = alarmInfo.size();
            for (int i = 0; i < size; i++) {
                SVoiceLog.info(TAG, "ID is: " + alarmInfo.get(i).getId());
                alarm.setId(Integer.parseInt(alarmInfo.get(i).getId()));
                turnOnAlarm(alarm, context);
            }
        } else if (action.equalsIgnoreCase("Turn Off All List Alarms")) {
            Alarm alarm = new Alarm();
            int size = alarmInfo.size();
            for (int i = 0; i < size; i++) {
                SVoiceLog.info(TAG, "ID is: " + alarmInfo.get(i).getId());
                alarm.setId(Integer.parseInt(alarmInfo.get(i).getId()));
                turnOffAlarm(alarm, context);
            }
        }

        // Change actions and unmatched names end here with null.
        return null;
    }

    private void deleteAlarms() {
        Context context = N66_CommonHandler.getApplicationContext();
        ArrayList<Alarm> alarms = getAlarms(context, new AlarmQueryObject(), null);

        // One intent is reused; its listitemId extra is overwritten before each send, so each
        // broadcast carries one alarm's id.
        Intent alarmsearchintent = new Intent();
        alarmsearchintent.setAction("com.sec.android.clockpackage.DELETE_ALARM");
        // getAlarms returns null when there are no alarms, so nothing is sent or logged then.
        if (alarms != null) {
            for (Alarm alarm : alarms) {
                alarmsearchintent.putExtra("listitemId", alarm.getId());
                context.sendBroadcast(alarmsearchintent);
                PreloadAppLogging.insertLog(context,
                        "com.samsung.voiceserviceplatform", "ALAR", "Delete");
            }
        }
    }

    /**
     * Adds a new alarm, or updates the existing one when the data carries an id.
     *
     * @param mAlarmInfoData
     * @return id
     */
    private int addAlarm(AlarmInfoData mAlarmInfoData) {

        // For an update the returned id is the one passed in; for a new alarm it is whatever
        // createAlarmIntent gets from the clock app, which can be 0 or negative.
        int id = 0;
        int bitmaskDay = 0;
        // ORing with 0 leaves the mask at 0; day bits are ORed in below.
        bitmaskDay = bitmaskDay | 0;
        String addAlarmDay = null;

        // A non-empty id means an existing alarm is edited through the provider; otherwise a new
        // one is requested from the clock app.
        if (mAlarmInfoData.getId() != null && !mAlarmInfoData.getId().isEmpty()) {
            // update alarm

            if (mAlarmInfoData.getRecurrence().equalsIgnoreCase("Off")
                    && mAlarmInfoData.getDay().contains(" ")) {
                // checking whether to add on current day or next day - depending upon
                // current time and alarm setting time
                int alarmDay = 0;
                // day of week Sunday= 1, Monday = 2 etc.
                int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                // The current time is formatted as 24-hour text and split to get the hour and
                // minute, for example 14:30:05 gives 14 and 30.
                SimpleDateFormat sdfDate = new SimpleDateFormat("HH:mm:ss");
                Date now = new Date();
                String strDate = sdfDate.format(now);
                String currentTime[] = strDate.split(":");

                int currentHour = Integer.parseInt(currentTime[0]);
                int currentMin = Integer.parseInt(currentTime[1]);

                // getTime must be "H:mm" or "HH:mm"; a missing colon throws
                // ArrayIndexOutOfBoundsException and non-digits NumberFormatException.
                int alarmHour = Integer.parseInt(mAlarmInfoData.getTime().split(":")[0]);
                int alarmMin = Integer.parseInt(mAlarmInfoData.getTime().split(":")[1]);

                // Compares minutes since midnight: at 14:30 with an alarm at 09:15, 870 > 555, so
                // the alarm moves to tomorrow; an equal time stays today.
                if ( (currentHour > alarmHour) || ((currentHour*60+currentMin)>(alarmHour*60+alarmMin))) {
                    // Saturday (7) wraps to Sunday (1) instead of becoming 8.
                    if (currentDay == 7) {
                        alarmDay = 1; // either it will set for sunday or next sunday
                    } else {
                        alarmDay = currentDay + 1; // tomorrow day of the week
                    }
                } else {
                    alarmDay = currentDay; // today day of the week
                }
                // For example Tuesday (3) adds 0x10000 to the mask.
                bitmaskDay = bitmaskDay | addDayToAlarm(alarmDay);
                // The chosen day number is turned back into a day name, which replaces the spoken
                // day on the saved alarm.
                switch (alarmDay) {
                case 1:
                    addAlarmDay = "Sunday";
                    break;
                case 2:
                    addAlarmDay = "Monday";
                    break;
                case 3:
                    addAlarmDay = "Tuesday";
                    break;
                case 4:
                    addAlarmDay = "Wednesday";
                    break;
                case 5:
                    addAlarmDay = "Thursday";
                    break;
                case 6:
                    addAlarmDay = "Friday";
                    break;
                case 7:
                    addAlarmDay = "Saturday";
                    break;
                }
                Alarm savedata1 = new Alarm(Integer.parseInt(mAlarmInfoData.getId()),
                        mAlarmInfoData.getState(), mAlarmInfoData.getName(),
                        mAlarmInfoData.getTime(), addAlarmDay, mAlarmInfoData.getRecurrence(),
                        mAlarmInfoData.getAlarmType());
                updateAlarm(savedata1, N66_CommonHandler.getApplicationContext(), bitmaskDay);

            } else {

                // Days are split on single spaces; words that are not an English day name add no
                // bit, so "Monday Friday" gives 0x100000 | 0x10 = 0x100010.
                String praseDay[] = mAlarmInfoData.getDay().split(" ");
                for (String day : praseDay) {

                    if (day.equalsIgnoreCase("Sunday")) {
                        bitmaskDay = bitmaskDay | addDayToAlarm(1);
                    } else if (day.equalsIgnoreCase("Monday")) {
                        bitmaskDay = bitmaskDay | addDayToAlarm(2);
                    } else if (day.equalsIgnoreCase("Tuesday")) {
                        bitmaskDay = bitmaskDay | addDayToAlarm(3);
                    } else if (day.equalsIgnoreCase("Wednesday")) {
                        bitmaskDay = bitmaskDay | addDayToAlarm(4);
                    } else if (day.equalsIgnoreCase("Thursday")) {
                        bitmaskDay = bitmaskDay | addDayToAlarm(5);
                    } else if (day.equalsIgnoreCase("Friday")) {
                        bitmaskDay = bitmaskDay | addDayToAlarm(6);
                    } else if (day.equalsIgnoreCase("Saturday")) {
                        bitmaskDay = bitmaskDay | addDayToAlarm(7);
                    }

                }

                Alarm savedata = new Alarm(Integer.parseInt(mAlarmInfoData.getId()),
                        mAlarmInfoData.getState(), mAlarmInfoData.getName(),
                        mAlarmInfoData.getTime(), mAlarmInfoData.getDay(),
                        mAlarmInfoData.getRecurrence(), mAlarmInfoData.getAlarmType());
                updateAlarm(savedata, N66_CommonHandler.getApplicationContext(), bitmaskDay);
            }
            // The update path reports success with the given id without checking the provider's
            // update count.
            id = Integer.parseInt(mAlarmInfoData.getId());

        } else {

            // Id 0 marks a new alarm; the alert time is copied so createAlarmIntent uses it when
            // it is non-zero.
            Alarm alarm = new Alarm(0, mAlarmInfoData.getState(), mAlarmInfoData.getName(),
                    mAlarmInfoData.getTime(), mAlarmInfoData.getDay(),
                    mAlarmInfoData.getRecurrence(), mAlarmInfoData.getAlarmType());

            // A zero alert time makes createAlarmIntent compute one for a non-repeating alarm.
            alarm.setAlertTime(mAlarmInfoData.getAlertTime());

            String praseDay[] = mAlarmInfoData.getDay().split(" ");
            for (String day : praseDay) {

                if (day.equalsIgnoreCase("Sunday")) {
                    bitmaskDay = bitmaskDay | addDayToAlarm(1);
                } else if (day.equalsIgnoreCase("Monday")) {
                    bitmaskDay = bitmaskDay | addDayToAlarm(2);
                } else if (day.equalsIgnoreCase("Tuesday")) {
                    bitmaskDay = bitmaskDay | addDayToAlarm(3);
                } else if (day.equalsIgnoreCase("Wednesday")) {
                    bitmaskDay = bitmaskDay | addDayToAlarm(4);
                } else if (day.equalsIgnoreCase("Thursday")) {
                    bitmaskDay = bitmaskDay | addDayToAlarm(5);
                } else if (day.equalsIgnoreCase("Friday")) {
                    bitmaskDay = bitmaskDay | addDayToAlarm(6);
                } else if (day.equalsIgnoreCase("Saturday")) {
                    bitmaskDay = bitmaskDay | addDayToAlarm(7);
                }

            }

            // Blocks for up to 4 seconds while the clock app answers.
            id = addAlarm(alarm, N66_CommonHandler.getApplicationContext(), bitmaskDay);
        }
        return id;

    }

    /**
     * @param alarmInfoData
     * @return query string.
     */
    private StringBuilder timeSpanQueryBuilder(AlarmInfoData alarmInfoData) {
        // Start and end are appended unquoted, so with HHMM values such as 900 and 1130 the clause
        // reads "alarmtime BETWEEN 900 AND 1130".
        StringBuilder where = new StringBuilder();

        // build time span portion of the query
        if (alarmInfoData.getUseDate() == 0) {
            where.append("alarmtime");

            where.append(" BETWEEN ");
            where.append(alarmInfoData.getStartTime());
            where.append(" AND ");
            where.append(alarmInfoData.getEndTime());
        }

        // An empty builder is returned when useDate is not 0.
        SVoiceLog.info(TAG, "where clause is: " + where);
        return where;
    }

    /**
     * @param alarmInfoData
     * @return query string
     */
    private StringBuilder nameQueryBuilder(AlarmInfoData alarmInfoData) {
        // Split alarmInfoData's name component to get alarm name
        String where = null;
        // A null name throws NullPointerException below, either in the Korean search or at
        // contains.
        String alarm_name = alarmInfoData.getName();
        // For the ko-KR locale the search term shrinks to at most the first two characters of the
        // longest word, so partial Korean names still match.
        if (N66_CommonHandler.getLocale().equalsIgnoreCase("ko-KR")) {
            where = getPartialSearchTermQuery(alarm_name);
            alarm_name = where;
        }
        // build name portion of the queryString
        if (alarm_name.contains("'")) {
            // Single quotes are doubled so the name stays inside the SQL string literal, for
            // example "Mom's" becomes "Mom''s".
            alarm_name = alarm_name.replace("'", "''");
        }

        // The surrounding percent signs make the match a substring search on the name column.
        return new StringBuilder().append("name like '%" + alarm_name + "%'");

    }

    /**
     * This Function is used for Korean name search argument
     */
    private String getPartialSearchTermQuery(String query) {
        // Example: "wake me early" gives longest word "early", cut to "ea".
        String longestWord = longestWord(query);
        // Words of one or two characters are kept whole.
        if (longestWord.length() > 2) {
            longestWord = longestWord.substring(0, 2);
        }
        return longestWord;
    }

    private String longestWord(String args) {
        // Recursive: splits off the text before the first space and compares it with the longest
        // word of the rest; a string without spaces is its own longest word.
        int pos = args.indexOf(' ');
        if (pos == -1) {
            return args;
        }
        // Both halves are trimmed, so repeated or leading spaces yield empty words that lose every
        // comparison with a longer word.
        String first = args.substring(0, pos).trim();
        String rest = args.substring(pos).trim();
        String larger = stringcompare(first, longestWord(rest));

        return larger;
    }

    private String stringcompare(String aStr, String aStr1) {
        // On equal lengths the first word wins, so ties keep the earlier word.
        if (aStr.length() < aStr1.length()) {
            return aStr1;
        }
        return aStr;
    }

    /**
     * Returns the alarms whose alert time is -1, or null if there are none.
     */
    private ArrayList<Alarm> getMissedAlarms(Context context) {

        // create and populate an output alarm object data
        Cursor cursor = context.getContentResolver().query(ALARM_URI, ALARM_PROJECTION, null, null,
                null);

        // A null cursor gives the same null result as having no missed alarms.
        if (cursor == null) {
            return null;
        }

        ArrayList<Alarm> alarms = new ArrayList<Alarm>();

        while (cursor.moveToNext()) {
            Alarm alarm = getAlarm(cursor);

            // The row is converted first and then kept only if its alerttime is -1.
            Long alert_time = cursor.getLong(cursor.getColumnIndexOrThrow("alerttime"));
            if (alert_time == -1) {
                alarms.add(alarm);
            }
        }

        cursor.close();

        // Empty results become null, so callers must check for null rather than for an empty list.
        if (alarms.isEmpty()) {
            return null;

        } else {

            return alarms;
        }
    }

    /**
     * @param cursor
     * @return Alarm
     */
    private Alarm getAlarm(Cursor cursor) {
        // create and populate an alarm object data
        Alarm alarm = new Alarm();
        // Columns are read by name, so each one must be in the projection passed to the query.
        alarm.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        alarm.setActive(cursor.getInt(cursor.getColumnIndexOrThrow("active")));
        // alarmtime holds an HHMM number such as 730 for 07:30, and parseInt below relies on it
        // being numeric.
        String alarmTime = cursor.getString(cursor.getColumnIndexOrThrow("alarmtime"));
        alarm.setTime(alarmTime);
        Long alertTime = cursor.getLong(cursor.getColumnIndexOrThrow("alerttime"));
        alarm.setAlertTime(alertTime);

        // For an alarm with no alert time, the day is taken as the next time its clock time comes
        // round: today if that time is still ahead, otherwise tomorrow.
        if (alertTime == -1) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Despite its name this holds the current time as HHMM, for example 1430 at 14:30, so
            // it compares directly with alarmtime.
            long timeInMills = (Integer.valueOf(calendar.get(Calendar.HOUR_OF_DAY)) * 100)
                    + Integer.valueOf(calendar.get(Calendar.MINUTE));
            // An alarm at 0900 checked at 14:30 gives 1430 >= 900, so the day moves to tomorrow;
            // an exactly equal time also counts as passed.
            if (timeInMills >= Integer.parseInt(alarmTime)) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
            // Each case below is that day's addDayToAlarm bit shifted left 4 with a low nibble of
            // 1 (once), for example Monday 0x1000001, which getDayMask turns back into 0x100000.
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            int repeatType = 0;
            // one-time repeat type with the bit of that day
            switch (day) {
            case Calendar.SUNDAY:
                repeatType = 0x10000001;
                break;
            case Calendar.MONDAY:
                repeatType = 0x1000001;
                break;
            case Calendar.TUESDAY:
                repeatType = 0x100001;
                break;
            case Calendar.WEDNESDAY:
                repeatType = 0x10001;
                break;
            case Calendar.THURSDAY:
                repeatType = 0x1001;
                break;
            case Calendar.FRIDAY:
                repeatType = 0x101;
                break;
            case Calendar.SATURDAY:
                repeatType = 0x11;
                break;
            }
            SVoiceLog.info(TAG, "day is: " + day);
            // Saturday's 0x11 gives a mask of 0x1, matching addDayToAlarm(7).
            alarm.setDayMask(getDayMask(repeatType));

        } else {
            // Alarms with a real alert time use the day bits stored in repeattype.
            int repeat_type = cursor.getInt(cursor.getColumnIndexOrThrow("repeattype"));
            alarm.setDayMask(getDayMask(repeat_type));
        }

        alarm.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        // The repeating flag always comes from the stored repeattype, even when the day mask above
        // was computed from the current time.
        alarm.setRepeating(isRepeating(cursor.getInt(cursor.getColumnIndexOrThrow("repeattype")))
                ? 1 : 0);

        // The alarmsound column is what is stored as the alarm type.
        alarm.setAlarmType(cursor.getString(cursor.getColumnIndexOrThrow("alarmsound")));

        return alarm;
    }

    /**
     * Creates the alarm from the parsed data, or deletes all alarms, and returns the
     * pattern values for the response.
     *
     * @param sVResponse
     * @return HashMap<String, String>
     */
    public HashMap<String, String> dataActionExecutor(SVResponse sVResponse) {
        // The returned map is built in every case, even for a null response or a failed add.
        SVoiceLog.debug("SVoiceProfiling", "Native App Interacted :: "
                + System.currentTimeMillis()); // for svoice profiling
        // A null response skips all work; the map then carries whatever list an earlier call left
        // in mAlarmInfoData.
        if (sVResponse != null) {
            SVoiceLog.info(TAG, "I'm coming from LoadData");
            // The response is turned into a finished spoken-text result with no data, and the
            // language-understanding context is cleared so no follow-up turn is expected.
            if (sVResponse.getActionName().equalsIgnoreCase("Delete All List Alarms")) {
                SVoiceLog.info(TAG, "going to delete alarms");
                deleteAlarms();
                sVResponse.setBundleData(null);
                sVResponse.setParsedData(null);
                sVResponse.setActionType("Task Complete");
                sVResponse.setResultType(SamsungDataConstants.KEY_RESULT_TYPE_SPOKEN_TEXT);
                NLUResponseHandler.getInstance().clearContext();
            } else {
                SVoiceLog.info(TAG, "Now going to add alarm");
                // for adding the alarm
                mAlarmInfoData = (ArrayList<AlarmInfoData>) sVResponse.getParsedData();
                // Only the first element is saved; the whole list is returned as data_object.
                AlarmInfoData mAlarmInfoData1 = mAlarmInfoData.get(0);
                // May block for up to 4 seconds in createAlarmIntent while waiting for the clock
                // app.
                int id = addAlarm(mAlarmInfoData1);
                // Only a positive id counts as success; 0 (timeout or unknown code) and negative
                // codes take the failure branch.
                if (id > 0) {
                    mAlarmInfoData.get(0).setId(id + "");
                    UserClickEventDetails details = new UserClickEventDetails("Alarm",
                            "sendCommand", mAlarmInfoData, "No op - Create Alarm");
                    // The new id is written back as a string into the list before it is reported,
                    // so the event carries the created alarm's id.
                    DataUploadManager.getInstance().sendUserClickEvent(206, details);
                } else {
                    // The failure message set by the listener or the timeout replaces both the
                    // spoken and the displayed text, and the server speech buffer is cleared so
                    // only that text is used.
                    sVResponse.setSpokenText(alarmTTS);
                    sVResponse.setServerTTSBuffer(null);
                    sVResponse.setDisplayText(alarmTTS);
                    sVResponse.setBundleData(null);
                    sVResponse.setParsedData(null);
                    sVResponse.setActionType("Task Complete");
                    sVResponse.setResultType(SamsungDataConstants.KEY_RESULT_TYPE_SPOKEN_TEXT);
                    NLUResponseHandler.getInstance().clearContext();
                }
                SVoiceLog.info(TAG, "Id received to pass to widget: " + id);
            }
        }

        // override_resp "false" is stored as a string, not a boolean.
        HashMap result = new HashMap();

        SVoiceLog.debug(TAG, "PLM ::  checking for response overriding ");

        result.put("tag_display_pattern_value", stringDisplayTextPatternValue);
        result.put("tag_spoken_pattern_value", stringSpokenTextPatternValue);
        // data_object may be null if no add request has been handled yet.
        result.put("data_object", mAlarmInfoData);
        result.put("override_resp", "false");
        return result;
    }

    private int addAlarm(Alarm alarm, Context context, int bitmaskDay) {

        // The id, 0 or a negative code, comes straight from the clock app's answer or the timeout.
        int id = createAlarmIntent(alarm, bitmaskDay);
        SVoiceLog.info(TAG, "Id of recently created alarm is: " + id);
        // Logged on every call, whether or not the alarm was created.
        PreloadAppLogging.insertLog(context,
                "com.samsung.voiceserviceplatform", "ALAR", "Launch");
        return id;
    }

    private int createAlarmIntent(Alarm alarm, int bitmaskDay) {
        SVoiceLog.info(TAG, "I'm going to create Intent for the asked alarm");

        // A fresh lock per request; the listener locks this same object when it reports the
        // result.
        lockObj = new Object();

        long newtimeInMillis = 0;
        int repeat = 0;

        // 1 for weekly, 0 for one-time, as decoded from the alarm's data.
        repeat = alarm.isRepeating();

        // Zero means no alert time was supplied with the request.
        newtimeInMillis = alarm.getAlertTime();
        Intent i = new Intent("com.sec.android.clockpackage.ADD_ALARM");

        i.putExtra("svoice_req_id", alarm.getId());
        i.putExtra(android.provider.AlarmClock.EXTRA_MESSAGE, alarm.getName());
        i.putExtra(android.provider.AlarmClock.EXTRA_HOUR, alarm.getHour());
        i.putExtra(android.provider.AlarmClock.EXTRA_MINUTES, alarm.getMinute());
        i.putExtra("alarm_everyweekrepeat", repeat);
        // A one-time alarm is sent with a specific date and an absolute alert time in
        // milliseconds; weekly alarms rely on the day bits alone.
        if (repeat == 0) {
            i.putExtra("alarm_specific_date", 1);
            // With no supplied alert time, the next occurrence of the alarm's day and clock time
            // is used.
            if (newtimeInMillis == 0) {
                newtimeInMillis = calculateAlertTime(alarm);
            }
            i.putExtra("alarm_alerttime", newtimeInMillis);
        }
        // The day bits use addDayToAlarm's layout, without the 4-bit shift that repeattype
        // applies.
        i.putExtra("alarm_repeat", bitmaskDay);
        i.putExtra(android.provider.AlarmClock.EXTRA_SKIP_UI, true);
        i.putExtra("alarm_activate", true);
        // Lets the broadcast reach the clock app even when it is in the stopped state.
        i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        // The add request is sent before the result receiver below is registered.
        N66_CommonHandler.getApplicationContext().sendBroadcast(i);

        // Replaces any earlier listener reference; the listener compares itself with this field
        // and drops broadcasts once it no longer matches.
        addAlarmResultListener = new AddAlarmResultListener();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sec.android.clockpackage.SVOICE_ADD_ALARM_RESULT");
        // Registered without a handler, so the result is delivered on the main thread; this method
        // therefore has to run off the main thread, or the wait below always runs to its timeout.
        N66_CommonHandler.getApplicationContext().registerReceiver(addAlarmResultListener, filter);
        SVoiceLog.info(TAG, "I have registered for receiver");

        // isValid is read under the same lock the listener uses to set it, so a result that
        // arrives before this block is seen and the wait is skipped.
        synchronized (lockObj) {
            // wait for the clock app's result unless it has already arrived
            if (!isValid) {
                try {
                    SVoiceLog.debug(TAG, "Accquired lock at: " + System.currentTimeMillis());
                    SVoiceLog.info(TAG, "waiting for observer call back :( ");
                    // The wait ends on notify, on the 4000 ms timeout, or on a spurious wakeup;
                    // isValid then decides whether a result arrived.
                    lockObj.wait(4000);
                } catch (InterruptedException e) {
                    SemLog.d(TAG, "InterruptedException " + e.toString());
                } finally {
                    // With no result, the listener is removed here unless a broadcast without the
                    // result already made it unregister itself, and the call reports 0 with a
                    // generic message.
                    if (!isValid) {
                        if (addAlarmResultListener != null) {
                            N66_CommonHandler.getApplicationContext().unregisterReceiver(
                                    addAlarmResultListener);
                            addAlarmResultListener = null;
                        }
                        ALARM_ID_RETURNED = 0;
                        alarmTTS = "Alarm not created";
                    }
                }
            }
            // Reset so the next request waits again instead of seeing this one's result.
            isValid = false;
        }
        // Read after the lock is released; the listener or the timeout path above has set it for
        // this request.
        return ALARM_ID_RETURNED;
    }

    private long calculateAlertTime(Alarm alarm) {
        int dayofweek = 0;

        int hour = 0;
        int minute = 0;
        String day = "";

        // Hour and minute are in 24-hour form and the day is a single day name.
        hour = alarm.getHour();
        minute = alarm.getMinute();
        day = alarm.getDay();
        // Double quotes are removed from the day text before it is converted.
        day = day.replace("\"", "");
        // The result is compared with Calendar.DAY_OF_WEEK, so it is treated as 1 for Sunday
        // through 7 for Saturday.
        dayofweek = Alarm.convertDayOfWeekToInt(day);

        Calendar cal = Calendar.getInstance();

        // Current day and time as the reference for the next occurrence.
        int current_dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        int current_hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
        int current_minute = cal.get(Calendar.MINUTE);

        if ((dayofweek - current_dayOfWeek) == 0) {
            // the time has already passed today: move to next week
            if (hour < current_hourOfDay || (hour == current_hourOfDay && minute <= current_minute)) {
                dayofweek += 7;
            }
        } else if ((dayofweek - current_dayOfWeek) <= 0) {
            dayofweek += 7;
        }

        // The clock time is set on today's date with seconds and milliseconds zeroed, then moved
        // forward by the day difference.
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // Calendar.add rolls over month and year boundaries, so the day difference is safe to add
        // directly.
        cal.add(Calendar.DATE, dayofweek - current_dayOfWeek);
        return cal.getTimeInMillis();
    }

    private void updateAlarm(Alarm alarm, Context context, int bitmaskDay) {
        // The hour and minute come from the alarm; the day mask comes from the caller, not from
        // the alarm's day text.
        int hour = alarm.getHour();
        int minute = alarm.getMinute();
        // Widened to long only for the shift below; the result is cast back to int.
        long dayMask = bitmaskDay;
        int repeat = alarm.isRepeating();
        boolean active = alarm.getActive() == 1;
        alarmName = alarm.getName();
        Calendar cal = Calendar.getInstance();

        // Records the edit time in createTime when any of these fields is set.
        if (hour != -1 || minute != -1 || dayMask != 0 || repeat == 0 || repeat == 1
                || !alarmName.isEmpty()) {
            createTime = cal.getTimeInMillis();
        }

        // day bits are stored above the low nibble of the repeat type
        if (dayMask != 0) {
            // The low nibble is kept and the day bits go above it, for example 0x100010 becomes
            // 0x1000100.
            repeatType &= 0xF;
            repeatType = (int) (repeatType | dayMask << 4);
        }

        // low nibble: 1 is once, 5 is every week
        if (repeat == 0) {
            // The low nibble is replaced, so weekly Monday and Friday ends as 0x1000105 and a
            // one-time Tuesday as 0x100001.
            repeatType &= ~0xF;
            repeatType |= 1;
        } else if (repeat == 1) {
            repeatType &= ~0xF;
            repeatType |= 5;
        }

        // Stored in the activate field only; the provider write below does not include the active
        // column.
        if (active) {
            activate = 1;
        } else {
            activate = 0;
        }

        // Sent after updateAlarmInDb has written the row, and it carries no extras.
        Intent intent = new Intent("com.sec.android.clockpackage.DIRECT_EDIT_ALARM");
        // Uses the instance field repeatType, which is what the steps above just built.
        updateAlarmInDb(alarm, repeatType);
        N66_CommonHandler.getApplicationContext().sendBroadcast(intent);
        PreloadAppLogging.insertLog(context,
                "com.samsung.voiceserviceplatform", "ALAR", "Change");
    }

    private void updateAlarmInDb(Alarm alarm, int repeat) {
        // alarmtime is stored as HHMM
        String minute = "" + alarm.getMinute();
        // Minute and hour are zero-padded to two digits, so 7:05 gives "07" and "05".
        if (minute.length() <= 1) {
            minute = "0" + minute;
        }
        String hour = "" + alarm.getHour();
        if (hour.length() <= 1) {
            hour = "0" + hour;
        }

        ContentValues values = new ContentValues();
        // The alert time is recomputed from the alarm's day and clock time on every update.
        values.put("alerttime", calculateAlertTime(alarm));
        // parseInt drops leading zeros, so 07:05 is stored as 705, the same HHMM form the readers
        // compare against.
        values.put("alarmtime", Integer.parseInt(hour + minute));
        values.put("repeattype", repeat);
        values.put("name", alarm.getName());
        // Only the row with the alarm's id is changed.
        N66_CommonHandler.getApplicationContext().getContentResolver()
                .update(ALARM_URI, values, "_id = " + alarm.getId(), null);
    }

    private int getMostRecentlyCreatedAlarm() {
        SVoiceLog.info(TAG, "Now going to query db for the alarm created.");
        int id = 0;
        // Same URI as ALARM_URI.
        Uri uri = Uri.parse("content://com.samsung.sec.android.clockpackage/alarm");
        try {
            // The highest _id is taken as the alarm just created; the LIMIT inside the sort order
            // returns at most one row.
            mCursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                    .query(uri, ALARM_PROJECTION, "", null, " _id DESC LIMIT 1 ");
            // Zero rows or a null cursor leaves the id at 0.
            if ((mCursor != null) && (mCursor.getCount() > 0) && (mCursor.moveToFirst())) {
                do {
                    id = mCursor.getInt(mCursor.getColumnIndex(("_id")));
                } while (mCursor.moveToNext());
            }
        } catch (SQLiteException e) {
            // A provider SQL error is logged and also gives 0.
            SVoiceLog.debug("Alarm SQLiteException", e.toString());

        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return id;
    }

    private class AddAlarmResultListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent data) {
            // The action stays null when the broadcast carries no intent.
            String action = null;
            // Unregisters on the first broadcast it gets, so only one result is taken per request.
            // A broadcast after createAlarmIntent has unregistered it and cleared the field is
            // dropped.
            synchronized (lockObj) {
                if (addAlarmResultListener != this) {
                    return;
                }
                N66_CommonHandler.getApplicationContext().unregisterReceiver(addAlarmResultListener);
                addAlarmResultListener = null;
            }
            // A null intent is tolerated: the receiver is already unregistered but no result is
            // stored.
            if (data != null) {
                action = data.getAction();
            }
            SVoiceLog.info("AddAlarmResultListener", "In on receive of AddAlarmResultListener ");
            SVoiceLog.info("AddAlarmResultListener", "Action received is : " + action);
            Resources resource = N66_CommonHandler.getApplicationContext().getResources();
            // A broadcast without the result extra stores nothing and does not notify, so
            // createAlarmIntent waits out its timeout.
            if ((data != null)
                    && ("com.sec.android.clockpackage.SVOICE_ADD_ALARM_RESULT".equals(action))
                    && (data.hasExtra("svoice_add_alarm_result"))) {
                int result = data.getIntExtra("svoice_add_alarm_result", -1);
                SVoiceLog.info("AddAlarmResultListener", "svoice_add_alarm_result :" + result);
                // Clock app codes: 1 and 3 mean created, 2 already exists, -1 not set, -2 alarm
                // limit reached; anything else becomes 0.
                switch (result) {
                case 1:
                case 3: {
                    // The new id is read back from the provider as the highest _id, since the
                    // result code carries no id.
                    ALARM_ID_RETURNED = getMostRecentlyCreatedAlarm();
                    break;
                }
                case 2:
                    // "Already exists" is reported as -3 so every failure is non-positive and the
                    // caller treats it as not created.
                    ALARM_ID_RETURNED = -3;
                    alarmTTS = resource.getString(R.string.alarm_already_exists);
                    break;
                case -1:
                    ALARM_ID_RETURNED = -1;
                    alarmTTS = resource.getString(R.string.alarm_not_set);
                    break;
                case -2:
                    ALARM_ID_RETURNED = -2;
                    alarmTTS = resource.getString(R.string.maximum_number_of_alarms_created);
                    break;
                // An unknown code gives 0 and leaves alarmTTS as it was.
                default:
                    ALARM_ID_RETURNED = 0;
                    break;
                }
                // Set and notified under the lock so the waiting thread cannot miss the result
                // between its check and its wait.
                synchronized (lockObj) {
                    isValid = true;
                    lockObj.notify();
                }
            }
        }
    }

    /**
     * Returns the alarms matching the query object and the where clause, or null if there
     * are none.
     */
    private ArrayList<Alarm> getAlarms(Context context, AlarmQueryObject query, String where) {
        Cursor cursor = null;
        // A null where returns every alarm; both queries sort by alarmtime ascending.
        if (where == null) {
            cursor = context.getContentResolver().query(ALARM_URI, ALARM_PROJECTION, null, null,
                    "alarmtime ASC");
        } else {
            cursor = context.getContentResolver().query(ALARM_URI, ALARM_PROJECTION, where, null,
                    "alarmtime ASC");
        }

        if (cursor == null) {
            return null;
        }

        ArrayList<Alarm> alarms = new ArrayList<Alarm>();

        while (cursor.moveToNext()) {
            Alarm alarm = getAlarm(cursor);
            // The provider selection is narrowed further in memory by the query object's day, time
            // or id filters.
            if (!query.matches(alarm)) {

                continue;
            }
            alarms.add(alarm);

        }

        cursor.close();

        // Empty becomes null, so callers must handle null entries.
        if (alarms.isEmpty()) {
            return null;

        } else {

            return alarms;
        }

    }

    /**
     * Marks the alarm active and notifies the clock app.
     */
    public void turnOnAlarm(Alarm alarm, Context context) {

        ContentValues values = new ContentValues();
        // Only the active column is written.
        values.put("active", true);
        // A provider failure is logged and the broadcasts are still sent.
        try {
            context.getContentResolver().update(ALARM_URI, values, "_id = " + alarm.getId(), null);
        } catch (Exception e) {
            SemLog.d(TAG, "Exception " + e.toString());
        }
        // The clock app is told about the change even when the update failed.
        broadcastToTurnOnAlarm(alarm, context);

    }

    private void broadcastToTurnOnAlarm(Alarm alarm, Context context) {
        // The edit request goes through the application context and the change notification
        // through the context passed in.
        Intent intent = new Intent("com.sec.android.clockpackage.DIRECT_EDIT_ALARM");
        intent.putExtra("listitemId", alarm.getId());
        intent.putExtra("alarm_activate", true);
        N66_CommonHandler.getApplicationContext().sendBroadcast(intent);
        // A separate broadcast announcing that the alarm set changed.
        intent = new Intent("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_CHANGE");
        context.sendBroadcast(intent);
    }

    /**
     * Marks the alarm inactive and notifies the clock app.
     */
    public void turnOffAlarm(Alarm alarm, Context context) {

        ContentValues values = new ContentValues();
        values.put("active", false);
        try {
            context.getContentResolver().update(ALARM_URI, values, "_id = " + alarm.getId(), null);
        } catch (Exception e) {
            SemLog.d(TAG, "Exception " + e.toString());
        }
        broadcastToTurnOffAlarm(alarm, context);
    }

    private void broadcastToTurnOffAlarm(Alarm alarm, Context context) {
        // Mirror of the turn-on broadcast with activate false.
        Intent intent = new Intent("com.sec.android.clockpackage.DIRECT_EDIT_ALARM");
        intent.putExtra("listitemId", alarm.getId());
        intent.putExtra("alarm_activate", false);
        N66_CommonHandler.getApplicationContext().sendBroadcast(intent);
        intent = new Intent("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_CHANGE");
        context.sendBroadcast(intent);
    }

    /**
     * @return 1 if all alarms are on, 2 if all are off, 3 if mixed, 0 if there are none
     */
    private int getAllAlarmsStatus(Context context) {

        Cursor cursor = null;
        int flag = 0;
        boolean anyOn = false;

        try {
            // The first query only checks whether any active alarm exists; the rows themselves are
            // not read.
            cursor = context.getContentResolver().query(
                    ALARM_URI,
                    new String[] { "active" },
                    "active = 1", null, "alarmtime ASC");
            // Any active row sets flag to 1 and records that an active alarm was seen.
            if ((cursor != null) && (cursor.getCount() > 0) && (cursor.moveToFirst())) {
                flag = 1;
                anyOn = true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Any inactive row adds one to the flag.
        try {
            cursor = context.getContentResolver().query(
                    ALARM_URI,
                    new String[] { "active" },
                    "active = 0", null, "alarmtime ASC");
            if ((cursor != null) && (cursor.getCount() > 0) && (cursor.moveToFirst())) {
                flag++;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Trace: on and off present gives 2, mapped to 3; only on gives 1 with anyOn, so 1; only
        // off gives 1 without anyOn, so 2; none stays 0.
        if (flag == 1) {
            flag = anyOn ? 1 : 2;
        } else if (flag == 2) {
            flag = 3;
        }

        return flag;
    }

    private Alarm getNextAlarm() {

        Alarm alarm = null;
        Cursor cursor = null;

        try {
            // Sorted by alerttime ascending, so -1 rows come first and the first other row is the
            // earliest scheduled alarm.
            cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                    .query(ALARM_URI, ALARM_PROJECTION, null, null, "alerttime ASC");

            // An empty table gives null before any row is read.
            if ((cursor != null) && (cursor.getCount() == 0)) {
                return null;
            }
            if ((cursor != null)) {

                // Rows with alerttime -1 are skipped, and the first remaining row is returned.
                while (cursor.moveToNext()) {

                    Long alert_time = cursor.getLong(cursor.getColumnIndexOrThrow("alerttime"));
                    if (alert_time == -1) {
                        continue;
                    }
                    alarm = getAlarm(cursor);
                    return alarm;
                }

                // all alarms have alert time -1: fall back to the first one
                cursor.moveToFirst();
                // When every alarm has alerttime -1, the loop ends past the last row, so the
                // cursor is moved back to the first.
                alarm = getAlarm(cursor);

                return alarm;
            }

            // Reached only when the provider returned a null cursor.
            return null;

        } catch (SQLiteException e) {
            SemLog.d(TAG, "SQLiteException " + e.toString());
            return null;
        } finally {

            // The finally block closes the cursor on every return path above.
            if (cursor != null) {

                cursor.close();
            }
        }

    }

    private ArrayList<Alarm> getAlarmsForOnOff(Context context, AlarmQueryObject query,
            String where, int state) {

        Cursor cursor = null;
        // Same query as getAlarms: a null where returns every row, sorted by alarmtime.
        if (where == null) {
            cursor = context.getContentResolver().query(ALARM_URI, ALARM_PROJECTION, null, null,
                    "alarmtime ASC");
        } else {
            cursor = context.getContentResolver().query(ALARM_URI, ALARM_PROJECTION, where, null,
                    "alarmtime ASC");
        }

        if (cursor == null) {
            return null;
        }

        // Holds at most one alarm, the first matching alarm that is not in the requested state.
        ArrayList<Alarm> stateAlarms = new ArrayList<Alarm>();
        ArrayList<Alarm> alarms = new ArrayList<Alarm>();

        while (cursor.moveToNext()) {
            Alarm alarm = getAlarm(cursor);

            if (!query.matches(alarm)) {

                continue;
            }
            // Example: asking for off (0) when the matching alarms are all on returns a list
            // holding the earliest on alarm, so callers have to check its active value.
            if (alarm.getActive() == state) {
                alarms.add(alarm);
            } else {
                // Only the first mismatch in alarmtime order is kept.
                if (stateAlarms.isEmpty()) {
                    stateAlarms.add(alarm);
                }
            }

        }

        cursor.close();

        // Null means no alarm passed the query filter at all.
        if (alarms.isEmpty() && stateAlarms.isEmpty()) {
            return null;
        }
        // Alarms in the requested state take priority over the fallback.
        if (alarms.isEmpty()) {
            SemLog.d("jdoe", "returned alarms 1");
            return stateAlarms;
        } else {

            SemLog.d("jdoe", "returned alarms");
            return alarms;
        }

    }

    private ArrayList<Alarm> getAlarmsForAMPM(Context context, String time,
            AlarmInfoData takeCommand, int state) {

        Cursor cursor = null;
        // Every alarm is read; matching is done in memory against both readings of the time.
        cursor = context.getContentResolver().query(ALARM_URI, ALARM_PROJECTION, null, null,
                "alarmtime");
        // The time must contain a colon with a numeric hour, or this throws before the cursor is
        // checked.
        String temparr[] = time.split(":");
        int hour = Integer.parseInt(temparr[0]);

        // The hour is shifted by 12: 7 becomes 19, 12 becomes 0, 19 becomes 7.
        if (hour < 12) {
            hour = hour + 12;
        } else if (hour == 12) {
            hour = 0;
        } else {
            hour = hour - 12;
        }

        // The minute text is appended as it is, so "7:30" gives "1930" and "12:15" gives "015",
        // which parses to 15 to match 00:15 stored as 15.
        String otherTime = hour + temparr[1];
        // The time as spoken, without the colon, for example "730".
        String time1 = time.replace(":", "");

        // The cursor is checked only after the time has been parsed.
        if (cursor == null) {
            return null;
        }

        ArrayList<Alarm> alarms = new ArrayList<Alarm>();

        while (cursor.moveToNext()) {
            Alarm alarm = getAlarm(cursor);
            // The stored HHMM value as text, compared below both as a string and as a number.
            String tempTime = Long.toString(cursor.getLong(cursor.getColumnIndexOrThrow("alarmtime")));

            // Only this exact action filters by day; the timespan on/off request takes the branch
            // below.
            if (takeCommand.getActionName().equalsIgnoreCase("Alarms by Timespan Request")) {
                int dayMask = cursor.getInt(cursor.getColumnIndexOrThrow("repeattype"));
                dayMask = getDayMask(dayMask);

                // The day must be one English day name; a null day throws NullPointerException,
                // and an unknown name leaves 0, which matches only alarms with no day bits.
                String queryDay = takeCommand.getDay();
                int day = 0;
                if (queryDay.equalsIgnoreCase("Sunday")) {
                    day = addDayToAlarm(1);
                } else if (queryDay.equalsIgnoreCase("Monday")) {
                    day = addDayToAlarm(2);
                } else if (queryDay.equalsIgnoreCase("Tuesday")) {
                    day = addDayToAlarm(3);
                } else if (queryDay.equalsIgnoreCase("Wednesday")) {
                    day = addDayToAlarm(4);
                } else if (queryDay.equalsIgnoreCase("Thursday")) {
                    day = addDayToAlarm(5);
                } else if (queryDay.equalsIgnoreCase("Friday")) {
                    day = addDayToAlarm(6);
                } else if (queryDay.equalsIgnoreCase("Saturday")) {
                    day = addDayToAlarm(7);
                }
                // The alarm's day mask must equal the single day bit exactly, so an alarm set for
                // Monday and Friday does not match a Monday query.
                if (day != dayMask) {
                    continue;
                }
                try {
                    // Numeric comparison lets "015" match a stored 15.
                    if (Integer.parseInt(tempTime) != Integer.parseInt(otherTime)
                            && Integer.parseInt(tempTime) != Integer.parseInt(time1)) {
                        continue;
                    }
                    alarms.add(alarm);
                } catch (NumberFormatException e) {
                    SemLog.d(TAG, "NumberFormatException " + e.toString());
                }

            } else {

                try {
                    // The alarm is skipped only when neither the string nor the numeric form
                    // matches either reading of the time.
                    if (!tempTime.equalsIgnoreCase(otherTime) && !tempTime.equalsIgnoreCase(time1)
                            && Integer.parseInt(tempTime) != Integer.parseInt(otherTime)
                            && Integer.parseInt(tempTime) != Integer.parseInt(time1)) {
                        continue;
                    }

                    // -1 keeps every time match; 0 or 1 keeps only alarms in that active state.
                    if (state != -1) {
                        if (alarm.getActive() == state) {
                            alarms.add(alarm);
                        }
                    } else {
                        alarms.add(alarm);
                    }

                } catch (NumberFormatException e) {
                    SemLog.d(TAG, "NumberFormatException " + e.toString());
                }
            }

        }

        cursor.close();

        // Empty becomes null, as in the other query helpers.
        if (alarms.isEmpty()) {
            return null;

        } else {

            return alarms;
        }

    }

    // code for bit mask functions to add day/ repeat type to the alarm

    private int addDayToAlarm(int day) {
        // One hex digit per day from Sunday (1) = 0x1000000 down to Saturday (7) = 0x1, the same
        // layout getDayMask extracts from repeattype.
        switch (day) {
        case 1:
            return 0x1000000;
        case 2:
            return 0x100000;
        case 3:
            return 0x10000;
        case 4:
            return 0x1000;
        case 5:
            return 0x100;
        case 6:
            return 0x10;
        case 7:
            return 0x1;

        }
        // A day outside 1 to 7 adds no bit.
        return 0;
    }

    private int getDayMask(int repeatType) {
        // Drops the low nibble and shifts the day bits down, for example 0x1000105 gives 0x100010,
        // which is Monday and Friday.
        return (repeatType & ~0xF) >> 4;
    }

    private boolean isRepeating(int repeatType) {
        // Low nibble 5 means weekly; 1, as set for one-time alarms, gives false.
        return (repeatType & 0xF) == 5;
    }

}
