package com.sec.android.automotive.drivelink.common;

import android.os.Handler;
import android.os.Looper;

import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;

/**
 * Tells the screens that DLServiceManager has new message data (suggestions, unread counts, inboxes, sending). The screens then read the new data from
 * DLServiceManager. Listeners are called on the main thread.
 */
public class DLServiceMessageChangeUpdater {

    private static final String TAG = "DLServiceMessageChangeUpdater";

    private static DLServiceMessageChangeUpdater mInstance = null;

    public enum MSGSTATUS {
        STATUS_REQUEST_SUGGESTION_UPDATED,
        STATUS_REQUEST_UNREAD_COUNT,
        STATUS_REQUEST_INCOMMING_MESSAGE_LIST,
        STATUS_REQUEST_INBOX_LIST,
        STATUS_REQUEST_CHANGE_STATUS_TO_READ,
        STATUS_REQUEST_SEND_MESSAGE,
        STATUS_REQUEST_UNREAD_MESSAGE_BY_INBOX
    }

    public interface MessageChangeListener {
        void onMessageStatusChanged(MSGSTATUS type);
    }

    private final ArrayList<MessageChangeListener> mListeners = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized DLServiceMessageChangeUpdater getInstance() {
        if (mInstance == null) {
            mInstance = new DLServiceMessageChangeUpdater();
        }
        return mInstance;
    }

    public synchronized void addMessageChangeListener(MessageChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void removeMessageChangeListener(MessageChangeListener listener) {
        mListeners.remove(listener);
    }

    public void onChangeStatus(final MSGSTATUS type) {
        Log.d(TAG, "onChangeStatus : " + type);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onChangeStatus(type);
                }
            });
            return;
        }
        ArrayList<MessageChangeListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(mListeners);
        }
        for (MessageChangeListener listener : listeners) {
            listener.onMessageStatusChanged(type);
        }
    }
}
