/*
 * Turns telephony data activity callbacks into direction notifications. getFilterConstant requests
 * data activity events, and onDataActivity maps each TelephonyManager direction to a local code
 * before passing it to onDataDirectionChanged.
 */
package com.sec.android.automotive.drivelink.notification.backend.receiver;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.MobileDataDirectionNotification;

public abstract class MobileDataDirectionNotificationReceiver extends AbstractPhoneStateListenerNotificationReceiver {

    @Override
    public int getFilterConstant() {
        return PhoneStateListener.LISTEN_DATA_ACTIVITY;
    }

    @Override
    public void onDataActivity(int direction) {

        // Mapping: IN gives 0, OUT 1, INOUT 2, NONE 3; any other value, such as dormant, keeps
        // this default 0 and so looks the same as IN.
        int localDirection = 0;

        if (direction == TelephonyManager.DATA_ACTIVITY_IN) {
            localDirection = 0;
        } else if (direction == TelephonyManager.DATA_ACTIVITY_OUT) {
            localDirection = 1;
        } else if (direction == TelephonyManager.DATA_ACTIVITY_INOUT) {
            localDirection = 2;
        } else if (direction == TelephonyManager.DATA_ACTIVITY_NONE) {
            localDirection = 3;
        }

        onDataDirectionChanged(new MobileDataDirectionNotification(localDirection));
    }

    /**
     * On data direction changed
     * @param notification direction notification
     */
    public abstract void onDataDirectionChanged(MobileDataDirectionNotification notification);
}
