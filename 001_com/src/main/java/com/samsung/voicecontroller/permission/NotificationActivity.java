/*
 * Invisible, title-less activity that reacts to one intent action. It opens this app's page in the
 * system application settings, closes open system dialogs and cancels notification id 0. For any
 * other action, including none, it finishes at once without doing anything.
 */
package com.samsung.voicecontroller.permission;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.samsung.android.util.SemLog;

public class NotificationActivity extends Activity {
	private static final String TAG ="NotificationActivity ";
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before any content is set, which holds here because the activity never
        // sets content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        String action = getIntent().getAction();

        // Calling equalsIgnoreCase on the literal means a null action simply fails the match
        // instead of throwing.
        if ("com.samsung.android.svoice.SETTING_NOTIFICATION".equalsIgnoreCase(action)) {
            SemLog.d(TAG,"com.samsung.android.svoice.SETTING_NOTIFICATION");
            Intent in = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");        
            // The settings screen is started from the application context rather than from an
            // Activity, and Android requires FLAG_ACTIVITY_NEW_TASK for that.
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            in.addCategory(Intent.CATEGORY_DEFAULT); 
            in.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
			
            Intent sdintent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            getApplicationContext().startActivity(in);
	        getApplicationContext().sendBroadcast(sdintent);
	        
            NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
	        if(nm != null) {
	        	// Only removes a notification posted with id 0 and a null tag.
	        	nm.cancel(0);
	        }	        	        	        
        }
		// Runs on every path, so the activity never shows a screen of its own.
		finish();
	}
}
