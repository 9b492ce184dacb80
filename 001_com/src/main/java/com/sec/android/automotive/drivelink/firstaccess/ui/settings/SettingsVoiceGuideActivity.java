/*
 * Settings screen with two voice guide toggles, phone dialing and message read-out, both backed by
 * VoiceGuidePref. onCreate fills the header, icons and titles and sets each switch from the stored
 * value. onRowItemClicked, wired to the rows, flips the stored value and its switch together, so
 * the two stay in sync.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.databinding.ActivitySettingsVoiceGuideBinding;
import com.sec.android.automotive.drivelink.preferences.VoiceGuidePref;
import com.sec.android.automotive.drivelink.utils.Log;

public class SettingsVoiceGuideActivity extends AppCompatActivity {
    private static final String TAG = "[SettingsVoiceGuideActivity]";
    ActivitySettingsVoiceGuideBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_voice_guide);

        binding.header.settingsHeaderViewTitle.setText(R.string.voice_guide);
        binding.autoOpenSubHeader.settingsHeaderViewTitle.setText(R.string.settings_message_read_out_title);

        binding.voiceGuideCardview.phoneMenu.appIcon.setImageResource(R.drawable.settings_voiceguide_phone);
        binding.voiceGuideCardview.phoneMenu.title.setText(R.string.tap_to_dial);
        binding.voiceGuideCardview.phoneMenu.switchView.setChecked(VoiceGuidePref.getVoiceGuideStatusforPhone());

        binding.voiceGuideCardview.messageMenu.appIcon.setImageResource(R.drawable.settings_voiceguide_message);
        binding.voiceGuideCardview.messageMenu.title.setText(R.string.message_readout);
        binding.voiceGuideCardview.messageMenu.switchView.setChecked(VoiceGuidePref.getVoiceGuideStatusforMsg());
    }

    public void onBackBtnPressed(View v) {
        Log.d(TAG, "onBackBtnPressed");
        super.onBackPressed();
    }

    /**
     * Reads the current stored value, shows the opposite on the switch and then saves that
     * opposite. For example, a stored false becomes a checked switch and a stored true.
     */
    public void onRowItemClicked(View view) {
        Log.d(TAG, "onRowItemClicked");
        boolean isEnabled;
        // Only the message and phone rows change anything. Any other view id is ignored.
        switch (view.getId()) {
            case R.id.message_menu:
                Log.d(TAG, "message_menu");
                isEnabled = VoiceGuidePref.getVoiceGuideStatusforMsg();
                binding.voiceGuideCardview.messageMenu.switchView.setChecked(!isEnabled);
                VoiceGuidePref.setVoiceGuideStatusforMsg(!isEnabled);
                break;
            case R.id.phone_menu:
                Log.d(TAG, "phone_menu");
                isEnabled = VoiceGuidePref.getVoiceGuideStatusforPhone();
                binding.voiceGuideCardview.phoneMenu.switchView.setChecked(!isEnabled);
                VoiceGuidePref.setVoiceGuideStatusforPhone(!isEnabled);
                break;
            default:
                break;
        }
    }
}
