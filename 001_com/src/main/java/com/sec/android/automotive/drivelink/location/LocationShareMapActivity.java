/*
 * Shows a map screen for sharing the user's location by message with one contact, and closes once
 * sharing starts. The share button and the voice commands yes, send and route go through
 * sendLocation, and the location-share confirm flow runs the same steps in onFlowCommandExcute.
 * When the SIM is ready, sendLocationSharedMessage takes the phone number from the voice flow's
 * contact match or from the "phone" extra and hands it to LocationShareManager, and the home
 * screen is brought to the front. The action bar is added to the voice UI updater in onCreate and
 * removed in onDestroy, so those two calls must stay paired.
 */
package com.sec.android.automotive.drivelink.location;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFeatures;
import com.sec.android.automotive.drivelink.common.base.BaseMapActivity;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.home.HomeActivity;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.internal.contacts.ContactData;

public class LocationShareMapActivity extends BaseMapActivity {

	private static final String TAG = LocationShareMapActivity.class.getSimpleName();
	
	/**
	 * FLAG_FROM_SHARE is put as true on the HomeActivity intent after sharing, and outside the
	 * voice-flow path PARAM_PHONE must be an extra on the intent that launched this screen.
	 */
	public static final String FLAG_STATUS = "status";
	public static final String FLAG_FROM_SHARE = "fromShare";
	public static final String PARAM_PHONE = "phone";
	private VoiceLocationActionBarLayout mActionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				sendLocation();
			}
		});
		
		mActionBar = (VoiceLocationActionBarLayout)findViewById(R.id.share_map_actionbar);
		DLAppUiUpdater.getInstance().addVoiceUiUpdater(mActionBar);
		mActionBar.setOnBackBtnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

    /**
     * Only a ready SIM lets the message go out; any other state shows a toast built from that
     * state and leaves this screen open. On success, FLAG_ACTIVITY_CLEAR_TOP brings back a
     * HomeActivity already in the task by clearing the activities above it, and finish removes
     * this screen.
     */
    protected void sendLocation() {
        int simState = CommonUtil.checkSimState();
        if (simState == TelephonyManager.SIM_STATE_READY) {
            // sendLocationSharedMessage can return without sharing when no number is found, and
            // the move to HomeActivity below still happens in that case.
            sendLocationSharedMessage();
            Intent mapIntent = new Intent(getApplicationContext(), HomeActivity.class);
            mapIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mapIntent.putExtra(FLAG_FROM_SHARE, true);
            startActivity(mapIntent);
            finish();
        } else {
            CommonUtil.showToast(this, simState);
        }
    }

    @Override
	protected DriveLinkServiceInterface.OnDriveLinkLocationListener getLocationListener() {
		// Returning null means this screen gives the base class no location listener.
		return null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_share_map;
	}

	@Override
	public void onFlowCommandYes(String flowID) {
		sendLocation();
	}
	
    @Override
    public void onFlowCommandSend(String flowId) {
        sendLocation();
    }

    @Override
    public void onFlowCommandRoute(String flowId) {
        sendLocation();
    }
	
	/**
	 * Only the "DM_LOCATION_SHARE_CONFIRM" flow is handled, with the same SIM check and navigation
	 * as sendLocation, and any other flow ID is ignored.
	 */
	@Override
	public void onFlowCommandExcute(String flowID) {
		
		if ("DM_LOCATION_SHARE_CONFIRM".equals(flowID)) {
			int simState = CommonUtil.checkSimState();
            if (simState == TelephonyManager.SIM_STATE_READY) {
                sendLocationSharedMessage();
                Intent mapIntent = new Intent(getApplicationContext(), HomeActivity.class);
                mapIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mapIntent.putExtra(FLAG_FROM_SHARE, true);
                startActivity(mapIntent);
                finish();
            } else {
                CommonUtil.showToast(this, simState);
            }
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DLAppUiUpdater.getInstance().removeVoiceUiUpdater(mActionBar);
	}

	/**
	 * The first block only validates, returning early when the confirm flow has no params or the
	 * "phone" extra is missing, and the second block reads the number from whichever source that
	 * check chose.
	 */
	void sendLocationSharedMessage() {

		if (DLFeatures.isTrue("VAC_CLIENT_DM") && isFlowManagerIntent(getIntent())) {
			FlowParams flowParams = IntegratedFlowManager.getFlowParams("DM_LOCATION_SHARE_CONFIRM");
			if (flowParams == null) {
				return;
			}
		} else if (!getIntent().getExtras().containsKey(PARAM_PHONE)) {
			Log.e(TAG, "Friend's phone number not found.");
			return;
		}

		String phoneNumber = null;
		
		if (DLFeatures.isTrue("VAC_CLIENT_DM") && isFlowManagerIntent(getIntent())) {
			FlowParams flowParams = IntegratedFlowManager.getFlowParams("DM_LOCATION_SHARE_CONFIRM");
			if (flowParams != null) {			
				// get(0) needs a non-empty contact match list, and the number used is the address
				// of that first ContactData.
				phoneNumber = ((ContactData) flowParams.mContactMatch.getAllData().get(0)).address;
			}
		} else {
			phoneNumber = getIntent().getExtras().getString(PARAM_PHONE);	
		}
		
		LocationShareManager.getInstance().shareMyLocation(getBaseContext(), phoneNumber);
    }
}
