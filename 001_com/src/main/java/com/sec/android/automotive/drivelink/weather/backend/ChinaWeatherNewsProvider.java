/*
 * Fetches current weather for a latitude and longitude from a fixed endpoint and turns the reply
 * into DLWeatherWidgetData. getWeatherDataForWidget resets the state shared through
 * WeatherProvider, then requestHourlyForecastWeatherInfo builds the URL, passes it through
 * onServer and hands a type-18 WeatherRequest to WeatherRequestTask with the inherited
 * WeatherCompanyListener. That listener calls parseJson on the response and reports to the
 * caller's IWeatherListener. Since the result, listener and error text live on the instance,
 * starting a second request before the first reply replaces them.
 */
package com.sec.android.automotive.drivelink.weather.backend;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.weather.backend.data.DLWeatherWidgetData;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChinaWeatherNewsProvider extends WeatherProvider {

    public static final String TAG = ChinaWeatherNewsProvider.class.getSimpleName();
    /**
     * The base already carries a query string, so lat, lon, ver and APP_ID are appended as further
     * & parameters.
     */
    private final String WEATHER_COMPANY_AGGREGATION_URL = "https://api.cn-weathernews.cn/cn_v2/weather.cgi?loc=1100000000";

    private String langCode;
    private String mAreaID = "";

    /**
     * Reads only the first element of a top-level JSON array; a missing key or wrong type raises
     * JSONException, which becomes FAIL with the exception text as errorMessage. Fields set before
     * the failure stay in mWidgetData, but on FAIL the listener sends onError rather than the
     * data.
     */
    @Override
    protected PARSING_STATUS parseJson(String json) {
        Log.d(TAG, "parseCurrentConditionJson");
        mWidgetData.mCurrentTime = WeatherWidgetUtils.getCurretSystemTime_HHmm();

        try {
            JSONArray mJSONArray = new JSONArray(json);
            JSONObject mJSONObject = mJSONArray.getJSONObject(0);

            // Text and icon are filled only when isDigitOnly accepts wx; otherwise they stay unset
            // and parsing continues. The text table is looked up by the string form and the icon
            // helper gets the int form, with true in landscape.
            if (WeatherWidgetUtils.isDigitOnly(mJSONObject.getString("wx"))) {
                Log.d(TAG, "Wx code :" + mJSONObject.getString("wx"));
                mWidgetData.mCurrentWeatherText = DLApplication.getInstance().getString(WeatherWidgetUtils.ChinaWeatherTextEnglish.get(mJSONObject.getString("wx")));
                Log.d(TAG, "mCurrentWeatherText: " + mWidgetData.mCurrentWeatherText);
                if (DLApplication.getInstance().getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mWidgetData.mCurrentImageID = WeatherWidgetUtils.getLargeImageCodeFromIconNumberChinaWeather(mJSONObject.getInt("wx"), true);
                } else {
                    mWidgetData.mCurrentImageID = WeatherWidgetUtils.getLargeImageCodeFromIconNumberChinaWeather(mJSONObject.getInt("wx"), false);
                }
                Log.d(TAG, "mCurrentImageID: " + mWidgetData.mCurrentImageID);
            }

            // getInt also accepts a numeric string such as "21"; a missing or non-numeric temp
            // goes to the catch.
            int mCurrentTemp = mJSONObject.getInt("temp");

            // Fails parsing when the hourly array is missing
            mJSONObject.getJSONArray("hour");
            mWidgetData.mCurrentLocation = mJSONObject.getString("city_cn");
            Log.d(TAG, "mCurrentLocation: " + mWidgetData.mCurrentLocation);


            if (!TextUtils.isEmpty(Integer.toString(mCurrentTemp))) {
                // The temperature is stored only here, after every required key has been read.
                mWidgetData.mCurrentTemp = mCurrentTemp;
                return PARSING_STATUS.SUCCESS;
            } else {
                errorMessage = "currentTemp is empty";
                return PARSING_STATUS.FAIL;
            }
        } catch (JSONException jsonexception) {
            DLApplication.exceptionLogger(TAG, jsonexception);
            errorMessage = jsonexception.toString();
            return PARSING_STATUS.FAIL;
        }
    }

    /**
     * A fresh data object with the CHINA_WEATHER type, an empty errorMessage and IN_PROGRESS
     * statuses are set before the request goes out, so nothing from an earlier call is reported
     * for this one.
     */
    @Override
    public void getWeatherDataForWidget(double latitude, double longitude, IWeatherListener listener) {
        Log.d(TAG, "getWeatherDataForWidget");
        mLatitude = latitude;
        mLongitude = longitude;
        mWidgetData = new DLWeatherWidgetData();
        mWidgetData.mWeatherType = DLWeatherWidgetData.Weather_Type.CHINA_WEATHER;
        this.mListener = listener;
        mAreaID = "";
        errorMessage = "";
        currentWeatherStatus = PARSING_STATUS.IN_PROGRESS;
        forecastWeatherStatus = PARSING_STATUS.IN_PROGRESS;

        requestHourlyForecastWeatherInfo();
    }

    public void requestHourlyForecastWeatherInfo() {
        Log.d(TAG, "requestCurrentWeatherInfo");

        Logging.getInstance(DLApplication.getInstance().getApplicationContext());
        Logging.insertLog("CM71", 0);

        String locale = Locale.getDefault().toString();
        Log.d(TAG, "requestAreadId : locale = " + locale);
        langCode = WeatherWidgetUtils.localeAccuWeatherMap.get(locale);
        Log.d(TAG, "langCode: " + langCode);

        if (TextUtils.isEmpty(langCode)) {
            langCode = "en-US";
        }

        Logging.getInstance();
        Logging.insertLog("CM82", 0);
        // For latitude 39.9 and longitude 116.4 this appends &lat=39.9&lon=116.4&ver=2 and the
        // APP_ID parameter to the base.
        String weatherUrl = WEATHER_COMPANY_AGGREGATION_URL + "&lat=" + mLatitude + "&lon=" + mLongitude + "&ver=2&APP_ID=YOUR_APP_ID";
        Log.d(TAG, "Current Weather Info URL: " + weatherUrl);
        // The type constant is what makes WeatherCompanyListener send the reply to parseJson.
        final WeatherRequest request = new WeatherRequest(onServer(weatherUrl), WeatherRequest.REQUEST_TYPE_CURRENT_CONDITIONS_JSON);
        new WeatherRequestTask(request, WeatherCompanyListener).execute();
    }

}
