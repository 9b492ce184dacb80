/*
 * Builds the response for a media resume or pause request. The caller's action name goes into the
 * action block with type Keep Context, while agent Music, commandName Resume and dataType none are
 * fixed whatever the name.
 */
package com.samsung.vsf.core.embedded;

import com.samsung.vsf.shared.logging.VSFLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Embedded Response for Media(Resume/Pause) apps.
 */
public class EmbeddedMediaResponseGenerator {

    private String mactionName;

    /**
     * Creates the json response for embedded media actions
     * (Resume,Pause)
     */

    public JSONObject getMediaResponse(String actionName) {
        mactionName = actionName;
        JSONObject returnObject = new JSONObject();

        try {
            returnObject.put("action", getactionJSONObject());
            returnObject.put("agent", "Music");
            returnObject.put("commandName", "Resume");
            returnObject.put("dataType", "none");
            // Any exception, including one from toString(2), is dropped without logging, and the
            // object built so far is returned.
            VSFLog.info("EmbeddedMediaResponseGenerator", returnObject.toString(2));

        } catch (Exception e) {
        }

        return returnObject;
    }

    private JSONObject getactionJSONObject() {
        JSONObject returnObject = new JSONObject();
        try {
            returnObject.put("name", mactionName);
            returnObject.put("type", "Keep Context");
        } catch (JSONException e) {
        }
        return returnObject;
    }
}
