package com.sec.android.automotive.drivelink.message;

/**
 * Remembers that a call has just ended (TaskManagerReceiver), so the home screen announces the
 * unread messages once after the call.
 */
public class CallEndCheckSingleton {

    private static CallEndCheckSingleton sInstance;

    private boolean mCallEndFlag = false;

    public static synchronized CallEndCheckSingleton getCallEndCheckSingleton() {
        if (sInstance == null) {
            sInstance = new CallEndCheckSingleton();
        }
        return sInstance;
    }

    public static synchronized void delCallEndCheckSingleton() {
        sInstance = null;
    }

    public void initialize() {
        mCallEndFlag = false;
    }

    public boolean getCallEndFlag() {
        return mCallEndFlag;
    }

    public void setCallEndFlag(boolean callEndFlag) {
        mCallEndFlag = callEndFlag;
    }
}
