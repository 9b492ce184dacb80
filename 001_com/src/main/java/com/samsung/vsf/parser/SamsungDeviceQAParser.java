/*
 * Turns a device Q&A result into DeviceQAData, holding a card number and an optional card type,
 * and marks the result for widget 1. Galaxy Care Not Installed is shown with DISPLAY; every other
 * action uses Launch.
 */
package com.samsung.vsf.parser;

import android.os.Bundle;

import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.database30.DeviceQAData;
import com.samsung.vsf.sharedlib.SVUploadAction;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungDeviceQAParser extends ParserMethods {

    private static final String TAG="SamsungDeviceQ&A";
    /**
     * Replaced with a new object on each createInstance call.
     */
    DeviceQAData data=null;

    public SVResult createInstance(SVResult svAction)
            throws Exception {
        int widgetId = 1;
        String widgetAction=(svAction.getActionName().equalsIgnoreCase("Galaxy Care Not Installed"))? ("DISPLAY"):("Launch");
        final Bundle bundle = svAction.getBundleData();
        data = new DeviceQAData();
        final JSONObject mBodyJSONObj = new JSONObject(svAction.getJSONData()).optJSONObject("data");
        // cardType starts empty, so the log shows an empty string when the key is absent.
        String cardNo,cardType="";

        // Without a data object the result still carries an empty DeviceQAData.
        if (mBodyJSONObj!=null){
            cardNo = mBodyJSONObj.optJSONObject("id").optString("value");

            if(mBodyJSONObj.has("cardType"))
            {
                cardType = mBodyJSONObj.optJSONObject("cardType").optString("value");

                if(cardType!=null)
                    data.setCardType(cardType);
            }

            data.setCardNo(cardNo);

            SVoiceLog.debug("Samsung Device QAParser:", "cardno = "+cardNo+", cardType = "+cardType);
        }

        bundle.putString("widgetAction",widgetAction) ;
        bundle.putInt("widgetId", widgetId);
        svAction.setBundleData(bundle);
        svAction.setParsedData(data);
        return svAction;
    }

    /**
     * Both JSON builders in this parser return null.
     */
    @Override
    public JSONObject createJson(SVUploadAction svUploadAction)
            throws JSONException {

        return null;
    }

    @Override
    public JSONObject createJsonForSendCommand(SVUploadAction svUploadAction) throws JSONException
    {
        return null ;
    }

}
