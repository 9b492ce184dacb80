/*
 * Parses a device Q&A response into a DeviceQAData and sets widget id 1 on the response bundle,
 * with action DISPLAY for the not-installed action name and Launch for all others. Card number and
 * card type come from the "value" fields of the "id" and "cardType" objects under "data".
 */
package com.samsung.vsf.parser30;

import android.os.Bundle;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.database30.DeviceQAData;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import org.json.JSONObject;

public class SamsungDeviceQAParser extends ParserMethods {
	DeviceQAData data = null;

	@Override
	public SVResponse createInstance(SVResponse svResponse) throws Exception {
		int widgetId;
		String widgetAction;
		
		String actionName = svResponse.getActionName();
		if (actionName.equalsIgnoreCase("Galaxy Care Not Installed")) {
			widgetAction = "DISPLAY";
		} else {
			widgetAction = "Launch";
		}

		Bundle widgetInfo = svResponse.getBundleData();
		String cardNo = "";
		String cardType = ""; 
		data = new DeviceQAData();
		JSONObject jsonResponse = svResponse.getJSONData();
		JSONObject dataObject = jsonResponse.optJSONObject("data");
		// Without a "data" object the parsed data is an empty DeviceQAData; with one, a missing
		// "id" object throws out of the method.
		if(dataObject != null){
			cardNo = dataObject.optJSONObject("id").optString("value");
			if(dataObject.has("cardType")){
				cardType = dataObject.optJSONObject("cardType").optString("value");
				if(cardType != null){
					data.setCardType(cardType);
				}
			}
			
			data.setCardNo(cardNo);
			
			SVoiceLog.debug("Samsung Device QAParser:", "cardno = "+cardNo +", cardType = "+cardType);
		}
		
		widgetId = 1;
		widgetInfo.putString("widgetAction", widgetAction);
		widgetInfo.putInt("widgetId", widgetId);
		svResponse.setBundleData(widgetInfo);
		svResponse.setParsedData(data);
		return svResponse;
	}
}
