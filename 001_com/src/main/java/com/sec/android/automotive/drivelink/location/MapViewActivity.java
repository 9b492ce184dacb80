/*
 * Shows a point of interest on a Google map under an action bar that reacts to voice input, and
 * lets the user start navigation by button or voice command. The navigate button and the route
 * command both check that a location provider is on and then that a Google account exists before
 * calling startNavigation; otherwise they open the GPS dialog or show a toast. startNavigation
 * reveals the multi-window view and logs a usage code by location type, and onResume hides that
 * view again. Mic state changes from the action bar switch the quoted look of the navigate and
 * cancel buttons. The action bar is added to the voice UI updater in onCreate and removed in
 * onDestroy.
 */
package com.sec.android.automotive.drivelink.location;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.sample.MicState;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.common.base.BaseMapActivity;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationType;
import com.sec.android.automotive.drivelink.location.map.view.adapters.GoogleMapAdapter;
import com.sec.android.automotive.drivelink.util.DLToast;

/**
 * Activity to display a POI on the Google Map.
 */
public class MapViewActivity extends BaseMapActivity {

	private VoiceLocationActionBarLayout mActionBar;
	/**
	 * This holds the last toast from showToast so that the next call can cancel it.
	 */
	private Toast mToast;
	private Button btnCancel, btnNavigate;
	
	/**
	 * This passes the action bar's mic state changes to handleMicStateChanged, and it is attached
	 * at the end of onCreate.
	 */
	private final VoiceLocationActionBarLayout.NotifiyNewMicState mNotifiyNewMicState = new VoiceLocationActionBarLayout.NotifiyNewMicState() {	
		@Override
		public void onNewMicState(MicState micState) {
			handleMicStateChanged(micState);
		}
	};
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActionBar = (VoiceLocationActionBarLayout)findViewById(R.id.mapview_actionbar);
        
        btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {			
			}
		});
		
		mActionBar.setSayText(R.string.say_the_command);
		mActionBar.setSayListeningText(R.string.say_the_command);
		mActionBar.setBlackStyle();
		mActionBar.setOnBackBtnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
			}
		});
		
        btnNavigate = (Button) findViewById(R.id.btnNavigate);
        btnNavigate.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (isProviderEnabled()) {
					if(hasGoogleAccount(DLApplication.getInstance().getCurrentActivity())) {
						startNavigation();
					} else {
						showToast(R.string.car_moving_alert_google_account);
					}
				} else {
					// Show Dialog to move toMenu
					getEnableGPSPDialog();
				}
			}
        });
        
        mActionBar.setTitleBar(R.string.view_location);
        
        // With "goto_navigation" true, navigation starts at once and finish is requested; the rest
        // of onCreate still runs before the activity closes.
        if(getIntent().getBooleanExtra("goto_navigation", false)) {
        	startNavigation();
        	finish();
        }
        
        // A failure to register is caught so that onCreate goes on. The user sees an error toast,
        // and the mic-state listener below is still attached.
        try {
        	DLAppUiUpdater.getInstance().addVoiceUiUpdater(mActionBar);
		} catch (Exception e) {
			Toast toast=DLToast.makeText(MapViewActivity.this,R.string.error_mic_state, Toast.LENGTH_LONG);
			if (toast != null) {
				toast.show(); }
		}
        mActionBar.setNotifiyNewMicState(mNotifiyNewMicState);
    }
    
	/**
	 * The multi-window view is shown even when no provider is on. With a provider on,
	 * Logging.getInstance is called with the application context before insertLog, and the code is
	 * "CM19" for MY_PLACE, "CM21" for SCHEDULE, and nothing for other types.
	 */
	protected void startNavigation() {
		findViewById(R.id.location_start_multiwindow_view).setVisibility(View.VISIBLE);
		if (isProviderEnabled()) {
			Logging.getInstance(DLApplication.getInstance().getApplicationContext());
			if(getLocationType() == DLLocationType.MY_PLACE) {
				Logging.insertLog("CM19");
			} else if(getLocationType() == DLLocationType.SCHEDULE) {
				Logging.insertLog("CM21");
			}

		} else {
			Toast toast=DLToast.makeText(MapViewActivity.this,R.string.error_message_gps_not_enabled, Toast.LENGTH_LONG);
			if (toast != null) {
				toast.show(); }
		}
	}
	
	@Override
	public void onFlowCommandRoute(String flowID) {
		if (isProviderEnabled()) {
			if(hasGoogleAccount(DLApplication.getInstance().getCurrentActivity())) {
				startNavigation();
			} else {
				showToast(R.string.car_moving_alert_google_account);
			}
		} else {
			// Show Dialog to move toMenu
			getEnableGPSPDialog();
		}
	}
	
	@Override
	public void onFlowCommandYes(String flowID) {
		startNavigation();
	}
	
	@Override
	public void onFlowCommandNo(String flowID) {
		finish();
	}
	
	@Override
	protected void onDestroy() {
		// The action bar is unregistered and the GPS turned off before super.onDestroy runs.
		DLAppUiUpdater.getInstance().removeVoiceUiUpdater(mActionBar);
		turnGPSOff();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume hides the view that startNavigation makes visible.
		findViewById(R.id.location_start_multiwindow_view).setVisibility(View.GONE);
		
        // The marker listener is set only when the map is a GoogleMapAdapter. Returning true
        // consumes the marker click, so the map skips its default marker behaviour and only the
        // custom zoom runs.
        if (mLocationMap instanceof GoogleMapAdapter) {
            ((GoogleMapAdapter)mLocationMap).setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {		
    			@Override
    			public boolean onMarkerClick(Marker marker) {
    				setCustomZoom(true);
    				return true;
    			}
    		});
        }
        setCustomZoom();
	}
    
	@Override
	protected DriveLinkServiceInterface.OnDriveLinkLocationListener getLocationListener() {
		return null;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_mapview;
	}
	
	/**
	 * LISTENING clears the quoted state and then sets it, while IDLE and THINKING only clear it.
	 * Any other MicState leaves the buttons unchanged.
	 */
	private void handleMicStateChanged(MicState micState) {
		switch(micState) {

		case LISTENING:
			setButtonQuoted(false, btnNavigate, btnCancel);
			setButtonQuoted(true, btnNavigate, btnCancel);
			break;
		case IDLE:
		case THINKING:
			setButtonQuoted(false, btnNavigate, btnCancel);
			break;
		}
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void setDayMode() {
		super.setDayMode();
		if(mActionBar != null) {
			mActionBar.setDayMode(true);
		}
	}

	@Override
	protected void setNightMode() {
		super.setNightMode();
		if(mActionBar != null) {
			mActionBar.setNightMode(true);
		}
	}
	/**
	 * This returns true when AccountManager lists one or more accounts of type "com.google";
	 * callers pass the application's current activity as the context.
	 */
	private boolean hasGoogleAccount(Context context) {
		
		final AccountManager manager = AccountManager.get(context);
		final Account[] accounts = manager.getAccountsByType("com.google");
		final int size = accounts.length;
		if(size >= 1) {
			return true;
		}
		return false;
	}
	
	/**
	 * Any toast still showing is cancelled so that toasts don't queue. DLToast.makeText can give
	 * null, hence the check before show.
	 */
	@Override
	public void showToast(int strRes) {
		if (mToast != null) {
			mToast.cancel();
		}

		mToast = DLToast.makeText(this, strRes, Toast.LENGTH_SHORT);
		if (mToast != null) {
			mToast.show();
		}
	}
}
