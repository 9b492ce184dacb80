/*
 * Runs the first-access screen shown when the check for the current language's text-to-speech
 * voice may still fail, offering skip or OK. onCreate sets the message, formatted with the current
 * language, and in landscape with a DrabeFen session uses a different message and hides the OK
 * button. Each onResume builds a Locale from the stored locale preference and goes home as soon as
 * checkTTSAvailable passes, so coming back to this screen rechecks it. OK opens a store product
 * page through downloadTTS, skip goes home, and the driving-status receiver is registered on
 * resume and unregistered on pause.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.common.ui.DLToast;
import com.sec.android.automotive.drivelink.driving.DrivingManager;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.Locale;

public class FATTSEngineCheckActivity extends FirstAccessUI implements View.OnClickListener {
	private final static String TAG = FATTSEngineCheckActivity.class.getSimpleName();

	private Context mContext;
	private Button  skipButton, okButton;
	private Typeface mFont;
	private static final int START_TOAST  = 101;
	private static final int FINISH_TOAST = 100;
	private DrivingManager mDrivingManager;
	private String mLanguage;
	private static int mScroll_height       = 198;
	private final int BOTTOM_OFFSET         = 16;
	private int mCalculatedOffset           = 0;
	private DrabeFenManager mDrabefenManager = null;
	private boolean mIsDrabeFenEnabled = false;
	private boolean isDrivingMode = false;
	private CustomScrollView mScrollView;

	private DLToast toast                 = null;
	
	public final static int DRIVING_MODE_ENABLED = 6;
	private static int     maxTextWidth          = 545;
	private static float      maxTextHeight         = 138;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.initial_setup_tts_check);

		mContext = this;
		mFont = DLFonts.getFont(mContext);

		TextView title = (TextView)findViewById(R.id.Carmode_title);
		mTextView = (TextView)findViewById(R.id.tts_chk_text);
		skipButton = (Button)findViewById(R.id.skip_button_tts_chk);
		okButton = (Button)findViewById(R.id.ok_button_tts_chk);

		title.setTypeface(mFont);
		mTextView.setTypeface(mFont);
		skipButton.setTypeface(mFont);
		okButton.setTypeface(mFont);
		// Drabefen implementation
		mDrabefenManager = DrabeFenManager.getInstance(mContext);
		mIsDrabeFenEnabled = mDrabefenManager.isMLSessionEstablished();
		Log.i(TAG, "onCreate DrabeFen " + " - "+ mIsDrabeFenEnabled);

		mDrivingManager = DrivingManager.getInstance();
		// Falls back to "en_GB" when no locale is stored; onResume needs the language_COUNTRY form
		// because it reads both parts of the split.
		mLanguage = CommonSharedPreferences.getInstance().getValue("PREF_CURRENT_LOCALE", "en_GB");

		// Only an established session in landscape switches to the alternative message and hides
		// OK; portrait keeps both buttons.
		if(mIsDrabeFenEnabled && (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
			Log.i(TAG,"  DrabeFenEnabled = True & Orientation = Landscape");
			skipButton.setBackground(getDrawable(R.drawable.btn_selector_20_white));
			okButton.setBackground(getDrawable(R.drawable.btn_selector_20_white));
			mTextView.setText(getString(R.string.tts_check_msg_ML, mSettingsMgr.getCurrentLanguage()));
			// In landscape DrabeFen, the OK button is disabled, hidden and given no listener, so
			// only skip reacts.
			okButton.setEnabled(false);
			okButton.setVisibility(View.GONE);
			skipButton.setOnClickListener(this) ;
		} else {
			mTextView.setText(mContext.getResources().getString(R.string.tts_check_msg, mSettingsMgr.getCurrentLanguage()));
			skipButton.setOnClickListener(this) ;
			okButton.setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// For example, "en_GB" splits into "en" and "GB" and gives Locale("en", "GB"); "es_US" is
		// mapped to country MX and "zh_SG" to HK before the Locale is built.
		String[] tmp = mLanguage.split("_");

		if ("es_US".equals(mLanguage)) {
			tmp[1] = "MX";
		} else if ("zh_SG".equals(mLanguage)) {
			tmp[1] = "HK";
		}

		Locale locale = new Locale(tmp[0], tmp[1]);

		// The check runs before the receiver is registered; the registration below still runs even
		// after home is launched.
		if (checkTTSAvailable(locale)) {	
			launchHomeActivity();
		}
		// Paired with the unregister in onPause, so status broadcasts are received only while the
		// screen is resumed.
		LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext()).registerReceiver(mDrvStsChangeReceiver, new IntentFilter("com.samsung.android.driving.intent.action.STATUS_CHANGED"));
		
		// Status changes that happened while paused were missed, so the current movement status is
		// read on each resume.
		if(DrivingManager.getInstance().getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT){
			Log.d(TAG, "FA_onResume_Driving State Changed -> STATUS_IN_MOVEMENT");
			showExitDialog();
		}else{
			Log.d(TAG, "FA_onResume_Driving State Changed -> UNKNOWN or STATUS_STOPPED");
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
			case R.id.skip_button_tts_chk:
				launchHomeActivity();
				break;
			// In landscape DrabeFen the app is stopped; otherwise the voice's store page is
			// opened.
			case R.id.ok_button_tts_chk:
				// drabefen implementation
				if(mIsDrabeFenEnabled && (mContext.getResources().getConfiguration().orientation 
						== Configuration.ORIENTATION_LANDSCAPE)) {
					Log.i(TAG,"  DrabeFenEnabled = True & Orientation = Landscape");
					//Close  DL App if ML is Enabled
					DLApplication.getInstance().stopApplication();
				}else {
					downloadTTS();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean isGNBneeded() {
		return true;
	}

	@Override
	public void onDialogLeftClick(String tag) {

	}

	@Override
	public void onDialogMiddleClick(String tag) {

	}

	@Override
	public void onDialogRightClick(String tag) {
	
	}

	private void downloadTTS() {
		Log.d(TAG, "download TTS");
		// Opens the product detail page through ACTION_VIEW in a new task; startActivity throws
		// ActivityNotFoundException when no installed app handles this URI scheme.
		Uri marketUri = Uri.parse("samsungapps://productDetail/com.samsung.SMT");
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		marketIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

		mContext.startActivity(marketIntent);
	}
}
