/*
 * Translates between weather code strings and lowercase weather descriptions, and supplies a table
 * from provider weather codes to VBT weather IDs. Every lookup builds its table afresh, so no
 * state is kept between calls. Code-to-description is a direct key lookup. Description-to-code
 * scans all entries and compares text without regard to case. Both return null when nothing
 * matches. The package-private VBT table is handed whole to the caller, who reads it by provider
 * code.
 */
package com.samsung.svoiceclientdp30;

import java.util.HashMap;
import java.util.Map;

/**
 * <code><pre>
 * CLASS:
 *  WeatherUtil
 *
 * DESCRIPTION:
 *  Class for weather specific utilities
 *  
 * EXTENDS: 
 *  None
 *  
 * IMPLEMENTS:
 *  None
 *
 * </pre></code>
 */
public class WeatherUtil {

    /**
     * <code><pre>
     * CLASS:
     *  WeatherUtil
     *
     * DESCRIPTION:
     *  This method returns the weather description for the specified weather code.
     *
     * PARAMETERS:
     *  1. String wcode
     *  
     * RETURNS:
     *  String description
     * </pre></code>
     */
	public String getDescriptionFromWeatherCode(String wcode) {
		// toString on a String returns the same text, so the code must match a key exactly. "7"
		// gives "chance of rain", "07" or " 7" give null, and a null wcode throws
		// NullPointerException.
		return getWeatherCodeToDescriptionMap().get(wcode.toString());
	}
	
    /**
     * <code><pre>
     * CLASS:
     *  WeatherUtil
     *
     * DESCRIPTION:
     *  This method returns the weather code for the specified weather description.
     *
     * PARAMETERS:
     *  1. String desc
     *  
     * RETURNS:
     *  String code  
     * </pre></code>
     */
	public static String getWeatherCodeFromDescription(String desc){		
		// Static, unlike the forward lookup, so it needs no WeatherUtil instance. The linear scan
		// is by value, and each description appears once, so the HashMap's iteration order cannot
		// change which code is returned.
		for(Map.Entry<String, String> entry : getWeatherCodeToDescriptionMap().entrySet()){
			// Case is ignored, so "Partly Cloudy" returns "46" and "UNKNOWN" returns "999"; a null
			// desc throws NullPointerException.
			if(desc.equalsIgnoreCase(entry.getValue())){
				return entry.getKey();
			}	
		}
		// Also the result for near matches such as "partly-cloudy", or "sunny " with a trailing
		// space.
		return null;
	}
	
    /**
     * <code><pre>
     * CLASS:
     *  WeatherUtil
     *
     * DESCRIPTION:
     *  This method returns a map of weather codes and weather descriptions.
     *  
     * PARAMETERS:
     *  none
     *  
     * RETURNS:
     *  Map(String, String).
     * </pre></code>
     */	
	private static Map<String, String> getWeatherCodeToDescriptionMap(){
		// A new map is filled on each call, rebuilding all 83 entries. Changes made through one
		// returned map therefore never reach a later lookup.
		Map<String, String> weatherCodeToDescriptionMap = new HashMap<String, String>();
		// Keys run "1" to "82" without gaps, then "999" for "unknown"; every description is
		// lowercase.
		weatherCodeToDescriptionMap.put("1", "blizzard");
		weatherCodeToDescriptionMap.put("2", "blowing sand");
		weatherCodeToDescriptionMap.put("3", "blowing snow");
		weatherCodeToDescriptionMap.put("4", "blowing dust");
		weatherCodeToDescriptionMap.put("5", "chance of a thunderstorm");
		weatherCodeToDescriptionMap.put("6", "chance of ice pellets");
		weatherCodeToDescriptionMap.put("7", "chance of rain");
		weatherCodeToDescriptionMap.put("8", "chance of showers");
		weatherCodeToDescriptionMap.put("9", "chance of snow");
		weatherCodeToDescriptionMap.put("10", "chance of snow showers");
		weatherCodeToDescriptionMap.put("11", "clear");
		weatherCodeToDescriptionMap.put("12", "cloudy");
		weatherCodeToDescriptionMap.put("13", "cold");
		weatherCodeToDescriptionMap.put("14", "drizzle");
		weatherCodeToDescriptionMap.put("15", "dust");
		weatherCodeToDescriptionMap.put("16", "fair");
		weatherCodeToDescriptionMap.put("17", "flurries");
		weatherCodeToDescriptionMap.put("18", "fog patches");
		weatherCodeToDescriptionMap.put("19", "foggy");
		weatherCodeToDescriptionMap.put("20", "freezing drizzle");
		weatherCodeToDescriptionMap.put("21", "freezing fog");
		weatherCodeToDescriptionMap.put("22", "freezing rain");
		weatherCodeToDescriptionMap.put("23", "funnel cloud");
		weatherCodeToDescriptionMap.put("24", "hail");
		weatherCodeToDescriptionMap.put("25", "hail showers");
		weatherCodeToDescriptionMap.put("26", "haze");
		weatherCodeToDescriptionMap.put("27", "heavy snow");
		weatherCodeToDescriptionMap.put("28", "hot");
		weatherCodeToDescriptionMap.put("29", "hurricane");
		weatherCodeToDescriptionMap.put("30", "ice crystals");
		weatherCodeToDescriptionMap.put("31", "ice pellets");
		weatherCodeToDescriptionMap.put("32", "isolated thundershowers");
		weatherCodeToDescriptionMap.put("33", "isolated thunderstorms");
		weatherCodeToDescriptionMap.put("34", "light snow showers");
		weatherCodeToDescriptionMap.put("35", "low drifting sand");
		weatherCodeToDescriptionMap.put("36", "low drifting snow");
		weatherCodeToDescriptionMap.put("37", "low drifting widespread dust");
		weatherCodeToDescriptionMap.put("38", "mist");
		weatherCodeToDescriptionMap.put("39", "mixed rain and hail");
		weatherCodeToDescriptionMap.put("40", "mixed rain and sleet");
		weatherCodeToDescriptionMap.put("41", "mixed rain and snow");
		weatherCodeToDescriptionMap.put("42", "mixed snow and sleet");
		weatherCodeToDescriptionMap.put("43", "mostly cloudy");
		weatherCodeToDescriptionMap.put("44", "overcast");
		weatherCodeToDescriptionMap.put("45", "partial fog");
		weatherCodeToDescriptionMap.put("46", "partly cloudy");
		weatherCodeToDescriptionMap.put("47", "patches of fog");
		weatherCodeToDescriptionMap.put("48", "rain");
		weatherCodeToDescriptionMap.put("49", "rain showers");
		weatherCodeToDescriptionMap.put("50", "sand");
		weatherCodeToDescriptionMap.put("51", "sandstorm");
		weatherCodeToDescriptionMap.put("52", "scattered clouds");
		weatherCodeToDescriptionMap.put("53", "scattered showers");
		weatherCodeToDescriptionMap.put("54", "scattered snow showers");
		weatherCodeToDescriptionMap.put("55", "scattered thunderstorms");
		weatherCodeToDescriptionMap.put("56", "severe thunderstorms");
		weatherCodeToDescriptionMap.put("57", "shallow fog");
		weatherCodeToDescriptionMap.put("58", "showers");
		weatherCodeToDescriptionMap.put("59", "sleet");
		weatherCodeToDescriptionMap.put("60", "small hail");
		weatherCodeToDescriptionMap.put("61", "small hail showers");
		weatherCodeToDescriptionMap.put("62", "smoke");
		weatherCodeToDescriptionMap.put("63", "snow");
		weatherCodeToDescriptionMap.put("64", "snow blowing snow mist");
		weatherCodeToDescriptionMap.put("65", "snow flurries");
		weatherCodeToDescriptionMap.put("66", "snow grains");
		weatherCodeToDescriptionMap.put("67", "snow showers");
		weatherCodeToDescriptionMap.put("68", "squalls");
		weatherCodeToDescriptionMap.put("69", "sunny");
		weatherCodeToDescriptionMap.put("70", "thundershowers");
		weatherCodeToDescriptionMap.put("71", "thunderstorms");
		weatherCodeToDescriptionMap.put("72", "thunderstorms and ice pellets");
		weatherCodeToDescriptionMap.put("73", "thunderstorms and rain");
		weatherCodeToDescriptionMap.put("74", "thunderstorms and snow");
		weatherCodeToDescriptionMap.put("75", "thunderstorms with hail");
		weatherCodeToDescriptionMap.put("76", "tornado");
		weatherCodeToDescriptionMap.put("77", "tropical storm");
		weatherCodeToDescriptionMap.put("78", "very cold");
		weatherCodeToDescriptionMap.put("79", "very hot");
		weatherCodeToDescriptionMap.put("80", "volcanic ash");
		weatherCodeToDescriptionMap.put("81", "widespread dust");
		weatherCodeToDescriptionMap.put("82", "windy");
		// The only key outside 1 to 82, so the exact code text, not a numeric range, decides
		// whether a lookup hits.
		weatherCodeToDescriptionMap.put("999", "unknown");
		return weatherCodeToDescriptionMap;
	}


    /**
     * <code><pre>
     * CLASS:
     *  WeatherUtil
     *
     * DESCRIPTION:
     *  This method maps provider weather codes to VBT weather IDs.
     *  
     * PARAMETERS:
     *  none
     *  
     * RETURNS:
     *  Map(String, String)
     * </pre></code>
     */	
    static Map<String, String> getWeatherCodeToVBTMap() {
        // Also rebuilt on every call, so each caller receives its own map and changes to it do not
        // persist.
        Map<String, String> vbtWeatherIDMap = new HashMap<String, String>();
        
        // Many provider codes share one VBT ID: "1", "2" and "3" all map to "69", and "35" and
        // "36" both map to "46". The table therefore cannot be inverted without losing codes.
        vbtWeatherIDMap.put("1", "69");
        vbtWeatherIDMap.put("2", "69");
        vbtWeatherIDMap.put("3", "69");
        vbtWeatherIDMap.put("4", "46");
        vbtWeatherIDMap.put("5", "26");
        vbtWeatherIDMap.put("6", "43");
        vbtWeatherIDMap.put("7", "12");
        vbtWeatherIDMap.put("8", "44");
        // Provider codes 9 and 10 have no entry, nor do 27 and 28 below, and neither does any code
        // above 44, so get returns null for them. The 40 entries cover 1-8, 11-26 and 29-44.
        vbtWeatherIDMap.put("11", "19");
        vbtWeatherIDMap.put("12", "58");
        vbtWeatherIDMap.put("13", "53");
        vbtWeatherIDMap.put("14", "53");
        vbtWeatherIDMap.put("15", "71");
        vbtWeatherIDMap.put("16", "55");
        vbtWeatherIDMap.put("17", "55");
        vbtWeatherIDMap.put("18", "48");
        vbtWeatherIDMap.put("19", "17");
        vbtWeatherIDMap.put("20", "17");
        vbtWeatherIDMap.put("21", "17");
        vbtWeatherIDMap.put("22", "63");
        vbtWeatherIDMap.put("23", "63");
        vbtWeatherIDMap.put("24", "30");
        vbtWeatherIDMap.put("25", "59");
        vbtWeatherIDMap.put("26", "22");
        vbtWeatherIDMap.put("29", "41");
        vbtWeatherIDMap.put("30", "28");
        vbtWeatherIDMap.put("31", "13");
        vbtWeatherIDMap.put("32", "82");
        vbtWeatherIDMap.put("33", "11");
        vbtWeatherIDMap.put("34", "16");
        vbtWeatherIDMap.put("35", "46");
        vbtWeatherIDMap.put("36", "46");
        vbtWeatherIDMap.put("37", "26");
        vbtWeatherIDMap.put("38", "43");
        vbtWeatherIDMap.put("39", "58");
        vbtWeatherIDMap.put("40", "58");
        vbtWeatherIDMap.put("41", "71");
        vbtWeatherIDMap.put("42", "71");
        vbtWeatherIDMap.put("43", "17");
        vbtWeatherIDMap.put("44", "63");
        // The returned map holds only codes that have a VBT ID; any other code yields null from
        // get, which callers must handle.
        return vbtWeatherIDMap;
    }
    
}
