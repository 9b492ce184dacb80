/*
 * Callback passed to IVoiceEngine.startPhraseSpotting, signaled when a phrase is spotted.
 */
package com.sec.android.automotive.drivelink.voice.backend.common.interfaces;

public interface IPhraseSpotterListener {
    void onPhraseSpotted();
}
