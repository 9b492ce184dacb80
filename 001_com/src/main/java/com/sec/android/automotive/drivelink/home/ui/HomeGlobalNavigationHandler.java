/*
 * Maps the three global navigation bar buttons to home actions. The first logs the tap and opens
 * the notification screen, the second logs it and opens the voice screen, and the third hands off
 * to HomeActivity's home-button handling.
 */
package com.sec.android.automotive.drivelink.home.ui;

import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.GlobalNavigationBar.IGlobalNaviListener;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.notification.ui.NotificationActivity;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.voice.ui.VoiceDetailactivity;

public class HomeGlobalNavigationHandler implements IGlobalNaviListener {

	private Context mContext = null;
	private HomeActivity mHomeActivity;

	public HomeGlobalNavigationHandler(HomeActivity homeActivity) {
		mContext = DLApplication.getInstance().getApplicationContext();
		mHomeActivity = homeActivity;
	}

	@Override
	public void onNavButton1Click() {
		Logging.getInstance();
		Logging.insertLog("CM30", "Notification", 0);

		// Started from HomeActivity, with an extra that tells the notification screen it was
		// opened from home.
		Intent notificationIntent = new Intent(mHomeActivity, NotificationActivity.class);
		notificationIntent.putExtra("activity_launched_from_homeactivity", true);
		mHomeActivity.startActivity(notificationIntent);

	}

	@Override
	public void onNavButton2Click() {
		Logging.getInstance();
		Logging.insertLog("CM30", "Voice", 0);

		// Unlike button 1, this starts the screen from the application context, not from the
		// activity.
		Intent voiceIntent = VoiceDetailactivity.getVoiceIntent(mContext);
		mContext.startActivity(voiceIntent);
	}

	@Override
	public void onNavButton3Click() {
		mHomeActivity.homeButtonClicked();
	}
}
