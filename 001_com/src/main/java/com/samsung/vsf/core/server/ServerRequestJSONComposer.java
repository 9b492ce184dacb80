/*
 * Builds the JSON text of the requests sent to the NLU server: set reco state, set cached context,
 * select list item, send command and driver response. Each public builder fills a "request" object
 * with a type, version "0.1", the service locale as "culture" and a "client" object, nests it
 * under "request" in an outer object and returns that outer object as a string. The first two
 * builders take client data from the session's shared user preferences and add a "clientVersion"
 * from the "qa_tc_id_pref" preferences. The other three use a fixed client id. A JSONException is
 * only logged, so the caller still gets a string, which may lack "request".
 */
package com.samsung.vsf.core.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.samsung.vsf.core.framework.SessionRuntime;
import com.samsung.vsf.core.helper.DefaultPreferenceBuilder;
import com.samsung.vsf.core.utils.VSFServiceUtils;
import com.samsung.vsf.shared.constants.SVConstants;
import com.samsung.vsf.shared.logging.VSFLog;
import com.samsung.vsf.utils.DeviceInfoUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ServerRequestJSONComposer {

    /**
     * Used to read the service locale and the "qa_tc_id_pref" preferences; no other state is kept
     * between calls.
     */
    private Context mContext;
    private String TAG = "SrReqJsnComp";

	public ServerRequestJSONComposer(Context context) {
		mContext = context;
	}

    public String getNluParamsForSetRecoState(Bundle recoStateConfig) {
        VSFLog.info(TAG, " getNluParamsForSetRecoState");
        JSONObject mainJSONObject = new JSONObject();
        JSONObject requestJSONObject = new JSONObject();
        try {
            requestJSONObject.put("type", "Set Reco State");
            requestJSONObject.put("version", "0.1");
            requestJSONObject.put("culture", VSFServiceUtils.getcurrentServiceLocale(mContext));

            // The set reco state request passes a null cached context id to the shared preference
            // object before its client data is read.
            requestJSONObject.put("client", getClientJSONObjectForRequest(
                    null));
            requestJSONObject.put("recoState", getSetRecoStateJSONObjectForRequest(recoStateConfig));
            SharedPreferences qaPref = mContext.getSharedPreferences("qa_tc_id_pref", Context.MODE_PRIVATE);
            // Falls back to "3" when the CLIENT_VERSION preference was never written.
            String clientVersion = qaPref.getString("CLIENT_VERSION", "3");
            requestJSONObject.put("clientVersion", clientVersion);
            // compose the main NLU Request JSONObject
            mainJSONObject.put("request", requestJSONObject);

        } catch (JSONException e) {
            // "request" is put into the outer object last, so any failure above leaves the outer
            // object empty and "{}" is returned.
            VSFLog.info(TAG, "JSONException " + e.toString());

        }

        return mainJSONObject.toString();
    }

    /**
     * Reads the client mode from the recognition preference handler, or uses GLOBAL_MODE when
     * there is no handler, and maps it to a mode name. A value that matches none of the three
     * modes keeps the "N66 Global" default, so only CAR_MODE reaches the branch that copies the
     * caller's JSON.
     */
    private JSONObject getSetRecoStateJSONObjectForRequest(Bundle recoStateConfig) throws JSONException {
        JSONObject setRecoStateJSONObject = new JSONObject();
        String clientMode = "N66 Global";
        int modeValue = SVConstants.RecognitionConfig.ClientMode.GLOBAL_MODE.getIntValue();
        if (SessionRuntime.getInstance().getRecogPrefHandler() != null) {
            modeValue = SessionRuntime.getInstance().getRecogPrefHandler().getClientMode();
        }
        VSFLog.info(TAG, "Svoice mode = " + modeValue);

        if (modeValue == SVConstants.RecognitionConfig.ClientMode.GLOBAL_MODE.getIntValue()) {
            clientMode = "N66 Global";
        } else if (modeValue == SVConstants.RecognitionConfig.ClientMode.GEAR_MODE.getIntValue()) {
            clientMode = "Gear Mode";
        } else if (modeValue == SVConstants.RecognitionConfig.ClientMode.CAR_MODE.getIntValue()) {
            clientMode = "Car Mode";
        }

        // Context entries are added in a fixed order: video control on tablets, shopping and
        // flight when isChineseDevice is true, then milk, HFD and settings in every case. Example:
        // a phone with isChineseDevice false gets three entries, and a tablet with it true gets
        // six.
        if (clientMode.equalsIgnoreCase("Gear Mode")
                || clientMode.equalsIgnoreCase("N66 Global")) {
            setRecoStateJSONObject.put("name", clientMode);
            JSONArray contextJsonArray = new JSONArray();
            if (DeviceInfoUtils.isTablet()) {
                contextJsonArray.put(getJSONObjectForVideoControl());
            }
            if (DeviceInfoUtils.isChineseDevice()) {
                contextJsonArray.put(getJSONObjectForTaobao());
                contextJsonArray.put(getJSONObjectForFlight());
            }

            contextJsonArray.put(getJSONObjectForMilk());
            contextJsonArray.put(getJSONObjectForHFD());
            contextJsonArray.put(getJSONObjectForAdditionalSettings());
            setRecoStateJSONObject.put("context", contextJsonArray);
        } else {

            // Car mode replaces the whole body with the JSON text stored under "recoStateConfig"
            // in the bundle; with a null bundle the empty object built above is returned.
            if (recoStateConfig != null) {
                String setRecoStateJSONStringForPTS = recoStateConfig
                        .getString("recoStateConfig");
                setRecoStateJSONObject = new JSONObject(setRecoStateJSONStringForPTS);
            }
        }

        return setRecoStateJSONObject;
    }


    /**
     * Each context helper builds a new object with fixed "agent" and "name" values, so no two
     * array entries share an instance.
     */
    private JSONObject getJSONObjectForMilk()
            throws JSONException {
        JSONObject contextJSONObj = new JSONObject();
        contextJSONObj.put("agent", "Milk");
        contextJSONObj.put("name", "Milk");
        return contextJSONObj;
    }

    private JSONObject getJSONObjectForHFD()
            throws JSONException {
        JSONObject contextJSONObj = new JSONObject();
        contextJSONObj.put("agent", "HFD");
        contextJSONObj.put("name", "HFD Show SMS");
        return contextJSONObj;
    }

    private JSONObject getJSONObjectForTaobao()
            throws JSONException {
        JSONObject contextJSONObj = new JSONObject();
        contextJSONObj.put("agent", "Shopping");
        contextJSONObj.put("name", "Shopping");
        return contextJSONObj;
    }

    private JSONObject getJSONObjectForVideoControl()
            throws JSONException {
        JSONObject contextJSONObj = new JSONObject();
        contextJSONObj.put("agent", "Video Control");
        contextJSONObj.put("name", "Video Control");
        return contextJSONObj;
    }

    private JSONObject getJSONObjectForAdditionalSettings()
            throws JSONException {
        JSONObject contextJSONObj = new JSONObject();
        contextJSONObj.put("agent", "Settings");
        contextJSONObj.put("name", "Zero Settings Context");
        return contextJSONObj;
    }

		

    /**
     * Sets the given id, null included, on the session's shared preference object, then asks that
     * same object for the client data JSON placed under "client".
     */
    private JSONObject getClientJSONObjectForRequest(String cachedContextId) throws JSONException {
        VSFLog.info(TAG, " getClientJSONObjectForRequest START");
        // Creating an userPreferenceObject and share it between client and server.
        DefaultPreferenceBuilder userPreferences = SessionRuntime.getInstance().getUserPreferences();
        userPreferences.setCachedContextId(cachedContextId);
        JSONObject clientJSONObject = userPreferences.getClientDataPreferences();
        System.out.println("  userpref sending to server  3: " + clientJSONObject.toString());

        return clientJSONObject;
    }

    /**
     * Catches its own JSONException and returns whatever fields were set before the failure.
     */
    private JSONObject getJSONObjectForFlight() {
        JSONObject contextJSONObj = new JSONObject();
        try {
            contextJSONObj.put("agent", "Flight");
            contextJSONObj.put("name", "Flight");
        } catch (JSONException e) {
            Log.d(TAG, "JSONException " + e.toString());
        }
        return contextJSONObj;
    }


    /**
     * Builds the "Set Cached Context" request JSON.
     */
    public String getNluParamsForCachedContext(String cachedContextId) {
        VSFLog.info(TAG, " getNluParamsForCachedContext");
        JSONObject mainJSONObject = new JSONObject();
        JSONObject requestJSONObject = new JSONObject();
        try {
            requestJSONObject.put("type", "Set Cached Context");
            requestJSONObject.put("version", "0.1");
            requestJSONObject.put("culture", VSFServiceUtils.getcurrentServiceLocale(mContext));

            // Passes the caller's id through and adds no "recoState" body.
            requestJSONObject.put("client", getClientJSONObjectForRequest(
                    cachedContextId));
            SharedPreferences qaPref = mContext.getSharedPreferences("qa_tc_id_pref", Context.MODE_PRIVATE);
            String clientVersion = qaPref.getString("CLIENT_VERSION", "3");
            requestJSONObject.put("clientVersion", clientVersion);
            // compose the main NLU Request JSONObject
            mainJSONObject.put("request", requestJSONObject);

        } catch (JSONException e) {
            VSFLog.info(TAG, "JSONException " + e.toString());

        }

        return mainJSONObject.toString();
    }


    public String getUniqueId() {
        return DeviceInfoUtils.getUniqueDeviceIdentifier();
    }

    public String getCurrentLocale() {
        return VSFServiceUtils.getcurrentServiceLocale(mContext);
    }

    /**
     * mActionObject must be the text of a JSON object; otherwise the parse throws, "request" is
     * never added and "{}" is returned. No clientVersion is sent.
     */
    public String getJSONObjectForListItemClick(String cachedContextId, String mActionObject) {
        JSONObject mainJSONObject = new JSONObject();
        JSONObject requestJSONObject = new JSONObject();
        try {
            requestJSONObject.put("type", "Select List Item");
            requestJSONObject.put("version", "0.1");
            requestJSONObject.put("culture", VSFServiceUtils.getcurrentServiceLocale(mContext));

            requestJSONObject.put("client", getClientJSONObjectForRequestItemClick(cachedContextId));
            requestJSONObject.put("selectListItem", new JSONObject(mActionObject));
            mainJSONObject.put("request", requestJSONObject);

        } catch (JSONException e) {
            VSFLog.info(TAG, "JSONException " + e.toString());

        }

        return mainJSONObject.toString();
    }


    /**
     * Declared as Object but returns a JSONObject; for example, a null id gives just
     * {"id":"VBTServerAPTest"}.
     */
    private Object getClientJSONObjectForRequestItemClick(String cachedContextId) throws JSONException {
        JSONObject clientJSONObject = new JSONObject();
        clientJSONObject.put("id", "VBTServerAPTest");
        if (cachedContextId != null) {
            clientJSONObject.put("cachedContextId", cachedContextId);
        }
        return clientJSONObject;
    }

    /**
     * Uses a fixed client id instead of the preference data; mActionObject is parsed as the
     * "sendCommand" body, so invalid text yields "{}".
     */
    public String getJSONObjectForHapticCommand(String mActionObject) {
        JSONObject mainJSONObject = new JSONObject();
        JSONObject requestJSONObject = new JSONObject();
        JSONObject clientJSONObject = new JSONObject();
        try {
            clientJSONObject.put("id", "VBTServerAPTest");

            requestJSONObject.put("type", "Send Command");
            requestJSONObject.put("version", "0.1");
            requestJSONObject.put("culture", VSFServiceUtils.getcurrentServiceLocale(mContext));

            requestJSONObject.put("client", clientJSONObject);
            requestJSONObject.put("sendCommand", new JSONObject(mActionObject));
            mainJSONObject.put("request", requestJSONObject);

        } catch (JSONException e) {
            VSFLog.info(TAG, "JSONException " + e.toString());

        }

        return mainJSONObject.toString();
    }

    public String getJSONObjectForDriverResponseToServer(String mActionObject) {
        JSONObject mainJSONObject = new JSONObject();
        JSONObject requestJSONObject = new JSONObject();
        JSONObject clientJSONObject = new JSONObject();
        try {
            // Parsed before anything else is put, so invalid text leaves every object empty and
            // "{}" is returned.
            JSONObject jsonObject = new JSONObject(mActionObject);
            clientJSONObject.put("id", "VBTServerAPTest");
            requestJSONObject.put("type", "Driver Response");
            requestJSONObject.put("version", "0.1");
            requestJSONObject.put("culture", VSFServiceUtils.getcurrentServiceLocale(mContext));

            requestJSONObject.put("client", clientJSONObject);
            // optString gives "" when "driverRequestId" is missing.
            requestJSONObject.put("driverRequestId", jsonObject.optString("driverRequestId"));
            // optJSONObject returns null when the key is missing or not an object, and putting
            // null removes the key, so "driverResponse" is then absent.
            requestJSONObject.put("driverResponse", jsonObject.optJSONObject("driverResponseUploadData"));
            mainJSONObject.put("request", requestJSONObject);

        } catch (JSONException e) {
            VSFLog.info(TAG, "JSONException " + e.toString());

        }

        return mainJSONObject.toString();
    }
}
