/*
 * Single-method callback that reports an audio focus change as one boolean.
 */
package com.sec.android.automotive.drivelink.music.common;

public interface AudioFocusListner {
    void onAudioFocusChanged(boolean isGained);
}
