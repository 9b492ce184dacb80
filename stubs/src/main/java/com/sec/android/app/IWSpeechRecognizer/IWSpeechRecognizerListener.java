/*
 * Stand-in for the device's barge-in recognizer listener: given the recognized words.
 */
package com.sec.android.app.IWSpeechRecognizer;

public interface IWSpeechRecognizerListener {
    void onResults(String[] results);
}
