/*
 * Location sharing choices, each pairing a string resource for its label with a drawable resource
 * for its icon.
 */
package com.sec.android.automotive.drivelink.location;

import android.content.Context;

import com.sec.android.automotive.drivelink.R;

public enum ShareOptionEnum {
	SEND_LOCATION(R.string.loc_share_send, R.drawable.list_3_thumb_send_location),
	SHARE_REQUEST(R.string.loc_share_request, R.drawable.list_3_thumb_location_request),
	SHARE_GROUP(R.string.loc_share_group, R.drawable.list_3_thumb_group);
	
	private int textId;
	private int imgId;
	
	private ShareOptionEnum(int textId, int imgId) {
		this.textId = textId;
		this.imgId = imgId;
	}
	
	public String getOptionText(Context context) {
		// The label is resolved through the given context, so it follows that context's locale.
		return context.getString(textId);
	}
	
	public int getIconId() {
		return imgId;
	}
}
