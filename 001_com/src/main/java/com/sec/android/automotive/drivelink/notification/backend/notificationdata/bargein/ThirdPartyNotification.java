package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;

/**
 * Notification holder data structure for third party notifications
 */
public class ThirdPartyNotification extends ANotification {
    /**
     * Class constructor
     *
     * @param packageName       String
     * @param notificationTitle String optional
     * @param notificationText  String optional
     */
    public ThirdPartyNotification(String packageName, String notificationTitle, String notificationText) {
        // The timestamp is taken at construction, so it reflects when this holder was built.
        super(System.currentTimeMillis());
        // Values are stored as given with no checks; title and text may be null, and their getters
        // then return null.
        this.packageName = packageName;
        this.notificationTitle = notificationTitle;
        this.notificationText = notificationText;
    }

    /**
     * Getter for package name of the third party app
     *
     * @return String
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * Getter for notification title
     *
     * @return String
     */
    public String getNotificationTitle() {
        return notificationTitle;
    }

    /**
     * Returns the notification content
     *
     * @return String
     */
    public String getNotificationText() {
        return notificationText;
    }

    @Override
    public int getPriority() {
        // Shares priority 7 with the status notifications, below the missed-call wrapper's 9.
        return 7;
    }

    /**
     * There are no setters, so these three values are fixed once the constructor returns.
     */
    private String packageName;
    private String notificationTitle;
    private String notificationText;
}
