/*
 * Logs its creation and calls finish() at once without setting a content view, so launching it
 * leaves no screen of its own.
 */
package com.sec.android.automotive.drivelink.firstaccess;

import android.app.Activity;
import android.os.Bundle;

import com.sec.android.automotive.drivelink.utils.Log;

public class OngoingNotiActivity extends Activity{
	public static final String TAG = "OngoingNotiActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate()");
        finish(); //close this activity
    }
}
