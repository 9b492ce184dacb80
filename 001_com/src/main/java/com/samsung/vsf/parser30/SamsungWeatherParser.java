/*
 * Turns Weather agent results into WeatherData objects plus widget hints, and builds the location
 * reply sent back to the agent. createInstance first turns driver requests and unsupported
 * Conditions commands into Error widgets, then dispatches on the action name to one of three fill
 * methods. The fill methods read city, temperatures, conditions, dates and links from the nested
 * data object, using the high/low helpers and parseDateFromString. They also record the widget
 * action and id in shared fields, which createInstance writes into the bundle afterwards.
 * createJson answers a location request with the coordinates held in the upload's Bundle.
 */
package com.samsung.vsf.parser30;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.util.SemLog;
import com.sec.android.automotive.drivelink.R;
import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.database30.DayNightTime;
import com.samsung.vsf.database30.WeatherData;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib30.SVUploadAction;
import com.samsung.vsf.sharedlib30.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib30.logging.PreloadAppLogging;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
* This class is used to parse Weather Agent response into POJ Objects.
* SamsungWeatherParser is used for parsing weather agent response.
* createInstance function is public and is used to create WeatherData Object to set in Response Object.
*
*/
public class SamsungWeatherParser extends ParserMethods {
    /**
     * One instance is reused by every createJson call. Its keys are overwritten each time, so
     * callers get the same object back on every call.
     */
    private JSONObject mJSONDriverResponse = new JSONObject();
    private JSONObject mJSONData = new JSONObject();
    /**
     * Returned by the high and low helpers when a temperature is missing. The one-day and
     * conditions fills pass it on as the string "10000".
     */
    private final int DEFAULT_TEMPERATURE = 10000;
    private String mAction;
    private String mCommandName;
    /**
     * mWidgetAction and mWidgetID are set by the early exits or by a fill method, and are only
     * read when createInstance writes the bundle. The fill call must therefore come before that
     * write.
     */
    private String mWidgetAction;
    private int mWidgetID;
    /**
     * Public and static, so it is shared by all instances. It is set true on a driver location or
     * forecast request and is never reset in this class.
     */
    public static boolean showGPSicon = false;

    @Override
    public SVResponse createInstance(SVResponse response)
            throws JSONException, ParseException {
        // got the action and data types from the response
        mAction = response.getActionName();
        mCommandName = response.getCommandName();
        Bundle bundleData = response.getBundleData();
        // data is the whole agent JSON: its type field marks a driver request, and the weather
        // values sit under its data key.
        JSONObject data = response.getJSONData();
        WeatherData weatherData = null;

        // driver request while client DP is in use
        if (SamsungDataConstants.useClientDP && data.optString("type").equalsIgnoreCase("Driver Request")) {
            // While client DP is in use, any driver request becomes an Error widget with the raw
            // JSON as parsed data, before the GPS check below can run.
            mWidgetID = 0;
            mWidgetAction = "Error";
            bundleData.putString("widgetAction", mWidgetAction);
            bundleData.putInt("widgetId", mWidgetID);
            response.setBundleData(bundleData);
            response.setParsedData(data);
            return response;
        }

        // mAction must be non-null here, and only location and forecast requests raise the GPS
        // flag.
        if (data.optString("type").equalsIgnoreCase("Driver Request") &&
                (mAction.equalsIgnoreCase("Location Request") || mAction.equalsIgnoreCase("Forecast Request"))) {
            showGPSicon = true;
            mWidgetID = 0;
            mWidgetAction = "Error";
            bundleData.putString("widgetAction", mWidgetAction);
            bundleData.putInt("widgetId", mWidgetID);
            response.setBundleData(bundleData);
            response.setParsedData(data);
            return response;
        }

        // A Conditions action is served only for the four listed command names. Any other command,
        // including a null one, gives an Error widget with no parsed data.
        if("Conditions".equals(mAction) &&
                !"Information Check - Temperature".equalsIgnoreCase(mCommandName) &&
                !"Weather Conditions - Weather".equalsIgnoreCase(mCommandName) &&
                !"Forecast - Weather".equalsIgnoreCase(mCommandName) &&
                !"Forecast Day - Weather".equalsIgnoreCase(mCommandName) ){
            mWidgetID = 0;
            mWidgetAction = "Error";
            bundleData.putString("widgetAction", mWidgetAction);
            bundleData.putInt("widgetId", mWidgetID);
            response.setBundleData(bundleData);
            response.setParsedData(null);
            return response;
        }

        // Each branch logs a usage entry and then fills the data. The three multi-day actions
        // share the seven-day fill, and mAction decides inside it how the conditions are chosen.
        if (mAction.equalsIgnoreCase("Conditions with Forecast")) {
            PreloadAppLogging.insertLog(N66_CommonHandler.getApplicationContext(), "com.samsung.voiceserviceplatform",
                    "WEAT", "Location");
            weatherData = fillSevenDayForecastDetails(data);
        } else if (mAction.equalsIgnoreCase("Forecast")) {
            PreloadAppLogging.insertLog(N66_CommonHandler.getApplicationContext(), "com.samsung.voiceserviceplatform",
                    "WEAT", "LocationAndDate");
            weatherData = fillSevenDayForecastDetails(data);
        } else if (mAction.equalsIgnoreCase("Forecast for Day")) {
            PreloadAppLogging.insertLog(N66_CommonHandler.getApplicationContext(), "com.samsung.voiceserviceplatform",
                    "WEAT", "Date");
            weatherData = fillOneDayForecastDetails(data);
        } else if (mAction.equalsIgnoreCase("Conditions")) {
            PreloadAppLogging.insertLog(N66_CommonHandler.getApplicationContext(), "com.samsung.voiceserviceplatform",
                    "WEAT", "Launch");
            weatherData = fillConditionsDetails(data);
        } else if (mAction.equalsIgnoreCase("Forecast For Weekend")) {
            PreloadAppLogging.insertLog(N66_CommonHandler.getApplicationContext(), "com.samsung.voiceserviceplatform",
                    "WEAT", "Date");
            weatherData = fillSevenDayForecastDetails(data);
        } else {
            // An unknown action leaves weatherData null but still writes an Error widget.
            mWidgetID = 0;
            mWidgetAction = "Error";
        }
        // Written after the fill so that the widget id it set reaches the bundle: 3 for the
        // multi-day fill, 1 for one day or conditions.
        bundleData.putString("widgetAction", mWidgetAction);
        bundleData.putInt("widgetId", mWidgetID);
        response.setBundleData(bundleData);
        response.setParsedData(weatherData);
        return response;
    }

    /**
     * @param data
     *
     * @return high temperature
     */
    private int getHighTemperature(JSONObject data) {
        // Only a JSONException is caught. A missing "high" object makes getJSONObject throw one,
        // so it also gives the default.
        int highTemperature = DEFAULT_TEMPERATURE;
        try {
            highTemperature = data.getJSONObject("high").getInt("value");
        } catch (JSONException e) {
        }

        return highTemperature;
    }

    /**
     * @param data
     *
     * @return lowest temperature
     */
    private int getLowTemperature(JSONObject data) {
        int lowTemperature = DEFAULT_TEMPERATURE;
        try {
            // Same rule as the high helper: a missing low object, or a value that getInt cannot
            // read, gives DEFAULT_TEMPERATURE.
            lowTemperature = data.getJSONObject("low").getInt("value");
        } catch (JSONException e) {
        }

        return lowTemperature;
    }

    /**
     * @param data
     *
     * @return WeatherData object
     * @throws JSONException
     */
    private WeatherData fillSevenDayForecastDetails(JSONObject data)
            throws JSONException {
        WeatherData weatherData = new WeatherData();
        String temperature = "";
        String conditions = "";
        String conditionsProviderCode = "";
        String date = "";
        String mobileLink = "";
        mWidgetAction = "DISPLAY";
        mWidgetID = 3;
        ArrayList<DayNightTime> dayTime = null;
        // The days array and the city, temperatureMode and mobileLink objects must be present,
        // because the chained calls on them do not check for null.
        int size = data.optJSONObject("data").optJSONArray("days").length();
        dayTime = new ArrayList<DayNightTime>(size);
        JSONObject dataJson = data.optJSONObject("data");
        JSONObject jsonObject = dataJson.optJSONObject("city");
        String placeName = jsonObject.optString("value");

        // temperature stays an empty string when the object is absent, and isDaytime below
        // defaults to true.
        if (dataJson.has("temperature")) {
            temperature = dataJson.optJSONObject("temperature").optString("value");
        }

        String temperatureMode = dataJson.optJSONObject("temperatureMode").optString("value");
        // This top-level link is the starting value that days without their own link inherit.
        mobileLink = dataJson.optJSONObject("mobileLink").optString("value");
        boolean isDaytime = true;
        if (dataJson.has("isDayTime")) {
            isDaytime = dataJson.optJSONObject("isDayTime").optBoolean("value");
        }

        for (int i = 0; i < size; i++) {
            JSONObject dayJsonObject = (JSONObject) data.optJSONObject("data").optJSONArray("days").get(i);
            String index = dayJsonObject.optJSONObject("dayOfWeek").optString("displayValue");
            String provider = dayJsonObject.optJSONObject("dayOfWeek").optString("value");

            // For the weekend, every day whose display name contains the R.string.sat1 text, or
            // whose value is "0" and whose name contains the R.string.sun1 text, overwrites
            // conditions. The last such day in the array therefore wins: a sat1 day followed by a
            // sun1 day keeps the sun1 day's conditions.
            if (mAction.equalsIgnoreCase("Forecast For Weekend")) {
                if (provider.equals("0") && index.contains(N66_CommonHandler.getApplicationContext().getResources().getString(R.string.sun1))) {
                    conditions = dayJsonObject.optJSONObject("conditions").optString("value");
                    conditionsProviderCode = dayJsonObject.optJSONObject("providerCode").optString("value");

                } else if (index.contains(N66_CommonHandler.getApplicationContext().getResources().getString(R.string.sat1))) {
                    conditions = dayJsonObject.optJSONObject("conditions").optString("value");
                    conditionsProviderCode = dayJsonObject.optJSONObject("providerCode").optString("value");
                }
            }
            else {
                // Other actions take conditions once, at the first day. Conditions with Forecast
                // reads them from the top-level object, and the other actions read them from day
                // 0.
                if (i == 0) {
                    if(mAction.equalsIgnoreCase("Conditions with Forecast")) {
                        conditions = dataJson.optJSONObject("conditions").optString("value");
                        conditionsProviderCode = dataJson.optJSONObject("providerCode").optString("value");

                    }else {
                        conditions = dayJsonObject.optJSONObject("conditions").optString("value");
                        conditionsProviderCode = dayJsonObject.optJSONObject("providerCode").optString("value");
                    }
                }

            }

            int maxTemperature = getHighTemperature(dayJsonObject);
            int minTemperature = getLowTemperature(dayJsonObject);
            // Each day keeps its own provider code, separate from conditionsProviderCode, which is
            // chosen by the rules above.
            String providerDayCode = dayJsonObject.optJSONObject("providerCode").optString("value");
            date = dayJsonObject.optJSONObject("date").optString("value");

            // A missing or unparsable date gives a null Date for that day.
            Date dateValue = parseDateFromString(date);

            // if a day has no MobileLink, keep the previous one
            if (dayJsonObject.has("mobileLink")) {
                mobileLink = dayJsonObject.optJSONObject("mobileLink").optString("value");
            }

            DayNightTime forecast = new DayNightTime();
            forecast.setDate(dateValue);
            forecast.setDayHigh(maxTemperature);
            forecast.setDayLow(minTemperature);
            // The dayOfWeek displayValue is the day name and its value is the index, the same
            // value the one-day fill stores as index.
            forecast.setDayName(index);
            forecast.setIndex(provider);
            // Each day stores the link current at its turn, and afterwards weatherData gets
            // whatever link the last day left. Example: top link T, day 0 link A, day 1 with no
            // link gives A for both days and A overall.
            forecast.setMobileLink(mobileLink);
            forecast.setProviderDayCode(providerDayCode);
            dayTime.add(forecast);

        }

        weatherData.setAction(mAction);
        weatherData.setCommandName(mCommandName);
        weatherData.setPlaceName(placeName);
        weatherData.setTemperature(temperature);
        weatherData.setTemperatureMode(temperatureMode);
        weatherData.setProviderCode(conditionsProviderCode);
        weatherData.setMobileLink(mobileLink);
        weatherData.setDayTime(dayTime);
        weatherData.setDayConditions(conditions);
        weatherData.setIsDayTime(isDaytime);

        return weatherData;

    }

    /**
     * @param data
     *
     * @return WeatherData object
     * @throws JSONException
     */
    private WeatherData fillConditionsDetails(JSONObject data)
            throws JSONException {
        String placeName;
        String date = "";
        String temperature;
        int maxTemperature;
        int minTemperature;
        String conditions;
        String temperatureMode;
        String mobileLink = "";
        String conditionsProviderCode;
        String humidity;
        String windSpeedMode;
        String windSpeed;
        String rainChance = "";
        WeatherData weatherData = new WeatherData();

        // Conditions use widget id 1, like the one-day forecast. All fields except rainChance,
        // mobileLink and the high/low values must be present objects in the data.
        mWidgetAction = "DISPLAY";
        mWidgetID = 1;
        JSONObject jsonObject = data.optJSONObject("data");
        placeName = jsonObject.optJSONObject("city").optString("value");
        date = jsonObject.optJSONObject("localDate").optString("value");
        // The date comes from localDate, and a missing or unparsable value gives a null date.
        Date dateValue = parseDateFromString(date);
        conditions = jsonObject.optJSONObject("conditions").optString("value");
        temperatureMode = jsonObject.optJSONObject("temperatureMode").optString("value");
        temperature = jsonObject.optJSONObject("temperature").optString("value");
        maxTemperature = getHighTemperature(jsonObject);
        minTemperature = getLowTemperature(jsonObject);
        windSpeedMode = jsonObject.optJSONObject("windSpeedMode").optString("value");
        windSpeed = jsonObject.optJSONObject("windSpeed").optString("value");
        humidity = jsonObject.optJSONObject("humidity").optString("value");

        if (jsonObject.has("rainChance")) {
            rainChance = jsonObject.optJSONObject("rainChance").optString("value");
        }

        if (jsonObject.has("mobileLink")) {
            mobileLink = jsonObject.optJSONObject("mobileLink").optString("value");
        }

        conditionsProviderCode = jsonObject.optJSONObject("providerCode").optString("value");

        weatherData.setAction(mAction);
        weatherData.setCommandName(mCommandName);
        weatherData.setPlaceName(placeName);
        weatherData.setDateTime(dateValue);
        weatherData.setDayConditions(conditions);
        weatherData.setTemperature(temperature);
        weatherData.setTemperatureMode(temperatureMode);
        // A missing high or low temperature arrives here as the string "10000".
        weatherData.setMaxTemperature(Integer.toString(maxTemperature));
        weatherData.setMinTemperature(Integer.toString(minTemperature));
        weatherData.setMobileLink(mobileLink);
        weatherData.setProviderCode(conditionsProviderCode);
        weatherData.setHumidity(humidity);
        weatherData.setRainChance(rainChance);
        weatherData.setWindSpeed(windSpeed);
        weatherData.setWindSpeedMode(windSpeedMode);

        return weatherData;
    }

    /**
     * @param data
     *
     * @return WeatherData object
     * @throws JSONException
     */
    private WeatherData fillOneDayForecastDetails(JSONObject data)
            throws JSONException {

        String placeName;
        String dayName;
        Date date;
        String temperature = "";
        int maxTemperature;
        int minTemperature;
        String conditions;
        String temperatureMode;
        String conditionsProviderCode;
        String mobileLink = "";
        String humidity = "";
        String windSpeedMode;
        String windSpeed;
        String rainChance = "";
        WeatherData weatherData = new WeatherData();

        mWidgetID = 1;
        mWidgetAction = "DISPLAY";
        JSONObject jsonObject = data.optJSONObject("data");
        placeName = jsonObject.optJSONObject("city").optString("value");

        // Unlike the day fields below, the temperature is read from the top-level data object and
        // may be absent.
        if (jsonObject.has("temperature"))
            temperature = jsonObject.optJSONObject("temperature").optString("value");

        temperatureMode = jsonObject.optJSONObject("temperatureMode").optString("value");
        // Only the first day of the array is used, and an empty array makes get(0) throw a
        // JSONException.
        JSONObject dayJsonObject = (JSONObject) jsonObject.optJSONArray("days").get(0);

        maxTemperature = getHighTemperature(dayJsonObject);
        minTemperature = getLowTemperature(dayJsonObject);
        String dateString = dayJsonObject.optJSONObject("date").optString("value");
        date = parseDateFromString(dateString);
        // The day's value, not its displayValue, is stored as the index.
        dayName = dayJsonObject.optJSONObject("dayOfWeek").optString("value");
        conditions = dayJsonObject.optJSONObject("conditions").optString("value");
        conditionsProviderCode = dayJsonObject.optJSONObject("providerCode").optString("value");

        // mobileLink stays empty when the day has none
        if (dayJsonObject.has("mobileLink")) {
            mobileLink = dayJsonObject.optJSONObject("mobileLink").optString("value");
        }

        windSpeedMode = dayJsonObject.optJSONObject("windSpeedMode").optString("value");
        windSpeed = dayJsonObject.optJSONObject("windSpeed").optString("value");

        // humidity is optional here but required by the conditions fill.
        if (dayJsonObject.has("humidity")) {
            humidity = dayJsonObject.optJSONObject("humidity").optString("value");
        }

        if (dayJsonObject.has("rainChance")) {
            rainChance = dayJsonObject.optJSONObject("rainChance").optString("value");
        }

        weatherData.setAction(mAction);
        weatherData.setCommandName(mCommandName);
        weatherData.setPlaceName(placeName);
        weatherData.setDateTime(date);
        weatherData.setDayConditions(conditions);
        weatherData.setTemperature(temperature);
        weatherData.setTemperatureMode(temperatureMode);
        weatherData.setMaxTemperature(Integer.toString(maxTemperature));
        weatherData.setMinTemperature(Integer.toString(minTemperature));
        weatherData.setIndex(dayName);
        weatherData.setMobileLink(mobileLink);
        weatherData.setProviderCode(conditionsProviderCode);
        weatherData.setHumidity(humidity);
        weatherData.setRainChance(rainChance);
        weatherData.setWindSpeed(windSpeed);
        weatherData.setWindSpeedMode(windSpeedMode);

        return weatherData;

    }

    private Date parseDateFromString(String retval) {
        // Null or empty text gives a null Date without reading the locale.
        if (retval == null || (retval != null && retval.length() < 1)) {
            return null;
        }

        final String LOG_TAG = "SamsungWeatherParser";
        Context currentContext = N66_CommonHandler.getApplicationContext();
        // The locale string must be non-null. Only ko-KR and ja-JP get their text rewritten; every
        // other locale is parsed as it stands and must already be in yyyy-MM-dd form.
        String currentLocale = N66_CommonHandler.getLocale();
        // To parse the date value and format it in yyyy-MM-dd this format to
        // create the date object
        if (currentLocale.equals("ko-KR")) {
            // The text is split at the year, month and day characters taken from resources, so
            // year part Y, month part M and day part D become "Y-M-D" and anything after the day
            // character is dropped. Once the year character is found, the month and day characters
            // must follow, or indexing parts[1] or partsMonth[1] throws.
            if (retval.contains(currentContext.getString(R.string.korean_year_char))) {
                String[] parts = retval.split(currentContext.getString(R.string.korean_year_char));
                String year = parts[0];
                String[] partsMonth = parts[1].split(currentContext.getString(R.string.korean_month_char));
                String month = partsMonth[0];
                String[] partsDay = partsMonth[1].split(currentContext.getString(R.string.korean_day_char));
                String day = partsDay[0];
                retval = year + "-" + month + "-" + day;
            }
        } else if (currentLocale.equals("ja-JP")) {
            if (retval.contains(currentContext.getString(R.string.japanese_year))) {
                String[] parts = retval.split(currentContext.getString(R.string.japanese_year));
                String year = parts[0];
                String[] partsMonth = parts[1].split(currentContext.getString(R.string.japanese_month));
                String month = partsMonth[0];
                // For ja-JP the day part is split on the R.string.chinese_day resource.
                String[] partsDay = partsMonth[1].split(currentContext.getString(R.string.chinese_day));
                String day = partsDay[0];
                retval = year + "-" + month + "-" + day;
            }
        }
        // Uses the default locale and time zone, so the result is midnight local time. A parse
        // failure is only logged, and null is returned.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getDefault());
        Date dateValue = null;
        try {
            dateValue = dateFormat.parse(retval);
        } catch (ParseException e) {
            SemLog.d(LOG_TAG, "ParseException " + e.toString());
        }
        return dateValue;
    }

    public JSONObject createJson(SVUploadAction networkResponse) throws JSONException {
        // The query data must be a non-null Bundle.
        Bundle value = (Bundle) networkResponse.getQueryData();
        mJSONDriverResponse.put("agent", "Weather");
        mJSONDriverResponse.put("action", "Location Reply");
        mJSONData = new JSONObject();

        if (!value.isEmpty()) {
            // A missing key reads as 0 and is sent as the string "0.0".
            mJSONData.put("latitude", String.valueOf(value.getDouble("latitude", 0)));
            mJSONData.put("longitude", String.valueOf(value.getDouble("longitude", 0)));
        }

        // mJSONData is started afresh on each call, so an empty bundle sends no coordinates.
        mJSONDriverResponse.put("data", mJSONData);

        return mJSONDriverResponse;
    }

}
