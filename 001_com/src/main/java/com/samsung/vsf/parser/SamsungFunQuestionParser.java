/*
 * Turns a fun-question result into FunQuestionData, built from the data object's Action and Type
 * and the Subject inside its Parameters. The result is always marked for widget 1 with the DISPLAY
 * action.
 */
package com.samsung.vsf.parser;

import android.os.Bundle;

import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.database.FunQuestionData;
import com.samsung.vsf.sharedlib.SVUploadAction;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungFunQuestionParser extends ParserMethods{

    /**
     * Never reassigned, so every call writes these same widget values.
     */
    private String widgetAction="DISPLAY";
    private int widgetId=1;

    public SVResult createInstance(SVResult svAction) throws JSONException,
            ParseException, Exception {

        // A missing "data" or "Parameters" object is read as empty.
        JSONObject mdataJSONObj = new JSONObject(svAction.getJSONData()).optJSONObject("data");
        if (mdataJSONObj == null) mdataJSONObj = new JSONObject();
        final Bundle bundle = svAction.getBundleData();
        JSONObject jsonParameters=mdataJSONObj.optJSONObject("Parameters");
        if (jsonParameters == null) jsonParameters = new JSONObject();
        // optString returns an empty string for a missing key, so absent values arrive as "".
        final FunQuestionData funData=new FunQuestionData(mdataJSONObj.optString("Action"),mdataJSONObj.optString("Type"),jsonParameters.optString("Subject"));

        bundle.putString("widgetAction",widgetAction);
        bundle.putInt("widgetId", widgetId);
        svAction.setBundleData(bundle);
        svAction.setParsedData(funData);
        return svAction;
    }

    /**
     * Both JSON builders in this parser return null.
     */
    @Override
    public JSONObject createJson(SVUploadAction svUploadAction) {
        return null;
    }

    @Override
    public JSONObject createJsonForSendCommand(SVUploadAction svUploadAction) throws JSONException
    {
        return null ;
    }

}
