/*
 * Turns a parsed voice-request JSON into weather query parameters, then fetches and parses weather
 * data from one or more provider URLs. parseJSON builds and returns the parameter map and picks a
 * city or coordinate query type, but does not store it, so the caller must pass it to
 * setRequestParam before calling requestHandler. requestHandler loads the language tables, records
 * the language in the static completeResponseMap and runs getResponseFromURI. That method walks
 * the configured URLs in order, writing values from each parsed response back into the shared
 * request map so later URLs can use them, and returns the last parsed response.
 */
package com.samsung.svoiceclientdp30;

import android.content.Context;
import android.location.Location;

import com.samsung.vsf.datamanager30.DataListener;
import com.samsung.vsf.sharedlib30.utils.AppUtility;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WNChinaWeatherManager implements DomainManager
{
    /**
     * Read by requestHandler and getResponseFromURI; getResponseFromURI also writes lat, lon,
     * response and the parsed keys into this same map, so its contents change during each request.
     */
    private Map<String, String> requestParam = new HashMap<String, String>();
    /**
     * Static, so one map is shared by every instance and kept across requests; it holds the
     * translation language under languageCodeForTranslation and the latest raw response under key
     * 2.
     */
    public static Map<String, String> completeResponseMap = new HashMap<String, String>();
    private Context context;
    private DataListener mDataListener;

    public WNChinaWeatherManager(Context context)
    {
        this.context = context;
    }

    @Override
    public String requestHandler() throws Exception
    {
        // Without languageCode the English tables are used; parseJSON only sets it when data.language
        // has a non-empty value.
        if("zh".equalsIgnoreCase(requestParam.get("languageCode"))) {
          WNChinaJSONKeyMap.weatherPhenomenonMappingZh();
          WNChinaJSONKeyMap.windDirectionMappingZh();
        } else {
          WNChinaJSONKeyMap.weatherPhenomenonMappingEn();
          WNChinaJSONKeyMap.windDirectionMappingEn();
        }

        // The sky-code table is loaded whichever language was chosen.
        WNChinaJSONKeyMap.weatherPhenomenonMappingForSkyCode();
        // Stores null when parseJSON set no language, since HashMap accepts null values.
        completeResponseMap.put("languageCodeForTranslation", requestParam.get("languageCode"));

        return getResponseFromURI();
    }

    // Prepare the request parameters
    // Set request parameters from the JSON in the Map for the ease of access in the Weather Manager
    // e.g. JSON: data->domain->value
    @Override
    public Map<String, String> parseJSON(JSONObject json) throws Exception
    {
        Map<String, String> param = new HashMap<String, String>();

        JSONObject data = null;

        // agent is always present, as an empty string when missing, because optString returns ""
        // for an absent key.
        param.put("agent", json.optString("agent"));

        if (json.has("action")) {
            param.put("action", json.optJSONObject("action").optString("name"));
        }
        if (json.has("driverRequestId")) {
            param.put("driverRequestId", json.optString("driverRequestId"));
        }
        if (json.has("data")) {
            data = json.optJSONObject("data");
            if (data.has("domain")) {
                param.put("domain", data.optJSONObject("domain").optString("value"));
            }
            if (data.has("userlat")) {
                // Empty values are skipped so that blank fields do not count as present when the
                // query type is chosen below; each field that follows is treated the same way.
                if (data.optJSONObject("userlat").optString("value").length() != 0 ) {
                    param.put("lat", data.optJSONObject("userlat").optString("value"));
                }
            }
            if (data.has("userlong")) {
                if (data.optJSONObject("userlong").optString("value").length() != 0 ) {
                    param.put("lon", data.optJSONObject("userlong").optString("value"));
                }
            }
            if (data.has("city")) {
                if (data.optJSONObject("city").optString("value").length() != 0 ) {
                    param.put("city", data.optJSONObject("city").optString("value"));
                }
            }
            if (data.has("state")) {
                if (data.optJSONObject("state").optString("value").length() != 0 ) {
                    param.put("state", data.optJSONObject("state").optString("value"));
                }
            }
            if (data.has("country")) {
                if (data.optJSONObject("country").optString("value").length() != 0 ) {
                    param.put("country", data.optJSONObject("country").optString("value"));
                }
            }
            if (data.has("provider")) {
                if (data.optJSONObject("provider").optString("value").length() != 0 ) {
                    param.put("provider", data.optJSONObject("provider").optString("value"));
                }
            }
            if (data.has("units")) {
                if (data.optJSONObject("units").optString("value").length() != 0 ) {
                    param.put("units", data.optJSONObject("units").optString("value"));
                }
            }
            if (data.has("language")) {
                if (data.optJSONObject("language").optString("value").length() != 0 ) {
                    // The language value is stored as languageCode, the key requestHandler reads.
                    param.put("languageCode", data.optJSONObject("language").optString("value"));
                }
            }
            if (data.has("hourfmt")) {
                if (data.optJSONObject("hourfmt").optString("value").length() != 0 ) {
                    param.put("hourfmt", data.optJSONObject("hourfmt").optString("value"));
                }
            }
            if (data.has("apiver")) {
                if (data.optJSONObject("apiver").optString("value").length() != 0 ) {
                    param.put("apiver", data.optJSONObject("apiver").optString("value"));
                }
            }

        }

        // A city takes priority over coordinates: with city Beijing and lat/lon also present,
        // queryType becomes weather.city, and getResponseFromURI later overwrites lat and lon with
        // the city lookup's values.
        if (param.containsKey("city")) {

            // areaName gets a copy of the city name, and the city entry is rewritten with that
            // same value.
            param.put("areaName", param.get("city"));
            String city = param.get("city");
            DataPortalSvoiceLogger.info("using city name");

            param.put("queryType", "weather.city");
            param.put("city", city);

        } else if (param.containsKey("lat") && param.containsKey("lon")) {

            DataPortalSvoiceLogger.info("using lat/long");
            param.put("queryType", "weather.coord");
        } else {

            DataPortalSvoiceLogger.info("using lat/long from client");
            try {
                // Falls back to the device location; when getLatLong returns null, no lat or lon
                // is set, but queryType is still weather.coord.
                Location loc = AppUtility.getLatLong(DPManager.mContext);
                if (loc != null) {
                    String latitude = loc.getLatitude() + "";
                    String longitude = loc.getLongitude() + "";
                    param.put("lat", latitude);
                    param.put("lon", longitude);
                }
                param.put("queryType", "weather.coord");
            } catch (NullPointerException e) {
                DataPortalSvoiceLogger
                        .error("Location info is not provided. Exception Details : " + e.getMessage());
                throw new DPException("104");
            }
        }
        return param;
    }

    // Called from requestHandler() to make the HTTP request
    // Checks how many URLs needs to be hit and hits it one by one
    public String getResponseFromURI() throws Exception
    {
        DataPortalSvoiceLogger.info("Inside WeatherManager.getURIGenerator() method ");

        // The query type selects which URL set is used, and that set's URL count drives the loop
        // below.
        QueryURLRelation query = new QueryURLRelationBuilder("Weather", "WeatherNewsChina").getQueryURLRelations(requestParam.get("queryType"));
        URI[] uri;
        Map<String, String> currentRequestParam = new HashMap<String, String>();
        // This assignment makes currentRequestParam the same map as requestParam, so every put
        // below also changes requestParam, which getResponseParser hands to the parser.
        currentRequestParam = requestParam;

        String responseFromTheNetwork = null;
        Integer noofURIs = query.getNoOfURLs();
        uri = new URI[noofURIs - 1];

        // Hit each URL in turn
        for (int i = 1; i <= noofURIs; i++) {

            // URL numbers run from 1 to noofURIs inclusive, and each URL is filled in from the
            // current parameters, so values written in an earlier pass, such as lat and lon, reach
            // later URLs.
            URI u = new WNChinaWeatherRequestURIGenerator().generateURI(query, i, currentRequestParam);

            if (i == 1) {
                // For a city query, the first URL is a city lookup whose response is never passed
                // to the parser; it only supplies lat and lon.
                if ("weather.city".equalsIgnoreCase(requestParam.get("queryType"))) {
                    // First call resolves the city name to coordinates
                    responseFromTheNetwork = NetworkTask.fetchDatafromWeb(u);
                    JSONObject citiesResponse = new JSONObject(responseFromTheNetwork);
                    JSONArray cities = null;
                    cities = citiesResponse.getJSONArray("cities");
                    String cityLat = null;
                    String cityLon = null;
                    String currentState = null;
                    String currentCountry = null;
                    String countryCode = null;

                    // With a single match, or no state to choose by, the first city is taken: two
                    // cities named Springfield and no state in the request give the first one's
                    // coordinates.
                    if ( (cities.length() == 1) || !(currentRequestParam.containsKey("state"))) {

                        cityLat = cities.getJSONObject(0).getString("lat");
                        cityLon = cities.getJSONObject(0).getString("lon");
                    } else {

                        currentState = currentRequestParam.get("state");
                        if (currentRequestParam.containsKey("country")) {

                            currentCountry = currentRequestParam.get("country");
                        }

                        // A match needs the state, in Chinese or English, and the country code to
                        // agree. Without a country in the request the state alone decides.
                        int cnt = 0;
                        for (int j = 0; j < cities.length(); j++) {

                            if (currentState.equalsIgnoreCase(cities.getJSONObject(j).getString("state_cn")) || currentState.equalsIgnoreCase(cities.getJSONObject(j).getString("state_en"))) {

                                if (currentCountry != null) {
                                    countryCode = cities.getJSONObject(j).getString("cc");
                                }
                                if (currentCountry == null || currentCountry.equalsIgnoreCase(countryCode)) {
                                    cityLat = cities.getJSONObject(j).getString("lat");
                                    cityLon = cities.getJSONObject(j).getString("lon");
                                    break;
                                }
                            }
                            // cnt counts only the cities passed over, since break skips the
                            // increment, so it reaches cities.length() only when no city matched.
                            cnt++;
                        }
                        if (cnt >= cities.length()) {

                            cityLon = null;
                            cityLat = null;
                        }
                    }
                    // These puts store null lat and lon when no city matched.
                    currentRequestParam.put("lat", cityLat);
                    currentRequestParam.put("lon", cityLon);
                } else {
                    responseFromTheNetwork = NetworkTask.fetchDatafromWeb(u);
                    DataPortalSvoiceLogger.info("CP URL being used " + u);
                    DataPortalSvoiceLogger
                            .info("Raw response from CP " + responseFromTheNetwork);
                    currentRequestParam.put("response", responseFromTheNetwork);

                    // The parser receives the URL number i together with the raw response.
                    Map<String, String> respMap = getResponseParser(responseFromTheNetwork, i);

                    responseFromTheNetwork = respMap.get("response");


                    // Every parsed key except response is merged into the request map for later
                    // URLs; on the response key, the raw response stored above, not the parsed
                    // one, is saved under key 2 in completeResponseMap.
                    for (String key : respMap.keySet()) {
                        if (!key.equals("response")) {
                            currentRequestParam.put(key, respMap.get(key));
                        } else {
                            completeResponseMap.put("2", currentRequestParam.get("response"));
                        }
                    }
                }
            } else {

                    // Every URL after the first is fetched, logged and parsed exactly like a
                    // non-city first URL.
                    responseFromTheNetwork = NetworkTask.fetchDatafromWeb(u);
                    DataPortalSvoiceLogger.info("CP URL being used " + u);
                    DataPortalSvoiceLogger
                            .info("Raw response from CP " + responseFromTheNetwork);
                    currentRequestParam.put("response", responseFromTheNetwork);

                    Map<String, String> respMap = getResponseParser(responseFromTheNetwork, i);

                    responseFromTheNetwork = respMap.get("response");


                    for (String key : respMap.keySet()) {
                        if (!key.equals("response")) {
                            currentRequestParam.put(key, respMap.get(key));
                        } else {
                            completeResponseMap.put("2", currentRequestParam.get("response"));
                        }
                    }

            }
        }

        // Returns the parsed response of the last URL, or the raw city lookup response when the
        // city lookup was the only URL.
        return responseFromTheNetwork;
    }

    @Override
    public Map<String, String> getRequestParam()
    {
        return requestParam;
    }

    @Override
    public void setRequestParam(Map<String, String> requestParam)
    {
        // requestHandler reads whatever map is set here, so the result of parseJSON has to be
        // stored through this method first.
        this.requestParam = requestParam;
    }

    @Override
    public DataListener getmDataListener()
    {
        return mDataListener;
    }

    @Override
    public void setmDataListener(DataListener mDataListener)
    {
        this.mDataListener = mDataListener;
    }

    @Override
    public Map<String, String> getDomainSpecificRespMap()
    {
        // A new map is built on each call with the same fixed agent and action values.
        Map<String, String> domainSpecificRespMap = new HashMap<String, String>();
        domainSpecificRespMap.put("agent", "Weather");
        domainSpecificRespMap.put("action", "Forecast Reply");
        return domainSpecificRespMap;
    }

    public Map<String, String> getResponseParser(String responseFromTheNetwork, int i) throws Exception
    {
        DataPortalSvoiceLogger.info("Inside WeatherManager.getResponseParser() method ");

        Map<String, String> responseMap;
        WNChinaWeatherParser weatherParser = new WNChinaWeatherParser();
        // Parses with the stored requestParam, the same map that getResponseFromURI is updating.
        responseMap = weatherParser.parseJSON(responseFromTheNetwork, requestParam, i);
        DataPortalSvoiceLogger.info("parsed xml response" + responseMap);

        return responseMap;
    }
}
