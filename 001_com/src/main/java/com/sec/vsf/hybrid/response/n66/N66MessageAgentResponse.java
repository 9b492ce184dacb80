package com.sec.vsf.hybrid.response.n66;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.MessageAgentResponse;
import com.sec.vsf.hybrid.util.SVoiceLog;

import org.json.JSONException;
import org.json.JSONObject;

public class N66MessageAgentResponse extends MessageAgentResponse {
    private JSONObject mJSON;

    @Override
    public AgentResponse populate() {
        super.populate();
        mJSON = (JSONObject)getPayload();

        JSONObject dataObj = null;
        JSONObject nameObj = null;
        JSONObject numberObj = null;
        try{

            dataObj = mJSON.optJSONObject("data");
            if(dataObj !=null){
                nameObj = dataObj.optJSONObject("contactName");
                numberObj = dataObj.optJSONObject("phoneNumber");

                if(nameObj !=null){
                    setContactName(nameObj.getString("value"));
                }else{
                    SVoiceLog.error("tickcount", "Could not find TAG: contactName");
                }
                if(numberObj != null){
                    setContactNumber(numberObj.getString("value"));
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
