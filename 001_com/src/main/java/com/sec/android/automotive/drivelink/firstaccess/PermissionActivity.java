/*
 * Entry gate that runs before the disclaimer screen. onCreate applies the voice locale, starts the
 * remote car mode check service and QuickMenuAccessService, and marks the car app as running.
 * onResume asks for permissions on first run, moves to DisclaimerActivity once all are granted,
 * and otherwise either asks again or shows a settings dialog that lists the denied permissions. A
 * denial in the request result, a Cancel press or the back key asks the application to terminate.
 * The activity finishes in each of these cases.
 */
package com.sec.android.automotive.drivelink.firstaccess;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.sample.settings.SampleAppSettings;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLPermissionManager;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.common.util.DLSettings;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.logging.ILogger;
import com.belviren.core.internal.settings.Settings;

import java.util.ArrayList;
import java.util.Locale;

public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
	private static final String TAG = PermissionActivity.class.getSimpleName();
	/**
	 * The logger is tagged with SampleAppSettings, not this class.
	 */
	private static ILogger log = CoreManager.logger(SampleAppSettings.class);

	/**
	 * Holds the settings dialog so a later resume or onDestroy can dismiss it.
	 */
	AlertDialog alert = null;
    /**
     * Locale this activity last applied. It stays null until the first updateLocale call that gets
     * past the null checks.
     */
    private String mActivityLocale = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate and setContentView, with false, so it never finishes or
        // restarts the activity that is being created.
        updateLocale(false);
		super.onCreate(savedInstanceState);

		final Intent mintent = new Intent();
		mintent.setComponent(new ComponentName("com.sec.android.app.automotive.carmoderemote","com.sec.android.app.automotive.carmoderemote.DeathCheckService"));
		this.startService(mintent);
		Log.e(TAG, "Start service for remote car mode");

		BaseSharedPreferences.getInstance(getApplicationContext()).put("PREF_CAR_APP_RUNNING", true);
		Log.e(TAG, "PREF_CAR_APP_RUNNING is set to true");

		setContentView(R.layout.activity_permission);
		Intent service = new Intent(this,QuickMenuAccessService.class);
		// This service is stopped in onDestroy only when car_mode_on reads 0.
		startService(service);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

    @Override
    protected void onRestart() {
        super.onRestart();
        // Passes true, so a locale that changed while the activity was stopped finishes it and
        // starts it again.
        updateLocale(true);
    }

	@Override
	protected void onResume() {
		super.onResume();
		// First run: the flag is set right after the request, before any result arrives, so later
		// resumes fall through to the checks below.
		if (!BaseSharedPreferences.getInstance(getApplicationContext()).getValue(
				"PREF_INIT_PERMISSION", false)) {
			DLPermissionManager.getInstance().requestPermission(this);

			BaseSharedPreferences.getInstance(getApplicationContext()).put
					("PREF_INIT_PERMISSION", true);

		} else if (DLPermissionManager.getInstance().hasPermissions(this)) {
			// Move activity
			Intent intent = new Intent();
			intent.setClass(this, DisclaimerActivity.class);
			startActivity(intent);
			this.finish();
		} else {
			// When checkShouldShowRequest returns false, the dialog is shown instead of a request.
			// Any dialog left from an earlier resume is dismissed first so that only one is shown.
			if(!DLPermissionManager.getInstance().checkShouldShowRequest(this)){
				if(alert != null){
					alert.dismiss();
				}
				showDialog();
			} else {
				DLPermissionManager.getInstance().requestPermission(this);
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (alert != null) {
			alert.dismiss();
			alert = null;
		}
		// The quick menu service is left running when car_mode_on is nonzero.
		if(DLSettings.getInt(this.getApplicationContext(),"car_mode_on") == 0) {
			Intent service = new Intent(this, QuickMenuAccessService.class);
			if(service != null) {
				stopService(service);
			}
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		Log.w(TAG, " onBackPressed terminate");
		DLApplication.getInstance().terminatePermission();
		this.finish();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		boolean closeApp = false;

		// An interrupted request delivers no results. onResume checks the permissions again.
		if (grantResults.length == 0) {
			return;
		}

		// Any single denial closes the app.
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
				closeApp = true;
			}
		}

		// For example, results {GRANTED, DENIED} set closeApp and terminate the app; {GRANTED,
		// GRANTED} open the disclaimer.
		if (closeApp) {
			Log.w(TAG, " onRequestPermissionsResult closeApp");
			DLApplication.getInstance().terminatePermission();
		}	else {
			// Move activity
			Intent intent = new Intent();
			intent.setClass(this, DisclaimerActivity.class);
			startActivity(intent);

		}
		// Finishes in both branches, after asking the app to terminate or after opening the
		// disclaimer.
		this.finish();
	}

	/**
	 * Builds the header line and then one line for each denied permission, with its icon in front
	 * of its text. The loop runs over the icon list, so the string list must be at least as long.
	 * For two denied permissions, the result is the header, a blank line, then two icon lines.
	 */
	private CharSequence getDialogMessagePermission() {
		ArrayList<String> deniedStringList = DLPermissionManager.getInstance().getDeniedStringList();
		ArrayList<Drawable> deniedIconList = DLPermissionManager.getInstance().getDeniedIconList();

		CharSequence textMessage = new SpannableString(
				getResources().getString(
						R.string.permission_request, getResources().getString(R.string.app_name))+"\n");

		for (int i = 0; i < deniedIconList.size(); i++) {
			Drawable icon = deniedIconList.get(i);
			// An ImageSpan draws its drawable at the drawable's bounds, so the bounds are set to
			// its intrinsic size first.
			icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());

			SpannableString sb = new SpannableString("  " + deniedStringList.get(i));
			ImageSpan imageSpan = new ImageSpan(icon, ImageSpan.ALIGN_BASELINE);
			// The span covers only the first of the two leading spaces, so the icon replaces it
			// and one space stays before the text.
			sb.setSpan(imageSpan, 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

			textMessage = TextUtils.concat(textMessage, "\n", sb);
		}

		return textMessage;
	}

	/**
	 * The dialog cannot be cancelled, so the back key is handled by the key listener on ACTION_UP.
	 * Settings opens permission management and keeps this activity, so onResume checks the
	 * permissions again on return.
	 */
	private void showDialog() {
		AlertDialog.Builder exitdlg;
		exitdlg = new AlertDialog.Builder(this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

		exitdlg.setMessage(getDialogMessagePermission()).setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					Log.w(TAG, " KEYCODE_BACK closeApp");
					DLApplication.getInstance().terminatePermission();
					PermissionActivity.this.finish();
					return true;
				}
				return false;
			}
		})
				.setCancelable(false)
				.setPositiveButton(getString(R.string.action_settings),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
												 int id) {
								DLPermissionManager.getInstance().startManagePermissionsActivity(PermissionActivity.this);
							}

						})
				.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												 int id) {
								Log.w(TAG, " setNegativeButton closeApp");
								DLApplication.getInstance().terminatePermission();
								PermissionActivity.this.finish();
							}
						});

		alert = exitdlg.create();
		alert.show();
	}


	/**
	 * Makes the given locale the default and applies it to the application resources.
	 */
	public static Locale updateVoiceLocale(final Locale locale) {

		Configuration config = new Configuration();
		config.locale = locale;
		Locale.setDefault(config.locale);
		log.debug("[VACSample] languageUpdateConfiguration : " + locale + "config.locale" + config.locale);
		Log.d("Language", "setVoiceLocale - locale :" + locale
				+ ",  config.locale :" + config.locale);
		// A new Configuration does not carry the current font scale, so it is copied to keep text
		// size unchanged by the update.
		config.fontScale = DLApplication.getInstance().getResources().getConfiguration().fontScale;
		DLApplication.getInstance().getResources().updateConfiguration(config, DLApplication.getInstance().getResources().getDisplayMetrics());

		return config.locale;

	}

	public void updateLocale(boolean isRecreate) {
		Log.d(TAG, "updateLocale start");
		Configuration config = getResources().getConfiguration();
		Locale locale = DLAppUiUpdater.getInstance().getVoiceLocale();

		// A null voice locale leaves everything unchanged, including carmode_language.
		if (locale == null) {
			Log.d(TAG, getClass().getSimpleName() + " : updateLocale - Canceled, voice sitting disabled");
		} else if (config == null) {
			Log.d(TAG, getClass().getSimpleName() + " : updateLocale - Canceled");
		} else {
			// The v_ES voice locale is applied as Spanish for the US. Locale upper-cases the
			// country, so its string is es_US.
			if(locale.toString().equals("v_ES")){
				locale = new Locale("es", "us");
			}

			// carmode_language is rewritten on every call that gets this far, whether or not the
			// locale changes.
			String language = Settings.getString("language", "en-US");
			String langToChange = convertToBargeinISOLanguage(language);
			DLSettings.putString(getApplicationContext(), "carmode_language", langToChange);

			String voiceLocale = locale.toString();
			String ConfigLocale = config.locale.toString();
			if (mActivityLocale == null) {
				Log.d(TAG, getClass().getSimpleName() + " : updateLocale - initActivityCurLocale : " + config.locale);
				mActivityLocale = config.locale.toString();
			}
			// An update is applied when the voice locale differs from the remembered locale or
			// from the current configuration. For example, voice es_US with configuration en_US
			// triggers it.
			if (!voiceLocale.equals(mActivityLocale) || !voiceLocale.equals(ConfigLocale)) {
				Log.d(TAG, getClass().getSimpleName() + " : updateLocale - curLocale : " + mActivityLocale + " -> voiceLocale :" + voiceLocale);
				mActivityLocale = voiceLocale;

				SampleAppSettings.updateVoiceLocale(locale);

				if(isRecreate){
					Log.d(TAG, getClass().getSimpleName() + " : updateLocale - reCreateActivity");
					// Restarts the activity with the intent that started it.
					Intent intent = getIntent();
					finish();
					IntegratedFlowManager.startInternalActivity(this, intent);
				}
			}
		}
	}

	/**
	 * Maps v-es-LA and v-es-NA to es-US and returns any other value unchanged, so en-US stays
	 * en-US. A null argument throws NullPointerException.
	 */
	public static String convertToBargeinISOLanguage(String belvirenLanguage) {

		if (belvirenLanguage.equals("v-es-LA")) {
			belvirenLanguage = "es-US";
		} else if (belvirenLanguage.equals("v-es-NA")) {
			belvirenLanguage = "es-US";
		}

		return belvirenLanguage;
	}
}
