package com.sec.android.automotive.drivelink.weather.backend.data;

/**
 * Current weather the home widget shows, filled by a weather provider.
 */
public class DLWeatherWidgetData {

    /**
     * The provider the data came from; the widget shows that provider's logo.
     */
    public enum Weather_Type {
        WEATHER_NEWS,
        CHINA_WEATHER
    }

    public Weather_Type mWeatherType;
    public String mCurrentTime;
    public String mCurrentLocation;
    public String mCurrentWeatherText;
    public int mCurrentImageID;
    public int mCurrentTemp;
}
