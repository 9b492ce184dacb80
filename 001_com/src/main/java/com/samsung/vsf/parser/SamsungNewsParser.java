package com.samsung.vsf.parser;

import android.os.Bundle;

import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.database.SamsungNewsDescData;
import com.samsung.vsf.sharedlib.SVUploadAction;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungNewsParser extends ParserMethods {
    private String actionName;
    private SamsungNewsDescData mData;
    private String widgetAction;
    private int widgetId;

    public SamsungNewsParser() {
        this.mData = null;
    }

    /**
     * Only an "Agent Response" whose action is "Web News" produces data, with widgetId 4 and
     * "DISPLAY". Any other response type gives widgetId 0 and "Error". An agent response with
     * another action keeps widgetId and widgetAction from the previous call, or 0 and null on a
     * fresh instance, and produces no data.
     */
    public SVResult createInstance(SVResult svAction) throws JSONException, ParseException {
        Bundle bundle = svAction.getBundleData();
        this.mData = null;
        if (svAction.getResponseType().equalsIgnoreCase("Agent Response")) {
            this.actionName = svAction.getActionName();
            if (this.actionName.equalsIgnoreCase("Web News")) {
                String url = new JSONObject(svAction.getJSONData()).optJSONObject("data").optJSONObject("url").optString("value");
                this.mData = new SamsungNewsDescData(this.actionName, url);
                this.widgetId = 4;
                this.widgetAction = "DISPLAY";
            }
        } else {
            this.widgetId = 0;
            this.widgetAction = "Error";
        }
        bundle.putString("widgetAction", this.widgetAction);
        bundle.putInt("widgetId", this.widgetId);
        svAction.setBundleData(bundle);
        svAction.setParsedData(this.mData);
        return svAction;
    }

    @Override
    public JSONObject createJson(SVUploadAction mSVUploadAction) {
        return null;
    }

    @Override
    public JSONObject createJsonForSendCommand(SVUploadAction mSVUploadAction) throws JSONException {
        return null;
    }
}
