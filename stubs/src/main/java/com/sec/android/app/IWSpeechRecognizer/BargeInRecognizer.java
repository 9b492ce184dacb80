/*
 * Stand-in for the device's BargeInRecognizer (a native keyword recognizer for commands such as
 * answer or reject). The engine is the device's own and is not here: barge-in is not enabled,
 * starting it leaves it idle (state 0) and there is no result (-1).
 */
package com.sec.android.app.IWSpeechRecognizer;

public class BargeInRecognizer {
    private IWSpeechRecognizerListener mListener;

    public void InitBargeInRecognizer(IWSpeechRecognizerListener listener) {
        mListener = listener;
    }

    public boolean isBargeInEnabled() {
        return false;
    }

    public void startBargeIn(int commandType) {
    }

    public void startBargeIn(int commandType, int language) {
    }

    public void stopBargeIn() {
    }

    public int getState() {
        return 0;
    }

    public int getIntBargeInResult() {
        return -1;
    }
}
