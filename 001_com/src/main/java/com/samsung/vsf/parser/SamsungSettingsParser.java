/*
 * Turns a voice result for the settings domain into a SettingsData payload plus widget hints in
 * the result's Bundle, and builds the JSON reply for driver requests. createInstance branches
 * first on response type (driver request, agent response, anything else), then on data type,
 * action name and command name inside agent responses, and several branches return early.
 * createJson later reads the SettingsData back from an upload action and picks a builder by action
 * name; the storage, power-saving and block-mode builders each read the first two device-list
 * entries. The fields widgetAction, mData and the storage strings live across calls, so one call's
 * values can carry into the next.
 */
package com.samsung.vsf.parser;

import android.os.Bundle;

import com.samsung.android.util.SemLog;
import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.SVUploadAction;
import com.samsung.vsf.sharedlib.database.SettingsData;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.text.ParseException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungSettingsParser extends ParserMethods {

    /**
     * Latest payload built by createInstance; replaced on every branch that builds one.
     */
    private SettingsData mData;
    /**
     * Starts as "DISPLAY" and is only reassigned by some agent-response branches, never reset, so
     * branches that don't assign it reuse whatever the previous call left.
     */
    private String widgetAction = "DISPLAY";
    private JSONObject mJsonObject;
    /**
     * Passed to SettingsData in the agent-response path; nothing here changes them, so every such
     * payload carries page 1 of 4.
     */
    int pageCurrentIndex = 1;
    int pageTotalIndex = 4;

    private final String TAG = "SamsungSettingsParser";

    /**
     * Filled by the storage branch; externalStorageSpace is only updated when the JSON has a
     * "storageSpace" key, otherwise the previous call's value is kept.
     */
    private String memorySpace;
    private String externalStorageSpace;

    /**
     * Reads names and the Bundle from svAction, writes "widgetAction" and "widgetId" into the
     * Bundle, attaches a SettingsData and returns the same svAction. Strict
     * getJSONObject/getString lookups throw JSONException out of this method when a key is
     * missing.
     */
    public SVResult createInstance(SVResult svAction) throws JSONException, ParseException {

        String actionName = svAction.getActionName();
        String commandName = svAction.getCommandName();
        String responseType = svAction.getResponseType();
        String actionType = svAction.getActionType();
        Bundle bundle = svAction.getBundleData();
        String value = null;
        String isPercentage = null;
        // Default used by the agent-response and fallback paths; driver requests switch it to -1
        // and storage replies to 3.
        int widgetId = 2;
        if (responseType.equalsIgnoreCase("Driver Request")) {
            // Built before the JSON is read, so value and percentage are null here and filled by
            // the setters below.
            mData = new SettingsData(actionName, actionType, value, isPercentage);
            if (actionName.equals("Set Volume By Value Request")) {
                bundle.putString("widgetAction", "DISPLAY");
                // The request's JSON must hold data.value.value and data.IsPercentage.value, both
                // read strictly.
                mJsonObject = new JSONObject(svAction.getJSONData());
                value = mJsonObject.getJSONObject("data").getJSONObject("value").getString("value");
                isPercentage = mJsonObject.getJSONObject("data").getJSONObject("IsPercentage").getString("value");
                // Rewritten to the reply name so createJson later matches it and echoes the value
                // back as "status".
                mData.setActionName("Set Volume By Value Reply");
                mData.setActionType("Status Response");
                mData.setValue(value);
                mData.setIsPercentage(isPercentage);
            } else {
                // Any other driver request gets a null widgetAction but the same -1 widget id and
                // a payload with null value.
                bundle.putString("widgetAction", null);
            }
            widgetId = -1;
            bundle.putInt("widgetId", widgetId);
            svAction.setBundleData(bundle);
            svAction.setParsedData(mData);
        } else if (responseType.equalsIgnoreCase("Agent Response")) {
            // Never filled, so the payload below always gets a null device list.
            List<String> arrayList = null;
            JSONObject jsonObj = new JSONObject(svAction.getJSONData());
            actionType = svAction.getActionType();
            String dataType = svAction.getDataType();
            // Battery is tested before any action name, so a battery data type wins even over PLM
            // Sync or storage actions.
            if (dataType.equalsIgnoreCase("Battery"))
                value = jsonObj.getJSONObject("data").optJSONObject("batteryPercentage").optString("value");
            else if (actionName.equalsIgnoreCase("PLM Sync")) {
                // PLM Sync returns with no parsed data and leaves the Bundle untouched.
                SVoiceLog.debug(TAG, "Performing force PLM sync");
                N66_CommonHandler.getApplicationContext();
                svAction.setParsedData(null);
                return svAction;
            } else if (actionName.equalsIgnoreCase("Display Storage Space")
                    || actionName.equalsIgnoreCase("Display Memory Space")) {
                // Both storage actions take memory from data.memorySpace.value and the action name
                // from the top-level action.name, then return with widget id 3 and the current
                // widgetAction field.
                memorySpace = jsonObj.optJSONObject("data").optJSONObject("memorySpace").optString("value");
                if (jsonObj.optJSONObject("data").has("storageSpace")) {
                    externalStorageSpace = jsonObj.optJSONObject("data").optJSONObject("storageSpace").optString("value");
                }
                value = jsonObj.optJSONObject("action").optString("name");
                mData = new SettingsData(actionName, actionType, value, null);
                mData.setStorage(memorySpace, externalStorageSpace);
                widgetId = 3;
                bundle.putString("widgetAction", widgetAction);
                bundle.putInt("widgetId", widgetId);
                svAction.setBundleData(bundle);
                svAction.setParsedData(mData);
                return svAction;
            } else if (actionName.equalsIgnoreCase("Already Connected"))
                widgetAction = "DISPLAY";
            else if (actionName.equalsIgnoreCase("Launch Page - Not Available")) {
                // Returns the result as it came in: no Bundle keys or parsed data are set.
                return svAction;
            } else if (commandName.equalsIgnoreCase("Change Access Point") || commandName.equalsIgnoreCase("Show Access Points")
                    || commandName.equalsIgnoreCase("Discover Bluetooth Device")) {
                // For these commands the command name replaces the action name and also becomes
                // the value.
                actionName = commandName;
                value = actionName;
                widgetAction = "Launch";
            } else if (commandName.equalsIgnoreCase("Terminate S-Voice")) {
                widgetAction = "Launch";
            } else if (dataType.equalsIgnoreCase("Settings Name")) {
                value = jsonObj.optJSONObject("data").optJSONObject("settingsName").optString("value");
            } else if (dataType.equalsIgnoreCase("Setting") || dataType.equalsIgnoreCase("Volume Percent")
                    || dataType.equalsIgnoreCase("none") || dataType.equalsIgnoreCase("Volume")) {
                // Wi-Fi, Bluetooth, GPS and max-volume actions display with the action name as
                // value; any other action in these data types just uses its name as value.
                if (actionName.equalsIgnoreCase("Turn Wi-Fi On") || actionName.equalsIgnoreCase("Wi-Fi Network Request")
                        || actionName.equalsIgnoreCase("Bluetooth Device Request") || actionName.equalsIgnoreCase("GPS On") || actionName.equalsIgnoreCase("SetVolumeMax")) {
                    widgetAction = "DISPLAY";
                    value = actionName;
                } else if (actionName.equalsIgnoreCase("Open Notification Panel")) {
                    SVoiceLog.debug(TAG, "set display query..");
                    widgetAction = "Display_Query";
                    value = actionName;
                } else if (actionName.equalsIgnoreCase("Set Volume")) {
                    widgetAction = "DISPLAY";
                    // Set Volume reads data.value.value strictly, so a missing key throws.
                    value = jsonObj.getJSONObject("data").getJSONObject("value").getString("value");
                } else value = actionName;
            } else {
                // Agent responses with an unlisted data type and action end with no parsed data
                // and an untouched Bundle.
                svAction.setParsedData(null);
                return svAction;
            }

            // Shared tail for the branches above that fall through: payload gets the page indices
            // and widget id 2.
            mData = new SettingsData(actionName, actionType, value, pageCurrentIndex, pageTotalIndex);
            mData.setDeviceList(arrayList);

            bundle.putString("widgetAction", widgetAction);
            bundle.putInt("widgetId", widgetId);
            svAction.setBundleData(bundle);
            svAction.setParsedData(mData);
        } else {
            // Neither driver request nor agent response: value is null and the current
            // widgetAction field is used with widget id 2.
            mData = new SettingsData(actionName, actionType, value, null);
            bundle.putString("widgetAction", widgetAction);
            bundle.putInt("widgetId", widgetId);
            svAction.setBundleData(bundle);
            svAction.setParsedData(mData);
        }
        return svAction;
    }

    @Override
    public JSONObject createJson(SVUploadAction svUploadAction) {
        SettingsData settingsData = (SettingsData) svUploadAction.getQueryData();

        String action = settingsData.getActionName();
        JSONObject driverResponse = new JSONObject();
        JSONObject jsonObj = new JSONObject();

        try {
            if (action.equalsIgnoreCase("Storage Information Request")) {
                jsonObj = getMobileStorageDriverResponse(settingsData);
                driverResponse.put("action", "Storage Information Reply");
            } else if (action.equalsIgnoreCase("Power Saving Information Request")) {
                jsonObj = getPowerSavingModeDriverResponse(settingsData);
                driverResponse.put("action", "Power Saving Information Reply");
            } else if (action.equalsIgnoreCase("Block Mode Information Request")) {
                jsonObj = getBlockModeDriverResponse(settingsData);
                driverResponse.put("action", "Block Mode Information Reply");
            } else if (action.equalsIgnoreCase("Set Volume By Value Reply")) {
                driverResponse.put("action", action);
                jsonObj.put("status", settingsData.getValue());
            }

            driverResponse.put("agent", "Settings");
            driverResponse.put("data", jsonObj);
        } catch (JSONException e) {
            SemLog.d(TAG, "JSONException " + e.toString());
        }
        return driverResponse;
    }

    /**
     * Expects a device list of at least two Strings: index 0 is memory space, index 1 storage
     * space; fewer entries or other types throw.
     */
    private JSONObject getMobileStorageDriverResponse(SettingsData settingsData) {
        List<?> list = settingsData.getDeviceList();
        String memorySpace = (String) list.get(0);
        String storageSpace = (String) list.get(1);

        JSONObject data = new JSONObject();
        try {
            data.put("storageSpace", storageSpace);
            data.put("memorySpace", memorySpace);

        } catch (JSONException e) {
            SemLog.d(TAG, "JSONException " + e.toString());
        }
        return data;
    }

    /**
     * Same two-entry list contract: index 0 is the power-saving state, index 1 whether any
     * sub-setting is enabled.
     */
    private JSONObject getPowerSavingModeDriverResponse(SettingsData settingsData) {
        List<?> list = settingsData.getDeviceList();
        String isPowerSavingModeOn = (String) list.get(0);
        String isAnySubSettingSelected = (String) list.get(1);

        JSONObject data = new JSONObject();
        try {
            data.put("powerSavingMode", isPowerSavingModeOn);
            data.put("isAnySubsettingEnabled", isAnySubSettingSelected);

        } catch (JSONException e) {
            SemLog.d(TAG, "JSONException " + e.toString());
        }
        return data;
    }

    /**
     * Same two-entry list contract: index 0 is the block-mode state, index 1 whether any
     * sub-setting is enabled.
     */
    private JSONObject getBlockModeDriverResponse(SettingsData settingsData) {
        List<?> list = settingsData.getDeviceList();
        String isBlockModeOn = (String) list.get(0);
        String isAnySubSettingSelected = (String) list.get(1);

        JSONObject data = new JSONObject();
        try {
            data.put("blockMode", isBlockModeOn);
            data.put("isAnySubsettingEnabled", isAnySubSettingSelected);

        } catch (JSONException e) {
            SemLog.d(TAG, "JSONException " + e.toString());
        }
        return data;
    }

    @Override
    public JSONObject createJsonForSendCommand(SVUploadAction svUploadAction)
            throws JSONException {
        // This parser builds no send-command JSON.
        return null;
    }

}
