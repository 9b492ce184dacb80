/*
 * Runs as a short-lived screen that reacts to the intent it is started or re-delivered with.
 * onCreate and onNewIntent both pass that intent to terminate. terminate stops the whole
 * application through DLApplication only for the matching terminate action, then finishes the
 * activity. The global navigation button bar is turned off for this screen.
 */
package com.sec.android.automotive.drivelink.global;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import android.content.Intent;
import android.os.Bundle;

import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Finishes itself and stops the application when started with the DrabeFen terminate action.
 */
public class MLTerminationActivity extends BaseActivity {

    public static final String TAG = MLTerminationActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_widget_screen);
        Log.i(TAG, "onCreate:");
        terminate(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent:");
        terminate(intent);
    }

    /**
     * A null intent returns before finish() is reached. Any non-null intent finishes the activity.
     * The action check ignores case, so an action differing only in letter case still stops the
     * application.
     */
    private void terminate(Intent intent) {
        if (intent == null)
            return;

        if ("com.drabefen.android.app.TERMINATE".equalsIgnoreCase(intent.getAction())) {
            Log.w(TAG, "Terminate:");
            DLApplication.getInstance().stopApplication(false);
        }
        finish();
    }

    @Override
    public boolean isGNBneeded() {
        return false;
    }

    @Override
    public int getGlobalNaviButtonDetails(int position) {
        return 0;
    }

}
