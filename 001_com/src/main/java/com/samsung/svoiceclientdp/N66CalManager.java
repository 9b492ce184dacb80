/*
 * Turns a holiday or calendar request from NLU JSON into a flat parameter map, fetches the
 * matching web query and returns the reformatted reply. parseJSON copies slot values into a new
 * map and picks querytype and urlType based on which of holiday, startdate, enddate and next are
 * present. That map only reaches the fetch once a caller passes it to setRequestParam.
 * requestHandler then runs getResponseFromURI, which builds the URI with
 * N66CalRequestURIGenerator, downloads the reply and hands it to N66CalParser. It writes the
 * results back into the same request map and into the static completeResponseMap.
 */
package com.samsung.svoiceclientdp;

import com.samsung.vsf.datamanager.DataListener;

import java.net.URI;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class N66CalManager implements DomainManager {
    /**
     * Held by reference, not copied. getResponseFromURI and the URI generator write keys into it,
     * so the map the caller gave setRequestParam changes too.
     */
    private Map<String, String> requestParam               = new HashMap<String, String>();
    private DataListener        mDataListener              = null;

    /**
     * Static, so every instance shares it. getResponseFromURI stores each parsed reply under its
     * step number, which is always "1" here, so each reply replaces the one before.
     */
    public static Map<String,String> completeResponseMap = new HashMap<String, String>();

    @Override
    public  String requestHandler() throws Exception {
        if("zh".equalsIgnoreCase(requestParam.get("language"))){
        }
        // Needs setRequestParam to have been called first with a map holding urlType, as parseJSON
        // produces. The result is the reformatted reply string.
        return getResponseFromURI();
    }

    /**
     *
     * parses json DPDataType to get Driver Request Data
     *
     **/
    @Override
    public Map<String, String> parseJSON(JSONObject dataFromNLU) throws Exception {
        // Most slots below are read as data.<slot>.value and copied only when non-empty, so an
        // absent or blank slot leaves its key out. The query selection at the end then treats that
        // slot as not given.
        Map<String, String> driverRequestMap = new HashMap<String, String>();
        driverRequestMap.put("agent", dataFromNLU.optString("agent"));
        if (dataFromNLU.has("action")){
            driverRequestMap.put("action", dataFromNLU.optJSONObject("action").optString("name"));
        }
        if (dataFromNLU.has("driverRequestId")) {
            driverRequestMap.put("driverRequestId", dataFromNLU.optString("driverRequestId"));
        }
        if(dataFromNLU.has("data")){
            JSONObject data = dataFromNLU.optJSONObject("data");

            if(data.has("provider") && data.optJSONObject("provider").optString("value").length()!=0 )
                driverRequestMap.put("provider", data.optJSONObject("provider").optString("value"));

            // Unlike the other slots, domain is stored even when its value is empty.
            if(data.has("domain"))
                driverRequestMap.put("domain", data.optJSONObject("domain").optString("value"));

            if(data.has("apiver") && data.optJSONObject("apiver").optString("value").length()!=0 )
                driverRequestMap.put("apiver", data.optJSONObject("apiver").optString("value"));

            if(data.has("language") && data.optJSONObject("language").optString("value").length()!=0 )
                driverRequestMap.put("language", data.optJSONObject("language").optString("value"));

            if(data.has("eventtype") && data.optJSONObject("eventtype").optString("value").length()!=0 )
                driverRequestMap.put("eventtype", data.optJSONObject("eventtype").optString("value"));

            if(data.has("lat") && data.optJSONObject("lat").optString("value").length()!=0 )
                driverRequestMap.put("lat", data.optJSONObject("lat").optString("value"));

            if(data.has("long") && data.optJSONObject("long").optString("value").length()!=0 )
                driverRequestMap.put("long", data.optJSONObject("long").optString("value"));

            if(data.has("userlat") && data.optJSONObject("userlat").optString("value").length()!=0 )
                driverRequestMap.put("userlat", data.optJSONObject("userlat").optString("value"));

            if(data.has("userlong") && data.optJSONObject("userlong").optString("value").length()!=0 )
                driverRequestMap.put("userlong", data.optJSONObject("userlong").optString("value"));

            if(data.has("currenttime")&& data.optJSONObject("currenttime").optString("value").length()!=0 ) {
                // The value is passed with input pattern yyyy-MM-dd HH:mm:ss and output pattern
                // yyyy-MM-dd, and the result is stored as currentdatetime.
                String date = ClientDPUtil.convertToSpecifiedDateFormat(data.optJSONObject("currenttime").optString("value")
                        , "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", Locale.ENGLISH);
                driverRequestMap.put("currentdatetime", date);
            }
            if(data.has("country") && data.optJSONObject("country").optString("value").length()!=0 )
                driverRequestMap.put("countrycode", data.optJSONObject("country").optString("value"));

            if(data.has("starttime")&& data.optJSONObject("starttime").optString("value").length()!=0 ) {
                String date = ClientDPUtil.convertToSpecifiedDateFormat(data.optJSONObject("starttime").optString("value")
                        , "MM/dd/yyyy", "yyyy-MM-dd", Locale.ENGLISH);
                driverRequestMap.put("startdate", date);
                // The start date is stored under both startdate and date, so a URL template using
                // either @startdate@ or @date@ gets it.
                driverRequestMap.put("date", date);
            }
            if(data.has("endtime") && data.optJSONObject("endtime").optString("value").length()!=0 ) {
                String date = ClientDPUtil.convertToSpecifiedDateFormat(data.optJSONObject("endtime").optString("value")
                        , "MM/dd/yyyy", "yyyy-MM-dd", Locale.ENGLISH);
                driverRequestMap.put("enddate", date);
            }

            if(data.has("name") && data.optJSONObject("name").optString("value").length()!=0 )
                driverRequestMap.put("holiday", data.optJSONObject("name").optString("value"));

            if(data.has("next") && data.optJSONObject("next").optString("value").length()!=0)
                driverRequestMap.put("next", data.optJSONObject("next").optString("value"));

        }

        // Holiday queries take priority over date queries. For example, name=NewYear with
        // next=true gives getnextdatefromholiday, and next=false gives getpastdatefromholiday. Any
        // other next value sets only urlType, and a holiday without next sets neither key.
        if(driverRequestMap.containsKey("holiday")) {
            if(driverRequestMap.containsKey("next")) {
                //ASK_NEXT_HOLIDAY_QUERY ex:On what date NewYear is started
                if(driverRequestMap.get("next").equalsIgnoreCase("true")) {
                    driverRequestMap.put("querytype", "getnextdatefromholiday");
                //ASK_HOLIDAY_PREV_QUERY ex:On what date NewYear was started
                } else if(driverRequestMap.get("next").equalsIgnoreCase("false")) {
                    driverRequestMap.put("querytype", "getpastdatefromholiday");
                }
                driverRequestMap.put("urlType","calendar.getnextdatefromholiday_getprevdatefromholiday");
            }
        } else if(driverRequestMap.containsKey("startdate")) {
            // A start date alone, with neither enddate nor next, sets neither querytype nor
            // urlType.
            if(driverRequestMap.containsKey("enddate")) {
                //ASK_HOLIDAY_WITH_PERIOD_QUERY ex:List the holidays between 12/1 to 12/31 of 2013
                driverRequestMap.put("querytype", "getholidaywithperiod");
                driverRequestMap.put("urlType","calendar.getholidaywithperiod");
            } else if(driverRequestMap.containsKey("next")) {
                //ASK_HOLIDAY_IN_NEXT_QUERY_1 ex: What is the next holiday and When is it
                if(driverRequestMap.get("next").equalsIgnoreCase("true")) {
                    driverRequestMap.put("querytype", "getnextholiday");
                //ASK_HOLIDAY_IN_WITH_DATE_QUERY ex:Which holiday is on 12/29/2013
                } else if(driverRequestMap.get("next").equalsIgnoreCase("false")) {
                    driverRequestMap.put("querytype", "getholidaywithdate");
                }
                driverRequestMap.put("urlType","calendar.getnextholiday_getholidaywithdate");
            }
            //for our default case which is next holiday of the current date
        } else {
            // Reached only when neither holiday nor startdate was found, so even an empty data
            // object yields the next-holiday query.
            driverRequestMap.put("querytype", "getnextholiday");
            driverRequestMap.put("urlType","calendar.getnextholiday_getholidaywithdate");
        }

        System.out.println("-----------"+driverRequestMap);
        return driverRequestMap;
    }

    /**
     * Builds the calendar URI, fetches the data and returns the parsed response.
     **/
    @Override
    public String getResponseFromURI() throws Exception {
        DataPortalSvoiceLogger.info("Inside POIManager.getURIGenerator() method ");
        URI mUri = null;
        String response = null;
        // Only the first URL of the relation is used, and the reply is filed under key "1" in
        // completeResponseMap.
        int steps = 1;
        QueryURLRelation urlRelations;
        // The builder instance is not kept. Only its static queryURLRelationMap is read next,
        // looked up by the urlType that parseJSON set.
        new QueryURLRelationBuilder("Calender", "");
        urlRelations = QueryURLRelationBuilder.queryURLRelationMap.get(requestParam.get("urlType"));


        // Same map object as requestParam, not a copy. The generator's userlat/userlong fallback
        // and the merge below therefore write into the request itself.
        Map<String, String> localResponseMap = requestParam;
        mUri = new N66CalRequestURIGenerator().generateURI(urlRelations, steps, localResponseMap);
        String parsedResponse = "";
        if (0 == 0) {
            response = NetworkTask.fetchDatafromWeb(mUri);
        }
        // The returned map carries the reformatted XML under response. N66CalParser puts no other
        // key, but any other key would be merged into the request map by the loop below.
        Map<String, String> temp = getResponseParser(response, steps);
        parsedResponse = temp.get("response");

        // merge the parser output into the request parameters
        for(Map.Entry<String,String> entry : temp.entrySet()) {
            if(!(entry.getKey().equals("response"))) {
                    localResponseMap.put(entry.getKey(), entry.getValue());
            }else {
                completeResponseMap.put(String.valueOf(steps), entry.getValue());
            }
            }
        return parsedResponse;
    }

    @Override
    public Map<String, String> getResponseParser(String response, int step) throws Exception {
        DataPortalSvoiceLogger.info("Inside N66CalManager.getResponseParser() method ");
        return new N66CalParser().parseJSON(response, requestParam, step);
    }

    @Override
    public Map<String, String> getRequestParam() {
        return requestParam;
    }

    @Override
    public void setRequestParam(Map<String, String> requestParam) {
        // Stores the caller's map itself, not a copy. It must be called before requestHandler.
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
        // Builds a new map on each call, holding the fixed agent and action labels for calendar
        // replies.
        Map<String, String> respMap = new HashMap<String, String>();
        respMap.put("agent", "Clock");
        respMap.put("action", "Calendar Reply");
        return respMap;
    }

}
