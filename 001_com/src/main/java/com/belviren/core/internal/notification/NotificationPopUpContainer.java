package com.belviren.core.internal.notification;

import android.content.Context;

import com.belviren.core.internal.util.ApplicationAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the pop-ups still to be shown; the application's container decides which comes next.
 */
public abstract class NotificationPopUpContainer {

    /** What the user has answered so far. */
    public enum Status {
        NONE_S,
        TOS_S
    }

    protected final Context context;
    protected final NotificationPopUpFactory factory;
    protected final List<NotificationPopUp> incomingNotifications = new LinkedList<NotificationPopUp>();

    public NotificationPopUpContainer(NotificationPopUpFactory factory) {
        this.factory = factory;
        this.context = ApplicationAdapter.getInstance().getApplicationContext();
    }

    public abstract NotificationPopUp getNextNotification();

    public abstract boolean needNextNotification();

    public abstract void removeNotificationFromContainer(NotificationPopUp notification);
}
