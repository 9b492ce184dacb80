/*
 * Declares one callback, onCommandRecognised, taking no arguments and returning nothing.
 */
package com.sec.android.automotive.drivelink.voice.backend.common.interfaces;

public interface IBargeInListener {
    void onCommandRecognised();
}
