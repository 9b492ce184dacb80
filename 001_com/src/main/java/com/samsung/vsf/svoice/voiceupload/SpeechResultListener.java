package com.samsung.vsf.svoice.voiceupload;

/**
 * Interface definition for a callback to be invoked when a result anything is received
 */
public interface SpeechResultListener {
    /**
     * Callback for any speech result
     */
    void onResult(String result, String fileName);
}
