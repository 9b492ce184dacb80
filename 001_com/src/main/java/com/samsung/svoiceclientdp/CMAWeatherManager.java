/*
 * Runs a weather query against the CMA service. parseJSON flattens the client's request JSON into
 * a parameter map, which must be set with setRequestParam before requestHandler runs.
 * requestHandler loads language-specific mappings into CMAJSONKeyMap, then getResponseFromURI
 * builds one URI per step, fetches step 1 alone and the remaining steps in one batch, and rewrites
 * each response's keys before CMAWeatherParser parses it. Parsed values go back into that same
 * parameter map, and each step's "response" text goes into the static completeResponseMap under
 * the step number. completeResponseMap and secure are static, so all instances share them.
 */
package com.samsung.svoiceclientdp;

import com.samsung.svoiceclientdp30.CMAJSONKeyMap;
import com.samsung.vsf.datamanager.DataListener;
import com.samsung.vsf.sharedlib.utils.AppUtility;

import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class CMAWeatherManager implements DomainManager {

	/**
	 * Stored and returned through the accessors only; no other method here reads it.
	 */
	private DataListener mDataListener;
	private Map<String, String> requestParam = new HashMap<String, String>();
	/**
	 * Shared by all instances. Entries are keyed by step number, such as "1" or "2".
	 */
	public static Map<String, String> completeResponseMap = new HashMap<String, String>();
	/**
	 * Set just before each response is fetched or parsed, to whether that URI's text contains
	 * "https".
	 */
	public static boolean secure = false;


	@Override
	public String requestHandler() throws Exception{
		// requestParam must contain "languageCode". Any value other than "zh", in any letter case,
		// loads the English mappings, and the sky-code mapping is loaded in both cases.
		if (requestParam.get("languageCode").equalsIgnoreCase("zh")) {
			CMAJSONKeyMap.weatherPhenomenonMappingZh();
			CMAJSONKeyMap.windDirectionMappingZh();
		} else {
			CMAJSONKeyMap.weatherPhenomenonMappingEn();
			CMAJSONKeyMap.windDirectionMappingEn();
		}
		CMAJSONKeyMap.weatherPhenomenonMappingForSkyCode();
		return getResponseFromURI();
	}

	/**
	 * Parses the JSON request to a Map to be used by the client.
	 * Adds the query type, date, app id and, when missing, the latitude-longitude of the device.
	 */
	@Override
	public Map<String, String> parseJSON(JSONObject cmaJsonObject) throws Exception {
		Map<String, String> driverRequestMap = new HashMap<String, String>() ;

		// Each field inside "data" is an object whose "value" string is copied. Empty values are
		// skipped, so they never enter the map.
		driverRequestMap.put("agent", cmaJsonObject.optString("agent"));

		if(cmaJsonObject.has("action")){
			driverRequestMap.put("action",
					cmaJsonObject.optJSONObject("action").optString("name"));

		}
		if(cmaJsonObject.has("driverRequestId")){
			driverRequestMap.put("driverRequestId",
					cmaJsonObject.optString("driverRequestId"));
		}

		if(cmaJsonObject.has("data")){
			JSONObject dataObject = cmaJsonObject.optJSONObject("data");

			if(dataObject.has("domain")){
				driverRequestMap.put("domain",
						dataObject.optJSONObject("domain").optString("value"));
			}
			if(dataObject.has("userlat") &&
					dataObject.optJSONObject("userlat").optString("value").length()!=0){
				driverRequestMap.put("lat",
						dataObject.optJSONObject("userlat").optString("value"));
			}
			if(dataObject.has("userlong") &&
					dataObject.optJSONObject("userlong").optString("value").length()!=0){
				driverRequestMap.put("lon", dataObject.optJSONObject("userlong").optString("value"));
			}
			if(dataObject.has("city") &&
					dataObject.optJSONObject("city").optString("value").length()!=0){
				driverRequestMap.put("city", dataObject.optJSONObject("city").optString("value"));
			}
			if(dataObject.has("state") &&
					dataObject.optJSONObject("state").optString("value").length()!=0){
				driverRequestMap.put("state", dataObject.optJSONObject("state").optString("value"));
			}
			if(dataObject.has("country") &&
					dataObject.optJSONObject("country").optString("value").length()!=0){
				driverRequestMap.put("country", dataObject.optJSONObject("country").optString("value"));
			}
			if(dataObject.has("provider") &&
					dataObject.optJSONObject("provider").optString("value").length()!=0){
				driverRequestMap.put("provider", dataObject.optJSONObject("provider").optString("value"));
			}
			if(dataObject.has("units") &&
					dataObject.optJSONObject("units").optString("value").length()!=0){
				driverRequestMap.put("units", dataObject.optJSONObject("units").optString("value"));
			}
			if(dataObject.has("language") &&
					dataObject.optJSONObject("language").optString("value").length()!=0){
				driverRequestMap.put("languageCode", dataObject.optJSONObject("language").optString("value"));
			}
			if(dataObject.has("hourfmt") &&
					dataObject.optJSONObject("hourfmt").optString("value").length()!=0){
				driverRequestMap.put("hourfmt", dataObject.optJSONObject("hourfmt").optString("value"));
			}
			if(dataObject.has("apiver") &&
					dataObject.optJSONObject("apiver").optString("value").length()!=0){
				driverRequestMap.put("apiver", dataObject.optJSONObject("apiver").optString("value"));
			}
		}

		// A city takes precedence even when coordinates are also present. The city is stored
		// URL-encoded, so "New York" is stored as "New+York".
		if (driverRequestMap.containsKey("city")) {
			String city = URLEncoder.encode(driverRequestMap.get("city"), "UTF-8");
			DataPortalSvoiceLogger.info("using city name");
			driverRequestMap.put("queryType", "weather.city");
			driverRequestMap.put("city", city);
		} else if (driverRequestMap.containsKey("lat") && driverRequestMap.containsKey("lon")) {
			DataPortalSvoiceLogger.info("using lat/long");
			driverRequestMap.put("queryType", "weather.coord");
		} else {
			// Falls back to the device position from DPManager.mContext when the request lacks a
			// city and a full coordinate pair. Without a device position no coordinates are set.
			DataPortalSvoiceLogger.info("using lat/long from client");
			if (AppUtility.getLatLong(DPManager.mContext) != null) {
				driverRequestMap.put("lat",
						"" + AppUtility.getLatLong(DPManager.mContext).getLatitude());
				driverRequestMap.put("lon",
						"" + AppUtility.getLatLong(DPManager.mContext).getLongitude());
			}
			driverRequestMap.put("queryType", "weather.coord");
		}

		driverRequestMap.put("date", AppUtility.getCurrentTimeForCMA());
		// Every request gets the same fixed app id.
		driverRequestMap.put("appid", "CMA_APP_ID_PLACEHOLDER");

		return driverRequestMap;
	}

	private String parseResponse(String responseJSON, Map<String, String> localResponseMap, int step) throws Exception{

		String response = "";
		try{
			// A NullPointerException here can come from a null response, such as a URL missing
			// from the batch result.
			responseJSON = changeResponseJSONKeys(responseJSON);

		}catch(NullPointerException npe){

			boolean ignore = false;
			if( (step == 3) || 
					(step == 4)){
				ignore = true;
			}
			
			if(!ignore){ 
				// only failures of the Temperature and Air steps are ignored
				DataPortalSvoiceLogger. debug("Exception in case of a critical query. Hence we will NOT ignore and rather propogate");
				throw npe;
			}else{
				DataPortalSvoiceLogger. debug("Exception in Air or Temperature Query will be ignored");
				return "";
			}

		}

		// The parser receives requestParam, which getResponseFromURI also uses as
		// localResponseMap, so parsed values are visible to the URI generation of later steps.
		Map<String, String> responseMap = getResponseParser(responseJSON, step);

		response = responseMap.get("response");

		// Copies every parsed key except "response". For "response", it stores under the step
		// number the value just parsed.
		for (String key : responseMap.keySet()) {

			if (!key.equals("response")) {
				localResponseMap.put(key, responseMap.get(key));
			} else {
				completeResponseMap.put(""+step, responseMap.get("response"));
			}
		}
		// Returns the parser's "response" value, or null when the parser gave none.
		return response;

	}

	/**
	 * Initiates the request to get data from CMA server. The first URL is fetched on its own, the rest in one batch.
	 */
	@Override
	public String getResponseFromURI() throws Exception{
		DataPortalSvoiceLogger.info("Inside WeatherManager.getURIGenerator() method ");
		String responseJSON = null;

		QueryURLRelationBuilder qrbuilder = new QueryURLRelationBuilder("Weather", "CMA");	
		// "queryType" is set by parseJSON to "weather.city" or "weather.coord" and selects which
		// set of URL templates is used.
		String jsonKey = requestParam.get("queryType");

		QueryURLRelation queryURLRelation = qrbuilder.getQueryURLRelations(jsonKey);

		Map<String, String> localResponseMap = new HashMap<String, String>();

		// localResponseMap is the same object as requestParam, not a copy. Step 1's parsed keys
		// are added to it before the URIs for steps 2 to n are generated, so those URLs can use
		// values from step 1's response.
		localResponseMap = requestParam;

		Integer numberOfURLs = queryURLRelation.getNoOfURLs();

		// The array holds steps 2 to n at index step minus 2. The query needs at least one URL,
		// since a count of zero gives a negative array size.
		URI[] urislisttobecalled = new URI[numberOfURLs-1];

		int idxForURICreated = 1;
		for(;idxForURICreated<=numberOfURLs;idxForURICreated++){

			URI mUri = new CMAWeatherRequestURIGenerator().generateURI(queryURLRelation, 
					idxForURICreated, localResponseMap);

			if(idxForURICreated==1){
				DataPortalSvoiceLogger.metrics("Fetching data for Step " + idxForURICreated + " from URL " + mUri);
				if(responseJSON == null){
					secure = false;
					if(mUri.toString().contains("https")){
						secure = true;
					}
					// Step 1 is fetched and parsed inside the loop, before later URIs are
					// generated.
					responseJSON = NetworkTask.fetchDatafromWeb(mUri);
				}

				responseJSON = parseResponse(responseJSON,localResponseMap,idxForURICreated);
				DataPortalSvoiceLogger.metrics("Fetching data for Step " + idxForURICreated + " from URL completed " + mUri);
			}
			else{
				DataPortalSvoiceLogger. debug("Put url in url array. Index : " + (idxForURICreated-2) + ". URL is : " + mUri);
				urislisttobecalled[idxForURICreated-2] = mUri;
			}
		}

		// The batch fetch runs while secure still holds step 1's value. The result map is keyed by
		// URI text, so two steps with the same URI share one entry.
		Map<String, String> result = NetworkTask.fetchDatafromWeb(urislisttobecalled);
		for(int idx=0;idx<urislisttobecalled.length;idx++){

			int stepCanBe = idx+2;
			String currentURICalled = urislisttobecalled[idx].toString();
			if (result.containsKey(currentURICalled)) {

				DataPortalSvoiceLogger. debug("parsing of step : " + stepCanBe + " response starts. URL is : " + currentURICalled);
				responseJSON = result.get(currentURICalled);

				secure = false;
				if(currentURICalled.contains("https")){
					secure = true;
				}
				// Steps are parsed in step order, and each one overwrites responseJSON.
				responseJSON = parseResponse(responseJSON, localResponseMap, stepCanBe);
				DataPortalSvoiceLogger. debug("parsing of response ends. step : " + stepCanBe + ". URL : " + currentURICalled);

			}
			else{

				DataPortalSvoiceLogger. error("No response found for URL : " + currentURICalled);
			}
		}
		// Returns the response of the last step that had a result, or "" when that step's failure
		// was ignored.
		return responseJSON;
	}

	/**
	 * Replaces some of the keys received from the server, which can be used in Java/Android.
	 * Done where specific mapping is desired.
	 * @param responseJSON raw response from the server
	 * @return Response as received, with some keys replaced.
	 */
	private String changeResponseJSONKeys(String responseJSON){
		DataPortalSvoiceLogger.info("WeatherManager.changeResponseJSONKeys()");
		DataPortalSvoiceLogger.info("Raw Response from CMA: " + responseJSON);
		Set<String> keySet = CMAJSONKeyMap.JsonKeyMap.keySet();
		Iterator<String> keys = keySet.iterator();
		while (keys.hasNext()) {
			String mKey = (String) keys.next();
			// Each key is used as a regular expression and each mapped value as a replacement
			// pattern, so "$" and "\" in them are special. Replacements run in key-set order, so
			// text produced by one mapping can be matched by a later key.
			responseJSON = responseJSON.replaceAll(mKey, CMAJSONKeyMap.JsonKeyMap.get(mKey));

		}
		DataPortalSvoiceLogger.info("Formatted Response: " + responseJSON);
		return responseJSON;
	}
	public static void replaceString(StringBuffer buffer,String pattern, String replacement)
	{
		while(true)
		{

			// Each pass searches the whole buffer again from the end, so when the loop stops the
			// buffer contains no occurrence of pattern.
			int start = buffer.lastIndexOf(pattern);
			if(start==-1)
				break;
			buffer.replace(start,start+ pattern.length(),replacement);

		}


	}

	/**
	 * Returns the request parameters.
	 * @return the request parameter map
	 */
	@Override
	public Map<String, String> getRequestParam() {
		return this.requestParam;
	}

	@Override
	public void setRequestParam(Map<String, String> requestParam) {
		this.requestParam = requestParam;
	}

	@Override
	public DataListener getmDataListener() {
		return this.mDataListener;
	}

	@Override
	public void setmDataListener(DataListener mapDataListener) {
		this.mDataListener = mapDataListener;
	}

	@Override
	public Map<String, String> getResponseParser(String responseJSON, int queryNumber) throws Exception{
		DataPortalSvoiceLogger.info("Inside WeatherManager.getResponseParser() method ");
		CMAWeatherParser weatherParser = new CMAWeatherParser();
		// A new parser is created for each step. It receives requestParam, the same map the steps
		// share.
		Map<String,String> responseMap = weatherParser.parseJSON(responseJSON,requestParam, queryNumber);
		DataPortalSvoiceLogger.info("parsed xml response"+responseMap);
		return responseMap;

	}
	@Override
	public Map<String, String> getDomainSpecificRespMap() {

		// A new map is built on each call with a fixed agent and action, so callers can change it
		// without affecting later calls.
		Map<String,String> respMap = new HashMap<String,String>();
		respMap.put("agent","Weather");
		respMap.put("action","Forecast Reply");

		return respMap;
	}
}
