package com.sec.android.automotive.drivelink.firstaccess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.global.InitCarmode;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.settings.BaseFirstAccessActivity;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Last step of the first access: the guide to the home screen. Done marks the guide seen (so the
 * first access does not run again), applies car mode's system changes and opens home, which lets
 * out the notifications that waited during the first access.
 */
public class TutorialGuideActivity01 extends BaseFirstAccessActivity {

    private static final String TAG = TutorialGuideActivity01.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.activity_tutorial_guide_01);
        HomeFirstFlowManager.setContext(this);

        LinearLayout doneButton = (LinearLayout) findViewById(R.id.layoutBasicSettingsNextBtn);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "guide done");
                HomeFirstFlowManager.setUserTouringGuideDone();
                SettingsManager.getInstance().getPersistenceHelper().setInitialSetupCompletedStatus(true);
                InitCarmode.getInstance().initializeAfterSetupWizard();
                startActivity(new Intent(TutorialGuideActivity01.this, HomeActivity.class));
                finish();
            }
        });
    }
}
