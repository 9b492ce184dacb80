package com.sec.android.automotive.drivelink.notification.backend.receiver;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.MessageNotification;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the unread SMS of each sender (keyed by the notification tag) until their card has been
 * read out. The first message of a key opens a card; later ones join it.
 */
public class NativeMessageManager {
    private static final String TAG = "[NativeMessageManager]";

    private static NativeMessageManager sInstance;

    private final Map<String, List<MessageNotification>> mMessages = new HashMap<String, List<MessageNotification>>();
    private final Map<String, Integer> mReadSoFar = new HashMap<String, Integer>();

    public static synchronized NativeMessageManager getInstance() {
        if (sInstance == null) {
            sInstance = new NativeMessageManager();
        }
        return sInstance;
    }

    /**
     * @return true when the message opens a new card for its key, false when it joins an open one
     */
    public synchronized boolean putMessages(String key, MessageNotification notification) {
        List<MessageNotification> list = mMessages.get(key);
        if (list == null) {
            list = new ArrayList<MessageNotification>();
            list.add(notification);
            mMessages.put(key, list);
            mReadSoFar.put(key, 0);
            return true;
        }
        list.add(notification);
        Log.d(TAG, "putMessages key " + key + " size " + list.size());
        return false;
    }

    public synchronized MessageNotification getNextMessage(String key) {
        List<MessageNotification> list = mMessages.get(key);
        if (list == null) {
            return null;
        }
        int read = mReadSoFar.get(key);
        if (read >= list.size()) {
            return null;
        }
        mReadSoFar.put(key, read + 1);
        return list.get(read);
    }

    public synchronized boolean hasNextMessage(String key) {
        List<MessageNotification> list = mMessages.get(key);
        return list != null && mReadSoFar.get(key) < list.size();
    }

    public synchronized int getMessageListSize(String key) {
        List<MessageNotification> list = mMessages.get(key);
        return list == null ? 0 : list.size();
    }

    /**
     * The card of the key was handled: its messages are dropped, except those that arrived after
     * the card's time.
     */
    public synchronized void resetNotificationKey(String key, long timeOfNotification) {
        List<MessageNotification> list = mMessages.remove(key);
        mReadSoFar.remove(key);
        if (list == null) {
            return;
        }
        List<MessageNotification> later = new ArrayList<MessageNotification>();
        for (MessageNotification message : list) {
            if (message.getTimeofNotification() > timeOfNotification) {
                later.add(message);
            }
        }
        if (!later.isEmpty()) {
            mMessages.put(key, later);
            mReadSoFar.put(key, 0);
        }
    }
}
