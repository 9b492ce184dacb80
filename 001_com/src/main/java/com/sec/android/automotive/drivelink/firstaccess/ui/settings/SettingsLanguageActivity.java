/*
 * Shows the voice languages in a RecyclerView fed by SettingsLanguageAdapter. A progress bar
 * replaces the list until SettingsLanguageManager reports that TTS is initialised. Each onResume
 * re-initialises the languages and reloads the list. It then attaches this activity as the
 * listener of the shared SettingsLanguageActivityBR receiver and registers that receiver for local
 * "TTSListUpdate" broadcasts. onPause undoes both, so updates arrive only while the screen is
 * resumed. Each update may reveal the list and always reloads it from the manager.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.broadcastreceivers.BroadcastInterface;
import com.sec.android.automotive.drivelink.common.broadcastreceivers.SettingsLanguageActivityBR;
import com.sec.android.automotive.drivelink.databinding.ActivityLanguageSettingsBinding;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsLanguageAdapter;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsLanguageListModel;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsLanguageManager;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.Objects;

public class SettingsLanguageActivity extends Activity implements BroadcastInterface {

    /**
     * Set in onCreate. onCreate and doTTSDownloadReceiverAction use it to switch between the
     * progress bar and the list card.
     */
    ActivityLanguageSettingsBinding binding;
    private SettingsLanguageAdapter mLangAdapter;
    private SettingsManager mSettingsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_language_settings);

        binding.header.settingsHeaderViewTitle.setText(R.string.language);

        binding.languageRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The RecyclerView is told that its own size does not change when items change, so adapter
        // updates only lay out rows.
        binding.languageRv.setHasFixedSize(true);
        mLangAdapter = new SettingsLanguageAdapter(this);
        binding.languageRv.setAdapter(mLangAdapter);

        // Until TTS is initialized, a progress bar replaces the list. This is checked here in
        // onCreate and again when a list update broadcast arrives.
        if (SettingsLanguageManager.getInstance().mIsTTSInitialized) {
            Log.d("[SettingsLanguageActivity]", "mIsTTSInitialized = TRUE");

            binding.progressBar.setVisibility(View.GONE);
            binding.languageCard.setVisibility(View.VISIBLE);
        } else {
            Log.d("[SettingsLanguageActivity]", "mIsTTSInitialized = FALSE");

            binding.progressBar.setVisibility(View.VISIBLE);
            binding.languageCard.setVisibility(View.GONE);
        }

        mSettingsManager = SettingsManager.getInstance();
    }

    /**
     * Pulls the manager's current model list and hands it to the adapter. It runs on each resume
     * and on each TTSListUpdate broadcast.
     */
    private void loadLanguageList() {
        ArrayList<SettingsLanguageListModel> items = SettingsLanguageManager.getInstance().getLanguageModelList();
        mLangAdapter.setLanguageData(items);
    }

    public void onBackBtnPressed(View view) {
        Log.d("[SettingsLanguageActivity]", "onBackBtnPressed");
        super.onBackPressed();
        SALogging.sendSALog("812", 8000,"Navigate up");
    }

    public void onRowItemClicked(View view) {
        Log.d("[SettingsLanguageActivity]", "onRowItemClicked");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("[SettingsLanguageActivity]", "onResume");

        SALogging.sendSAViewLog("812","Voice language");
        // Languages are re-initialised before loading, so the list reflects the state at resume
        // time, not at creation.
        SettingsLanguageManager.getInstance().initLanguages();
        loadLanguageList();

        // The listener is attached before the receiver is registered, so any broadcast that gets
        // through already has a listener to call.
        SettingsLanguageActivityBR.getInstance().registerBroadCastListener(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(SettingsLanguageActivityBR.getInstance(),
                new IntentFilter("TTSListUpdate"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("[SettingsLanguageActivity]", "onPause");

        // Teardown runs in reverse order: receiver first, then listener.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(SettingsLanguageActivityBR.getInstance());
        SettingsLanguageActivityBR.getInstance().unregisterBroadCastListener();
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        // Objects.equals copes with a null action, which falls through to the else branch.
        if (Objects.equals(intent.getAction(), "TTSListUpdate")) {
            Log.d("[SettingsLanguageActivity]", "onBroadcastReceived: SETTINGS_TTS_LIST_UPDATE Status");
            doTTSDownloadReceiverAction();
        } else {
            Log.d("[SettingsLanguageActivity]", "onBroadcastReceived: Different BroadCast or Intent is null");
        }
    }

    private void doTTSDownloadReceiverAction() {
        Log.d("[SettingsLanguageActivity]", "mTTSDownloadedReceiver: onReceive");
        // This only ever reveals the list. If TTS is still not ready, the progress bar stays, but
        // the list is reloaded anyway.
        if (SettingsLanguageManager.getInstance().mIsTTSInitialized) {
            binding.progressBar.setVisibility(View.GONE);
            binding.languageCard.setVisibility(View.VISIBLE);
        }
        loadLanguageList();
        // Forces a full rebind after the new data is set.
        mLangAdapter.notifyDataSetChanged();
    }
}
