package com.samsung.vsf.parser30;

import java.util.Date;
import android.os.Bundle;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.database30.TimerData;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
* This class is used to parse Timer Agent response into POJ Objects.
* SamsungTimerParser is used for parsing Timer agent response.
* createInstance function is public and is used to create TimerData Object to set in Response Object.
*
*/
public class SamsungTimerParser extends ParserMethods {

    @Override
    public SVResponse createInstance(SVResponse response)
            throws JSONException, ParseException {

        Bundle bundleData = response.getBundleData();

        // got the action and data types from the response
        String action = response.getActionName();
        String dataType = response.getDataType();
        String commandName = response.getCommandName();
        
        JSONObject data = response.getJSONData().optJSONObject("data");
        Date isTimer = null;
        String timeValue = null;

        // dataType must be non-null here. For "Timer Time" "time" wins over "duration" when both
        // are present.
        if (dataType.equalsIgnoreCase("Timer Time") && data != null) {
            if (data.has("time")) {
                timeValue = data.optJSONObject("time") != null
                        ? data.optJSONObject("time").optString("value") : null;
            } else if (data.has("duration")) {
                timeValue = data.optJSONObject("duration") != null
                        ? data.optJSONObject("duration").optString("value") : null;
            }

        }
        // Get Time and Rejected then do nothing.
        if(action != null && action.equals("Get Time") && commandName != null && commandName.equals("Confirm Start Timer - Rejected") ) {
            response.setParsedData(null);
            return response;
        }

        TimerData timerData = new TimerData();

        timerData.setAction(action);
        // isTimer is never assigned above, so duration is always set to null.
        timerData.setDuration(isTimer);
        timerData.setTimeValue(timeValue);
        timerData.setDataType(dataType);

        bundleData.putString("widgetAction", "DISPLAY");
        bundleData.putInt("widgetId", 1);
        response.setBundleData(bundleData);
        response.setParsedData(timerData);

        return response;
    }

}
