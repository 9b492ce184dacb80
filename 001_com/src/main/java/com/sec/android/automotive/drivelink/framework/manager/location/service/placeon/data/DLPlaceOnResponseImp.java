package com.sec.android.automotive.drivelink.framework.manager.location.service.placeon.data;

import com.sec.android.automotive.drivelink.framework.manager.location.service.placeon.iface.DLPlaceOnResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class DLPlaceOnResponseImp extends DLPlaceOnResponse {

	private String mShareGroupId = null;
	private String mResponseCode = null;
	private String mResponseMessage = null;	
	
	/**
	 * Parsing stops at the first missing key, so without "shareGroupId" all three fields stay
	 * null; the failure is only logged.
	 */
	public DLPlaceOnResponseImp(JSONObject jsonObject) {	
		
		try {		
			mShareGroupId = jsonObject.getString("shareGroupId");			
			mResponseMessage = jsonObject.getString("responseMsg");		
			// getString turns a numeric code such as 200 into "200".
			mResponseCode = jsonObject.getString("responseCode");
                        
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}


	public String getShareGroupId() {
		return mShareGroupId;
	}


	@Override
	public String responseCode() {		
		return mResponseCode;
	}
	
	@Override
	public String responseMessage() {		
		return mResponseMessage;
	}
	
	
}
