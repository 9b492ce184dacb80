/*
 * Turns a run of weather-provider JSON responses into one XML document: parseJSON is called once
 * per step, steps 1 to 4 each read one response, and step 5 builds the result. Step 1 returns the
 * area id under "areaid" for the next request. Steps 2 to 4 store current conditions, the time
 * zone, air quality and the day's high and low in the static
 * CMAWeatherManager.completeResponseMap. Step 5 adds place names, dates and sun times, then
 * hashMapToXML reads that map and the step-5 array to build the VBTList tree. Step 5 needs the
 * TimeZone entry from step 2, and the static isInternationCity flag carries step 2's result into
 * step 5. Only steps 1 and 5 put entries in the returned map; step 5 stores the XML under
 * "response".
 */
package com.samsung.svoiceclientdp;

import android.annotation.SuppressLint;

import com.samsung.svoiceclientdp30.CMAJSONKeyMap;
import com.samsung.vsf.sharedlib.utils.AppUtility;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implements ParserMethods for JSON responses only; parseXML returns null. The working state is
 * the static CMAWeatherManager.completeResponseMap, so entries written by one call stay there for
 * later calls.
 */
@SuppressLint("NewApi")
public class CMAWeatherParser implements ParserMethods {

	/**
	 * Static, so it is shared by every instance. Step 2 sets it true and clears it only when
	 * element 1 has current-condition data; step 5 reads it to choose whether to fill current
	 * conditions from the first forecast.
	 */
	static boolean isInternationCity = false;

	/**
	 * Handles one step of the request sequence, chosen by step (1 to 5). Any other step value
	 * changes nothing and returns an empty map. An unparseable response throws JSONException. A
	 * missing object on a JSON path makes optJSONObject return null, so the next call on it throws
	 * NullPointerException out of this method.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public Map<String, String> parseJSON(String rawResponse,
			Map<String, String> paramMap, int step) throws JSONException,
			Exception {
		DataPortalSvoiceLogger.info("Inside WeatherParser.parseJSON()");
		// extract units and languageCode from the parameter map
		String unitSystem = paramMap.get("units");
		// units and languageCode must both be present: equalsIgnoreCase is called on them, and a
		// null value throws NullPointerException. hourfmt is only read in step 5.
		String languageCode = paramMap.get("languageCode");
        String hourfmt = paramMap.get("hourfmt");

		Map<String, String> unitSystemMap;
		// Only "imperial", in any letter case, selects the imperial unit names; any other value,
		// such as "metric", gets the metric map. The map supplies the mode attributes written to
		// the XML.
		if (unitSystem
				.equalsIgnoreCase("imperial")) {
			unitSystemMap = SvoiceClientDPConstants.imperialSystemMap;
		} else {
			unitSystemMap = SvoiceClientDPConstants.metricSystemMap;
		}

		// parse the json response
		JSONArray jsonArray = null;

		// steps 3 and 4 return a JSON object instead of an array
		boolean isNotAnArray = false;
		// Steps 3 and 4 always parse their response as a JSONObject further down, so they skip the
		// array parse.
		if ((3 == step)
				|| (4 == step)) {
			isNotAnArray = true;
		}


		// In secure mode no array is parsed here, and step 1 reads its response as an object
		// instead. The array parsed here is the one that steps 2 and 5 index.
		if (CMAWeatherManager.secure == false && isNotAnArray == false) {
			jsonArray = new JSONArray(rawResponse);

		}
		// The map returned to the caller, new on each call. Step 1 adds "areaid", step 5 adds
		// "response", and steps 2 to 4 leave it empty.
		Map<String, String> mResponseMap = new HashMap<String, String>();

		if (1 == step) {
			// a search request by city name was sent to the server
			// we need to get the areaid and use it in the subsequent request
			if (CMAWeatherManager.secure == false) {
				// Non-secure search results are an array whose element 0 holds cityinfo.areaid;
				// optString gives "" when the key is missing, so an empty area id is possible.
				String cityAreaid = jsonArray.optJSONObject(0)
						.optJSONObject("cityinfo")
						.optString("areaid");
				mResponseMap
						.put("areaid", cityAreaid);
			} else {
				// In secure mode the search result is an object, and its area id sits at geo.id.
				JSONObject jsonObject = new JSONObject(rawResponse);
				String cityAreaid = jsonObject.optJSONObject("geo").optString(
						"id");
				mResponseMap
						.put("areaid", cityAreaid);

			}
		} else if (2 == step) {
			// weather data is returned by the server
			// parse it and put all weather info into a map
            isInternationCity = true;
			// Stored first because step 3 (air-quality release time) and step 5
			// (CalcuatedTimeZone) both read TimeZone from the shared map and fail without it.
			CMAWeatherManager.completeResponseMap.put("TimeZone", jsonArray
					.optJSONObject(0)
					.optJSONObject("cityinfo")
					.optString("time_zone"));
			// If element 1 has a current-conditions object, the flag is cleared and the current
			// values are copied. If it does not, the flag stays true and step 5 later takes these
			// values from the first forecast day.
			if(jsonArray
					.optJSONObject(1)
					.optJSONObject("current_conditions_of_weather_information") != null)
			  {
			    
				isInternationCity = false;
			
			// Values are stored as given, in degrees C; hashMapToXML converts for imperial output.
			CMAWeatherManager.completeResponseMap.put("CurrentTemperature",
					jsonArray
							.optJSONObject(1)
							.optJSONObject(
									"current_conditions_of_weather_information")
							.optString(
									"current_temperature_degree_C"));
			CMAWeatherManager.completeResponseMap.put("CurrentHumidity",
					jsonArray
							.optJSONObject(1)
							.optJSONObject(
									"current_conditions_of_weather_information")
							.optString(
									"current_humidity"));
			// The wind direction ID and phenomenon ID are stored raw. hashMapToXML maps them
			// through CMAJSONKeyMap to the direction text, sky code and description.
			String current_wind_direction_ID = jsonArray
					.optJSONObject(1)
					.optJSONObject("current_conditions_of_weather_information")
					.optString("current_wind_direction_ID");
			CMAWeatherManager.completeResponseMap.put(
					"CurrentWindDirectionID",
					current_wind_direction_ID);
			String current_weather_phenomenon_ID = jsonArray
					.optJSONObject(1)
					.optJSONObject("current_conditions_of_weather_information")
					.optString("current_weather_phenomenon_ID");
			CMAWeatherManager.completeResponseMap.put(
					"CurrentWeatherPhenomenonId",
					current_weather_phenomenon_ID);
			CMAWeatherManager.completeResponseMap.put("CurrentWindForceLevel",
					jsonArray.optJSONObject(1).optJSONObject("current_conditions_of_weather_information").optString("current_wind_force_level"));
		      }
		} else if (3 == step) {
			// the air quality data is returned by the server
			// parse it and put it into a map
			JSONObject jsonObject = null;
			// A response that is not a JSON object is logged with its full text and rethrown,
			// which ends this call.
			try {
				jsonObject = new JSONObject(rawResponse);
			} catch (JSONException jse) {
				DataPortalSvoiceLogger
						.debug("Exception occured while trying to parse the raw server response as a JSON object. The raw response is : "
								+ rawResponse);
				throw jse;
			}
			// Reset to "" before parsing so that hashMapToXML writes an empty AirQuality element
			// unless this response supplies an index. Otherwise an index left in the shared map by
			// an earlier call would be reused.
			CMAWeatherManager.completeResponseMap.put(
					"AirQualityIndex", "");
			// Each field below has its own try block, so a failure in one (for example the
			// release-time conversion) does not drop the others already stored.
			if (jsonObject
					.optJSONObject("air_quality") != null) {
				// air quality info provided
				// retrieve the air quality index
				try {
					// optString returns "" when the key is missing, so a missing index is stored
					// as "" and counts as not provided, without reaching the catch.
					String aqi = jsonObject
							.optJSONObject(
									"air_quality")
							.optString(
									"air_quality_index");
					CMAWeatherManager.completeResponseMap.put(
							"AirQualityIndex", aqi);
					DataPortalSvoiceLogger.info("AirQualityIndex is : " + aqi);
				} catch (Exception e) {
					CMAWeatherManager.completeResponseMap.put(
							"AirQualityIndex", "");
					DataPortalSvoiceLogger
							.debug("Error while trying to extract the Air Quality information from the provider response. Details : "
									+ e.getMessage());
				}

				// retrieve the Particulate Matter information
				try {
					// Stored as text; hashMapToXML writes it only when it is non-empty.
					String partMatter = jsonObject
							.optJSONObject(
									"air_quality")
							.optString(
									"particulate_matter_2_5");
					CMAWeatherManager.completeResponseMap.put(
							"ParticulateMatter",
							partMatter);
					DataPortalSvoiceLogger.info("ParticulateMatter is : "
							+ partMatter);
				} catch (Exception e) {
					CMAWeatherManager.completeResponseMap.put(
							"ParticulateMatter", "");
					DataPortalSvoiceLogger
							.debug("Error while trying to extract the ParticulateMatter information from the provider response. Details : "
									+ e.getMessage());
				}

				// retrieve the Release Time information
				try {
					String relTime = jsonObject
							.optJSONObject(
									"air_quality")
							.optString(
									"release_time");
					// ReleaseTime is stored before the conversions below. If any of them throws,
					// the catch overwrites it with "", so hashMapToXML writes an empty
					// ObservationDate instead of reading missing date entries.
					CMAWeatherManager.completeResponseMap.put(
							"ReleaseTime", relTime);
					DataPortalSvoiceLogger
							.info("ReleaseTime is : " + relTime);
					// Needs TimeZone from step 2; if it is absent, get returns null and the catch
					// below handles it. The zone is normalised to a sign plus four digits:
					// "GMT+8:00" becomes "+800" and is padded at index 1 to "+0800", while
					// "GMT+08:00" gives "+0800" directly.
					String tZone = CMAWeatherManager.completeResponseMap.get(
                     "TimeZone").replace("GMT", "").replace(":", "");
                    if(tZone.length()==4){
                        StringBuilder stringBuilder = new StringBuilder(tZone);
                        stringBuilder.insert(1, "0");
                        tZone=stringBuilder.toString();
                    }

					// Turns the release time from "yyyyMMddHHmm" into "yyyy-MM-dd HH:mm a " with a
					// trailing space. That space separates it from the zone appended when
					// AirQualityObservationDate is stored.
					String observedDate = ClientDPUtil
							.convertToSpecifiedDateFormat(
									relTime,
									"yyyyMMddHHmm",
									"yyyy-MM-dd HH:mm a ",
									Locale.ENGLISH);
					// getTime gives milliseconds since the epoch, stored as a decimal string.
					// hashMapToXML reads it back with Long.valueOf for the air-quality
					// ObservationDate element.
					String observedDateEpoch = String.valueOf(ClientDPUtil
							.convertStringToDate(
									relTime,
									"yyyyMMddHHmm",
									Locale.ENGLISH).getTime());
					CMAWeatherManager.completeResponseMap.put(
							"AirQualityObservationDate",
							observedDate + tZone);
					CMAWeatherManager.completeResponseMap.put(
							"AirQualityObservationDateEpoch",
							observedDateEpoch);

				} catch (Exception e) {
					// Only ReleaseTime is cleared, and that alone makes hashMapToXML skip the
					// dated air-quality element.
					CMAWeatherManager.completeResponseMap.put(
							"ReleaseTime", "");
					DataPortalSvoiceLogger
							.debug("Error while trying to extract the Release time information from the provider response. Details : "
									+ e.getMessage());
				}
			} else {
				DataPortalSvoiceLogger
						.debug("The provider response is not as expected. It does not contain Air Quality information");
			}
		} else if (4 == step) {
			// the temperature range info is returned by the server
			// parse it and put it into the map
			JSONObject jsonObject = new JSONObject(rawResponse);
			// Unlike step 3, a parse failure here is not caught and reaches the caller. The high
			// and low stored here replace forecast day 0's values in createForeCastElement.
			if (jsonObject
					.optJSONObject("high_low_temperature") != null) {
				// temperature info provided
				// retrieve the temperature range
				String tempDay = jsonObject
						.optJSONObject("high_low_temperature")
						.optString(
								"high_temperature");
				// optString yields "" for a missing key, so a response without a high still
				// creates the TemperatureHigh key, and day 0 then gets an empty high attribute.
				CMAWeatherManager.completeResponseMap.put(
						"TemperatureHigh", tempDay);
				// and the low temperature
				String tempNight = jsonObject.optJSONObject(
						"high_low_temperature").optString(
						"low_temperature");
				CMAWeatherManager.completeResponseMap.put(
						"TemperatureLow",
						tempNight);
			} else {
				DataPortalSvoiceLogger
						.debug("The server response is not as expected. It does not contain Temperature information");
			}
		} else if (5 == step) {
			// all server responses are available in the response map
			// compose the final XML response

			// City
			// if language is Chinese give chinese city name
			if (languageCode.equalsIgnoreCase("zh")) {
				// A languageCode of "zh" in any letter case selects the Chinese names here and for
				// StateName and Country below. All three read element 1's current_conditions
				// object.
				CMAWeatherManager.completeResponseMap
						.put("City",
								jsonArray
										.optJSONObject(
												1)
										.optJSONObject(
												"current_conditions")
										.optString(
												"chinese_name_of_area"));
			} else {
				if (((jsonArray.optJSONObject(
						1)
						.optJSONObject("current_conditions")
						.optString("english_name_of_city"))
						.trim()).length() < 0) {
					CMAWeatherManager.completeResponseMap
							.put("City",
									jsonArray
											.optJSONObject(
													1)
											.optJSONObject(
													"current_conditions")
											.optString(
													"english_name_of_city"));
				} else {
					CMAWeatherManager.completeResponseMap
							.put("City",
									jsonArray
											.optJSONObject(
													1)
											.optJSONObject(
													"current_conditions")
											.optString(
													"english_name_of_area"));
				}

			}

			// If language is Chinese , assigning Chinese city name , else
			// English province name
			if (languageCode.equalsIgnoreCase("zh")) {
				// A Chinese city name that is blank after trimming is stored as "", so the State
				// name attribute is empty instead of whitespace.
				if (((jsonArray.optJSONObject(1)
						.optJSONObject("current_conditions")
						.optString("chinese_name_of_city"))
						.trim()).length() > 0) {
					CMAWeatherManager.completeResponseMap
							.put("StateName",
									jsonArray
											.optJSONObject(1)
											.optJSONObject(
													"current_conditions")
											.optString(
													"chinese_name_of_city"));
				} else {
					CMAWeatherManager.completeResponseMap.put(
							"StateName", "");
				}
			} else {

				// Other languages use the English province name for StateName, with no blank
				// check.
				CMAWeatherManager.completeResponseMap.put(
						"StateName",
						jsonArray
								.optJSONObject(1)
								.optJSONObject(
										"current_conditions")
								.optString(
										"english_name_of_province"));
			}

			// Country
			// if Language Code is Chinese giving Chinese country name
			if (languageCode.equalsIgnoreCase("zh")) {
				CMAWeatherManager.completeResponseMap
						.put("Country",
								jsonArray
										.optJSONObject(1)
										.optJSONObject(
												"current_conditions")
										.optString(
												"chinese_name_of_country"));
			} else {
				CMAWeatherManager.completeResponseMap
						.put("Country",
								jsonArray
										.optJSONObject(1)
										.optJSONObject(
												"current_conditions")
										.optString(
												"english_name_of_country"));

			}
			// Current Conditions
			if(jsonArray
					.optJSONObject(1)
					.optJSONObject("current_conditions_of_weather_information")!=null)
			  {
			// CurrentHumidity is refreshed only when element 1 has current-condition data. For
			// other cities, fillCurrentConditionsWithFirstForecast sets it to "" below.
			CMAWeatherManager.completeResponseMap
					.put("CurrentHumidity",
							jsonArray
									.optJSONObject(
											1)
									.optJSONObject(
											"current_conditions_of_weather_information")
									.optString(
											"current_humidity"));
			  }
			// Temperature
			CMAWeatherManager.completeResponseMap.put(
					"Temperature",
					jsonArray
							.optJSONObject(1)
							.optJSONObject(
									"forecast")
							.optJSONArray("forecasts_array")
							.optJSONObject(0)
							.optString(
									"temperature_of_daytime_degree_C"));

			// Time Zone
		String	temp=	CMAWeatherManager.completeResponseMap
					.get("TimeZone");
		// Needs the TimeZone entry from step 2. If the shared map lacks it, temp is null and this
		// line throws NullPointerException out of parseJSON. The normalisation matches step 3's:
		// "GMT+8:00" becomes "+0800".
		temp=temp.replace("GMT", "");
		temp=temp.replace(":", "");
		 if(temp.length()==4){
             StringBuilder stringBuilder = new StringBuilder(temp);
             stringBuilder.insert(1, "0");
             temp=stringBuilder.toString();
         }
			// The key keeps its spelling because hashMapToXML reads "CalcuatedTimeZone" by that
			// exact string for every date element.
			CMAWeatherManager.completeResponseMap
					.put("CalcuatedTimeZone",
                            temp);

			// LocalDate
			String formattedDate = ClientDPUtil
					.convertToSpecifiedDateFormat(
							jsonArray
									.optJSONObject(
											0)
									.optJSONObject("cityinfo")
									.optString("time"),
							"yyyyMMddHHmmss",
							"yyyy-MM-dd",
							Locale.ENGLISH);
			// Cuts cityinfo.time ("yyyyMMddHHmmss") down to "yyyy-MM-dd". Other code depends on
			// that form: the sun-time strings below are built from it, and hashMapToXML parses it
			// with "yyyy-MM-dd" to date the seven forecasts.
			CMAWeatherManager.completeResponseMap.put(
					"LocalDate", formattedDate);
			// LocalDateEpoch
			String formattedDateEpoch = ClientDPUtil
					.convertStringToEpochString(
							jsonArray
									.optJSONObject(
											0)
									.optJSONObject(
											"cityinfo")
									.optString("time"),
							"yyyyMMddHHmmss",
							Locale.ENGLISH);
			// The epoch string comes from the full timestamp, including the time of day, unlike
			// the formatted LocalDate.
			CMAWeatherManager.completeResponseMap.put(
					"LocalDateEpoch",
					formattedDateEpoch);

			// Observation Date
			String observedDate = ClientDPUtil
					.convertToSpecifiedDateFormat(
							jsonArray
									.optJSONObject(
											1)
									.optJSONObject(
											"forecast")
									.optString(
											"time_of_forecast_published"),
							"yyyyMMddHHmm",
							"yyyy-MM-dd HH:mm a ",
							Locale.ENGLISH);
			// Same source field as ObservationDate above, kept as milliseconds for the date
			// element.
			String observedDateEpoch = String
					.valueOf(ClientDPUtil
							.convertStringToDate(
									jsonArray
											.optJSONObject(
													1)
											.optJSONObject(
													"forecast")
											.optString(
													"time_of_forecast_published"),
									"yyyyMMddHHmm",
									Locale.ENGLISH).getTime());
			// The formatted time ends with a space, so the zone follows after it: "... HH:mm a "
			// plus "+0800".
			CMAWeatherManager.completeResponseMap.put(
					"ObservationDate", observedDate
							+ temp);
			// ObservationDateEpoch
			CMAWeatherManager.completeResponseMap.put(
					"ObservationDateEpoch",
					observedDateEpoch);
			// Sunrise and sunset come as "HH:mm|HH:mm"
			String sun_rise_set = jsonArray.optJSONObject(1).optJSONObject("forecast")
					.optJSONArray("forecasts_array").optJSONObject(0)
					.optString("time_of_sunrise_and_sunset");
			// split takes a regex, so the pipe is escaped; an unescaped "|" would split between
			// every character. An input of "06:10|18:45" gives sunrise "06:10" and sunset "18:45".
			// A value with no pipe leaves one element, and index 1 throws
			// ArrayIndexOutOfBoundsException.
			String[] sun_rise_set_split = sun_rise_set.split("\\|");
			String sunrise = sun_rise_set_split[0];
			String sunset = sun_rise_set_split[1];

			// Joins the day from LocalDate with the "HH:mm" time, making a "yyyy-MM-dd HH:mm"
			// string that matches originalFormat.
			String sunRiseTime = CMAWeatherManager.completeResponseMap.get("LocalDate")+" "+ sunrise;
			String sunSetTime = CMAWeatherManager.completeResponseMap.get("LocalDate")+" "+ sunset;
			String originalFormat = "yyyy-MM-dd HH:mm";

				// The epochs are computed before sunRiseTime and sunSetTime are reformatted at the
				// end of step 5. The 12-hour form produced there would no longer parse with
				// originalFormat.
				String sunRiseTimeEpoch = String.valueOf(ClientDPUtil
						.convertStringToDate(sunRiseTime,originalFormat,Locale.ENGLISH).getTime());
			CMAWeatherManager.completeResponseMap.put("sunRiseTimeEpoch", sunRiseTimeEpoch);
			String sunSetTimeEpoch = String.valueOf(ClientDPUtil
					.convertStringToDate(sunSetTime,originalFormat,Locale.ENGLISH).getTime());
			CMAWeatherManager.completeResponseMap.put("sunSetTimeEpoch", sunSetTimeEpoch);

            // Starts as the 24-hour pattern, so any hourfmt other than "12" leaves the hour format
            // unchanged.
            String targetFormat = originalFormat;

            // hourfmt must be present: equals on a null value throws NullPointerException. With
            // "12", the time "18:45" becomes "06:45 PM", and the zone is appended after a space,
            // as in "... 06:45 PM +0800".
            if(hourfmt.equals("12")){
                targetFormat="yyyy-MM-dd hh:mm a";
            }
            sunRiseTime = ClientDPUtil.convertToSpecifiedDateFormat(sunRiseTime, originalFormat, targetFormat,Locale.ENGLISH)+" "+temp;
            sunSetTime = ClientDPUtil.convertToSpecifiedDateFormat(sunSetTime, originalFormat, targetFormat,Locale.ENGLISH)+" "+temp;
			CMAWeatherManager.completeResponseMap.put("sunRiseTime", sunRiseTime);
			CMAWeatherManager.completeResponseMap.put("sunSetTime", sunSetTime);


			// Must run before hashMapToXML, which reads the Current* keys this fills in.
			if (true == isInternationCity) {
				fillCurrentConditionsWithFirstForecast(unitSystem,
						unitSystemMap, jsonArray);
			}

			// Builds the XML and stores it in mResponseMap under "response"; any exception from
			// the build reaches the caller.
			hashMapToXML(unitSystem, unitSystemMap, jsonArray, mResponseMap);

		}

		return mResponseMap;
	}

	/**
	 * Fills the current-condition keys from forecast day 0 (element 1,
	 * forecast.forecasts_array[0]) when step 2 found no current data. Each value uses the daytime
	 * field and falls back to the night field when the daytime value is empty. optString returns
	 * "" for a missing key, so in practice the length test, not the null test, triggers the
	 * fallback.
	 */
	private void fillCurrentConditionsWithFirstForecast(String unitSystem,
			Map<String, String> unitSystemMap, JSONArray jsonArray) {

		String highTemp = jsonArray
				.optJSONObject(1)
				.optJSONObject("forecast")
				.optJSONArray("forecasts_array").optJSONObject(0)
				.optString("temperature_of_daytime_degree_C");
		// For example, a day 0 with no daytime temperature but a night temperature of "12" stores
		// "12" as CurrentTemperature.
		if(null== highTemp || highTemp.length()==0)
		{
			highTemp = jsonArray
					.optJSONObject(1)
					.optJSONObject("forecast")
					.optJSONArray("forecasts_array").optJSONObject(0)
					.optString("temperature_of_night_degree_C");

		}
		
		String WindSpeed = jsonArray
				.optJSONObject(1)
				.optJSONObject("forecast")
				.optJSONArray("forecasts_array").optJSONObject(0)
				.optString("wind_force_ID_daytime");
		if(null== WindSpeed || WindSpeed.length()==0)
		{
			WindSpeed = jsonArray
					.optJSONObject(1)
					.optJSONObject("forecast")
					.optJSONArray("forecasts_array").optJSONObject(0)
					.optString("wind_force_ID_of_night");

		}		String phenomenon_ID = jsonArray
				.optJSONObject(1)
				.optJSONObject("forecast")
				.optJSONArray("forecasts_array").optJSONObject(0)
				.optString("weather_phenomenon_ID_of_daytime");
		if(null== phenomenon_ID || phenomenon_ID.length()==0)
		{
			phenomenon_ID = jsonArray
					.optJSONObject(1)
					.optJSONObject("forecast")
					.optJSONArray("forecasts_array").optJSONObject(0)
					.optString("weather_phenomenon_ID_of_night");

		}
		String Wind_Direction = jsonArray
				.optJSONObject(1)
				.optJSONObject("forecast")
				.optJSONArray("forecasts_array").optJSONObject(0)
				.optString("wind_direction_ID_of_daytime");
		if(null== Wind_Direction || Wind_Direction.length()==0)
		{
			Wind_Direction = jsonArray
					.optJSONObject(1)
					.optJSONObject("forecast")
					.optJSONArray("forecasts_array").optJSONObject(0)
					.optString("wind_direction_ID_of_night");

		}
		// Stored in Celsius; hashMapToXML converts it for imperial.
		CMAWeatherManager.completeResponseMap.put(
				"CurrentTemperature", highTemp);
		if (unitSystem
				.equalsIgnoreCase("imperial")) {
			highTemp = ClientDPUtil.cTofConvertor(highTemp);
		}
		
		// Forecasts carry no humidity, so this clears any humidity left in the shared map from an
		// earlier call, and the Humidity element is empty.
		CMAWeatherManager.completeResponseMap.put(
				"CurrentHumidity", "");
		CMAWeatherManager.completeResponseMap.put("CurrentWindDirectionID",
				Wind_Direction);
		CMAWeatherManager.completeResponseMap.put("CurrentWeatherPhenomenonId",
				phenomenon_ID);
		CMAWeatherManager.completeResponseMap.put("CurrentWindForceLevel",
				WindSpeed);
	}

	/**
	 * Builds the VBTList document: DPVersion, DomainVersion, then one Item holding City, State,
	 * Country, CurrentCondition and seven Forecast elements. It reads current values from
	 * completeResponseMap and forecast days from jsonArray. The tree is serialised to a string and
	 * stored in mResponseMap under "response".
	 */
	private void hashMapToXML(String unitSystem,
			Map<String, String> unitSystemMap, JSONArray jsonArray,
			Map<String, String> mResponseMap)
			throws ParserConfigurationException,
			TransformerFactoryConfigurationError,
			TransformerConfigurationException, TransformerException, Exception {
		// create the result XML from scratch
		DocumentBuilderFactory docFactory = DocumentBuilderFactory
				.newInstance();

		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		// root elements
		Document doc = docBuilder.newDocument();
		Element rootElement = doc.createElement("VBTList");
		doc.appendChild(rootElement);

		// now the elements of the VBT XML
		Element DPVersion = doc
				.createElement("DPVersion");
		// Both version strings are fixed text, the same for every document.
		DPVersion
				.setTextContent("3.81a_CMA_AmPm");
		rootElement.appendChild(DPVersion);
		Element DomainVersion = doc
				.createElement("DomainVersion");
		DomainVersion
				.setTextContent("1");
		rootElement.appendChild(DomainVersion);
		Element Item = doc.createElement("Item");
		rootElement.appendChild(Item);
		Element City = doc.createElement("City");
		City.setTextContent(CMAWeatherManager.completeResponseMap
				.get("City"));
		Item.appendChild(City);
		Element State = doc.createElement("State");
		Item.appendChild(State);
		Attr attr;
		// State takes its name from StateName, and its code attribute is always empty.
		attr = doc.createAttribute("name");
		attr.setValue(CMAWeatherManager.completeResponseMap
				.get("StateName"));
		State.setAttributeNode(attr);
		attr = doc.createAttribute("code");
		attr.setValue("");
		State.setAttributeNode(attr);
		Element Country = doc.createElement("Country");
		Country.setTextContent(CMAWeatherManager.completeResponseMap
				.get("Country"));
		Item.appendChild(Country);
		Element CurrentCondition = doc
				.createElement("CurrentCondition");
		Item.appendChild(CurrentCondition);
		Element Temperature = doc
				.createElement("Temperature");
		CurrentCondition.appendChild(Temperature);
		attr = doc.createAttribute("mode");
		attr.setValue(unitSystemMap.get("temperature"));
		Temperature.setAttributeNode(attr);
        // Read in Celsius. The feels-like text is worked out before the imperial conversion, so
        // getVBTFeelsLike always compares Celsius values against its thresholds.
        String temp = CMAWeatherManager.completeResponseMap
                .get("CurrentTemperature");
		String feelsLikeText = getVBTFeelsLike(temp);
		attr = doc.createAttribute("value");
		if (unitSystem
				.equalsIgnoreCase("imperial")) {
				temp = ClientDPUtil.cTofConvertor(temp);
		}
		// A missing temperature becomes an empty value attribute instead of a null one.
		if (null == temp)
			attr.setValue("");
		else
			attr.setValue(temp);
		Temperature.setAttributeNode(attr);
		Element FeelsLike = doc
				.createElement("FeelsLike");
		CurrentCondition.appendChild(FeelsLike);
		attr = doc.createAttribute("mode");
		attr.setValue(unitSystemMap.get("temperature"));
		FeelsLike.setAttributeNode(attr);
		attr = doc.createAttribute("value");
		// FeelsLike repeats the same converted temperature as its value, with the text label from
		// the Celsius check above.
		if (null == temp)
			attr.setValue("");
		else
			attr.setValue(temp);
		FeelsLike.setAttributeNode(attr);
		attr = doc.createAttribute("text");
		attr.setValue(feelsLikeText);
		FeelsLike.setAttributeNode(attr);
		Element Pressure = doc.createElement("Pressure");
		CurrentCondition.appendChild(Pressure);
		attr = doc.createAttribute("mode");
		attr.setValue(unitSystemMap.get("pressure"));
		Pressure.setAttributeNode(attr);
		attr = doc.createAttribute("value");
		attr.setValue("24");
		Pressure.setAttributeNode(attr);
		Element Visibility = doc
				.createElement("Visibility");
		CurrentCondition.appendChild(Visibility);
		attr = doc.createAttribute("mode");
		attr.setValue(unitSystemMap.get("distance"));
		Visibility.setAttributeNode(attr);
		attr = doc.createAttribute("value");
		attr.setValue("");
		Visibility.setAttributeNode(attr);
		Element WindSpeed = doc
				.createElement("WindSpeed");
		CurrentCondition.appendChild(WindSpeed);
		attr = doc.createAttribute("mode");
		attr.setValue(unitSystemMap.get("speed"));
		WindSpeed.setAttributeNode(attr);
		String windSpeed = CMAWeatherManager.completeResponseMap
				.get("CurrentWindForceLevel");
		// The stored force-level ID goes through windForceMapping, and an unmapped ID gives null.
		// The mapped value is passed to mphToKph only for metric output; imperial output keeps it
		// as mapped.
		windSpeed = CMAJSONKeyMap.windForceMapping.get(windSpeed);
		if (unitSystem
				.equalsIgnoreCase("metric")) {
			windSpeed = ClientDPUtil.mphToKph(windSpeed);
		}

		attr = doc.createAttribute("value");
		attr.setValue(windSpeed);
		WindSpeed.setAttributeNode(attr);
		Element DewPoint = doc.createElement("DewPoint");
		CurrentCondition.appendChild(DewPoint);
		attr = doc.createAttribute("mode");
		attr.setValue(unitSystemMap.get("temperature"));
		DewPoint.setAttributeNode(attr);
		attr = doc.createAttribute("value");
		attr.setValue("");
		DewPoint.setAttributeNode(attr);
		Element WindGust = doc.createElement("WindGust");
		CurrentCondition.appendChild(WindGust);
		attr = doc.createAttribute("mode");
		attr.setValue(unitSystemMap.get("speed"));
		WindGust.setAttributeNode(attr);
		attr = doc.createAttribute("value");
		attr.setValue("");
		WindGust.setAttributeNode(attr);
		Element CloudCeiling = doc
				.createElement("CloudCeiling");
		CurrentCondition.appendChild(CloudCeiling);
		attr = doc.createAttribute("mode");
		attr.setValue(unitSystemMap.get("distance"));
		CloudCeiling.setAttributeNode(attr);
		attr = doc.createAttribute("value");
		attr.setValue("");
		CloudCeiling.setAttributeNode(attr);
		Element SkyCode = doc.createElement("SkyCode");
		CurrentCondition.appendChild(SkyCode);
		attr = doc.createAttribute("code");
		// The sky code comes from the stored phenomenon ID through skyCodeMapping; it is trimmed
		// when found and left empty when not.
		String skycode = CMAJSONKeyMap.skyCodeMapping
				.get(CMAWeatherManager.completeResponseMap
						.get("CurrentWeatherPhenomenonId"));
		if (null != skycode)
			attr.setValue(skycode.trim());
		else
			attr.setValue("");
		SkyCode.setAttributeNode(attr);
		attr = doc.createAttribute("desc");
		attr.setValue(CMAJSONKeyMap.weatherPhenomenonMapping
				.get(CMAWeatherManager.completeResponseMap
						.get("CurrentWeatherPhenomenonId")));
		System.out.println("Alex "
				+ CMAJSONKeyMap.weatherPhenomenonMapping
						.get(CMAWeatherManager.completeResponseMap
								.get("CurrentWeatherPhenomenonId")));
		SkyCode.setAttributeNode(attr);
		attr = doc.createAttribute("providercode");
		// providercode holds the raw phenomenon ID with no mapping.
		attr.setValue(CMAWeatherManager.completeResponseMap
				.get("CurrentWeatherPhenomenonId")); // this should be the provider code
		SkyCode.setAttributeNode(attr);


        // Defaults to empty text when the shared map has no UVIndexToday entry.
        String uvIndexToday="";
		if(null!=CMAWeatherManager.completeResponseMap.get("UVIndexToday")){
			uvIndexToday = CMAWeatherManager.completeResponseMap.get("UVIndexToday");
		}
		Element UVIndex = doc
				.createElement("UVIndex");
		UVIndex.setTextContent(uvIndexToday);
		CurrentCondition.appendChild(UVIndex);

		Element AirQuality = doc
				.createElement("AirQuality");
		CurrentCondition.appendChild(AirQuality);

		// The AirQuality element is always added, but it gets children only when step 3 stored a
		// non-empty index. When step 3 found no air_quality object, it stored "" and the element
		// stays empty.
		boolean AQI_provided = false;
		if (CMAWeatherManager.completeResponseMap
				.containsKey("AirQualityIndex")) {
			String AQI = CMAWeatherManager.completeResponseMap
					.get("AirQualityIndex");
			if (AQI != null && !AQI.isEmpty()) {
				AQI_provided = true;
			}
		}
		DataPortalSvoiceLogger.debug("Air Quality Index provided: "
				+ AQI_provided);
		if (AQI_provided) {

			boolean PM_provided = false;
			boolean RT_provided = false;
			if (CMAWeatherManager.completeResponseMap
					.containsKey("ParticulateMatter")) {
				String PM = CMAWeatherManager.completeResponseMap
						.get("ParticulateMatter");
				if (PM != null && !PM.isEmpty()) {
					PM_provided = true;
				}
			}

			DataPortalSvoiceLogger.debug("Particualte Matter provided : "
					+ PM_provided);
			// ParticulateMatter2_5 is always added inside a provided AirQuality, and gets text
			// only when a non-empty value was stored.
			Element ParticulateMatter = doc
					.createElement("ParticulateMatter2_5");
			AirQuality.appendChild(ParticulateMatter);

			if (PM_provided) {
				String partMatter = CMAWeatherManager.completeResponseMap
						.get("ParticulateMatter");
				ParticulateMatter.setTextContent(partMatter);
			}

			String AQI = CMAWeatherManager.completeResponseMap
					.get("AirQualityIndex");
			Element AQIndex = doc
					.createElement("AirQualityIndex");
			AQIndex.setTextContent(AQI);
			AirQuality.appendChild(AQIndex);

			// RT_provided is false when step 3's catch cleared ReleaseTime. The dated element
			// below then is not built, so Long.valueOf never reads an epoch that was never stored.
			if (CMAWeatherManager.completeResponseMap
					.containsKey("ReleaseTime")) {
				String RT = CMAWeatherManager.completeResponseMap
						.get("ReleaseTime");
				if (RT != null && !RT.isEmpty()) {
					RT_provided = true;
				}
			}

			DataPortalSvoiceLogger.debug("Release Time provided : "
					+ RT_provided);
			if (RT_provided) {
				AirQuality
						.appendChild(ClientDPUtil
								.createDateElement(
										doc,
										"ObservationDate",
										CMAWeatherManager.completeResponseMap
												.get("AirQualityObservationDate"),
										Long.valueOf(CMAWeatherManager.completeResponseMap
												.get("AirQualityObservationDateEpoch")),
										Locale.ENGLISH,
										CMAWeatherManager.completeResponseMap
												.get("CalcuatedTimeZone"),
										true, false));
			} else {
				Element ODate = doc
						.createElement("ObservationDate");
				AirQuality.appendChild(ODate);
			}

		}
		Element Pollen = doc.createElement("Pollen");
		Pollen.setTextContent(" ");
		CurrentCondition.appendChild(Pollen);
		// Humidity text is whatever step 2, step 5 or the forecast fill left in the map, possibly
		// "".
		Element Humidity = doc.createElement("Humidity");
		Humidity.setTextContent(CMAWeatherManager.completeResponseMap
				.get("CurrentHumidity"));
		CurrentCondition.appendChild(Humidity);
		Element WindDirection = doc
				.createElement("WindDirection");
		// The direction ID is mapped to text, and an unmapped ID leaves the text unset.
		WindDirection
				.setTextContent(CMAJSONKeyMap.windDirectionMapping
						.get(CMAWeatherManager.completeResponseMap
								.get("CurrentWindDirectionID")));
		CurrentCondition.appendChild(WindDirection);
		Element Description = doc
				.createElement("Description");
		Description
				.setTextContent(CMAJSONKeyMap.weatherPhenomenonMapping
						.get(CMAWeatherManager.completeResponseMap
								.get("CurrentWeatherPhenomenonId")));
		CurrentCondition.appendChild(Description);
		Element MobileLink = doc
				.createElement("MobileLink");
		MobileLink.setTextContent("");
		CurrentCondition.appendChild(MobileLink);
		Element IsDayTime = doc
				.createElement("IsDayTime");
		String val = "true";
		// isNight takes no arguments, so IsDayTime does not use the sunrise and sunset computed in
		// step 5.
		if (AppUtility.isNight()) {
			val = "false";
		}
		IsDayTime.setTextContent(val);
		CurrentCondition.appendChild(IsDayTime);
		// Long.valueOf throws NumberFormatException when the epoch entry is missing or empty, so
		// step 5 must have stored ObservationDateEpoch, LocalDateEpoch and both sun epochs before
		// this point.
		CurrentCondition
				.appendChild(ClientDPUtil
						.createDateElement(
								doc,
								"ObservationDate",
								CMAWeatherManager.completeResponseMap
										.get("ObservationDate"),
								Long.valueOf(CMAWeatherManager.completeResponseMap
										.get("ObservationDateEpoch")),
								Locale.ENGLISH,
								CMAWeatherManager.completeResponseMap
										.get("CalcuatedTimeZone"),
								true, false));
		CurrentCondition
				.appendChild(ClientDPUtil
						.createDateElement(
								doc,
								"LocalDate",
								CMAWeatherManager.completeResponseMap
										.get("LocalDate"),
								Long.valueOf(CMAWeatherManager.completeResponseMap
										.get("LocalDateEpoch")),
								Locale.ENGLISH,
								CMAWeatherManager.completeResponseMap
										.get("CalcuatedTimeZone"),
								false, false));
		CurrentCondition
				.appendChild(ClientDPUtil
						.createDateElement(
								doc,
								"Sunrise",
								CMAWeatherManager.completeResponseMap
										.get("sunRiseTime"),
								Long.valueOf(CMAWeatherManager.completeResponseMap
										.get("sunRiseTimeEpoch")),
								Locale.ENGLISH,
								CMAWeatherManager.completeResponseMap
										.get("CalcuatedTimeZone"),
								true, false));
		CurrentCondition
				.appendChild(ClientDPUtil
						.createDateElement(
								doc,
								"Sunset",
								CMAWeatherManager.completeResponseMap
										.get("sunSetTime"),
								Long.valueOf(CMAWeatherManager.completeResponseMap
										.get("sunSetTimeEpoch")),
								Locale.ENGLISH,
								CMAWeatherManager.completeResponseMap
										.get("CalcuatedTimeZone"),
								true, false));


				// Moonrise and Moonset are always written with empty text, epoch 0 and an empty
				// zone; their last flag is true, unlike every other date element here.
				CurrentCondition
						.appendChild(ClientDPUtil
								.createDateElement(
										doc,
										"Moonrise",
										"",
										0L,
										Locale.ENGLISH,
										"",
										false,
										true));

				CurrentCondition
						.appendChild(ClientDPUtil
								.createDateElement(
										doc,
										"Moonset",
										"",
										0L,
										Locale.ENGLISH,
										"",
										false,
										true));
			Element Forecasts = doc
				.createElement("Forecasts");
		Item.appendChild(Forecasts);
		Element Forecast;
		// Always seven days, indexes 0 to 6. forecasts_array needs at least seven entries:
		// optJSONObject returns null past the end, and the next optString throws
		// NullPointerException.
		for (int i = 0; i < 7; i++) {
			// LocalDate is parsed in each pass and is the same every time; each Forecast adds its
			// own index to it as a day offset.
			String date = CMAWeatherManager.completeResponseMap
					.get("LocalDate");
			DateFormat originalFormat = new SimpleDateFormat(
					"yyyy-MM-dd",
					Locale.ENGLISH);
			Date LocalDate = originalFormat.parse(date);
			Forecast = createForeCastElement(doc, i, jsonArray, LocalDate,
					unitSystem, unitSystemMap);
			Forecasts.appendChild(Forecast);
		}

		// VBT XML has been generated. Write to the response map
		Transformer transformer = TransformerFactory.newInstance()
				.newTransformer();
		// The declaration is turned off on the transformer, and the replace below also strips the
		// UTF-8 declaration text if it still appears in the output.
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		DOMSource source = new DOMSource(doc);

		// toString on a ByteArrayOutputStream decodes the bytes with the platform default charset.
		OutputStream os = new ByteArrayOutputStream();

		StreamResult result = new StreamResult(os);

		transformer.transform(source, result);

		mResponseMap.put("response",
				os.toString().replace(
						"<?xml version=\"1.0\" encoding=\"UTF-8\"?>", ""));
	}

	/**
	 * Builds one Forecast element for day i from element 1's forecast.forecasts_array[i]. Its
	 * attributes are temperatures, feels-like texts, blank wind and rain fields, code and
	 * description, and it has a Date child set to LocalDate plus i days.
	 */
	private Element createForeCastElement(Document doc, int i,
			JSONArray jsonArray, Date LocalDate, String unitSystem,
			Map<String, String> unitSystemMap) throws Exception {
		Element Forecast;
		Forecast = doc.createElement("Forecast");
		Attr attr;
		attr = doc.createAttribute("index");
		attr.setValue("" + i);
		Forecast.setAttributeNode(attr);
		attr = doc.createAttribute("mode");
		attr.setValue(unitSystemMap.get("temperature"));
		Forecast.setAttributeNode(attr);
		attr = doc.createAttribute("high");
		String highTemp = jsonArray
				.optJSONObject(1)
				.optJSONObject("forecast")
				.optJSONArray("forecasts_array").optJSONObject(i)
				.optString("temperature_of_daytime_degree_C");
        // Day 0 takes step 4's values from the shared map whenever the key is present, in place of
        // the forecast array's daytime and night temperatures.
        if(i==0 && CMAWeatherManager.completeResponseMap
                .containsKey("TemperatureHigh")){
            highTemp = CMAWeatherManager.completeResponseMap
                    .get("TemperatureHigh");
        }
		// The label is taken from the Celsius value, before the imperial conversion below, as for
		// the current temperature.
		String feelhightext = getVBTFeelsLike(highTemp);
		if (unitSystem
				.equalsIgnoreCase("imperial")) {
			highTemp = ClientDPUtil.cTofConvertor(highTemp);
		}
		attr.setValue(highTemp);
		Forecast.setAttributeNode(attr);
		attr = doc.createAttribute("low");
		String lowTemp = jsonArray
				.optJSONObject(1)
				.optJSONObject("forecast")
				.optJSONArray("forecasts_array").optJSONObject(i)
				.optString("temperature_of_night_degree_C");
        if(i==0 && CMAWeatherManager.completeResponseMap
                .containsKey("TemperatureLow")){
            lowTemp = CMAWeatherManager.completeResponseMap
                    .get("TemperatureLow");
        }
		String feellowtext = getVBTFeelsLike(lowTemp);
		if (unitSystem
				.equalsIgnoreCase("imperial")) {
			lowTemp = ClientDPUtil.cTofConvertor(lowTemp);
		}
		attr.setValue(lowTemp);
		Forecast.setAttributeNode(attr);
		attr = doc.createAttribute("feelhightext");
		attr.setValue(feelhightext);
		Forecast.setAttributeNode(attr);
		attr = doc.createAttribute("feellowtext");
		attr.setValue(feellowtext);
		Forecast.setAttributeNode(attr);

		attr = doc.createAttribute("windspeed");
		attr.setValue("");
		Forecast.setAttributeNode(attr);
		attr = doc.createAttribute("windspeedmode");
		attr.setValue("");
		Forecast.setAttributeNode(attr);
		attr = doc.createAttribute("rainfall");
		attr.setValue("");
		Forecast.setAttributeNode(attr);
		attr = doc.createAttribute("rainfallmode");
		attr.setValue("");
		Forecast.setAttributeNode(attr);
		attr = doc.createAttribute("rainchance");
		attr.setValue("");
		Forecast.setAttributeNode(attr);

		// The code is the mapped daytime phenomenon, falling back to the mapped night phenomenon
		// when the daytime mapping is missing or empty. If both fail, the code is "".
		String providercodevalue = CMAJSONKeyMap.skyCodeMapping
				.get(jsonArray
						.optJSONObject(1)
						.optJSONObject(
								"forecast")
						.optJSONArray("forecasts_array")
						.optJSONObject(i)
						.optString(
								"weather_phenomenon_ID_of_daytime"));
		if(null== providercodevalue || providercodevalue.length()==0)
		{
			providercodevalue = CMAJSONKeyMap.skyCodeMapping.get(jsonArray
					.optJSONObject(1)
					.optJSONObject(
							"forecast")
					.optJSONArray("forecasts_array")
					.optJSONObject(i)
					.optString(
							"weather_phenomenon_ID_of_night"));	

		}
		if (null != providercodevalue && providercodevalue.length()!=0) {
			attr = doc.createAttribute("code");
			attr.setValue(providercodevalue.trim());
			Forecast.setAttributeNode(attr);

		} else {
			attr = doc.createAttribute("code");
			attr.setValue("");
			Forecast.setAttributeNode(attr);
		}
		String phenomenonDesc;
		attr = doc.createAttribute("desc");
		// The description falls back to night only when the daytime ID itself is empty, not when
		// its mapping is missing. A daytime ID with no entry in weatherPhenomenonMapping gives
		// desc "Unknown", even though the code above may still be filled from the night ID.
		String phenomenon_ID = jsonArray
				.optJSONObject(1)
				.optJSONObject("forecast")
				.optJSONArray("forecasts_array").optJSONObject(i)
				.optString("weather_phenomenon_ID_of_daytime");

		if (null== phenomenon_ID || phenomenon_ID.length()==0) {
			phenomenonDesc = CMAJSONKeyMap.weatherPhenomenonMapping
					.get(jsonArray
							.optJSONObject(1)
							.optJSONObject(
									"forecast")
							.optJSONArray("forecasts_array")
							.optJSONObject(i)
							.optString(
									"weather_phenomenon_ID_of_night"));
		} else
			phenomenonDesc = CMAJSONKeyMap.weatherPhenomenonMapping
					.get(jsonArray
							.optJSONObject(1)
							.optJSONObject(
									"forecast")
							.optJSONArray("forecasts_array")
							.optJSONObject(i)
							.optString(
									"weather_phenomenon_ID_of_daytime"));

		if (null != phenomenonDesc) {
			attr.setValue(phenomenonDesc);
			Forecast.setAttributeNode(attr);
		} else {
			attr.setValue("Unknown");
			Forecast.setAttributeNode(attr);
		}
		// providercodedesc always repeats the desc value, including "Unknown".
		attr = doc.createAttribute("providercodedesc");
		if (null != phenomenonDesc) { // this should be the provider code desc
			attr.setValue(phenomenonDesc);
			Forecast.setAttributeNode(attr);
		} else {
			attr.setValue("Unknown");
			Forecast.setAttributeNode(attr);
		}
		attr = doc.createAttribute("providercode");

		// The provider code is the raw ID: the daytime ID, or the night ID when the daytime one is
		// empty.
		if (null== phenomenon_ID || phenomenon_ID.length()==0) {
			phenomenon_ID = jsonArray
					.optJSONObject(1)
					.optJSONObject("forecast")
					.optJSONArray("forecasts_array").optJSONObject(i)
					.optString("weather_phenomenon_ID_of_night");
		}

		attr.setValue(phenomenon_ID); // this should be the provider code
		Forecast.setAttributeNode(attr);
		attr = doc.createAttribute("mobilelink");
		attr.setValue("");
		Forecast.setAttributeNode(attr);
		// Calendar.add carries over month ends: day 30 plus 2 in a 31-day month gives the 1st of
		// the next month. The result is at midnight, because LocalDate was parsed from a date with
		// no time.
		Calendar cal = Calendar.getInstance();
		cal.setTime(LocalDate);
		cal.add(Calendar.DATE, i);

		// This formatter has no explicit locale, so it uses the default locale, unlike the ENGLISH
		// parse of LocalDate in hashMapToXML.
		DateFormat targetFormat = new SimpleDateFormat(
				"yyyy-MM-dd");
		Element dateElement = ClientDPUtil.createDateElement(doc,
				"Date",
				targetFormat.format(cal.getTime()), cal.getTimeInMillis(),
				Locale.ENGLISH, "", false, false);
		Forecast.appendChild(dateElement);
		return Forecast;
	}

	/**
	 * Maps a Celsius string to "Cold", "Cool", "Warm" or "Hot" by checking the COLD_CHIGH,
	 * COOL_CHIGH and WARM_CHIGH constants in that order; the first constant greater than the value
	 * sets the label. Non-numeric text, including "", returns a single space. A null argument
	 * makes parseDouble throw NullPointerException, which is not caught here.
	 */
	private String getVBTFeelsLike(String temperature) {
		String s = " ";
		double temp;
		try {
			temp = Double.parseDouble(temperature);
		} catch (NumberFormatException e) {
			return s;
		}
		s = (temp < SvoiceClientDPConstants.COLD_CHIGH.doubleValue()) ? "Cold"
				: (temp < SvoiceClientDPConstants.COOL_CHIGH.doubleValue()) ? "Cool"
						: (temp < SvoiceClientDPConstants.WARM_CHIGH.doubleValue()) ? "Warm"
								: "Hot";
		return s;
	}

	/**
	 * Not used by this parser: all provider data arrives as JSON through parseJSON.
	 */
	@Override
	public Object parseXML() {
		return null;
	}

}
