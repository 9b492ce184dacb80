/*
 * Serves point-of-interest searches. parseJSON turns the incoming request JSON into a flat
 * parameter map, choosing the keyword, sort code and radius, and a query type of coordinate or
 * city search, falling back to the device location when coordinates are needed. The caller stores
 * that map with setRequestParam. requestHandler then builds the URI for the query type, fetches
 * the reply, renames its JSON keys and parses it. The parsed reply goes into the static
 * completeResponseMap and the remaining parsed values back into the parameter map; because that
 * map is static, it is shared by all instances and keeps entries between requests.
 */
package com.samsung.svoiceclientdp30;

import android.location.Location;

import com.samsung.svoiceclientdp.DPManager;
import com.samsung.vsf.datamanager30.DataListener;
import com.samsung.vsf.sharedlib30.utils.AppUtility;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DianpingPOIManager implements DomainManager {

	/**
	 * Holds the search category under "Query" and the parsed reply under "1".
	 */
	public static Map<String, String> completeResponseMap = new HashMap<String, String>();

	/**
	 * Read by getResponseFromURI, which also writes parsed values back into this same map.
	 */
	private Map<String, String> requestParam = new HashMap<String, String>();

	private DataListener mDataListener;

	@Override
	public String requestHandler() throws Exception {
		return getResponseFromURI();
	}

	@Override
	public Map<String, String> parseJSON(JSONObject jsonObj) throws Exception {

		Map<String, String> requestParamTemp = new HashMap<String, String>();

		// optString yields "" when agent is absent, so the key is always present.
		requestParamTemp.put("agent", jsonObj.optString("agent"));

		if (jsonObj.has("action"))
			requestParamTemp.put("action", jsonObj.optJSONObject("action")
					.optString("name"));

		if (jsonObj.has("driverRequestId"))
			requestParamTemp.put("driverRequestId", jsonObj.optString("driverRequestId"));


		if (jsonObj.has("data")) {
			JSONObject data = jsonObj.optJSONObject("data");

			// Each data field is an object with a "value" member; fields whose value is empty are
			// skipped.
			if (data.has("domain"))
				requestParamTemp.put("domain", data.optJSONObject("domain").optString("value"));

			if (data.has("category") && data.optJSONObject("category").optString("value").length() != 0)
				completeResponseMap.put("Query", data.optJSONObject("category").optString("value"));

			if (data.has("userlat") && data.optJSONObject("userlat").optString("value").length() != 0)
			{
				requestParamTemp.put("latitude", data.optJSONObject("userlat").optString("value"));
			}

			if (data.has("userlong") && data.optJSONObject("userlong").optString("value").length() != 0)
			{
				requestParamTemp.put("longitude", data.optJSONObject("userlong").optString("value"));
			}

			if (data.has("city") && data.optJSONObject("city").optString("value").length() != 0)
				requestParamTemp.put("city", data.optJSONObject("city").optString("value"));

			if (data.has("keyword") && data.optJSONObject("keyword").optString("value").length() != 0)
				requestParamTemp.put("keyword", data.optJSONObject("keyword").optString("value"));

			// The request's state is stored under the key "region".
			if (data.has("state") && data.optJSONObject("state").optString("value").length() != 0)
				requestParamTemp.put("region", data.optJSONObject("state").optString("value"));

			if (data.has("provider") && data.optJSONObject("provider").optString("value").length() != 0)
				requestParamTemp.put("provider", data.optJSONObject("provider").optString("value"));

			if (data.has("units") && data.optJSONObject("units").optString("value").length() != 0)
				requestParamTemp.put("units", data.optJSONObject("units").optString("value"));

			// The keyword order of precedence is category, then business, then keyword: business
			// "X" with category "Y" ends as keyword "Y".
			if (data.has("business") && data.optJSONObject("business").optString("value").length()!=0)
			{
				// reset keyword to business if business is valid
				requestParamTemp.put("keyword", data.optJSONObject("business").optString("value"));
			}
			else if (data.has("keyword") && data.optJSONObject("keyword").optString("value").length() != 0)
				requestParamTemp.put("keyword", data.optJSONObject("keyword").optString("value"));


			if (data.has("category") && data.optJSONObject("category").optString("value").length() != 0)
			{
				// reset keyword to category if category is valid
				requestParamTemp.put("keyword", data.optJSONObject("category").optString("value"));
			}

			if (data.has("sortby") && data.optJSONObject("sortby").optString("value").length() != 0)
			{
				// "distance" becomes "7"; any other value becomes "1".
				String sort = getDianpingSortType(data.optJSONObject("sortby").optString("value"));
				requestParamTemp.put("sort", sort);
			}


			// maxReturn is stored under "limit".
			if (data.has("maxReturn") && data.optJSONObject("maxReturn").optString("value").length() != 0)
				requestParamTemp.put("limit", data.optJSONObject("maxReturn").optString("value"));


			if (data.has("maxDistance") && data.optJSONObject("maxDistance").optString("value").length() != 0)
			{
				// Depends on sortby having been read above, so the two blocks must stay in this
				// order.
				boolean isDistanceSort = requestParamTemp.containsKey("sort") && requestParamTemp.get("sort").equals("7");

				// The radius is kept only when there is no city or when sorting by distance; a
				// city search sorted by relevance drops maxDistance.
				if(!requestParamTemp.containsKey("city") || isDistanceSort)
				{
					requestParamTemp.put("radius", data.optJSONObject("maxDistance").optString("value"));
				}
			}

			if (data.has("language") && data.optJSONObject("language").optString("value").length() != 0)
				requestParamTemp.put("languageCode", data.optJSONObject("language").optString("value"));

			if (data.has("hourfmt") && data.optJSONObject("hourfmt").optString("value").length() != 0)
				requestParamTemp.put("hourfmt", data.optJSONObject("hourfmt").optString("value"));

			if (data.has("apiver") && data.optJSONObject("apiver").optString("value").length() != 0)
				requestParamTemp.put("apiver", data.optJSONObject("apiver").optString("value"));

		}

        // Having both coordinates selects poi.coord even when a city is also present.
        if(requestParamTemp.containsKey("latitude") && requestParamTemp.containsKey("longitude"))
        {
                DataPortalSvoiceLogger.info("using lat/long");
                requestParamTemp.put("queryType", "poi.coord");
        }
        else if(requestParamTemp.containsKey("city"))
        {
                DataPortalSvoiceLogger.info("using city name");
                requestParamTemp.put("queryType", "poi.city");

                // A distance sort on a city search needs coordinates: the device location is used,
                // or the sort drops back to relevance "1" when no location is available.
                if(requestParamTemp.get("sort") == "7")
                {
                    Location loc = AppUtility.getLatLong(DPManager.mContext);
                    if(loc != null){
                    	String currLatitude = loc.getLatitude()+"";
                    	String currLongitude= loc.getLongitude()+"";
                    	requestParamTemp.put("latitude", currLatitude);
                    	requestParamTemp.put("longitude", currLongitude);
                    }
                    else
                    	requestParamTemp.put("sort", "1");

                }

        }
        else
        {
                DataPortalSvoiceLogger.info("using lat/long from client");
	            // With neither coordinates nor a city, the device location is used when available
	            // and the radius is fixed at 3000, replacing any maxDistance; if no location is
	            // found, the coordinates stay absent.
	            Location loc = AppUtility.getLatLong(DPManager.mContext);
                if(loc != null){
                	String currLatitude = loc.getLatitude()+"";
                	String currLongitude= loc.getLongitude()+"";
                	requestParamTemp.put("latitude", currLatitude);
                	requestParamTemp.put("longitude", currLongitude);
				}
                 requestParamTemp.put("radius", "3000");
                requestParamTemp.put("queryType", "poi.coord");
        }

		return requestParamTemp;
	}

	/**
	 * Maps the requested sort order to the Dianping sort code, defaulting to relevance.
	 */
	private String getDianpingSortType(String dianpingSortType)
	{
		// Matched without regard to case.
		if (dianpingSortType.equalsIgnoreCase("distance")) {
			return "7";
		}
		else if (dianpingSortType.equalsIgnoreCase("relevance")) {
			return "1";
		}
		return "1";  // default to relevance
	}

	public String getResponseFromURI()
			throws Exception {
		DataPortalSvoiceLogger.info("Inside POIManager.getURIGenerator() method ");

		// Runs a single step (currentStep 1); the relation is looked up by the stored queryType,
		// such as "poi.coord" or "poi.city".
		QueryURLRelationBuilder relationBuilder = new QueryURLRelationBuilder(
				"POI", "Dianping");
		QueryURLRelation relation = QueryURLRelationBuilder.queryURLRelationMap
				.get(requestParam.get("queryType"));

		Map<String, String> tempResponseMap = new HashMap<String, String>();
		int currentStep = 1;
		// The same object as requestParam, not a copy, so the puts below change the stored
		// parameters.
		Map<String, String> requestParamTemp = requestParam;
		URI uriPath = new DianpingPOIRequestURIGenerator().generateURI(
				relation, currentStep, requestParamTemp);
		// Fetches the reply, renames its keys, then parses it, in that order.
		String response = changeResponseJSONKeys(NetworkTask
				.fetchDatafromWeb(uriPath));
		tempResponseMap = getResponseParser(response, currentStep);



		String finalResponse = tempResponseMap.get("response");
		// For a null or empty reply nothing is stored, and the null or "" is returned as is.
		if (finalResponse != null && !finalResponse.isEmpty()) {
			for (String key : tempResponseMap.keySet()) {
				if (key.equals("response")) {
					completeResponseMap.put("1",
							tempResponseMap.get("response"));
				} else {
					requestParamTemp.put(key, tempResponseMap.get(key));
				}

			}
		}
		DataPortalSvoiceLogger.metrics("Fetching data for Step "+currentStep+" from URL completed "
						+ uriPath);


		return finalResponse;
	}

	private String changeResponseJSONKeys(String response) {
		DataPortalSvoiceLogger.info("POIManager.changeResponseJSONKeys()");

		StringBuffer sb = new StringBuffer(response);

		// Each key is used as a regular expression and replaced everywhere in the text, in the
		// map's iteration order, so text produced by one replacement can be matched by a later
		// key.
		for (String key : CMAJSONKeyMap.JsonKeyMap.keySet()) {
			response = response.replaceAll(key,
					CMAJSONKeyMap.JsonKeyMap.get(key));
		}

		return response;
	}

	public Map<String, String> getResponseParser(String response,
			int currentStep) throws Exception {
		DataPortalSvoiceLogger
				.info("Inside POIManager.getResponseParser() method ");
		// The parser receives the stored parameter map along with the step number.
		Map<String, String> responseMap = new DianpingPOIParser()
				.parseJSON(response, requestParam, currentStep);
		DataPortalSvoiceLogger.info("parsed xml response" + responseMap);
		return responseMap;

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

	@Override
	public Map<String, String> getDomainSpecificRespMap() {
		// A new map is built on each call with fixed agent and action values.
		Map<String, String> respMap = new HashMap<String, String>();
		respMap.put("agent", "POI");
		respMap.put("action", "POI Reply");
		return respMap;
	}
	
	

}
