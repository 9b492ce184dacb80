/*
 * Builds responses for opening apps: getLauchAppResponse for an installed app given its package
 * and name, and getOpenCameraResponse for a selfie request. Both set mactionName first, because
 * getactionJSONObject reads it. Both share agent Launch Apps, commandName Launch App - Installed,
 * dataType Launch App and action type Task Complete. Only the app launch response carries a data
 * block, built from mAppname and mPackageName.
 */
package com.samsung.vsf.core.embedded;

import com.samsung.vsf.shared.logging.VSFLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Embedded Response for App launch and open camera apps.
 */
public class EmbeddedOpenAppsResponseGenerator {

    private String mPackageName;

    private String mAppname;

    private String mactionName;

    /**
     * Example: package p and name n give action {name: "Launch App", type: "Task Complete"} and
     * data {appName: {value: n}, package: {value: p}}.
     */
    public JSONObject getLauchAppResponse(String packageName, String appname) {
        mPackageName = packageName;
        mAppname = appname;
        mactionName = "Launch App";
        JSONObject returnObject = new JSONObject();

        try {
            returnObject.put("action", getactionJSONObject());
            returnObject.put("agent", "Launch Apps");
            returnObject.put("commandName", "Launch App - Installed");
            returnObject.put("data", getDataJSONObject());
            returnObject.put("dataType", "Launch App");

            // toString(2) can throw JSONException; any exception is logged, and the object built
            // so far is still returned, never null.
            VSFLog.info("EmbeddedOpenAppsResponseGenerator", returnObject.toString(2));
        } catch (Exception e) {
            VSFLog.info("EmbeddedOpenAppsResponseGenerator", "Exception :-" + e.getMessage());
        }
        return returnObject;
    }

    /**
     * Creates the json response for launching the camera.
     */

    public JSONObject getOpenCameraResponse() {
        // Only the action name differs from the app launch case. No data block is added, so the
        // fields left by an earlier getLauchAppResponse call are not read.
        mactionName = "Take Selfie";
        JSONObject returnObject = new JSONObject();

        try {
            returnObject.put("action", getactionJSONObject());
            returnObject.put("agent", "Launch Apps");
            returnObject.put("commandName", "Launch App - Installed");
            returnObject.put("dataType", "Launch App");

            VSFLog.info("EmbeddedOpenAppsResponseGenerator", returnObject.toString(2));
        } catch (Exception e) {
            VSFLog.info("EmbeddedOpenAppsResponseGenerator", "Exception :-" + e.getMessage());
        }
        return returnObject;
    }

    private JSONObject getactionJSONObject() {
        JSONObject returnObject = new JSONObject();
        try {
            returnObject.put("name", mactionName);
            returnObject.put("type", "Task Complete");
        } catch (JSONException e) {
            VSFLog.info("EmbeddedOpenAppsResponseGenerator", "JSONException :-" + e.getMessage());
        }
        return returnObject;
    }

    /**
     * A null app or package name leaves its {value} object empty, since org.json removes keys put
     * with null.
     */
    private JSONObject getDataJSONObject() {
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("appName", getAppNameJSONObject());
            dataObject.put("package", getpkgNameJSONObject());
        } catch (JSONException e) {
            VSFLog.info("EmbeddedOpenAppsResponseGenerator", "JSONException :-" + e.getMessage());
        }
        return dataObject;
    }

    private JSONObject getAppNameJSONObject() {
        JSONObject returnObject = new JSONObject();
        try {
            returnObject.put("value", mAppname);
        } catch (JSONException e) {
            VSFLog.info("EmbeddedOpenAppsResponseGenerator", "JSONException :-" + e.getMessage());
        }
        return returnObject;
    }

    private JSONObject getpkgNameJSONObject() {
        JSONObject returnObject = new JSONObject();
        try {
            returnObject.put("value", mPackageName);
        } catch (JSONException e) {
            VSFLog.info("EmbeddedOpenAppsResponseGenerator", "JSONException :-" + e.getMessage());
        }
        return returnObject;
    }
}
