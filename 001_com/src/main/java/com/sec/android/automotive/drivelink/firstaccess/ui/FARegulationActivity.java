package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.firstaccess.HomeFirstFlowManager;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Terms of use of the newer first access: next is enabled once the terms are ticked, agreeing
 * stores the agreement and goes on to the app installation permission.
 */
public class FARegulationActivity extends FirstAccessUI {

    private static final String TAG = FARegulationActivity.class.getSimpleName();

    private CheckBox mAgreeCheckBox;
    private Button mNextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.fa_regulation_activity);
        HomeFirstFlowManager.setContext(this);

        TextView body = (TextView) findViewById(R.id.fa_regulation_body);
        body.setText(Html.fromHtml(mSettingsMgr.setFileName()));

        mAgreeCheckBox = (CheckBox) findViewById(R.id.fa_regulation_agree);
        mNextButton = (Button) findViewById(R.id.fa_regulation_next);
        mAgreeCheckBox.setChecked(HomeFirstFlowManager.getUserRegulationAgreement());
        mNextButton.setEnabled(mAgreeCheckBox.isChecked());
        mAgreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mNextButton.setEnabled(isChecked);
            }
        });
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "terms agreed");
                HomeFirstFlowManager.setUserRegulationAgreement(true);
                startActivity(new Intent(getApplicationContext(), FAAPKInstallationPermission.class));
            }
        });
    }
}
