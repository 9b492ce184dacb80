/*
 * Confirms sharing the device's location with one contact, on a map screen whose action bar takes
 * voice commands. onCreate resolves the contact from integrated flow parameters or from a
 * serialized "dlcontact" extra, then sets the title and spoken prompt and wires the share, cancel
 * and back buttons. The share button and a "yes" flow command both reach
 * sendLocationSharedMessage, which hands the request to LocationShareManager and returns home. Mic
 * state changes from the action bar drive handleMicStateChanged, which may post a delayed reprompt
 * on mHanlder. finish sets cancelTTS and clears that handler, so the reprompt cannot fire
 * afterwards.
 */
package com.sec.android.automotive.drivelink.location;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.drivelink.utils.DLContactVacUtils;
import com.ixnotec.sample.MicState;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFeatures;
import com.sec.android.automotive.drivelink.common.TTSUtil;
import com.sec.android.automotive.drivelink.common.base.BaseMapActivity;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.home.HomeActivity;
import com.sec.android.automotive.drivelink.util.DLToast;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.internal.contacts.ContactData;

public class LocationShareConfirmActivity extends BaseMapActivity {

	private final String TAG = "LocationShareConfirmActivity";
	
    // Parameters to be received from application
    public static final String PARAM_PHONE = "phone";

    private String mBuddyPhoneNumber = null;
    DriveLinkServiceInterface mDriveLinkServiceInterface;
    
    private Button btnShare;
    private Button btnCancel;
    /**
     * The contact being shared with. It stays null when neither the flow parameters nor the extras
     * supply one, and the title then uses an empty name.
     */
    private DLContact user;
    private VoiceLocationActionBarLayout mActionBar;
    
    /**
     * Set by cancel, back and finish; a pending reprompt checks it and does nothing once it is
     * true.
     */
    private boolean cancelTTS = false;
    /**
     * Set on the first IDLE mic state and never reset.
     */
    private boolean passToThinking = false;
    /**
     * Counts LISTENING states; a reprompt is posted only while this is at most 1.
     */
    private int passByListening = 0;
    final Handler mHanlder = new Handler();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDriveLinkServiceInterface =  DriveLinkServiceSingleton.getDriveLinkServiceInterface();
        cancelTTS = false;
        
        mActionBar = (VoiceLocationActionBarLayout) findViewById(R.id.mapview_actionbar);
       
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 cancelTTS = true;
            	LocationShareConfirmActivity.this.finish();
            }
        });

        mActionBar.setSayText(R.string.say_the_command);
        mActionBar.setSayListeningText(R.string.say_the_command);
        mActionBar.setOnBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTTS = true;
                LocationShareConfirmActivity.this.finish();
            }
        });

        btnShare = (Button)findViewById(R.id.btnNavigate);
        btnShare.setText(R.string.share);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendShare();
            }
        });

        // If setting the mic to IDLE or registering the action bar throws, only an error toast is
        // shown and setup goes on; the null check covers a toast that could not be made.
        try {
            DLAppUiUpdater.getInstance().updateMicState(MicState.IDLE);
            DLAppUiUpdater.getInstance().addVoiceUiUpdater(mActionBar);

        } catch (Exception e) {
            Toast msg = DLToast.makeText(this, R.string.error_mic_state,
                    Toast.LENGTH_LONG);
            if (msg != null) {
                msg.show();
            }
        }

        mActionBar.setNotifiyNewMicState(mNotifiyNewMicState);
        
        // A flow-manager intent carries a flow ID whose parameters hold the matched contact; any
        // other intent must carry the contact itself as the "dlcontact" extra.
        if (isFlowManagerIntent(getIntent())) {
			String flowID = getIntent().getStringExtra("EXTRA_FLOW_ID");
			FlowParams params = IntegratedFlowManager.getFlowParams(flowID);			
			if(params != null) {
				user = DLContactVacUtils.getDlContact(params.mContactMatch);				
			}
		} else {
			Bundle b = getIntent().getExtras();
			user = (DLContact) b.getSerializable("dlcontact");
		}

		String friend_name = "";
		if (user != null && user.getDisplayName() != null) {
			friend_name = user.getDisplayName();
		}

		// The continuation case is chosen here by the mere presence of the
		// CONTINUE_REQUEST_SHARE_LOCATION key. sendLocationSharedMessage instead reads that key as
		// a boolean defaulting to false. So with the key present but false, the title and prompt
		// take the continuation form while a normal share is sent.
		FlowParams params = IntegratedFlowManager.getFlowParams("DM_LOCATION_SHARE_CONFIRM");
		String promptString = "";

		if (params != null && params.extras.containsKey("CONTINUE_REQUEST_SHARE_LOCATION")) {
			mActionBar.setTitleBar(getResources().getString(R.string.to_) + params.mContactMatch.getFirstName());
			promptString = params.mPromptString;

		} else {
			mActionBar.setTitleBar(getResources().getString(R.string.to_) + friend_name);
			promptString = getResources().getString(R.string.prompt_nav_share_confirm, friend_name);
		}

		// An empty prompt, such as flow parameters with no prompt string, falls back to the
		// standard confirm prompt built around getName().
		if (!promptString.isEmpty()) {
			mActionBar.setVoiceLayoutOnClickListener(promptString);
		} else {
			mActionBar.setVoiceLayoutOnClickListener(getResources().getString(R.string.prompt_nav_share_confirm, getName()));
		}
    }

    @Override
    protected int getLayoutId() {
    	return R.layout.activity_mapview;
    }
    
    protected void sendShare() {
    	sendLocationSharedMessage();
    }
    
    /**
     * Opens the home screen with "fromShare", the contact and the phone number as extras. It then
     * finishes this activity, which also drops any pending reprompt.
     */
    private void gotoHome() {
    	Intent goHome = new Intent(getApplicationContext(), HomeActivity.class);
		goHome.putExtra("fromShare", true);
		goHome.putExtra("dlcontact", this.user);
		goHome.putExtra("phoneNumber", mBuddyPhoneNumber);
		goHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(goHome);
		finish();
    }

    @Override
    public void onFlowCommandCancel(String flowID) {
    	// Before closing, the cancelled flow's prompt is switched to asking whom to share with.
    	FlowParams params = IntegratedFlowManager.getFlowParams(flowID);        
        if (params != null) {        	           
        	params.mPromptString  = getString(R.string.prompt_who_would_you_like_to_share);    	        	
        }
        finish();
    }

    @Override
    public void onFlowCommandYes(String flowID) {
    	sendShare();
    }

    @Override
    public void onFlowCommandSend(String flowID) {
    }	
    
    @Override
    protected void onDestroy() {
    	// When the activity is destroyed without finishing, mFlowID is hidden from the base
    	// class's onDestroy and put back afterwards. The base class therefore sees a flow ID only
    	// on a real finish, while the field keeps its value in both cases.
    	if (isFinishing()) {
    		super.onDestroy();;
    	} else {
    		String flowID = mFlowID;
    		mFlowID = null;
    		super.onDestroy();
    		mFlowID = flowID;
    	}
    	DLAppUiUpdater.getInstance().removeVoiceUiUpdater(mActionBar);
    }

    @Override
    protected DriveLinkServiceInterface.OnDriveLinkLocationListener getLocationListener() {
    	return null;
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	setCustomZoom();
    }

    // Forwards mic state changes from the action bar
   	final private VoiceLocationActionBarLayout.NotifiyNewMicState mNotifiyNewMicState = new VoiceLocationActionBarLayout.NotifiyNewMicState() {
        @Override
        public void onNewMicState(MicState newState) {
        	handleMicStateChanged(newState);
        }
   	};
		
	/**
	 * Worked case: IDLE sets passToThinking, the first LISTENING makes the count 1, and the next
	 * THINKING posts a reprompt to run 5000 ms later. Once a second LISTENING arrives (count 2),
	 * later THINKING states post nothing. THINKING with no earlier IDLE posts nothing either.
	 */
	private void handleMicStateChanged(MicState newState) {
		switch (newState) {
			case IDLE:
				passToThinking = true;
				break;
			case LISTENING:				
				passByListening++;
				setButtonQuoted(false, btnShare, btnCancel);
				setButtonQuoted(true, btnShare, btnCancel);
				break;
			case THINKING:
				if (passToThinking && passByListening <= 1) {
				    mHanlder.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Skipped once cancel, back or finish has set cancelTTS. Otherwise it
						// speaks the confirm prompt, empties the voice layout's prompt and
						// triggers the voice layout as if it were clicked.
						if(!cancelTTS) {
							String strTTS = LocationShareConfirmActivity.this.getResources().getString(
								R.string.prompt_view_location_changed_confirm);
							TTSUtil.promptTTS(strTTS);
							LocationShareConfirmActivity.this.mActionBar.setVoiceLayoutOnClickListener("");
							LocationShareConfirmActivity.this.mActionBar.performCallForClick();
						}
					}}, 5000);
				}
				setButtonQuoted(false, btnShare, btnCancel);
				break;
			default:
				break;
		}
	}

    @Override
    public void finish() {
        // Passing a null token to removeCallbacksAndMessages removes every pending callback and
        // message on mHanlder. This runs before the activity finishes, so a posted reprompt cannot
        // speak after the screen closes.
        cancelTTS = true;
        try {
            cancelTTS = true;
            mHanlder.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            Log.e(TAG, "finish", e);
        }
        super.finish();
    }
    
    /**
     * A continuation flow accepts the other party's request using the URL from the flow
     * parameters. Otherwise the phone number comes from the first contact data entry of the
     * matched flow contact when VAC_CLIENT_DM is on and the intent came from the flow manager, or
     * else from the PARAM_PHONE extra. Missing flow parameters or a missing extra end the call
     * without sharing or leaving the screen.
     */
    private void sendLocationSharedMessage() {
        FlowParams params = IntegratedFlowManager.getFlowParams("DM_LOCATION_SHARE_CONFIRM");

        if (params != null && params.extras.getBoolean("CONTINUE_REQUEST_SHARE_LOCATION", false)) {
            LocationShareManager.getInstance().acceptShareMyLocation(getBaseContext(), params.mUrl);
            gotoHome();

        } else {
            if (DLFeatures.isTrue("VAC_CLIENT_DM") && isFlowManagerIntent(getIntent())) {
                params = IntegratedFlowManager.getFlowParams("DM_LOCATION_SHARE_CONFIRM");
                if(params == null) {
                    return;
                }
            } else if (!getIntent().getExtras().containsKey(PARAM_PHONE)) {
    				Log.e(TAG, "Friend's phone number not found.");
    				return;
            }
    			
            mBuddyPhoneNumber = null;

            if (DLFeatures.isTrue("VAC_CLIENT_DM") && isFlowManagerIntent(getIntent())) {
            	params = IntegratedFlowManager.getFlowParams("DM_LOCATION_SHARE_CONFIRM");
                if(params != null) {
                	mBuddyPhoneNumber = ((ContactData)params.mContactMatch.getAllData().get(0)).address;
                }
            } else {
            	mBuddyPhoneNumber = getIntent().getExtras().getString(PARAM_PHONE);
            }
    			        
            // The manager works asynchronously, so home is shown before the outcome is known;
            // failures show up later as notifications.
            LocationShareManager.getInstance().shareMyLocation(getBaseContext(), mBuddyPhoneNumber);
            gotoHome();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	super.onRestoreInstanceState(savedInstanceState);
    	// If the "dlcontact" key is absent, user keeps the value read in onCreate.
    	if (savedInstanceState.containsKey("dlcontact")) {
    		this.user = (DLContact) savedInstanceState.getSerializable("dlcontact");
    	}
    }
}
