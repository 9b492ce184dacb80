/*
 * Turns alarm JSON into the app's alarm objects and alarm query results back into JSON replies.
 * createInstance reads an incoming response: an "Agent Response" becomes AlarmInfoData or
 * AlarmListData items plus a Bundle with "widgetAction" and "widgetId", and a "Driver Request"
 * becomes one AlarmInfoData holding the query criteria. createJson then takes the query results,
 * picks a reply action and status by request name and alarm count, and fills in fields for one
 * alarm or an array of alarms. createJsonForSendCommand builds a command from the first alarm.
 * Parsed values sit in instance fields between steps, and the static idToType map and global_name
 * outlive any single instance.
 */
package com.samsung.vsf.parser;

import android.content.res.Resources;
import android.os.Bundle;

import com.samsung.n66parser.R;
import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.database.Alarm;
import com.samsung.vsf.database.AlarmInfoData;
import com.samsung.vsf.database.AlarmListData;
import com.samsung.vsf.database.CalendarData;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.SVUploadAction;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds parse results and reply objects in fields, so the methods below read values left there by
 * earlier calls on the same instance.
 */
public final class SamsungAlarmParser extends ParserMethods {

    /**
     * Outer reply object; createJson and parsingSingleCalendarEvent write "agent", "action" and
     * "data" into it.
     */
    private JSONObject mJSONDriverResponse;
    /**
     * The "data" part of the reply. Fields are put into it and never removed, so a later put on
     * the same key replaces the earlier value.
     */
    private JSONObject mJSONData;
    /**
     * Object for the alarm now being added by ParsingAlarmDetails; a new one is made for each
     * alarm.
     */
    private JSONObject mAlarmDetails;

    /**
     * Collects one object per alarm from ParsingAlarmDetails; createJson stores it under "Alarms"
     * or "items".
     */
    private JSONArray mJSONArray;
    private String startTime;
    private String endTime;
    /**
     * Read as an int from the request; 0 when the "value" key is missing.
     */
    private int ampmambiguous;
    private int useDate;
    /**
     * Source object for setData; it must be assigned before each setData call.
     */
    private JSONObject dataObject;
    private String id;
    private String name;
    private String recurrence;
    private String time;
    private String state;
    private String day;
    private String date;
    private String month;
    private String year;
    private String widgetAction;
    private int widgetId;
    private String actionName;
    private String actionType;
    private String dataType;
    /**
     * Parsed list given to the SVResult. The final else branch of createInstance hands over
     * whatever this held from an earlier call.
     */
    private ArrayList<AlarmInfoData> data;
    private String active;
    /**
     * Alert time in milliseconds since the epoch, set by setData; 0 when the data carries no full
     * date.
     */
    long alertTime;
    /**
     * Static, so it is shared by all instances. Both alarm detail methods add entries, and
     * createInstance clears it for each Driver Request except "Check Alarm Time and Name Request".
     */
    public static HashMap<String, String> idToType = new HashMap<String, String>(); // alarmID to alarmType (sound/vibration/both)
    /**
     * Static copy of the last name read by setData. createJson uses it for "Check Alarm Time and
     * Name Request" when no alarms match.
     */
    private static String global_name = "";

    /**
     * Creates the reply objects once; createJson fills the same objects each time it runs.
     */
    public SamsungAlarmParser() {
        mJSONDriverResponse = new JSONObject();
        mJSONData = new JSONObject();
        mJSONArray = new JSONArray();
    }

    /**
     * This method reads the details of an alarm from the data object.
     *
     */
    private void setData() {
        // Each of id, name, recurrence, time, state and day must be present as an object, because
        // optJSONObject gives null for a missing key and the next call would then fail. A missing
        // "value" inside one gives an empty string.
        id = dataObject.optJSONObject("id").optString("value");
        name = dataObject.optJSONObject("name").optString("value");
        recurrence = dataObject.optJSONObject("recurrence").optString("value");
        time = dataObject.optJSONObject("time").optString("value");
        state = dataObject.optJSONObject("state").optString("value");
        day = dataObject.optJSONObject("day").optString("value");

        /* When the day holds a comma-separated list of days,
         * the recurrence field should be ON
         */
        if (day.contains(",")) {
            // A repeating set such as "2,4" has more than one day, so it counts as recurring
            // whatever recurrence said.
            recurrence = "On";
        }
        // Read from the same "name" entry as the name field, but kept in the static field so a
        // later createJson can report it.
        global_name = dataObject.optJSONObject("name").optString("value");
        alertTime = 0;
        // Once "date" is present, "month" and "year" must be present too; their values may still
        // be empty.
        if (dataObject.has("date")) {
            date = dataObject.optJSONObject("date").optString("value");
            month = dataObject.optJSONObject("month").optString("value");
            year = dataObject.optJSONObject("year").optString("value");
            // When any of the three is empty, alertTime stays 0.
            // Month is 1-based in the data and 0-based in GregorianCalendar, so "1"
            // becomes 0, which is January. Time must be "H:M": "07:30" gives hour 7 and minute 30.
            // Seconds are 0 and the default time zone applies. The result is in milliseconds since
            // the epoch.
            if (!year.isEmpty() && !date.isEmpty() && !month.isEmpty()) {
                alertTime = (new GregorianCalendar(Integer.parseInt(year),
                        Integer.parseInt(month) - 1,
                        Integer.parseInt(date), Integer.parseInt(time.split(":")[0]), Integer.parseInt(time.split(":")[1])).getTime()).getTime();
            }
        }
    }

    @Override
    public JSONObject createJson(SVUploadAction svUploadAction) throws JSONException {
        // Assumes the upload's query data is an AlarmInfoData; any other type fails the cast.
        AlarmInfoData alarmData = (AlarmInfoData) svUploadAction.getQueryData();
        actionName = alarmData.getActionName();
        // Each recognized request name maps to a reply name; "Alarms AM PM Request" shares "Alarms
        // Reply". For an unknown name "action" is not set by this call.
        mJSONDriverResponse.put("agent", "Alarm");
        if (actionName.equalsIgnoreCase("Alarms Request") || actionName.equalsIgnoreCase("Alarms AM PM Request")) {
            mJSONDriverResponse.put("action", "Alarms Reply");
        } else if (actionName.equalsIgnoreCase("Alarms Current List Request")) {
            mJSONDriverResponse.put("action", "Alarms Current List Reply");
        } else if (actionName.equalsIgnoreCase("Alarms On Off Request")) {
            mJSONDriverResponse.put("action", "Alarms On Off Reply");
        } else if (actionName.equalsIgnoreCase("Alarms By Day Request")) {
            mJSONDriverResponse.put("action", "Alarms By Day Reply");
        } else if (actionName.equalsIgnoreCase("Alarms by Timespan Request")) {
            mJSONDriverResponse.put("action", "Alarms by Timespan Reply");
        } else if (actionName.equalsIgnoreCase("Alarms by Timespan On Off Request")) {
            mJSONDriverResponse.put("action", "Alarms by Timespan On Off Reply");
        } else if (actionName.equalsIgnoreCase("Check Alarm Time and Name Request")) {
            mJSONDriverResponse.put("action", "Check Alarm Time and Name Reply");
        } else if (actionName.equalsIgnoreCase("Change Time Request")) {
            mJSONDriverResponse.put("action", "Change Time Reply");
        } else if (actionName.equalsIgnoreCase("Check Alarm Time Request")) {
            mJSONDriverResponse.put("action", "Check Alarm Time Reply");
        } else if (actionName.equalsIgnoreCase("Check Alarm Name Request")) {
            mJSONDriverResponse.put("action", "Check Alarm Name Reply");
        } else if (actionName.equalsIgnoreCase("Next Alarm Request")) {
            mJSONDriverResponse.put("action", "Next Alarm Reply");
        } else if (actionName.equalsIgnoreCase("Missed Alarms Request")) {
            mJSONDriverResponse.put("action", "Missed Alarms Reply");
        } else if (actionName.equalsIgnoreCase("Alarms Status Request")) {
            mJSONDriverResponse.put("action", "Alarms Status Reply");
        }
        // A null list means no match. Each non-null branch reads at least one entry, so a non-null
        // list must not be empty for the check or on/off actions.
        ArrayList<Alarm> alarmList = alarmData.getEntries();
        if (alarmList != null) {
            // With more than one match, the check actions still report only one alarm. All other
            // actions list every alarm.
            if (alarmList.size() > 1) {
                if (actionName.equalsIgnoreCase("Check Alarm Time Request") || actionName.equalsIgnoreCase("Check Alarm Time and Name Request")
                        || actionName.equalsIgnoreCase("Check Alarm Name Request")) {
                    mJSONData.put("status", "Existing Alarm");
                    // Reports the first active alarm in list order. If none is active, the first
                    // alarm is used.
                    boolean foundActive = false;
                    for (Alarm mAlarm : alarmList) {
                        if (mAlarm.getActive() != 0) {
                            foundActive = true;
                            ParsingSingleAlarmDetails(mAlarm);
                            break;
                        }
                    }
                    if (foundActive != true) {
                        ParsingSingleAlarmDetails(alarmList.get(0));
                    }
                } else {
                    // The AM/PM request stores the array under "items"; every other multi-alarm
                    // reply stores it under "Alarms".
                    mJSONData.put("status", "Existing Alarms");
                    for (Alarm mAlarm : alarmList) {
                        ParsingAlarmDetails(mAlarm);
                    }
                    if (alarmData.getActionName().equalsIgnoreCase("Alarms AM PM Request")) {
                        mJSONData.put("items", mJSONArray);
                    } else {
                        mJSONData.put("Alarms", mJSONArray);
                    }
                }
            } else {
                // With exactly one match, these four actions put that alarm's fields straight into
                // the data object and do not use an array.
                if (actionName.equalsIgnoreCase("Check Alarm Time Request") || actionName.equalsIgnoreCase("Check Alarm Time and Name Request")
                        || actionName.equalsIgnoreCase("Check Alarm Name Request")
                        || actionName.equalsIgnoreCase("Next Alarm Request")) {
                    mJSONData.put("status", "Existing Alarm");
                    ParsingSingleAlarmDetails(alarmList.get(0));
                } else if (actionName.equalsIgnoreCase("Alarms On Off Request") || actionName.equalsIgnoreCase("Alarms by Timespan On Off Request")) {
                    mJSONData.put("status", "One Alarm");
                    ParsingSingleAlarmDetails(alarmList.get(0));
                } else {
                    mJSONData.put("status", "Existing Alarms");
                    for (Alarm mAlarm : alarmList) {
                        ParsingAlarmDetails(mAlarm);
                    }
                    if (alarmData.getActionName().equalsIgnoreCase("Alarms AM PM Request")) {
                        mJSONData.put("items", mJSONArray);
                    } else {
                        mJSONData.put("Alarms", mJSONArray);
                    }
                }
            }
        } else {
            // Echoes the name that setData saved from an earlier request, since this request has
            // no alarm of its own.
            if (actionName.equalsIgnoreCase("Check Alarm Time and Name Request")) {
                mJSONData.put("name", global_name);
            }
            if (actionName.equalsIgnoreCase("Check Alarm Time Request") || actionName.equalsIgnoreCase("Check Alarm Time and Name Request")
                    || actionName.equalsIgnoreCase("Check Alarm Name Request")) {
                // No alarms found is "No Conflicts" for the check actions, because the time or
                // name is free.
                mJSONData.put("status", "No Conflicts");
            } else if (actionName.equalsIgnoreCase("Alarms Status Request")) {
                // The status request takes its status from the overall on/off code and not from
                // the list.
                mJSONData.put("status", getAlarmsStatus(alarmData.getAllAlarmStatus()));
            } else {
                mJSONData.put("status", "No Alarms");
            }
        }
        // Puts the data object into the reply last, after every branch has written its fields into
        // it.
        mJSONDriverResponse.put("data", mJSONData);
        return mJSONDriverResponse;
    }

    /**
     * Maps the combined status code to a word: 1 gives "AllOn", 2 "AllOff", 3 "Found", and any
     * other value "No Alarms".
     */
    private String getAlarmsStatus(int allAlarmStatus) {
        String allaStatus;
        switch (allAlarmStatus) {
            case 1:
                allaStatus = "AllOn";
                break;
            case 2:
                allaStatus = "AllOff";
                break;
            case 3:
                allaStatus = "Found";
                break;
            default:
                allaStatus = "No Alarms";

        }
        return allaStatus;
    }

    /**
     * The method finds the details of single alarm.
     *
     */
    private void ParsingSingleAlarmDetails(Alarm mAlarm) throws JSONException {
        /* Setting alarm's status. */
        mJSONData.put("state", (mAlarm.getActive() != 0) ? "On" : "Off");
        /* Finding alarm's time attribute. */
        String mHour = String.valueOf(mAlarm.getHour());
        // Writes the alarm's fields straight into mJSONData, not into an array entry. Minutes are
        // padded to two digits; the hour is not.
        String mMinutes = String.valueOf(mAlarm.getMinute());
        // The resources come from the shared application context, which must exist before this
        // runs.
        Resources res = N66_CommonHandler.getApplicationContext().getResources();
        String[] weekdays = res.getStringArray(R.array.days);
        StringBuilder dayTTSBuilder = new StringBuilder();
        String ampm;
        String mTime;
        int mTempHour = Integer.parseInt(mHour);
        // Only single-digit minutes are padded: minute 5 becomes "05", so hour 7 gives "7:05".
        if (mMinutes.length() != 2) {
            mMinutes = "0" + mMinutes;
        }
        mTime = mHour + ":" + mMinutes;
        mJSONData.put("time", mTime);
        // Chooses the AM or PM label from the 24-hour value: 0 to 11 is AM, 12 to 23 is PM. Hour
        // 12 needs its own check because it is not above 12.
        if (Integer.parseInt(mHour) > 12) {
            ampm = res.getString(R.string.pm);
        } else if (Integer.parseInt(mHour) == 0) {
            ampm = res.getString(R.string.am);
        } else if (Integer.parseInt(mHour) == 12) {
            ampm = res.getString(R.string.pm);
        } else {
            ampm = res.getString(R.string.am);
        }
        // Changes to 12-hour form: 13 becomes 1 and 0 becomes 12, so 13:05 gives "1:05" plus the
        // PM label, and 0:30 gives "12:30" plus the AM label.
        if (mTempHour > 12) {
            mTempHour -= 12;
        }
        if (mTempHour == 0) {
            mTempHour = 12;
        }

        mTime = mTempHour + ":" + mMinutes + " " + ampm;
        mJSONData.put("12HourTime", mTime);

        /* Finding alarm's recurrence attribute. */
        long mask = mAlarm.getDayMask();
        StringBuilder dayBuilder = new StringBuilder();
        // Each weekday uses its own hex digit of the mask, from 0x1000000 for day "1" down to 0x1
        // for day "7". For example, mask 0x1000001 gives "1 7", with the first and seventh names
        // from the days array.
        if ((mask & 0x1000000L) != 0) {
            dayBuilder.append("1 ");
            dayTTSBuilder.append(weekdays[0]).append(" ");
        }

        if ((mask & 0x100000L) != 0) {
            dayBuilder.append("2 ");
            dayTTSBuilder.append(weekdays[1]).append(" ");
        }

        if ((mask & 0x10000L) != 0) {
            dayBuilder.append("3 ");
            dayTTSBuilder.append(weekdays[2]).append(" ");
        }

        if ((mask & 0x1000L) != 0) {
            dayBuilder.append("4 ");
            dayTTSBuilder.append(weekdays[3]).append(" ");
        }

        if ((mask & 0x100L) != 0) {
            dayBuilder.append("5 ");
            dayTTSBuilder.append(weekdays[4]).append(" ");
        }

        if ((mask & 0x10L) != 0) {
            dayBuilder.append("6 ");
            dayTTSBuilder.append(weekdays[5]).append(" ");
        }

        if ((mask & 1L) != 0) {
            dayBuilder.append("7 ");
            dayTTSBuilder.append(weekdays[6]).append(" ");
        }

        // trim removes the trailing space. A mask with none of the seven bits gives an empty
        // string.
        mJSONData.put("day", dayBuilder.toString().trim());
        // Stores the alarm type label under the id as text. The type number goes through the same
        // string form, so 2 becomes "2".
        idToType.put("" + mAlarm.getId(), getAlarmTypeCharacters("" + mAlarm.getAlarmType()));
        /* Set the value of day to be articulated by TTS */
        mJSONData.put("dayTTS", dayTTSBuilder.toString().trim());
        /* Setting alarm's name attribute. */
        mJSONData.put("name", mAlarm.getName());
        // Recurrence is "On" only when isRepeating returns exactly 1.
        mJSONData.put("recurrence", (mAlarm.isRepeating() == 1) ? "On" : "Off");
        mJSONData.put("id", String.valueOf(mAlarm.getId()));
    }

    /**
     * Maps the type code "0", "1" or "2" to the sound, vibration, or vibration-and-sound label.
     * Any other code gives an empty string.
     */
    private String getAlarmTypeCharacters(String alarmTypeNumber) {
        String alarmType = "";
        Resources res = N66_CommonHandler.getApplicationContext().getResources();
        if (alarmTypeNumber.equalsIgnoreCase("0")) {
            alarmType = res.getString(R.string.alarm_sound);
        } else if (alarmTypeNumber.equalsIgnoreCase("1")) {
            alarmType = res.getString(R.string.alarm_vibration);
        } else if (alarmTypeNumber.equalsIgnoreCase("2")) {
            alarmType = res.getString(R.string.alarm_vibration_and_sound);
        }
        return alarmType;
    }

    /**
     * The method finds the details of alarms.
     *
     */
    private void ParsingAlarmDetails(Alarm mAlarm) throws JSONException {
        String ampm;
        // A new object for each alarm, so the entries already in mJSONArray stay separate.
        mAlarmDetails = new JSONObject();
        /* Finding alarm's id. */
        mAlarmDetails.put("id", String.valueOf(mAlarm.getId()));
        /* Finding alarm's time. */
        String mHour = String.valueOf(mAlarm.getHour());
        String mMinutes = String.valueOf(mAlarm.getMinute());
        String mTime;
        int mTempHour = Integer.parseInt(mHour);
        // Same time steps as the single-alarm method: minutes padded to two digits, then a 12-hour
        // form with an AM or PM label (for example 0:00 becomes "12:00" plus AM).
        if (mMinutes.length() != 2) {
            mMinutes = "0" + mMinutes;
        }
        mTime = mHour + ":" + mMinutes;
        mAlarmDetails.put("time", mTime);
        Resources res = N66_CommonHandler.getApplicationContext().getResources();
        if (Integer.parseInt(mHour) > 12) {
            ampm = res.getString(R.string.pm);
        } else if (Integer.parseInt(mHour) == 0) {
            ampm = res.getString(R.string.am);
        } else if (Integer.parseInt(mHour) == 12) {
            ampm = res.getString(R.string.pm);
        } else {
            ampm = res.getString(R.string.am);
        }
        if (mTempHour > 12) {
            mTempHour -= 12;
        }
        if (mTempHour == 0) {
            mTempHour = 12;
        }
        mTime = mTempHour + ":" + mMinutes + " " + ampm;
        mAlarmDetails.put("12HourTime", mTime);
        /* Finding alarm's recurrence. */
        long mask = mAlarm.getDayMask();
        SVoiceLog.info("SamsungAlarmParser", "mask is: " + mask);
        StringBuilder dayBuilder = new StringBuilder();
        StringBuilder dayTTSBuilder = new StringBuilder();
        String[] weekdays = res.getStringArray(R.array.days);
        // Same bit layout as the single-alarm method. The day numbers and names are also logged.
        if ((mask & 0x1000000L) != 0) {
            dayBuilder.append("1 ");
            dayTTSBuilder.append(weekdays[0]).append(" ");
        }

        if ((mask & 0x100000L) != 0) {
            dayBuilder.append("2 ");
            dayTTSBuilder.append(weekdays[1]).append(" ");
        }

        if ((mask & 0x10000L) != 0) {
            dayBuilder.append("3 ");
            dayTTSBuilder.append(weekdays[2]).append(" ");
        }

        if ((mask & 0x1000L) != 0) {
            dayBuilder.append("4 ");
            dayTTSBuilder.append(weekdays[3]).append(" ");
        }

        if ((mask & 0x100L) != 0) {
            dayBuilder.append("5 ");
            dayTTSBuilder.append(weekdays[4]).append(" ");
        }

        if ((mask & 0x10L) != 0) {
            dayBuilder.append("6 ");
            dayTTSBuilder.append(weekdays[5]).append(" ");
        }

        if ((mask & 1L) != 0) {
            dayBuilder.append("7 ");
            dayTTSBuilder.append(weekdays[6]).append(" ");
        }
        SVoiceLog.info("SamsungAlarmParser", "day : " + dayBuilder.toString());
        mAlarmDetails.put("day", dayBuilder.toString().trim());
        SVoiceLog.info("SamsungAlarmParser", "tts : " + dayTTSBuilder.toString());
        /* Add "next" or "every" preposition to days in "by timespan request" */
        if (actionName.equalsIgnoreCase("Alarms by Timespan Request")) {
            String recToken;
            // A repeating alarm gets the "every" word before its days, for example the "every"
            // label followed by two day names.
            if (mAlarm.isRepeating() == 1) {
                recToken = res.getString(R.string.alarm_every);
                mAlarmDetails.put("dayTTS", recToken + " " + dayTTSBuilder.toString().trim());
            } else {
                // For a one-time alarm, today's full weekday name in the default locale is
                // compared with the spoken day text. Only a single day name that equals it gets no
                // prefix; any other text gets the "next" word.
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.getDefault());
                java.util.Date d = new java.util.Date();
                String dayOfTheWeek = sdf.format(d);
                if (dayOfTheWeek.equalsIgnoreCase(dayTTSBuilder.toString().trim())) {
                    mAlarmDetails.put("dayTTS", dayTTSBuilder.toString().trim());
                } else {
                    recToken = res.getString(R.string.alarm_next);
                    mAlarmDetails.put("dayTTS", recToken + " " + dayTTSBuilder.toString().trim());
                }
            }
        } else {
            mAlarmDetails.put("dayTTS", dayTTSBuilder.toString().trim());
        }
        /* Finding alarm's name. */
        mAlarmDetails.put("name", mAlarm.getName().trim());
        // Each listed alarm also records its type label in the shared map.
        idToType.put("" + mAlarm.getId(), getAlarmTypeCharacters("" + mAlarm.getAlarmType()));
        mAlarmDetails.put("state", (mAlarm.getActive() != 0) ? "On" : "Off");
        mAlarmDetails.put("recurrence", (mAlarm.isRepeating() == 1) ? "On" : "Off");
        // The entry is added after all its fields are set.
        mJSONArray.put(mAlarmDetails);
    }

    /**
     * This method parses the details of a conflicting calendar event.
     *
     */
    private JSONObject parsingSingleCalendarEvent(CalendarData.EventData eventData, AlarmInfoData alarmData)
            throws JSONException {
        // Writes the event's times into the shared mJSONData and returns the shared reply object,
        // not a new one.
        Date startTime = eventData.getStartDateTime();
        Date endTime = eventData.getEndDateTime();
        String start_time_U;
        String end_time_U;
        String end_time_12H;
        String start_time_12H;
        String end_time_24H;
        String start_time_24H;
        String start_day;
        String end_day;
        // "yyyy-MM-dd HH:mm:ss" gives the full time for "start" and "end". The other formats give
        // a 12-hour time with marker, a 24-hour time, and the full weekday name, all in the
        // default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        start_time_U = sdf.format(startTime);
        end_time_U = sdf.format(endTime);
        sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        start_time_12H = sdf.format(startTime);
        end_time_12H = sdf.format(endTime);
        sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        start_time_24H = sdf.format(startTime);
        end_time_24H = sdf.format(endTime);
        sdf = new SimpleDateFormat("EEEE", Locale.getDefault());
        start_day = sdf.format(startTime);
        end_day = sdf.format(endTime);
        // For "Change Time Request" the action is set again, and only the status and the full
        // start and end are added.
        if (alarmData.getActionName().equalsIgnoreCase("Change Time Request")) {
            mJSONDriverResponse.put("action", "Change Time Reply");
            mJSONData.put("status", "Conflicting Event");
            mJSONData.put("start", start_time_U);
            mJSONData.put("end", end_time_U);
            mJSONDriverResponse.put("data", mJSONData);
            return mJSONDriverResponse;
        } else {
            // Other requests also get the 24-hour, 12-hour and weekday forms for both ends of the
            // event.
            mJSONData.put("status", "Conflicting Event");
            mJSONData.put("start", start_time_U);
            mJSONData.put("end", end_time_U);
            mJSONData.put("start24Hour", start_time_24H);
            mJSONData.put("start12Hour", start_time_12H);
            mJSONData.put("startDay", start_day);
            mJSONData.put("end24Hour", end_time_24H);
            mJSONData.put("end12Hour", end_time_12H);
            mJSONData.put("endDay", end_day);
            mJSONDriverResponse.put("data", mJSONData);
            return this.mJSONDriverResponse;
        }
    }

    @Override
    public JSONObject createJsonForSendCommand(SVUploadAction svUploadAction)
            throws JSONException {

        // Returns a new object each call and does not touch the shared reply fields.
        JSONObject alarmJsonObject = new JSONObject();
        AlarmInfoData alarmData = (AlarmInfoData) svUploadAction.getQueryData();
        ArrayList<Alarm> alarmList = alarmData.getEntries();

        if (alarmList != null) {
            // Uses only the first alarm, so a non-null list must hold at least one entry.
            Alarm alarmDetail = alarmList.get(0);
            // Neither part is padded: hour 7 and minute 5 give "7:5".
            String time = alarmDetail.getHour() + ":" + alarmDetail.getMinute();
            String day = "";
            long mask = alarmDetail.getDayMask();
            // Same bit layout as the detail methods. The trailing space is kept here, so mask
            // 0x1000001 gives "1 7 ".
            if ((mask & 0x1000000L) != 0) {
                day += "1 ";
            }

            if ((mask & 0x100000L) != 0) {
                day += "2 ";
            }

            if ((mask & 0x10000L) != 0) {
                day += "3 ";
            }

            if ((mask & 0x1000L) != 0) {
                day += "4 ";
            }

            if ((mask & 0x100L) != 0) {
                day += "5 ";
            }

            if ((mask & 0x10L) != 0) {
                day += "6 ";
            }

            if ((mask & 1L) != 0) {
                day += "7 ";
            }

            String name = alarmDetail.getName();
            JSONObject alarmDetailJson = new JSONObject();
            // The keys hold dots as part of the key name; put does not treat them as a nested
            // path.
            alarmDetailJson.put("day.dayofweeknumeric", day);
            alarmDetailJson.put("time.24hourtime", time);
            alarmDetailJson.put("name.value", name);
            alarmJsonObject.put("agent", "Alarm").put("command", "No-op Alarm Notification").put("criteria", alarmDetailJson);
        } else {
            // No alarms means no command; callers get null.
            alarmJsonObject = null;
        }
        return alarmJsonObject;

    }

    public SVResult createInstance(SVResult svAction) throws JSONException, ParseException {
        Bundle bundle = svAction.getBundleData();
        // The shared database id is reset to 0 at the start of every call, whatever the response
        // type.
        SamsungDataConstants.ALARM_DB_ID = 0;
        String responseType = svAction.getResponseType();
        if (responseType.equalsIgnoreCase("Agent Response")) {
            // "DISPLAY" is the default; only "Save Alarm" and "Delete All List Alarms" change it
            // below.
            widgetAction = "DISPLAY";
            JSONObject jsonObj;
            jsonObj = new JSONObject(svAction.getJSONData());
            actionName = svAction.getActionName();
            actionType = svAction.getActionType();
            dataType = svAction.getDataType();
            // The two all-alarms actions give a single entry with only the action name. widgetId
            // keeps whatever value an earlier call left.
            if (actionName.equalsIgnoreCase("All Alarms Off")) {
                data = new ArrayList<AlarmInfoData>();
                AlarmInfoData alarmInfoData = new AlarmInfoData();
                alarmInfoData.setActionName("All Alarms Off");
                data.add(alarmInfoData);
                bundle.putString("widgetAction", widgetAction);
                bundle.putInt("widgetId", widgetId);
                svAction.setBundleData(bundle);
                svAction.setParsedData(data);

            } else if (actionName.equalsIgnoreCase("All Alarms On")) {
                data = new ArrayList<AlarmInfoData>();
                AlarmInfoData alarmInfoData = new AlarmInfoData();
                alarmInfoData.setActionName("All Alarms On");
                data.add(alarmInfoData);
                bundle.putString("widgetAction", widgetAction);
                bundle.putInt("widgetId", widgetId);
                svAction.setBundleData(bundle);
                svAction.setParsedData(data);
            } else if (dataType.equalsIgnoreCase("Alarm")) {
                // A no-op create gives widgetId 0 and no parsed data. The command name is compared
                // with case.
                if (actionName.equalsIgnoreCase("Set Alarm") && svAction.getCommandName().equals("No op - Create Alarm")) {
                    widgetId = 0;
                    SVoiceLog.info("SamsungAlarmParser", " widget id default " + widgetId);
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", widgetId);
                    svAction.setBundleData(bundle);
                    svAction.setParsedData(null);

                } else {
                    // "Delete Alarm - Confirmed" keeps the previous widgetId; every other action
                    // sets it to 1, and "Save Alarm" also switches to a query display.
                    if (!"Delete Alarm - Confirmed".equalsIgnoreCase(actionName)) {
                        if ("Save Alarm".equalsIgnoreCase(actionName)) {
                            widgetAction = "Display_Query";
                        }
                        widgetId = 1;
                    }
                    // The "data" object must exist and hold the fields setData reads. The alert
                    // time is set separately because the constructor does not take it.
                    dataObject = jsonObj.optJSONObject("data");
                    setData();
                    data = new ArrayList<AlarmInfoData>();
                    AlarmInfoData alarmData = new AlarmInfoData(id, name, recurrence, time, state, day, actionName, actionType, null);
                    alarmData.setAlertTime(alertTime);
                    data.add(alarmData);
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", widgetId);
                    svAction.setBundleData(bundle);
                    svAction.setParsedData(data);
                }

            } else if (dataType.equalsIgnoreCase("Alarm List")) {
                // Delete-all lists use widgetId 1 and a query display; all other lists use
                // widgetId 3.
                if (actionName.equalsIgnoreCase("Delete All List Alarms")) {
                    widgetAction = "Display_Query";
                    widgetId = 1;
                } else {
                    widgetId = 3;
                }
                // Paged lists are recognized by "pageEndIndex". The page index, list count and
                // "alarms" array must also be present.
                if (jsonObj.optJSONObject("data").has("pageEndIndex")) {
                    int CurrentCount = jsonObj.optJSONObject("data").optJSONObject("currentPageIndex").optInt("value");
                    int TotalCount = jsonObj.optJSONObject("data").optJSONObject("listCount").optInt("value");
                    SamsungDataConstants.APPLICATION_LIST_ITEM_INDEX = jsonObj.optJSONObject("data").optJSONObject("pageEndIndex").optString("value");
                    SamsungDataConstants.APPLICATION_CURRENT_ITEM_INDEX = jsonObj.optJSONObject("data").optJSONObject("currentPageIndex").optString("value");
                    // The absolute end index is (page - 1) * PAGE_SIZE + page end index. For
                    // example, with a page size of 4, page 3 and end index 2 give 10. Both index
                    // strings must parse as integers.
                    int index = ((Integer.parseInt(SamsungDataConstants.APPLICATION_CURRENT_ITEM_INDEX) - 1) * SamsungDataConstants.PAGE_SIZE) + Integer.parseInt(SamsungDataConstants.APPLICATION_LIST_ITEM_INDEX);
                    SamsungDataConstants.APPLICATION_CURRENT_END_INDEX = Integer.toString(index);
                    ArrayList<AlarmInfoData> mAlarmInfoDataArray = new ArrayList<AlarmInfoData>();

                    // Each alarm entry must hold id, recurrence, name, day, state and time
                    // objects. The shared fields are overwritten on each pass, so they end with
                    // the last alarm's values.
                    int length = jsonObj.optJSONObject("data").optJSONArray("alarms").length();
                    for (int i = 0; i < length; i++) {
                        AlarmInfoData mAlarmInfoData = new AlarmInfoData();
                        id = jsonObj.optJSONObject("data").optJSONArray("alarms").getJSONObject(i).optJSONObject("id").optString("value");
                        recurrence = jsonObj.optJSONObject("data").optJSONArray("alarms").getJSONObject(i).optJSONObject("recurrence").optString("value");
                        name = jsonObj.optJSONObject("data").optJSONArray("alarms").getJSONObject(i).optJSONObject("name").optString("value");
                        day = jsonObj.optJSONObject("data").optJSONArray("alarms").getJSONObject(i).optJSONObject("day").optString("value");
                        state = jsonObj.optJSONObject("data").optJSONArray("alarms").getJSONObject(i).optJSONObject("state").optString("value");
                        time = jsonObj.optJSONObject("data").optJSONArray("alarms").getJSONObject(i).optJSONObject("time").optString("value");

                        mAlarmInfoData.setActionName(actionName);
                        mAlarmInfoData.setRecurrence(recurrence);
                        mAlarmInfoData.setName(name);
                        mAlarmInfoData.setDay(day);
                        mAlarmInfoData.setState(state);
                        mAlarmInfoData.setTime(time);
                        mAlarmInfoData.setId(id);
                        mAlarmInfoDataArray.add(mAlarmInfoData);
                    }
                    // A delete confirmation gets the bare list; other list actions get it wrapped
                    // with the current page and total count.
                    if (actionName.equalsIgnoreCase("Confirm Delete Alarms")) {
                        bundle.putString("widgetAction", widgetAction);
                        bundle.putInt("widgetId", widgetId);
                        svAction.setBundleData(bundle);
                        svAction.setParsedData(mAlarmInfoDataArray);
                    } else {
                        AlarmListData data_page = new AlarmListData(mAlarmInfoDataArray, CurrentCount, TotalCount);
                        bundle.putString("widgetAction", widgetAction);
                        bundle.putInt("widgetId", widgetId);
                        svAction.setBundleData(bundle);
                        svAction.setParsedData(data_page);
                    }

                } else {

                    // Without paging, the single alarm in "data" is wrapped in a list with fixed
                    // page values.
                    dataObject = jsonObj.optJSONObject("data");
                    setData();
                    data = new ArrayList<AlarmInfoData>();
                    data.add(new AlarmInfoData(id, name, recurrence, time, state, day, actionName, actionType, null));
                    AlarmListData data_page = new AlarmListData(data, 1, 4);
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", widgetId);
                    svAction.setBundleData(bundle);
                    svAction.setParsedData(data_page);
                }

            } else if (dataType.equalsIgnoreCase("setting") || dataType.equalsIgnoreCase("confirmation") || dataType.equalsIgnoreCase("rejection")) {
                // These three data types always use widgetId 1. When "data" is missing, the entry
                // holds only the action name.
                widgetId = 1;
                data = new ArrayList<AlarmInfoData>();
                if (jsonObj.has("data")) {
                    dataObject = jsonObj.optJSONObject("data");
                    setData();
                    data.add(new AlarmInfoData(id, name, recurrence, time, state, day, actionName, actionType, null));
                } else {
                    data.add(new AlarmInfoData(actionName));
                }
                bundle.putString("widgetAction", widgetAction);
                bundle.putInt("widgetId", widgetId);
                svAction.setBundleData(bundle);
                svAction.setParsedData(data);

            } else {
                // Any other data type passes on the list field as it stands, which may hold an
                // earlier call's result or be null.
                bundle.putString("widgetAction", widgetAction);
                bundle.putInt("widgetId", widgetId);
                svAction.setBundleData(bundle);
                svAction.setParsedData(data);
            }

        } else if (responseType.equalsIgnoreCase("Driver Request")) {
            // A Driver Request always gives a list holding exactly one criteria object. The local
            // name hides the data field, so this.data is used below.
            AlarmInfoData data = new AlarmInfoData();
            actionName = svAction.getActionName();
            JSONObject alarmDataObj;
            JSONObject jsonObj;
            jsonObj = new JSONObject(svAction.getJSONData());
            data.setActionName(actionName);
            // The name-and-time check keeps the type labels gathered by earlier replies. Every
            // other request starts the map empty.
            if (!actionName.equalsIgnoreCase("Check Alarm Time and Name Request")) {
                idToType.clear();
            }
            // Day, time and name must be present as objects. "state" and "ampmambiguous" are
            // optional, and empty values are not copied into the criteria.
            if (actionName.equalsIgnoreCase("Alarms Request") || actionName.equalsIgnoreCase("Alarms On Off Request")
                    || actionName.equalsIgnoreCase("Alarms Current List Request")) {
                if (jsonObj.has("data")) {
                    alarmDataObj = jsonObj.optJSONObject("data");
                    day = alarmDataObj.optJSONObject("day").optString("value");
                    time = alarmDataObj.optJSONObject("time").optString("value");
                    name = alarmDataObj.optJSONObject("name").optString("value");
                    if (alarmDataObj.has("state")) {
                        active = alarmDataObj.optJSONObject("state").optString("value");
                    } else {
                        active = null;
                    }
                    if (alarmDataObj.has("ampmambiguous")) {
                        ampmambiguous = alarmDataObj.optJSONObject("ampmambiguous").optInt("value");
                        data.setAmpmambiguous(ampmambiguous);
                    }
                    // active is null when this request omits "state".
                    if (!(active == null) && !active.equalsIgnoreCase("")) {
                        data.setState(active);
                    }
                    // An empty string means "not given", so that criterion stays unset.
                    if (!day.equalsIgnoreCase("")) {
                        data.setDay(day);
                    }
                    if (!name.equalsIgnoreCase("")) {
                        data.setName(name);
                    }
                    if (!time.equalsIgnoreCase("")) {
                        data.setTime(time);
                    }
                }

            } else if (actionName.equalsIgnoreCase("Alarms By Day Request")) {
                // Each of the branches below needs the named objects inside "data", and each
                // copies their values without checking for empty ones.
                day = jsonObj.optJSONObject("data").optJSONObject("day").optString("value");
                data.setDay(day);
            } else if (actionName.equalsIgnoreCase("Check Alarm Name Request")) {
                name = jsonObj.optJSONObject("data").optJSONObject("name").optString("value");
                data.setName(name);
            } else if (actionName.equalsIgnoreCase("Check Alarm Time and Name Request")) {
                day = jsonObj.optJSONObject("data").optJSONObject("day").optString("value");
                time = jsonObj.optJSONObject("data").optJSONObject("time").optString("value");
                data.setDay(day);
                data.setTime(time);
            } else if (actionName.equalsIgnoreCase("Alarms by Timespan Request")) {
                // Timespan requests need start, end, ampmambiguous and usedate objects. The end
                // time is also passed in as the time used for AM/PM handling.
                endTime = jsonObj.optJSONObject("data").optJSONObject("end").optString("value");
                startTime = jsonObj.optJSONObject("data").optJSONObject("start").optString("value");
                ampmambiguous = jsonObj.optJSONObject("data").optJSONObject("ampmambiguous").optInt("value");
                useDate = jsonObj.optJSONObject("data").optJSONObject("usedate").optInt("value");
                data.setUseDate(useDate);
                data.setEndTime(endTime);
                data.setStartTime(startTime);
                data.setAmpmambiguous(ampmambiguous);
                data.setTimeForAMPM(endTime);
            } else if (actionName.equalsIgnoreCase("Alarms by Timespan On Off Request")) {
                endTime = jsonObj.optJSONObject("data").optJSONObject("end").optString("value");
                startTime = jsonObj.optJSONObject("data").optJSONObject("start").optString("value");
                active = jsonObj.optJSONObject("data").optJSONObject("state").optString("value");
                ampmambiguous = jsonObj.optJSONObject("data").optJSONObject("ampmambiguous").optInt("value");
                useDate = jsonObj.optJSONObject("data").optJSONObject("usedate").optInt("value");
                data.setUseDate(useDate);
                data.setEndTime(endTime);
                data.setStartTime(startTime);
                data.setState(active);
                data.setAmpmambiguous(ampmambiguous);
                data.setTimeForAMPM(endTime);
            } else if (actionName.equalsIgnoreCase("Change Time Request") || actionName.equalsIgnoreCase("Check Alarm Time Request")) {
                day = jsonObj.optJSONObject("data").optJSONObject("day").optString("value");
                time = jsonObj.optJSONObject("data").optJSONObject("time").optString("value");
                data.setDay(day);
                data.setTime(time);
            } else if (actionName.equalsIgnoreCase("Alarms AM PM Request")) {
                // As with the general alarms request, empty day, name or time values are skipped.
                // ampmambiguous is always set.
                ampmambiguous = jsonObj.optJSONObject("data").optJSONObject("ampmambiguous").optInt("value");
                day = jsonObj.optJSONObject("data").optJSONObject("day").optString("value");
                name = jsonObj.optJSONObject("data").optJSONObject("name").optString("value");
                time = jsonObj.optJSONObject("data").optJSONObject("time").optString("value");
                data.setAmpmambiguous(ampmambiguous);
                if (!day.equalsIgnoreCase("")) {
                    data.setDay(day);
                }
                if (!name.equalsIgnoreCase("")) {
                    data.setName(name);
                }
                if (!time.equalsIgnoreCase("")) {
                    data.setTime(time);
                }
            } else if (actionName.equalsIgnoreCase("Alarms Status Request")) {
            }
            // Replaces the field with a new one-item list, so later Agent Response fallbacks will
            // see this list.
            this.data = new ArrayList<AlarmInfoData>();
            this.data.add(data);
            svAction.setParsedData(this.data);
        } else {
            // Any other response type produces no parsed data.
            svAction.setParsedData(null);
        }

        return svAction;
    }
}
