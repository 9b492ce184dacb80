package com.sec.android.automotive.drivelink.notification.backend.im;

import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the unread messenger messages of each conversation (keyed by the parser's unique id)
 * until their card has been read out. The first message of a key opens a card; later ones join it.
 */
public class IMMessageManager {
    private static final String TAG = "[IMMessageManager]";

    private static IMMessageManager sInstance;

    private final Map<String, IMMessagesList> mMessages = new HashMap<String, IMMessagesList>();

    public static synchronized IMMessageManager getInstance() {
        if (sInstance == null) {
            sInstance = new IMMessageManager();
        }
        return sInstance;
    }

    /**
     * @return true when the message opens a new card for its key, false when it joins an open one
     */
    public synchronized boolean putMessages(String key, ProcessedNotification notification) {
        IMMessagesList list = mMessages.get(key);
        if (list == null) {
            List<ProcessedNotification> messages = new ArrayList<ProcessedNotification>();
            messages.add(notification);
            mMessages.put(key, new IMMessagesList(messages, parseTime(notification.getTime())));
            Log.d(TAG, "putMessages new key " + key);
            return true;
        }
        list.getMessages().add(notification);
        Log.d(TAG, "putMessages key " + key + " size " + list.getMessages().size());
        return false;
    }

    /**
     * The next unread message of the key, or null when all were read.
     */
    public synchronized ProcessedNotification getNextMessage(String key) {
        IMMessagesList list = mMessages.get(key);
        if (list == null || list.getReadSoFar() >= list.getMessages().size()) {
            return null;
        }
        ProcessedNotification next = list.getMessages().get(list.getReadSoFar());
        list.setReadSoFar(list.getReadSoFar() + 1);
        return next;
    }

    public synchronized boolean hasNextMessage(String key) {
        IMMessagesList list = mMessages.get(key);
        return list != null && list.getReadSoFar() < list.getMessages().size();
    }

    public synchronized int getMessageListSize(String key) {
        IMMessagesList list = mMessages.get(key);
        return list == null ? 0 : list.getMessages().size();
    }

    /**
     * The card of the key was handled: its messages are dropped, so the next message opens a new
     * card. Messages posted after the card's time stay.
     */
    public synchronized void resetNotificationKey(String key, long timeOfNotification) {
        IMMessagesList list = mMessages.remove(key);
        if (list == null) {
            return;
        }
        List<ProcessedNotification> later = new ArrayList<ProcessedNotification>();
        for (ProcessedNotification message : list.getMessages()) {
            if (parseTime(message.getTime()) > timeOfNotification) {
                later.add(message);
            }
        }
        if (!later.isEmpty()) {
            mMessages.put(key, new IMMessagesList(later, parseTime(later.get(0).getTime())));
        }
    }

    private static long parseTime(String time) {
        try {
            return Long.parseLong(time);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
