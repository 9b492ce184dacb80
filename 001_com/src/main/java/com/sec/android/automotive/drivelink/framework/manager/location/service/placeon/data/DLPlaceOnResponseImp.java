/*
 * Wraps a JSON reply in a response object, keeping the share group id, response code and message
 * as strings that the getters return unchanged.
 */
package com.sec.android.automotive.drivelink.framework.manager.location.service.placeon.data;

import com.sec.android.automotive.drivelink.framework.manager.location.service.placeon.iface.DLPlaceOnResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class DLPlaceOnResponseImp extends DLPlaceOnResponse {

	private String mShareGroupId = null;
	private String mResponseCode = null;
	private String mResponseMessage = null;	
	
	/**
	 * A missing "shareGroupId" or "responseMsg" leaves only that field null; a missing
	 * "responseCode" is only logged.
	 */
	public DLPlaceOnResponseImp(JSONObject jsonObject) {	
		
		try {		
			mShareGroupId = jsonObject.optString("shareGroupId", null);			
			mResponseMessage = jsonObject.optString("responseMsg", null);		
			// Read last because getString throws when the key is absent; the optional fields are
			// already set by then, and only the code stays null.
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
