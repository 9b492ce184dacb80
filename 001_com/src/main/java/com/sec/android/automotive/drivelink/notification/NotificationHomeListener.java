/*
 * Process-wide holder for one OnHomeNotiListener, created lazily under a class lock.
 * registerListener replaces any earlier listener, and getListener returns null until one is
 * registered.
 */
package com.sec.android.automotive.drivelink.notification;

public class NotificationHomeListener {
    private static volatile NotificationHomeListener _instance = null;
    OnHomeNotiListener mListener;

    private NotificationHomeListener() {}

    public static NotificationHomeListener getInstance() {
        // Every call takes the class lock before checking, so at most one instance is ever
        // created.
        synchronized (NotificationHomeListener.class) {
            if (_instance == null)
                _instance = new NotificationHomeListener();
        }

        return _instance;
    }

    public static OnHomeNotiListener getListener() {
        synchronized (NotificationHomeListener.class) {
            if (_instance == null)
                _instance = new NotificationHomeListener();
        }

        return (_instance.mListener);
    }

    public void registerListener(OnHomeNotiListener listener) {
        mListener = listener;
    }

    public void unregisterListener() {
        mListener = null;
    }

    public interface OnHomeNotiListener {
        void OnHomeState(int state);
    }
}
