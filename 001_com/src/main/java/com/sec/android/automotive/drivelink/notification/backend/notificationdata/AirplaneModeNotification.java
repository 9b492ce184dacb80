/*
 * Holds whether airplane mode is on, as a notification stamped with its creation time and ranked
 * by a fixed priority.
 */
package com.sec.android.automotive.drivelink.notification.backend.notificationdata;

public class AirplaneModeNotification extends ANotification {
    /**
     * Class constructor
     *
     * @param isAirplane        boolean
     */
    public AirplaneModeNotification(boolean isAirplane) {
        // Stamps the notification with the current wall-clock time in milliseconds.
        super(System.currentTimeMillis());
        isAirplaneMode = isAirplane;
    }

    /**
     * getter
     *
     * @return boolean
     */
    public boolean isAirplaneMode() {
        return isAirplaneMode;
    }

    /**
     * setter
     *
     * @param isAirplane boolean
     */
    public void isAirplaneMode(boolean isAirplane) {
        // Shares the getter's name; the boolean parameter makes it the setter.
        isAirplaneMode = isAirplane;
    }


    @Override
    public int getPriority() {
        // Matches the storage, mobile data and third-party notifications;
        // MultiMissedCallNotification.compareTo ranks its own 9 ahead of this 7.
        return 7;
    }

    private boolean isAirplaneMode;
}
