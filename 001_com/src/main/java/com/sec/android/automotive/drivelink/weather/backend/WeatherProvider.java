/*
 * Base for the regional providers: it holds the per-request state they share and the listener that
 * turns a finished request into a result for the caller. Subclasses start requests in
 * getWeatherDataForWidget and fill mWidgetData in parseJson; WeatherCompanyListener calls
 * parseJson for type-18 replies and forwards the outcome to mListener. onServer lets a system
 * setting redirect request URLs to another server.
 */
package com.sec.android.automotive.drivelink.weather.backend;

import android.util.Log;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.framework.common.util.DLSettings;
import com.sec.android.automotive.drivelink.weather.backend.data.DLWeatherWidgetData;
import com.sec.android.automotive.drivelink.weather.interfaces.IWeatherRequestListener;

public abstract class WeatherProvider {

    public static final String TAG = WeatherProvider.class.getSimpleName();

    DLWeatherWidgetData mWidgetData;
    IWeatherListener mListener;

    /**
     * Both are reset to IN_PROGRESS by each provider's getWeatherDataForWidget; only
     * currentWeatherStatus is updated from parseJson.
     */
    PARSING_STATUS currentWeatherStatus = PARSING_STATUS.IN_PROGRESS;
    PARSING_STATUS forecastWeatherStatus = PARSING_STATUS.IN_PROGRESS;

    double mLatitude, mLongitude;

    /**
     * Filled by parseJson on failure and sent with error code 3.
     */
    protected String errorMessage = "";

    /**
     * The system setting that points the providers at another weather server (scheme, host and
     * port); unset, the provider's own server is used.
     */
    public static final String SETTING_WEATHER_SERVER = "carmode_weather_server";

    /**
     * The url on the server of SETTING_WEATHER_SERVER when it is set.
     */
    protected static String onServer(String url) {
        String server = DLSettings.getStringSystem(DLApplication.getInstance(), SETTING_WEATHER_SERVER);
        if (server == null || server.isEmpty()) {
            return url;
        }
        return server + url.substring(url.indexOf('/', url.indexOf("://") + 3));
    }

    /**
     * This method parses json and fills the DLWeatherWidgetData object appropriately.
     *
     * @param json json to get parsed
     */
    protected abstract PARSING_STATUS parseJson(String json);

    /**
     * This is starting point for weather aggregation related
     * classes.
     *
     * @param latitude
     * @param longitude
     * @param iFrontCoverListener
     */
    public abstract void getWeatherDataForWidget(double latitude, double longitude, IWeatherListener iFrontCoverListener);

    /**
     * Replies whose requestType is not REQUEST_TYPE_CURRENT_CONDITIONS_JSON are ignored. After
     * parsing, SUCCESS hands mWidgetData to mListener and FAIL sends error code 3 with
     * errorMessage; with a null mListener the result is dropped.
     */
    protected IWeatherRequestListener WeatherCompanyListener = new IWeatherRequestListener() {
        @Override
        public void onWeatherRequestCompleted(int requestType, String response) {
            Log.d(TAG, "onWeatherRequestCompleted : requestType = " + requestType);
            Log.d(TAG, "response: " + response);

            if (requestType == WeatherRequest.REQUEST_TYPE_CURRENT_CONDITIONS_JSON) {
                currentWeatherStatus = parseJson(response);
                if (currentWeatherStatus == PARSING_STATUS.SUCCESS) {
                    Log.d(TAG, "currentWeatherStatus == PARSING_STATUS.SUCCESS && forecastWeatherStatus == PARSING_STATUS.SUCCESS");
                    if (mListener != null) {
                        mListener.onWeatherDataReceived(mWidgetData);
                    }
                } else if (currentWeatherStatus == PARSING_STATUS.FAIL) {
                    Log.d(TAG, "currentWeatherStatus == PARSING_STATUS.FAIL");
                    if (mListener != null) {
                        mListener.onError(3, errorMessage);
                    }
                } else if (forecastWeatherStatus == PARSING_STATUS.FAIL) {
                    Log.d(TAG, "forecastWeatherStatus == PARSING_STATUS.FAIL");
                    if (mListener != null) {
                        mListener.onError(4, errorMessage);
                    }
                }
            }
        }

        // Transport errors pass through with their own code; errorMessage here is the parameter,
        // not the provider field.
        @Override
        public void onError(int errorCode, String errorMessage) {
            Log.d(TAG, "errorCode: " + errorCode + " errorMessage: " + errorMessage);
            if (mListener != null) {
                mListener.onError(errorCode, errorMessage);
            }
        }
    };

}
