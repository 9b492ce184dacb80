package com.sec.android.automotive.drivelink.notification.backend.notificationdata;

import android.content.Context;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.notification.backend.voice.CORBaseHandler;

/**
 * Base of every queued notification. Ordering uses priority first and arrival time second. Handler
 * progress flags are guarded by the instance lock.
 */
public abstract class ANotification implements Comparable<ANotification> {
    public enum NotificationType {
        ALARM,
        CALL_ENDED,
        IN_CALL,
        INCOMING_CALL,
        CALL_DIAL,
        MESSAGE,
        MULTI_MESSAGE,
        MISSED_CALL,
        MULTI_IN_CALL,
        SINGLE_CALL_HOLD,
        REMINDER,
        SMART_ALERT,
        CONFERENCE_CALL,
        CONFERENCE_CALL_ENDED,
        UNKNOWN
    }

    // Time when the notification is received
    private long mTimeOfNotification = -1;
    private boolean isHandlerCompleted = false;
    private boolean isErrorInHandler = false;
    private boolean resetMessageManager = false;

    // The variable messageState is used to maintain the messageHandler state
    private int messageState = 0;

    /**
     * Empty by default. Subclasses override it to clear their own state.
     */
    public synchronized void resetNotification() {
    };

    /**
     * Returns the application context, so it outlives any activity or receiver that created the
     * notification.
     */
    public static Context getContext() {
        return DLApplication.getInstance().getApplicationContext();
    }

    public ANotification(long time) {
        setTimeofNotification(time);
    }

    public abstract int getPriority();

    /**
     * Returns the handler for this notification; the base implementation has none.
     *
     * @return handler for notification, or null
     */
    public CORBaseHandler getHandler() {
        // Null means no voice handler runs for this notification.
        return null;
    }

    public NotificationType getNotificationType() {
        return NotificationType.UNKNOWN;
    }

    public boolean isDimmable() {
        // Not all derived classes will need to override this method.
        return false;
    }

    public boolean isResetMessageManager() {
        return resetMessageManager;
    }

    public void setResetMessageManager(boolean state) {
        resetMessageManager = state;
    }

    public final long getTimeofNotification() {
        return mTimeOfNotification;
    }

    public final void setTimeofNotification(long timeofNotification) {
        mTimeOfNotification = timeofNotification;
    }

    public synchronized void setHandlerCompleted() {
        isHandlerCompleted = true;
    }

    public synchronized boolean getIsHandlerCompleted() {
        return isHandlerCompleted;
    }

    public synchronized void setErrorInHandler() {
        isErrorInHandler = true;
    }

    public synchronized boolean getIsErrorInHandler() {
        return isErrorInHandler;
    }

    public synchronized int getMessageHandlerState() {
        return messageState;
    }

    public synchronized void setMessageHandlerState(int state) {
        messageState = state;
    }
    

    
    public boolean dismissNotification() {
    	return false;
    }

    /**
     * A higher priority sorts first. For example, an alarm (7) against a TTS notice (6) gives -1,
     * so the alarm comes first. On equal priority the earlier time comes first: times 1000 and
     * 1500 give -1.
     */
    public int compareTo(ANotification otherNotification) {
        int priorityDiff = getPriority() - otherNotification.getPriority();

        if (priorityDiff != 0) {
            return otherNotification.getPriority() - this.getPriority();
        } else {
            return Long.compare(this.getTimeofNotification(), otherNotification.getTimeofNotification());
        }
    }
}
