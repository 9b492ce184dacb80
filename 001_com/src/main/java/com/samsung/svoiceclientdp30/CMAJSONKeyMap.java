/*
 * Static lookup tables for weather responses whose JSON uses short key names. JsonKeyMap pairs
 * quoted short keys, two of them written as regular expressions with lookaheads, with quoted long
 * names, including names that CMAClockParser.parseJSON reads, such as current_conditions and
 * english_name_of_area. The other maps turn code values into text or numbers. JsonKeyMap and
 * windForceMapping are filled once, when the class loads. The wind direction and weather
 * phenomenon maps stay empty until an En or Zh method runs, and skyCodeMapping stays empty until
 * weatherPhenomenonMappingForSkyCode runs. All of them are public static fields, so each fill
 * changes them for every user.
 */
package com.samsung.svoiceclientdp30;

import java.util.HashMap;
import java.util.Map;

public class CMAJSONKeyMap

{

    /**
     * The keys include the surrounding quotes, so "c1" matches only a whole quoted key and never
     * the start of "c10". As a HashMap it keeps no entry order, and no long name here is itself a
     * short key.
     */
    public static Map<String, String> JsonKeyMap = new HashMap<String, String>();
    /**
     * Phenomenon ID strings to display text, in whichever language was filled last.
     */
    public static Map<String, String> weatherPhenomenonMapping = new HashMap<String, String>();
    /**
     * Direction ID strings "0" to "9" to a direction name. Empty until windDirectionMappingEn or
     * windDirectionMappingZh runs.
     */
    public static Map<String, String> windDirectionMapping = new HashMap<String, String>();
    /**
     * Force levels "0" to "9" to rising numbers held as strings. Any other level looks up null.
     */
    public static Map<String, String> windForceMapping = new HashMap<String, String>();
    /**
     * Filled only by copying from WNChinaJSONKeyMap.WNChinaSkyCodeMapping.
     */
    public static Map<String, String> skyCodeMapping = new HashMap<String, String>();

    static

    {

        // Forecast block: the eleven keys that start with f under the forecast name "f".
        JsonKeyMap.put("\"fa\"", "\"weather_phenomenon_ID_of_daytime\"");
        JsonKeyMap.put("\"fb\"", "\"weather_phenomenon_ID_of_night\"");
        JsonKeyMap.put("\"fc\"", "\"temperature_of_daytime_degree_C\"");
        JsonKeyMap.put("\"fd\"", "\"temperature_of_night_degree_C\"");
        JsonKeyMap.put("\"fe\"", "\"wind_direction_ID_of_daytime\"");
        JsonKeyMap.put("\"ff\"", "\"wind_direction_ID_of_night\"");
        JsonKeyMap.put("\"fg\"", "\"wind_force_ID_daytime\"");
        JsonKeyMap.put("\"fh\"", "\"wind_force_ID_of_night\"");
        JsonKeyMap.put("\"fi\"", "\"time_of_sunrise_and_sunset\"");
        JsonKeyMap.put("\"f0\"", "\"time_of_forecast_published\"");
        JsonKeyMap.put("\"f1\"", "\"forecasts_array\"");
        JsonKeyMap.put("\"f\"", "\"forecast\"");

        // Different short names can share a long name: "t1" and "pc" both become
        // "high_temperature", and "t2" and "pd" both become "low_temperature". The short name "p"
        // heads both this block and the air quality block below, so each of its two keys picks
        // its block by the first child's name, short or already translated.
        JsonKeyMap.put("\"t\"", "\"high_low_temperature\"");
        JsonKeyMap.put("\"t1\"", "\"high_temperature\"");
        JsonKeyMap.put("\"t2\"", "\"low_temperature\"");
        // This pattern and the air-quality "p" pattern below share one lookahead, positive here
        // and negative there, so every quoted "p" key matches exactly one of them. For example,
        // "p":{"pc":... becomes high_low_temperature, while "p":{"p1":... becomes air_quality.
        JsonKeyMap.put("\"p\"(?=\\s*:\\s*\\{\\s*\"(pc|pd|high_temperature|low_temperature)\")", "\"high_low_temperature\"");
        JsonKeyMap.put("\"pc\"", "\"high_temperature\"");
        JsonKeyMap.put("\"pd\"", "\"low_temperature\"");

        // Area block: c1 to c16 are the fields of one area, and "c" names the object that holds
        // them.
        JsonKeyMap.put("\"c1\"", "\"area_id\"");
        JsonKeyMap.put("\"c2\"", "\"english_name_of_area\"");
        JsonKeyMap.put("\"c3\"", "\"chinese_name_of_area\"");
        JsonKeyMap.put("\"c4\"", "\"english_name_of_city\"");
        JsonKeyMap.put("\"c5\"", "\"chinese_name_of_city\"");
        JsonKeyMap.put("\"c6\"", "\"english_name_of_province\"");
        JsonKeyMap.put("\"c7\"", "\"chinese_name_of_province\"");
        JsonKeyMap.put("\"c8\"", "\"english_name_of_country\"");
        JsonKeyMap.put("\"c9\"", "\"chinese_name_of_country\"");
        JsonKeyMap.put("\"c10\"", "\"area_level\"");
        JsonKeyMap.put("\"c11\"", "\"area_code\"");
        JsonKeyMap.put("\"c12\"", "\"zipcode\"");
        JsonKeyMap.put("\"c13\"", "\"longitude\"");
        JsonKeyMap.put("\"c14\"", "\"latitude\"");
        JsonKeyMap.put("\"c15\"", "\"height\"");
        JsonKeyMap.put("\"c16\"", "\"radar_station_ID\"");
        JsonKeyMap.put("\"c\"", "\"current_conditions\"");

        // Live readings: l1 to l7 under the object named "l".
        JsonKeyMap.put("\"l1\"", "\"current_temperature_degree_C\"");
        JsonKeyMap.put("\"l2\"", "\"current_humidity\"");
        JsonKeyMap.put("\"l3\"", "\"current_wind_force_level\"");
        JsonKeyMap.put("\"l4\"", "\"current_wind_direction_ID\"");
        JsonKeyMap.put("\"l5\"", "\"current_weather_phenomenon_ID\"");
        JsonKeyMap.put("\"l6\"", "\"current_precipitation_mm\"");
        JsonKeyMap.put("\"l7\"", "\"time_of_current_conditions_published\"");
        JsonKeyMap.put("\"l\"", "\"current_conditions_of_weather_information\"");

        JsonKeyMap.put("\"hint_24\"", "\"uv_index_today\"");
        JsonKeyMap.put("\"tqzs\"", "\"uv_index_array\"");

        // Also matches a "p" whose value is not an object, or whose object starts with any other
        // key, such as "p":{"p9":...}.
        JsonKeyMap.put("\"p\"(?!\\s*:\\s*\\{\\s*\"(pc|pd|high_temperature|low_temperature)\")", "\"air_quality\"");
        JsonKeyMap.put("\"p1\"", "\"particulate_matter_2_5\"");
        JsonKeyMap.put("\"p2\"", "\"air_quality_index\"");
        JsonKeyMap.put("\"p9\"", "\"release_time\"");

        // Filled here rather than by a language method, because the values are numbers that are
        // the same in either language.
        windForceMapping.put("0", "8");
        windForceMapping.put("1", "14");
        windForceMapping.put("2", "21");
        windForceMapping.put("3", "30");
        windForceMapping.put("4", "39");
        windForceMapping.put("5", "49");
        windForceMapping.put("6", "60");
        windForceMapping.put("7", "71");
        windForceMapping.put("8", "83");
        windForceMapping.put("9", "96");

    }

    /**
     * Writes the same ten keys as windDirectionMappingZh, so whichever of the two runs last sets
     * the language of every entry.
     */
    public static void windDirectionMappingEn()

    {
        windDirectionMapping.put("0", "No wind");
        windDirectionMapping.put("1", "Northeast");
        windDirectionMapping.put("2", "East");
        windDirectionMapping.put("3", "Southeast");
        windDirectionMapping.put("4", "South");
        windDirectionMapping.put("5", "Southwest");
        windDirectionMapping.put("6", "West");
        windDirectionMapping.put("7", "Northwest");
        windDirectionMapping.put("8", "North");
        windDirectionMapping.put("9", "Whirl wind");
    }

    /**
     * Chinese counterpart of windDirectionMappingEn with the same keys "0" to "9".
     */
    public static void windDirectionMappingZh()

    {
        windDirectionMapping.put("0", "无持续风向");
        windDirectionMapping.put("1", "东北风");
        windDirectionMapping.put("2", "东风");
        windDirectionMapping.put("3", "东南风");
        windDirectionMapping.put("4", "南风");
        windDirectionMapping.put("5", "西南风");
        windDirectionMapping.put("6", "西风");
        windDirectionMapping.put("7", "西北风");
        windDirectionMapping.put("8", "北风");
        windDirectionMapping.put("9", "旋转风");
    }
    
    /**
     * Uses the same 35 keys as weatherPhenomenonMappingZh, namely the empty ID, "00" to "31", "53"
     * and "99". Switching language therefore replaces every value and leaves nothing behind. In
     * this table the empty ID and "99" both give Unknown.
     */
    public static void weatherPhenomenonMappingEn()

    {
        weatherPhenomenonMapping.put("", "Unknown");
        weatherPhenomenonMapping.put("00","Sunny");
        weatherPhenomenonMapping.put("01","Cloudy");
        weatherPhenomenonMapping.put("02","Overcast");
        weatherPhenomenonMapping.put("03","Shower");
        weatherPhenomenonMapping.put("04","Thundershower");
        weatherPhenomenonMapping.put("05","Thundershower with hail");
        weatherPhenomenonMapping.put("06","Sleet");
        weatherPhenomenonMapping.put("07","Light rain");
        weatherPhenomenonMapping.put("08","Moderate rain");
        weatherPhenomenonMapping.put("09","Heavy rain");
        weatherPhenomenonMapping.put("10","Storm");
        weatherPhenomenonMapping.put("11","Heavy storm");
        weatherPhenomenonMapping.put("12","Severe storm");
        weatherPhenomenonMapping.put("13","Snow flurry");
        weatherPhenomenonMapping.put("14","Light snow");
        weatherPhenomenonMapping.put("15","Moderate snow");
        weatherPhenomenonMapping.put("16","Heavy snow");
        weatherPhenomenonMapping.put("17","Snowstorm");
        weatherPhenomenonMapping.put("18","Foggy");
        weatherPhenomenonMapping.put("19","Ice rain");
        weatherPhenomenonMapping.put("20","Duststorm");
        weatherPhenomenonMapping.put("21","Light to moderate rain");
        weatherPhenomenonMapping.put("22","Moderate to heavy rain");
        weatherPhenomenonMapping.put("23","Heavy rain to storm");
        weatherPhenomenonMapping.put("24","Storm to heavy storm");
        weatherPhenomenonMapping.put("25","Heavy to severe storm");
        weatherPhenomenonMapping.put("26","Light to moderate snow");
        weatherPhenomenonMapping.put("27","Moderate to heavy snow");
        weatherPhenomenonMapping.put("28","Heavy snow to snowstorm");
        weatherPhenomenonMapping.put("29","Dust");
        weatherPhenomenonMapping.put("30","Sand");
        weatherPhenomenonMapping.put("31","Sandstorm");
        weatherPhenomenonMapping.put("53","Haze");
        weatherPhenomenonMapping.put("99","Unknown");
       
    }

    /**
     * Chinese counterpart of weatherPhenomenonMappingEn. Here too the empty ID and "99" map to the
     * same text.
     */
    public static void weatherPhenomenonMappingZh()

    {
        weatherPhenomenonMapping.put("", "无");
        weatherPhenomenonMapping.put("00","晴朗");
        weatherPhenomenonMapping.put("01","多云");
        weatherPhenomenonMapping.put("02","阴");
        weatherPhenomenonMapping.put("03","阵雨");
        weatherPhenomenonMapping.put("04","雷阵雨");
        weatherPhenomenonMapping.put("05","雷阵雨伴有冰雹");
        weatherPhenomenonMapping.put("06","雨夹雪");
        weatherPhenomenonMapping.put("07","小雨");
        weatherPhenomenonMapping.put("08","中雨");
        weatherPhenomenonMapping.put("09","大雨");
        weatherPhenomenonMapping.put("10","暴雨");
        weatherPhenomenonMapping.put("11","大暴雨");
        weatherPhenomenonMapping.put("12","特大暴雨");
        weatherPhenomenonMapping.put("13","阵雪");
        weatherPhenomenonMapping.put("14","小雪");
        weatherPhenomenonMapping.put("15","中雪");
        weatherPhenomenonMapping.put("16","大雪");
        weatherPhenomenonMapping.put("17","暴雪");
        weatherPhenomenonMapping.put("18","雾");
        weatherPhenomenonMapping.put("19","冻雨");
        weatherPhenomenonMapping.put("20","沙尘暴");
        weatherPhenomenonMapping.put("21","小到中雨");
        weatherPhenomenonMapping.put("22","中到大雨");
        weatherPhenomenonMapping.put("23","大到暴雨");
        weatherPhenomenonMapping.put("24","暴雨到大暴雨");
        weatherPhenomenonMapping.put("25","大暴雨到特大暴雨");
        weatherPhenomenonMapping.put("26","小到中雪");
        weatherPhenomenonMapping.put("27","中到大雪");
        weatherPhenomenonMapping.put("28","大到暴雪");
        weatherPhenomenonMapping.put("29","浮尘");
        weatherPhenomenonMapping.put("30","扬沙");
        weatherPhenomenonMapping.put("31","强沙尘暴");
        weatherPhenomenonMapping.put("53","霾");
        weatherPhenomenonMapping.put("99","无");
    }

    /**
     * CMA names the weather with the same phenomenon codes as WN China, so skyCodeMapping takes
     * the WN China code to sky code table.
     */
    public static void weatherPhenomenonMappingForSkyCode()

    {
        // Must run before the copy, or putAll would take whatever WNChinaSkyCodeMapping held at
        // that moment.
        WNChinaJSONKeyMap.weatherPhenomenonMappingForSkyCode();
        // putAll adds and overwrites entries but never removes them, so keys from an earlier fill
        // stay in skyCodeMapping.
        skyCodeMapping.putAll(WNChinaJSONKeyMap.WNChinaSkyCodeMapping);
    }
}
