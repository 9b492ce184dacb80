package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;

import org.jacoco.agent.rt.internal_773e439.Offline;

/**
 * Notification holder data structure for third party notifications
 */
public class ThirdPartyNotification extends ANotification {
    private static transient boolean[] $jacocoData = null;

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
        $jacocoInit()[0] = true;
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
        $jacocoInit()[1] = true;
        return packageName;
    }

    /**
     * Getter for notification title
     *
     * @return String
     */
    public String getNotificationTitle() {
        $jacocoInit()[2] = true;
        return notificationTitle;
    }

    /**
     * Returns the notification content
     *
     * @return String
     */
    public String getNotificationText() {
        $jacocoInit()[3] = true;
        return notificationText;
    }

    @Override
    public int getPriority() {
        $jacocoInit()[4] = true;
        // Shares priority 7 with the status notifications, below the missed-call wrapper's 9.
        return 7;
    }

    /**
     * There are no setters, so these three values are fixed once the constructor returns.
     */
    private String packageName;
    private String notificationTitle;
    private String notificationText;

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-93358496473210175L,
                    "com/sec/android/automotive/drivelink/notification/backend/notificationdata/bargein/ThirdPartyNotification",
                    5);
            $jacocoData = probes;
        }
        return probes;
    }
}
