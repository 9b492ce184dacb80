/*
 * On its broadcast, rebuilds the app's locale from the display-locale setting. It applies that
 * locale as the JVM default and to the application context's resources.
 */
package com.sec.android.automotive.drivelink.home.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

import java.util.Locale;

public class HomeLanguageChangedReceiver extends BroadcastReceiver {
    private static final String TAG = HomeLanguageChangedReceiver.class.getSimpleName();

    private Context mContext = null;
    private HomeActivity mHomeActivity;

    public HomeLanguageChangedReceiver(HomeActivity homeActivity) {
        mContext = DLApplication.getInstance().getApplicationContext();
        mHomeActivity = homeActivity;
    }
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String languageInfo = SettingsManager.getInstance().getCurrentDisplayLocale();
			// Expects language_country, so "en_US" gives Locale("en", "US"). A value without an
			// underscore makes the read of index 1 throw, and that error, like a null setting, is
			// caught and logged below.
			String[] languageTitlesParts = languageInfo.split("_");

		    Locale locale = new Locale(languageTitlesParts[0], languageTitlesParts[1] );
		    Configuration config = new Configuration();
		    config.locale = locale;
		    Locale.setDefault(locale);
		    mContext.getResources().updateConfiguration(config,
		            mContext.getResources().getDisplayMetrics());
		} catch (Exception e) {
			DLApplication.exceptionLogger(TAG,e);
		}
	}
}
