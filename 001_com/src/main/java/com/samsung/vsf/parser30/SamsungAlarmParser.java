/*
 * Converts between JSON messages and alarm data objects in both directions. createInstance reads
 * an incoming response: for an agent response it builds AlarmInfoData or AlarmListData from the
 * JSON, stores them as parsed data and adds widgetAction and widgetId to its bundle; for a driver
 * request it collects the request's query fields into one AlarmInfoData. createJson goes the other
 * way: it takes the query data attached to an upload action, with its actionName and matching
 * alarm entries, and builds a reply object with agent, action and data keys. The instance fields
 * are working state shared between these steps, so widgetId, widgetAction, data and the alarm
 * strings keep their last values across calls. The static idToType and global_name are shared by
 * all instances: driver requests other than the time-and-name check clear idToType, createJson
 * refills it, and global_name written while parsing is read back by a later createJson.
 */
package com.samsung.vsf.parser30;


import android.content.res.Resources;
import android.os.Bundle;

import com.samsung.n66parser30.R;
import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.database30.AlarmListData;
import com.samsung.vsf.database30.Alarm;
import com.samsung.vsf.database30.AlarmInfoData;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib30.SVUploadAction;
import com.samsung.vsf.sharedlib30.constants.SamsungDataConstants;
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
 * Results pass through mutable fields rather than locals: createJson fills mJSONData and
 * mJSONArray through the two Parsing helpers, and createInstance leaves the parsed strings in id,
 * name, time and the rest before copying them into data objects.
 */
public final class SamsungAlarmParser extends ParserMethods {

    /**
     * Static map from alarm id, as a decimal string, to the localized type label from
     * getAlarmTypeCharacters. It is filled for every alarm that createJson writes, and emptied at
     * the start of each driver request except 'Check Alarm Time and Name Request', so a
     * time-and-name check keeps the ids from the request before it.
     */
    public static HashMap<String, String> idToType = new HashMap();

    /**
     * Top-level reply built by createJson; the field is replaced on each call, so an object
     * already returned is not touched by later calls.
     */
    private JSONObject mJSONDriverResponse = new JSONObject();
    /**
     * Last list handed to setParsedData; the fallback branch of createInstance hands it on again
     * unchanged when the data type matches none of the cases.
     */
    private ArrayList<AlarmInfoData> data;
    /**
     * Scratch values filled by setData or by the driver-request parsing, then copied into
     * AlarmInfoData constructors or setters. They are not cleared between calls, so a key not read
     * in a call leaves the previous value in place.
     */
    private String actionName, actionType, state, day, name, time, id, recurrence, dataType;
    /**
     * widgetId goes into the bundle of every agent response but is set only in some branches (to
     * 0, 1 or 3), so other branches reuse the last value, 0 on a fresh instance; useDate carries
     * the usedate value of timespan requests.
     */
    private int widgetId, useDate;
    /**
     * Reset to 'DISPLAY' at the start of each agent response and changed to 'Display_Query' only
     * for 'Save Alarm' and 'Delete All List Alarms'.
     */
    private String widgetAction ;
    /**
     * The data object of the current agent response; setData reads from it, so it must be assigned
     * before setData runs.
     */
    private JSONObject dataObject;
    /**
     * Replaced at the start of each createJson call, together with mJSONArray, so each reply
     * starts empty.
     */
    private JSONObject mJSONData=  new JSONObject();
    /**
     * Alarm summaries appended by ParsingAlarmDetails; createJson places the array under 'items'
     * for the AM/PM request and under 'Alarms' for every other list reply.
     */
    private JSONArray mJSONArray =  new JSONArray();
    /**
     * Static copy of the last parsed alarm name, starting as an empty string. setData writes it
     * and createJson echoes it as 'name' when a time-and-name check finds no entries; being
     * static, it carries across instances.
     */
    private static String global_name = "";
    /**
     * Summary object for the alarm being processed; replaced for each alarm before being appended
     * to mJSONArray.
     */
    private JSONObject mAlarmDetails;
    /**
     * Alert time in epoch milliseconds, built by setData from the date fields and the time.
     */
    long alertTime;
    private String date;
    private String month;
    private String year;
    /**
     * Bounds of a timespan request, copied as read from the JSON; endTime is also handed to
     * setTimeForAMPM.
     */
    private String endTime;
    private String startTime;
    private String active;
    /**
     * Read with optInt, which gives 0 when the value is absent or not numeric.
     */
    private int ampmambiguous;

    /**
     * Reads id, name, recurrence, time, state and day from dataObject into the fields. Each of
     * these keys must hold an object because the optJSONObject result is used directly; a missing
     * 'value' inside one gives an empty string.
     */
    private void setData() {

        id = dataObject.optJSONObject("id").optString("value");
        name = dataObject.optJSONObject("name").optString("value");
        recurrence = dataObject.optJSONObject("recurrence").optString("value");
        time = dataObject.optJSONObject("time").optString("value");
        state = dataObject.optJSONObject("state").optString("value");
        day = dataObject.optJSONObject("day").optString("value");
        // A comma-separated day list such as '1,3' names more than one day, so recurrence is
        // forced to 'On' whatever the reply said.
        if (day.contains(",")) {
            recurrence = "On";
        }
        // Kept in the static global_name as well, for a later createJson to echo.
        global_name = dataObject.optJSONObject("name").optString("value");
        // alertTime is reset here. When there is no date, or any of its parts is empty, it
        // stays 0.
        alertTime = 0;
        // month and year are read only when 'date' is present, and then they must be present too.
        if (dataObject.has("date")) {

            date = dataObject.optJSONObject("date").optString("value");
            month = dataObject.optJSONObject("month").optString("value");
            year = dataObject.optJSONObject("year").optString("value");


            // Needs all three parts plus a time of the form 'H:mm'. The JSON month is one-based
            // while GregorianCalendar wants zero-based, so month '3' becomes index 2; the calendar
            // uses the default time zone, with seconds and milliseconds at 0.
            if(!(year.isEmpty() || date.isEmpty() || month.isEmpty() ))
                alertTime = new GregorianCalendar(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(date), Integer.parseInt(time.split(":")[0]), Integer.parseInt(time.split(":")[1])).getTime().getTime();
        }
    }

    /**
     * Builds the reply to a driver request: the action name from the query data picks the reply
     * 'action', and the entries list with its size picks the 'status' and the alarm details under
     * 'data'. The query data must be an AlarmInfoData, since it is cast directly.
     */
    public JSONObject createJson(SVUploadAction action) throws JSONException {
        AlarmInfoData queryData = (AlarmInfoData) action.getQueryData();

        actionName = queryData.getActionName();
        mJSONDriverResponse = new JSONObject();
        mJSONData = new JSONObject();
        mJSONArray = new JSONArray();
        mJSONDriverResponse.put("agent", "Alarm");

        // Each request name maps to the same text ending in 'Reply', compared ignoring case; the
        // AM/PM request shares 'Alarms Reply'. A name matching none of these leaves 'action'
        // unset.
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
        } else if(actionName.equalsIgnoreCase("Alarms Status Request")){
            mJSONDriverResponse.put("action", "Alarms Status Reply");
        }


        // null entries means the query found nothing; a non-null list chooses its status from its
        // size and the action.
        ArrayList<Alarm> entries = queryData.getEntries();
        if (entries != null) {
            if (entries.size() > 1) {
                // With several matches, a check request still reports a single alarm as 'Existing
                // Alarm'; every other action lists them all.
                if (actionName.equalsIgnoreCase("Check Alarm Time Request") || actionName.equalsIgnoreCase("Check Alarm Time and Name Request") || actionName.equalsIgnoreCase("Check Alarm Name Request")) {
                    mJSONData.put("status", "Existing Alarm");

                    boolean isOn = false;

                    // Prefer the first active alarm, otherwise fall back to the first entry
                    for (Alarm alarm_status : entries) {
                        if (alarm_status.getActive() != 0) {
                            isOn = true;
                            ParsingSingleAlarmDetails(alarm_status);
                            break;
                        }
                    }

                    // No entry was active, so the first entry is reported.
                    if (isOn != true)
                        ParsingSingleAlarmDetails(entries.get(0));
                } else {
                    mJSONData.put("status", "Existing Alarms");
                    for (Alarm alarm : entries) {
                        ParsingAlarmDetails(alarm);
                    }

                    // The AM/PM request uses the 'items' key for the list; every other action uses
                    // 'Alarms'.
                    if(queryData.getActionName().equalsIgnoreCase("Alarms AM PM Request"))
                        mJSONData.put("items", mJSONArray);
                    else
                        mJSONData.put("Alarms", mJSONArray);
                }

            } else if (actionName.equalsIgnoreCase("Check Alarm Time Request") || actionName.equalsIgnoreCase("Check Alarm Time and Name Request") || actionName.equalsIgnoreCase("Check Alarm Name Request")) {
                mJSONData.put("status", "Existing Alarm");
                ParsingSingleAlarmDetails(entries.get(0));
            } else if (actionName.equalsIgnoreCase("Next Alarm Request")) {
                mJSONData.put("status", "Existing Alarm");
                ParsingSingleAlarmDetails(entries.get(0));

            } else if (actionName.equalsIgnoreCase("Alarms On Off Request") || actionName.equalsIgnoreCase("Alarms by Timespan On Off Request")) {
                mJSONData.put("status", "One Alarm");
                ParsingSingleAlarmDetails(entries.get(0));

            } else {
                mJSONData.put("status", "Existing Alarms");
                for (Alarm alarm : entries) {
                    ParsingAlarmDetails(alarm);
                }

                if(queryData.getActionName().equalsIgnoreCase("Alarms AM PM Request"))
                    mJSONData.put("items", mJSONArray);
                else
                    mJSONData.put("Alarms", mJSONArray);
            }
        } else {
            // The name echoed is the static global_name from the last setData, not a value from
            // this query.
            if (actionName.equalsIgnoreCase("Check Alarm Time and Name Request")) {
                mJSONData.put("name", global_name);
            }
            if (actionName.equalsIgnoreCase("Check Alarm Time Request") || actionName.equalsIgnoreCase("Check Alarm Time and Name Request") || actionName.equalsIgnoreCase("Check Alarm Name Request")) {
                mJSONData.put("status", "No Conflicts");
            } else if(actionName.equalsIgnoreCase("Alarms Status Request")) {
                mJSONData.put("status",getAlarmsStatus(queryData.getAllAlarmStatus()));
            }else {
                mJSONData.put("status", "No Alarms");
            }
        }
        mJSONDriverResponse.put("data", mJSONData);
        return mJSONDriverResponse;
    }

    /**
     * Writes one alarm's fields straight into mJSONData rather than into mJSONArray, so a second
     * call would overwrite the first; createJson calls it at most once per reply.
     */
    private void ParsingSingleAlarmDetails(Alarm temp) throws JSONException {
        mJSONData.put("state", temp.getActive() != 0 ? "On" : "Off");
        String hour = String.valueOf(temp.getHour());
        String minutes = String.valueOf(temp.getMinute());
        String tts = "";
        Resources res = N66_CommonHandler.getApplicationContext().getResources();
        String amPm = "";
        String[] daysOfWeekTTS = res.getStringArray(R.array.days);
        // hour_mil is the 12-hour clock hour: 13 becomes 1, 0 becomes 12 and 12 stays 12.
        int hour_mil = Integer.parseInt(hour);
        if (hour_mil > 12)
            hour_mil = hour_mil - 12;
        if (hour_mil == 0)
            hour_mil = 12;
        // Pads single-digit minutes, so 5 becomes '05'; the hour in 'time' stays unpadded, giving
        // '7:05' rather than '07:05'.
        if (minutes.length() != 2)
            minutes = "0" + minutes;
        String fullTime = hour + ":" + minutes;
        mJSONData.put("time", fullTime);


        // Hours 12 to 23 take the pm string and 0 to 11 the am string, so hour 0 with minute 5
        // yields a 12HourTime of '12:05' followed by the am string.
        if (Integer.parseInt(hour) > 12) {
            amPm = res.getString(R.string.pm);
        } else if (Integer.parseInt(hour) == 0) {
            amPm = res.getString(R.string.am);
        } else if (Integer.parseInt(hour) == 12) {
            amPm = res.getString(R.string.pm);
        } else {
            amPm = res.getString(R.string.am);
        }

        mJSONData.put("12HourTime", hour_mil + ":" + minutes + " " + amPm);

        // Each day owns one hex digit of the mask. Worked example: a mask of 0x1010 sets bits
        // 0x1000 and 0x10, giving day '4 6' and a dayTTS of the fourth and sixth names of
        // R.array.days, which must hold at least seven entries.
        long mask = temp.getDayMask();
        String day = "";

        // Day mask bits, Monday (1) through Sunday (7)
        if ((mask & 0x1000000L) != 0){
            day = day + "1 ";
        tts = tts + daysOfWeekTTS[0] + " ";
        }
        if ((mask & 0x100000L) != 0){
            day = day + "2 ";
        tts = tts + daysOfWeekTTS[1] + " ";
        }
        if ((mask & 0x10000L) != 0){
            day = day + "3 ";
        tts = tts + daysOfWeekTTS[2] + " ";
        }
        if ((mask & 0x1000L) != 0){
            day = day + "4 ";
        tts = tts + daysOfWeekTTS[3] + " ";
        }
        if ((mask & 0x100L) != 0){
            day = day + "5 ";
        tts = tts + daysOfWeekTTS[4] + " ";
        }
        if ((mask & 0x10L) != 0){
            day = day + "6 ";
        tts = tts + daysOfWeekTTS[5] + " ";
        }
        if ((mask & 1L) != 0){
            day = day + "7 ";
        tts = tts + daysOfWeekTTS[6] + " ";
        }
        mJSONData.put("day", day.trim());
        // Records this id's type label in the shared idToType map.
        idToType.put(temp.getId() + "", getAlarmTypeCharacters(temp.getAlarmType() + ""));
        mJSONData.put("dayTTS", tts.trim());

        mJSONData.put("name", temp.getName());
        // isRepeating returns an int, and only 1 counts as repeating.
        mJSONData.put("recurrence", temp.isRepeating() == 1 ? "On" : "Off");
        mJSONData.put("id", String.valueOf(temp.getId()));

    }

    /**
     * Turns the type digit, given as a string, into a localized label from the app resources: '0',
     * '1' and '2' pick the sound, vibration and combined strings, and anything else yields an
     * empty string.
     */
    private String getAlarmTypeCharacters(String type) {

        String alarmCharacters = "";
        Resources res = N66_CommonHandler.getApplicationContext().getResources();
        if (type.equalsIgnoreCase("0")) {
            alarmCharacters = res.getString(R.string.alarm_sound);
        } else if (type.equalsIgnoreCase("1")) {
            alarmCharacters = res.getString(R.string.alarm_vibration);
        } else if (type.equalsIgnoreCase("2")) {
            alarmCharacters = res.getString(R.string.alarm_vibration_and_sound);
        }
        return alarmCharacters;
    }

    /**
     * Builds a fresh summary object for one alarm and appends it to mJSONArray. Unlike
     * ParsingSingleAlarmDetails it trims the name and, for timespan requests, puts a lead word
     * before dayTTS; it reads the actionName field, so createJson must set that first.
     */
    private void ParsingAlarmDetails(Alarm alarm) throws JSONException {
        mAlarmDetails = new JSONObject();
        mAlarmDetails.put("id", String.valueOf(alarm.getId()));
        String hour = String.valueOf(alarm.getHour());
        String minutes = String.valueOf(alarm.getMinute());
        int hour_mil = Integer.parseInt(hour);
        if (minutes.length() != 2)
            minutes = "0" + minutes;
        String fullTime = hour + ":" + minutes;
        mAlarmDetails.put("time", fullTime);

        Resources res = N66_CommonHandler.getApplicationContext().getResources();
        String amPm = "";

        if (Integer.parseInt(hour) > 12) {
            amPm = res.getString(R.string.pm);
        } else if (Integer.parseInt(hour) == 0) {
            amPm = res.getString(R.string.am);
        } else if (Integer.parseInt(hour) == 12) {
            amPm = res.getString(R.string.pm);
        } else {
            amPm = res.getString(R.string.am);
        }

        // The 12-hour hour is derived after the AM/PM choice, by the same rule: 13 becomes 1 and 0
        // becomes 12.
        if (hour_mil > 12)
            hour_mil = hour_mil - 12;

        if (hour_mil == 0)
            hour_mil = 12;

        mAlarmDetails.put("12HourTime", hour_mil + ":" + minutes + " " + amPm);
        long mask = alarm.getDayMask();
        SVoiceLog.info("SamsungAlarmParser","mask is: " + mask);
        String day = "";
        String tts = "";
        String[] daysOfWeekTTS = res.getStringArray(R.array.days);
        // Day mask bits, Monday (1) through Sunday (7)
        if ((mask & 0x1000000L) != 0) {
            day = day + "1 ";
            tts = tts + daysOfWeekTTS[0] + " ";
        }
        if ((mask & 0x100000L) != 0) {
            day = day + "2 ";
            tts = tts + daysOfWeekTTS[1] + " ";
        }
        if ((mask & 0x10000L) != 0) {
            day = day + "3 ";
            tts = tts + daysOfWeekTTS[2] + " ";
        }
        if ((mask & 0x1000L) != 0) {
            day = day + "4 ";
            tts = tts + daysOfWeekTTS[3] + " ";
        }
        if ((mask & 0x100L) != 0) {
            day = day + "5 ";
            tts = tts + daysOfWeekTTS[4] + " ";
        }
        if ((mask & 0x10L) != 0) {
            day = day + "6 ";
            tts = tts + daysOfWeekTTS[5] + " ";
        }
        if ((mask & 1L) != 0) {
            day = day + "7 ";
            tts = tts + daysOfWeekTTS[6] + " ";
        }

        SVoiceLog.info("SamsungAlarmParser","day : "+day);

        mAlarmDetails.put("day",day.trim());

        SVoiceLog.info("SamsungAlarmParser","tts : "+tts);
        int isRepeating = alarm.isRepeating();
        // Only the timespan request adds a lead word to dayTTS; all other actions use the bare day
        // names.
        if(actionName.equalsIgnoreCase("Alarms by Timespan Request")){
            // A repeating alarm reads as the alarm_every string followed by its day names.
            if(isRepeating == 1){
                String sbEvery = res.getString(R.string.alarm_every);
                mAlarmDetails.put("dayTTS",sbEvery+" "+tts.trim());
            } else {
                // For a one-off alarm, today's full weekday name in the default locale is compared
                // with the whole trimmed day text, ignoring case. Only an exact single-day match
                // drops the prefix; any other text gets the alarm_next string in front.
                SimpleDateFormat sf = new SimpleDateFormat("EEEE", Locale.getDefault());
                String currentDay = sf.format(new Date());
                if (currentDay.equalsIgnoreCase(tts.trim())){
                    mAlarmDetails.put("dayTTS",tts.trim());
                } else {
                    String sbNext = res.getString(R.string.alarm_next);
                    mAlarmDetails.put("dayTTS",sbNext+" "+tts.trim());
                }

            }
        } else {
            mAlarmDetails.put("dayTTS",tts.trim());
        }

        // The name is trimmed here, but ParsingSingleAlarmDetails puts it untrimmed.
        mAlarmDetails.put("name", alarm.getName().trim());

        idToType.put(alarm.getId() + "", getAlarmTypeCharacters(alarm.getAlarmType() + ""));
        mAlarmDetails.put("state",  alarm.getActive() != 0 ? "On" : "Off");
        mAlarmDetails.put("recurrence", alarm.isRepeating() == 1 ? "On" : "Off");
        // The object is appended only after all of its keys are set.
        mJSONArray.put(mAlarmDetails);
    }


    /**
     * Parses a response by its response type: 'Agent Response' yields alarm data objects plus the
     * widget settings in the bundle, 'Driver Request' yields a one-item list with the request's
     * query fields, and any other type sets the parsed data to null. The same response object is
     * returned in each case.
     */
    @Override
    public SVResponse createInstance(SVResponse response) throws JSONException,ParseException {


        Bundle bundleData = response.getBundleData();
        // ALARM_DB_ID is reset to 0 on every call, before the response type is checked.
        SamsungDataConstants.ALARM_DB_ID = 0;
        if (response.getResponseType().equalsIgnoreCase("Agent Response")) {
            widgetAction = "DISPLAY";
            JSONObject returnData = response.getJSONData();
            actionName = response.getActionName();
            actionType = response.getActionType();
            dataType = response.getDataType();
            // Both bulk on/off actions return at once with an AlarmInfoData carrying only the
            // action name; widgetId is not set here, so the bundle gets the value left by an
            // earlier call.
            if (actionName.equalsIgnoreCase("All Alarms Off")){
                data = new ArrayList();
                AlarmInfoData temp = new AlarmInfoData();
                temp.setActionName("All Alarms Off");
                data.add(temp);

                bundleData.putString("widgetAction", widgetAction);
                bundleData.putInt("widgetId", widgetId);
                response.setBundleData(bundleData);

                response.setParsedData(data);

                return response;
            } else if(actionName.equalsIgnoreCase("All Alarms On")){
                data = new ArrayList();
                AlarmInfoData temp = new AlarmInfoData();
                temp.setActionName("All Alarms On");
                data.add(temp);

                bundleData.putString("widgetAction", widgetAction);
                bundleData.putInt("widgetId", widgetId);
                response.setBundleData(bundleData);

                response.setParsedData(data);

                return response;
            }

            if(dataType.equalsIgnoreCase("Alarm")) {
                // A no-op create carries no alarm data, so it sends widget 0 with null parsed
                // data.
                if(actionName.equalsIgnoreCase("Set Alarm") && response.getCommandName().equals("No op - Create Alarm")){
                    widgetId = 0;
                    SVoiceLog.info("SamsungAlarmParser", " widget id default "+widgetId );
                    bundleData.putString("widgetAction", widgetAction);
                    bundleData.putInt("widgetId", widgetId);
                    response.setBundleData(bundleData);

                    response.setParsedData(null);
                } else {
                    // A confirmed delete leaves widgetId unchanged; every other alarm action uses
                    // widget 1, and 'Save Alarm' also switches widgetAction.
                    if (!"Delete Alarm - Confirmed".equalsIgnoreCase(actionName)) {
                        if ("Save Alarm".equalsIgnoreCase(actionName)) {
                            widgetAction = "Display_Query";
                        }
                        widgetId = 1;
                    }
                    // The reply must hold a 'data' object, since setData reads from it directly.
                    dataObject = returnData.optJSONObject("data");
                    setData();
                    data = new ArrayList();
                    // setData must run first, because the constructor takes the fields it fills.
                    AlarmInfoData temp = new AlarmInfoData(id, name, recurrence, time, state, day, actionName, actionType,null);
                    // alertTime is only set when setData found a full date. Otherwise 0 is
                    // passed on.
                    temp.setAlertTime(alertTime);
                    data.add(temp);

                    bundleData.putString("widgetAction", widgetAction);
                    bundleData.putInt("widgetId", widgetId);
                    response.setBundleData(bundleData);

                    response.setParsedData(data);
                }
            } else if (dataType.equalsIgnoreCase("Alarm List")) {
                // Deleting all list alarms uses widget 1 with the query action; any other list
                // uses widget 3.
                if(actionName.equalsIgnoreCase("Delete All List Alarms")){
                    widgetAction = "Display_Query";
                    widgetId = 1;
                }
                else{
                    widgetId = 3;
                }

                // A 'pageEndIndex' key marks a paged list with an 'alarms' array; without it the
                // data holds one alarm that is wrapped as a one-item list.
                if(returnData.optJSONObject("data").has("pageEndIndex"))
                {
                    int currentIndex = returnData.optJSONObject("data").optJSONObject("currentPageIndex").optInt("value");
                    int listSize = returnData.optJSONObject("data").optJSONObject("listCount").optInt("value");
                    SamsungDataConstants.APPLICATION_LIST_ITEM_INDEX = returnData.optJSONObject("data").optJSONObject("pageEndIndex").optString("value");
                    SamsungDataConstants.APPLICATION_CURRENT_ITEM_INDEX = returnData.optJSONObject("data").optJSONObject("currentPageIndex").optString("value");
                    // End index across all pages is (current page - 1) * PAGE_SIZE plus the end
                    // index within the page, so page 3 with end index 2 gives 2 * PAGE_SIZE + 2.
                    // Both indices are stored as strings and parsed back here, so they must be
                    // integers.
                    SamsungDataConstants.APPLICATION_CURRENT_END_INDEX = Integer.toString((Integer.parseInt(SamsungDataConstants.APPLICATION_CURRENT_ITEM_INDEX)-1)*SamsungDataConstants.PAGE_SIZE + Integer.parseInt(SamsungDataConstants.APPLICATION_LIST_ITEM_INDEX));

                    ArrayList<AlarmInfoData> tempList = new ArrayList<>();
                    // Each alarm object must hold id, recurrence, name, day, state and time
                    // objects. The values also overwrite the shared fields, so after the loop
                    // those hold the last alarm's values.
                    int length = returnData.optJSONObject("data").optJSONArray("alarms").length();

                    for(int i = 0;i < length;i++){
                        AlarmInfoData tempAlarms = new AlarmInfoData();
                        id = returnData.optJSONObject("data").optJSONArray("alarms").getJSONObject(i).optJSONObject("id").optString("value");
                        recurrence = returnData.optJSONObject("data").optJSONArray("alarms").getJSONObject(i).optJSONObject("recurrence").optString("value");
                        name = returnData.optJSONObject("data").optJSONArray("alarms").getJSONObject(i).optJSONObject("name").optString("value");
                        day = returnData.optJSONObject("data").optJSONArray("alarms").getJSONObject(i).optJSONObject("day").optString("value");
                        state = returnData.optJSONObject("data").optJSONArray("alarms").getJSONObject(i).optJSONObject("state").optString("value");
                        time = returnData.optJSONObject("data").optJSONArray("alarms").getJSONObject(i).optJSONObject("time").optString("value");

                        tempAlarms.setActionName(actionName);
                        tempAlarms.setRecurrence(recurrence);
                        tempAlarms.setName(name);
                        tempAlarms.setDay(day);
                        tempAlarms.setState(state);
                        tempAlarms.setTime(time);
                        tempAlarms.setId(id);
                        tempList.add(tempAlarms);
                    }

                    // The delete confirmation takes the plain list; other paged lists are wrapped
                    // with the current page index and the list count.
                    if(actionName.equalsIgnoreCase("Confirm Delete Alarms")){
                        bundleData.putString("widgetAction", widgetAction);
                        bundleData.putInt("widgetId", widgetId);
                        response.setBundleData(bundleData);
                        response.setParsedData(tempList);
                    } else {
                        AlarmListData temp = new AlarmListData(tempList, currentIndex, listSize);
                        bundleData.putString("widgetAction", widgetAction);
                        bundleData.putInt("widgetId", widgetId);
                        response.setBundleData(bundleData);
                        response.setParsedData(temp);
                    }
                } else {
                    dataObject = returnData.optJSONObject("data");
                    setData();
                    data = new ArrayList();
                    data.add(new AlarmInfoData(id, name, recurrence, time, state, day, actionName, actionType,null));
                    AlarmListData tempData = new AlarmListData(data, 1, 4);
                    bundleData.putString("widgetAction", widgetAction);
                    bundleData.putInt("widgetId", widgetId);
                    response.setBundleData(bundleData);
                    response.setParsedData(tempData);
                }
            } else if (dataType.equalsIgnoreCase("setting") || dataType.equalsIgnoreCase("confirmation") || dataType.equalsIgnoreCase("rejection")) {
                widgetId = 1;
                data = new ArrayList<>();
                if (returnData.has("data")) {
                    dataObject = returnData.optJSONObject("data");
                    setData();
                    data.add(new AlarmInfoData(id, name, recurrence, time, state, day, actionName, actionType, null));
                } else {
                    data.add(new AlarmInfoData(actionName));
                }
                bundleData.putString("widgetAction", widgetAction);
                bundleData.putInt("widgetId", widgetId);
                response.setBundleData(bundleData);
                response.setParsedData(data);
            } else {
                bundleData.putString("widgetAction", widgetAction);
                bundleData.putInt("widgetId", widgetId);
                response.setBundleData(bundleData);
                response.setParsedData(data);

            }

            return response;


        } else if (response.getResponseType().equalsIgnoreCase("Driver Request")) {
            // This local shadows the data field; it becomes the single entry of this.data at the
            // end.
            AlarmInfoData data = new AlarmInfoData();
            actionName = response.getActionName();
            JSONObject driverResponse = response.getJSONData();
            data.setActionName(actionName);
            // The time-and-name check keeps idToType from the request before; every other driver
            // request starts with it empty.
            if(actionName.equalsIgnoreCase("Check Alarm Time and Name Request")){
                //do nothing
            } else {
                idToType.clear();
            }
            // Here 'data' is optional, but when present its day, time and name objects must exist;
            // empty values are not copied onto the result.
            if (actionName.equalsIgnoreCase("Alarms Request") || actionName.equalsIgnoreCase("Alarms On Off Request") || actionName.equalsIgnoreCase("Alarms Current List Request")) {
                if(driverResponse.has("data")) {
                    JSONObject d = driverResponse.optJSONObject("data");
                    day = d.optJSONObject("day").optString("value");
                    time = d.optJSONObject("time").optString("value");
                    name = d.optJSONObject("name").optString("value");
                    // active is a field. It is cleared first and only assigned when "state" is
                    // present.
                    active = null;
                    if(d.has("state")) {
                        active = d.optJSONObject("state").optString("value");
                    }
                    // ampmambiguous is copied only when present; otherwise the field keeps its
                    // last value and nothing is set on the result.
                    if(d.has("ampmambiguous")) {
                        ampmambiguous = d.optJSONObject("ampmambiguous").optInt("value");
                        data.setAmpmambiguous(ampmambiguous);
                    }
                    // An empty state string is treated like an absent one.
                    if (active != null && !active.equalsIgnoreCase("")) {
                        data.setState(active);
                    }
                    if (!day.equalsIgnoreCase(""))
                        data.setDay(day);
                    if (!name.equalsIgnoreCase(""))
                        data.setName(name);
                    if (!time.equalsIgnoreCase(""))
                        data.setTime(time);


                }
            } else if (actionName.equalsIgnoreCase("Alarms By Day Request")) {

                // Only the day is read, and both data and day must be present.
                day = driverResponse.optJSONObject("data").optJSONObject("day").optString("value");
                data.setDay(day);

            } else if (actionName.equalsIgnoreCase("Check Alarm Name Request")) {
                name = driverResponse.optJSONObject("data").optJSONObject("name").optString("value");
                data.setName(name);
            } else if (actionName.equalsIgnoreCase("Check Alarm Time and Name Request")) {
                day = driverResponse.optJSONObject("data").optJSONObject("day").optString("value");
                time = driverResponse.optJSONObject("data").optJSONObject("time").optString("value");

                data.setDay(day);
                data.setTime(time);

            } else if (actionName.equalsIgnoreCase("Alarms by Timespan Request")) {
                // Timespan requests need data with end, start, ampmambiguous and usedate objects;
                // all are copied without checks for empty values.
                endTime = driverResponse.optJSONObject("data").optJSONObject("end").optString("value");
                startTime = driverResponse.optJSONObject("data").optJSONObject("start").optString("value");
                ampmambiguous = driverResponse.optJSONObject("data").optJSONObject("ampmambiguous").optInt("value");
                useDate = driverResponse.optJSONObject("data").optJSONObject("usedate").optInt("value");
                data.setUseDate(useDate);
                data.setEndTime(endTime);
                data.setStartTime(startTime);
                data.setAmpmambiguous(ampmambiguous);
                data.setTimeForAMPM(endTime);
            } else if (actionName.equalsIgnoreCase("Alarms by Timespan On Off Request")) {
                // Same as the timespan request, plus a required state value copied as the state.
                endTime = driverResponse.optJSONObject("data").optJSONObject("end").optString("value");
                startTime = driverResponse.optJSONObject("data").optJSONObject("start").optString("value");
                active = driverResponse.optJSONObject("data").optJSONObject("state").optString("value");
                ampmambiguous = driverResponse.optJSONObject("data").optJSONObject("ampmambiguous").optInt("value");
                useDate = driverResponse.optJSONObject("data").optJSONObject("usedate").optInt("value");
                data.setUseDate(useDate);
                data.setEndTime(endTime);
                data.setStartTime(startTime);
                data.setState(active);
                data.setAmpmambiguous(ampmambiguous);
                data.setTimeForAMPM(endTime);
            } else if (actionName.equalsIgnoreCase("Change Time Request") || actionName.equalsIgnoreCase("Check Alarm Time Request")) {
                day = driverResponse.optJSONObject("data").optJSONObject("day").optString("value");
                time = driverResponse.optJSONObject("data").optJSONObject("time").optString("value");
                data.setDay(day);
                data.setTime(time);
            } else if (actionName.equalsIgnoreCase("Alarms AM PM Request")) {

                // Unlike the general alarm requests, data and all four keys are required here and
                // ampmambiguous is always set; empty day, name and time are skipped.
                ampmambiguous = driverResponse.optJSONObject("data").optJSONObject("ampmambiguous").optInt("value");
                day = driverResponse.optJSONObject("data").optJSONObject("day").optString("value");
                name = driverResponse.optJSONObject("data").optJSONObject("name").optString("value");
                time = driverResponse.optJSONObject("data").optJSONObject("time").optString("value");
                data.setAmpmambiguous(ampmambiguous);
                if (!day.equalsIgnoreCase(""))
                    data.setDay(day);
                if (!name.equalsIgnoreCase(""))
                    data.setName(name);
                if (!time.equalsIgnoreCase(""))
                    data.setTime(time);
            } else if(actionName.equalsIgnoreCase("Alarms Status Request")){
                // a status request carries no data to read
            }

            // Wraps the one AlarmInfoData in a fresh list kept in the data field, where a later
            // agent response of unknown type may pass it on again.
            this.data = new ArrayList();
            this.data.add(data);
            response.setParsedData(this.data);
            return response;
        } else {
            // Response types other than the two above carry no parsed data.
            response.setParsedData(null);
            return response;
        }
    }

    /**
     * Maps the status code to the reply text: 1 gives 'AllOn', 2 'AllOff', 3 'Found', and any
     * other value, including 0, gives 'No Alarms'.
     */
    private String getAlarmsStatus(int i){
        String result = "";
        switch (i){
            case 1 : result = "AllOn";
                break;
            case 2 : result = "AllOff";
                break;
            case 3 : result =  "Found";
                break;
            default :result = "No Alarms";
                break;
        }

        return result;
    }
}
