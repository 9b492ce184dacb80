package com.sec.android.automotive.drivelink.voice.backend.common.interfaces;

public interface IErrorListener {
    /**
     * Receives a recognition or command error: the error type code and an optional message.
     */
    void onError(int errorType, String errorMessage);
}
