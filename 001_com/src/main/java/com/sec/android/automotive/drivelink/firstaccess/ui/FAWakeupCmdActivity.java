package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Last setup step of the newer first access: the user turns the voice wake-up command on or
 * skips it. Either way the setup is complete and the landing page opens.
 */
public class FAWakeupCmdActivity extends FirstAccessUI implements View.OnClickListener {

    private static final String TAG = FAWakeupCmdActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.fa_wakeup_cmd_activity);
        ((Button) findViewById(R.id.fa_wakeup_turn_on)).setOnClickListener(this);
        ((Button) findViewById(R.id.fa_wakeup_skip)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        boolean turnOn = view.getId() == R.id.fa_wakeup_turn_on;
        Log.d(TAG, "wake-up command " + turnOn);
        mSettingsMgr.setupWakepCommand(turnOn);
        mSettingsMgr.getPersistenceHelper().setInitialSetupCompletedStatus(true);
        startActivity(new Intent(getApplicationContext(), LandingPageActivity.class));
        finish();
    }
}
