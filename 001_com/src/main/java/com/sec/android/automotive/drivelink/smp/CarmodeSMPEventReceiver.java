/*
 * Dispatches on the intent action. A package-replaced broadcast is passed on to Smp.appUpdated.
 * SMP push-registration results, SMP init results and SMP marketing events are only read and
 * logged. Results are split on the boolean extra is_success, which defaults to false, so a missing
 * extra takes the failure branch. Any other action is ignored.
 */
package com.sec.android.automotive.drivelink.smp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.samsung.android.sdk.smp.Smp;

public class CarmodeSMPEventReceiver extends BroadcastReceiver {
    private static final String TAG = CarmodeSMPEventReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every branch puts the constant on the left of equals, so an intent with no action
        // matches nothing and falls through without an exception.
        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            Log.d(TAG, "app update");
            Smp.appUpdated(context);
        } else if ("com.samsung.android.sdk.smp.pushRegistrationResult".equals(intent.getAction())) {
            // On success, only the push type reaches the log.
            if (intent.getBooleanExtra("is_success", false)) {
                String pushType = intent.getStringExtra("push_type");
                String pushToken = intent.getStringExtra("push_token");
                Log.d(TAG, "push registration success");
                Log.d(TAG, "push type : " + pushType);
            } else {
                String pushType = intent.getStringExtra("push_type");
                String errorCode = intent.getStringExtra("error_code");
                String errorMessage = intent.getStringExtra("error_message");
                Log.d(TAG, "push registration fail : " + pushType);
                Log.d(TAG, "error code : " + errorCode +
                        ", error message : " + errorMessage);
            }
        } else if ("com.samsung.android.sdk.smp.smpInitializeResult".equals(intent.getAction())) {
            if (intent.getBooleanExtra("is_success", false)) {
                Log.d(TAG, "smp init success");
            } else {
                String errorCode = intent.getStringExtra("error_code");
                String errorMessage = intent.getStringExtra("error_message");
                Log.d(TAG, "smp init fail");
                Log.d(TAG, "error code : " + errorCode +
                        ", error message : " + errorMessage);
            }
        } else if ("com.samsung.android.sdk.smp.smpEvent".equals(intent.getAction())) {
            Log.d(TAG, "smp marketing event action");
            // The event extra selects one of three sub-cases: display, click or clear. Any other
            // or missing event value produces only the log line above.
            String event = intent.getStringExtra("event");
            if ("display".equals(event)) {
                String marketingType = intent.getStringExtra("type");
                String mid = intent.getStringExtra("mid");
                boolean initialDisplay = intent.getBooleanExtra("initial_display", false);
                // On display the link extra is read as a string array, while the click branch
                // reads the same key as a single string.
                String[] link = intent.getStringArrayExtra("link");
                // Display logging is split by the type extra into notification and popup; any
                // other type logs nothing more.
                if ("noti".equals(marketingType)) {
                    String notiTitle = intent.getStringExtra("noti_title");
                    Log.d(TAG, "smp notification displayed");
                } else if ("popup".equals(marketingType)) {
                    Log.d(TAG, "smp popup displayed");
                }
            } else if ("click".equals(event)) {
                String marketingType = intent.getStringExtra("type");
                String mid = intent.getStringExtra("mid");
                String link = intent.getStringExtra("link");
                Log.d(TAG, "smp marketing clicked");
            } else if ("clear".equals(event)) {
                String marketingType = intent.getStringExtra("type");
                String mid = intent.getStringExtra("mid");
                Log.d(TAG, "smp marketing cleared");
            }
        }
    }
}
