/*
 * A first-access screen with a single accept button. Tapping accept starts car-mode initialization
 * and sets the wake-up command setting to false. It then moves on: full builds go to the wake-up
 * command screen, while lite builds mark initial setup complete and go straight to the landing
 * page. Lite builds also hide the GPS and Wi-Fi status texts.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.global.InitCarmode;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.CarmodeLiteUtils;
import com.sec.android.automotive.drivelink.utils.Log;

public class FAAPKInstallationPermission extends FirstAccessUI implements View.OnClickListener {

    /**
     * Filled in onCreate and used by launchNextScreen to persist the setup-complete flag.
     */
    private SettingsManager mSettingsManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_access_apk_permission_activity);
        mSettingsManager = SettingsManager.getInstance();
        Button acceptButton = (Button) findViewById(R.id.btn_accept);

        TextView gps_check_text = (TextView) findViewById(R.id.tv_gps_status);
        TextView wifi_check_text = (TextView) findViewById(R.id.tv_wifi_status);
        // Lite builds hide both status lines, since the visibility is set from the same flag that
        // later skips the wake-up screen.
        if(CarmodeLiteUtils.isLiteVersionSupported()){
            gps_check_text.setVisibility(View.GONE);
            wifi_check_text.setVisibility(View.GONE);
        } else {
            gps_check_text.setVisibility(View.VISIBLE);
            wifi_check_text.setVisibility(View.VISIBLE);
        }
        acceptButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_accept)
        {
            Log.i(TAG, "install remote & voice apk");

            // Initialization starts before the next screen launches, so it runs whichever branch
            // launchNextScreen takes.
            InitCarmode.getInstance().startInitialization();

            // Goes through the inherited mSettingsMgr, not the mSettingsManager field of this
            // class.
            mSettingsMgr.setupWakepCommand(false);

            launchNextScreen();
        }
    }

    private void launchNextScreen() {
        // Only lite builds reach the landing page directly. Full builds leave the setup-complete
        // flag to a later screen.
        if(!CarmodeLiteUtils.isLiteVersionSupported()){
            Log.v(TAG, "Not a car mode lite version so calling wakeup command screen");
            Intent wakeUpCmdIntent = new Intent(getApplicationContext(), FAWakeupCmdActivity.class);
            startActivity(wakeUpCmdIntent);
        } else {
            Log.v(TAG, "Car mode lite version, so calling Landing screen");
            // The flag is persisted before the landing page starts, because lite builds skip the
            // wake-up screen that would otherwise follow.
            mSettingsManager.getPersistenceHelper().setInitialSetupCompletedStatus(true);
            Intent initSetUpIntent = new Intent(getApplicationContext(), LandingPageActivity.class);
            startActivity(initSetUpIntent);
        }
    }


}
