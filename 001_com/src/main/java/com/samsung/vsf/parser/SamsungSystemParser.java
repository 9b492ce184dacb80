/*
 * Builds SystemData payloads for system-domain voice results and a JSON reply to the last-page
 * item index query. "Help" and "Cancel" get a display widget, "Previous Response" swaps in the
 * previous result held by NLUResponseHandler and restores its context, and every other action
 * reads optional context, agent and url values and is marked for launch. createJson reads the list
 * flag and end index from SamsungDataConstants and resets that index to "1" on each call with a
 * non-null upload action.
 */
package com.samsung.vsf.parser;

import android.os.Bundle;

import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.database.SystemData;
import com.samsung.vsf.responsehandler.NLUResponseHandler;
import com.samsung.vsf.sharedlib.SVUploadAction;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungSystemParser extends ParserMethods {
    /**
     * Set by createJson; mActionName keeps the previous call's value when the query data is null.
     */
    private JSONObject mJSONDriverResponse = null;
    private SystemData mSystemData = null;
    private String mActionName = null;

    private static final String TAG = "SamsungSystemParser";

    /**
     * Returns the incoming result for Help, Cancel and generic actions, but for "Previous
     * Response" returns the handler's stored result instead, which may be null.
     */
    public SVResult createInstance(SVResult svAction) throws JSONException, ParseException {
        Bundle bundle = svAction.getBundleData();
        String actionName = svAction.getActionName();
        String actionType = svAction.getActionType();
        SystemData data = new SystemData();

        // Both actions display with widget id 0 and a payload holding only the action name.
        if (actionName.equalsIgnoreCase("Help") || actionName.equalsIgnoreCase("Cancel")) {
            data.setActionName(actionName);
            bundle.putString("widgetAction", "DISPLAY");
            bundle.putInt("widgetId", 0);
            svAction.setBundleData(bundle);
            svAction.setParsedData(data);
        } else if (actionName.equalsIgnoreCase("Previous Response")) {
            // The incoming result is discarded; its Bundle is never written for this action.
            svAction = NLUResponseHandler.getInstance().getPrevSVAction();
            SVoiceLog.info(TAG, "action name ACTION_PREVIOUS_RESPONSE = " + svAction);
            if (svAction != null) {
                // Clears the display text and marks the result as spoken text before it is
                // returned again.
                svAction.setDisplayText(null);
                svAction.setResultType(SamsungDataConstants.KEY_RESULT_TYPE_SPOKEN_TEXT);
                // Restores the handler's context to the one the previous result carried.
                NLUResponseHandler.getInstance().setContext(svAction.getContextId());
            }
        } else {
            // The JSON string must parse, but "data" is optional; when absent all three values
            // stay null.
            JSONObject jsonParameters = new JSONObject(svAction.getJSONData()).optJSONObject("data");
            String contextValue = null;
            String urlValue = null;
            String agentValue = null;
            if (jsonParameters != null) {
                JSONObject jObject = null;
                // Each of context, agent and url is optional and read from its own "value" field.
                jObject = jsonParameters.optJSONObject("context");
                if (jObject != null) {
                    contextValue = jObject.optString("value");
                }
                jObject = jsonParameters.optJSONObject("agent");
                if (jObject != null) {
                    agentValue = jObject.optString("value");
                }
                jObject = jsonParameters.optJSONObject("url");
                if (jObject != null) {
                    urlValue = jObject.optString("value");
                }
            }
            data.setContextValue(contextValue);
            data.setAgentValue(agentValue);
            data.setUrlValue(urlValue);
            data.setActionName(actionName);

            data.setActionType(actionType);
            data.setActionName(actionName);
            data.setActionType(actionType);
            // Generic actions launch with widget id 0.
            bundle.putString("widgetAction", "Launch");
            bundle.putInt("widgetId", 0);
            svAction.setBundleData(bundle);
            svAction.setParsedData(data);
        }

        return svAction;
    }

    @Override
    public JSONObject createJson(SVUploadAction svUploadAction) throws JSONException {
        if (null == svUploadAction)
            return null;
        mJSONDriverResponse = new JSONObject();
        mSystemData = (SystemData) svUploadAction.getQueryData();

        if (null != mSystemData)
            mActionName = mSystemData.getActionName();
        JSONObject jsonObj = new JSONObject();
        mJSONDriverResponse.put("agent", "System");

        // Only this action adds "action" and a status; any other action gets an empty data object
        // and no action key.
        if (null != mActionName && mActionName.equalsIgnoreCase("Last Page Item Index Request")) {
            // With a list shown the reply carries the current end index, e.g. {"status":"Index
            // Available","index":"1"} right after a reset.
            if (SamsungDataConstants.APPLICATION_HADLIST) {
                jsonObj.put("status", "Index Available");
                jsonObj.put("index", SamsungDataConstants.APPLICATION_CURRENT_END_INDEX);
            } else {
                jsonObj.put("status", "Index Not Available");
            }
            mJSONDriverResponse.put("action", "Last Page Item Index Reply");
        }
        // Runs whatever the action, so a later request sees "1" unless the index is set again
        // before then.
        SamsungDataConstants.APPLICATION_CURRENT_END_INDEX = "1";
        mJSONDriverResponse.put("data", jsonObj);
        return mJSONDriverResponse;
    }

    @Override
    public JSONObject createJsonForSendCommand(SVUploadAction svUploadAction)
            throws JSONException {
        // This parser builds no send-command JSON.
        return null;
    }

}
