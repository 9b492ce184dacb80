/*
 * Text-to-speech state callbacks; unlike CarmodeTTSListener, the error callback carries an integer
 * code.
 */
package com.sec.android.automotive.drivelink.voice.backend.common.interfaces;

public interface TTSStateListener {
    public void onTtsStart();
    public void onTtsStop();
    public void onTtsError(int errorCode);
    public void onTtsCancelStopped();
}
