/*
 * Translates between string weather codes and lowercase English condition descriptions, and a
 * second table maps weather codes onto other code strings. Each table is built as a new HashMap on
 * every call, so no state is shared between calls and each lookup pays for building the whole map.
 * The code-to-description lookup is a direct key get, while the reverse lookup scans every entry
 * and compares case-insensitively.
 */
package com.samsung.svoiceclientdp;

import java.util.HashMap;
import java.util.Map;

public class WeatherUtil {

	/**
	 * The result is null for any code missing from the table, such as "0", "83" or "01". The keys
	 * are strings, so leading zeros never match. A null wcode throws NullPointerException at
	 * wcode.toString() before any lookup.
	 */
	public String getDescriptionFromWeatherCode(String wcode) {
		return (String) (getWeatherCodeToDescriptionMap().get(wcode.toString()));
	}
	
	/**
	 * Needs a whole-text match, ignoring case only: "Partly Cloudy" returns "46", but "partly"
	 * returns null because partial matches are not accepted. Descriptions in the table are
	 * distinct, so at most one key can match and HashMap iteration order does not change the
	 * result. A null strDescription throws NullPointerException on the first comparison, because
	 * the map is never empty.
	 */
	public static String getWeatherCodeFromDescription(String strDescription){
	    Map<String, String> weatherCodeToDescriptionMap = getWeatherCodeToDescriptionMap();
	    for(Map.Entry<String, String> entry : weatherCodeToDescriptionMap.entrySet()) {
	          if(strDescription.equalsIgnoreCase(entry.getValue())){
	              return entry.getKey();
	          }
	    }
	    // Reached when nothing matches, including for an empty string.
	    return null;
	}
	/**
	 * Keys run consecutively from "1" to "82", plus "999", for 83 entries. The caller gets a fresh
	 * map, so changing it cannot affect later lookups.
	 */
	private static Map<String, String> getWeatherCodeToDescriptionMap() {
		Map<String, String> weatherCodeToDescriptionMap = new HashMap<String, String>();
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
		weatherCodeToDescriptionMap.put("37",
				"low drifting widespread dust");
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
		weatherCodeToDescriptionMap.put("72",
				"thunderstorms and ice pellets");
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
		// Sits outside the 1–82 run and is the only key whose description is "unknown".
		weatherCodeToDescriptionMap.put("999", "unknown");
		return weatherCodeToDescriptionMap;
	}

	 //Maps weather codes to VBT codes
        static Map<String, String> getWeatherCodeToVBTMap()
	{
		// A fresh map on each call with package-private access. Only some weather codes have keys,
		// and the mapping is many-to-one: "1", "2" and "3" all give "69", and "19", "20" and "21"
		// all give "17".
		Map<String, String> weatherCodeMap = new HashMap<String, String>();
		weatherCodeMap.put("1","69");
		weatherCodeMap.put("2","69");
		weatherCodeMap.put("3","69");
		weatherCodeMap.put("4","46");
		weatherCodeMap.put("5","26");
		weatherCodeMap.put("6","43");
		weatherCodeMap.put("7","12");
		weatherCodeMap.put("8","44");
		// "9" and "10" have no entries, so get returns null for them, and the same holds for "27",
		// "28" and everything from "45" up.
		weatherCodeMap.put("11","19");
		weatherCodeMap.put("12","58");
		weatherCodeMap.put("13","53");
		weatherCodeMap.put("14","53");
		weatherCodeMap.put("15","71");
		weatherCodeMap.put("16","55");
		weatherCodeMap.put("17","55");
		weatherCodeMap.put("18","48");
		weatherCodeMap.put("19","17");
		weatherCodeMap.put("20","17");
		weatherCodeMap.put("21","17");
		weatherCodeMap.put("22","63");
		weatherCodeMap.put("23","63");
		weatherCodeMap.put("24","30");
		weatherCodeMap.put("25","59");
		weatherCodeMap.put("26","22");
		weatherCodeMap.put("29","41");
		weatherCodeMap.put("30","28");
		weatherCodeMap.put("31","13");
		weatherCodeMap.put("32","82");
		weatherCodeMap.put("33","11");
		weatherCodeMap.put("34","16");
		weatherCodeMap.put("35","46");
		weatherCodeMap.put("36","46");
		weatherCodeMap.put("37","26");
		weatherCodeMap.put("38","43");
		weatherCodeMap.put("39","58");
		weatherCodeMap.put("40","58");
		weatherCodeMap.put("41","71");
		weatherCodeMap.put("42","71");
		weatherCodeMap.put("43","17");
		weatherCodeMap.put("44","63");
		return weatherCodeMap;
	}
	

}
