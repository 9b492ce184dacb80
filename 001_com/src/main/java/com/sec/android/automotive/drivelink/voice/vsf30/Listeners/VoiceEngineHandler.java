/*
 * Starts recording on the CarmodeBgHandlerThread looper when message 1 arrives, then clears the
 * engine's seamless, phrase-recognised and clicked-for-recording flags and marks recognition and
 * recording active. The flag updates follow startRecording on the same thread, so code reading
 * them during that call still sees the earlier values.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.Listeners;

import android.os.Handler;
import android.os.Message;

import com.samsung.vsf.sharedlib30.database.CarmodeBgHandlerThread;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.vsf30.VoiceEngine;

public class VoiceEngineHandler extends Handler {

    private VoiceEngine mVoiceEngine;

    public VoiceEngineHandler(VoiceEngine voiceEngine) {
        // Work posted here runs on the shared background thread's looper, off the main thread.
        super(CarmodeBgHandlerThread.getLooper());
        this.mVoiceEngine = voiceEngine;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Log.e("[MainThreadHandler]", "handleMessage : Seamless : " + this.mVoiceEngine.isSeamless());
            if (this.mVoiceEngine.isSeamless()) {
                if (this.mVoiceEngine.isBTConnected()) {
                    this.mVoiceEngine.startRecording();
                } else {
                    this.mVoiceEngine.startRecording();
                }
            } else {
                this.mVoiceEngine.startRecording();
            }
            // Seamless is one-shot: it is cleared after each recording start, so the next message
            // sees false unless it is set again.
            this.mVoiceEngine.setSeamless(false);
            this.mVoiceEngine.setRecoState(true);
            this.mVoiceEngine.setPhraseRecognised(false);
            this.mVoiceEngine.setRecording(true);
            this.mVoiceEngine.setmOnClickedForRecording(false);
        }
        super.handleMessage(msg);
    }
}
