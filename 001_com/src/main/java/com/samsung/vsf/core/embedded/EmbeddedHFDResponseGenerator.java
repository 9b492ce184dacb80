/*
 * Builds the response for calling a contact by name. The action is Call Contact Confirmed with
 * type Task Complete, the agent is HFD, the commandName is Call - By Name and the dataType is
 * Contact. A data block holds the contact ID, name and number. getHFDResponse stores these three
 * values in fields before the private helpers read them. Each helper catches its own JSONException
 * and returns what it built, so the method never returns null, though a failure leaves keys out.
 */
package com.samsung.vsf.core.embedded;

import com.samsung.vsf.shared.logging.VSFLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Embedded Response for HFD
 */
public class EmbeddedHFDResponseGenerator {

    private String mContactId;

    private String mContactName;

    private String mContactNumber;

    /**
     * The output matches the Call Contact Confirmed entry of the car-mode HFD table, but here the
     * action is fixed and errors yield a partial object instead of null.
     */
    public JSONObject getHFDResponse(String contactId, String contactName, String contactNumber) {
        mContactName = contactName;
        mContactId = contactId;
        mContactNumber = contactNumber;
        JSONObject returnObject = new JSONObject();
        try {
            returnObject.put("action", getactionJSONObject());
            returnObject.put("agent", "HFD");
            returnObject.put("commandName", "Call - By Name");
            returnObject.put("data", getDataJSONObject());
            returnObject.put("dataType", "Contact");

            // toString(2) may throw JSONException; it is caught and logged, and the object is
            // still returned.
            VSFLog.info("EmbeddedHFDResponseGenerator", returnObject.toString(2));
        } catch (JSONException e) {
            VSFLog.info("EmbeddedHFDResponseGenerator", "Exception :-" + e.getMessage());
        }
        return returnObject;
    }

    private JSONObject getactionJSONObject() {
        JSONObject returnObject = new JSONObject();
        try {
            returnObject.put("name", "Call Contact Confirmed");
            returnObject.put("type", "Task Complete");
        } catch (JSONException e) {
            VSFLog.info("EmbeddedHFDResponseGenerator", "JSONException :-" + e.getMessage());
        }
        return returnObject;
    }

    private JSONObject getDataJSONObject() {
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("contactID", getcontactIDJSONObject());
            dataObject.put("contactName", getcontactNameJSONObject());
            dataObject.put("phoneNumber", getphoneNumberJSONObject());
        } catch (JSONException e) {
            VSFLog.info("EmbeddedHFDResponseGenerator", "JSONException :-" + e.getMessage());
        }
        return dataObject;
    }

    /**
     * Wraps the id as {"value": id}; a null id leaves the object empty, since org.json removes
     * keys put with null.
     */
    private JSONObject getcontactIDJSONObject() {
        JSONObject returnObject = new JSONObject();
        try {
            returnObject.put("value", mContactId);
        } catch (JSONException e) {
            VSFLog.info("EmbeddedHFDResponseGenerator", "JSONException :-" + e.getMessage());
        }
        return returnObject;
    }

    private JSONObject getcontactNameJSONObject() {
        JSONObject returnObject = new JSONObject();
        try {
            returnObject.put("value", mContactName);
        } catch (JSONException e) {
            VSFLog.info("EmbeddedHFDResponseGenerator", "JSONException :-" + e.getMessage());
        }
        return returnObject;
    }

    private JSONObject getphoneNumberJSONObject() {
        JSONObject returnObject = new JSONObject();
        try {
            returnObject.put("value", mContactNumber);
        } catch (JSONException e) {
            VSFLog.info("EmbeddedHFDResponseGenerator", "JSONException :-" + e.getMessage());
        }
        return returnObject;
    }
}
