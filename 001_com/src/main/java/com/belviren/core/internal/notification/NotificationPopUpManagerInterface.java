package com.belviren.core.internal.notification;

/**
 * The application's manager that shows the pending pop-ups one after another.
 */
public interface NotificationPopUpManagerInterface {
    boolean needNotifications();

    boolean showingNotifications();

    void showNextNotification();

    void dismissNotifications();
}
