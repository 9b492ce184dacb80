/*
 * Turns a voice result into milk display data. The action name and type are copied into a
 * MilkData, which becomes the parsed data, and the bundle gets widgetAction "DISPLAY" plus a
 * widgetId. The upload JSON methods return null.
 */
package com.samsung.vsf.parser;

import android.os.Bundle;
import android.util.Log;

import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.database.MilkData;
import com.samsung.vsf.sharedlib.SVUploadAction;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungMilkParser extends ParserMethods {
    String actionName;
    String actionType;
    private String widgetAction;
    private int widgetId;

    public SVResult createInstance(SVResult svAction) throws JSONException, ParseException, Exception {
        Bundle bundle = svAction.getBundleData();
        this.widgetAction = "DISPLAY";
        this.widgetId = 0;
        this.actionName = svAction.getActionName();
        this.actionType = svAction.getActionType();
        Log.d("Milk", "action:" + this.actionName);
        MilkData milk = new MilkData();
        milk.setAction(this.actionName);
        milk.setType(this.actionType);
        // widgetId is 1 for every action except "No Milk Context", matched ignoring case, which
        // gives 0.
        this.widgetId = 1;
        if (this.actionName.equalsIgnoreCase("No Milk Context")) {
            this.widgetId = 0;
        }
        // Both keys are written into the bundle taken from svAction, and that bundle is set back.
        // Any other keys already in it are kept.
        bundle.putString("widgetAction", this.widgetAction);
        bundle.putInt("widgetId", this.widgetId);
        svAction.setBundleData(bundle);
        svAction.setParsedData(milk);
        return svAction;
    }

    @Override
    public JSONObject createJson(SVUploadAction mSVUploadAction) throws JSONException {
        return null;
    }

    @Override
    public JSONObject createJsonForSendCommand(SVUploadAction mSVUploadAction) throws JSONException {
        return null;
    }
}
