/*
 * Serves calendar and holiday queries. parseJSON flattens an incoming request into a parameter map
 * and derives from it a querytype and a urlType. The urlType selects the URL template that
 * getResponseFromURI uses when requestHandler is called. The fetched body is parsed by
 * N66CalParser. The parser's non-"response" entries are merged back into requestParam, and the
 * "response" value goes into the static completeResponseMap under key "1". requestParam must
 * therefore hold a urlType, normally set through setRequestParam with parseJSON's result, before
 * requestHandler runs.
 */
package com.samsung.svoiceclientdp30;

import com.samsung.vsf.datamanager30.DataListener;

import java.net.URI;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * N66CalManager is to handle the calendar (holiday) requests of the Clock
 * domain
 * 
 */
public class N66CalManager implements DomainManager {

	/**
	 * Replaced wholesale by setRequestParam. getResponseFromURI also writes into this same map.
	 */
	private Map<String, String> requestParam = new HashMap<String, String>();
	private DataListener mDataListener;
	/**
	 * Static, so one map is shared by every instance. Each request overwrites its "1" entry.
	 */
	public static Map<String, String> completeResponseMap = new HashMap<String, String>();


	/*
	 * Method for doing network task and return response (non-Javadoc)
	 * 
	 * @see com.samsung.svoiceclientdp30.DomainManager#requestHandler()
	 */
	@Override
	public String requestHandler() throws Exception {
		return getResponseFromURI();
	}

	/*
	 * Method to parse the JSONObject into the request parameters (non-Javadoc)
	 * 
	 * @see
	 * com.samsung.svoiceclientdp30.DomainManager#parseJSON(org.json.JSONObject)
	 */
	@Override
	public Map<String, String> parseJSON(JSONObject jsonObject)
			throws Exception {
		
		Map<String, String> m = new HashMap<String, String>();
		// "agent" is always present, as "" when the request has none.
		m.put("agent", jsonObject.optString("agent"));

		if (jsonObject.has("driverRequestId")) {
			m.put("driverRequestId",
					jsonObject.optString("driverRequestId"));
		}

		if (jsonObject.has("action")) {  
			// A present "action" must be an object: optJSONObject returns null otherwise, and the
			// name lookup would then fail.
			JSONObject actionObject = jsonObject.optJSONObject("action");
			m.put("action", actionObject.optString("name"));
		}

		if (jsonObject.has("data")) {
			JSONObject dataObject = jsonObject.optJSONObject("data");

			// Each data field is expected to be an object with a "value", and fields whose value
			// is empty are skipped. "domain" is the exception and is stored even when empty.
			if (dataObject.has("provider") && dataObject.optJSONObject("provider").optString("value").length() != 0) {
				m.put("provider",dataObject.optJSONObject("provider").optString("value"));   
			}

			if (dataObject.has("domain")) {
				m.put("domain",dataObject.optJSONObject("domain").optString("value"));
			}

			if (dataObject.has("apiver") && dataObject.optJSONObject("apiver").optString("value").length() != 0) {
				m.put("apiver",dataObject.optJSONObject("apiver").optString("value"));
			}

			if (dataObject.has("language") && dataObject.optJSONObject("language").optString("value").length() != 0) {
				m.put("language",dataObject.optJSONObject("language").optString("value"));
			}

			if (dataObject.has("eventtype") && dataObject.optJSONObject("eventtype").optString("value").length() != 0) {
				m.put("eventtype",dataObject.optJSONObject("eventtype").optString("value"));
			}
			
			if (dataObject.has("lat") && dataObject.optJSONObject("lat").optString("value").length() != 0) {
				m.put("lat",dataObject.optJSONObject("lat").optString("value"));
			}

			if (dataObject.has("long") && dataObject.optJSONObject("long").optString("value").length() != 0) {
				m.put("long",dataObject.optJSONObject("long").optString("value"));
			}
			
			if (dataObject.has("userlat") && dataObject.optJSONObject("userlat").optString("value").length() != 0) {
				m.put("userlat",dataObject.optJSONObject("userlat").optString("value"));
			}

			if (dataObject.has("userlong") && dataObject.optJSONObject("userlong").optString("value").length() != 0) {
				m.put("userlong",dataObject.optJSONObject("userlong").optString("value"));
			}
			
			if (dataObject.has("currenttime") && dataObject.optJSONObject("currenttime").optString("value").length() != 0) {
				// The time is reformatted from "yyyy-MM-dd HH:mm:ss" to date-only "yyyy-MM-dd" and
				// stored under "currentdatetime".
				String date1 = ClientDPUtil.convertToSpecifiedDateFormat(dataObject.optJSONObject("currenttime").optString("value"), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd",Locale.ENGLISH);
				m.put("currentdatetime", date1);
			}

			if (dataObject.has("country") && dataObject.optJSONObject("country").optString("value").length() != 0) {
				m.put("countrycode",dataObject.optJSONObject("country").optString("value"));
			}


			if (dataObject.has("starttime") && dataObject.optJSONObject("starttime").optString("value").length() != 0) {
				// The start time is converted from "MM/dd/yyyy" to "yyyy-MM-dd" and stored twice,
				// as "startdate" and as "date".
				String date1 = ClientDPUtil.convertToSpecifiedDateFormat(dataObject.optJSONObject("starttime").optString("value"), "MM/dd/yyyy", "yyyy-MM-dd",Locale.ENGLISH);
				m.put("startdate", date1);
				m.put("date", date1);
			}

			if (dataObject.has("endtime") && dataObject.optJSONObject("endtime").optString("value").length() != 0) {
				String date1 = ClientDPUtil.convertToSpecifiedDateFormat(dataObject.optJSONObject("endtime").optString("value"), "MM/dd/yyyy", "yyyy-MM-dd",Locale.ENGLISH);
				m.put("enddate", date1);
			}

			if (dataObject.has("name") && dataObject.optJSONObject("name").optString("value").length() != 0) {
				// The "name" field is renamed to "holiday".
				m.put("holiday", dataObject.optJSONObject("name").optString("value"));
			}

			if (dataObject.has("next") && dataObject.optJSONObject("next").optString("value").length() != 0) {
				m.put("next", dataObject.optJSONObject("next").optString("value"));
			}
		}
		
		
		// A holiday takes precedence over dates. With holiday plus next "true", querytype becomes
		// getnextdatefromholiday. Any "next" value sets the shared urlType, but one other than
		// "true"/"false" sets no querytype. A holiday without "next", or a start date with neither
		// an end date nor "next", leaves both keys unset.
		if(m.containsKey("holiday")) {
			if(m.containsKey("next")) {
				if(m.get("next").equalsIgnoreCase("true")){
					m.put("querytype", "getnextdatefromholiday");
				}
				else if(m.get("next").equalsIgnoreCase("false")){
					m.put("querytype", "getpastdatefromholiday");
				}
				m.put("urlType","calendar.getnextdatefromholiday_getprevdatefromholiday");
			}
		}
		else if(m.containsKey("startdate")) {
			if(m.containsKey("enddate")) {
				m.put("querytype","getholidaywithperiod");
				m.put("urlType","calendar.getholidaywithperiod");
			}
			else {
				if(m.containsKey("next")) {
					if(m.get("next").equalsIgnoreCase("true")){
						m.put("querytype","getnextholiday");
					}
					else if(m.get("next").equalsIgnoreCase("false")){
						m.put("querytype","getholidaywithdate");
					}
					m.put("urlType","calendar.getnextholiday_getholidaywithdate");
				}
			}
		}
		else {
			// Requests carrying neither a holiday nor a start date default to the next-holiday
			// query.
			m.put("querytype","getnextholiday");
			m.put("urlType","calendar.getnextholiday_getholidaywithdate");
		}
		System.out.println("-----------"+m);

		return m;
	}


	/**
	 * Method to send the request based on the created URI and get the response
	 * 
	 * @return XML response  
	 * @throws Exception
	 */
	public String getResponseFromURI() throws Exception {
		DataPortalSvoiceLogger.info("Inside POIManager.getURIGenerator() method ");

		// Response String
		String responseResult = null;
		// Only one request is made, and it uses call number 1.
		int requestCallNumber = 1;

		// Implementing the first request parameters
		QueryURLRelationBuilder queryURLRelation = new QueryURLRelationBuilder("Calender","");
		// The template is found by the urlType that parseJSON derived. A missing or unmatched
		// urlType yields no relation for the URI generator.
		QueryURLRelation qeuryURLRelation = QueryURLRelationBuilder.queryURLRelationMap.get(requestParam.get("urlType"));

		Map<String, String> requestParmMap = new HashMap<String, String>();
		// This assignment makes requestParmMap the same object as requestParam, so the puts below
		// change the manager's own request parameters.
		requestParmMap = requestParam;

		// first request
		N66CalRequestURIGenerator cmaURIGener = new N66CalRequestURIGenerator();
		URI uri = cmaURIGener.generateURI(qeuryURLRelation, requestCallNumber, requestParmMap);
		responseResult = NetworkTask.fetchDatafromWeb(uri);

		Map<String, String> intermediateResultMap = getResponseParser(responseResult,requestCallNumber);


		// The raw body is replaced by the parser's "response" value, which is null if the parser
		// produced none.
		responseResult = intermediateResultMap.get("response");
		
		// generating complete result set
		for (Map.Entry<String, String> params : intermediateResultMap
				.entrySet()) {
			// Every parser entry except "response" becomes a request parameter. "response" is kept
			// in the shared completeResponseMap under "1".
			if (!params.getKey().equals("response")) {
				requestParmMap.put(params.getKey(), params.getValue());
			} else {
				completeResponseMap.put(
				        "1", params.getValue());
			}
		}
		return responseResult;
	}

	/**
	 * Method to parse and get the xml response
	 * 
	 * @return Response XML as String  
	 * @throws Exception
	 */
	public Map<String, String> getResponseParser(String responseResult, int requestCallNumber) throws Exception {
		DataPortalSvoiceLogger.info("Inside N66CalManager.getResponseParser() method ");

		Map<String, String> intermediateResultMap;

		// Parsing the JSON
		N66CalParser weyWeatherParser = new N66CalParser();
		// Receives the manager's requestParam together with the raw body and the call number.
		intermediateResultMap = weyWeatherParser.parseJSON(responseResult, requestParam, requestCallNumber);
		
		return intermediateResultMap;
	}

	/*
	 * Method to get the default request params (non-Javadoc)
	 * 
	 * @see com.samsung.svoiceclientdp30.DomainManager#getRequestParam()
	 */
	@Override
	public Map<String, String> getRequestParam() {
		return requestParam;
	}

	/*
	 * Method to set the request params that need to be used during the all the
	 * request in all the DomainManager (non-Javadoc)
	 * 
	 * @see
	 * com.samsung.svoiceclientdp30.DomainManager#setRequestParam(java.util.Map)
	 */
	@Override
	public void setRequestParam(Map<String, String> reqParam) {
		this.requestParam = reqParam;
	}

	/*
	 * Method to get DataListener object (non-Javadoc)
	 * 
	 * @see
	 * com.samsung.svoiceclientdp30.DomainManager#getmDataListener()
	 */
	@Override
	public DataListener getmDataListener() {
		return mDataListener;
	}

	/*
	 * Method to set the DataListener object, which will be common for all the
	 * request during in AsyncTask (non-Javadoc)
	 * 
	 * @see
	 * com.samsung.svoiceclientdp30.DomainManager#setmDataListener(com.samsung
	 * .vsf.datamanager30.DataListener)
	 */
	@Override
	public void setmDataListener(DataListener dataListener) {
		this.mDataListener = dataListener;
	}

	/*
	 * Method to set the Domain specific response object. For all the
	 * DomainManager there can be a specific response object (non-Javadoc)
	 * 
	 * @see com.samsung.svoiceclientdp30.DomainManager#
	 * getDomainSpecificRespMap()
	 */
	@Override
	public Map<String, String> getDomainSpecificRespMap() {
		// A new map is built on each call, carrying the fixed Clock agent and Calendar Reply
		// action.
		Map<String, String> domainSpecificResp = new HashMap<String, String>();
		domainSpecificResp.put("agent", "Clock");
		domainSpecificResp.put("action", "Calendar Reply");
		return domainSpecificResp;
	}

}
