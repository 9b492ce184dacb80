/*
 * Clock domain handler that turns a request into one or more web queries and returns the response
 * text. parseJSON flattens the request JSON into a string map and picks a queryType from the
 * location fields present. requestHandler and getResponseFromURI read the map given to
 * setRequestParam, not parseJSON's return value. The static completeResponseMap is shared state:
 * parseJSON writes RelTime into it and the final response is read from it.
 */
package com.samsung.svoiceclientdp30;

import android.location.Location;

import com.samsung.svoiceclientdp.CMAClockRequestURIGenerator;
import com.samsung.svoiceclientdp.DPManager;
import com.samsung.svoiceclientdp.QueryURLRelation;
import com.samsung.svoiceclientdp.QueryURLRelationBuilder;
import com.samsung.vsf.datamanager30.DataListener;
import com.samsung.vsf.sharedlib30.utils.AppUtility;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CMAClockManager implements DomainManager {
	/**
	 * Must hold languageCode before requestHandler runs; its queryType selects the URL chain.
	 */
	private Map<String, String> requestParam = new HashMap<String, String>();
	private DataListener mDataListener;
	/**
	 * Public and static, so one map is shared by every instance and thread; values stay until the
	 * next request overwrites them.
	 */
	public static Map<String, String> completeResponseMap = new HashMap<String, String>();

	/**
	 * Selects the language tables, then fetches; the result is whatever getResponseFromURI
	 * returns, including null when no URL chain matches.
	 */
	@Override
	public String requestHandler() throws Exception {

		// Compared ignoring case, so ZH takes the Chinese tables, while en or zh-CN take the
		// English ones.
		if( (requestParam.get("languageCode").equalsIgnoreCase("zh")))
		{
		CMAJSONKeyMap.weatherPhenomenonMappingZh();

		CMAJSONKeyMap.windDirectionMappingZh();
		}
		else
		{

			CMAJSONKeyMap.weatherPhenomenonMappingEn();

			CMAJSONKeyMap.windDirectionMappingEn();	
		}
		
		return getResponseFromURI();
	}

	/**
	 * Copies top-level agent, action name and driverRequestId, then each data field's nested value
	 * under a short key. It then chooses a queryType from which location fields survived.
	 */
	@Override
	public Map<String, String> parseJSON(JSONObject jsonObject) throws Exception 
	{
		Map<String, String> map = new HashMap<String, String>();
        // Always written; optString gives an empty string when agent is absent.
        map.put("agent",jsonObject.optString("agent"));	

		if (jsonObject.has("action"))
	     	map.put("action",jsonObject.optJSONObject("action").optString("name"));

		if (jsonObject.has("driverRequestId"))
			map.put("driverRequestId", jsonObject.optString("driverRequestId"));

		if (jsonObject.has("data"))
		{
			JSONObject dataObject = jsonObject.optJSONObject("data");			
			
			if (dataObject.has("domain"))
				map.put("domain", dataObject.optJSONObject("domain").optString("value"));
			
			// An empty value is skipped for each field below, so the containsKey checks later mean
			// a usable value is present.
			if (dataObject.has("apiver"))
			{  if (dataObject.optJSONObject("apiver").optString("value").length() != 0)
				map.put("apiver", dataObject.optJSONObject("apiver").optString("value"));
			}
							
			// Several names are shortened: longitude becomes lon, latitude lat, language
			// languageCode and rellong rellon. Later code uses only the short keys.
			if (dataObject.has("longitude")) 
			{
				if (dataObject.optJSONObject("longitude").optString("value").length() != 0)
				map.put("lon", dataObject.optJSONObject("longitude").optString("value"));
			}
			
			if (dataObject.has("latitude")) 
			{	 if (dataObject.optJSONObject("latitude").optString("value").length() != 0)
				 map.put("lat", dataObject.optJSONObject("latitude").optString("value"));
			}
			
			if (dataObject.has("zipcode"))
			{  if (dataObject.optJSONObject("zipcode").optString("value").length() != 0)
				map.put("zipcode", dataObject.optJSONObject("zipcode").optString("value"));
			}

			if (dataObject.has("city"))
			{  if (dataObject.optJSONObject("city").optString("value").length() != 0)
				map.put("city", dataObject.optJSONObject("city").optString("value"));
			}
			
			if (dataObject.has("state"))
			{  if (dataObject.optJSONObject("state").optString("value").length() != 0)
				map.put("state", dataObject.optJSONObject("state").optString("value"));
			}
			
			if (dataObject.has("country"))
			{  if (dataObject.optJSONObject("country").optString("value").length() != 0)
				map.put("country", dataObject.optJSONObject("country").optString("value"));
			}
			
			if (dataObject.has("userlong")) 
			{   if (dataObject.optJSONObject("userlong").optString("value").length() != 0)
				map.put("userlong", dataObject.optJSONObject("userlong").optString("value"));
			}

			if (dataObject.has("language"))
				{   if (dataObject.optJSONObject("language").optString("value").length() != 0)
				 map.put("languageCode", dataObject.optJSONObject("language").optString("value"));
				}
			
			if (dataObject.has("userlat")) 
			{    if (dataObject.optJSONObject("userlat").optString("value").length() != 0)
				map.put("userlat",dataObject.optJSONObject("userlat").optString("value"));
			}
			
			if (dataObject.has("rellat"))
			{    if (dataObject.optJSONObject("rellat").optString("value").length() != 0)
				map.put("rellat", dataObject.optJSONObject("rellat").optString("value"));
			}
			
			if (dataObject.has("rellong"))
			{   if (dataObject.optJSONObject("rellong").optString("value").length() != 0)
				map.put("rellon",dataObject.optJSONObject("rellong").optString("value"));
			}
			
			if (dataObject.has("relzipcode"))
			{    if (dataObject.optJSONObject("relzipcode").optString("value").length() != 0)
				map.put("relzipcode",dataObject.optJSONObject("relzipcode").optString("value"));
			}
			
			if (dataObject.has("relcity"))
			{  if (dataObject.optJSONObject("relcity").optString("value").length() != 0)
				map.put("relcity",dataObject.optJSONObject("relcity").optString("value"));
			}
			
			if (dataObject.has("relstate"))
			{  if (dataObject.optJSONObject("relstate").optString("value").length() != 0)
				map.put("relstate",dataObject.optJSONObject("relstate").optString("value"));
			}
			
			if (dataObject.has("relcountry"))
			{  if (dataObject.optJSONObject("relcountry").optString("value").length() != 0)
				map.put("relcountry",dataObject.optJSONObject("relcountry").optString("value"));
			}
			
			// Mirrored into the shared map as RelTime, or reset to an empty string so an earlier
			// request's value does not linger. This happens only when a data object exists.
			if (dataObject.has("reltime") && dataObject.optJSONObject("reltime").optString("value").length() != 0)
			{
				map.put("reltime",dataObject.optJSONObject("reltime").optString("value"));
				
				completeResponseMap.put("RelTime",map.get("reltime"));
			}
			else
				completeResponseMap.put("RelTime","");
			
			if (dataObject.has("provider"))
			{   if (dataObject.optJSONObject("provider").optString("value").length() != 0)
				map.put("provider", dataObject.optJSONObject("provider").optString("value"));
			}			
		}
						
		// With no relative field, the base is chosen in order: lat and lon, then city, then
		// userlat and userlong, then the device. Example: latitude, longitude and city together
		// yield clock.coord.
		if( !(map.containsKey("rellat")) && !(map.containsKey("rellon")) && !(map.containsKey("relzipcode")) && !(map.containsKey("relcity")) && !(map.containsKey("relstate")) && !(map.containsKey("relcountry")) && !(map.containsKey("reltime")))
		 {
			/*if lat long then build with lat/long as source */
			if(map.containsKey("lat") && map.containsKey("lon"))
	     	{
				DataPortalSvoiceLogger.info("using lat/long");
				
				map.put("queryType", "clock.coord");
	     	}
			/*if city name then build with city as source */
			else if(map.containsKey("city"))
			{
				DataPortalSvoiceLogger.info("using city name");
				
				map.put("queryType", "clock.city");
			}
			else if( (map.containsKey("userlat")) && (map.containsKey("userlong")))
			{
				// Using userlat,userlong coming from web as fallback
				DataPortalSvoiceLogger.info("using userlat/userlong as fallback ");
				// Copied into lat and lon, so the map then looks like the direct coordinate case.
				map.put("lat", map.get("userlat"));
				map.put("lon", map.get("userlong"));
				map.put("queryType", "clock.coord");
			}
			//using device current location
			else
				{
				DataPortalSvoiceLogger.info("using lat/long from client");
				/* Using lat long from client */
	        	Location location = AppUtility.getLatLong(DPManager.mContext);
	        	// Stored under latitude and longitude, not lat and lon. With no location, nothing
	        	// is stored, yet queryType is still clock.device.
	        	if (location != null)
	        	{
	        	String lat = location.getLatitude() + "";
	        	String lon = location.getLongitude() + "";
	        	map.put("latitude", lat);
	        	map.put("longitude", lon);
	        	}
				map.put("queryType", "clock.device");
				}
		}
		else{
			/* lat/long as source */
	     	if(map.containsKey("lat") && map.containsKey("lon"))
	     	{
	     		// Relative branch: same base order minus the device, and relative coordinates beat
	     		// relative place names. Example: city plus relcity gives clock.city.relative.city.
	     		// With no base, or only reltime, no queryType is set.
	     		if(map.containsKey("rellat") && map.containsKey("rellon"))
		     	{
	     			DataPortalSvoiceLogger.info("using relative lat/long  ");
	     			map.put("queryType", "clock.coord.relative.coord");				     	
		     	}
	     		else if(map.containsKey("relcity") || map.containsKey("relstate") || map.containsKey("relcountry"))
	     		{
	     			DataPortalSvoiceLogger.info("using relative CITY ");
	     			map.put("queryType", "clock.coord.relative.city");				     	
	     		}
	     	}
	     	else if(map.containsKey("city"))
	     	{
	     		/* if rellong, rellat as source */
	     		if(map.containsKey("rellat") && map.containsKey("rellon"))
			     	{
	     				DataPortalSvoiceLogger.info("using city name and relative lat/long  ");
	     				map.put("queryType", "clock.city.relative.coord");				     	
		     		}				     		 
	     		else if(map.containsKey("relcity") || map.containsKey("relstate") || map.containsKey("relcountry"))
	     		{
	     			DataPortalSvoiceLogger.info("using city  ");
	     			
	     			map.put("queryType", "clock.city.relative.city");				     	
	     		}
	     		}
	     	
     	else if( (map.containsKey("userlat")) && (map.containsKey("userlong")) )
     	{
     		// Using userlat,userlong coming from web as fallback
     		DataPortalSvoiceLogger.info("using userlat/userlong as fallback for relative url case");
     		map.put("lat", map.get("userlat"));
     		map.put("lon", map.get("userlong"));
     				     	 
     		if(map.containsKey("rellat") && map.containsKey("rellon"))
		     	{
     			DataPortalSvoiceLogger.info("using relative lat/long  ");
     			map.put("queryType", "clock.coord.relative.coord");
		     	}
     		 
     		else if(map.containsKey("relcity") || map.containsKey("relstate") || map.containsKey("relcountry"))
	     		{
     			DataPortalSvoiceLogger.info("using relative city ");
     			map.put("queryType", "clock.coord.relative.city");				     	
	     		}				     		
	     	}
			}
		
		// Every returned map gets these fixed entries, overwriting any earlier keys of the same
		// name.
		map.put("date", "201409100741");
		map.put("appid", "YOUR_APP_ID");
		
		return map;
	}

	/**
	 * Returns the text completeResponseMap holds under response after hashMapToXML, not the last
	 * raw fetch.
	 */
	public String getResponseFromURI() throws Exception {

		DataPortalSvoiceLogger.info("Inside DPClockManager.getURIGenerator() method ");

		QueryURLRelationBuilder queryURLRelationBuilder = new QueryURLRelationBuilder("Clock","CMA");

		QueryURLRelation queryURLRelation = queryURLRelationBuilder.queryURLRelationMap.get(requestParam.get("queryType"));

		URI uri = null;
		String response = null;
		if (queryURLRelation == null) {
			return response;
		}
		// Same map object as requestParam, not a copy.
		Map<String, String> resultMap = requestParam;
		// Indices run from 1 through getNoOfURLs inclusive, so a two-URL chain fetches 1 then 2.
		// Each response is key-rewritten, then parsed with its index.
		for(int i=1; i<=queryURLRelation.getNoOfURLs();i++) {
			CMAClockRequestURIGenerator cmaRequestURIGenerator = new CMAClockRequestURIGenerator();
			uri = cmaRequestURIGenerator.generateURI(queryURLRelation,i,resultMap);

			// Each URL is fetched, so every step parses its own response.
			response = NetworkTask.fetchDatafromWeb(uri);
			response = changeResponseJSONKeys(response);
			getResponseParser(response , i);		
		}
		/* Call function to convert JSON Response to XML format */
		new CMAClockParser().hashMapToXML();
		
		return completeResponseMap.get("response");
	}

	/**
	 * Uses String.replaceAll, so keys are regular expressions and $ or backslash in values are
	 * special. Mappings run in sequence over the whole text, so a later key can match an earlier
	 * replacement.
	 */
	private String changeResponseJSONKeys(String response2) {
		
		DataPortalSvoiceLogger.info("DPClock.changeResponseJSONKeys()");
		
		for(Map.Entry<String,String> entry : CMAJSONKeyMap.JsonKeyMap.entrySet())
		{
			response2 = response2.replaceAll(entry.getKey(),entry.getValue());
		}			
		return response2;
	}

	/**
	 * Parses one response with a fresh CMAClockParser against requestParam and the URL index, then
	 * logs the map.
	 */
	public Map<String,String>  getResponseParser(String response , int urlNo) throws Exception {
		DataPortalSvoiceLogger.info("Inside DPClockManager.getResponseParser() method ");
		CMAClockParser cmaResponse = new CMAClockParser();
		Map<String, String> responseMap = cmaResponse.parseJSON(response,requestParam,urlNo);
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

	/**
	 * Builds a new map on each call with the fixed agent and action values.
	 */
	@Override
	public Map<String, String> getDomainSpecificRespMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("agent",
				"Clock");
		map.put("action",
				"Date Reply");
		return map;
	}
}
