/*
 * Stand-in for the device's barge-in command recognizer (a native engine that listens for one
 * command while a prompt plays): the engine is not here, so no command is ever recognized.
 */
package com.samsung.android.speech;

public class SemSpeechRecognizer {
    public interface ResultListener {
        void onResults(String[] results);
    }

    private ResultListener mListener;
    private int mCommand = -1;

    public void setListener(ResultListener listener) {
        mListener = listener;
    }

    public void startRecognition(int command) {
        mCommand = command;
    }

    public void stopRecognition() {
        mCommand = -1;
    }

    /** 1 when the last results matched the command; without the engine there are none. */
    public int getRecognitionResult() {
        return 0;
    }
}
