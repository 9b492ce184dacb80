/*
 * Turns a clock response into ClockData for display and builds the JSON reply for clock driver
 * requests. createInstance picks a branch from the action name and from whether a data object is
 * present. The parsing helpers read mDataObject and write into mClockData, so they only work after
 * createInstance has set both. Each helper also copies every value it reads into the matching
 * instance field, so those fields hold the last values parsed. The widget id and action stay on
 * the instance between calls, and createJson replaces mClockData and mActionName.
 */
package com.samsung.vsf.parser30;

import android.os.Bundle;
import android.util.Log;

import com.samsung.n66parser30.R;
import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.database30.ClockData;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib30.SVUploadAction;
import com.samsung.vsf.sharedlib30.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib30.utils.AppUtility;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SamsungClockParser extends ParserMethods {

    /**
     * Resolved once, when the class is loaded; the activity name below is derived from it by
     * appending a suffix.
     */
    private static final String CLOCK_PACKAGE_NAME = AppUtility
            .getClockPackageName();

    private static final String CLOCK_ACTIVITY_NAME = CLOCK_PACKAGE_NAME + ".ClockPackage";

    /**
     * Not reset per call. The Driver Request branch puts whatever id and action an earlier call on
     * this instance left, which is 0 and null on a fresh instance.
     */
    private int mWidgetId = 0;

    private String mWidgetAction = null;
    /**
     * Set at the start of each createInstance from the data key of the response JSON. It is null
     * when that key is absent, which selects the world clock branches.
     */
    private JSONObject mDataObject;
    private ClockData mClockData = null;
    private String mActionName = null;
    private String mActionType = null;
    private String mDataType = null;
    private String mCountry = null;
    private String mCity = null;

    /*
     * Used for Holiday/Date/Day
     */
    private String mMonth = null;
    private String mMonthNum = null;
    private String mDayOfWeek = null;
    private String mDayOfMonth = null;

    /*
     * Used for Date/Day
     */
    private String mDay = null;
    private String mYear = null;

    /*
     * Holiday Fields
     */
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

    /*
     * Used for list of holidays
     */
    private String mListCount = null;
    private String mCurrentPageIndex = null;
    private String mPageStartIndex = null;
    private String mPageEndIndex = null;

    private String mTime = null;
    private String mTime24 = null;
    private String mTimeZone = null;

    private JSONArray mJSONArray = new JSONArray();

    private JSONObject mJSONDriverResponse = new JSONObject();

    /**
     * Show World Clock hands on this list as it stands, so it carries the result of an earlier
     * call on the same instance, or null if there was none.
     */
    private ArrayList<ClockData.ClockInnerData> mClockDataList = null;
    private ArrayList<ClockData.HolidayInnerData> mHolidayDataList = null;

    /**
     * Fills params in place and returns it. Its JSON data, action name and response type must be
     * non-null, since they are dereferenced directly. The bundle is read from params and written
     * back with widgetAction and widgetId, except on the unknown-action paths, which leave it
     * untouched.
     */
    public SVResponse createInstance(SVResponse params) throws JSONException, ParseException {
        Bundle data = params.getBundleData();

        // A fresh ClockData for each call; the action, action type and data type are copied onto
        // it before any branch runs.
        mClockData = new ClockData();

        mActionName = params.getActionName();
        mClockData.setAction(mActionName);

        mActionType = params.getActionType();
        mClockData.setActionType(mActionType);

        String responseType = params.getResponseType();

        mDataType = params.getDataType();
        mClockData.setDataType(mDataType);

        /*
         * The data object, if present, holds the results of the action performed
         */
        mDataObject = params.getJSONData().optJSONObject("data");

        // With client-side processing enabled, a Driver Request skips all parsing. The raw JSON
        // becomes the parsed data, and the ClockData built above is not returned.
        if (responseType.equalsIgnoreCase("Driver Request") && SamsungDataConstants.useClientDP) {
            data.putString("widgetAction", mWidgetAction);
            data.putInt("widgetId", mWidgetId);
            params.setBundleData(data);
            params.setParsedData(params.getJSONData());
            return params;

        } else {
            if (mDataObject != null) {

                // Time, date and day answers share one parser that yields a single ClockInnerData.
                // The widget id is 1 here, 3 for one holiday and 4 for a holiday list.
                if (mActionName.equalsIgnoreCase("Show Time") || mActionName
                        .equalsIgnoreCase("Show Date") || mActionName.equalsIgnoreCase(
                        "Show Day")) {

                    parsingClock();
                    mWidgetId = 1;

                } else if (mActionName.equalsIgnoreCase("Show Holiday")) {

                    parsingHoliday();
                    mWidgetId = 3;

                } else if (mActionName.equalsIgnoreCase("Show Holidays List")) {

                    parsingListHolidaysData();
                    mWidgetId = 4;

                } else {
                    // An unknown action with data yields null parsed data and leaves the bundle
                    // as it is.
                    mClockData = null;
                    params.setParsedData(null);
                    return params;
                }

                // Reached only by the three parsed actions, all of which use DISPLAY; the unknown
                // action has already returned above.
                mWidgetAction = "DISPLAY";

            } else {

                // Without a data object, only the two world clock actions are handled, and Show
                // World Clock launches the clock package instead of displaying text.
                if (mActionName.equalsIgnoreCase("Show World Clock")) {

                    mClockData.setDataList(mClockDataList);
                    mClockData.setPackageName(CLOCK_PACKAGE_NAME);
                    mClockData.setActivityName(CLOCK_ACTIVITY_NAME);

                    mWidgetId = 2;
                    mWidgetAction = "Launch";
                } else if (mActionName.equalsIgnoreCase("No World Clock")) {

                    // Built from the device clock, not from the server, as a one-entry list shown
                    // with the same widget id as Show Time.
                    mClockDataList = new ArrayList<ClockData.ClockInnerData>();
                    mClockDataList.add(getCurrentDateTime());
                    mClockData.setDataList(mClockDataList);
                    mWidgetAction = "DISPLAY";
                    mWidgetId = 1;
                } else {
                    // Parsed data is null and the bundle is not touched.
                    params.setParsedData(null);
                    return params;
                }
            }

            // SamsungChatBotParser sets the same two bundle keys; here widgetAction is DISPLAY or
            // Launch.
            data.putString("widgetAction", mWidgetAction);
            data.putInt("widgetId", mWidgetId);

            params.setBundleData(data);
            params.setParsedData(mClockData);
            return params;
        }
    }

    /**
     * To get the current date and time
     */
    private ClockData.ClockInnerData getCurrentDateTime() {
        ClockData.ClockInnerData mInnerData = new ClockData.ClockInnerData();

        // Uses the default time zone and locale of the device.
        Calendar c = Calendar.getInstance();

        int day = c.get(Calendar.DAY_OF_MONTH);
        mInnerData.setDay(Integer.toString(day));

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. getWeekday shifts it to a
        // zero-based index, so Wednesday, 4, reads entry 3.
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        String mDay = getWeekday(dayOfWeek);
        mInnerData.setDayofWeek(mDay);

        int month = c.get(Calendar.MONTH); // starts with '0'.
        mInnerData.setMonth(getMonth(month));

        // Calendar months are zero-based, so March is 2, becomes "3" and is padded to "03".
        String temp = Integer.toString(month + 1);
        if (temp.length() == 1) {
            temp = "0" + temp;
        }
        mInnerData.setMonthNum(temp);

        int year = c.get(Calendar.YEAR);
        mInnerData.setYear(Integer.toString(year));

        String mTime = "";
        // HOUR is the 12-hour field, 0 to 11, and 0 is shown as "12" for noon and midnight. For
        // example, 3:07 PM gives " 03:07PM", with a leading space and no space before the marker.
        int hour = c.get(Calendar.HOUR);
        if (hour == 0) {
            hour = 12;
        }
        temp = Integer.toString(hour);
        if (temp.length() == 1) {
            temp = "0" + temp + ":";
        } else {
            temp = temp + ":";
        }
        mTime = mTime + temp;

        // Minutes get the same padding, so 7 becomes "07".
        int min = c.get(Calendar.MINUTE);
        temp = Integer.toString(min);
        if (temp.length() == 1) {
            temp = "0" + temp;
        }
        mTime = mTime + temp;

        int am_pm = c.get(Calendar.AM_PM); // AM=0 , PM=1
        if (am_pm == 0) {
            mTime = " " + mTime + "AM";
        } else {
            mTime = " " + mTime + "PM";
        }

        Log.d("KSK", "time = " + mTime);
        mInnerData.setTime(mTime);

        return mInnerData;
    }

    /**
     * To get the month of the year String
     */
    private String getMonth(int index) {
        // The index is Calendar.MONTH, 0 for January to 11 for December, used as is, so the months
        // array must list twelve names in that order.
        return N66_CommonHandler.getApplicationContext().getResources().getStringArray(
                R.array.months)[index];

    }

    /**
     * To get the day of the week String
     */
    private String getWeekday(int index) {
        // Maps 1 to 7 onto entries 0 to 6, so the days array must start with Sunday. An index
        // outside 1 to 7 throws ArrayIndexOutOfBoundsException.
        return N66_CommonHandler.getApplicationContext().getResources().getStringArray(R.array.days)[
                index - 1];
    }

    /**
     * To parse the list of holidays data
     */
    private void parsingListHolidaysData() throws JSONException {
        // The four paging keys and the holidays array are required: getJSONObject and getJSONArray
        // throw JSONException when a key is missing, and it propagates out of createInstance. A
        // present object without a value yields an empty string.
        mListCount = mDataObject.getJSONObject("listCount").optString("value");
        mClockData.setListCount(mListCount);

        mPageStartIndex = mDataObject.getJSONObject("pageStartIndex").optString("value");
        mClockData.setPageStartIndex(mPageStartIndex);

        mPageEndIndex = mDataObject.getJSONObject("pageEndIndex").optString("value");
        mClockData.setPageEndIndex(mPageEndIndex);

        mCurrentPageIndex = mDataObject.getJSONObject("currentPageIndex").optString("value");
        mClockData.setCurrentPageIndex(mCurrentPageIndex);

        JSONArray holidayDataArr = mDataObject.getJSONArray("holidays");
        mHolidayDataList = new ArrayList<ClockData.HolidayInnerData>();

        int arrayLength = holidayDataArr.length();
        // Holidays keep the server order. An empty array gives an empty list, which is still
        // displayed with widget id 4.
        for (int i = 0; i < arrayLength; i++) {
            JSONObject temp = holidayDataArr.getJSONObject(i);
            mHolidayDataList.add(parseHolidayFields(temp));
        }

        mClockData.setDataList(mHolidayDataList);
    }

    /**
     * To parse the holiday
     */
    private void parsingHoliday() {

        mHolidayDataList = new ArrayList<ClockData.HolidayInnerData>();
        // A single holiday is read from the top level of the data object, with no nested holidays
        // array.
        mHolidayDataList.add(parseHolidayFields(mDataObject));

        mClockData.setDataList(mHolidayDataList);
    }

    /**
     * To parse the clock data
     */
    private void parsingClock() {

        mClockDataList = new ArrayList<ClockData.ClockInnerData>();

        // Reads one clock entry from the top level of the data object.
        mClockDataList.add(parserClockFields(mDataObject));

        // Replaces any list left from an earlier call, which is the list Show World Clock would
        // otherwise pass on.
        mClockData.setDataList(mClockDataList);
    }

    /**
     * To create the JSON object for the driver response
     */
    public JSONObject createJson(SVUploadAction params) throws JSONException {

        // Query data must be a ClockData. mJSONDriverResponse is started afresh on each call, and
        // mJSONArray on each World Clocks Request call.
        mClockData = (ClockData) params.getQueryData();
        // From here on, these two fields hold the query data rather than what createInstance
        // parsed. The action name must be non-null.
        mActionName = mClockData.getAction();

        JSONObject worldClock = null;
        JSONObject mClockObject = null;
        mClockObject = new JSONObject();
        worldClock = new JSONObject();
        mJSONDriverResponse = new JSONObject();
        // The agent key is set for every action.
        mJSONDriverResponse.put("agent", "Clock");

        // Any other action name gives a reply whose data object is empty and that has no "action"
        // key.
        if (mActionName.equalsIgnoreCase("World Clocks Request")) {

            // The reply lists two constant clock entries under the key Clock. Each entry has a
            // day, time, month, day of week, city, country and year.
            mClockObject.put("Available", "True");
            mJSONArray = new JSONArray();

            // for 1st clock
            worldClock.put("day", "23");
            worldClock.put("time", "3:15 PM");
            worldClock.put("month", "03");
            worldClock.put("dayOfWeek", "Friday");
            worldClock.put("city", "Seattle");
            worldClock.put("country", "USA");
            worldClock.put("year", "2013");

            mJSONArray.put(worldClock);

            // for 2nd clock
            JSONObject worldClock1 = new JSONObject();
            worldClock1.put("day", "23");
            worldClock1.put("time", "1:15 PM");
            worldClock1.put("month", "03");
            worldClock1.put("dayOfWeek", "Friday");
            worldClock1.put("city", "New York");
            worldClock1.put("country", "USA");
            worldClock1.put("year", "2013");

            mJSONArray.put(worldClock1);

            mClockObject.put("Clock", mJSONArray);

            mJSONDriverResponse.put("action", "World Clocks Reply");
        } else if (mActionName.equalsIgnoreCase("World Clocks For City Request")) {
            // For a single city, the reply only says the clock is not available and carries no
            // Clock array.
            mClockObject.put("Available", "False");
            mJSONDriverResponse.put("action", "World Clocks For City Reply");
        }

        // Always present; for an unmatched action it is an empty object.
        mJSONDriverResponse.put("data", mClockObject);

        return mJSONDriverResponse;
    }

    /**
     * To parse holiday fields
     */
    private ClockData.HolidayInnerData parseHolidayFields(JSONObject objDataResponse) {

        /*
         * Create new instance for Holiday data
         */
        ClockData.HolidayInnerData mHolidayInnerData = new ClockData.HolidayInnerData();

        // Each key is read only when present, so a missing key leaves that setter uncalled instead
        // of setting an empty value. A present key whose object has no value gives an empty
        // string. In the list loop, the instance fields end up holding the last holiday's values.
        if (objDataResponse.has("holiday")) {
            mHoliday = objDataResponse.optJSONObject("holiday").optString("value");
            mHolidayInnerData.setHoliday(mHoliday);
        }

        if (objDataResponse.has("numberOfDays")) {
            mNumberOfDays = objDataResponse.optJSONObject("numberOfDays").optString("value");
            mHolidayInnerData.setNumberOfDays(mNumberOfDays);
        }

        if (objDataResponse.has("startMonth")) {
            mStartMonth = objDataResponse.optJSONObject("startMonth").optString("value");
            mHolidayInnerData.setStartMonth(mStartMonth);
        }

        if (objDataResponse.has("startMonthNum")) {
            mStartMonthNum = objDataResponse.optJSONObject("startMonthNum").optString("value");
            mHolidayInnerData.setStartMonthNum(mStartMonthNum);
        }

        if (objDataResponse.has("endMonth")) {
            mEndMonth = objDataResponse.optJSONObject("endMonth").optString("value");
            mHolidayInnerData.setEndMonth(mEndMonth);
        }

        if (objDataResponse.has("endMonthNum")) {
            mEndMonthNum = objDataResponse.optJSONObject("endMonthNum").optString("value");
            mHolidayInnerData.setEndMonthNum(mEndMonthNum);
        }

        if (objDataResponse.has("startDayOfWeek")) {
            mStartDayOfWeek = objDataResponse.optJSONObject("startDayOfWeek").optString("value");
            mHolidayInnerData.setStartDayOfWeek(mStartDayOfWeek);
        }

        if (objDataResponse.has("endDayOfWeek")) {
            mEndDayOfWeek = objDataResponse.optJSONObject("endDayOfWeek").optString("value");
            mHolidayInnerData.setEndDayOfWeek(mEndDayOfWeek);
        }

        if (objDataResponse.has("startYear")) {
            mStartYear = objDataResponse.optJSONObject("startYear").optString("value");
            mHolidayInnerData.setStartYear(mStartYear);
        }

        if (objDataResponse.has("endYear")) {
            mEndYear = objDataResponse.optJSONObject("endYear").optString("value");
            mHolidayInnerData.setEndYear(mEndYear);
        }

        if (objDataResponse.has("startDayOfMonth")) {
            mStartDayOfMonth = objDataResponse.optJSONObject("startDayOfMonth").optString(
                    "value");
            mHolidayInnerData.setStartDayOfMonth(mStartDayOfMonth);
        }

        if (objDataResponse.has("endDayOfMonth")) {
            mEndDayOfMonth = objDataResponse.optJSONObject("endDayOfMonth").optString("value");
            mHolidayInnerData.setEndDayOfMonth(mEndDayOfMonth);
        }

        if (objDataResponse.has("actualYear")) {
            mActualYear = objDataResponse.optJSONObject("actualYear").optString("value");
            mHolidayInnerData.setActualYear(mActualYear);
        }

        if (objDataResponse.has("actualDayOfMonth")) {
            mActualDayOfMonth = objDataResponse.optJSONObject("actualDayOfMonth").optString(
                    "value");
            mHolidayInnerData.setActualDayOfMonth(mActualDayOfMonth);
        }

        if (objDataResponse.has("actualMonth")) {
            mActualMonth = objDataResponse.optJSONObject("actualMonth").optString("value");
            mHolidayInnerData.setActualMonth(mActualMonth);
        }

        if (objDataResponse.has("actualMonthNum")) {
            mActualMonthNum = objDataResponse.optJSONObject("actualMonthNum").optString("value");
            mHolidayInnerData.setActualMonthNum(mActualMonthNum);
        }

        if (objDataResponse.has("actualDayOfWeek")) {
            mActualDayOfWeek = objDataResponse.optJSONObject("actualDayOfWeek").optString(
                    "value");
            mHolidayInnerData.setActualDayOfWeek(mActualDayOfWeek);
        }

        // The year field is also written by parserClockFields, so it holds whichever of the two
        // ran last.
        if (objDataResponse.has("year")) {
            mYear = objDataResponse.optJSONObject("year").optString("value");
            mHolidayInnerData.setYear(mYear);
        }

        return mHolidayInnerData;
    }

    /**
     * To parse clock fields
     */
    private ClockData.ClockInnerData parserClockFields(JSONObject objDataResponse) {
        /*
         * Create new instance for Clock data
         */
        ClockData.ClockInnerData mClockInnerData = new ClockData.ClockInnerData();

        // Same pattern as the holiday parser: only present keys are read, and each value also
        // lands in its instance field.
        if (objDataResponse.has("time")) {
            mTime = objDataResponse.optJSONObject("time").optString("value");
            mClockInnerData.setTime(mTime);
        }

        if (objDataResponse.has("time24")) {
            mTime24 = objDataResponse.optJSONObject("time24").optString("value");
            mClockInnerData.setTime24(mTime24);
        }

        if (objDataResponse.has("country")) {
            mCountry = objDataResponse.optJSONObject("country").optString("value");
            mClockInnerData.setCountry(mCountry);
        }

        if (objDataResponse.has("city")) {
            mCity = objDataResponse.optJSONObject("city").optString("value");
            mClockInnerData.setCity(mCity);
        }

        if (objDataResponse.has("month")) {
            mMonth = objDataResponse.optJSONObject("month").optString("value");
            mClockInnerData.setMonth(mMonth);
        }

        if (objDataResponse.has("monthNum")) {
            mMonthNum = objDataResponse.optJSONObject("monthNum").optString("value");
            mClockInnerData.setMonthNum(mMonthNum);
        }

        if (objDataResponse.has("year")) {
            mYear = objDataResponse.optJSONObject("year").optString("value");
            mClockInnerData.setYear(mYear);
        }

        // Day of week is accepted under either spelling; when both are present, dayofWeek with a
        // lowercase o wins.
        JSONObject dayOfWeekJSON = objDataResponse.optJSONObject("dayofWeek");
        if (dayOfWeekJSON == null) {
            dayOfWeekJSON = objDataResponse.optJSONObject("dayOfWeek");
        }
        if (dayOfWeekJSON != null) {
            mDayOfWeek = dayOfWeekJSON.optString("value");
            mClockInnerData.setDayofWeek(mDayOfWeek);
        }

        if (objDataResponse.has("day")) {
            mDay = objDataResponse.optJSONObject("day").optString("value");
            mClockInnerData.setDay(mDay);
        }

        // Both day and dayOfMonth feed setDay, and dayOfMonth is read second, so it wins when both
        // are sent: day 5 with dayOfMonth 6 gives 6.
        if (objDataResponse.has("dayOfMonth")) {
            mDayOfMonth = objDataResponse.optJSONObject("dayOfMonth").optString("value");
            mClockInnerData.setDay(mDayOfMonth);
        }

        if (objDataResponse.has("timezone")) {
            mTimeZone = objDataResponse.optJSONObject("timezone").optString("value");
            mClockInnerData.setTimeZone(mTimeZone);
        }

        return mClockInnerData;
    }

}
