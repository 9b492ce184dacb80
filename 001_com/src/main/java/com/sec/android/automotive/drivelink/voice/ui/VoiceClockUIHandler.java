package com.sec.android.automotive.drivelink.voice.ui;

import android.app.FragmentManager;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.data.DLClock;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IClockCommandListener;

/**
 * Forwards each voice clock answer to the command listener of GlobalVoiceClockFragment and shows
 * that fragment in the detail activity's container.
 */
public class VoiceClockUIHandler implements IClockCommandListener {
    private static final String TAG = VoiceClockUIHandler.class.getSimpleName();
    private FragmentManager mFragmentManager;
    private GlobalVoiceClockFragment mVoiceClockFragment;
    private VoiceDetailactivity mVoiceDetailactivity;

    public VoiceClockUIHandler(VoiceDetailactivity voiceDetailactivity) {
        this.mVoiceDetailactivity = voiceDetailactivity;
        mFragmentManager = mVoiceDetailactivity.getFragmentManager();
    }

    @Override
    public void onClockCommandReceived(DLClock dlData) {
        Log.d(TAG, "onClockCommandReceived");
        mVoiceDetailactivity.resetUtteranceMissCount();
        mVoiceDetailactivity.hideWrongCommandHandleText();
        mVoiceDetailactivity.hideHintCommandHandleText();
        if (mVoiceClockFragment == null) {
            mVoiceClockFragment = new GlobalVoiceClockFragment();
        }
        // The fragment reads the data in onCreateView, so its listener gets it before the
        // transaction runs; a fragment already shown updates its views itself.
        mVoiceClockFragment.getCommandListener().onClockCommandReceived(dlData);
        mFragmentManager.beginTransaction()
                .replace(R.id.lvc_reponse_container, mVoiceClockFragment, GlobalVoiceClockFragment.class.getSimpleName())
                .commit();
    }
}
