/*
 * Handles a recognized action by launching the location-sharing activity, passing a prompt and a
 * field id as extras, after the base handler has processed the action.
 */
package com.ixnotec.sample.handlers;

import android.content.Context;
import android.content.Intent;

import com.ixnotec.sample.CCFieldIds;
import com.ixnotec.sample.domains.location.LocationSharingActivity;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.sdk.recognition.VLAction;

public class SampleShowShareLocationHandler extends SampleHandler {

	@Override
	public boolean executeAction(VLAction action,
			VVSActionHandlerListener listener) {
		super.executeAction(action, listener);
		
		Context context = ApplicationAdapter.getInstance().getApplicationContext();
		Intent intent = new Intent(context, LocationSharingActivity.class);
		// The application context is not an activity, so Android requires the new-task flag to
		// start an activity from it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("extra_prompt_string", "Wou do you want to share your location with?");
		// The field id is sent as the enum constant's getValue() result, not as the constant
		// itself.
		intent.putExtra("extra_field_id", CCFieldIds.CC_DIAL_CONTACT.getValue());
		IntegratedFlowManager.startInternalActivity(context, intent);
		return false;
	}

}
