package com.sec.android.automotive.drivelink.message.backend;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.common.IBaseManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry of the message screens to the phone's messages: loads conversations, messages and the
 * unread count in the background (IMessageListener), tells listeners when the messaging provider
 * changed, marks messages read. It also remembers whether the voice flow runs for an incoming
 * message.
 */
public class MessageManager implements IBaseManager {
    private static final String TAG = "[MessageManager]";

    private static final Uri MESSAGES_URI = Uri.parse("content://mms-sms/");

    private static MessageManager sInstance;

    private final Context mContext;
    private final List<IMessageContentChangeListener> mContentChangeListeners =
            new CopyOnWriteArrayList<IMessageContentChangeListener>();
    private boolean mIncomingMsg = false;
    private ContentObserver mMessageObserver;

    private MessageManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized MessageManager getInstance() {
        return getInstance(DLApplication.getInstance());
    }

    public static synchronized MessageManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MessageManager(context);
        }
        return sInstance;
    }

    @Override
    public void onInitialize() {
    }

    @Override
    public void onAppStarted() {
        if (mMessageObserver == null) {
            mMessageObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    Log.d(TAG, "messages changed");
                    for (IMessageContentChangeListener listener : mContentChangeListeners) {
                        listener.onMessageDataChanged();
                    }
                }
            };
            try {
                mContext.getContentResolver().registerContentObserver(MESSAGES_URI, true, mMessageObserver);
            } catch (SecurityException e) {
                Log.e(TAG, "cannot observe messages " + e.getMessage());
            }
        }
    }

    @Override
    public void onAppStopped() {
        if (mMessageObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mMessageObserver);
            mMessageObserver = null;
        }
        mIncomingMsg = false;
    }

    public void registerMessageChangeListener(IMessageContentChangeListener listener) {
        if (listener != null && !mContentChangeListeners.contains(listener)) {
            mContentChangeListeners.add(listener);
        }
    }

    public void unregisterMessageChangeListener(IMessageContentChangeListener listener) {
        mContentChangeListeners.remove(listener);
    }

    /**
     * Whether the phone can send SMS at all.
     */
    public boolean isMessagingFeatureEnabled() {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.isSmsCapable();
    }

    public boolean isIncomingMsg() {
        return mIncomingMsg;
    }

    public void setIncomingMsg(boolean incomingMsg) {
        mIncomingMsg = incomingMsg;
    }

    /**
     * Conversations with incoming messages (only unread ones when unreadOnly), at most limit of
     * them (-1: all), to the listener's onThreadListReceived.
     */
    public void getConversationList(WeakReference<IMessageListener> listener, int limit, boolean unreadOnly) {
        new GetThreadListTask(listener, limit, unreadOnly).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Conversations with their read messages, to the listener's onThreadListReceived.
     */
    public void getReadMessageThreadsList(WeakReference<IMessageListener> listener, int limit) {
        new GetReadMsgsThreadListTask(listener, limit).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The unread count, to the listener's onUnreadMessageCountReceived.
     */
    public void getUnreadMessageCountTask(IMessageListener listener) {
        new GetUnreadMessageCountTask(listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public int getUnreadMessageCount() {
        return MessageDataManager.getInstance().getUnreadMessageCount();
    }

    /**
     * Tells the messaging app that the message was read (UpdateMessageStatusToReadTask).
     */
    public void updateMessageStatusToRead(int messageId, int msgType, String senderNumber, String messageBody) {
        Log.d(TAG, "updateMessageStatusToRead " + messageId + " type " + msgType);
        new UpdateMessageStatusToReadTask(messageId, msgType).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void showCustomToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
}
