/*
 * Builds the response for a car-mode navigation request. The caller's action name goes into the
 * action block with type Keep Context, while agent, commandName Navigate Catch and dataType none
 * are fixed. The name passes through mActionName, which is set before getActionJSONObject reads
 * it. JSON errors are logged, and the object built so far is still returned.
 */
package com.samsung.vsf.core.embedded;

import com.samsung.vsf.shared.logging.VSFLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Car mode Response for Navigation
 */
public class EmbeddedCarModeResponseGenerator {

    private String mActionName;

    public JSONObject getCarModeResponse(String actionName) {
        mActionName = actionName;
        JSONObject returnObject = new JSONObject();

        try {
            returnObject.put("action", getActionJSONObject());
            returnObject.put("agent", "Car Mode");
            returnObject.put("commandName", "Navigate Catch");
            returnObject.put("dataType", "none");
        } catch (JSONException e) {
            VSFLog.info("EmbeddedCarModeResponseGenerator", "Exception ==> " + e.getMessage());
        }
        VSFLog.info("EmbeddedCarModeResponseGenerator", "Response: " + returnObject.toString());
        return returnObject;
    }

    private JSONObject getActionJSONObject() {
        JSONObject returnObject = new JSONObject();

        try {
            returnObject.put("name", mActionName);
            returnObject.put("type", "Keep Context");
        } catch (JSONException e) {
            VSFLog.info("EmbeddedCarModeResponseGenerator", "Exception ==> " + e.getMessage());
        }
        return returnObject;
    }
}
