/*
 * Orders notifications by calling the left operand's compareTo, so the order is whatever that
 * notification class defines. Each comparison is logged at info level.
 */
package com.sec.android.automotive.drivelink.notification.backend.notificationdata;

import android.util.Log;

import java.util.Comparator;

public class NotificationComparator implements Comparator<ANotification> {

    private static final String TAG = NotificationComparator.class.getSimpleName();

    @Override
    public int compare(ANotification lhs, ANotification rhs) {
        Log.i(TAG,"Notification Comparator is called");
        return lhs.compareTo(rhs);
    }

}
