/*
 * Wraps a change in internet connectivity as a notification. It is stamped with the current time
 * when created and carries one Action value for the new link state: none, Wi-Fi or mobile.
 */
package com.sec.android.automotive.drivelink.notification.backend.notificationdata;

public class InternetConnectivityChangeNotification extends ANotification {

    /**
     * Each constant overrides toString, so logging or string concatenation shows these labels
     * rather than the constant names.
     */
    public enum Action {
        NOT_CONNECTED {
            public String toString() {
                return "Not_Connected";
            }
        },
        WIFI {
            public String toString() {
                return "Wi-Fi";
            }
        },
        MOBILE {
            public String toString() {
                return "Mobile";
            }
        }
    }

    Action action;

    public Action getAction() {
        return this.action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public InternetConnectivityChangeNotification(Action action) {
        super(System.currentTimeMillis());
        this.action = action;
    }

    @Override
    public int getPriority() {
        return 7;
    }
}
