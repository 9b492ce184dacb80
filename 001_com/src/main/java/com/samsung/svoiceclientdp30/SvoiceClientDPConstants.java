/*
 * Holds shared temperature thresholds, time-to-live values, and per-measure unit labels for the
 * imperial and metric systems.
 */
package com.samsung.svoiceclientdp30;

import java.util.HashMap;
import java.util.Map;

public class SvoiceClientDPConstants {

	public static final Double COLD_FHIGH = 39.0;
	public static final Double COOL_FHIGH = 59.0;
	public static final Double WARM_FHIGH = 79.0;
	/**
	 * The Celsius limits are the Fahrenheit ones converted by (F-32)*5/9: 39 gives 3.89, 59 gives
	 * 15.0, and 79 gives 26.1 after rounding.
	 */
	public static final Double COLD_CHIGH = 3.89;
	public static final Double COOL_CHIGH = 15.0;
	public static final Double WARM_CHIGH = 26.1;
	
	/**
	 * The TTLs are public and not final, so any class can change them at runtime.
	 */
	public static long WEATHER_TTL = 15;
	
	public static long POI_TTL = 86400000;
	
	public static long N66Cal_TTL = 86400000;
	
	public static long NLU_TTL = 1800;
	
	public static Map<String, String> imperialSystemMap = new HashMap<String, String>();
	static {
		imperialSystemMap.put("temperature", "F");
		imperialSystemMap.put("pressure", "Inches");
		imperialSystemMap.put("distance", "Miles");
		imperialSystemMap.put("speed","MPH");
	}
	
	public static Map<String, String> metricSystemMap = new HashMap<String, String>();
	static {
		metricSystemMap.put("temperature", "C");
		metricSystemMap.put("pressure", "Millibars");
		metricSystemMap.put("distance", "Kilometers");
		metricSystemMap.put("speed","KPH");
	}
	
}
