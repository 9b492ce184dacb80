package com.sec.android.automotive.drivelink.voice.backend.common.interfaces;

/**
 * Told when voice takes the audio focus (onRequestAudioFocus) and when it gives it back
 * (onAbandonAudioFocus), so that music can pause and resume around voice.
 */
public interface IAudioFocusChangeListener {
    void onRequestAudioFocus();

    void onAbandonAudioFocus();
}
