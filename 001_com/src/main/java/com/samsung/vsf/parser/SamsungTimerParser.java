/*
 * Converts a timer-domain result into TimerData holding a time or duration string and marks it for
 * display with widget id 1, except for a rejected start-timer confirmation, which gets no payload.
 * Both JSON builders return null.
 */
package com.samsung.vsf.parser;

import android.os.Bundle;

import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.database.TimerData;
import com.samsung.vsf.sharedlib.SVUploadAction;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungTimerParser extends ParserMethods {

    public SVResult createInstance(SVResult svAction)
            throws JSONException, ParseException {
        Bundle bundle = svAction.getBundleData();
        String action = svAction.getActionName();
        String dataType = svAction.getDataType();
        String commandName = svAction.getCommandName();
        String timeData;
        // Never assigned, so the payload's duration is always null.
        Date parsedDate = null;
        // "data" is optional; without it no time is read.
        JSONObject mBodyJSONObj = new JSONObject(svAction.getJSONData()).optJSONObject("data");
        // Only the "Timer Time" data type reads a value, preferring "time" over "duration"; e.g.
        // {"data":{"duration":{"value":"X"}}} gives timeData "X".
        if (dataType.equalsIgnoreCase("Timer Time") && mBodyJSONObj != null) {
            if (mBodyJSONObj.has("time"))
                timeData = mBodyJSONObj.optJSONObject("time") != null
                        ? mBodyJSONObj.optJSONObject("time").optString("value") : null;
            else if (mBodyJSONObj.has("duration")) {
                timeData = mBodyJSONObj.optJSONObject("duration") != null
                        ? mBodyJSONObj.optJSONObject("duration").optString("value") : null;
            } else timeData = null;

        } else timeData = null;

        String widgetAction = "DISPLAY";
        int widgetId = 1;
        // A "Get Time" action from a rejected start-timer confirmation clears the parsed data and
        // leaves the Bundle untouched.
        if (action != null && action.equals("Get Time") && commandName != null &&
                commandName.equals("Confirm Start Timer - Rejected")) {
            svAction.setParsedData(null);
        } else {
            TimerData timerData = new TimerData();
            timerData.setAction(action);
            timerData.setDuration(parsedDate);
            timerData.setTimeValue(timeData);
            timerData.setDataType(dataType);

            bundle.putString("widgetAction", widgetAction);
            bundle.putInt("widgetId", widgetId);
            svAction.setBundleData(bundle);
            svAction.setParsedData(timerData);
        }

        return svAction;
    }

    @Override
    public JSONObject createJson(SVUploadAction svUploadAction)
            throws JSONException {
        // This parser builds no upload JSON.
        return null;
    }

    @Override
    public JSONObject createJsonForSendCommand(SVUploadAction svUploadAction)
            throws JSONException {
        // This parser builds no send-command JSON.
        return null;
    }
}
