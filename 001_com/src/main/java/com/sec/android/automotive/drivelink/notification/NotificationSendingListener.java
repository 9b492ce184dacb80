/*
 * Singleton holder for one OnMessageSendingNotiListener, created on first use. The MESSAGE_STATE
 * constants name four sending states, numbered 0 to 3. getListener returns null until
 * registerListener is called, and each registration replaces the one before.
 */
package com.sec.android.automotive.drivelink.notification;

public class NotificationSendingListener {
    public static final int MESSAGE_STATE_NONE = 0;
    public static final int MESSAGE_STATE_SENDING = 1;
    public static final int MESSAGE_STATE_SENDING_FAILED = 2;
    public static final int MESSAGE_STATE_SENDING_SUCCESS = 3;
    private static volatile NotificationSendingListener _instance = null;
    OnMessageSendingNotiListener mListener;

    private NotificationSendingListener() {}

    public static NotificationSendingListener getInstance() {
        // The unlocked check skips the lock once the instance exists; the second check inside the
        // lock stops two racing threads from each creating an instance, and volatile makes the
        // finished instance visible to them.
        if (_instance == null) {
            synchronized (NotificationSendingListener.class) {
                if (_instance == null)
                    _instance = new NotificationSendingListener();
            }
        }
        return _instance;
    }

    public static OnMessageSendingNotiListener getListener() {
        if (_instance == null) {
            synchronized (NotificationSendingListener.class) {
                if (_instance == null)
                    _instance = new NotificationSendingListener();
            }
        }
        return (_instance.mListener);
    }

    public void registerListener(OnMessageSendingNotiListener listener) {
        mListener = listener;
    }

    public void unregisterListener() {
        mListener = null;
    }

    public interface OnMessageSendingNotiListener {
        void OnMessageSendingState(NotificationSendigInfo info);
    }
}
