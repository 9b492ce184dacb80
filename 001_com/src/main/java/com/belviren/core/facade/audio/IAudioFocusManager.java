package com.belviren.core.facade.audio;

/**
 * The audio focus the voice core takes while it records or speaks.
 */
public interface IAudioFocusManager {

    /**
     * @param streamType AudioManager.STREAM_* the audio is played on
     * @param focusType AudioManager.AUDIOFOCUS_GAIN* kind of focus
     */
    void requestAudioFocus(int streamType, int focusType);

    /** Gives the focus back, a moment later unless abandoning in sync. */
    void abandonAudioFocus();
}
