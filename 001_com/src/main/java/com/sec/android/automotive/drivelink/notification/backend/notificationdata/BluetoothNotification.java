/*
 * Notification item holding a boolean Bluetooth state. It is stamped with the current time in
 * milliseconds when built and reports a fixed priority.
 */
package com.sec.android.automotive.drivelink.notification.backend.notificationdata;

public class BluetoothNotification extends ANotification {

    private boolean state;

    public BluetoothNotification(boolean state) {
        super(System.currentTimeMillis());
        this.state = state;
    }

    /**
     * @return the state
     */
    public boolean getstate() {
        return state;
    }

    /**
     * @param state the state to set
     */
    public void setstate(boolean state) {
        this.state = state;
    }

    @Override
    public int getPriority() {
        // The priority is fixed and does not depend on state.
        return 7;
    }

}
