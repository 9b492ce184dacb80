/*
 * Bridges voice-assistant alarm requests to the clock app's alarm content provider: it reads rows
 * through ALARM_URI and asks for changes mostly by broadcasting clock actions, sometimes also
 * writing the provider directly. dataActionExecutor(Object) dispatches on the action name of the
 * first AlarmInfoData to query helpers that return an AlarmInfoData with matching entries, or to
 * mutating helpers that return null. dataActionExecutor(SVResult) handles delete-all and
 * add/update and fills in the spoken result. A new alarm is added by broadcasting a request,
 * registering AddAlarmResultListener and waiting up to 4000 ms on the static lockObj until the
 * receiver stores the outcome in static fields and sets isValid. The repeattype column packs a
 * repeat kind in its low four bits and one bit per day above them; addDayToAlarm and updateAlarm
 * build it, and getDayMask and isRepeating decode it.
 */
package com.samsung.vsf.database;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.samsung.android.util.SemLog;
import com.samsung.n66parser.R;
import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.datamanager.DataUploadManager;
import com.samsung.vsf.responsehandler.NLUResponseHandler;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.database.NotificationDataConstants;
import com.samsung.vsf.sharedlib.database.UserClickEventDetails;
import com.samsung.vsf.sharedlib.logging.PreloadAppLogging;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Instance fields such as repeatType and mAlarmInfoData persist between calls on the same
 * instance, while the add-alarm handshake state is static and therefore shared by every instance.
 */
public final class AlarmNativeDataHandler implements NativeDataHandler {

    public static final String INTENT_NOTIFY_ALARM_CHANGE = "com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_CHANGE";
    private static final String TABLE_NAME = "alarm";
    private static final String[] ALARM_PROJECTION = new String[] { "_id", "name", "active", "alarmtime", "repeattype", "alerttime",
            "alarmsound" };
    private static final String ALARM_ID = "_id";
    private static final String ALARM_NAME = "name";
    private static final String ALARM_ACTIVE = "active";
    private static final String ALARM_ALARMTIME = "alarmtime";
    private static final String ALARM_REPEATTYPE = "repeattype";
    private static final String ALARM_ALERTTIME = "alerttime";
    private static final String ALARM_SOUNDTYPE = "alarmsound";
    private static final String INTENT_DELETE_ALARM_ACTION = "com.sec.android.clockpackage.DELETE_ALARM";
    private static final String INTENT_DELETE_ALARM_EXTRA = "listitemId";
    private static final String INTENT_EDIT_ALARM_ACTION = "com.sec.android.clockpackage.DIRECT_EDIT_ALARM";
    private static final String INTENT_EDIT_ALARM_EXTRA = "listitemId";
    private static final String INTENT_ACTION_ADD_ALARM_RESULT = "com.sec.android.clockpackage.SVOICE_ADD_ALARM_RESULT";
    private static final String AUTHORITY = "com.samsung.sec.android.clockpackage";
    private static final String TAG = "AlarmNativeDataHandler";
    /**
     * The low four bits of a repeattype value hold the repeat kind; this mask keeps them when new
     * day bits are merged in updateAlarm, and its complement strips them in getDayMask.
     */
    private static final int REPEATING_INCLUSION_MASK = 0xF;
    /**
     * Repeat-kind value that updateAlarm writes for repeating alarms and that isRepeating tests
     * for; non-repeating alarms get 1 instead.
     */
    private static final int WEEKLY_REPEAT_MASK = 0x5;
    /**
     * Clears the repeat-kind bits while keeping the shifted day bits, so that a new kind can be
     * ORed in afterwards.
     */
    private static final int REPEATING_REMOVAL_MASK = 0xFFFFFFF0;
    private int activate = 1;
    private long createTime = -1;
    /**
     * Static cursor used only by getMostRecentlyCreatedAlarm, which closes it in its finally
     * block; it is shared across instances.
     */
    public static Cursor mCursor;
    /**
     * Packed repeattype value built by updateAlarm. Because it is an instance field, any bits that
     * a call does not overwrite carry over from the previous update on the same instance; for
     * example, a call with daymask 0 and a repeat flag other than 0 or 1 leaves the last value
     * unchanged.
     */
    private int repeatType = 0;
    private String stringDisplayTextPatternValue = "";
    private String stringSpokenTextPatternValue = "";
    private String soundUri = "";
    private String alarmName = "";
    /**
     * Parsed request list from the last add in dataActionExecutor(SVResult); that method also
     * returns it as data_object in its response map, including on the delete path.
     */
    private ArrayList<AlarmInfoData> mAlarmInfoData;
    private AddAlarmResultListener addAlarmResultListener;
    /**
     * Outcome of the latest add request, written by AddAlarmResultListener and read by
     * createAlarmIntent after its wait. It is a positive alarm id on success, 0 on timeout or an
     * unknown result, or -1, -2 or -3 for the failure codes the listener maps.
     */
    private static int ALARM_ID_RETURNED = 0;
    private static final Uri ALARM_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
    /**
     * Message for the latest failed add; dataActionExecutor(SVResult) speaks and displays it when
     * the returned id is not positive.
     */
    private static String alarmTTS = "";
    /**
     * Monitor for the add handshake. createAlarmIntent replaces it with a new object on every
     * call, and both the waiting thread and the receiver synchronize on it.
     */
    public static Object lockObj;
    /**
     * Set by the receiver once a result has been stored, and reset by createAlarmIntent after each
     * wait, so each result is consumed by one add only. It also lets the waiter skip wait() when
     * the result arrived first.
     */
    public static boolean isValid = false;

    /**
     * Creates a new alarm through the broadcast handshake and logs the launch; the daymask passed
     * in becomes the alarm_repeat extra. It returns whatever createAlarmIntent returns, so callers
     * must treat 0 or less as failure.
     */
    private int addAlarm(Alarm alarm, Context context, int daymask) {

        int id = createAlarmIntent(alarm, daymask);
        SVoiceLog.info("AlarmNativeDataHandler", "Id of recently created alarm is: " + id);
        PreloadAppLogging.insertLog(context, "com.samsung.voiceserviceplatform", "ALAR", "Launch");

        return (id);

    }

    /**
     * Method to create Intent requesting to add the alarm and to wait for the
     * result broadcast
     * 
     * @param alarm
     *            - Details of the alarm
     * 
     * @return id of the created alarm, or an error code
     */
    private int createAlarmIntent(Alarm alarm, int repeatType) {

        SVoiceLog.info("AlarmNativeDataHandler", "I'm going to create Intent for the asked alarm");

        // A fresh monitor is created per request; the receiver created below synchronizes on this
        // same static field, so it has to be assigned before the receiver can run.
        lockObj = new Object();
        // isRepeating returns 0 for a one-off alarm, and only in that case are a specific-date
        // flag and an alert time sent.
        int everyweekrepeat = alarm.isRepeating();
        long alertTime = alarm.getAlertTime();
        final String ADD_ALARM_RESULT = "com.sec.android.clockpackage.SVOICE_ADD_ALARM_RESULT";
        Intent i = new Intent("com.sec.android.clockpackage.ADD_ALARM");

        // The request's alarm id goes out as svoice_req_id; for new alarms built by
        // addAlarm(AlarmInfoData) it is 0.
        i.putExtra("svoice_req_id", alarm.getId());
        i.putExtra("android.intent.extra.alarm.MESSAGE", alarm.getName());
        i.putExtra("android.intent.extra.alarm.HOUR", alarm.getHour());
        i.putExtra("android.intent.extra.alarm.MINUTES", alarm.getMinute());
        i.putExtra("alarm_everyweekrepeat", everyweekrepeat);
        if (everyweekrepeat == 0) {
            i.putExtra("alarm_specific_date", 1);
            // Calculate alertTime when none was passed
            if (alertTime == 0) {
                // For example, a one-off Friday alarm requested on Friday after its time has
                // passed is placed seven days ahead; see calculateAlertTime.
                alertTime = calculateAlertTime(alarm);
            }
            i.putExtra("alarm_alerttime", alertTime);
        }
        // Carries the day mask in the addDayToAlarm layout, not the packed repeattype form; Monday
        // plus Friday arrives here as 0x100010.
        i.putExtra("alarm_repeat", repeatType);
        i.putExtra("android.intent.extra.alarm.SKIP_UI", true);
        i.putExtra("alarm_activate", true);
        // Lets the broadcast reach the clock package even when that package is in the stopped
        // state, which Android would otherwise skip.
        i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        N66_CommonHandler.getApplicationContext().sendBroadcast(i);

        addAlarmResultListener = new AddAlarmResultListener();

        IntentFilter iF = new IntentFilter();

        iF.addAction(ADD_ALARM_RESULT);

        // The receiver is registered on the application context so that the same context can
        // unregister it, either in onReceive or in the timeout path below.
        N66_CommonHandler.getApplicationContext().registerReceiver(addAlarmResultListener, iF);

        SVoiceLog.info("AlarmNativeDataHandler", "I have registered for receiver");

        synchronized (lockObj) {
            // If the receiver has already run and set isValid, the wait is skipped; otherwise the
            // thread blocks for up to 4000 ms or until onReceive calls notify().
            if (!isValid) {
                try {
                    SVoiceLog.debug(TAG, "Accquired lock at: " + System.currentTimeMillis());
                    SVoiceLog.info("AlarmNativeDataHandler", "waiting for observer call back :( ");
                    lockObj.wait(4000);
                }
                catch (InterruptedException e) {
                    SemLog.d(TAG, "InterruptedException " + e.toString());
                }
                finally {
                    // The receiver unregisters itself when it runs and clears the field. So the
                    // receiver is unregistered here only when no broadcast arrived. Unregistering a
                    // receiver twice makes unregisterReceiver throw IllegalArgumentException, so
                    // exactly one of the two places must do it.
                    if (!isValid) {
                        if (addAlarmResultListener != null) {
                            N66_CommonHandler.getApplicationContext().unregisterReceiver(addAlarmResultListener);
                            addAlarmResultListener = null;
                        }
                        ALARM_ID_RETURNED = 0;
                        alarmTTS = "Alarm not created";
                    }
                }
            }
            // Reset inside the lock in every case so that the next add starts with no pending
            // result; without it, a later timeout would read as success and return a stale id.
            isValid = false;
        }
        // Read after the synchronized block. The receiver writes this field before it takes the
        // lock to set isValid, so the lock makes the write visible here.
        return ALARM_ID_RETURNED;

    }

    /**
     * Method to add alarm to database
     * 
     * @param alarm
     *            - Details of the alarm
     */
    private void addAlarmInDb(Alarm alarm, int repeatType) {
        // Fixed defaults for the provider's other columns are written as they stand; only the
        // time, repeat type, name and sound URI vary with the request.
        int locationActive = 0;
        double latitude = 0.0;
        double longitude = 0.0;
        String locationText = "<null>";
        String map = "<null>";
        int notitype = 0;
        int snzactive = 1;
        int snzduration = 1;
        int snzrepeat = 0 + 2;
        int snzcount = 0;
        int dailybrief = 0 + 1;
        int sbdactive = 0;
        int sbdduration = 0 + 1;
        int sbdtone = 16 - 16;
        int alarmsound = 0;
        int alarmtone = 0 + 16;
        int volume = 0 + 11;
        int sbduri = 0;
        String alertTime;
        // Hours and minutes are zero-padded to two digits, joined and parsed as an int, so 7:05
        // becomes "0705" and is stored as 705 with its leading zero lost.
        String minutes = alarm.getMinute() + "";
        if (minutes.length() <= 1) {
            minutes = "0" + minutes;
        }
        String hours = alarm.getHour() + "";
        if (hours.length() <= 1) {
            hours = "0" + hours;
        }
        alertTime = hours + minutes;
        long alertAtTime = alarm.getAlertTime();
        ContentValues values = new ContentValues();
        // The row is inserted inactive and stamped with the current time as its creation time.
        values.put("active", 0);
        values.put("createtime", System.currentTimeMillis());
        // Calculate the time at which the alarm rings when none was passed
        if (alertAtTime == 0) {
            alertAtTime = calculateAlertTime(alarm);
        }
        values.put("alerttime", alertAtTime);
        values.put("alarmtime", Integer.parseInt(alertTime));
        values.put("notitype", notitype);
        values.put("repeattype", repeatType);
        values.put("snzduration", snzduration);
        values.put("snzactive", snzactive);
        values.put("snzrepeat", snzrepeat);
        values.put("snzcount", snzcount);
        values.put("dailybrief", dailybrief);
        values.put("sbdactive", sbdactive);
        values.put("sbdduration", sbdduration);
        values.put("sbdtone", sbdtone);
        values.put("alarmtone", alarmtone);
        values.put("alarmsound", alarmsound);
        values.put("volume", volume);
        values.put("sbduri", sbduri);
        values.put("alarmuri", soundUri);
        values.put("name", alarm.getName());
        values.put("locationactive", locationActive);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("locationtext", locationText);
        values.put("map", map);
        @SuppressWarnings("unused")
        Uri uri = N66_CommonHandler.getApplicationContext().getContentResolver().insert(ALARM_URI, values);
    }

    /**
     * Method to find the time at which alarm ring for daily and weekly alarms
     * 
     * @param alarm
     * 
     * @return alertTime - time at which the alarm will ring
     */
    private long calculateAlertTime(Alarm alarm) {
        // Returns the epoch milliseconds of the next occurrence of the alarm's weekday and time in
        // the default time zone. The day name has its double quotes removed and is converted by
        // Alarm.convertDayOfWeekToInt; because that result is subtracted from
        // Calendar.DAY_OF_WEEK, it has to use the same Sunday = 1 numbering.
        int hour = alarm.getHour();
        int min = alarm.getMinute();
        int day = Alarm.convertDayOfWeekToInt(alarm.getDay().replace("\"", ""));
        Calendar calendar = Calendar.getInstance();
        // Number of days ahead to the target weekday. With today Wednesday (4) and a Monday (2)
        // target, this gives -2, which becomes 5; a Friday (6) target gives 2, which is kept.
        int diff = day - calendar.get(Calendar.DAY_OF_WEEK);
        // On the same weekday, a time later than now stays today, while an equal or earlier time
        // moves a full week ahead, so the result is never in the past.
        if (diff == 0) {
            if (hour * 60 + min > calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)) {
                diff += 0;
            }
            else {
                diff += 7;
            }
        }
        else if (diff <= 0) {
            diff += 7;
        }
        // The clock fields are overwritten only after the day offset is known; seconds and
        // milliseconds are zeroed so that the result falls exactly on the minute.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, diff);
        return calendar.getTimeInMillis();
    }

    /**
     * Method to update details of an already present alarm
     * 
     * @param alarm
     *            - Details of the alarm
     * @param context
     *            - context of the application
     * @param daymask
     *            - Bit mask of the days of alarm
     */
    private void updateAlarm(Alarm alarm, Context context, int daymask) {
        // Computes a packed repeattype from the daymask and the alarm's repeat flag, writes it
        // through updateAlarmInDb, then broadcasts an edit action with no extras.
        int hours = alarm.getHour();
        int minutes = alarm.getMinute();

        long alarmType = daymask;
        int alarmRepeat = alarm.isRepeating();
        boolean isAlarmActivated = false;
        String val = "";
        if (alarm.getActive() == 1) {
            isAlarmActivated = true;
        }
        val = alarm.getName();
        alarmName = val;
        Calendar c = Calendar.getInstance();

        if (hours != -1 || minutes != -1 || alarmType != 0 || alarmRepeat == 0 || alarmRepeat == 1 || !alarmName.isEmpty()) {
            createTime = c.getTimeInMillis();
        }

        // Day bits go above the low four bits, so daymask 0x100000 (Monday) becomes 0x1000000,
        // ORed onto whatever repeat kind was kept.
        if (alarmType != 0) {
            repeatType &= REPEATING_INCLUSION_MASK;
            repeatType = (int) (repeatType | (alarmType << 4));
        }

        // Repeat flag 0 stores kind 1 and flag 1 stores kind 5; any other value leaves the kind
        // bits untouched. For example, Monday non-repeating ends as 0x1000001, which getDayMask
        // reads back as 0x100000 and isRepeating reads as false.
        if (alarmRepeat == 0) {
            repeatType &= REPEATING_REMOVAL_MASK;
            repeatType |= 1;
        }
        else if (alarmRepeat == 1) {
            repeatType &= REPEATING_REMOVAL_MASK;
            repeatType |= WEEKLY_REPEAT_MASK;
        }

        if (isAlarmActivated) {
            activate = 1;
        }
        else {
            activate = 0;
        }
        Intent i = new Intent(INTENT_EDIT_ALARM_ACTION);
        // The row is written before the edit broadcast goes out, so the broadcast follows the
        // change it announces.
        updateAlarmInDb(alarm, repeatType);
        N66_CommonHandler.getApplicationContext().sendBroadcast(i);
        PreloadAppLogging.insertLog(context, "com.samsung.voiceserviceplatform", "ALAR", "Change");
    }

    /**
     * Method to update entry in database with the given alarm
     * 
     * @param alarm
     *            - Details of the alarm
     * @param repeatType
     *            - Bit mask of the days of alarm
     */
    private void updateAlarmInDb(Alarm alarm, int repeatType) {
        // Rewrites the time, alert time, repeat type and name of the row whose _id matches the
        // alarm's id. The alert time is always recomputed from the alarm's day, even for repeating
        // alarms. alarmtime uses the same padded HHMM-to-int form as inserts, so 23:09 becomes
        // 2309.
        String minutes = alarm.getMinute() + "";
        if (minutes.length() <= 1) {
            minutes = "0" + minutes;
        }
        String hours = alarm.getHour() + "";
        if (hours.length() <= 1) {
            hours = "0" + hours;
        }
        String alarmTime = hours + minutes;
        ContentValues values = new ContentValues();
        values.put("alerttime", calculateAlertTime(alarm));
        values.put("alarmtime", Integer.parseInt(alarmTime));
        values.put("repeattype", repeatType);
        values.put("name", alarm.getName());
        // The selection is built by concatenating the integer id, with no selection arguments.
        N66_CommonHandler.getApplicationContext().getContentResolver().update(ALARM_URI, values, "_id = " + alarm.getId(), null);
    }

    /**
     * Method to find the next alarm to ring in the database, skipping missed
     * alarms unless there are only missed ones
     * 
     * @return Alarm - A reference to the next alarm
     */
    private Alarm getNextAlarm() {
        // Rows are sorted by ascending alerttime, so rows holding -1 (the value getMissedAlarms
        // treats as missed) come first. The loop skips them and returns the first row with a real
        // alert time; if every row is -1, the first row is returned instead.
        Cursor cur = null;
        try {
            cur = N66_CommonHandler.getApplicationContext().getContentResolver()
                    .query(ALARM_URI, ALARM_PROJECTION, null, null, "alerttime ASC");
            // An empty table yields null; a null cursor falls through to the final return null.
            if (cur != null && cur.getCount() == 0) {
                return null;
            }
            boolean doWeHaveAnyManual = false;
            if (cur != null) {
                while (cur.moveToNext()) {
                    Long alerttime = cur.getLong(cur.getColumnIndexOrThrow("alerttime"));
                    if (alerttime != -1) {
                        doWeHaveAnyManual = true;
                        // getAlarm reads the current row before the finally block closes the
                        // cursor, which is why returning from inside the loop works.
                        return getAlarm(cur);
                    }
                }
            }
            // Reached only when no row had a real alert time, because the loop returns on the
            // first one it finds.
            if (!doWeHaveAnyManual) {
                if (cur != null) {
                    cur.moveToFirst();
                    return getAlarm(cur);
                }
            }
        }
        catch (SQLiteException e) {
            SemLog.d(TAG, "SQLiteException " + e.toString());
            return null;
        }
        finally {
            if (cur != null) {
                cur.close();
            }
        }
        return null;
    }

    /**
     * Method to turn on an alarm
     * 
     * @param alarm
     *            - The details of the alarm
     * @param context
     *            - context of the application
     * 
     */
    public void turnOnAlarm(Alarm alarm, Context context) {
        // Writes active = 1 directly to the provider, then broadcasts an edit and a change
        // notification. If the update fails, the exception is logged and the broadcasts are still
        // sent.
        ContentValues values = new ContentValues();
        values.put("active", true);
        try {
            context.getContentResolver().update(ALARM_URI, values, "_id = " + alarm.getId(), null);
        }
        catch (Exception e) {
            SemLog.d(TAG, "Exception " + e.toString());
        }
        broadcastToTurnOnAlarm(alarm, context);
    }

    /**
     * Method which broadcast intent to turn on an alarm
     * 
     * @param alarm
     *            - The details of the alarm
     * @param context
     *            - context of the application
     * 
     */
    private void broadcastToTurnOnAlarm(Alarm alarm, Context context) {
        // The edit broadcast carries the id and the new state; the notify-change broadcast carries
        // no extras and is sent through the caller's context.
        Intent i = new Intent(INTENT_EDIT_ALARM_ACTION);
        i.putExtra(INTENT_EDIT_ALARM_EXTRA, alarm.getId());
        i.putExtra("alarm_activate", true);
        N66_CommonHandler.getApplicationContext().sendBroadcast(i);

        Intent notifyAlarmChange = new Intent(INTENT_NOTIFY_ALARM_CHANGE);
        context.sendBroadcast(notifyAlarmChange);
    }

    /**
     * Method to turn off an alarm
     * 
     * @param alarm
     *            - The details of the alarm
     * @param context
     *            - context of the application
     * 
     */
    public void turnOffAlarm(Alarm alarm, Context context) {
        // Mirror of turnOnAlarm that writes active = 0 and broadcasts the deactivated state.
        ContentValues values = new ContentValues();
        values.put("active", false);
        try {
            context.getContentResolver().update(ALARM_URI, values, "_id = " + alarm.getId(), null);
        }
        catch (Exception e) {
            SemLog.d(TAG, "Exception " + e.toString());
        }
        broadcastToTurnOffAlarm(alarm, context);
    }

    /**
     * Method to broadcast intent to turn off an alarm
     * 
     * @param alarm
     *            - Details of the alarm
     * @param context
     *            - context of the application
     */
    private void broadcastToTurnOffAlarm(Alarm alarm, Context context) {
        Intent i = new Intent(INTENT_EDIT_ALARM_ACTION);
        i.putExtra(INTENT_EDIT_ALARM_EXTRA, alarm.getId());
        i.putExtra("alarm_activate", false);
        N66_CommonHandler.getApplicationContext().sendBroadcast(i);

        Intent notifyAlarmChange = new Intent(INTENT_NOTIFY_ALARM_CHANGE);
        context.sendBroadcast(notifyAlarmChange);
    }

    /**
     * Method which returns list of all the alarms
     * 
     * @param context
     *            - context of the application
     * @param alarmQueryObject
     *            - query object to get particular alarm
     * @return alarmList - ArrayList of all the alarms which meet the query
     */
    private ArrayList<Alarm> getAlarms(Context context, AlarmQueryObject alarmQueryObject, String where) {
        // Queries all rows, or only those matching where, in alarmtime order, and keeps the ones
        // the AlarmQueryObject accepts. It returns null both for a null cursor and when nothing
        // matches, never an empty list, so callers check for null.
        Cursor cur;
        if (where == null) {
            cur = context.getContentResolver().query(ALARM_URI, ALARM_PROJECTION, null, null, "alarmtime ASC");
        }
        else {
            cur = context.getContentResolver().query(ALARM_URI, ALARM_PROJECTION, where, null, "alarmtime ASC");
        }
        if (cur == null) {
            return null;
        }
        ArrayList<Alarm> alarms = new ArrayList<Alarm>();
        while (cur.moveToNext()) {
            Alarm alarm = getAlarm(cur);
            if (alarmQueryObject.matches(alarm)) {
                alarms.add(alarm);
            }
        }
        cur.close();

        if (!alarms.isEmpty()) {
            return alarms;
        }
        else {
            return null;
        }
    }

    /**
     * Method returning list of alarms Used when we have to check the status(on
     * or off) of the alarms
     * 
     * @param context
     *            - The context of the application
     * @param alarmQueryObject
     *            - query object to get particular alarm
     * @param where
     *            - the where clause for cursor query
     * @return the matching alarms in the given state, else the first matching
     *         alarm in the other state, else null
     */
    private ArrayList<Alarm> getAlarmsForOnOff(Context context, AlarmQueryObject alarmQueryObject, String where, int active) {
        // Splits matches by state. Alarms whose active value equals the requested one are returned
        // in alarmtime order; if there are none, a one-element list holding the earliest match in
        // the other state is returned, so callers must check getActive() to tell the cases apart.
        // For example, asking for On when two matching alarms are both off returns only the first
        // off alarm.
        Cursor cur;
        if (where == null) {
            cur = context.getContentResolver().query(ALARM_URI, ALARM_PROJECTION, null, null, "alarmtime ASC");
        }
        else {
            cur = context.getContentResolver().query(ALARM_URI, ALARM_PROJECTION, where, null, "alarmtime ASC");
        }
        if (cur == null) {
            return null;
        }
        ArrayList<Alarm> alarms1 = new ArrayList<Alarm>();
        ArrayList<Alarm> alarms = new ArrayList<Alarm>();
        while (cur.moveToNext()) {
            Alarm alarm = getAlarm(cur);
            if (alarmQueryObject.matches(alarm)) {
                if (alarm.getActive() == active) {
                    alarms.add(alarm);
                }
                else {
                    if (alarms1.isEmpty()) {
                        alarms1.add(alarm);
                    }
                }

            }
        }
        cur.close();

        if (alarms.isEmpty() && alarms1.isEmpty()) {
            return null;
        }
        else if (alarms.isEmpty()) {
            SemLog.d("alex", "returned alarms 1");
            return alarms1;
        }
        else {
            SemLog.d("alex", "returned alarms");
            return alarms;
        }

    }

    /**
     * Maps a day number 1..7 (Sunday first, as in Calendar.DAY_OF_WEEK) to one bit per hex digit,
     * from Sunday 0x1000000 down to Saturday 0x1, so that several days can be ORed into one mask.
     * Any other value gives 0.
     */
    private int addDayToAlarm(int dayvalue) {
        int daymask = 0x0;
        switch (dayvalue) {
            case 1:
                daymask |= 0x1000000;
                break;
            case 2:
                daymask |= 0x100000;
                break;
            case 3:
                daymask |= 0x10000;
                break;
            case 4:
                daymask |= 0x1000;
                break;
            case 5:
                daymask |= 0x100;
                break;
            case 6:
                daymask |= 0x10;
                break;
            case 7:
                daymask |= 0x1;
                break;
            default:
        }
        return daymask;
    }

    /**
     * Finds alarms set for this exact minute on today's weekday by comparing the stored alarmtime
     * as text. The current time is the hour plus a zero-padded minute, with the hour left unpadded
     * to match Long.toString of the stored int; 7:05 gives "705".
     */
    private ArrayList<Alarm> getAlarmsForNotification(Context context) {
        Cursor cur = context.getContentResolver().query(ALARM_URI, ALARM_PROJECTION, null, null, "alarmtime");
        if (cur == null) {
            return null;
        }
        ArrayList<Alarm> alarms = new ArrayList<Alarm>();
        Calendar c1 = Calendar.getInstance();
        String hour = Integer.toString(c1.get(Calendar.HOUR_OF_DAY));
        String min = Integer.toString(c1.get(Calendar.MINUTE));
        int day = c1.get(Calendar.DAY_OF_WEEK);
        int daymask1 = addDayToAlarm(day);
        String time;
        if (min.length() == 1) {
            time = hour + "0" + min;
        }
        else {
            time = hour + min;
        }

        while (cur.moveToNext()) {
            String time1;
            int daymask;
            Alarm alarm = getAlarm(cur);
            time1 = Long.toString(cur.getLong(cur.getColumnIndexOrThrow("alarmtime")));
            // The row's day bits must equal exactly today's single bit, so an alarm set for
            // several days does not match here.
            daymask = getDayMask(cur.getInt(cur.getColumnIndexOrThrow("repeattype")));

            if (time.equalsIgnoreCase(time1) && daymask == daymask1) {
                alarms.add(alarm);
            }

        }
        cur.close();

        if (!alarms.isEmpty()) {
            return alarms;
        }
        else {
            return null;
        }
    }

    /**
     * Method which returns list of all the matching alarms Used when we have to
     * convert 12 hour time to 24 hour
     * 
     * @param context
     *            - context of the application
     * @param time
     * @param alarmobject
     *            - obj containing action called by user
     * @return alarmList - ArrayList of all the alarms which meet the query
     */
    private ArrayList<Alarm> getAlarmsForAMPM(Context context, String time, AlarmInfoData alarmobject, int active) {
        // Looks up alarms for a spoken time whose AM/PM is ambiguous by matching both readings
        // with the hour flipped. 7:30 gives temp1 "1930" and temp2 "730"; 12:15 gives "015" and
        // "1215"; 19:00 gives "700" and "1900". The time must contain a colon, or temp[1] does not
        // exist.
        Cursor cur = context.getContentResolver().query(ALARM_URI, ALARM_PROJECTION, null, null, "alarmtime");
        String temp1, temp2;
        int daymask;
        String[] temp = time.split(":");
        int hour = Integer.parseInt(temp[0]);
        if (hour < 12) {
            hour = hour + 12;
        }
        else if (hour == 12) {
            hour = 0;
        }
        else {
            hour = hour - 12;
        }
        temp1 = hour + temp[1];
        temp2 = time.replace(":", "");
        if (cur == null) {
            return null;
        }
        ArrayList<Alarm> alarms = new ArrayList<Alarm>();
        while (cur.moveToNext()) {
            Alarm alarm = getAlarm(cur);
            // The stored alarmtime is an int without leading zeros, so "015" never equals "15" as
            // text; the numeric comparisons below catch that case.
            String time1 = Long.toString(cur.getLong(cur.getColumnIndexOrThrow("alarmtime")));

            // Timespan requests must also carry exactly the requested weekday's bit. An unknown
            // day name leaves alarmday at 0, which matches only rows with no day bits.
            if (alarmobject.getActionName().equalsIgnoreCase("Alarms by Timespan Request")) {
                daymask = getDayMask(cur.getInt(cur.getColumnIndexOrThrow("repeattype")));
                String val = alarmobject.getDay();
                int alarmday = 0;
                if (val.equalsIgnoreCase("Sunday")) {
                    alarmday |= addDayToAlarm(1);
                }
                else if (val.equalsIgnoreCase("Monday")) {
                    alarmday |= addDayToAlarm(2);
                }
                else if (val.equalsIgnoreCase("Tuesday")) {
                    alarmday |= addDayToAlarm(3);
                }
                else if (val.equalsIgnoreCase("Wednesday")) {
                    alarmday |= addDayToAlarm(4);
                }
                else if (val.equalsIgnoreCase("Thursday")) {
                    alarmday |= addDayToAlarm(5);
                }
                else if (val.equalsIgnoreCase("Friday")) {
                    alarmday |= addDayToAlarm(6);
                }
                else if (val.equalsIgnoreCase("Saturday")) {
                    alarmday |= addDayToAlarm(7);
                }
                try {
                    if (alarmday == daymask && (Integer.parseInt(time1) == Integer.parseInt(temp1) || Integer.parseInt(time1) == Integer.parseInt(temp2))) {
                        alarms.add(alarm);
                    }
                }
                catch (NumberFormatException e) {
                    SemLog.d(TAG, "NumberFormatException " + e.toString());
                }
            }
            else {
                try {
                    if (time1.equalsIgnoreCase(temp1) || time1.equalsIgnoreCase(temp2)
                            || (Integer.parseInt(time1) == Integer.parseInt(temp1) || Integer.parseInt(time1) == Integer.parseInt(temp2))) {
                        // An active value of -1 accepts either state; any other value keeps only
                        // rows in that state.
                        if (active != -1) {
                            if (alarm.getActive() == active)
                                alarms.add(alarm);
                        }
                        else
                            alarms.add(alarm);
                    }
                }
                catch (NumberFormatException e) {
                    SemLog.d(TAG, "NumberFormatException " + e.toString());
                }
            }

        }
        cur.close();

        if (!alarms.isEmpty()) {
            return alarms;
        }
        else {
            return null;
        }
    }

    /**
     * Method to get information about alarm from query Cursor
     * 
     * @param cur
     *            - cursor to db
     * @return Alarm - Reference to the alarm
     */
    private Alarm getAlarm(Cursor cur) {
        // Builds an Alarm from the cursor's current row without moving the cursor. Rows with
        // alerttime -1 get a single-day mask for their next occurrence instead of the days stored
        // in repeattype.
        Alarm alarm = new Alarm();
        alarm.setName(cur.getString(cur.getColumnIndexOrThrow("name")));
        alarm.setActive(cur.getInt(cur.getColumnIndexOrThrow("active")));
        String time = cur.getString(cur.getColumnIndexOrThrow("alarmtime"));
        alarm.setTime(time);
        Long alerttime = cur.getLong(cur.getColumnIndexOrThrow("alerttime"));
        alarm.setAlertTime(alerttime);
        if (alerttime == -1) {

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            int hh = calendar.get(Calendar.HOUR_OF_DAY);
            int mm = calendar.get(Calendar.MINUTE);
            int timeformat = Integer.parseInt(time);
            // Now is compared in HHMM form: at 08:15 (815), an alarm at 700 has already passed
            // today, so tomorrow's weekday is used, while an alarm at 900 stays today.
            if (((hh * 100) + mm) >= timeformat) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
            int log1 = 0;
            int other = 0;
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            // The bits here sit one hex digit higher than those of addDayToAlarm, matching the
            // stored repeattype layout; getDayMask shifts them back, so Sunday 0x10000000 becomes
            // 0x1000000. The same call removes the low bit held in log1.
            switch (day) {
                case Calendar.SUNDAY:
                    log1 |= 0x1;
                    other |= 0x10000000;
                    break;
                case Calendar.MONDAY:
                    other |= 0x1000000;
                    log1 |= 0x1;
                    break;
                case Calendar.TUESDAY:
                    other |= 0x100000;
                    log1 |= 0x1;
                    break;
                case Calendar.WEDNESDAY:
                    other |= 0x10000;
                    log1 |= 0x1;
                    break;
                case Calendar.THURSDAY:
                    other |= 0x1000;
                    log1 |= 0x1;
                    break;
                case Calendar.FRIDAY:
                    other |= 0x100;
                    log1 |= 0x1;
                    break;
                case Calendar.SATURDAY:
                    other |= 0x10;
                    log1 |= 0x1;
                    break;
            }
            SVoiceLog.info(TAG, "day is: " + day);

            alarm.setDayMask(getDayMask(other | log1));

        }
        else {
            alarm.setDayMask(getDayMask(cur.getInt(cur.getColumnIndexOrThrow("repeattype"))));
        }
        alarm.setId(cur.getInt(cur.getColumnIndexOrThrow("_id")));
        // The repeating flag comes from the low four bits of repeattype, for missed alarms as
        // well.
        alarm.setRepeating(isRepeating(cur.getInt(cur.getColumnIndexOrThrow("repeattype"))) ? 1 : 0);
        alarm.setAlarmType(cur.getString(cur.getColumnIndexOrThrow("alarmsound")));

        return alarm;
    }

    /**
     * Drops the repeat-kind bits and shifts the day bits down to the addDayToAlarm layout;
     * 0x1000005 gives 0x100000 (Monday).
     */
    private int getDayMask(int repeatTypeColumnValue) {
        return ((repeatTypeColumnValue & (~(REPEATING_INCLUSION_MASK))) >> 4);
    }

    /**
     * True only when the kind bits equal 5, the value updateAlarm writes for repeating alarms;
     * 0x1000001 gives false.
     */
    private boolean isRepeating(int repeatTypeColumnValue) {
        return (repeatTypeColumnValue & REPEATING_INCLUSION_MASK) == 5;
    }

    // Filling different fields to check which kind of alarm is called by the
    // user

    public Object dataActionExecutor(Object data) {
        // Dispatches on the action name of the first list element, compared case-insensitively;
        // only the list actions read later elements. Query actions return an AlarmInfoData with
        // the action name and the matching entries, which are null when nothing matches; actions
        // that change alarms fall through and return null. The first branch whose name matches
        // handles the request.
        ArrayList<AlarmInfoData> list = (ArrayList<AlarmInfoData>) data;
        AlarmInfoData alarmobject = list.get(0);
        String action = alarmobject.getActionName();
        Context context = N66_CommonHandler.getApplicationContext();
        SVoiceLog.debug("SVoiceProfiling", "Native App Interacted :: " + System.currentTimeMillis());
        if (action.equalsIgnoreCase("Save Alarm")) {
            // Insert into db
            addAlarm(alarmobject);
        }
        else if (action.equalsIgnoreCase("Delete All Alarms - Confirmed")) {
            // Delete all data from db
            deleteAlarms();
        }
        else if (action.equalsIgnoreCase("Check Alarm Time and Name Request")) {
            AlarmInfoData alarmInfoData = new AlarmInfoData();
            alarmInfoData.setActionName(action);
            AlarmQueryObject alarmQueryObject = new AlarmQueryObject();
            // Day and time are passed as given, without the emptiness checks that the list
            // requests apply.
            alarmQueryObject.setDayMask(alarmobject.getDay());
            alarmQueryObject.setTime(alarmobject.getTime());
            String where = null;
            alarmInfoData.setEntries(getAlarms(context, alarmQueryObject, where));
            return alarmInfoData;
        }
        else if (action.equalsIgnoreCase("Alarms Request") || action.equalsIgnoreCase("Alarms Current List Request")) {
            AlarmInfoData alarmInfoData = new AlarmInfoData();
            alarmInfoData.setActionName(action);
            AlarmQueryObject alarmQueryObject = new AlarmQueryObject();
            String where = null;
            // A null or empty day, time or name leaves that criterion unset on the query.
            if ((alarmobject.getDay() != null) && (!alarmobject.getDay().equalsIgnoreCase(""))) {
                alarmQueryObject.setDayMask(alarmobject.getDay());
            }
            if ((alarmobject.getTime() != null) && (!alarmobject.getTime().equalsIgnoreCase(""))) {
                alarmQueryObject.setTime(alarmobject.getTime());
            }
            if ((alarmobject.getName() != null) && (!alarmobject.getName().equalsIgnoreCase(""))) {
                where = nameQueryBuilder(alarmobject).toString();
            }
            // When AM/PM is ambiguous, the time-based lookup replaces the query object, so the day
            // and name filters built above are not applied and either state is accepted.
            if (alarmobject.getAmpmambiguous() == 1)
                alarmInfoData.setEntries(getAlarmsForAMPM(context, alarmobject.getTime(), alarmobject, -1));
            else
                alarmInfoData.setEntries(getAlarms(context, alarmQueryObject, where));
            return alarmInfoData;
        }
        else if (action.equalsIgnoreCase("Alarms On Off Request")) {
            AlarmInfoData alarmInfoData = new AlarmInfoData();
            alarmInfoData.setActionName(action);
            AlarmQueryObject alarmQueryObject = new AlarmQueryObject();
            String where = null;
            if ((alarmobject.getDay() != null) && (!alarmobject.getDay().equalsIgnoreCase(""))) {
                alarmQueryObject.setDayMask(alarmobject.getDay());
            }
            if ((alarmobject.getTime() != null) && (!alarmobject.getTime().equalsIgnoreCase(""))) {
                alarmQueryObject.setTime(alarmobject.getTime());
            }
            if ((alarmobject.getName() != null) && (!alarmobject.getName().equalsIgnoreCase(""))) {
                where = nameQueryBuilder(alarmobject).toString();
            }
            int active;
            // Any state other than On, including Off, is treated as 0.
            if (alarmobject.getState().equalsIgnoreCase("On")) {
                active = 1;
            }
            else {
                active = 0;
            }

            if (alarmobject.getAmpmambiguous() == 1) {
                alarmInfoData.setEntries(getAlarmsForAMPM(context, alarmobject.getTime(), alarmobject, active));
            }
            else {
                alarmInfoData.setEntries(getAlarmsForOnOff(context, alarmQueryObject, where, active));
            }
            return alarmInfoData;
        }
        else if (action.equalsIgnoreCase("Alarms By Day Request")) {
            AlarmInfoData alarmInfoData = new AlarmInfoData();
            alarmInfoData.setActionName(action);
            alarmInfoData.setDay(alarmobject.getDay());
            AlarmQueryObject alarmQueryObject = new AlarmQueryObject();
            alarmQueryObject.setDayMask(alarmobject.getDay());
            alarmInfoData.setEntries(getAlarms(context, alarmQueryObject, null));
            return alarmInfoData;
        }
        else if (action.equalsIgnoreCase("Alarms by Timespan Request")) {
            AlarmInfoData alarmInfoData = new AlarmInfoData();
            alarmInfoData.setActionName(action);
            AlarmQueryObject alarmQueryObject = new AlarmQueryObject();
            // Ambiguous AM/PM uses getTimeForAMPM and ignores both the time span and the date.
            if (alarmobject.getAmpmambiguous() == 1) {
                alarmInfoData.setEntries(getAlarmsForAMPM(context, alarmobject.getTimeForAMPM(), alarmobject, -1));
                return alarmInfoData;
            }
            else {
                String whereClause = timeSpanQueryBuilder(alarmobject).toString();
                // With a date, the filter becomes the weekend mask when the start date is a
                // Saturday or Sunday and the weekday mask otherwise. The time clause is empty in
                // that case.
                if (alarmobject.getUseDate() == 1) {
                    Calendar mCal = Calendar.getInstance();
                    mCal.setTimeInMillis(alarmobject.getStartDateInMillis());
                    if (mCal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || mCal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                        alarmQueryObject.setWeekendMask();
                    }
                    else {
                        alarmQueryObject.setWeekdaysMask();
                    }
                }
                alarmInfoData.setEntries(getAlarms(context, alarmQueryObject, whereClause));
                return alarmInfoData;
            }
        }
        else if (action.equalsIgnoreCase("Alarms by Timespan On Off Request")) {
            AlarmInfoData alarmInfoData = new AlarmInfoData();
            alarmInfoData.setActionName(action);
            AlarmQueryObject alarmQueryObject = new AlarmQueryObject();
            if (alarmobject.getAmpmambiguous() == 1) {
                alarmInfoData.setEntries(getAlarmsForAMPM(context, alarmobject.getTimeForAMPM(), alarmobject, -1));
                return alarmInfoData;
            }
            else {
                String where = timeSpanQueryBuilder(alarmobject).toString();
                int active;
                if (alarmobject.getState().equalsIgnoreCase("On")) {
                    active = 1;
                }
                else {
                    active = 0;
                }
                if (alarmobject.getUseDate() == 1) {
                    Calendar mCal = Calendar.getInstance();
                    mCal.setTimeInMillis(alarmobject.getStartDateInMillis());
                    // Fetch and set whether weekdays/ weekendays
                    if (mCal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || mCal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                        alarmQueryObject.setWeekendMask();
                    }
                    else {
                        alarmQueryObject.setWeekdaysMask();
                    }
                }
                alarmInfoData.setEntries(getAlarmsForOnOff(context, alarmQueryObject, where, active));
                return alarmInfoData;
            }
        }
        else if (action.equalsIgnoreCase("Missed Alarms Request")) {
            AlarmInfoData alarmInfoData = new AlarmInfoData();
            alarmInfoData.setActionName(action);
            alarmInfoData.setEntries(getMissedAlarms(context));
            return alarmInfoData;
        }
        else if (action.equalsIgnoreCase("Next Alarm Request")) {
            // The next alarm is found first and then fetched again by id through getAlarms, so the
            // reply carries a list shaped like the other queries; when there is no alarm, the
            // entries are null.
            Alarm mAlarm = getNextAlarm();
            int alarmId;
            if (mAlarm != null) {
                alarmId = mAlarm.getId();
            }
            else {
                AlarmInfoData alarmInfoData = new AlarmInfoData();
                alarmInfoData.setActionName(action);
                alarmInfoData.setEntries(null);
                return alarmInfoData;
            }
            AlarmInfoData alarmInfoData = new AlarmInfoData();
            alarmInfoData.setActionName(action);
            AlarmQueryObject alarmQueryObject = new AlarmQueryObject();
            alarmQueryObject.setID(alarmId);
            alarmInfoData.setEntries(getAlarms(context, alarmQueryObject, null));
            return alarmInfoData;
        }
        else if (action.equalsIgnoreCase("Turn Off Alarm") || action.equalsIgnoreCase("Alarms On Off Request")) {
            Alarm mAlarm = new Alarm();
            // A missing or empty id leaves the Alarm's default id, which then goes into the update
            // selection and the broadcasts.
            if (alarmobject.getId() != null && !alarmobject.getId().isEmpty()) {
                mAlarm.setId(Integer.parseInt(alarmobject.getId()));
            }
            turnOffAlarm(mAlarm, context);
        }
        else if (action.equalsIgnoreCase("Turn On Alarm") || action.equalsIgnoreCase("Confirm Activate Alarm - Confirm")) {
            Alarm mAlarm = new Alarm();
            if (alarmobject.getId() != null && !alarmobject.getId().isEmpty()) {
                mAlarm.setId(Integer.parseInt(alarmobject.getId()));
            }
            turnOnAlarm(mAlarm, context);
        }
        else if (action.equalsIgnoreCase("Change Time Request") || action.equalsIgnoreCase("Check Alarm Time Request")) {
            AlarmInfoData alarmInfoData = new AlarmInfoData();
            alarmInfoData.setActionName(action);
            AlarmQueryObject alarmQueryObject = new AlarmQueryObject();
            alarmQueryObject.setDayMask(alarmobject.getDay());
            alarmQueryObject.setTime(alarmobject.getTime());
            String where = null;
            alarmInfoData.setEntries(getAlarms(context, alarmQueryObject, where));
            return alarmInfoData;
        }
        else if (action.equalsIgnoreCase("Check Alarm Name Request")) {
            AlarmInfoData alarmInfoData = new AlarmInfoData();
            alarmInfoData.setActionName(action);
            AlarmQueryObject alarmQueryObject = new AlarmQueryObject();
            // The request's name must be non-null here, because nameQueryBuilder reads it without
            // a check.
            String where = nameQueryBuilder(alarmobject).toString();
            alarmInfoData.setEntries(getAlarms(context, alarmQueryObject, where));
            return alarmInfoData;
        }
        else if (action.equalsIgnoreCase("All Alarms On")) {
            AlarmQueryObject alarmQueryObject = new AlarmQueryObject();
            // Alarms are switched on one at a time, so this writes the provider once and sends two
            // broadcasts per alarm.
            ArrayList<Alarm> allAlarms = getAlarms(context, alarmQueryObject, null);
            if (allAlarms != null) {
                for (Alarm alarmEntry : allAlarms) {
                    turnOnAlarm(alarmEntry, context);
                }
            }
        }
        else if (action.equalsIgnoreCase("All Alarms Off")) {
            AlarmQueryObject alarmQueryObject = new AlarmQueryObject();
            ArrayList<Alarm> allAlarms = getAlarms(context, alarmQueryObject, null);
            if (allAlarms != null) {
                for (Alarm alarmEntry : allAlarms) {
                    turnOffAlarm(alarmEntry, context);
                }
            }

        }
        else if (action.equalsIgnoreCase("Delete Alarm - Confirmed")) {
            // The deletion itself is left to the clock app through the delete broadcast; the
            // change notification is sent before that broadcast.
            if (alarmobject.getId() != null && !alarmobject.getId().isEmpty()) {
                int id = Integer.parseInt(alarmobject.getId());
                Intent notifyAlarmChange = new Intent(INTENT_NOTIFY_ALARM_CHANGE);
                context.sendBroadcast(notifyAlarmChange);
                SVoiceLog.info("AlarmNativeDataHandler", "Id sent is" + id);
                Intent i = new Intent(INTENT_DELETE_ALARM_ACTION);
                i.putExtra(INTENT_DELETE_ALARM_EXTRA, id);
                context.sendBroadcast(i);
            }
        }
        else if (action.equalsIgnoreCase("Alarms AM PM Request")) {
            AlarmInfoData alarmInfoData = new AlarmInfoData();
            alarmInfoData.setActionName(action);
            if (alarmobject.getAmpmambiguous() == 1) {
                alarmInfoData.setEntries(getAlarmsForAMPM(context, alarmobject.getTime(), alarmobject, -1));
                return alarmInfoData;
            }
            else {
                AlarmQueryObject alarmQueryObject = new AlarmQueryObject();
                String where = null;
                if ((alarmobject.getDay() != null) && (!alarmobject.getDay().equalsIgnoreCase(""))) {
                    alarmQueryObject.setDayMask(alarmobject.getDay());
                }
                if ((alarmobject.getTime() != null) && (!alarmobject.getTime().equalsIgnoreCase(""))) {
                    alarmQueryObject.setTime(alarmobject.getTime());
                }
                if ((alarmobject.getName() != null) && (!alarmobject.getName().equalsIgnoreCase(""))) {
                    where = nameQueryBuilder(alarmobject).toString();
                }
                alarmInfoData.setEntries(getAlarms(context, alarmQueryObject, where));
                return alarmInfoData;
            }
        }
        else if (action.equalsIgnoreCase("Alarms Status Request")) {
            AlarmInfoData alarmInfoData = new AlarmInfoData();
            alarmInfoData.setActionName(action);
            alarmInfoData.setAllAlarmStatus(getAllAlarmsStatus(context));
            return alarmInfoData;
        }
        // These are for Widget
        else if (action.equalsIgnoreCase("Widget Turn On Alarm")) {
            Alarm mAlarm = new Alarm();
            if (alarmobject.getId() != null && !alarmobject.getId().isEmpty()) {
                mAlarm.setId(Integer.parseInt(alarmobject.getId()));
            }
            turnOnAlarm(mAlarm, context);
        }
        else if (action.equalsIgnoreCase("Widget Turn Off Alarm")) {
            Alarm mAlarm = new Alarm();
            if (alarmobject.getId() != null && !alarmobject.getId().isEmpty()) {
                mAlarm.setId(Integer.parseInt(alarmobject.getId()));
            }
            turnOffAlarm(mAlarm, context);
        }
        else if (action.equalsIgnoreCase("Turn On All List Alarms")) {
            // Every list element carries an id. The same Alarm object is reused with only its id
            // changed on each pass, and a non-numeric id throws NumberFormatException.
            int size = list.size();
            Alarm mAlarm = new Alarm();
            for (int i = 0; i < size; i++) {
                SVoiceLog.info("AlarmNativeDataHandler", "ID is: " + list.get(i).getId());
                mAlarm.setId(Integer.parseInt(list.get(i).getId()));
                turnOnAlarm(mAlarm, context);
            }
        }
        else if (action.equalsIgnoreCase("Turn Off All List Alarms")) {
            int size = list.size();
            Alarm mAlarm = new Alarm();
            for (int i = 0; i < size; i++) {
                SVoiceLog.info("AlarmNativeDataHandler", "ID is: " + list.get(i).getId());
                mAlarm.setId(Integer.parseInt(list.get(i).getId()));
                turnOffAlarm(mAlarm, context);
            }
        }
        // widget implementation ENDS
        return null;
    }

    /**
     * Deletes all the alarms by: 1. Building query object 2. Calling broadcast
     * to delete all 3. Logging
     */
    private void deleteAlarms() {
        // Sends one delete broadcast per existing alarm, reusing a single Intent whose id extra is
        // overwritten before each send; nothing is sent when there are no alarms.
        Context context = N66_CommonHandler.getApplicationContext();
        AlarmQueryObject query = new AlarmQueryObject();
        ArrayList<Alarm> allAlarms = getAlarms(context, query, null);
        Intent i = new Intent(INTENT_DELETE_ALARM_ACTION);
        if (allAlarms != null) {
            for (Alarm alarmEntry : allAlarms) {
                i.putExtra(INTENT_DELETE_ALARM_EXTRA, alarmEntry.getId());
                context.sendBroadcast(i);
                PreloadAppLogging.insertLog(context, "com.samsung.voiceserviceplatform", "ALAR", "Delete");
            }
        }
    }

    /**
     * Adds the alarm to plaftform Calls methods in the platform to add.
     * 
     * @param alarmInfoData
     *            - Alarm data object to set the properties required by the
     *            platform
     * @return id of the alarm
     */
    private int addAlarm(AlarmInfoData alarmInfoData) {
        // A request with an id updates that alarm; one without an id creates a new alarm through
        // the broadcast handshake. Day names are split on single spaces and unknown words are
        // ignored, so "Monday Friday" gives 0x100000 | 0x10 = 0x100010.
        int id;
        if (alarmInfoData.getId() != null && !alarmInfoData.getId().isEmpty()) {
            Alarm alarm;
            String val = null;
            int daymask = 0;
            String[] dayArray = alarmInfoData.getDay().split(" ");
            // A non-recurring edit that names several days is narrowed to one day: today if the
            // requested time is still ahead, otherwise tomorrow, with Saturday wrapping to Sunday.
            if (alarmInfoData.getRecurrence().equalsIgnoreCase("Off") && (alarmInfoData.getDay().contains(" "))) {
                Calendar c = Calendar.getInstance();
                int day_number = c.get(Calendar.DAY_OF_WEEK);

                // Now is formatted as 24-hour HH:mm:ss, and only its hours and minutes are read.
                SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                java.util.Date currentTime = new java.util.Date();

                String time = df.format(currentTime);

                String hrs = time.split(":")[0];
                String hrsin12 = alarmInfoData.getTime().split(":")[0];
                // The current hour and minute are compared with the requested ones: at 14:30, a
                // request for 9:00 gives 870 > 540, so tomorrow is used, while at 08:00 it stays
                // today. Equal times also stay today.
                if (Integer.parseInt(hrs) > Integer.parseInt(hrsin12)
                        || ((Integer.parseInt(hrs)) * 60 + Integer.parseInt(time.split(":")[1])) > ((Integer.parseInt(hrsin12)) * 60 + Integer
                                .parseInt(alarmInfoData.getTime().split(":")[1]))) {
                    if (day_number == Calendar.SATURDAY) {
                        day_number = Calendar.SUNDAY;
                    }
                    else {
                        day_number++;

                    }
                }

                daymask |= addDayToAlarm(day_number);
                switch (day_number) {
                    case Calendar.SUNDAY:
                        val = "Sunday";
                        break;
                    case Calendar.MONDAY:
                        val = "Monday";
                        break;
                    case Calendar.TUESDAY:
                        val = "Tuesday";
                        break;
                    case Calendar.WEDNESDAY:
                        val = "Wednesday";
                        break;
                    case Calendar.THURSDAY:
                        val = "Thursday";
                        break;
                    case Calendar.FRIDAY:
                        val = "Friday";
                        break;
                    case Calendar.SATURDAY:
                        val = "Saturday";
                        break;

                }
                // The chosen day's name replaces the request's day list, so the Alarm and its
                // computed alert time refer to that single day.
                alarm = new Alarm(Integer.parseInt(alarmInfoData.getId()), alarmInfoData.getState(), alarmInfoData.getName(),
                        alarmInfoData.getTime(), val, alarmInfoData.getRecurrence(), alarmInfoData.getAlarmType());

            }
            else {
                for (String day : dayArray) {
                    if (day.equalsIgnoreCase("Sunday")) {
                        daymask |= addDayToAlarm(1);
                    }
                    else if (day.equalsIgnoreCase("Monday")) {
                        daymask |= addDayToAlarm(2);
                    }
                    else if (day.equalsIgnoreCase("Tuesday")) {
                        daymask |= addDayToAlarm(3);
                    }
                    else if (day.equalsIgnoreCase("Wednesday")) {
                        daymask |= addDayToAlarm(4);
                    }
                    else if (day.equalsIgnoreCase("Thursday")) {
                        daymask |= addDayToAlarm(5);
                    }
                    else if (day.equalsIgnoreCase("Friday")) {
                        daymask |= addDayToAlarm(6);
                    }
                    else if (day.equalsIgnoreCase("Saturday")) {
                        daymask |= addDayToAlarm(7);
                    }
                }
                alarm = new Alarm(Integer.parseInt(alarmInfoData.getId()), alarmInfoData.getState(), alarmInfoData.getName(),
                        alarmInfoData.getTime(), alarmInfoData.getDay(), alarmInfoData.getRecurrence(), alarmInfoData.getAlarmType());
            }
            // The returned id is the request's own id, because updateAlarm reports no failure.
            updateAlarm(alarm, N66_CommonHandler.getApplicationContext(), daymask);
            id = Integer.parseInt(alarmInfoData.getId());
        }
        else {
            // New alarms start with id 0 and take the alert time supplied by the request;
            // createAlarmIntent computes one when it is 0 for a non-repeating alarm.
            Alarm alarm = new Alarm(0, alarmInfoData.getState(), alarmInfoData.getName(), alarmInfoData.getTime(), alarmInfoData.getDay(),
                    alarmInfoData.getRecurrence(), alarmInfoData.getAlarmType());
            alarm.setAlertTime(alarmInfoData.getAlertTime());
            int daymask = 0;
            String[] dayArray = alarmInfoData.getDay().split(" ");
            for (String day : dayArray) {
                if (day.equalsIgnoreCase("Sunday")) {
                    daymask |= addDayToAlarm(1);
                }
                else if (day.equalsIgnoreCase("Monday")) {
                    daymask |= addDayToAlarm(2);
                }
                else if (day.equalsIgnoreCase("Tuesday")) {
                    daymask |= addDayToAlarm(3);
                }
                else if (day.equalsIgnoreCase("Wednesday")) {
                    daymask |= addDayToAlarm(4);
                }
                else if (day.equalsIgnoreCase("Thursday")) {
                    daymask |= addDayToAlarm(5);
                }
                else if (day.equalsIgnoreCase("Friday")) {
                    daymask |= addDayToAlarm(6);
                }
                else if (day.equalsIgnoreCase("Saturday")) {
                    daymask |= addDayToAlarm(7);
                }
            }
            // Positive on success; otherwise 0 or a negative code, as set by the result receiver.
            id = addAlarm(alarm, N66_CommonHandler.getApplicationContext(), daymask);
        }
        return id;
    }

    /**
     * Builds query in the format alarmtime BETWEEN starttime AND endtime when
     * no date is used, else an empty clause.
     */

    private StringBuilder timeSpanQueryBuilder(AlarmInfoData alarmInfoData) {
        // When getUseDate() is 0, the start and end times are quoted through sqlEscapeString, so
        // 600 and 900 give alarmtime BETWEEN '600' AND '900'. For any other value the builder
        // stays empty, and the weekday or weekend mask set in dataActionExecutor does the
        // filtering.
        StringBuilder whereClause = new StringBuilder();
        if (alarmInfoData.getUseDate() == 0) {
            whereClause = whereClause.append("alarmtime").append(" BETWEEN ")
                    .append(DatabaseUtils.sqlEscapeString(String.valueOf(alarmInfoData.getStartTime()))).append(" AND ")
                    .append(DatabaseUtils.sqlEscapeString(String.valueOf(alarmInfoData.getEndTime())));
        }
        SVoiceLog.info(TAG, "where clause is: " + whereClause);
        return whereClause;
    }

    /**
     * Builds query object for name Calls the getPartialSearchTermQuery that
     * Filters the longest word in the Alarm name text for Korean requests
     */

    private StringBuilder nameQueryBuilder(AlarmInfoData alarmInfoData) {
        StringBuilder whereClause;
        // Under the Korean locale, the name is first reduced to the first two characters of its
        // longest word. Single quotes are doubled so that a name like Mom's call stays inside the
        // quoted literal, and the result may match anywhere within the name column.
        String name = alarmInfoData.getName();
        if (N66_CommonHandler.getLocale().equalsIgnoreCase("ko-KR")) {
            name = getPartialSearchTermQuery(name);
        }
        if (name.contains("'")) {
            name = name.replace("'", "''");
        }

        whereClause = new StringBuilder().append(ALARM_NAME + " like '%" + name + "%'");
        return whereClause;
    }

    /**
     * Builds query object for alarm state Active/Inactive
     */

    private StringBuilder stateQueryBuilder(AlarmInfoData alarmInfoData) {
        // Matches rows whose active value, read as text, contains the digit 1 or the digit 0.
        StringBuilder whereClause;
        if (alarmInfoData.getState().equalsIgnoreCase("On")) {
            whereClause = new StringBuilder().append("active like '%1%'");
        }
        else {
            whereClause = new StringBuilder().append("active like '%0%'");
        }
        return whereClause;
    }

    /**
     * Finds Partial Search Term for Korean language In case of multi-word,
     * splits each with space, Filters the longest word among them
     * */

    private String getPartialSearchTermQuery(String str) {
        // Words of two characters or fewer are kept whole; longer ones are cut to their first two
        // characters, so "early" becomes "ea".
        String val = longestWord(str);
        String subval;
        if (val.length() > 2) {
            subval = val.substring(0, 2);
            val = subval;
        }
        return val;
    }

    /**
     * Splits at the first space and recurses on the trimmed rest. For "wake up early", "up"
     * against "early" gives "early", then "wake" (4) against "early" (5) gives "early". Repeated
     * spaces are absorbed by trim.
     */
    private String longestWord(String str) {
        String valfinal;
        int k = str.indexOf(' ');
        if (k != -1) {
            String val = str.substring(0, k);
            val = val.trim();
            String val1 = str.substring(k);
            val1 = val1.trim();
            valfinal = stringcompare(val, longestWord(val1));
            return valfinal;
        }
        else {
            return str;
        }
    }

    /**
     * When the lengths are equal the first argument wins, so ties keep the earlier word.
     */
    private String stringcompare(String val1, String val2) {
        if (val1.length() < val2.length()) {
            return val2;
        }
        else {
            return val1;
        }
    }


    /**
     * Returns every alarm whose alerttime is -1, in the provider's default order; it returns null
     * for a null cursor or when none match.
     */
    private ArrayList<Alarm> getMissedAlarms(Context context) {
        Cursor cur = context.getContentResolver().query(ALARM_URI, ALARM_PROJECTION, null, null, null);
        if (cur == null) {
            return null;
        }
        ArrayList<Alarm> alarms = new ArrayList<Alarm>();
        while (cur.moveToNext()) {
            Alarm alarm = getAlarm(cur);
            Long alerttime = cur.getLong(cur.getColumnIndexOrThrow("alerttime"));
            if (alerttime == -1) {
                alarms.add(alarm);
            }

        }
        cur.close();

        if (!alarms.isEmpty()) {
            return alarms;
        }
        else {
            return null;
        }
    }

    /**
     * The generic NativeDataHandler operations below have empty bodies here; alarm work goes
     * through the dataActionExecutor overloads.
     */
    public void saveData() {

    }

    public void deleteData() {

    }

    public void updateData() {

    }

    public Object retrieveData() {
        return null;
    }

    public void launchApp() {

    }

    /**
     * For the alarm alert action, the result is replaced by a fresh AlarmInfoData listing every
     * alarm, since checkIfAlarmExists queries with an empty AlarmQueryObject regardless of its
     * arguments. Any other intent, or a null one, yields an empty AlarmInfoData.
     */
    public Object retrieveDataForNotification(Intent intent) {
        AlarmInfoData alarmInfo = new AlarmInfoData();
        if ((intent != null) && (intent.getAction().equalsIgnoreCase(NotificationDataConstants.ACTION_INTENT_ALERT_ALARM))) {
            alarmInfo.setActionName(NotificationDataConstants.ACTION_ALARM_NOTIFICATION);
            String day = "Mon";
            String time = "600";
            String name = "Wake Up";
            alarmInfo = checkIfAlarmExists(day, time, name);
        }
        return alarmInfo;
    }

    private AlarmInfoData checkIfAlarmExists(String day, String time, String name) {
        AlarmInfoData alarmInfo = new AlarmInfoData();
        AlarmQueryObject alarmQueryObject = new AlarmQueryObject();
        alarmInfo.setEntries(getAlarms(N66_CommonHandler.getApplicationContext(), alarmQueryObject, null));
        return alarmInfo;
    }


    /**
     * Method to check if there are no alarms(0), all the alarms are on(1),
     * all are off(2) or mixed(3)
     * 
     * @param c
     *            - context of the application
     * 
     * @return status - status returned to platform
     */
    private int getAllAlarmsStatus(Context c) {
        // Runs two queries, one for active rows and one for inactive rows. The second query clears
        // hasOnes, so with both present the counter reaches 2 and maps to 3. Only inactive rows
        // give a counter of 1 with hasOnes false, which maps to 2; no rows give 0.
        Cursor alarmCursor = null;
        int returnStatusCounter = 0;
        boolean hasOnes = false;
        try {
            alarmCursor = c.getContentResolver().query(ALARM_URI, new String[] { ALARM_ACTIVE }, ALARM_ACTIVE + " = 1", null, "alarmtime ASC");
            if ((alarmCursor != null) && (alarmCursor.getCount() > 0) && (alarmCursor.moveToFirst())) {
                returnStatusCounter++;
                hasOnes = true;
            }
            // The first cursor is closed before the variable is reused, so the finally block only
            // has the second one to close.
            if (alarmCursor != null) {
                alarmCursor.close();
            }
            alarmCursor = c.getContentResolver().query(ALARM_URI, new String[] { ALARM_ACTIVE }, ALARM_ACTIVE + " = 0", null, "alarmtime ASC");
            if ((alarmCursor != null) && (alarmCursor.getCount() > 0) && (alarmCursor.moveToFirst())) {
                returnStatusCounter++;
                hasOnes = false;
            }

        }
        finally {
            if (alarmCursor != null) {
                alarmCursor.close();
            }
        }
        if (returnStatusCounter == 1) {
            if (hasOnes) {
                returnStatusCounter = 1;
            }
            else {
                returnStatusCounter = 2;
            }
        }
        else if (returnStatusCounter == 2) {
            returnStatusCounter = 3;
        }
        return returnStatusCounter;
    }

    /**
     * Method called when the callback received by AddAlarmResultListener
     * 
     * @return alarmid - id of the most recently created alarm
     */

    @SuppressWarnings("deprecation")
    private int getMostRecentlyCreatedAlarm() {
        // Takes the row with the highest _id as the one just created, with the LIMIT appended
        // through the sort-order argument. It returns 0 when the table is empty or the query
        // fails.
        int alarmid = 0;
        SVoiceLog.info("AlarmNativeDataHandler", "Now going to query db for the alarm created.");
        Uri mAlarmUri = Uri.parse("content://com.samsung.sec.android.clockpackage/alarm");
        String SELECTION = "";
        try {

            mCursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                    .query(mAlarmUri, ALARM_PROJECTION, SELECTION, null, " _id DESC LIMIT 1 ");
            if ((mCursor != null) && (mCursor.getCount() > 0) && (mCursor.moveToFirst())) {
                do {
                    // Because of the LIMIT the loop runs at most once, and it keeps the last id it
                    // read.
                    alarmid = mCursor.getInt(mCursor.getColumnIndex(ALARM_ID));

                } while (mCursor.moveToNext());
            }

        }
        catch (SQLiteException e) {
            SVoiceLog.debug("Alarm SQLiteException", e.toString());
        }
        finally {

            if (mCursor != null) {
                mCursor.close();
            }
        }

        return alarmid;
    }

    /**
     * Receives the clock app's add result, stores the mapped id and message in the static fields,
     * then sets isValid and wakes createAlarmIntent.
     */
    private class AddAlarmResultListener extends BroadcastReceiver {
        private static final String TAG = "AddAlarmResultListener";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = null;
            // Unregistering first means each registration handles at most one result broadcast. A
            // late result after the timeout is dropped, because createAlarmIntent has already
            // unregistered the receiver and cleared the field.
            synchronized (lockObj) {
                // A second broadcast delivered to the same receiver also stops here, because the
                // first one already cleared the field.
                if (AlarmNativeDataHandler.this.addAlarmResultListener != this) {
                    return;
                }
                N66_CommonHandler.getApplicationContext().unregisterReceiver(AlarmNativeDataHandler.this.addAlarmResultListener);
                AlarmNativeDataHandler.this.addAlarmResultListener = null;
            }
            if (intent != null) {
                action = intent.getAction();
            }
            SVoiceLog.info(TAG, "In on receive of AddAlarmResultListener ");
            SVoiceLog.info(TAG, "Action received is : " + action);
            Resources res = N66_CommonHandler.getApplicationContext().getResources();
            int add_alarm_result;

            if ((intent != null) && (INTENT_ACTION_ADD_ALARM_RESULT.equals(action))) {

                // Without the result extra, nothing is stored and no notify happens, so the
                // waiting thread times out and reports 0 with its own message.
                if (intent.hasExtra("svoice_add_alarm_result")) {
                    add_alarm_result = intent.getIntExtra("svoice_add_alarm_result", -1);
                    SVoiceLog.info(TAG, "svoice_add_alarm_result :" + add_alarm_result);
                    // Codes 1 and 3 look up the newest alarm id; codes 2, -2 and -1 become -3, -2
                    // and -1, each with a matching message; any other code gives 0 and leaves the
                    // previous message in place.
                    switch (add_alarm_result) {
                        case (1):
                            ALARM_ID_RETURNED = getMostRecentlyCreatedAlarm();

                            break;
                        case (2):
                            ALARM_ID_RETURNED = -3;
                            alarmTTS = res.getString(R.string.alarm_already_exists);
                            break;
                        case (-2):
                            ALARM_ID_RETURNED = -2;
                            alarmTTS = res.getString(R.string.maximum_number_of_alarms_created);

                            break;
                        case (-1):

                            ALARM_ID_RETURNED = -1;
                            alarmTTS = res.getString(R.string.alarm_not_set);
                            break;
                        case (3):

                            ALARM_ID_RETURNED = getMostRecentlyCreatedAlarm();

                            break;

                        default:
                            ALARM_ID_RETURNED = 0;
                    }
                    // The results are written before this block, and taking the lock here
                    // publishes them to the thread that wakes from wait().
                    synchronized (lockObj) {
                        isValid = true;
                        lockObj.notify();
                    }
                }
            }
        }
    }

    /**
     * Handles the direct-execution path: either delete-all, or adding or updating the alarm in the
     * parsed data. In both cases it returns a map with the two pattern values, the last parsed
     * list and override_resp set to "false".
     */
    public HashMap<String, String> dataActionExecutor(SVResult svAction) {

        SVoiceLog.debug("SVoiceProfiling", "Native App Interacted :: " + System.currentTimeMillis());

        if (svAction != null) {
            SVoiceLog.info(TAG, "I'm coming from LoadData");
            if (svAction.getActionName().equalsIgnoreCase("Delete All List Alarms")) {
                SVoiceLog.info(TAG, "going to delete alarms");
                deleteAlarms();
                svAction.setBundleData(null);
                svAction.setParsedData(null);
                svAction.setActionType("Task Complete");
                svAction.setResultType(SamsungDataConstants.KEY_RESULT_TYPE_SPOKEN_TEXT);
                // Clear Context
                NLUResponseHandler.getInstance().clearContext();
            }
            else {
                SVoiceLog.info(TAG, "Now going to add alarm");
                this.mAlarmInfoData = (ArrayList<AlarmInfoData>) svAction.getParsedData();
                int id_of_alarm_added = addAlarm(this.mAlarmInfoData.get(0));

                // On success, the new id is stored on the request so that it travels with the
                // user-click event. On failure, the result becomes a completed task whose spoken
                // and display text is alarmTTS.
                if (id_of_alarm_added > 0) {
                    this.mAlarmInfoData.get(0).setId("" + id_of_alarm_added);

                    UserClickEventDetails userClickEventDetails = new UserClickEventDetails("Alarm", "sendCommand", this.mAlarmInfoData,
                            "No op - Create Alarm");
                    DataUploadManager.getInstance().sendUserClickEvent(206, userClickEventDetails);
                }
                // If max number reached/ any kind of failure
                else {
                    svAction.setSpokenText(alarmTTS);
                    svAction.setServerTTSBuffer(null);
                    svAction.setDisplayText(alarmTTS);
                    svAction.setBundleData(null);
                    svAction.setParsedData(null);
                    svAction.setActionType("Task Complete");
                    svAction.setResultType(SamsungDataConstants.KEY_RESULT_TYPE_SPOKEN_TEXT);
                    // Clear Context
                    NLUResponseHandler.getInstance().clearContext();
                }
                SVoiceLog.info(TAG, "Id received to pass to widget: " + id_of_alarm_added);
            }
        }

        // data_object holds the field, so on the delete path it carries the list from an earlier
        // add on this instance, or null if there was none.
        HashMap responseMap = new HashMap();
        SVoiceLog.debug(TAG, "PLM ::  checking for response overriding ");
        responseMap.put("tag_display_pattern_value", this.stringDisplayTextPatternValue);
        responseMap.put("tag_spoken_pattern_value", this.stringSpokenTextPatternValue);
        responseMap.put("data_object", this.mAlarmInfoData);
        responseMap.put("override_resp", "false");
        return responseMap;
    }
}
