/*
 * Invisible activity launched by the permission notification's Settings button. For that action it
 * opens this app's details page in system Settings, closes open system dialogs such as the
 * notification shade, and cancels the notification with id 0; any other launch just finishes. It
 * always finishes inside onCreate, so it never shows a window.
 */
package com.samsung.android.svoice.permission;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;

public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();

        // The action is compared case-insensitively; a null action goes straight to finish.
        if (intent.getAction() != null
                && "com.samsung.android.svoice.SETTING_NOTIFICATION".equalsIgnoreCase(intent.getAction())) {
            Log.d("NotificationActivity ", "com.samsung.android.svoice.SETTING_NOTIFICATION");
            Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            settingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
            settingsIntent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
            Intent closeDialogsIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            // The application context is used with FLAG_ACTIVITY_NEW_TASK, so Settings opens in
            // its own task and is unaffected when this activity finishes.
            getApplicationContext().startActivity(settingsIntent);
            getApplicationContext().sendBroadcast(closeDialogsIntent);

            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(
                    Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // Id 0 is the id PermissionRequestPage posts with, so this removes that
                // notification.
                notificationManager.cancel(0);
            }
        }
        finish();
    }

}
