/*
 * Fills a call response from the JSON agent object that createAgent stored as payload. It sets the
 * contact name from data.contactName.value, or from data.phoneNumber.value when there is no name
 * object. Missing tags are logged, and the response is returned either way.
 */
package com.sec.vsf.hybrid.response.n66;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.CallAgentResponse;
import com.sec.vsf.hybrid.util.SVoiceLog;

import org.json.JSONException;
import org.json.JSONObject;

public class N66CallAgentResponse extends CallAgentResponse {
    private JSONObject mJSON;

    @Override
    public AgentResponse populate() {
        // Does not call the inherited populate, so registered parameters are not read here.
        mJSON = (JSONObject)getPayload();

        JSONObject dataObj = null;
        JSONObject nameObj = null;
        JSONObject numberObj = null;
        try{

            dataObj = mJSON.optJSONObject("data");
            if(dataObj !=null){
                nameObj = dataObj.optJSONObject("contactName");
                numberObj = dataObj.optJSONObject("phoneNumber");

                // Fall back to the phone number when no contact name is given
                if(nameObj !=null){
                    // getString throws JSONException when value is absent; the catch below prints
                    // it and this is still returned.
                    setContactName(nameObj.getString("value"));
                }else if(numberObj != null){
                    setContactName(numberObj.getString("value"));
                }else{
                    SVoiceLog.error("tickcount", "Could not find TAG: contactName");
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
