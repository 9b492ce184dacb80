/*
 * Holds the fixed strings used for weather handling: names of the information-check and
 * weather-conditions commands, names of the location request and reply, keys for fields of a
 * weather response, and keys for the agent, data and coordinates. All are compile-time constants,
 * so Java copies their values into the classes that use them. After changing a value, those
 * classes must be recompiled or they keep the old value.
 */
package com.sec.android.automotive.drivelink.utils;

public class WeatherConstants {
    /**
     * Every information-check command name is the prefix "Information Check - " followed by the
     * item checked. Callers must match the exact spacing and capitalisation.
     */
    public static final String APPLICATION_WEATHER_COMMAND_NAME_INFORMATION_CLOUD_CEILING = "Information Check - Cloud Ceiling";
    public static final String APPLICATION_WEATHER_COMMAND_NAME_INFORMATION_MOONRISE = "Information Check - Moonrise";
    public static final String APPLICATION_WEATHER_COMMAND_NAME_INFORMATION_MOONSET = "Information Check - Moonset";
    public static final String APPLICATION_WEATHER_COMMAND_NAME_INFORMATION_POLLEN_COUNT = "Information Check - Pollen Count";
    public static final String APPLICATION_WEATHER_COMMAND_NAME_INFORMATION_PRESSURE = "Information Check - Pressure";
    public static final String APPLICATION_WEATHER_COMMAND_NAME_INFORMATION_SUNRISE = "Information Check - Sunrise";
    public static final String APPLICATION_WEATHER_COMMAND_NAME_INFORMATION_SUNSET = "Information Check - Sunset";
    public static final String APPLICATION_WEATHER_COMMAND_NAME_INFORMATION_TEMPERATURE = "Information Check - Temperature";
    public static final String APPLICATION_WEATHER_COMMAND_NAME_INFORMATION_UV_INDEX = "Information Check - UV Index";
    public static final String APPLICATION_WEATHER_COMMAND_NAME_INFORMATION_VISIBILITY = "Information Check - Visibility";
    /**
     * The only command name here outside the information-check prefix.
     */
    public static final String APPLICATION_WEATHER_COMMAND_NAME_WEATHER_CONDITIONS = "Weather Conditions - Weather";
    /**
     * The reply and request names form a pair that differs only in the last word.
     */
    public static final String APPLICATION_WEATHER_LOCATION_REPLY = "Location Reply";
    public static final String APPLICATION_WEATHER_LOCATION_REQUEST = "Location Request";
    /**
     * From here on, the keys name fields of a weather response. Most are camelCase field names
     * such as "dayOfWeek", while a few, such as "Conditions" and "Forecast", are title-case names.
     * String comparison in Java is case sensitive, so each must be used exactly as written.
     */
    public static final String APPLICATION_WEATHER_RESPONSE_CITY = "city";
    public static final String APPLICATION_WEATHER_RESPONSE_CODE = "code";
    /**
     * Differs from the day-condition key "conditions" only by its capital letter, so the two are
     * distinct keys.
     */
    public static final String APPLICATION_WEATHER_RESPONSE_CONDITIONS = "Conditions";
    /**
     * The value spells the phrase in full, "Conditions with Forecast", whatever the constant's own
     * name.
     */
    public static final String APPLICATION_WEATHER_RESPONSE_CONDITIONS_WITH_FORECST = "Conditions with Forecast";
    public static final String APPLICATION_WEATHER_RESPONSE_DATE = "date";
    public static final String APPLICATION_WEATHER_RESPONSE_DAYOFWEEK = "dayOfWeek";
    public static final String APPLICATION_WEATHER_RESPONSE_DAYS = "days";
    public static final String APPLICATION_WEATHER_RESPONSE_DAY_CONDITION = "conditions";
    public static final String APPLICATION_WEATHER_RESPONSE_FORECAST = "Forecast";
    /**
     * This value has a lower-case "for", while the weekend value below has a capital "For". A
     * lookup that normalised case would treat the two differently from how they are written.
     */
    public static final String APPLICATION_WEATHER_RESPONSE_FORECAST_FOR_DAY = "Forecast for Day";
    public static final String APPLICATION_WEATHER_RESPONSE_FORECAST_FOR_WEEKEND = "Forecast For Weekend";
    public static final String APPLICATION_WEATHER_RESPONSE_HIGH = "high";
    public static final String APPLICATION_WEATHER_RESPONSE_HUMIDITY = "humidity";
    public static final String APPLICATION_WEATHER_RESPONSE_IS_DAY_TIME = "isDayTime";
    public static final String APPLICATION_WEATHER_RESPONSE_LOW = "low";
    public static final String APPLICATION_WEATHER_RESPONSE_MOBILE_LINK = "mobileLink";
    public static final String APPLICATION_WEATHER_RESPONSE_PRESSURE = "pressure";
    public static final String APPLICATION_WEATHER_RESPONSE_PROVIDER_CODE = "providerCode";
    public static final String APPLICATION_WEATHER_RESPONSE_RAINCHANCE = "rainChance";
    public static final String APPLICATION_WEATHER_RESPONSE_TEMPERATURE = "temperature";
    /**
     * Sits beside "temperature", as "windSpeedMode" sits beside "windSpeed", each pairing a value
     * key with a separate mode key.
     */
    public static final String APPLICATION_WEATHER_RESPONSE_TEMPERATURE_MODE = "temperatureMode";
    public static final String APPLICATION_WEATHER_RESPONSE_VISIBILITY = "visibility";
    public static final String APPLICATION_WEATHER_RESPONSE_WIND_DIRECTION = "windDirection";
    public static final String APPLICATION_WEATHER_RESPONSE_WIND_SPEED = "windSpeed";
    public static final String APPLICATION_WEATHER_RESPONSE_WIND_SPEED_MODE = "windSpeedMode";
    /**
     * A single-day key, kept apart from the response keys above by its own prefix.
     */
    public static final String APPLICATION_WEATHER_SINGLE_DAY_LOCAL_DATE = "localDate";
    public static final String WEATHER_AGENT = "Weather";
    /**
     * Alongside the agent name "Weather", these keys name the data entry and the two coordinate
     * fields.
     */
    public static final String WEATHER_DATA = "data";
    public static final String WEATHER_LATITUDE = "latitude";
    public static final String WEATHER_LONGITUDE = "longitude";

    /**
     * Creating an instance does nothing; the constants are
     * static and need no instance.
     */
    public WeatherConstants() {
    }
}
