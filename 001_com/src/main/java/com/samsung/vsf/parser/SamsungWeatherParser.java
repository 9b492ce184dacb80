/*
 * Turns a recognized weather voice result into a WeatherData object plus widget settings, and
 * builds a "Location Reply" JSON from a coordinate bundle. createInstance parses the result's JSON
 * and turns driver requests and unmatched conditions commands into an Error widget. Otherwise it
 * routes by action name to one of three fill methods. The fill methods read mAction and
 * mCommandName from fields and set mWidgetAction and mWidgetID, which createInstance copies into
 * the result bundle after the fill returns. Date text goes through parseDateFromString, which
 * rewrites Korean and Japanese forms before parsing. A static showGPSicon flag, raised by some
 * driver requests, is shared through its accessors.
 */
package com.samsung.vsf.parser;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.util.SemLog;
import com.samsung.n66parser.R;
import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.database.DayNightTime;
import com.samsung.vsf.database.WeatherData;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.SVUploadAction;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.logging.PreloadAppLogging;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-call state lives in fields, so one createInstance call must finish before the next one
 * starts on the same instance.
 */
public class SamsungWeatherParser extends ParserMethods {

    private static final String TAG = "SamsungWeatherParser";
    /**
     * Set at the start of each createInstance call and read by the fill methods. They copy it into
     * WeatherData, and the seven-day filler also uses it to choose where the conditions come from.
     */
    private String mAction;
    private String mCommandName;
    /**
     * Created once per parser and reused by every createJson call; each call overwrites the
     * "agent", "action" and "data" keys rather than building a new object.
     */
    private JSONObject mJSONDriverResponse = new JSONObject();
    private JSONObject mJSONData = new JSONObject();
    /**
     * Written by whichever fill method or error branch runs, then copied into the bundle as
     * "widgetAction": "DISPLAY" on success, "Error" otherwise.
     */
    private String mWidgetAction;
    /**
     * Copied into the bundle as "widgetId": 3 for the seven-day filler, 1 for the conditions and
     * one-day fillers, and 0 on every error path.
     */
    private int mWidgetID;

    /**
     * Fallback for a missing or non-integer "high" or "low" value. It flows unchanged into each
     * DayNightTime, and the conditions and one-day fillers turn it into the string "10000" through
     * Integer.toString.
     */
    private final int DEFAULT_TEMPERATURE = 10000;
    /**
     * Whether the GPS icon should be shown for a driver request.
     */
    public static boolean showGPSicon = false;

    /**
     * @param svAction the recognized action
     * @return the action with its widget data
     * @throws org.json.JSONException
     * @throws java.text.ParseException
     * @see ParserMethods
     */

    public SVResult createInstance(SVResult svAction) throws JSONException, ParseException {

        // Kept in fields because the fill methods read them instead of taking them as parameters.
        mAction = svAction.getActionName();
        mCommandName = svAction.getCommandName();

        // On every return path this same bundle gets the two widget keys and is set back on the
        // result.
        Bundle bundle = svAction.getBundleData();


        // Malformed response text throws JSONException to the caller here, before any widget key
        // is written.
        JSONObject jsonObj = new JSONObject(svAction.getJSONData());
        WeatherData data = null;
        // With client DP on, any "Driver Request" ends as an Error widget whatever the action, and
        // showGPSicon is left untouched. The raw JSON, not a WeatherData, becomes the parsed data.
        if (SamsungDataConstants.useClientDP) {
            if (jsonObj.optString("type").
                    equalsIgnoreCase("Driver Request")) {
                mWidgetID = 0;
                mWidgetAction = "Error";
                bundle.putString("widgetAction", mWidgetAction);
                bundle.putInt("widgetId", mWidgetID);
                svAction.setBundleData(bundle);
                svAction.setParsedData(jsonObj);
                return svAction;
            }
        } else {

            // Without client DP, a driver request becomes an Error only for "Location Request" and
            // "Forecast Request", and only this path raises showGPSicon. Other driver requests
            // fall through to the normal routing below.
            if (jsonObj.optString("type")
                    .equalsIgnoreCase("Driver Request")
                    && (mAction.equalsIgnoreCase("Location Request") ||
                    mAction.equalsIgnoreCase("Forecast Request"))) {
                showGPSicon = true;
                mWidgetID = 0;
                mWidgetAction = "Error";
                bundle.putString("widgetAction", mWidgetAction);
                bundle.putInt("widgetId", mWidgetID);
                svAction.setBundleData(bundle);
                svAction.setParsedData(jsonObj);

                return svAction;
            }
        }

        //a "Conditions" response whose command name doesn't match a widget is reported as an error
        if ("Conditions".equals(mAction)) {
            if (!"Information Check - Temperature".equalsIgnoreCase(mCommandName) &&
                    !"Weather Conditions - Weather".equalsIgnoreCase(mCommandName) &&
                    !"Forecast - Weather".equalsIgnoreCase(mCommandName) &&
                    !"Forecast Day - Weather".equalsIgnoreCase(mCommandName)) {

                mWidgetID = 0;
                mWidgetAction = "Error";
                bundle.putString("widgetAction", mWidgetAction);
                bundle.putInt("widgetId", mWidgetID);
                svAction.setBundleData(bundle);
                // Unlike the driver-request exits, which attach the raw JSON, this exit attaches
                // no parsed data.
                svAction.setParsedData(null);

                return svAction;
            }
        }
        // This chain matches action names ignoring case, while the command-name guard above
        // compares "Conditions" exactly. A differently cased conditions action therefore reaches
        // fillConditionsDetails without that guard.
        if (mAction.equalsIgnoreCase("Conditions with Forecast")) {
            PreloadAppLogging.insertLog(N66_CommonHandler.getApplicationContext(), "com.samsung.voiceserviceplatform",
                    "WEAT", "Location");
            // "Conditions with Forecast", "Forecast" and "Forecast For Weekend" all use the
            // seven-day filler (widget 3). "Forecast for Day" and "Conditions" use the one-day and
            // conditions fillers (widget 1). Each branch logs its own event name before filling.
            data = fillSevenDayForecastDetails(jsonObj);

        } else if (mAction.equalsIgnoreCase("Forecast")) {
            PreloadAppLogging.insertLog(N66_CommonHandler.getApplicationContext(), "com.samsung.voiceserviceplatform",
                    "WEAT", "LocationAndDate");
            data = fillSevenDayForecastDetails(jsonObj);

        } else if (mAction.equalsIgnoreCase("Forecast for Day")) {
            PreloadAppLogging.insertLog(N66_CommonHandler.getApplicationContext(), "com.samsung.voiceserviceplatform",
                    "WEAT", "Date");
            data = fillOneDayForecastDetails(jsonObj);
        } else if (mAction.equalsIgnoreCase("Conditions")) {
            PreloadAppLogging.insertLog(N66_CommonHandler.getApplicationContext(), "com.samsung.voiceserviceplatform",
                    "WEAT", "Launch");
            data = fillConditionsDetails(jsonObj);

        } else if (mAction.equalsIgnoreCase("Forecast For Weekend")) {
            PreloadAppLogging.insertLog(N66_CommonHandler.getApplicationContext(), "com.samsung.voiceserviceplatform",
                    "WEAT", "Date");
            data = fillSevenDayForecastDetails(jsonObj);

        } else {
            // An unknown action leaves data null, so the result carries an Error widget and no
            // parsed data.
            mWidgetID = 0;
            mWidgetAction = "Error";
        }

        // Must come after the fill call, because the fill methods are what set mWidgetAction and
        // mWidgetID to their display values.
        bundle.putString("widgetAction", mWidgetAction);
        bundle.putInt("widgetId", mWidgetID);
        svAction.setBundleData(bundle);
        svAction.setParsedData(data);

        return svAction;
    }

    /**
     * @param jsonObj object holding a "high" temperature
     * @return int
     */
    private int getHighTemperature(JSONObject jsonObj) {
        // Falls back to DEFAULT_TEMPERATURE when "high" or its "value" is missing, or "value" is
        // not an int.
        int dayHigh = DEFAULT_TEMPERATURE;
        try {
            JSONObject jsonTemp = jsonObj.getJSONObject("high");
            dayHigh = jsonTemp.getInt("value");
        } catch (JSONException e) { }

        return dayHigh;
    }

    /**
     * @param jsonObj object holding a "low" temperature
     * @return int
     */
    private int getLowTemperature(JSONObject jsonObj) {
        // The same rule holds here: a missing "low", or a bad or missing "value", gives
        // DEFAULT_TEMPERATURE.
        int dayLow = DEFAULT_TEMPERATURE;
        JSONObject jsonObjLow;

        try {
            jsonObjLow = jsonObj.getJSONObject("low");
            dayLow = jsonObjLow.getInt("value");
        } catch (JSONException e) { }

        return dayLow;
    }

    /**
     * @param jsonObj the response
     * @return WeatherData
     * @throws JSONException
     */
    private WeatherData fillSevenDayForecastDetails(JSONObject jsonObj) throws JSONException {
        // Forecast data
        String index = "";
        String temperature = "";
        String dayConditions = "";
        String mobileLink = "";
        String providerCode = "";
        String providerDayCode = "";
        boolean isDayTime = true;
        int dayHigh, dayLow;

        WeatherData weatherData = new WeatherData();

        mWidgetAction = "DISPLAY";
        mWidgetID = 3;
        DayNightTime tmpDayNightTime;
        // The days array length sizes the list; the loop below looks the array up again by index
        // on each pass.
        int numOfDays = jsonObj.optJSONObject("data").optJSONArray("days").length();
        ArrayList<DayNightTime> arrayDayNightTime = new ArrayList<DayNightTime>(numOfDays);

        JSONObject dataObj = jsonObj.optJSONObject("data");
        // optString gives "" when "value" is absent, so a missing inner value becomes an empty
        // string instead of an exception.
        String placeName = dataObj.optJSONObject("city").optString("value");
        if (dataObj.has("temperature")) {
            temperature = dataObj.optJSONObject("temperature").optString("value");
        }
        String temperatureMode = dataObj.optJSONObject("temperatureMode").optString("value");
        mobileLink = dataObj.optJSONObject("mobileLink").optString("value");
        // When "isDayTime" is absent the flag keeps its default of true.
        if (dataObj.has("isDayTime")) {
            isDayTime = dataObj.optJSONObject("isDayTime").optBoolean("value");
        }
        for (int i = 0; i < numOfDays; i++) {

            JSONObject day = (JSONObject)jsonObj.optJSONObject("data").optJSONArray("days").get(i);
            String dayName = day.optJSONObject("dayOfWeek").optString("displayValue");
            index = day.optJSONObject("dayOfWeek").optString("value");
            // Here conditions and provider code come from a day whose display name contains the
            // sat1 string, or from the day with index "0" whose name contains the sun1 string.
            // Each match overwrites the one before, so the last matching day in array order wins.
            // With no match, both stay "".
            if (mAction.equalsIgnoreCase("Forecast For Weekend")) {
                if (index.equals("0") && (dayName.contains(N66_CommonHandler.getApplicationContext()
                        .getResources().getString(R.string.sun1)))) {
                    dayConditions = day.optJSONObject("conditions").optString("value");
                    providerCode = day.optJSONObject("providerCode").optString("value");
                } else if (dayName.contains(N66_CommonHandler.getApplicationContext()
                        .getResources().getString(R.string.sat1))) {
                    dayConditions = day.optJSONObject("conditions").optString("value");
                    providerCode = day.optJSONObject("providerCode").optString("value");
                }
            } else {
                // For other actions only the first day sets the overall conditions. "Conditions
                // with Forecast" takes them from the top-level data; the other actions take them
                // from that first day.
                if (i == 0) {
                    //Conditions with forecast is a response for today's condition.So the condition code will be updated for today.
                    if (mAction.equalsIgnoreCase("Conditions with Forecast")) {
                        dayConditions = dataObj.optJSONObject("conditions").optString("value");
                        providerCode = dataObj.optJSONObject("providerCode").optString("value");
                    } else {
                        dayConditions = day.optJSONObject("conditions").optString("value");
                        providerCode = day.optJSONObject("providerCode").optString("value");
                    }
                }
            }
            dayHigh = getHighTemperature(day);
            dayLow = getLowTemperature(day);
            // Unlike providerCode, which keeps one value for the whole result, each day stores its
            // own provider code.
            providerDayCode = day.optJSONObject("providerCode").optString("value");
            String dateTime = day.optJSONObject("date").optString("value");
            // Null when the date text is empty or fails to parse.
            Date date = parseDateFromString(dateTime);

            // mobileLink carries over between passes, so a day without its own link reuses the
            // last one seen. Example: top-level link A, day 0 link B, day 1 none; day 1 gets B,
            // and WeatherData also ends with B.
            if (day.has("mobileLink")) {
                mobileLink = day.optJSONObject("mobileLink").optString("value");
            }

            tmpDayNightTime = new DayNightTime();
            tmpDayNightTime.setDate(date);
            tmpDayNightTime.setDayHigh(dayHigh);
            tmpDayNightTime.setDayLow(dayLow);
            tmpDayNightTime.setDayName(dayName);
            tmpDayNightTime.setIndex(index);
            tmpDayNightTime.setMobileLink(mobileLink);
            tmpDayNightTime.setProviderDayCode(providerDayCode);

            arrayDayNightTime.add(tmpDayNightTime);
        }
        // Overall fields come from the top-level data, except conditions, provider code and mobile
        // link, which were settled in the loop.
        weatherData.setAction(mAction);
        weatherData.setCommandName(mCommandName);
        weatherData.setPlaceName(placeName);
        weatherData.setTemperature(temperature);
        weatherData.setTemperatureMode(temperatureMode);
        weatherData.setProviderCode(providerCode);
        weatherData.setMobileLink(mobileLink);
        weatherData.setDayTime(arrayDayNightTime);
        weatherData.setDayConditions(dayConditions);
        weatherData.setIsDayTime(isDayTime);
        return weatherData;

    }

    /**
     * @param jsonObj the response
     * @return WeatherData
     * @throws JSONException
     */
    private WeatherData fillConditionsDetails(JSONObject jsonObj) throws JSONException {

        // Todays data
        String placeName = "";
        String dayConditions = "";
        String temperature = "";

        String mobileLink = "";
        String rainChance = "";
        String humidity = "";
        String windSpeedMode = "";
        String windSpeed = "";

        WeatherData weatherData = new WeatherData();

        mWidgetAction = "DISPLAY";
        // Widget 1 is shared with the one-day filler; only the seven-day filler uses 3.
        mWidgetID = 1;

        String providerDayCode = "";
        int dayHigh, dayLow;
        // Every value here comes straight from the top-level "data" object; no "days" array is
        // read.
        JSONObject data = jsonObj.optJSONObject("data");
        placeName = data.optJSONObject("city").optString("value");
        String localDate = data.optJSONObject("localDate").optString("value");
        Date date = parseDateFromString(localDate);
        dayConditions = data.optJSONObject("conditions").optString("value");
        String temperatureMode = data.optJSONObject("temperatureMode").optString("value");
        temperature = data.optJSONObject("temperature").optString("value");

        // Here "high" and "low" sit directly in "data" rather than inside a day entry.
        dayHigh = getHighTemperature(data);
        dayLow = getLowTemperature(data);
        windSpeedMode = data.optJSONObject("windSpeedMode").optString("value");
        windSpeed = data.optJSONObject("windSpeed").optString("value");

        humidity = data.optJSONObject("humidity").optString("value");
        // Only rainChance and mobileLink are optional and default to ""; the other inner objects
        // are read without a presence check.
        if (data.has("rainChance")) {
            rainChance = data.optJSONObject("rainChance").optString("value");
        }
        if (data.has("mobileLink")) {
            mobileLink = data.optJSONObject("mobileLink").optString("value");
        }
        providerDayCode = data.optJSONObject("providerCode").optString("value");

        weatherData.setAction(mAction);
        weatherData.setCommandName(mCommandName);
        weatherData.setPlaceName(placeName);
        weatherData.setDateTime(date);
        weatherData.setDayConditions(dayConditions);
        weatherData.setTemperature(temperature);
        weatherData.setTemperatureMode(temperatureMode);
        // Stored as text, so a missing high becomes "10000".
        weatherData.setMaxTemperature(Integer.toString(dayHigh));
        weatherData.setMinTemperature(Integer.toString(dayLow));
        weatherData.setMobileLink(mobileLink);
        weatherData.setProviderCode(providerDayCode);
        weatherData.setHumidity(humidity);
        weatherData.setRainChance(rainChance);
        weatherData.setWindSpeed(windSpeed);
        weatherData.setWindSpeedMode(windSpeedMode);
        return weatherData;
    }

    /**
     * @param jsonObj the response
     * @return WeatherData
     * @throws JSONException
     */

    private WeatherData fillOneDayForecastDetails(JSONObject jsonObj) throws JSONException {
        // Forecast data
        String index = "";
        String placeName = "";
        String temperature = "";
        String dayConditions = "";

        String mobileLink = "";
        String rainChance = "";
        String humidity = "";
        String windSpeedMode = "";
        String windSpeed = "";

        int dayHigh, dayLow;

        WeatherData weatherData = new WeatherData();

        mWidgetID = 1;
        mWidgetAction = "DISPLAY";

        String providerDayCode = "";

        // City, temperature and temperature mode come from the top-level data; all other fields
        // come from the day entry below.
        JSONObject dataObj = jsonObj.optJSONObject("data");
        placeName = dataObj.optJSONObject("city").optString("value");
        if (dataObj.has("temperature")) {
            temperature = dataObj.optJSONObject("temperature").optString("value");
        }
        String temperatureMode = dataObj.optJSONObject("temperatureMode").optString("value");

        // Only the first entry of "days" is read; any later entries are ignored.
        JSONObject day = (JSONObject)dataObj.optJSONArray("days").get(0);
        dayHigh = getHighTemperature(day);
        dayLow = getLowTemperature(day);

        String dateTime = day.optJSONObject("date").optString("value");
        Date date = parseDateFromString(dateTime);
        index = day.optJSONObject("dayOfWeek").optString("value");
        dayConditions = day.optJSONObject("conditions").optString("value");
        providerDayCode = day.optJSONObject("providerCode").optString("value");

        if (day.has("mobileLink")) {
            mobileLink = day.optJSONObject("mobileLink").optString("value");
        }

        windSpeedMode = day.optJSONObject("windSpeedMode").optString("value");
        windSpeed = day.optJSONObject("windSpeed").optString("value");

        // Humidity is optional for a single day, while the conditions filler reads it without a
        // check.
        if (day.has("humidity")) {
            humidity = day.optJSONObject("humidity").optString("value");
        }
        if (day.has("rainChance")) {
            rainChance = day.optJSONObject("rainChance").optString("value");
        }

        weatherData.setAction(mAction);
        weatherData.setCommandName(mCommandName);
        weatherData.setPlaceName(placeName);
        weatherData.setDateTime(date);
        weatherData.setDayConditions(dayConditions);
        weatherData.setTemperature(temperature);
        weatherData.setTemperatureMode(temperatureMode);
        weatherData.setMaxTemperature(Integer.toString(dayHigh));
        weatherData.setMinTemperature(Integer.toString(dayLow));
        // Only this filler sets an index on WeatherData itself; the seven-day filler sets it on
        // each DayNightTime instead.
        weatherData.setIndex(index);
        weatherData.setMobileLink(mobileLink);
        weatherData.setProviderCode(providerDayCode);
        weatherData.setHumidity(humidity);
        weatherData.setRainChance(rainChance);
        weatherData.setWindSpeed(windSpeed);
        weatherData.setWindSpeedMode(windSpeedMode);
        return weatherData;
    }

    /**
     * @param dateTime date text, Korean and Japanese forms are converted to yyyy-MM-dd first
     * @return Date
     */
    private Date parseDateFromString(String dateTime) {

        // Stays null for null or empty input and for text that fails to parse.
        Date date = null;

        if (dateTime != null && dateTime.length() >= 1) {
            Context mContext = N66_CommonHandler.getApplicationContext();
            String mLocale = N66_CommonHandler.getLocale();
            // The locale tag comes from the shared handler, not from Locale.getDefault.
            if (mLocale.equals("ko-KR")) {
                if (dateTime.contains(mContext.getString(R.string.korean_year_char))) {
                    String yearMarker = mContext.getString(R.string.korean_year_char);
                    String monthMarker = mContext.getString(R.string.korean_month_char);
                    String dayMarker = mContext.getString(R.string.korean_day_char);
                    // The text is cut at each resource marker and rebuilt as year-month-day. For
                    // text shaped <year>Y<month>M<day>D, with Y, M and D as the three markers, the
                    // result is "<year>-<month>-<day>", and anything after the day marker is
                    // dropped.
                    String[] year = dateTime.split(yearMarker);
                    String[] month = year[1].split(monthMarker);
                    String[] day = month[1].split(dayMarker);
                    dateTime = year[0] + "-" + month[0] + "-" + day[0];
                }
            }
            if (mLocale.equals("ja-JP")) {
                if (dateTime.contains(mContext.getString(R.string.japanese_year))) {
                    String yearMarker = mContext.getString(R.string.japanese_year);
                    String monthMarker = mContext.getString(R.string.japanese_month);
                    // Same rebuild as the Korean case, using the japanese_year, japanese_month and
                    // chinese_day resources as markers.
                    String dayMarker = mContext.getString(R.string.chinese_day);
                    String[] year = dateTime.split(yearMarker);
                    String[] month = year[1].split(monthMarker);
                    String[] day = month[1].split(dayMarker);
                    dateTime = year[0] + "-" + month[0] + "-" + day[0];
                }
            }

            // Parsing accepts unpadded numbers such as a single-digit month, and ignores text
            // after the day, so a rebuilt date or a date followed by a time both parse. The result
            // is midnight in the default time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            formatter.setTimeZone(TimeZone.getDefault());

            try {
                date = formatter.parse(dateTime);
            } catch (ParseException e) {
                // A parse failure is only logged, and the caller gets null.
                SemLog.d(TAG, "ParseException " + e.toString());
            }
        }
        return date;
    }

    @Override
    public JSONObject createJson(SVUploadAction svUploadAction) throws JSONException {
        // The upload's query data is read as a Bundle holding "latitude" and "longitude" doubles.
        Bundle location = (Bundle) svUploadAction.getQueryData();

        mJSONDriverResponse.put("agent", "Weather");
        mJSONDriverResponse.put("action", "Location Reply");
        // A new data object on each call keeps an earlier call's coordinates out of this reply, so
        // an empty bundle sends "data" as {}.
        mJSONData = new JSONObject();
        if (!location.isEmpty()) {
            // A missing key falls back to 0.0, sent as the string "0.0"; both coordinates go out
            // as strings, not numbers.
            mJSONData.put("latitude", String.valueOf(location.getDouble("latitude", 0.0)));
            mJSONData.put("longitude", String.valueOf(location.getDouble("longitude", 0.0)));
        }

        mJSONDriverResponse.put("data", mJSONData);
        return mJSONDriverResponse;
    }

    /**
     * The GetShowGPSIcon.
     *
     * @return whether the GPS icon is shown.
     */
    public static boolean toShowGPSicon() {
        return showGPSicon;
    }

    /**
     * The SetShowGPSIcon.
     *
     * @param showGPS the show GPS
     */
    public static void toSetGPSicon(boolean showGPS) {
        // Only createInstance raises the flag and nothing in this class clears it, so callers
        // reset it through this setter.
        showGPSicon = showGPS;
    }

    @Override
    public JSONObject createJsonForSendCommand(SVUploadAction svUploadAction) throws JSONException {
        // No send-command payload is built for weather; callers get null.
        return null;
    }

}
