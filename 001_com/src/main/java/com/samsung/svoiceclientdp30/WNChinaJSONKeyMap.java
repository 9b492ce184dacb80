/*
 * Lookup tables that translate WNChina codes into wind speeds, wind directions, weather
 * descriptions and sky codes, all held in package-visible static HashMaps keyed by string. Only
 * the wind speed table fills itself at class load. The direction, description and sky code tables
 * stay empty until their public fill methods run, so get returns null before then. The English and
 * Chinese fill methods write the same keys into one shared map, so whichever ran last sets the
 * language for every caller.
 */
package com.samsung.svoiceclientdp30;

import java.util.HashMap;
import java.util.Map;

public class WNChinaJSONKeyMap {

	/**
	 * Keys are two-digit strings with leading zeros, plus "301", "302" and the empty string, so
	 * "5" finds nothing where "05" does.
	 */
	static Map<String, String> weatherCodeMapping = new HashMap<String, String>();

	static Map<String, String> windSpeedMapping =  new HashMap<String, String>();
	// Wind speed Mapping
	static {
		// Codes "0" to "9" map to rising decimal strings from "5.4" to "34.8". Any other key, such
		// as "00" or "10", returns null.
		windSpeedMapping.put("0","5.4");
		windSpeedMapping.put("1","6.7");
		windSpeedMapping.put("2","9.35");
		windSpeedMapping.put("3","12.3");
		windSpeedMapping.put("4","15.5");
		windSpeedMapping.put("5","18.95");
		windSpeedMapping.put("6","22.6");
		windSpeedMapping.put("7","26.45");
		windSpeedMapping.put("8","30.55");
		windSpeedMapping.put("9","34.8");
	}

	// Wind Direction Mapping English
	static Map<String, String> windDirectionMapping =  new HashMap<String, String>();
	/**
	 * Overwrites all ten direction entries with English text, replacing any Chinese values from
	 * windDirectionMappingZh; repeating the call changes nothing further.
	 */
	public static void windDirectionMappingEn(){
		windDirectionMapping.put("0","No wind");
		windDirectionMapping.put("1","Northeast");
		windDirectionMapping.put("2","East");
		windDirectionMapping.put("3","Southeast");
		windDirectionMapping.put("4","South");
		windDirectionMapping.put("5","Southwest");
		windDirectionMapping.put("6","West");
		windDirectionMapping.put("7","Northwest");
		windDirectionMapping.put("8","North");
		windDirectionMapping.put("9","Whirl wind");
	}
	
	// Wind Direction Mapping Chinese
	public static void windDirectionMappingZh(){
		// Writes the same ten keys as the English method, so each call fully replaces the other
		// language.
		windDirectionMapping.put("0","无持续风向");
		windDirectionMapping.put("1","东北风");
		windDirectionMapping.put("2","东风");
		windDirectionMapping.put("3","东南风");
		windDirectionMapping.put("4","南风");
		windDirectionMapping.put("5","西南风");
		windDirectionMapping.put("6","西风");
		windDirectionMapping.put("7","西北风");
		windDirectionMapping.put("8","北风");
		windDirectionMapping.put("9","旋转风");
	}
	
	/**
	 * Both the empty code and "99" read "Unknown", so a blank code still resolves to text instead
	 * of null.
	 */
	public static void weatherPhenomenonMappingEn(){
		weatherCodeMapping.put("", "Unknown");
		weatherCodeMapping.put("00","Sunny");
		weatherCodeMapping.put("01","Cloudy");
		weatherCodeMapping.put("02","Overcast");
		weatherCodeMapping.put("03","Shower");
		weatherCodeMapping.put("04","Thundershower");
		weatherCodeMapping.put("05","Thundershower with hail");
		weatherCodeMapping.put("06","Sleet");
		weatherCodeMapping.put("07","Light rain");
		weatherCodeMapping.put("08","Moderate rain");
		weatherCodeMapping.put("09","Heavy rain");
		weatherCodeMapping.put("10","Storm");
		weatherCodeMapping.put("11","Heavy storm");
		weatherCodeMapping.put("12","Severe storm");
		weatherCodeMapping.put("13","Snow flurry");
		weatherCodeMapping.put("14","Light snow");
		weatherCodeMapping.put("15","Moderate snow");
		weatherCodeMapping.put("16","Heavy snow");
		weatherCodeMapping.put("17","Snowstorm");
		weatherCodeMapping.put("18","Foggy");
		weatherCodeMapping.put("19","Ice rain");
		weatherCodeMapping.put("20","Duststorm");
		weatherCodeMapping.put("21","Light to moderate rain");
		weatherCodeMapping.put("22","Moderate to heavy rain");
		weatherCodeMapping.put("23","Heavy rain to storm");
		weatherCodeMapping.put("24","Storm to heavy storm");
		weatherCodeMapping.put("25","Heavy to severe storm");
		weatherCodeMapping.put("26","Light to moderate snow");
		weatherCodeMapping.put("27","Moderate to heavy snow");
		weatherCodeMapping.put("28","Heavy snow to snowstorm");
		weatherCodeMapping.put("29","Dust");
		weatherCodeMapping.put("30","Sand");
		weatherCodeMapping.put("31","Sandstorm");
		weatherCodeMapping.put("53","Haze");
		weatherCodeMapping.put("99","Unknown");
		weatherCodeMapping.put("32","Dense fog");
		weatherCodeMapping.put("49","Strong fog");
		weatherCodeMapping.put("54","Moderate haze");
		weatherCodeMapping.put("55","Severe haze");
		weatherCodeMapping.put("56","Severe haze");
		weatherCodeMapping.put("57","Dense fog");
		weatherCodeMapping.put("58","Extra heavy fog");
		// The three-digit codes "301" and "302" give general rain and snow texts alongside the
		// specific two-digit codes.
		weatherCodeMapping.put("301","rain");
		weatherCodeMapping.put("302","snow");
	}
	
	public static void weatherPhenomenonMappingZh(){
		// Uses exactly the English key set, including the empty code and "99", so switching
		// language never leaves an entry from the other language behind.
		weatherCodeMapping.put("", "无");
		weatherCodeMapping.put("00","晴朗");
		weatherCodeMapping.put("01","多云");
		weatherCodeMapping.put("02","阴");
		weatherCodeMapping.put("03","阵雨");
		weatherCodeMapping.put("04","雷阵雨");
		weatherCodeMapping.put("05","雷阵雨伴有冰雹");
		weatherCodeMapping.put("06","雨夹雪");
		weatherCodeMapping.put("07","小雨");
		weatherCodeMapping.put("08","中雨");
		weatherCodeMapping.put("09","大雨");
		weatherCodeMapping.put("10","暴雨");
		weatherCodeMapping.put("11","大暴雨");
		weatherCodeMapping.put("12","特大暴雨");
		weatherCodeMapping.put("13","阵雪");
		weatherCodeMapping.put("14","小雪");
		weatherCodeMapping.put("15","中雪");
		weatherCodeMapping.put("16","大雪");
		weatherCodeMapping.put("17","暴雪");
		weatherCodeMapping.put("18","雾");
		weatherCodeMapping.put("19","冻雨");
		weatherCodeMapping.put("20","沙尘暴");
		weatherCodeMapping.put("21","小到中雨");
		weatherCodeMapping.put("22","中到大雨");
		weatherCodeMapping.put("23","大到暴雨");
		weatherCodeMapping.put("24","暴雨到大暴雨");
		weatherCodeMapping.put("25","大暴雨到特大暴雨");
		weatherCodeMapping.put("26","小到中雪");
		weatherCodeMapping.put("27","中到大雪");
		weatherCodeMapping.put("28","大到暴雪");
		weatherCodeMapping.put("29","浮尘");
		weatherCodeMapping.put("30","扬沙");
		weatherCodeMapping.put("31","强沙尘暴");
		weatherCodeMapping.put("53","霾");
		weatherCodeMapping.put("99","无");
		weatherCodeMapping.put("32","浓雾");
		weatherCodeMapping.put("49","强浓雾");
		weatherCodeMapping.put("54","中度霾");
		weatherCodeMapping.put("55","重度霾");
		weatherCodeMapping.put("56","严重霾");
		weatherCodeMapping.put("57","大雾");
		weatherCodeMapping.put("58","特强浓雾");
		weatherCodeMapping.put("301","雨");
		weatherCodeMapping.put("302","雪");
	}
	
	/**
	 * This table has no empty-string key, so a blank weather code yields null here even after the
	 * description map has resolved it.
	 */
	static Map<String, String> WNChinaSkyCodeMapping = new HashMap<String, String>();
	// Weather code to sky code mapping
	public static void weatherPhenomenonMappingForSkyCode(){
		// Several weather codes share one sky code; for example "07", "08", "09", "21", "22", "23"
		// and "301" all give "48", so a sky code cannot be traced back to a single weather code.
		WNChinaSkyCodeMapping.put("00","69");
		WNChinaSkyCodeMapping.put("01","12");
		WNChinaSkyCodeMapping.put("02","44");
		WNChinaSkyCodeMapping.put("03","49");
		WNChinaSkyCodeMapping.put("04","70");
		WNChinaSkyCodeMapping.put("05","25");
		WNChinaSkyCodeMapping.put("06","59");
		WNChinaSkyCodeMapping.put("07","48");
		WNChinaSkyCodeMapping.put("08","48");
		WNChinaSkyCodeMapping.put("09","48");
		WNChinaSkyCodeMapping.put("10","71");
		WNChinaSkyCodeMapping.put("11","56");
		WNChinaSkyCodeMapping.put("12","56");
		WNChinaSkyCodeMapping.put("13","67");
		WNChinaSkyCodeMapping.put("14","34");
		WNChinaSkyCodeMapping.put("15","63");
		WNChinaSkyCodeMapping.put("16","27");
		WNChinaSkyCodeMapping.put("17","74");
		WNChinaSkyCodeMapping.put("18","19");
		WNChinaSkyCodeMapping.put("19","22");
		WNChinaSkyCodeMapping.put("20","4");
		WNChinaSkyCodeMapping.put("21","48");
		WNChinaSkyCodeMapping.put("22","48");
		WNChinaSkyCodeMapping.put("23","48");
		WNChinaSkyCodeMapping.put("24","71");
		WNChinaSkyCodeMapping.put("25","71");
		WNChinaSkyCodeMapping.put("26","63");
		WNChinaSkyCodeMapping.put("27","63");
		WNChinaSkyCodeMapping.put("28","63");
		WNChinaSkyCodeMapping.put("29","15");
		WNChinaSkyCodeMapping.put("30","50");
		WNChinaSkyCodeMapping.put("31","51");
		WNChinaSkyCodeMapping.put("53","26");
		// "99" maps to "999", the only sky value with three digits.
		WNChinaSkyCodeMapping.put("99","999");
		WNChinaSkyCodeMapping.put("32","19");
		WNChinaSkyCodeMapping.put("49","19");
		WNChinaSkyCodeMapping.put("54","26");
		WNChinaSkyCodeMapping.put("55","26");
		WNChinaSkyCodeMapping.put("56","26");
		WNChinaSkyCodeMapping.put("57","19");
		WNChinaSkyCodeMapping.put("58","19");
		WNChinaSkyCodeMapping.put("301","48");
		WNChinaSkyCodeMapping.put("302","63");
	}
}
