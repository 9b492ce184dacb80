package com.belviren.core.internal.notification;

/**
 * The core's access to the notification manager the application installed.
 */
public final class NotificationPopUpManagerValues {

    private static NotificationPopUpManagerInterface manager;

    private NotificationPopUpManagerValues() {
    }

    public static void setNotificationPopUpManager(NotificationPopUpManagerInterface notificationPopUpManager) {
        manager = notificationPopUpManager;
    }

    /** False while no manager is installed. */
    public static boolean needNotifications() {
        return manager != null && manager.needNotifications();
    }
}
