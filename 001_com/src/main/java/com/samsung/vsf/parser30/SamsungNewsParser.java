/*
 * Parses agent responses whose action is web news into a news description holding the action name
 * and a URL, marking the bundle for display with widget id 4. Any non-agent response is marked
 * with widget id 0 and an Error action and carries no parsed data.
 */
package com.samsung.vsf.parser30;

import android.os.Bundle;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.database30.SamsungNewsDescData;
import com.samsung.vsf.sharedlib30.SVUploadAction;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungNewsParser extends ParserMethods {
	private SamsungNewsDescData mData =null;
	private String widgetAction;
	private int widgetId;
	private String actionName;
	
	@Override
	public SVResponse createInstance(SVResponse sVResponse)
			throws JSONException, ParseException {
		
		
		JSONObject respData;
		String urlValue;
		
		Bundle mBundle=sVResponse.getBundleData();
		// Cleared on each call so that a response matching no branch sends null parsed data rather
		// than the previous result.
		mData = null;
		if(sVResponse.getResponseType().equalsIgnoreCase("Agent Response")){
			// Other actions under "Agent Response" give no data; widgetId and widgetAction keep
			// earlier values (initially 0 and null).
			actionName = sVResponse.getActionName();		
		if(actionName.equalsIgnoreCase("Web News")){
			respData=sVResponse.getJSONData();			
			// A missing data or url member gives null from optJSONObject and a
			// NullPointerException on the next call.
			urlValue=respData.optJSONObject("data").optJSONObject("url").optString("value");	
			mData=new SamsungNewsDescData(actionName,urlValue);
			widgetId=4;
			widgetAction="DISPLAY";
		}
		}else{
		
			widgetId = 0;
			widgetAction = "Error";
		}
		
	
		mBundle.putString("widgetAction", widgetAction);
		mBundle.putInt("widgetId", widgetId);
		
		sVResponse.setBundleData(mBundle);
		sVResponse.setParsedData(mData);
		return sVResponse;
	}


	/**
	 * Builds no upload request; callers always get null.
	 */
	public JSONObject createJson(SVUploadAction actionObject) {
		return null;
	}	

}
