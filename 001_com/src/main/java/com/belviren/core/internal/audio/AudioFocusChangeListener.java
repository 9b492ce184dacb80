package com.belviren.core.internal.audio;

/**
 * Hears the changes of the audio focus the core holds (AudioManager.AUDIOFOCUS_* values).
 */
public interface AudioFocusChangeListener {

    void onAudioFocusChanged(int focusChange);
}
