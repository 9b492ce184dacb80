/*
 * Handles voice bar taps through the shared voice engine singleton. A tap is ignored while a
 * click-started recording is running, cancels speech output if it is playing, and otherwise starts
 * or restarts listening based on the engine's current mic state.
 */
package com.sec.android.automotive.drivelink.common.ui;

import android.util.Log;
import android.view.View;

import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants;

public class GlobalVoiceBaseFragment extends BaseFragment {
    private static final String TAG = GlobalVoiceBaseFragment.class.getSimpleName();
    /**
     * Passed to each startListening call; nothing shown here changes it from 0.
     */
    private int mCurrentDomain = 0;
    private VoiceConstants.MicState mCurrentMicState = VoiceConstants.MicState.LISTENING;

    @Override
    public void onVoiceBarClick(View view) {
        Log.d(TAG, "onVoiceBarClick");

        if (!CarmodeVoiceEngine.getInstance().isOnClickedForRecording()) {
            // A tap during speech only cancels it, so a second tap is needed to start listening.
            if (CarmodeVoiceEngine.getInstance().isTTSPlaying()) {
                CarmodeVoiceEngine.getInstance().cancelTTS();
            } else {
                mCurrentMicState = CarmodeVoiceEngine.getInstance().getMicState();
                // The state is read fresh from the engine on each tap. States other than IDLE,
                // LISTENING and THINKING do nothing; LISTENING is stopped and THINKING cancelled
                // before listening starts again.
                if (mCurrentMicState.equals(VoiceConstants.MicState.IDLE)) {
                    CarmodeVoiceEngine.getInstance().startListening(mCurrentDomain);
                } else if (mCurrentMicState.equals(VoiceConstants.MicState.LISTENING)) {
                    CarmodeVoiceEngine.getInstance().stopListening();
                    CarmodeVoiceEngine.getInstance().startListening(mCurrentDomain);
                } else if (mCurrentMicState.equals(VoiceConstants.MicState.THINKING)) {
                    CarmodeVoiceEngine.getInstance().cancelCurrentState();
                    CarmodeVoiceEngine.getInstance().startListening(mCurrentDomain);
                }
            }
        }
    }
}
