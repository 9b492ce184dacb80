package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.firstaccess.backend.LandingPageTipsHelper;
import com.sec.android.automotive.drivelink.firstaccess.backend.Tip;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Shown when the first access is done: one tip about car mode (its action opens the screen it
 * tells of; closing it keeps it from coming again), then start goes home.
 */
public class LandingPageActivity extends FirstAccessUI {

    private static final String TAG = LandingPageActivity.class.getSimpleName();

    private Tip mTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.landing_page_activity);

        final View tipLayout = findViewById(R.id.landing_tip_layout);
        mTip = LandingPageTipsHelper.getTip();
        if (mTip == null) {
            tipLayout.setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.landing_tip_text)).setText(mTip.mContentText);
            Button action = (Button) findViewById(R.id.landing_tip_action);
            if (mTip.mIntent == null || mTip.mActionText == 0) {
                action.setVisibility(View.GONE);
            } else {
                action.setText(mTip.mActionText);
                action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(mTip.mIntent);
                    }
                });
            }
            findViewById(R.id.landing_tip_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LandingPageTipsHelper.removeTip(mTip.index);
                    tipLayout.setVisibility(View.GONE);
                }
            });
        }

        findViewById(R.id.landing_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchHomeActivity();
            }
        });
    }
}
