/*
 * Shows the general management screen, which has a single voice-language row bound through data
 * binding. onCreate builds a SettingsMainListModel for the row, copies its title and subtitle into
 * the views and sets it on the binding. onResume rebuilds the same model, so the subtitle picks up
 * a language just changed in SettingsLanguageActivity. Tapping the row opens that activity.
 * Opening the screen, tapping the row and going back each send an SA log with the screen id 811.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.databinding.ActivityGeneralMgmtBinding;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsMainListModel;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.utils.Log;

public class SettingsGeneralMgmtActivity extends Activity {

    ActivityGeneralMgmtBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding  = DataBindingUtil.setContentView(this,R.layout.activity_general_mgmt);

        binding.header.settingsHeaderViewTitle.setText(R.string.setting_general_management);

        // Built the same way as in setLanguageSubtitle. The text views are filled directly and the
        // model is also bound.
        SettingsMainListModel model = new SettingsMainListModel(this,getString(R.string.language),4,false,3);

        binding.voiceLanguage.title.setText(model.title);
        binding.voiceLanguage.subtitle.setText(model.subtitle);

        binding.setLanguage(model);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SALogging.sendSAViewLog("811","General management");
        // Runs on every resume, including a return from the language screen, so the row shows the
        // current language.
        setLanguageSubtitle();
    }

    private void setLanguageSubtitle() {
        SettingsMainListModel model = new SettingsMainListModel(this,getString(R.string.language),4,false,3);

        binding.voiceLanguage.title.setText(model.title);
        binding.voiceLanguage.subtitle.setText(model.subtitle);

        binding.setLanguage(model);
    }

    public void onBackBtnPressed(View view) {
        Log.d("[SettingsGeneralMgmtActivity]", "onBackBtnPressed");
        // Closing is requested before the log is sent. The log call still runs, because
        // onBackPressed does not stop this method.
        super.onBackPressed();
        SALogging.sendSALog("811", 8000,"Navigate up");
    }

    public void onRowItemClicked(View view) {
        Log.d("[SettingsGeneralMgmtActivity]", "onRowItemClicked");

        // Only the voice_language row has an action; clicks on any other view are ignored.
        if (view.getId() == R.id.voice_language) {
            Log.d("[SettingsGeneralMgmtActivity]", "voice_language");
            SALogging.sendSALog("811", 8035,"Settings_Set Voice language");
            Intent intent = new Intent(this, SettingsLanguageActivity.class);
            startActivity(intent);
        }
    }
}
