package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call;

/**
 * IMissedCall Notification states the API of a standard Missed Call Notification.
 */
public interface IMissedCallNotification {

    /**
     * Getter for the Caller Number.
     * @return String
     */
    public String getCallerNumber();

    /**
     * Getter for the Caller's name.
     * @return String
     */
    public String getCallerName();

    /**
     * Getter for the ISO of the caller.
     * @return String
     */
    public String getCountryISO();

    /**
     * Getter for the Total Missed Call Count.
     * @return int
     */
    public int getMissedCallCount();

    /**
     * Getter for the SIM Number.
     * @return int
     */
    public int getSimNumber();

}
