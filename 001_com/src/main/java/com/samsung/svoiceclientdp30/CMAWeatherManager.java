/*
 * Handles a weather request against the CMA provider in numbered steps. parseJSON flattens the
 * incoming request JSON into a parameter map and picks queryType weather.city, or weather.coord
 * using the request or the device location. That map must be set with setRequestParam before
 * requestHandler runs, because requestHandler reads languageCode and getResponseFromURI reads
 * queryType. getResponseFromURI resolves step 1, taking the area id from the local areas.db table
 * when the city is already stored, and then fetches every remaining step in one batch. The keys in
 * each step's text are rewritten through CMAJSONKeyMap and CMAWeatherParser parses the result;
 * extra values go back into the parameter map that later URIs are built from, and each step's
 * response is kept in the static completeResponseMap.
 */
package com.samsung.svoiceclientdp30;

import android.content.Context;
import android.location.Location;

import com.samsung.svoiceclientdp30.db.Area;
import com.samsung.svoiceclientdp30.db.AreaDataSource;
import com.samsung.vsf.datamanager30.DataListener;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib30.utils.AppUtility;

import java.io.File;
import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class CMAWeatherManager implements DomainManager {

	/**
	 * Doubles as the working map of getResponseFromURI, which writes parsed values such as areaid
	 * straight into it.
	 */
	private Map<String, String> requestParam = new HashMap<String, String>();
	/**
	 * Static, so shared by every instance. Keys are step numbers as strings, such as "2", plus
	 * languageCodeForTranslation, and entries from one request stay until a later request
	 * overwrites them.
	 */
	public static Map<String, String> completeResponseMap = new HashMap<String, String>();
	/**
	 * Static flag, set just before each step is fetched or parsed; it is true when that step's URL
	 * text contains "https".
	 */
	public static boolean secure = false;
	private DataListener mDataListener;
	private Context context;
	/**
	 * Created on the first city query and then reused for the life of this manager.
	 */
	private AreaDataSource datasource;

	public CMAWeatherManager(Context context) {
		super();
		this.context = context;
	}

	@Override
	public String requestHandler() throws Exception {
		if (requestParam.get("languageCode").equalsIgnoreCase("zh")) {
			// Phenomenon Mapping for CMA
			CMAJSONKeyMap.weatherPhenomenonMappingZh();
			CMAJSONKeyMap.windDirectionMappingZh();
		} else {
			CMAJSONKeyMap.weatherPhenomenonMappingEn();
			CMAJSONKeyMap.windDirectionMappingEn();
		}
		CMAJSONKeyMap.weatherPhenomenonMappingForSkyCode();

		// Recorded in the shared static map next to the step responses.
		completeResponseMap.put("languageCodeForTranslation",
				requestParam.get("languageCode"));

		String parsedResponse = getResponseFromURI();

		return parsedResponse;
	}

	@Override
	public Map<String, String> parseJSON(JSONObject jsonobject) throws Exception {
		Map<String, String> inputMap = new HashMap<String, String>();

		inputMap.put("agent", jsonobject.optString("agent"));

		if (jsonobject.has("action")) {
			inputMap.put("action",
					jsonobject.optJSONObject("action").optString("name"));
		}

		if (jsonobject.has("driverRequestId")) {
			inputMap.put("driverRequestId",
					jsonobject.optString("driverRequestId"));
		}

		if (jsonobject.has("data")) {
			JSONObject parseSubTree = jsonobject.optJSONObject("data");
			if (parseSubTree.has("domain")) {
				inputMap.put("domain",
						parseSubTree.optJSONObject("domain").optString("value"));
			}

			if (parseSubTree.has("userlat")) {
				if (parseSubTree.optJSONObject("userlat").optString("value")
						.length() != 0) {
					inputMap.put("lat",
							parseSubTree.optJSONObject("userlat").optString("value"));
				}
			}

			if (parseSubTree.has("userlong")) {
				if (parseSubTree.optJSONObject("userlong").optString("value")
						.length() != 0) {
					inputMap.put("lon",
							parseSubTree.optJSONObject("userlong").optString("value"));
				}
			}

			if (parseSubTree.has("city")) {
				if (parseSubTree.optJSONObject("city").optString("value").length() != 0) {
					inputMap.put("city",
							parseSubTree.optJSONObject("city").optString("value"));
				}
			}

			if (parseSubTree.has("state")) {
				if (parseSubTree.optJSONObject("state").optString("value")
						.length() != 0) {
					inputMap.put("state",
							parseSubTree.optJSONObject("state").optString("value"));
				}
			}

			if (parseSubTree.has("country")) {
				if (parseSubTree.optJSONObject("country").optString("value")
						.length() != 0) {
					inputMap.put("country",
							parseSubTree.optJSONObject("country").optString("value"));
				}
			}
			if (parseSubTree.has("provider")) {
				if (parseSubTree.optJSONObject("provider").optString("value")
						.length() != 0) {
					inputMap.put("provider",
							parseSubTree.optJSONObject("provider").optString("value"));
				}
			}
			if (parseSubTree.has("units")) {
				if (parseSubTree.optJSONObject("units").optString("value")
						.length() != 0) {
					inputMap.put("units",
							parseSubTree.optJSONObject("units").optString("value"));
				}
			}
			if (parseSubTree.has("language")) {
				if (parseSubTree.optJSONObject("language").optString("value")
						.length() != 0) {
					inputMap.put("languageCode", parseSubTree
							.optJSONObject("language").optString("value"));
				}
			}
			if (parseSubTree.has("hourfmt")) {
				if (parseSubTree.optJSONObject("hourfmt").optString("value")
						.length() != 0) {
					inputMap.put("hourfmt",
							parseSubTree.optJSONObject("hourfmt").optString("value"));
				}
			}
			if (parseSubTree.has("apiver")) {
				if (parseSubTree.optJSONObject("apiver").optString("value")
						.length() != 0) {
					inputMap.put("apiver",
							parseSubTree.optJSONObject("apiver").optString("value"));
				}
			}
		}
		// A city takes priority over coordinates. The unencoded name is kept as areaName for the
		// database lookup, while city is replaced by its URL-encoded form, so "New York" becomes
		// "New+York".
		if (inputMap.containsKey("city")) {
			inputMap.put("areaName", inputMap.get("city"));
			String city = inputMap.get("city");
			city = URLEncoder.encode(city, "UTF-8");
			DataPortalSvoiceLogger.info("using city name");
			inputMap.put("queryType", "weather.city");
			inputMap.put("city", city);
		} else if (inputMap.containsKey("lat") && inputMap.containsKey("lon")) {
			DataPortalSvoiceLogger.info("using lat/long");
			inputMap.put("queryType", "weather.coord");
		} else {
			DataPortalSvoiceLogger.info("using lat/long from client");
			try {
				Location location = AppUtility.getLatLong(DPManager.mContext);
				if (location != null) {
					String lat = location.getLatitude() + "";
					String lon = location.getLongitude() + "";
					inputMap.put("lat", lat);
					inputMap.put("lon", lon);
				}
				inputMap.put("queryType", "weather.coord");
			} catch (NullPointerException e) {
				DataPortalSvoiceLogger.error("Location info is not provided. Exception Details : "
						+ e.getMessage());
				throw new DPException("104");
			}
		}

		// date and appid are added to every request map, whatever the query type.
		String currentTime = AppUtility.getCurrentTimeForCMA();
		inputMap.put("date", currentTime);
		inputMap.put("appid", "YOUR_CMA_APP_ID");

		return inputMap;
	}

	/**
	 * Rewrites the keys, parses the step, then splits the parser's map. Every key except
	 * "response" is merged into localResponseMap, overwriting any earlier value under the same
	 * key. "response" is stored in completeResponseMap under the step number. Returns the response
	 * text, or null if the parser produced none.
	 */
	private String parseResponse(String response, Map<String, String> localResponseMap, int step) throws Exception {
		Map<String, String> responseMap;
		try {
			// A null response makes the key rewrite throw NullPointerException. For step 3 the
			// method then returns "" and merges nothing; any other step rethrows the exception to
			// the caller.
			response = changeResponseJSONKeys(response);

		} catch (NullPointerException e) {
			// Only a failure in step 3 is not critical and may be ignored.
			boolean isOptional = false;
			if (step == 3) {
				isOptional = true;
			}

			if (!isOptional) {
				DataPortalSvoiceLogger
						.debug("Exception in case of a critical query. Hence we will NOT ignore and rather propogate");
				throw e;
			}

			DataPortalSvoiceLogger.debug("Exception in Air or Temperature Query will be ignored");
			return "";
		}
		responseMap = getResponseParser(response, step);
		response = responseMap.get("response");

		for (String key : responseMap.keySet()) {
			if (!key.equals("response")) {
				localResponseMap.put(key, responseMap.get(key));
			} else {
				completeResponseMap.put("" + step, responseMap.get("response"));
			}
		}

		return response;
	}

	/**
	 * For weather.city, step 1 is answered from the local area table when a row matches areaName
	 * case-insensitively; otherwise step 1 is fetched and parsed, and its areaid is inserted.
	 * Steps 2 to noOfURL are generated only after step 1 has set areaid, and are then fetched
	 * together. Returns the text of the last step parsed.
	 */
	@Override
	public String getResponseFromURI() throws Exception {
		String response = null;
		DataPortalSvoiceLogger.info("Inside WeatherManager.getURIGenerator() method ");
		QueryURLRelationBuilder queryRelationBuilder = new QueryURLRelationBuilder("Weather",
				"CMA");
		QueryURLRelation urlRelationList = queryRelationBuilder
				.getQueryURLRelations(requestParam.get("queryType"));
		// Same map object as requestParam, so values parsed in any step are visible when the next
		// URI is generated.
		Map<String, String> localResponseMap = requestParam;
		boolean areaIdexistsInLocalDb = false;
		String areaId = "";
		if (requestParam.get("queryType").equals("weather.city")) {
			// we need to check the record from the Database
			// before hitting the network.
			String areaName = null;
			if (localResponseMap.containsKey("areaName")) {
				areaName = localResponseMap.get("areaName");
			}
			// A failure to create or read the data source is only logged; the lookup is skipped
			// and step 1 goes to the network.
			if (datasource == null) {
				try {
					datasource = new AreaDataSource(this.context);
				} catch (Exception e) {
					DataPortalSvoiceLogger.error("Error while trying to create data source. Details : "
							+ e.getMessage());
				}
			}
			if (datasource != null && areaName != null && !areaName.equals("")) {
				try {
					String DATABASE_NAME = "areas.db";
					File database = this.context.getDatabasePath(DATABASE_NAME);
					String abPath = database.getAbsolutePath();
					datasource.open();
					// The table is initialised when checkDataBase returns false for the database
					// file path, before any rows are read.
					if (!datasource.checkDataBase(abPath)) {
						datasource.init();
					}
					List<Area> values = datasource.getAllAreas();
					// Linear scan; the first row whose name matches case-insensitively supplies
					// areaId and ends the search.
					for (Area area : values) {
						if (area != null) {
							if (area.getAreaName().equalsIgnoreCase(areaName)) {
								areaId = area.getAreaId();
								areaIdexistsInLocalDb = true;
								break;
							}
						}
					}
				} catch (Exception e) {
					SVoiceLog.debug("Eception", e.getMessage());
				}
			}

		}
		int noOfURL = urlRelationList.getNoOfURLs();
		// Step 1 is handled on its own, so the batch array holds the other noOfURL - 1 URIs. With
		// three steps, step 2 goes to urls[0] and step 3 goes to urls[1].
		URI[] urls = new URI[noOfURL - 1];
		URI mUri;
		for (int nodeIndex = 1; nodeIndex <= noOfURL; nodeIndex++) {

			// Each URI is built from localResponseMap at its own step, so step 2 onward see the
			// areaid written during step 1.
			mUri = new CMAWeatherRequestURIGenerator().generateURI(urlRelationList, nodeIndex, localResponseMap);
			if (nodeIndex == 1) {
				String areaName = localResponseMap.get("areaName");
				String parsedAreaId = "";
				if (areaIdexistsInLocalDb) {
					DataPortalSvoiceLogger.info("City : " + areaName + " exists in database with AreaId : " + areaId);
					// A stored area id takes the place of the step 1 request: nothing is fetched
					// or parsed, and completeResponseMap gets no step 1 entry.
					localResponseMap.put("areaid", areaId);

				} else {
					DataPortalSvoiceLogger.info("City : " + areaName
							+ " does not exist in database. Hence will fetch it from provider.");
					DataPortalSvoiceLogger.metrics("Fetching data for Step " + nodeIndex + " from URL " + mUri);
					if (response == null) {
						secure = false;
						if (mUri.toString().contains("https"))
							secure = true;
						response = NetworkTask.fetchDatafromWeb(mUri);

					}
					response = parseResponse(response, localResponseMap, nodeIndex);
					parsedAreaId = localResponseMap.get("areaid");
					DataPortalSvoiceLogger.info("Insert city in Database. AreaId : " + parsedAreaId + " CityName : "
							+ areaName);

					// An insert failure, including one raised when no data source exists, is
					// logged and the request continues.
					try {
						datasource.insertArea(areaName, parsedAreaId);
						DataPortalSvoiceLogger.info("Inserted successfully");
					} catch (Exception e) {
						DataPortalSvoiceLogger.error("Error in inserting city to database. Details : "
								+ e.getMessage());
					}
					DataPortalSvoiceLogger.metrics("Fetching data for Step " + nodeIndex + " from URL completed "
							+ mUri);
				}
			} else {

				// Add url to url array
				DataPortalSvoiceLogger.debug("Put url in url array. Index : " + (nodeIndex - 2) + ". URL is : " + mUri);
				urls[nodeIndex - 2] = mUri;
			}
		}

		// Fetches all remaining URIs at once; the results are keyed by URI string and matched back
		// through urls[index].toString().
		Map<String, String> testMap = NetworkTask.fetchDatafromWeb(urls);
		String urlToProcess;
		for (int index = 0; index < urls.length; index++) {

			int nodeIndex = index + 2;
			urlToProcess = urls[index].toString();

			// A URI with no entry is logged and skipped, leaving response as the text of the last
			// step that was parsed.
			if (testMap.containsKey(urlToProcess)) {
				DataPortalSvoiceLogger.debug("parsing of step : " + nodeIndex + " response starts. URL is : "
						+ urlToProcess);
				response = testMap.get(urlToProcess);
				secure = false;
				if (urlToProcess.contains("https"))
					secure = true;
				response = parseResponse(response, localResponseMap, nodeIndex);
				DataPortalSvoiceLogger.debug("parsing of response ends. step : " + nodeIndex + ". URL : "
						+ urlToProcess);

			} else {
				DataPortalSvoiceLogger.error("No response found for URL : " + urlToProcess);
			}
		}

		return response;
	}

	/**
	 * Every key of CMAJSONKeyMap.JsonKeyMap is applied to the whole raw text with replaceAll. Keys
	 * are therefore read as regular expressions and values as replacement strings in which $ and \
	 * are special, and a later key can match text produced by an earlier replacement.
	 */
	private String changeResponseJSONKeys(String responsePassed) {
		String responseString = responsePassed;
		DataPortalSvoiceLogger.info("WeatherManager.changeResponseJSONKeys()");
		DataPortalSvoiceLogger.info("Raw Response from CMA: " + responseString);
		Set<String> set = CMAJSONKeyMap.JsonKeyMap.keySet();
		for (String key : set) {
			responseString = responseString.replaceAll(key, CMAJSONKeyMap.JsonKeyMap.get(key));
		}
		DataPortalSvoiceLogger.info("Formatted Response: " + responseString);
		return responseString;
	}

	/**
	 * Replaces occurrences of key in source in place, working from the last match toward the start
	 * and searching the whole buffer again after each change. For example, "a-b-c" with "-"
	 * replaced by "+" becomes "a+b+c".
	 */
	public static void replaceString(StringBuffer source, String key, String replace) {
		for (;;) {
			int beginIndex = source.lastIndexOf(key);
			if (beginIndex == -1) {
				break;
			}
			source.replace(beginIndex, beginIndex + key.length(), replace);
		}

	}

	@Override
	public Map<String, String> getResponseParser(String xmlResponse, int step) throws Exception {
		Map<String, String> xmlMapResponse;
		DataPortalSvoiceLogger.info("Inside WeatherManager.getResponseParser() method ");
		xmlMapResponse = new CMAWeatherParser().parseJSON(xmlResponse, requestParam, step);
		DataPortalSvoiceLogger.info("parsed xml response" + xmlMapResponse);
		return xmlMapResponse;
	}

	/**
	 * @return the requestParam
	 */
	@Override
	public Map<String, String> getRequestParam() {
		return requestParam;
	}

	/**
	 * @param requestParam
	 *            the requestParam to set
	 */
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
		Map<String, String> respMap = new HashMap<String, String>();
		respMap.put("agent", "Weather");
		respMap.put("action", "Forecast Reply");
		return respMap;
	}

}
