/*
 * Handles a notification's settings action. When started with that action, the activity opens the
 * system app-details settings page for this package, closes open system dialogs and cancels the
 * notification with id 0. For any other action it does nothing. It finishes at once in both cases,
 * so it shows no screen of its own.
 */
package com.samsung.vsf.permission;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.samsung.android.util.SemLog;

public class NotificationActivity extends Activity{

	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);

		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 
		String SETTING = "com.samsung.android.svoice.SETTING_NOTIFICATION";

	        String actioniintent = getIntent().getAction();

	        if (SETTING.equalsIgnoreCase(actioniintent)) {
	        	 SemLog.d("NotificationActivity ",SETTING);

	        	Intent settingintent = new Intent(
						"android.settings.APPLICATION_DETAILS_SETTINGS");
					// NEW_TASK is needed because the intent is started from the application
					// context rather than from this activity.
					settingintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					settingintent.addCategory(Intent.CATEGORY_DEFAULT);
					settingintent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
					
					Intent intent = new Intent( Intent.ACTION_CLOSE_SYSTEM_DIALOGS );
					
					getApplicationContext().startActivity(settingintent);
					getApplicationContext().sendBroadcast(intent);
					// Remove the notification
					NotificationManager notMan=(NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
					if (notMan != null) {
						notMan.cancel(0);
					}
	        }
			finish();
	}



}
