/*
 * Handles clock queries. parseJSON flattens the NLU JSON into a request map and picks a queryType
 * from the location and relative-location fields present. requestHandler works from the map given
 * to setRequestParam. It loads language-specific mappings, looks up the QueryURLRelation for the
 * queryType, and fetches, rewrites and parses each URL's response in step order. It then returns
 * the "response" entry of the static completeResponseMap after hashMapToXML. That static map is
 * shared by all instances, and parseJSON also writes its RelTime entry.
 */
package com.samsung.svoiceclientdp;

import com.samsung.svoiceclientdp30.CMAJSONKeyMap;
import com.samsung.vsf.datamanager.DataListener;
import com.samsung.vsf.sharedlib.utils.AppUtility;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class CMAClockManager implements DomainManager {

	/**
	 * Starts empty; setRequestParam replaces it with the caller's map itself, not a copy, so
	 * requestHandler reads whatever that map holds.
	 */
	private Map<String, String> requestParam = new HashMap<String, String>();
	private DataListener mDataListener;
	/**
	 * Static and public, so one map serves every instance and thread. Values left by one request
	 * remain for the next unless overwritten.
	 */
	public static Map<String, String> completeResponseMap = new HashMap<String, String>();

	@Override
	public Map<String, String> getResponseParser(String response, int step)
			throws Exception {
		DataPortalSvoiceLogger.info("Inside DPClockManager.getResponseParser() method ");
		// A new parser is made per step and given the current requestParam plus the step number.
		// Each fetched URL's response is therefore parsed against the same request map.
		CMAClockParser parser = new CMAClockParser();
		Map<String, String> responseMap = parser.parseJSON(response,
				requestParam, step);
		DataPortalSvoiceLogger.info("parsed xml response" + responseMap);
		return responseMap;

	}

	@Override
	public String requestHandler() throws Exception {

		// Only a "zh" code, in any case, selects the Chinese weather and wind mappings; a missing
		// or other code selects English.
		if ("zh".equalsIgnoreCase(requestParam.get("languageCode"))) {
			CMAJSONKeyMap.weatherPhenomenonMappingZh();
			CMAJSONKeyMap.windDirectionMappingZh();
		} else {
			CMAJSONKeyMap.weatherPhenomenonMappingEn();
			CMAJSONKeyMap.windDirectionMappingEn();

		}
		return getResponseFromURI();
	}

	@Override
	public Map<String, String> parseJSON(JSONObject dataFromNLU) throws Exception {

		// Each data field is read as an object whose "value" string is copied only when non-empty.
		// Several keys are renamed on the way: longitude to lon, latitude to lat, rellong to
		// rellon and language to languageCode.
		Map<String, String> driverRequestMap = new HashMap<String, String>();
		// optString yields an empty string for a missing agent, so agent is always present in the
		// map.
		driverRequestMap.put("agent", dataFromNLU.optString("agent"));

        if (dataFromNLU.has("action")) {
            driverRequestMap.put("action", dataFromNLU.optJSONObject("action").optString("name"));
        }
		if (dataFromNLU.has("driverRequestId")) {
			driverRequestMap.put("driverRequestId", dataFromNLU.optString("driverRequestId"));
		}

        if (dataFromNLU.has("data")) {
            JSONObject data = dataFromNLU.optJSONObject("data");

            if (data.has("domain")) {
                driverRequestMap.put("domain", data.optJSONObject("domain").optString("value"));
            }
            if (data.has("apiver") && data.optJSONObject("apiver").optString("value").length() != 0) {
                driverRequestMap.put("apiver", data.optJSONObject("apiver").optString("value"));
            }
            if (data.has("longitude") && data.optJSONObject("longitude").optString("value").length() != 0) {
                driverRequestMap.put("lon", data.optJSONObject("longitude").optString("value"));
            }
            if (data.has("latitude") && data.optJSONObject("latitude").optString("value").length() != 0) {
                driverRequestMap.put("lat", data.optJSONObject("latitude").optString("value"));
            }
            if (data.has("zipcode") && data.optJSONObject("zipcode").optString("value").length() != 0) {
                driverRequestMap.put("zipcode", data.optJSONObject("zipcode").optString("value"));
            }
            if (data.has("city") && data.optJSONObject("city").optString("value").length() != 0) {
                driverRequestMap.put("city", data.optJSONObject("city").optString("value"));
            }
            if (data.has("state") && data.optJSONObject("state").optString("value").length() != 0) {
                driverRequestMap.put("state", data.optJSONObject("state").optString("value"));
            }
            if (data.has("country") && data.optJSONObject("country").optString("value").length() != 0) {
                driverRequestMap.put("country", data.optJSONObject("country").optString("value"));
            }
            if (data.has("userlong") && data.optJSONObject("userlong").optString("value").length() != 0) {
                driverRequestMap.put("userlong", data.optJSONObject("userlong").optString("value"));
            }
            if (data.has("language") && data.optJSONObject("language").optString("value").length() != 0) {
                driverRequestMap.put("languageCode", data.optJSONObject("language").optString("value"));
            }
            if (data.has("userlat") && data.optJSONObject("userlat").optString("value").length() != 0) {
                driverRequestMap.put("userlat", data.optJSONObject("userlat").optString("value"));
            }
            if (data.has("rellat") && data.optJSONObject("rellat").optString("value").length() != 0) {
                driverRequestMap.put("rellat", data.optJSONObject("rellat").optString("value"));
            }
            if (data.has("rellong") && data.optJSONObject("rellong").optString("value").length() != 0) {
                driverRequestMap.put("rellon", data.optJSONObject("rellong").optString("value"));
            }
            if (data.has("relzipcode") && data.optJSONObject("relzipcode").optString("value").length() != 0) {
                driverRequestMap.put("relzipcode", data.optJSONObject("relzipcode").optString("value"));
            }
            if (data.has("relcity") && data.optJSONObject("relcity").optString("value").length() != 0) {
                driverRequestMap.put("relcity", data.optJSONObject("relcity").optString("value"));
            }
            if (data.has("relstate") && data.optJSONObject("relstate").optString("value").length() != 0) {
                driverRequestMap.put("relstate", data.optJSONObject("relstate").optString("value"));
            }
            if (data.has("relcountry") && data.optJSONObject("relcountry").optString("value").length() != 0) {
                driverRequestMap.put("relcountry", data.optJSONObject("relcountry").optString("value"));
            }
            // reltime is also mirrored into the static map as RelTime, and set to "" when absent
            // so an earlier request's value is cleared. If the data object itself is missing,
            // RelTime keeps whatever it held.
            if (data.has("reltime") && data.optJSONObject("reltime").optString("value").length() != 0) {
                driverRequestMap.put("reltime", data.optJSONObject("reltime").optString("value"));
                completeResponseMap.put("RelTime", driverRequestMap.get("reltime"));
            } else completeResponseMap.put("RelTime", "");

            if (data.has("provider") && data.optJSONObject("provider").optString("value").length() != 0) {
                driverRequestMap.put("provider", data.optJSONObject("provider").optString("value"));
            }
        }

		// With no relative field present, the absolute location is chosen in this order: lat with
		// lon, then city, then userlat with userlong copied into lat and lon, then the device
		// location. For example, lat, lon and city together give "clock.coord".
		if (!driverRequestMap.containsKey("rellat")
				&& !driverRequestMap.containsKey("rellon")
				&& !driverRequestMap.containsKey("relzipcode")
				&& !driverRequestMap.containsKey("relcity")
				&& !driverRequestMap.containsKey("relstate")
				&& !driverRequestMap.containsKey("relcountry")
				&& !driverRequestMap.containsKey("reltime")) {

			if (driverRequestMap.containsKey("lat") && driverRequestMap.containsKey("lon")) {
				DataPortalSvoiceLogger.info("using lat/long");
				driverRequestMap.put("queryType", "clock.coord");
			} else if(driverRequestMap.containsKey("city")) {
                DataPortalSvoiceLogger.info("using city name");
                driverRequestMap.put("queryType", "clock.city");
			} else if (driverRequestMap.containsKey("userlat") && driverRequestMap.containsKey("userlong") ) {
				DataPortalSvoiceLogger.info("using userlat/userlong as fallback ");
				driverRequestMap.put("lat", driverRequestMap.get("userlat"));
				driverRequestMap.put("lon", driverRequestMap.get("userlong"));
				driverRequestMap.put("queryType", "clock.coord");
			} else{
				DataPortalSvoiceLogger.info("using lat/long from client");
				// This branch writes latitude and longitude rather than lat and lon, and neither
				// without a device location.
				if (AppUtility.getLatLong(DPManager.mContext) != null) {
					driverRequestMap.put("latitude", AppUtility.getLatLong(DPManager.mContext).getLatitude()+"");
					driverRequestMap.put("longitude", AppUtility.getLatLong(DPManager.mContext).getLongitude()+"");
				}
				driverRequestMap.put("queryType", "clock.device");
			}
		} else if (driverRequestMap.containsKey("lat") && driverRequestMap.containsKey("lon") ) {
			// Relative cases need a base location from lat/lon, city or the userlat/userlong
			// fallback. rellat together with rellon selects the coord variant; otherwise relcity,
			// relstate or relcountry select the city variant.
			if (driverRequestMap.containsKey("rellat") && driverRequestMap.containsKey("rellon")) {
				DataPortalSvoiceLogger.info("using relative lat/long  ");
				driverRequestMap.put("queryType", "clock.coord.relative.coord");
			} else if (driverRequestMap.containsKey("relcity") || driverRequestMap.containsKey("relstate") 
							|| driverRequestMap.containsKey("relcountry")) {
						DataPortalSvoiceLogger.info("using relative CITY ");
						driverRequestMap.put("queryType", "clock.coord.relative.city");
			}
		} else if (driverRequestMap.containsKey("city")) {
				// City is checked only when lat and lon are not both present. A city with relcity,
				// relstate or relcountry gives "clock.city.relative.city".
				if (driverRequestMap.containsKey("rellat") && driverRequestMap.containsKey("rellon")) {
					DataPortalSvoiceLogger.info("using city name and relative lat/long  ");
					driverRequestMap.put("queryType", "clock.city.relative.coord");
				} else if (driverRequestMap.containsKey("relcity") || driverRequestMap.containsKey("relstate") 
								|| driverRequestMap.containsKey("relcountry")) {
							DataPortalSvoiceLogger.info("using city  ");
							driverRequestMap.put("queryType", "clock.city.relative.city");
				}
		} else if (driverRequestMap.containsKey("userlat") && driverRequestMap.containsKey("userlong") ) {
					DataPortalSvoiceLogger.info("using userlat/userlong as fallback for relative url case");
					// userlat and userlong are copied into lat and lon before the relative checks,
					// even if neither branch then sets a queryType. With only reltime or
					// relzipcode present, no queryType is added.
					driverRequestMap.put("lat", driverRequestMap.get("userlat"));
					driverRequestMap.put("lon", driverRequestMap.get("userlong"));

					if (driverRequestMap.containsKey("rellat") && driverRequestMap.containsKey("rellon")) {
						DataPortalSvoiceLogger.info("using relative lat/long  ");
						driverRequestMap.put("queryType", "clock.coord.relative.coord");
					} else if (driverRequestMap.containsKey("relcity") || driverRequestMap.containsKey("relstate")
								|| driverRequestMap.containsKey("relcountry")) {
								DataPortalSvoiceLogger.info("using relative city ");
								driverRequestMap.put("queryType", "clock.coord.relative.city");
					}
							
		}

		// Every request map gets these fixed date and appid strings, replacing any same-named keys
		// set above.
		driverRequestMap.put("date", "201409100741");
		driverRequestMap.put("appid", "YOUR_APP_ID");

		return driverRequestMap;
	}

	@Override
	public Map<String, String> getDomainSpecificRespMap() {
		Map<String, String> respMap = new HashMap<String, String>();
		respMap.put("agent", "Clock");
		respMap.put("action", "Date Reply");
		return respMap;
	}

	@Override
	public Map<String, String> getRequestParam() {
		return requestParam;
	}

	@Override
	public void setRequestParam(Map<String, String> requestParam) {
		this.requestParam = requestParam;
	}

	@Override
	public DataListener getmDataListener() {
		return mDataListener;
	}

	@Override
	public void setmDataListener(DataListener mDataListener) {
		this.mDataListener = mDataListener;
	}

	/**
	 * Runs the steps of the relation chosen by requestParam's queryType and returns
	 * completeResponseMap's "response". With no matching relation it returns null before anything
	 * is fetched or parsed.
	 */
	@Override
	public String getResponseFromURI() throws Exception {
		
		DataPortalSvoiceLogger.info("Inside DPClockManager.getURIGenerator() method ");
		String response = null;
		// The builder object is not kept; the lookup that follows reads its static
		// queryURLRelationMap, keyed by queryType.
		new QueryURLRelationBuilder("Clock", "CMA");
		QueryURLRelation queryRelation = QueryURLRelationBuilder.queryURLRelationMap
				.get(requestParam.get("queryType"));
		if (queryRelation == null) {
			return response;
		}
		// localResponseMap is the same map object as requestParam, not a copy, so the generator
		// and the parser work on one shared map.
		Map<String, String> localResponseMap = requestParam;
		// Steps run from 1 through getNoOfURLs inclusive; with 2 URLs the generator and parser see
		// steps 1 and 2 in that order.
		for (int i = 1; i <= queryRelation.getNoOfURLs().intValue(); i++) {
			CMAClockRequestURIGenerator uriGen = new CMAClockRequestURIGenerator();
			URI mUri = uriGen.generateURI(queryRelation, i, localResponseMap);
			// Each URL is fetched, so every step parses its own response.
			response = NetworkTask.fetchDatafromWeb(mUri);
			// Parsing responses from various api calls
			if(response!=null){
				response = changeResponseJSONKeys(response);
				getResponseParser(response, i);
			}
		}
		// hashMapToXML runs even when every fetch returned null. The value returned comes from the
		// static map, not from the last response.
		CMAClockParser parser = new CMAClockParser();
		parser.hashMapToXML();
		return completeResponseMap.get("response");
		
	}

	private String changeResponseJSONKeys(String response) {
		DataPortalSvoiceLogger.info("DPClock.changeResponseJSONKeys()");
		DataPortalSvoiceLogger.info("Raw Response from CMA: " + response);
		Set<Map.Entry<String, String>> entrySet = CMAJSONKeyMap.JsonKeyMap
				.entrySet();
		for (Map.Entry<String, String> entry : entrySet) {
			// replaceAll treats each key as a regular expression and each value as a replacement
			// pattern, in which $ and backslash are special. Entries apply in the map's iteration
			// order, so a later one can match text produced by an earlier one.
			response = response.replaceAll(entry.getKey(), entry.getValue());
		}
		DataPortalSvoiceLogger.info("Formatted Response: " + response);
		return response;
	}

}
