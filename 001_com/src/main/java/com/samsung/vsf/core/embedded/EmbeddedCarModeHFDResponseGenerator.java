/*
 * Builds the JSON response for a fixed set of hands-free phone actions in car mode. A static table
 * maps each action string to its command name, action type and data type. getCarModeHFDResponse
 * looks the action up, stores the contact details in fields and assembles the action, agent,
 * commandName, data and dataType keys. The private helpers read those fields to build the data
 * block. Unlike the other embedded builders, this one returns null when JSON building fails.
 */
package com.samsung.vsf.core.embedded;

import com.samsung.vsf.shared.logging.VSFLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Embedded car mode response for redial etc
 */
class EmbeddedCarModeHFDResponseGenerator {

    /**
     * The contact fields are overwritten on each getCarModeHFDResponse call and read later in that
     * same call by the data helpers, so they must be set before getDataJSONObject runs.
     */
    private String mContactId;

    private String mContactName;

    private String mContactNumber;

    /**
     * Keys are the exact action strings accepted. The catch and dictation actions carry Follow-Up
     * with dataType None, and the two confirmed call actions carry Task Complete with dataType
     * Contact.
     */
    private static HashMap<String, EmbeddedGenericResponseGenerator> hfdActionToCommandNameMap = new HashMap<String,
            EmbeddedGenericResponseGenerator>();

    static {

        hfdActionToCommandNameMap.put("Call Catch", new EmbeddedGenericResponseGenerator("Call - Catch", "Follow-Up",
                                                                                         "None"));
        hfdActionToCommandNameMap.put("Redial Confirmed", new EmbeddedGenericResponseGenerator("Redial", "Task Complete",
                                                                                               "Contact"));
        hfdActionToCommandNameMap.put("Send SMS Catch",
                                      new EmbeddedGenericResponseGenerator("Send SMS - Catch", "Follow-Up", "None"));
        hfdActionToCommandNameMap.put("Call Contact Confirmed", new EmbeddedGenericResponseGenerator("Call - By Name",
                                                                                                     "Task Complete",
                                                                                                     "Contact"));
        hfdActionToCommandNameMap.put("Dictate SMS", new EmbeddedGenericResponseGenerator("Send SMS - By Name",
                                                                                          "Follow-Up", "None"));
        hfdActionToCommandNameMap.put("Video Call Catch", new EmbeddedGenericResponseGenerator("Video Call - Catch",
                                                                                               "Follow-Up", "None"));

    }

    JSONObject getCarModeHFDResponse(final String action, final String contactId, final String contactName, final String contactNumber) {
        mContactId = contactId;
        mContactName = contactName;
        mContactNumber = contactNumber;
        // action must be a key of the map. For any other value get returns null, and the getter
        // call below throws NullPointerException, which the JSONException handler does not catch.
        EmbeddedGenericResponseGenerator responseGenerator = hfdActionToCommandNameMap.get(action);
        JSONObject returnObject = new JSONObject();
        try {
            // Example: "Redial Confirmed" yields action {name: "Redial Confirmed", type: "Task
            // Complete"}, commandName "Redial" and dataType "Contact". The data block is added for
            // every action, the catch ones included.
            returnObject.put("action", getactionJSONObject(responseGenerator.getActionType(), action));
            returnObject.put("agent", "HFD");
            returnObject.put("commandName", responseGenerator.getCommandName());
            // Each contact value is wrapped as {"value": ...}; org.json removes a key put with
            // null, so a null contact name gives an empty object.
            returnObject.put("data", getDataJSONObject());
            returnObject.put("dataType", responseGenerator.getDataType());

            // toString(2) pretty-prints with a two-space indent and can itself throw
            // JSONException, so the log call sits inside the try.
            VSFLog.info("EmbeddedHFDResponseGenerator", returnObject.toString(2));
        } catch (JSONException e) {
            VSFLog.info("EmbeddedHFDResponseGenerator", "Exception :-" + e.getMessage());
            // Any JSONException, including one from logging, discards the partial object, so
            // callers must check for null.
            returnObject = null;
        }
        return returnObject;
    }

    /**
     * name echoes the caller's action string; type comes from the table entry.
     */
    private JSONObject getactionJSONObject(String actionType, String action) throws JSONException {
        JSONObject responseObject = new JSONObject();
        responseObject.put("name", action);
        responseObject.put("type", actionType);

        return responseObject;

    }

    private JSONObject getDataJSONObject() throws JSONException {
        JSONObject dataObject = new JSONObject();
        dataObject.put("contactID", getcontactIDJSONObject());
        dataObject.put("contactName", getcontactNameJSONObject());
        dataObject.put("phoneNumber", getphoneNumberJSONObject());
        return dataObject;
    }

    private JSONObject getcontactIDJSONObject() throws JSONException {
        JSONObject returnObject = new JSONObject();
            returnObject.put("value", mContactId);
        return returnObject;
    }

    private JSONObject getcontactNameJSONObject() throws JSONException {
        JSONObject returnObject = new JSONObject();
            returnObject.put("value", mContactName);
        return returnObject;
    }

    private JSONObject getphoneNumberJSONObject() throws JSONException {
        JSONObject returnObject = new JSONObject();
            returnObject.put("value", mContactNumber);
        return returnObject;
    }
}
