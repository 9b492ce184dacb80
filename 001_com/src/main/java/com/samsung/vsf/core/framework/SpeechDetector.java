/*
 * Creates one shared instance on first use, through double-checked locking on a volatile field.
 * The private constructor logs and then calls two init methods whose bodies are empty, so creating
 * the instance does nothing beyond logging.
 */
package com.samsung.vsf.core.framework;

import com.samsung.vsf.shared.logging.VSFLog;

public class SpeechDetector {

    private static volatile SpeechDetector mInstance = null;

    public static SpeechDetector getInstance() {
        VSFLog.info("SV_SpeechDetector", " getInstance");
        if (mInstance == null) {

            synchronized (SpeechDetector.class) {
                if (mInstance == null) {
                    mInstance = new SpeechDetector();
                }
            }
        }

        return mInstance;
    }

    private SpeechDetector() {
        VSFLog.info("SV_SpeechDetector", " Constructor");
        initVoiceEngineControl();
        initMultiMicControl();
    }

    private void initMultiMicControl() {
    }

    private void initVoiceEngineControl() {
    }

}
