/*
 * Settings screen for the call reject auto-reply. A master switch turns the feature on or off, and
 * a row shows the current message and opens CallRejectBottomSheetDialogFragment to edit it.
 * updateEnableState persists the switch state through SettingsManager and also dims and disables
 * the row when the feature is off. The row's text is reloaded from SettingsManager on every window
 * focus change, which is how a message saved in the bottom sheet appears once the sheet closes.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.databinding.ActivityCallRejectMsgBinding;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

public class CallRejectMsgActivity extends AppCompatActivity {
    private static final String TAG = "[CallRejectMsgActivity]";
    /**
     * Data-binding object for activity_call_reject_msg; each view is reached through it.
     */
    ActivityCallRejectMsgBinding binding;

    private SettingsManager mSettingsManager;
    private CallRejectBottomSheetDialogFragment fragment;
    /**
     * Elapsed-realtime timestamp of the last accepted row tap, used by showDialog to ignore repeat
     * taps.
     */
    private long mLastClickTimeOnMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_call_reject_msg);
        binding.header.settingsHeaderViewTitle.setText(R.string.setting_reject_message);
        mSettingsManager = SettingsManager.getInstance();
        binding.callDeclineTextLayout.title.setText(R.string.auto_reply_message_title);
        binding.callDeclineTextLayout.subtitle.setText(mSettingsManager.getAutoReplyText());
        binding.callDeclineTextLayout.subtitle.setTextColor(getColor(R.color.dl_detail_common_text));
        binding.masterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SALogging.sendSALog("819", 8052,
                        "Settings_Status of call reject message");
                // Each switch change is both persisted and reflected in the row through
                // updateEnableState.
                updateEnableState(isChecked);
            }
        });

        // The starting state comes from the persisted setting. If it differs from the switch's
        // current state, setChecked inside updateEnableState fires the listener above, which also
        // logs the switch event.
        updateEnableState(mSettingsManager.getPersistenceHelper().isAutoReplyEnabled());

    }

    private void updateEnableState(boolean enabled) {

        // Calling this from the listener does not loop, because setChecked only notifies listeners
        // when the checked state actually changes.
        binding.masterSwitch.setChecked(enabled);
        // The enable flag is written on every call, including the one made during onCreate.
        mSettingsManager.setAutoReplySettings(enabled);

        if (enabled) {
            binding.callDeclineTextLayout.title.setAlpha(1.0f);
            binding.callDeclineTextLayout.subtitle.setAlpha(1.0f);
            binding.callDeclineTextLayout.rowsummary.setClickable(true);
            binding.callDeclineTextLayout.rowsummary.setEnabled(true);

        } else {


            // While the feature is off, the title and message are dimmed to 40% and the row
            // ignores taps, so the editor cannot be opened.
            binding.callDeclineTextLayout.title.setAlpha(0.40f);
            binding.callDeclineTextLayout.subtitle.setAlpha(0.40f);
            binding.callDeclineTextLayout.rowsummary.setClickable(false);
            binding.callDeclineTextLayout.rowsummary.setEnabled(false);
        }


    }


    public void onRowItemClicked(View view) {

        SALogging.sendSALog("819", 8057, "Settings_Edit call reject message");
        showDialog();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The bottom sheet takes window focus and gives it back when it closes, so this refresh
        // picks up text saved in the sheet.
        binding.callDeclineTextLayout.subtitle.setText(mSettingsManager.getAutoReplyText());
    }

    @Override
    protected void onResume() {
        super.onResume();
        SALogging.sendSAViewLog("819", "Call reject message");

    }

    private void showDialog(){
        Log.d(TAG, "showDialog()");
        fragment = new CallRejectBottomSheetDialogFragment();
        // Back presses and touches outside the sheet do not close it, so only its own buttons
        // dismiss it.
        fragment.setCancelable(false);
        // User mis-taps shouldn't open the view twice or more.
        if (SystemClock.elapsedRealtime() - mLastClickTimeOnMsg < 500L) {
            return;
        }
        mLastClickTimeOnMsg = SystemClock.elapsedRealtime();
        fragment.show(getSupportFragmentManager(), "dialog");
    }

    public void onBackBtnPressed(View v) {
        Log.d(TAG, "onBackBtnPressed");
        // The activity is closed through the normal back handling before the navigation event is
        // logged.
        super.onBackPressed();
        SALogging.sendSALog("819", 8000, "Navigate up");

    }
}
