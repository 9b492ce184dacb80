/*
 * Supplies the terms-of-service pop-up: getNextNotification builds a fresh SampleNotification
 * until the static flagShown is set, which SampleNotification.accept does, and returns null from
 * then on.
 */
package com.ixnotec.sample.notification;

import com.sec.android.automotive.drivelink.R;
import com.belviren.core.internal.notification.NotificationPopUp;
import com.belviren.core.internal.notification.NotificationPopUpContainer;
import com.belviren.core.internal.notification.NotificationPopUpFactory;
import com.belviren.core.internal.settings.Settings;

public class SampleNotificationPopUpContainer extends NotificationPopUpContainer {
    /**
     * Static, so it is shared by every container and outlives the manager replacing its container.
     */
    public static boolean flagShown = false;
    private Status currentStatus = Status.NONE_S;

    public SampleNotificationPopUpContainer(NotificationPopUpFactory factory) {
        super(factory);
    }

    //Logic of returning TOS notification
    public NotificationPopUp getNextNotification() {
        if (!flagShown) {
            String title = context.getString(R.string.tos_popup_title);
            String notificationText = context.getString(R.string.tos_popup_text);
            String positiveButton = context.getString(R.string.ok_uc);
            String negativeButton = context.getString(R.string.tos_popup_negative_button);

            return new SampleNotification(
                    title,
                    notificationText,
                    positiveButton,
                    negativeButton);
        }

        return null;
    }

    /**
     * currentStatus is only set by its initializer, so this returns true exactly when tos_accepted
     * is stored as true.
     */
    public boolean needNextNotification() {
        Status newStatus = Status.NONE_S;
        if (Settings.getBoolean("tos_accepted", false)) {
            newStatus = Status.TOS_S;
        }
        return currentStatus != newStatus;
    }

    /**
     * Only ALERT notifications leave incomingNotifications; the TOS pop-ups from
     * getNextNotification stop through flagShown instead.
     */
    public void removeNotificationFromContainer(NotificationPopUp notification) {
        if (notification.getType().equals(NotificationPopUp.Type.ALERT)) {
            incomingNotifications.remove(notification);
        }
    }

}
