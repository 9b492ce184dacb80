package com.sec.android.automotive.drivelink.voice.backend.common.interfaces;

import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants;

public interface IUiUpdater {
    /**
     * Receives the recorded audio buffer while listening.
     */
    void onBufferLevel(short[] buffer);

    void updateMicState(VoiceConstants.MicState newState);

    void updateMicRMSChange(int rms);
}
