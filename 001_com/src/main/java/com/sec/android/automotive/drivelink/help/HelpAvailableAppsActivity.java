/*
 * Activity that shows help for the available apps. onCreate inflates a layout holding a container
 * and puts a fresh HelpAvailableAppsRecFragment into it in one committed transaction. The
 * back-button handler hands off to the standard back handling.
 */
package com.sec.android.automotive.drivelink.help;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.utils.Log;

public class HelpAvailableAppsActivity extends AppCompatActivity {
    private static final String TAG = HelpAvailableAppsActivity.class.getSimpleName() + "_LOG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, " Inside onCreate ");

        setContentView(R.layout.help_available_apps_activity);

        // A new fragment is made on every onCreate, recreation included. replace swaps out any
        // fragment already in the container.
        HelpAvailableAppsRecFragment lHelpAvailAppsFragment = new HelpAvailableAppsRecFragment();
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.empty_fragment, lHelpAvailAppsFragment);

        fragmentTransaction.commit();

    }

    /**
     * It is public and takes one View, the signature a layout onClick attribute needs. It only
     * runs the normal back behaviour.
     */
    public void onBackBtnPressed(View view) {
        Log.d(TAG, "onBackBtnPressed");
        super.onBackPressed();
    }
    
}
