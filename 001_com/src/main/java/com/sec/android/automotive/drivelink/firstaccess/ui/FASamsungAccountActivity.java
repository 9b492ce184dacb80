/*
 * Runs the first-access screen that offers account sign-in or a skip to the home screen. onCreate
 * reads the DrabeFen session state once and picks the layout: in landscape with a session, the set
 * button is hidden, the explanatory text is shown and knob focus is set up. Skip goes home at
 * once, while set starts the sign-in activity for a result, and onActivityResult goes home and
 * finishes only on RESULT_OK. onResume registers the driving-status receiver and onPause
 * unregisters it, so the receiver is live only while the screen is in front.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.common.KnobUtils;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;
import com.sec.android.automotive.drivelink.driving.DrivingManager;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * First-access step offering Samsung account sign-in or skip. In a landscape DrabeFen session,
 * sign-in is hidden and an explanatory text is shown instead.
 */
public class FASamsungAccountActivity extends FirstAccessUI implements View.OnClickListener{

	private static final String TAG = FASamsungAccountActivity.class.getSimpleName(); 
	private Context mContext;
	private Button setButton, skipButton;
	private Typeface mFont;
	private TextView mMLModeText;
	private LinearLayout buttonSettings;
	/** Request Code for Add Account */
	private final int REQ_SAMSUNG_ACCOUNT = 100;
	/**
	 * Set on every onResume from the current movement status; showExitDialog reads it to choose
	 * between the parking dialog and the wakeup dialog.
	 */
	private boolean mIsDrivingMode = false;
	/**
	 * Passed as the mode to showExitDialog, which logs it and uses it to build dialog content only
	 * in its non-driving branch.
	 */
	public static final int DRIVING_MODE_ENABLED    = 6;
	private DrabeFenManager mDrabefenManager = null;
	/**
	 * Snapshot taken once in onCreate; later changes to the session are not picked up until the
	 * activity is recreated.
	 */
	private boolean mIsDrabeFenEnabled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.initial_setup_samsung_acc);

		mContext = this;

		mFont =  DLFonts.getFont(mContext);

		TextView title = (TextView)findViewById(R.id.Carmode_title);
		TextView screenTitle = (TextView)findViewById(R.id.samsung_acc_title);
		mTextView = (TextView)findViewById(R.id.samsung_acc_text);
		mTextView.setTypeface(mFont);
		mTextView.setVisibility(View.VISIBLE);
		//setting text for Drabefen mode
		mMLModeText = (TextView)findViewById(R.id.samsung_acc_text_ml_mode);
		mMLModeText.setTypeface(mFont);
		skipButton = (Button)findViewById(R.id.skip_button);
		setButton = (Button)findViewById(R.id.set_button);

		screenTitle.setTypeface(mFont);
		title.setTypeface(mFont);
		skipButton.setTypeface(mFont);
		setButton.setTypeface(mFont);
		// Drabefen implementation
		mDrabefenManager = DrabeFenManager.getInstance(mContext);
		mIsDrabeFenEnabled = mDrabefenManager.isMLSessionEstablished();
		Log.i(TAG, "onCreate DrabeFen " + " - "+ mIsDrabeFenEnabled);
		// Only an established DrabeFen session in landscape switches to the car layout. Any
		// other combination, including DrabeFen in portrait, keeps the normal set and skip
		// buttons.
		if(mIsDrabeFenEnabled && (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
			Log.i(TAG,"  DrabeFenEnabled = True & Orientation = Landscape");
			skipButton.setBackground(getDrawable(R.drawable.btn_selector_20_white));
			setButton.setBackground(getDrawable(R.drawable.btn_selector_20_white));
			// Looked up only in this branch, so buttonSettings stays null outside landscape
			// DrabeFen; initializeKnobFocus relies on it being set first.
			buttonSettings = (LinearLayout)findViewById(R.id.ButtonSettings);
			// The knob flag is switched on before the check, so in this branch initializeKnobFocus
			// runs unless isKnobFeatureEnabled reports otherwise.
			setKnobFeatureEnabled(true);
			if(isKnobFeatureEnabled()){
				initializeKnobFocus();
			}
			mMLModeText.setVisibility(View.VISIBLE);
			setButton.setVisibility(View.GONE);
		} else {
			mMLModeText.setVisibility(View.GONE);
			setButton.setVisibility(View.VISIBLE);
		}
		// Both listeners are attached in either layout; setButton is GONE in landscape DrabeFen,
		// so it gets no clicks there.
		skipButton.setOnClickListener(this) ;
		setButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "onResume()");
		// Registers on the application context's LocalBroadcastManager, the same instance onPause
		// unregisters from, so each resume is paired with one unregister.
		LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext()).registerReceiver(mDrvStsChangeReceiver, new IntentFilter("com.samsung.android.driving.intent.action.STATUS_CHANGED"));

		// Status changes broadcast while paused were not received, so the current movement status
		// is read directly on each resume.
		if(DrivingManager.getInstance().getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT){
			Log.d(TAG, "FA_onResume_Driving State Changed -> STATUS_IN_MOVEMENT");
			mIsDrivingMode = true;
			showExitDialog(DRIVING_MODE_ENABLED);
		}else{
			Log.d(TAG, "FA_onResume_Driving State Changed -> UNKNOWN or STATUS_STOPPED");
			mIsDrivingMode = false;
			removeExitDialog();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext()).unregisterReceiver(mDrvStsChangeReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch(view.getId())
		{
			case R.id.skip_button:
				Log.i(TAG, "skip_button clicked"  ) ;
				launchHomeActivity();
				break;
			case R.id.set_button:
				Log.i(TAG, "set_button clicked"  ) ;

				// Start Signing activity for Registration
				String clientId = "YOUR_CLIENT_ID";
				String clientSecret = "YOUR_CLIENT_SECRET";
				String packageName = "com.sec.android.automotive.drivelink";

				Intent intent = new Intent("com.osp.app.signin.action.ADD_SAMSUNG_ACCOUNT");
				intent.putExtra("client_id", clientId);
				intent.putExtra("client_secret", clientSecret);
				intent.putExtra("mypackage", packageName);
				intent.putExtra("OSP_VER", "OSP_02"); 
				intent.putExtra("MODE", "ADD_ACCOUNT"); 
				startActivityForResult(intent, REQ_SAMSUNG_ACCOUNT);
				break;
		}
	}

	@Override
	public boolean isGNBneeded() {
		return true;
	}

	/**
	 * Each dialog is looked up by its tag first, so repeated resumes while moving reuse a shown
	 * dialog instead of stacking copies.
	 */
	private void showExitDialog(int mode) {
		Log.d(TAG, "showExitDialog() , mode == " + mode);

		if (mIsDrivingMode) {
			Log.d(TAG, "State == FADrivingDialog");

			FAParkingDialog fragment = (FAParkingDialog)getSupportFragmentManager().findFragmentByTag("FADrivingDialog");

			if (fragment == null) {
				fragment = new FAParkingDialog();
				fragment.show(getSupportFragmentManager(), "FADrivingDialog");
			}
		} else {
			Log.d(TAG, "State == FAWakeupDialog");

			CommonDialog fragment = (CommonDialog)getSupportFragmentManager().findFragmentByTag("FAWakeupDialog");

			// A new CommonDialog is built from mode, for example 6 for DRIVING_MODE_ENABLED.
			if(fragment == null){
				fragment = CommonDialog.newInstance(new FADialogContent(mode));
				fragment.show(getSupportFragmentManager(), "FAWakeupDialog");
			}

			// Applied on every call, to a reused dialog as well as a new one.
			fragment.resetBackButtonDismiss(false, false);
		}
	}

	/**
	 * Dialog button clicks are ignored on this screen.
	 */
	@Override
	public void onDialogLeftClick(String tag) {

	}

	@Override
	public void onDialogMiddleClick(String tag) {

	}

	@Override
	public void onDialogRightClick(String tag) {
	
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult()");
		
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQ_SAMSUNG_ACCOUNT) {
			Log.i(TAG, "requestCode == REQ_SAMSUNG_ACCOUNT; result code == " + resultCode);

			// On success, the home screen is launched and this activity finishes, so Back does not
			// return to the sign-in step.
			if (resultCode == RESULT_OK) { // login successful
				Bundle mAccountData = data.getExtras();
				Log.i(TAG, mAccountData.toString() +"");
				Log.i(TAG, "Samsung Account logged in");
				launchHomeActivity();
				finish();
				Log.i(TAG, "finish samsung account activity");
			} else {
				if (data != null) {
					String errorMessage = data.getStringExtra("error_message");
					Log.i(TAG, "errorMessage == " + errorMessage);
				}
			}
		}
	}

	/**
	 * Makes both buttons knob-focusable with skip as the default focus, and tags the button row as
	 * footer.
	 */
	private void initializeKnobFocus(){
		Log.i(TAG, "initializeKnobFocus");
		KnobUtils.setViewsAsFocusable(skipButton, setButton);
		setGlobalDefaultFocusView(skipButton);
        KnobUtils.setViewTag(buttonSettings, KnobUtils.VIEW_ON_FOOTER);
        setFooterViews(skipButton, setButton, skipButton);
	}
}
