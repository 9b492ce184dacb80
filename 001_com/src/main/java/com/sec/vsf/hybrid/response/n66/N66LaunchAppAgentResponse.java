package com.sec.vsf.hybrid.response.n66;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.LaunchAppAgentResponse;
import com.sec.vsf.hybrid.util.SVoiceLog;

import org.json.JSONException;
import org.json.JSONObject;

public class N66LaunchAppAgentResponse extends LaunchAppAgentResponse {
    private JSONObject mJSON;

    @Override
    public AgentResponse populate() {
        mJSON = (JSONObject)getPayload();

        JSONObject dataObj = null;
        JSONObject appObj = null;
        JSONObject packageObj = null;
        try{

            dataObj = mJSON.optJSONObject("data");
            if(dataObj !=null){
                appObj = dataObj.optJSONObject("appName");
                if(appObj !=null){
                    setAppName(appObj.getString("value"));
                }else{
                    SVoiceLog.error("tickcount", "Could not find TAG: appName");
                }
                packageObj = dataObj.optJSONObject("package");
                if(packageObj !=null){
                    setPackageName(packageObj.getString("value"));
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
