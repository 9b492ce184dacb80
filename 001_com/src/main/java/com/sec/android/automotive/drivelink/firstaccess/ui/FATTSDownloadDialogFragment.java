/*
 * Blocks first access with a sheet asking the user to install a text-to-speech voice, and closes
 * itself once one is installed. While resumed, it attaches itself as listener on the shared
 * FATTSDownloadDialogFragmentBR singleton and registers that receiver for the local TTSListUpdate
 * broadcast; onPause undoes both. Each resume and each matching broadcast asks
 * SettingsLanguageManager whether TTS is installed and dismisses the sheet if so. The right button
 * opens an app store page for the voice package of the current TTS locale, and the left button
 * quits the app.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.broadcastreceivers.BroadcastInterface;
import com.sec.android.automotive.drivelink.common.broadcastreceivers.FATTSDownloadDialogFragmentBR;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsLanguageManager;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.global.InitCarmode;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceUtil;

import java.util.Objects;

public class FATTSDownloadDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener, BroadcastInterface {
    private static final String TAG = "FATTSDownloadDialogFragment";
    private View divider;
    private TextView mDailogTitle;
    private TextView mDailogbody;
    private TextView mLeftButton;
    private TextView mRightButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TransparentDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG,"OnCreateView");
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fa_activate_activity_dialog, container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDailogTitle = view.findViewById(R.id.one_button_dialog_title);
        mDailogTitle.setText(DLApplication.getInstance().getString(R.string.one_button_tts_install_title));
        mDailogbody = view.findViewById(R.id.one_button_dialog_desc);
        mDailogbody.setText(DLApplication.getInstance().getString(R.string.one_button_tts_install_desc));
        mLeftButton = view.findViewById(R.id.one_button_button_left);
        mLeftButton.setText(DLApplication.getInstance().getString(R.string.quit));
        mRightButton = view.findViewById(R.id.one_button_button_right);
        mRightButton.setText(DLApplication.getInstance().getString(R.string.one_tts_install_right_button));
        divider = view.findViewById(android.support.design.R.id.divider);
        // In DrabeFen mode the Quit button and its divider are hidden, which leaves only the
        // install action.
        if(DrabeFenManager.getInstance().getMLState()){
            mLeftButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        /*Set Lister to Buttons*/
        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        Log.d(TAG,"onResume");
        super.onResume();
        // Registration happens on every resume and is undone on every pause, so the singleton
        // receiver is only bound while this sheet is in the foreground.
        FATTSDownloadDialogFragmentBR.getInstance().registerBroadCastListener(this);
        LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext()).registerReceiver(
                FATTSDownloadDialogFragmentBR.getInstance(), new IntentFilter("TTSListUpdate"));
        // The check runs after registering, so an install that finished while the sheet was
        // paused, for example while the store was open, still closes it on return.
        if (SettingsLanguageManager.getInstance().isTTSInstalled()) {
            dismiss();
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG,"onPause");
        // The receiver and listener are released before super.onPause, in the reverse order of
        // onResume, so no broadcast reaches a paused sheet.
        LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext()).unregisterReceiver(FATTSDownloadDialogFragmentBR.getInstance());
        FATTSDownloadDialogFragmentBR.getInstance().unregisterBroadCastListener();
        super.onPause();
    }

    /**
     * Called only from onBroadcastReceived; it dismisses on the same condition that onResume
     * checks.
     */
    private void doTTSDownloadReceiverAction() {
        Log.d(TAG,"mTTSDownloadedReceiver: onReceive");

        if (SettingsLanguageManager.getInstance().isTTSInstalled()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if(view.equals(mLeftButton)){
            Log.v(TAG,"leftButton click");
            // In DrabeFen mode this button is GONE and cannot be clicked, so this branch only runs
            // outside that mode.
            InitCarmode.getInstance().stopApplication(false);
        } else if (view.equals(mRightButton)){
            Log.v(TAG,"RigthButton click");
            // The package name is looked up from the current TTS locale, so the store page opened
            // is the one for the active voice language.
            String mLocale = CarmodeVoiceUtil.getCurrentTTSLocale();
            String mPackageName = SettingsLanguageManager.getInstance().getLanguagePackageNameFromLocale(mLocale);
            Log.v(TAG, "Proceed to Galaxy app store for TTS download - Package = " + mPackageName);
            Intent intent = SettingsLanguageManager.getInstance().getAppstoreIntent(mPackageName);
            // The sheet stays open here; it closes later, through onResume or the TTSListUpdate
            // broadcast, once the install is detected.
            startActivity(intent);
        }
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        // Objects.equals tolerates a null action, which falls through to the else branch.
        if (Objects.equals(intent.getAction(), "TTSListUpdate")) {
            Log.v(TAG, "onNewBroadcastReceived: SETTINGS_TTS_LIST_UPDATE Status");
            FATTSDownloadDialogFragment.this.doTTSDownloadReceiverAction();
        } else {
            Log.v(TAG, "onNewBroadcastReceived: Different Broadcast or Intent is null");
        }

    }

}
