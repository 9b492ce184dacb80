/*
 * Turns a System agent result into a SystemData object plus widget hints, and builds the System
 * reply sent back to the agent. createInstance takes one of three paths by action name. Help or
 * Cancel get a display widget. Previous Response replays the stored earlier response. Any other
 * action copies the context, agent and url values from the JSON. createJson reads the action name
 * from the upload's query data, reports the shared end index from SamsungDataConstants for a page
 * index request, and then resets that index.
 */
package com.samsung.vsf.parser30;

import android.os.Bundle;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.database.SystemData;
import com.samsung.vsf.responsehandler30.NLUResponseHandler;
import com.samsung.vsf.sharedlib30.SVUploadAction;
import com.samsung.vsf.sharedlib30.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
* This class is used to parse System Agent response into POJ Objects.
* SamsungSystemParser is used for parsing system agent response.
* createInstance function is public and is used to create SystemData Object to set in Response Object.
*
*/
public class SamsungSystemParser extends ParserMethods {
    /**
     * Assigned a new JSONObject on each createJson call, which is then returned to the caller.
     */
    private JSONObject mJSONDriverResponse = null;
    private SystemData mSystemData = null;
    /**
     * Kept between createJson calls, so when the query data is null it still holds the action name
     * from the previous call.
     */
    private String mActionName = null;

    /*
     * Creates instances of objects to be used in application.
     */
    @Override
    public SVResponse createInstance(SVResponse response)
            throws JSONException, ParseException {

        Bundle bundleData = response.getBundleData();
        String action = response.getActionName();
        String actionType = response.getActionType();

        String parsedString = null;
        String parsedUrl = null;
        String parsedAgent = null;
        SystemData sysData = new SystemData();

        // action is dereferenced without a null check, so the response must carry an action name.
        if (action.equalsIgnoreCase("Help")||
                action.equalsIgnoreCase("Cancel")) {
            sysData.setActionName(action);
            bundleData.putString("widgetAction", "DISPLAY");
            bundleData.putInt("widgetId", 0);
            response.setBundleData(bundleData);
            response.setParsedData(sysData);
            return response;
        } else if (action.equalsIgnoreCase("Previous Response")) {
            // The earlier response comes from the shared NLUResponseHandler and is returned in
            // place of this one. It is changed in place (display text cleared, result type 103)
            // and its context id is made current again. When there is no earlier response, null is
            // returned.
            SVResponse svPrevResponse = NLUResponseHandler.getInstance().getPrevSVAction();
            SVoiceLog.info("SamsungSystemParser", "action name ACTION_PREVIOUS_RESPONSE = " + svPrevResponse);
            if (svPrevResponse != null) {
                svPrevResponse.setDisplayText(null);
                svPrevResponse.setResultType(103);
                NLUResponseHandler.getInstance().setContext(svPrevResponse.getContextId());
                return svPrevResponse;

            } else {
                return null;
            }
        } else {
            // getJSONData must be non-null on this path. A missing data object or sub-object
            // leaves the matching value null. An object that is present but has no value key gives
            // an empty string from optString.
            JSONObject dataJson = response.getJSONData().optJSONObject("data");
            if (dataJson != null) {
                JSONObject jsonObject1 = dataJson.optJSONObject("context");
                if (jsonObject1 != null) {
                    parsedString = jsonObject1.optString("value");
                }

                jsonObject1 = dataJson.optJSONObject("agent");
                if (jsonObject1 != null) {
                    parsedAgent = jsonObject1.optString("value");
                }

                jsonObject1 = dataJson.optJSONObject("url");
                if (jsonObject1 != null) {
                    parsedUrl = jsonObject1.optString("value");
                }

            }

        sysData.setContextValue(parsedString);
        sysData.setAgentValue(parsedAgent);
        sysData.setUrlValue(parsedUrl);
        sysData.setActionName(action);
        sysData.setActionType(actionType);
        sysData.setActionName(action);
        sysData.setActionType(actionType);

        // Every action not handled above ends here with a Launch widget of id 0, even when all
        // three parsed values are null.
        bundleData.putString("widgetAction", "Launch");
        bundleData.putInt("widgetId", 0);
        response.setBundleData(bundleData);
        response.setParsedData(sysData);

        return response;
    }

    }

    public JSONObject createJson(SVUploadAction networkResponse) throws JSONException {

        if (networkResponse == null) {
            return null;
        }

        mJSONDriverResponse = new JSONObject();
        // The cast assumes the upload carries a SystemData as its query data.
        mSystemData = (SystemData) networkResponse.getQueryData();

        if(mSystemData != null){
            mActionName = mSystemData.getActionName();
        }

        JSONObject jsonData = new JSONObject();
        mJSONDriverResponse.put("agent", "System");

        if(mActionName != null) {
            // Only this action gets an action key and a status. For any other action the reply
            // holds just the System agent and an empty data object.
            if(mActionName.equalsIgnoreCase("Last Page Item Index Request")) {
                // The index is added only when the shared list flag is set. Either way the index
                // is reset to "1" below, on every call.
                if(SamsungDataConstants.APPLICATION_HADLIST) {
                    jsonData.put("status", "Index Available");
                    jsonData.put("index", SamsungDataConstants.APPLICATION_CURRENT_END_INDEX);
                }else {
                    jsonData.put("status", "Index Not Available");
                }
                mJSONDriverResponse.put("action", "Last Page Item Index Reply");
            }

         }
        //reset APPLICATION_CURRENT_END_INDEX here
        SamsungDataConstants.APPLICATION_CURRENT_END_INDEX = "1";
        mJSONDriverResponse.put("data", jsonData);

        return mJSONDriverResponse;
    }

}
