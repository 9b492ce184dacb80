/*
 * Turns a clock-agent result into ClockData for display, and builds the JSON reply for clock
 * queries that come from uploads. createInstance reads the result's "data" object and picks a
 * parse path by action name. It fills mClockData with clock or holiday entries through
 * parserClockFields and parseHolidayFields, then writes widgetAction and widgetId into the result
 * bundle. The parse helpers share state through fields: createInstance must set mDataObject and
 * mClockData before they run, and each value read is also left in its own field. createJson takes
 * a ClockData from the upload and answers the two world-clock request actions with a fixed JSON
 * reply.
 */
package com.samsung.vsf.parser;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.samsung.n66parser.R;
import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.database.ClockData;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.SVUploadAction;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.utils.AppUtility;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SamsungClockParser extends ParserMethods {

    /**
     * Resolved once when the class loads. The activity name is this package name with
     * ".ClockPackage" appended, and both go into the Show World Clock result.
     */
    private static final String CLOCK_PACKAGE_NAME = AppUtility.getClockPackageName();
    private static final String CLOCK_ACTIVITY_NAME = CLOCK_PACKAGE_NAME + ".ClockPackage";

    /**
     * mWidgetId and mWidgetAction keep their values between createInstance calls on one instance,
     * starting from 0 and null. Every path that fills the bundle after parsing sets both first.
     */
    private int mWidgetId = 0;
    private String mWidgetAction = null;
    private ClockData mClockData = null;

    private String mActionName = null;
    private String mActionType = null;
    private String mDataType = null;

    /**
     * The fields from here to mTimeZone hold the last value the parse helpers read for each key,
     * so after a list they reflect its final entry.
     */
    private String mCountry = null;
    private String mCity = null;
    private String mMonth = null;
    private String mMonthNum = null;
    private String mDayOfWeek = null;
    private String mDayOfMonth = null;

    private String mDay = null;
    private String mYear = null;
    private String mHoliday = null;
    private String mNumberOfDays = null;
    private String mStartMonth = null;
    private String mStartMonthNum = null;
    private String mEndMonth = null;
    private String mEndMonthNum = null;
    private String mStartDayOfMonth = null;
    private String mEndDayOfMonth = null;
    private String mStartYear = null;
    private String mEndYear = null;
    private String mStartDayOfWeek = null;
    private String mEndDayOfWeek = null;
    private String mActualYear = null;
    private String mActualDayOfMonth = null;
    private String mActualMonth = null;
    private String mActualMonthNum = null;
    private String mActualDayOfWeek = null;
    private String mListCount = null;
    private String mCurrentPageIndex = null;
    private String mPageStartIndex = null;
    private String mPageEndIndex = null;

    private JSONObject mDataObject;
    private String mTime = null;
    private String mTime24 = null;
    private String mTimeZone = null;

    /**
     * Both are replaced at the start of every createJson call.
     */
    private JSONArray mJSONArray = new JSONArray();
    private JSONObject mJSONDriverResponse = new JSONObject();

    /**
     * Set by the parse helpers and by the No World Clock path; the Show World Clock path passes on
     * whatever list the field holds, which is null on a new instance.
     */
    private ArrayList<ClockData.ClockInnerData> mClockDataList = null;
    private ArrayList<ClockData.HolidayInnerData> mHolidayDataList = null;

    /**
     * Returns the same svAction with its bundle and parsed data set. Malformed JSON text makes the
     * JSONObject constructor throw JSONException. A missing key read through getJSONObject or
     * getJSONArray in the holiday list parser throws it as well.
     */
    public SVResult createInstance(SVResult svAction) throws JSONException,ParseException {
        final Bundle bundle = svAction.getBundleData();

        // A new ClockData per call carries the action, action type and data type on every path
        // that returns it.
        mClockData = new ClockData();
        mActionName = svAction.getActionName();
        mClockData.setAction(mActionName);

        mActionType = svAction.getActionType();
        mClockData.setActionType(mActionType);

        final String mResponseType = svAction.getResponseType();

        mDataType = svAction.getDataType();
        mClockData.setDataType(mDataType);

        // optJSONObject yields null when "data" is absent or is not an object, which sends control
        // to the data-less branch below.
        mDataObject = new JSONObject(svAction.getJSONData()).optJSONObject("data");
        // With the client flag on, a driver request is passed through unchanged. The raw JSON
        // becomes the parsed data, and the bundle gets the widget fields as they stand: 0 and null
        // on a new instance, or the values from the previous call.
        if (mResponseType.equalsIgnoreCase("Driver Request") && SamsungDataConstants.useClientDP) {
            bundle.putString("widgetAction",mWidgetAction) ;
            bundle.putInt("widgetId", mWidgetId);
            svAction.setBundleData(bundle);
            svAction.setParsedData(svAction.getJSONData());
        } else {
            if (mDataObject != null) {
                // Time, date and day share one clock entry and widget 1. A single holiday uses
                // widget 3 and a holiday list uses widget 4, and all are shown with the DISPLAY
                // action.
                if (mActionName.equalsIgnoreCase("Show Time")
                        || mActionName.equalsIgnoreCase("Show Date")
                        || mActionName.equalsIgnoreCase("Show Day")) {
                    parsingClock();
                    mWidgetId = 1;
                } else if (mActionName.equalsIgnoreCase("Show Holiday")) {
                    parsingHoliday();
                    mWidgetId = 3;
                } else if (mActionName.equalsIgnoreCase("Show Holidays List")) {
                    parsingListHolidaysData();
                    mWidgetId = 4;
                } else {
                    // Any other action that has data yields null parsed data and leaves the bundle
                    // as it is.
                    mClockData = null;
                    svAction.setParsedData(null);
                    return svAction;
                }
                // Reached only by the three parsed cases above, since every other action returns
                // early.
                mWidgetAction = "DISPLAY";
            } else {
                // Without data, Show World Clock launches the clock activity with widget 2, and No
                // World Clock shows the device's own date and time with widget 1. Any other action
                // returns with null parsed data.
                if (mActionName.equalsIgnoreCase("Show World Clock")) {
                    mClockData.setDataList(mClockDataList);
                    mClockData.setPackageName(CLOCK_PACKAGE_NAME);
                    mClockData.setActivityName(CLOCK_ACTIVITY_NAME);
                    mWidgetId = 2;
                    mWidgetAction = "Launch";
                } else if (!mActionName.equalsIgnoreCase("No World Clock")) {
                    svAction.setParsedData(null);
                    return svAction;
                } else {
                    // A fresh list with one entry built from the device calendar.
                    mClockDataList = new ArrayList<ClockData.ClockInnerData> ();
                    mClockDataList.add(getCurrentDateTime());
                    mClockData.setDataList(mClockDataList);
                    mWidgetAction = "DISPLAY";
                    mWidgetId = 1;
                }
            }
            // Both widget fields are written here for every case that did not return early.
            bundle.putString("widgetAction",mWidgetAction) ;
            bundle.putInt("widgetId", mWidgetId);
            svAction.setBundleData(bundle);
            svAction.setParsedData(mClockData);
        }
        return svAction;
    }

    /**
     * Builds an entry from the default Calendar, in the device's time zone and locale. time24,
     * city, country and time zone stay unset.
     */
    private ClockData.ClockInnerData getCurrentDateTime() {
        final ClockData.ClockInnerData innerData = new ClockData.ClockInnerData();
        final Calendar cal = Calendar.getInstance();
        String temp = null;

        temp = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
        innerData.setDay(temp);

        temp = getWeekday(cal.get(Calendar.DAY_OF_WEEK));
        innerData.setDayofWeek(temp);

        // Calendar.MONTH counts from 0, so March gives 2. getMonth(2) picks the third name, and
        // the number below becomes "03".
        temp = getMonth(cal.get(Calendar.MONTH));
        innerData.setMonth(temp);

        temp = Integer.toString(cal.get(Calendar.MONTH) + 1);
        if (temp.length() == 1) {
            temp = "0" + temp;
        }
        innerData.setMonthNum(temp);

        temp = Integer.toString(cal.get(Calendar.YEAR));
        innerData.setYear(temp);

        // HOUR is the 12-hour field, ranging 0 to 11; 0 is shown as 12, and the hour is padded to
        // two digits like the minutes.
        temp = Integer.toString(cal.get(Calendar.HOUR) == 0 ? 12 : cal.get(Calendar.HOUR));
        String time;
        if (temp.length() == 1) {
            time = "0" + temp + ":";
        } else {
            time = temp + ":";
        }
        // Minutes are padded the same way, so 5 becomes "05".
        temp = Integer.toString(cal.get(Calendar.MINUTE));
        if (temp.length() == 1) {
            time += "0" + temp;
        } else {
            time += temp;
        }
        // AM_PM is 0 before noon. At 9:05 in the evening HOUR is 9 and MINUTE is 5, giving "
        // 09:05PM": a leading space and no space before the suffix.
        if (cal.get(Calendar.AM_PM) == 0) {
            time = " " + time + "AM";
        } else {
            time = " " + time + "PM";
        }
        Log.d("KSK","time = " + time);
        innerData.setTime(time);

        return innerData;
    }

    /**
     * Looks the name up by position in the app's months resource array. num must be a 0-based
     * month within the array's length.
     */
    private String getMonth(final int num) {
        final Resources res = N66_CommonHandler.getApplicationContext().getResources();
        final String[] months = res.getStringArray(R.array.months);
        return months[num];
    }

    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7, so one is taken off to index the days array.
     */
    private String getWeekday(final int num) {
        final Resources res = N66_CommonHandler.getApplicationContext().getResources();
        final String[] days = res.getStringArray(R.array.days);
        return days[num - 1];
    }

   /**
    * Reads listCount and every clock object into a new mClockDataList. getJSONObject and
    * getJSONArray throw JSONException when listCount or clocks is missing. The widget id is set
    * inside the loop, so an empty clocks array leaves mWidgetId unchanged.
    */
   private void parsingWorldClocksList() throws JSONException {
        mListCount = mDataObject.getJSONObject("listCount").optString("value");
        mClockData.setListCount(mListCount);

        final JSONArray clockArray = mDataObject.getJSONArray("clocks");
        mClockDataList = new ArrayList<ClockData.ClockInnerData>();

        final int clockArrayLength = clockArray.length();
        for (int i = 0; i < clockArrayLength; i++) {
            final JSONObject jObj = clockArray.getJSONObject(i);
            mClockDataList.add(parserClockFields(jObj));

            mWidgetId = 2;
        }
    }

    /**
     * Copies the paging values and each holiday into mClockData. All four paging keys and the
     * holidays array must be present, or JSONException propagates out through createInstance.
     */
    private void parsingListHolidaysData() throws JSONException {
        mListCount = mDataObject.getJSONObject("listCount").optString("value");
        mClockData.setListCount(mListCount);

        mPageStartIndex = mDataObject.getJSONObject("pageStartIndex").optString("value");
        mClockData.setPageStartIndex(mPageStartIndex);

        mPageEndIndex = mDataObject.getJSONObject("pageEndIndex").optString("value");
        mClockData.setPageEndIndex(mPageEndIndex);

        mCurrentPageIndex = mDataObject.getJSONObject("currentPageIndex").optString("value");
        mClockData.setCurrentPageIndex(mCurrentPageIndex);

        final JSONArray holidaysArray = mDataObject.getJSONArray("holidays");
        mHolidayDataList = new ArrayList<ClockData.HolidayInnerData>();
        final int holidaysArrayLength = holidaysArray.length();
        for (int i = 0; i < holidaysArrayLength; i++) {
            final JSONObject jObj = holidaysArray.getJSONObject(i);
            mHolidayDataList.add(parseHolidayFields(jObj));
        }

        mClockData.setDataList(mHolidayDataList);
    }

    /**
     * The whole data object is one holiday, wrapped in a one-item list.
     */
    private void parsingHoliday() {
        mHolidayDataList = new ArrayList<ClockData.HolidayInnerData>();
        mHolidayDataList.add(parseHolidayFields(mDataObject));
        mClockData.setDataList(mHolidayDataList);
    }

    /**
     * The whole data object is one clock entry, wrapped in a one-item list.
     */
    private void parsingClock() {
        mClockDataList = new ArrayList<ClockData.ClockInnerData>();
        mClockDataList.add(parserClockFields(mDataObject));
        mClockData.setDataList(mClockDataList);
    }

    @Override
    public JSONObject createJson(SVUploadAction svUploadAction) throws JSONException {
        // The query data must be a ClockData, or the cast throws ClassCastException.
        mClockData =(ClockData)svUploadAction.getQueryData();
        mActionName = mClockData.getAction();

        final JSONObject jsonObj = new JSONObject();
        // The first entry goes in mWorldClockDetails. A second object is built for the next entry
        // because JSONArray.put stores the object itself.
        final JSONObject mWorldClockDetails = new JSONObject();

        // mJSONDriverResponse and mJSONArray are fields, renewed on each call so keys and clock
        // entries put by earlier calls do not carry over.
        mJSONDriverResponse = new JSONObject();
        mJSONArray = new JSONArray();
        mJSONDriverResponse.put("agent", "Clock");

        // World Clocks Request gets Available True and two fixed clock entries under "Clock".
        // World Clocks For City Request gets Available False. Any other action gets only agent and
        // an empty data object, with no action key.
        if (mActionName.equalsIgnoreCase("World Clocks Request")) {
            // create a JSON respond to the worldclock request
            jsonObj.put("Available", "True");
            // add values into the JSON object
            mWorldClockDetails.put("day", "23");
            mWorldClockDetails.put("time", "3:15 PM");
            mWorldClockDetails.put("month", "03");
            mWorldClockDetails.put("dayOfWeek", "Friday");
            mWorldClockDetails.put("city", "Seattle");
            mWorldClockDetails.put("country", "USA");
            mWorldClockDetails.put("year", "2013");

            mJSONArray.put(mWorldClockDetails);

            final JSONObject mWorldClockDetails1 = new JSONObject();
            // add values into the JSON object
            mWorldClockDetails1.put("day", "23");
            mWorldClockDetails1.put("time", "1:15 PM");
            mWorldClockDetails1.put("month", "03");
            mWorldClockDetails1.put("dayOfWeek", "Friday");
            mWorldClockDetails1.put("city", "New York");
            mWorldClockDetails1.put("country", "USA");
            mWorldClockDetails1.put("year", "2013");

            mJSONArray.put(mWorldClockDetails1);
            jsonObj.put("Clock", mJSONArray);

            mJSONDriverResponse.put("action", "World Clocks Reply");
        } else if (mActionName.equalsIgnoreCase("World Clocks For City Request")) {
            jsonObj.put("Available", "False");
            mJSONDriverResponse.put("action", "World Clocks For City Reply");
        }
        mJSONDriverResponse.put("data", jsonObj);
        return mJSONDriverResponse;
    }

    /**
     * Each field is an object whose "value" string is copied. Absent keys leave the setter
     * uncalled.
     */
    private ClockData.HolidayInnerData parseHolidayFields(final JSONObject holidayObject) {
        // Keys are checked one by one, so an object with only holiday and year sets just those
        // two, and every other holiday value stays unset.
        final ClockData.HolidayInnerData innerData = new ClockData.HolidayInnerData();
        if (holidayObject.has("holiday")) {
            mHoliday = holidayObject.optJSONObject("holiday").optString("value");
            innerData.setHoliday(mHoliday);
        }
        if (holidayObject.has("numberOfDays")) {
            mNumberOfDays = holidayObject.optJSONObject("numberOfDays").optString("value");
            innerData.setNumberOfDays(mNumberOfDays);
        }
        if (holidayObject.has("startMonth")) {
            mStartMonth = holidayObject.optJSONObject("startMonth").optString("value");
            innerData.setStartMonth(mStartMonth);
        }
        if (holidayObject.has("startMonthNum")) {
            mStartMonthNum = holidayObject.optJSONObject("startMonthNum").optString("value");
            innerData.setStartMonthNum(mStartMonthNum);
        }

        if (holidayObject.has("endMonth")) {
            mEndMonth = holidayObject.optJSONObject("endMonth").optString("value");
            innerData.setEndMonth(mEndMonth);
        }
        if (holidayObject.has("endMonthNum")) {
            mEndMonthNum = holidayObject.optJSONObject("endMonthNum").optString("value");
            innerData.setEndMonthNum(mEndMonthNum);
        }

        if (holidayObject.has("startDayOfWeek")) {
            mStartDayOfWeek = holidayObject.optJSONObject("startDayOfWeek").optString("value");
            innerData.setStartDayOfWeek(mStartDayOfWeek);
        }
        if (holidayObject.has("endDayOfWeek")) {
            mEndDayOfWeek = holidayObject.optJSONObject("endDayOfWeek").optString("value");
            innerData.setEndDayOfWeek(mEndDayOfWeek);
        }
        if (holidayObject.has("startYear")) {
            mStartYear = holidayObject.optJSONObject("startYear").optString("value");
            innerData.setStartYear(mStartYear);
        }
        if (holidayObject.has("endYear")) {
            mEndYear = holidayObject.optJSONObject("endYear").optString("value");
            innerData.setEndYear(mEndYear);
        }
        if (holidayObject.has("startDayOfMonth")) {
            mStartDayOfMonth = holidayObject.optJSONObject("startDayOfMonth").optString("value");
            innerData.setStartDayOfMonth(mStartDayOfMonth);
        }
        if (holidayObject.has("endDayOfMonth")) {
            mEndDayOfMonth = holidayObject.optJSONObject("endDayOfMonth").optString("value");
            innerData.setEndDayOfMonth(mEndDayOfMonth);
        }
        if (holidayObject.has("actualYear")) {
            mActualYear = holidayObject.optJSONObject("actualYear").optString("value");
            innerData.setActualYear(mActualYear);
        }
        if (holidayObject.has("actualDayOfMonth")) {
            mActualDayOfMonth = holidayObject.optJSONObject("actualDayOfMonth").optString("value");
            innerData.setActualDayOfMonth(mActualDayOfMonth);
        }
        if (holidayObject.has("actualMonth")) {
            mActualMonth = holidayObject.optJSONObject("actualMonth").optString("value");
            innerData.setActualMonth(mActualMonth);
        }
        if (holidayObject.has("actualMonthNum")) {
            mActualMonthNum = holidayObject.optJSONObject("actualMonthNum").optString("value");
            innerData.setActualMonthNum(mActualMonthNum);
        }

        if (holidayObject.has("actualDayOfWeek")) {
            mActualDayOfWeek = holidayObject.optJSONObject("actualDayOfWeek").optString("value");
            innerData.setActualDayOfWeek(mActualDayOfWeek);
        }

        // The year goes into the shared mYear field, the same field parserClockFields writes.
        if (holidayObject.has("year")) {
            mYear = holidayObject.optJSONObject("year").optString("value");
            innerData.setYear(mYear);
        }
        return innerData;
    }

    /**
     * Copies the "value" string of each key that is present into a new clock entry. Absent keys
     * leave their setters uncalled.
     */
    private ClockData.ClockInnerData parserClockFields(final JSONObject clockObject) {
        final ClockData.ClockInnerData innerData = new ClockData.ClockInnerData();

        if (clockObject.has("time")) {
            mTime = clockObject.optJSONObject("time").optString("value");
            innerData.setTime(mTime);
        }
        if (clockObject.has("time24")) {
            mTime24 = clockObject.optJSONObject("time24").optString("value");
            innerData.setTime24(mTime24);
        }
        if (clockObject.has("country")) {
            mCountry = clockObject.optJSONObject("country").optString("value");
            innerData.setCountry(mCountry);
        }

        if (clockObject.has("city")) {
            mCity = clockObject.optJSONObject("city").optString("value");
            innerData.setCity(mCity);
        }
        if (clockObject.has("month")) {
            mMonth = clockObject.optJSONObject("month").optString("value");
            innerData.setMonth(mMonth);
        }
        if (clockObject.has("monthNum")) {
            mMonthNum = clockObject.optJSONObject("monthNum").optString("value");
            innerData.setMonthNum(mMonthNum);
        }
        if (clockObject.has("year")) {
            mYear = clockObject.optJSONObject("year").optString("value");
            innerData.setYear(mYear);
        }

        // Both spellings are accepted. When both are present, "dayofWeek" with a lowercase o wins
        // because it is tried first.
        JSONObject weekObject = clockObject.optJSONObject("dayofWeek");
        if (weekObject == null) {
            weekObject = clockObject.optJSONObject("dayOfWeek");
        }
        if (weekObject != null) {
            mDayOfWeek = weekObject.optString("value");
            innerData.setDayofWeek(mDayOfWeek);
        }

        // day and dayOfMonth feed the same setter. dayOfMonth runs second, so with day 5 and
        // dayOfMonth 6 the entry's day is "6".
        if (clockObject.has("day")) {
            mDay = clockObject.optJSONObject("day").optString("value");
            innerData.setDay(mDay);
        }
        if (clockObject.has("dayOfMonth")) {
            mDayOfMonth = clockObject.optJSONObject("dayOfMonth").optString("value");
            innerData.setDay(mDayOfMonth);
        }
        if (clockObject.has("timezone")) {
            mTimeZone = clockObject.optJSONObject("timezone").optString("value");
            innerData.setTimeZone(mTimeZone);
        }
        return innerData;
    }

    /**
     * Returns null; the clock agent builds no send command here.
     */
    @Override
    public JSONObject createJsonForSendCommand(SVUploadAction svUploadAction) throws JSONException
    {
        return null ;
    }
}
