package com.sec.android.automotive.drivelink.notification.backend.voice;

import android.content.Context;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * One link of a chain of responsibility that a notification runs for its voice flow (play a TTS,
 * read a message, listen for a command, ...). executeHandler runs this link's doAction, reports it
 * done and then runs the next link, unless the link said not to proceed or the notification got
 * an error.
 */
public abstract class CORBaseHandler {
    private static final String TAG = "HANDLER_FLOW";

    private ANotification mNotification;
    protected Context mContext;
    private CORBaseHandler mNextHandler;
    private boolean mProceedToNextCORHandler = true;

    public CORBaseHandler(ANotification notification, Context context, CORBaseHandler nextHandler) {
        mNotification = notification;
        mContext = context;
        mNextHandler = nextHandler;
    }

    /**
     * This link's work; it runs on the flow task's background thread and may block.
     */
    public abstract void doAction();

    public void executeHandler(ICorBaseHandlerCompletedListener listener) {
        Log.d(TAG, "executeHandler " + getClass().getSimpleName());
        doAction();
        if (listener != null) {
            listener.onHandlerCompleted(this);
        }
        if (mProceedToNextCORHandler && mNextHandler != null
                && (mNotification == null || !mNotification.getIsErrorInHandler())) {
            mNextHandler.executeHandler(listener);
        }
    }

    public ANotification getNotification() {
        return mNotification;
    }

    public Context getContext() {
        return mContext;
    }

    public CORBaseHandler getNextHandler() {
        return mNextHandler;
    }

    public void setNextHandler(CORBaseHandler nextHandler) {
        mNextHandler = nextHandler;
    }

    public boolean isProccedToNextCORHandler() {
        return mProceedToNextCORHandler;
    }

    public void setProccedToNextCORHandler(boolean proceed) {
        mProceedToNextCORHandler = proceed;
    }
}
