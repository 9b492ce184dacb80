/*
 * Builds the response for system commands such as screen off, message send and reply, playback
 * control, and answering or rejecting a call. A static table of thirteen entries maps each exact
 * action name to its command name and action type, all with dataType none. getSystemResponse looks
 * the name up, stores it in mActionName for getActionJSONObject and fixes the agent to System.
 * JSON errors are logged, and the object is still returned.
 */
package com.samsung.vsf.core.embedded;

import com.samsung.vsf.shared.logging.VSFLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Embedded Response System Controls
 */
public class EmbeddedSystemResponseGenerator {

    /**
     * Set at the start of each getSystemResponse call and read by getActionJSONObject as the
     * action name.
     */
    private String mActionName;

    /**
     * The action types split into Keep Context (Send, Reply, Next, Pause, View), Information
     * (Help) and Task Complete (the other seven). Only Screen Off (DeviceLcdOff) and Help (System)
     * have a command name that differs from the key.
     */
    private static HashMap<String, EmbeddedGenericResponseGenerator> systemResponseMap = new HashMap<String,
            EmbeddedGenericResponseGenerator>();

    static {
        systemResponseMap.put("Screen Off",
                              new EmbeddedGenericResponseGenerator("DeviceLcdOff", "Task Complete", "none"));
        systemResponseMap.put("Send", new EmbeddedGenericResponseGenerator("Send", "Keep Context", "none"));
        systemResponseMap.put("Replace", new EmbeddedGenericResponseGenerator("Replace", "Task Complete", "none"));
        systemResponseMap.put("Cancel", new EmbeddedGenericResponseGenerator("Cancel", "Task Complete", "none"));
        systemResponseMap.put("Read", new EmbeddedGenericResponseGenerator("Read", "Task Complete", "none"));
        systemResponseMap.put("Reply", new EmbeddedGenericResponseGenerator("Reply", "Keep Context", "none"));
        systemResponseMap.put("Next", new EmbeddedGenericResponseGenerator("Next", "Keep Context", "none"));
        systemResponseMap.put("Pause", new EmbeddedGenericResponseGenerator("Pause", "Keep Context", "none"));
        systemResponseMap.put("Stop", new EmbeddedGenericResponseGenerator("Stop", "Task Complete", "none"));
        systemResponseMap.put("Help", new EmbeddedGenericResponseGenerator("System", "Information", "none"));
        systemResponseMap.put("Answer", new EmbeddedGenericResponseGenerator("Answer", "Task Complete", "none"));
        systemResponseMap.put("Reject", new EmbeddedGenericResponseGenerator("Reject", "Task Complete", "none"));
        systemResponseMap.put("View", new EmbeddedGenericResponseGenerator("View", "Keep Context", "none"));
    }


    public JSONObject getSystemResponse(String actionName) {
        mActionName = actionName;
        // actionName must be a key of systemResponseMap. Otherwise get returns null, and the
        // getter call below throws NullPointerException, which the JSONException handler does not
        // catch.
        EmbeddedGenericResponseGenerator responseGenerator = systemResponseMap.get(actionName);
        JSONObject returnObject = new JSONObject();
        try {
            // Example: "Help" gives action {name: "Help", type: "Information"}, commandName
            // "System" and dataType "none".
            returnObject.put("action", getActionJSONObject(responseGenerator.getActionType()));
            returnObject.put("agent", "System");
            returnObject.put("commandName", responseGenerator.getCommandName());
            returnObject.put("dataType", responseGenerator.getDataType());
        } catch (JSONException e) {
            VSFLog.info("EmbeddedSystemResponseGenerator", "Exception ==> " + e.getMessage());
        }
        VSFLog.info("EmbeddedSystemResponseGenerator", "Response : " + returnObject);
        return returnObject;
    }

    private JSONObject getActionJSONObject(String actionType) {
        JSONObject returnObject = new JSONObject();

        try {
            returnObject.put("name", mActionName);
            returnObject.put("type", actionType);
        } catch (JSONException e) {
            VSFLog.info("EmbeddedSystemResponseGenerator", "Exception ==> " + e.getMessage());
        }
        return returnObject;
    }
}
