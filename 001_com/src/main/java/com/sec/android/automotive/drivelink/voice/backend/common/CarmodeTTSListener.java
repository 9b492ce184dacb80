/*
 * Callbacks for when text-to-speech playback starts, stops or is canceled.
 */
package com.sec.android.automotive.drivelink.voice.backend.common;

public interface CarmodeTTSListener {
    void onTTSStart();

    void onTTSStop();

    void onTTSCanceled();
}
