/*
 * Holds string constants for a weather feature, with no methods or state. The values fall into
 * groups by style: spaced request and reply labels, command names built as a category and a
 * subject joined by " - ", response type labels, and single camel or lower case words. Being
 * compile-time constants, they are copied into each class that reads them, so edits need
 * recompiling there.
 */
package com.samsung.vsf.database30;

public class WeatherConstants {

    /**
     * "Weather" is a spaced-style label, while the next three are lower-case words; latitude and
     * longitude form a coordinate pair.
     */
    public static final String WEATHER_AGENT = "Weather";
    public static final String WEATHER_DATA = "data";
    public static final String WEATHER_LATITUDE = "latitude";
    public static final String WEATHER_LONGITUDE = "longitude";
    
    /**
     * The two location labels share the "Location" prefix and differ only in the last word,
     * "Request" or "Reply".
     */
    public static final String APPLICATION_WEATHER_LOCATION_REQUEST = "Location Request";
    public static final String APPLICATION_WEATHER_LOCATION_REPLY = "Location Reply";
    public static final String APPLICATION_WEATHER_FORECAST_REQUEST = "Forecast Request";
    
    /**
     * Each command name has the form category, space, hyphen, space, subject, e.g. "Information
     * Check - Pressure"; the two forecast names differ only by the word "Day".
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
    public static final String APPLICATION_WEATHER_COMMAND_NAME_FORECAST_WEATHER = "Forecast - Weather";
    public static final String APPLICATION_WEATHER_COMMAND_NAME_FORECAST_DAY_WEATHER = "Forecast Day - Weather";
    public static final String APPLICATION_WEATHER_COMMAND_NAME_WEATHER_CONDITIONS = "Weather Conditions - Weather";
    
    /**
     * Several of these labels are prefixes of others: "Conditions" starts "Conditions with
     * Forecast", and "Forecast" starts the day and weekend forms, so only an exact compare tells
     * them apart. Case also differs: "for" in the day form, "For" in the weekend form.
     */
    public static final String APPLICATION_WEATHER_RESPONSE_CONDITIONS_WITH_FORECST = "Conditions with Forecast";
    public static final String APPLICATION_WEATHER_RESPONSE_CONDITIONS = "Conditions";
    public static final String APPLICATION_WEATHER_RESPONSE_FORECAST = "Forecast";
    public static final String APPLICATION_WEATHER_RESPONSE_FORECAST_FOR_DAY = "Forecast for Day";
    public static final String APPLICATION_WEATHER_RESPONSE_FORECAST_FOR_WEEKEND = "Forecast For Weekend";
    
    /**
     * Camel case words for response-wide settings, the city and a plural "days" entry.
     */
    public static final String APPLICATION_WEATHER_RESPONSE_PROVIDER_CODE = "providerCode";
    public static final String APPLICATION_WEATHER_RESPONSE_TEMPERATURE_MODE = "temperatureMode";
    public static final String APPLICATION_WEATHER_RESPONSE_WIND_SPEED_MODE = "windSpeedMode";
    public static final String APPLICATION_WEATHER_RESPONSE_CITY = "city";
    public static final String APPLICATION_WEATHER_RESPONSE_DAYS = "days";

    /**
     * Single camel or lower case words, each naming one measured or descriptive value, such as
     * "humidity" or "windSpeed".
     */
    public static final String APPLICATION_WEATHER_RESPONSE_TEMPERATURE = "temperature";
    public static final String APPLICATION_WEATHER_RESPONSE_HIGH = "high";
    public static final String APPLICATION_WEATHER_RESPONSE_LOW = "low";
    public static final String APPLICATION_WEATHER_RESPONSE_IS_DAY_TIME = "isDayTime";
    public static final String APPLICATION_WEATHER_RESPONSE_HUMIDITY = "humidity";
    public static final String APPLICATION_WEATHER_RESPONSE_RAINCHANCE = "rainChance";
    public static final String APPLICATION_WEATHER_RESPONSE_PRESSURE = "pressure";
    public static final String APPLICATION_WEATHER_RESPONSE_MOBILE_LINK = "mobileLink";
    public static final String APPLICATION_WEATHER_RESPONSE_WIND_DIRECTION = "windDirection";
    public static final String APPLICATION_WEATHER_RESPONSE_WIND_SPEED = "windSpeed";
    public static final String APPLICATION_WEATHER_RESPONSE_VISIBILITY = "visibility";
    public static final String APPLICATION_WEATHER_RESPONSE_DATE = "date";
    public static final String APPLICATION_WEATHER_RESPONSE_CODE = "code";

    /**
     * The lower-case "conditions" here and the label "Conditions" above differ only by case, so a
     * case-insensitive compare would treat them as equal.
     */
    public static final String APPLICATION_WEATHER_RESPONSE_DAYOFWEEK = "dayOfWeek";
    public static final String APPLICATION_WEATHER_RESPONSE_DAY_CONDITION = "conditions";
    public static final String APPLICATION_WEATHER_SINGLE_DAY_LOCAL_DATE = "localDate";

}
