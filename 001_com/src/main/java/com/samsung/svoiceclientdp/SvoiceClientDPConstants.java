/*
 * Collects the values shared across the package: string error codes, domain and provider names,
 * unit labels, temperature thresholds, HTTP request settings, parameter type ids, time-to-live
 * values and unit-system maps. The domain and provider names are what QueryURLRelationBuilder
 * matches, case-insensitively, to choose which templates to register.
 */
package com.samsung.svoiceclientdp;

import java.util.HashMap;
import java.util.Map;

public class SvoiceClientDPConstants {

    /**
     * Error codes are held as strings; the 100s cover NLU and DataPortal errors and 999 stands
     * apart as the internal code.
     */
    static class Exceptions {
        /** SAMSUNG NLU SPECIFIC EXCEPTIONS **/
        public static final String GENERIC_ERROR = "100";
        public static final String AUTHENTICATION_FAILURE = "101";
        public static final String INVALID_PROVIDER = "102";
        public static final String INVALID_DOMAIN = "103";
        public static final String INVALID_PARAMS = "104";
        public static final String NO_RESULTS = "105";
        public static final String PROVIDER_FAILURE = "106";
            /** SAMSUNG NLU SPECIFIC EXCEPTIONS **/

        /** SAMSUNG DataPortal SPECIFIC EXCEPTIONS **/
        public static final String INVALID_LANGUAGE = "107";
        public static final String INVALID_COUNTRY = "108";
        public static final String INVALID_TIMEZONE = "109";
        public static final String INVALID_VERSION="110";
            /** SAMSUNG DataPortal SPECIFIC EXCEPTIONS **/

        public static final String INTERNAL = "999";
        /** COMMON EXCEPTIONS TO ALL **/
    }

    public static final int DEFAULT_DISTANCE_PRECISION = 10000;

    /** Constants for DPServer **/

    /**Do not change the strings **/
    public static final String UNIT_SYSTEM_IMPERIAL = "imperial";
    public static final String UNIT_SYSTEM_METRIC = "metric";

   /** Constants to return to the App**/


        public static final String DISTANCE_UNIT_FEET = "Feet";

        public static final String DISTANCE_UNIT_METRIC = "Kilometers";
        public static final String DISTANCE_UNIT_METER = "Meters";
        public static final String DISTANCE_UNIT =  "Miles";

    public static final String EMPTY_STRING = "";
    public static final String DP_VERSION = "3.81a_CMA_AmPm";


    /**
     * Compared with equalsIgnoreCase against the caller's domain argument, so "weather" matches as
     * well as "Weather".
     */
    public static final String WEATHER_DOMAIN_NAME = "Weather";
    public static final String POI_DOMAIN_NAME = "POI";
    public static final String CALENDAR_DOMAIN_NAME = "Calender";
    public static final String CLOCK_DOMAIN_NAME = "Clock";
    public static final String NLU_DOMAIN_NAME = "NLU";
    public static final String WOLFRAM_ALPHA = "Wolfram";

    /**
     * CMA selects the weather and clock templates, and Dianping the POI ones; other provider names
     * register nothing in QueryURLRelationBuilder.
     */
    public static final String CMA_PROVIDER_NAME = "CMA";
    public static final String AW_PROVIDER_NAME = "AW";
    public static final String DIANPING_PROVIDER_NAME = "Dianping";
    public static final String N66_PROVIDER_NAME = "N66";
    public static final String YELP_PROVIDER_NAME = "Yelp";
    public static final String NAVER_PROVIDER_NAME = "Naver";


    public static final String COLD_TEXT = "Cold";
    public static final String COOL_TEXT = "Cool";
    public static final String HOT_TEXT = "Hot";
    public static final String WARM_TEXT = "Warm";

    /**
     * Upper bounds in Fahrenheit for the cold, cool and warm bands, with HOT_TEXT left for values
     * above the last bound.
     */
    public static final Double COLD_FHIGH = 39.0;
    public static final Double COOL_FHIGH = 59.0;
    public static final Double WARM_FHIGH = 79.0;

    /**
     * Celsius counterparts of the Fahrenheit bounds, rounded: (39 - 32) * 5 / 9 = 3.89, (59 - 32)
     * * 5 / 9 = 15.0 and (79 - 32) * 5 / 9 = 26.1.
     */
    public static final Double COLD_CHIGH = 3.89;
    public static final Double COOL_CHIGH = 15.0;
    public static final Double WARM_CHIGH = 26.1;


    public static final String LANGUAGE_KO ="ko";

    public static final String LANGUAGE_ZH = "zh";

    public static final String LANGUAGE_EN = "en";


    /** Constants to return to the App**/

    /** Constants for backend **/
    public static final int HTTP_GET_CONNECTION_TIMEOUT = 5000;
    /**
     * Both values are in milliseconds, as setConnectTimeout and setReadTimeout expect, giving 5
     * seconds to connect and 15 seconds per read.
     */
    public static final int HTTP_GET_READ_TIMEOUT = 15000;
    public static final String HTTP_USER_AGENT_KEY = "User-Agent";
    /**
     * Sent as the User-Agent header on every GET from NetworkTask.
     */
    public static final String HTTP_USER_AGENT_VALUE = "Mozilla/5.0";

    /**
     * Numeric ids for the parameter types, numbered 1 to 4.
     */
    public static final int PARAMTYPE_STRING = 1;
    public static final int PARAMTYPE_INT = 2;
    public static final int PARAMTYPE_BOOL = 3;
    public static final int PARAMTYPE_DOUBLE = 4;
    /**
     * These are mutable statics. POI_TTL and N66Cal_TTL evaluate to 86,400,000, one day if read as
     * milliseconds; the product still fits in an int before it widens to long.
     */
    public static long WEATHER_TTL=15 ;// Weather time to live
    public static long POI_TTL=1000*60*60*24 ;//Point of interest time to live
    public static long N66Cal_TTL=1000*60*60*24;//Calendar time to live
    public static long NLU_TTL=1800; //Domain parser lookup

    /**
     * Public mutable maps keyed by temperature, pressure, distance and speed, giving the unit
     * label for each system.
     */
    public static Map<String, String> imperialSystemMap = new HashMap<String, String>();

    public static Map<String, String> metricSystemMap = new HashMap<String, String>();

    static {
        // The static block runs once when the class loads, so both maps are filled before any code
        // can read them.
        imperialSystemMap.put("temperature", "F");
        imperialSystemMap.put("pressure", "Inches");//Inches Hg
        imperialSystemMap.put("distance", "Miles");
        imperialSystemMap.put("speed", "MPH");

        metricSystemMap.put("temperature", "C");
        metricSystemMap.put("pressure", "Millibars");
        metricSystemMap.put("distance", "Kilometers");
        metricSystemMap.put("speed", "KPH");

    }
}
