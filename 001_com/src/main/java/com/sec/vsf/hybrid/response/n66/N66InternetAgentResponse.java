/*
 * After the inherited populate, reads data.searchformal.value from the JSON agent payload and
 * stores it lowercased as the search engine name, so "WebSearch" becomes "websearch". Missing tags
 * are logged, and the response is returned either way.
 */
package com.sec.vsf.hybrid.response.n66;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.InternetAgentResponse;
import com.sec.vsf.hybrid.util.SVoiceLog;

import org.json.JSONException;
import org.json.JSONObject;

public class N66InternetAgentResponse extends InternetAgentResponse {
    private JSONObject mJSON;

    @Override
    public AgentResponse populate() {
        super.populate();
        mJSON = (JSONObject)getPayload();
        JSONObject dataObj = null;
        JSONObject searchLabelObj = null;
        try{

            // optJSONObject returns null rather than throwing when data is missing or is not an
            // object.
            dataObj = mJSON.optJSONObject("data");
            if(dataObj !=null){
                searchLabelObj = dataObj.optJSONObject("searchformal");
                if(searchLabelObj!=null){
                    // getString throws JSONException if value is missing; the catch prints it and
                    // the method still returns this.
                    String searchURL = searchLabelObj.getString("value");
                    if(searchURL!=null){
                        setSearchEngineName(searchURL.toLowerCase());
                    }else{
                        SVoiceLog.error("tickcount", "Could not find TAG: searchurl");
                    }
                }else{
                    SVoiceLog.error("tickcount", "Could not find TAG: searchurl");
                }
            }else{
                SVoiceLog.error("tickcount", "Could not find TAG: data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
