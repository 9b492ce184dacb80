/*
 * Handles point-of-interest requests for one provider. parseJSON turns the NLU request into a flat
 * parameter map, choosing a query type of coordinates or city, and falling back to the device
 * location when the request has neither. After setRequestParam installs that map, requestHandler
 * builds the URI for the query type, fetches the response, renames its JSON keys and parses it.
 * Parser results other than the response text are written back into the same request map. The
 * static completeResponseMap is shared by every instance and request. The shown code only adds to
 * it and never clears it.
 */
package com.samsung.svoiceclientdp;

import com.samsung.svoiceclientdp30.CMAJSONKeyMap;
import com.samsung.vsf.datamanager.DataListener;
import com.samsung.vsf.sharedlib.utils.AppUtility;

import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class DianpingPOIManager implements DomainManager {

    /**
     * Starts as an empty map from the constructor. setRequestParam replaces it, and
     * getResponseFromURI adds parser output to it.
     */
    private Map<String, String> requestParam;

    private DataListener mDataListener;

    public DianpingPOIManager() {
        requestParam = new HashMap<String, String>();
    }

    /**
     * Static, so it holds the "Query" category and the step responses across all requests and
     * instances.
     */
    public static Map<String, String> completeResponseMap  = new HashMap<String, String>();

    /**
     * The result comes entirely from getResponseFromURI, which reads the map installed by
     * setRequestParam.
     */
    @Override
    public String requestHandler() throws Exception {
        if ("zh".equalsIgnoreCase(requestParam.get("languageCode")))
        {
        }

        return getResponseFromURI();
    }

    /**
     * Copies each non-empty "value" found under the data entries into the map, renaming several
     * keys on the way: state becomes region, maxReturn becomes limit, maxDistance becomes radius,
     * language becomes languageCode and sortby becomes sort. It then adds queryType. Values that
     * are empty strings are skipped, so they leave any earlier entry in place.
     */
    @Override
    public Map<String, String> parseJSON(JSONObject dataFromNLU) throws Exception {

        Map<String, String> driverRequestMap = new HashMap<String, String>();
        driverRequestMap.put("agent", dataFromNLU.optString("agent"));
        if (dataFromNLU.has("action"))
            driverRequestMap.put("action", dataFromNLU.optJSONObject("action").optString("name"));
        if (dataFromNLU.has("driverRequestId"))
            driverRequestMap.put("driverRequestId", dataFromNLU.optString("driverRequestId"));
        if (dataFromNLU.has("data")) {

            JSONObject data = dataFromNLU.optJSONObject("data");
            if (data.has("domain"))
                driverRequestMap.put("domain", data.optJSONObject("domain").optString("value"));
            if (data.has("category"))
            {
                if (data.optJSONObject("category").optString("value").length() != 0)
                {
                    // This goes into the shared static map, not the per-request map, so it stays
                    // there for later requests.
                    completeResponseMap.put("Query", data.optJSONObject("category").optString("value"));
                }
            }
            if (data.has("userlat"))
            {
                if (data.optJSONObject("userlat").optString("value").length() != 0)
                {
                    driverRequestMap.put("latitude", data.optJSONObject("userlat").optString("value"));
                }
            }
            if (data.has("userlong"))
            {
                if (data.optJSONObject("userlong").optString("value").length() != 0)
                {
                    driverRequestMap.put("longitude", data.optJSONObject("userlong").optString("value"));
                 }
            }
            if (data.has("city"))
            {    if (data.optJSONObject("city").optString("value").length() != 0)
                 {
                     driverRequestMap.put("city", data.optJSONObject("city").optString("value"));
                 }
            }

            if (data.has("keyword"))
            {    if (data.optJSONObject("keyword").optString("value").length() != 0)
                 {
                     driverRequestMap.put("keyword", data.optJSONObject("keyword").optString("value"));
                 }
            }

            if (data.has("state"))
            {
                if (data.optJSONObject("state").optString("value").length() != 0)
                {
                    driverRequestMap.put("region", data.optJSONObject("state").optString("value"));
                }
            }

            if (data.has("provider"))
            {  if (data.optJSONObject("provider").optString("value").length() != 0)
               {
                   driverRequestMap.put("provider", data.optJSONObject("provider").optString("value"));
               }
            }

            if (data.has("units"))
            {  if (data.optJSONObject("units").optString("value").length() != 0)
            {
                driverRequestMap.put("units", data.optJSONObject("units").optString("value"));
            }
            }
            // Keyword is written up to three times, and the last write wins. Category beats
            // business, and business beats keyword. For example, with keyword "cafe", an empty
            // business and category "food", the result is "food". With keyword "cafe", business
            // "X" and no category, the result is "X".
            if (data.has("business")) {
                if (data.optJSONObject("business").optString("value").length() != 0)
                {
                    driverRequestMap.put("keyword", data.optJSONObject("business").optString("value"));
                }
            }
            else if (data.has("keyword"))
            {
                if (data.optJSONObject("keyword").optString("value").length() != 0)
                {
                    driverRequestMap.put("keyword", data.optJSONObject("keyword").optString("value"));
                }
            }

            if (data.has("category"))
            {
                if (data.optJSONObject("category").optString("value").length() != 0)
                {
                    driverRequestMap.put("keyword", data.optJSONObject("category").optString("value"));
                }
            }
            if (data.has("sortby"))
            {
                if (data.optJSONObject("sortby").optString("value").length() != 0)
                {
                    // The text "distance" becomes "7". Every other value becomes "1", the
                    // relevance code.
                    driverRequestMap.put("sort", getDianpingSortType(data.optJSONObject("sortby").optString("value")));
                }
            }
            if (data.has("maxReturn"))
            {
                if (data.optJSONObject("maxReturn").optString("value").length() != 0)
                {
                    driverRequestMap.put("limit", data.optJSONObject("maxReturn").optString("value"));
                }
            }

            if (data.has("maxDistance"))
            {
                if (data.optJSONObject("maxDistance").optString("value").length() != 0)
                {
                    driverRequestMap.put("radius", data.optJSONObject("maxDistance").optString("value"));
                }
            }
            if (data.has("language"))
            {
                if (data.optJSONObject("language").optString("value").length() != 0)
                {
                    driverRequestMap.put("languageCode", data.optJSONObject("language").optString("value"));
                }
            }
            if (data.has("hourfmt"))
            {
                if (data.optJSONObject("hourfmt").optString("value").length() != 0)
                {
                    driverRequestMap.put("hourfmt", data.optJSONObject("hourfmt").optString("value"));
                }
            }
            if (data.has("apiver"))
            {
                if (data.optJSONObject("apiver").optString("value").length() != 0)
                {
                    driverRequestMap.put("apiver", data.optJSONObject("apiver").optString("value"));
                }
            }
        }



        // A request with both coordinates is searched by coordinates, even when it also names a
        // city. Only one coordinate is not enough for this branch.
        if ((driverRequestMap.containsKey("latitude") && driverRequestMap.containsKey("longitude")))
        {
            DataPortalSvoiceLogger.info("using lat/long");
            driverRequestMap.put("queryType", "poi.coord");
        }
        else if (driverRequestMap.containsKey("city"))
        {
            DataPortalSvoiceLogger.info("using city name");
            driverRequestMap.put("queryType", "poi.city");
            // Inside this branch, a device location adds coordinates for the distance sort.
            // Without one, the sort falls back to relevance "1".
            if (driverRequestMap.get("sort") == "7")
            {
                if (AppUtility.getLatLong(DPManager.mContext) != null)
                {
                    String lat = AppUtility.getLatLong(DPManager.mContext).getLatitude() + "";
                    String lon = AppUtility.getLatLong(DPManager.mContext).getLongitude() + "";
                    driverRequestMap.put("latitude", lat);
                    driverRequestMap.put("longitude", lon);
                }
                else
                {
                    driverRequestMap.put("sort", "1");
                }
            }

        }
        else
      {
          // Overrides any maxDistance radius with 3000 around the device location. Without a
          // device location no coordinates are set, but the query type is still poi.coord.
          DataPortalSvoiceLogger.info("using lat/long from client");
          if (AppUtility.getLatLong(DPManager.mContext) != null)
          {
              String lat = AppUtility.getLatLong(DPManager.mContext).getLatitude() + "";
              String lon = AppUtility.getLatLong(DPManager.mContext).getLongitude() + "";
              driverRequestMap.put("latitude", lat);
              driverRequestMap.put("longitude", lon);
          }
          driverRequestMap.put("radius", "3000");
          driverRequestMap.put("queryType", "poi.coord");
      }
        return driverRequestMap;
    }
        /**
         * The match ignores case, so "Distance" and "DISTANCE" also give "7".
         */
        private String getDianpingSortType(String value)
        {
            if(value.equalsIgnoreCase("distance"))
            {
                return "7";
            }
            else if(value.equalsIgnoreCase("relevance"))
            {
                return "1";
            }
            else
            {
                return "1"; //default is relevance

            }

        }


    /**
     * Runs one step, numbered 1. It looks up the URL relation for the queryType that parseJSON
     * chose, generates the URI from the request map, fetches it, renames the keys and parses the
     * result. An unknown queryType makes the lookup return null, and that null is passed to the
     * generator.
     */
    @Override
    public String getResponseFromURI() throws Exception {
        DataPortalSvoiceLogger.info("Inside POIManager.getURIGenerator() method ");
        URI mUri = null;
        QueryURLRelation uRLRelations;
        // The builder is constructed before its static queryURLRelationMap is read on the next
        // statement.
        QueryURLRelationBuilder mQueryURLRelationBuilder = new QueryURLRelationBuilder("POI", "Dianping");
        int step = 1;
        String response = null;
        uRLRelations = QueryURLRelationBuilder.queryURLRelationMap.get(requestParam.get("queryType"));

        // This is an alias, not a copy, so the puts below change the instance's request map.
        Map<String, String> l_requestParam = requestParam;
        DianpingPOIRequestURIGenerator uriGen = new DianpingPOIRequestURIGenerator();
        mUri = uriGen.generateURI(uRLRelations, step, l_requestParam);

        if (response == null) {
            response = NetworkTask.fetchDatafromWeb(mUri);
        }
        response = changeResponseJSONKeys(response);

        Map<String, String> temp = getResponseParser(response, step);

        String parsedResponse = temp.get("response");




        // The "response" entry is stored under the step number, here "1", in the shared map. Every
        // other parser key is merged into the request map and overwrites any value with the same
        // name.
        Iterator<String> iterator = temp.keySet().iterator();

        String key;
        while (iterator.hasNext()) {
            key = iterator.next();
            if (key.equals("response")) {
                completeResponseMap.put("" + step, temp.get(key));
            } else {
                l_requestParam.put(key, temp.get(key));
            }

        }


        return parsedResponse;
    }

    /**
     * String.replaceAll treats each map key as a regular expression and replaces every match
     * anywhere in the text. That covers values as well as JSON keys, so a key holding regex
     * metacharacters matches by regex rules.
     */
    private String changeResponseJSONKeys(String response) {
        DataPortalSvoiceLogger.info("POIManager.changeResponseJSONKeys()");
        Set<String> keySet = CMAJSONKeyMap.JsonKeyMap.keySet();
        for (String key : keySet) {
            response = response.replaceAll(key, CMAJSONKeyMap.JsonKeyMap.get(key));
        }

        return response;

    }

    @Override
    public Map<String, String> getResponseParser(String response, int step) throws Exception {
        DataPortalSvoiceLogger.info("Inside POIManager.getResponseParser() method ");
        Map<String, String> l_requestParam = requestParam;
        DianpingPOIParser mResponseChainParser = new DianpingPOIParser();
        // The parser receives the live request map and the step number, so it can read request
        // settings while it parses.
        Map<String, String> responseMap = mResponseChainParser.parseJSON(response, l_requestParam, step);
        DataPortalSvoiceLogger.info("parsed xml response" + responseMap);
        return responseMap;
    }

    @Override
    public Map<String, String> getRequestParam() {
        return this.requestParam;
    }

    /**
     * This must run before requestHandler. Otherwise queryType and the other parameters are
     * missing from the constructor's empty map.
     */
    @Override
    public void setRequestParam(Map<String, String> requestParam) {
        this.requestParam = requestParam;

    }
    /**
     * @return the mDataListener
     */
    @Override
    public DataListener getmDataListener() {
        return mDataListener;
    }


    /**
     * @param mDataListener the mDataListener to set
     */
    @Override
    public void setmDataListener(DataListener mDataListener) {
        this.mDataListener = mDataListener;
    }


    /**
     * Builds a new map on every call, with agent "POI" and action "POI Reply". createJSONResponse
     * uses these as the reply's agent and action.
     */
    @Override
    public Map<String, String> getDomainSpecificRespMap() {

        Map<String, String> respMap = new HashMap<String,String>();
        respMap.put("agent", "POI");
        respMap.put("action", "POI Reply");
        return respMap;
    }
}
