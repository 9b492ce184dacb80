/*
 * Shows the update prompt and routes its two choices: the update button opens the download
 * progress screen and closes this prompt, while the later layout only closes it.
 */
package com.sec.android.automotive.drivelink.update;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseActivity;
import com.sec.android.automotive.drivelink.utils.Log;

public class UpdateActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "[UpdateActivity]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_default);

        Button btn_update = (Button) findViewById(R.id.bt_update);
        btn_update.setOnClickListener(this);
        LinearLayout layoutLater = (LinearLayout) findViewById(R.id.layoutBasicSettingsNextBtn);
        layoutLater.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both views share this listener, so the clicked view's id picks the branch; any other id
        // is ignored.
        if (v.getId() == R.id.bt_update) {
            Log.w(TAG, "Update now Selected!");

            Intent i = new Intent(this, UpdateProgressActivity.class);
            startActivity(i);
            // Finishing here means the prompt is not left beneath the progress screen once the
            // update starts.
            finish();
        } else if (v.getId() == R.id.layoutBasicSettingsNextBtn) {
            Log.w(TAG, "Update later Selected!");
            finish();
        }

    }
}
