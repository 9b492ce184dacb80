/*
 * A TimerTask that removes a barge-in notification when its display time runs out. run clears the
 * notification only if it is still the top notification of the given BargeInViewManager. It then
 * always stops the manager's dismiss timer. If the top was an ended or multi-call notification and
 * no calls remain, it tells the manager the call screens are closed.
 */
package com.sec.android.automotive.drivelink.notification.backend;

import android.util.Log;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.CallEndedNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.ConferenceCallEndedNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.MultiInCallNotification;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;

import java.util.TimerTask;

public class DismissTimerTask extends TimerTask {

    private ANotification notification = null;
    private BargeInViewManager mBargeInViewManager;

    public DismissTimerTask(ANotification notification, BargeInViewManager viewManager) {
        this.notification = notification;
        this.mBargeInViewManager = viewManager;
    }

    @Override
    public void run() {
        // Captured before clearing, so the call-type check below sees the notification that was on
        // top when the timer fired.
        ANotification topNotification = mBargeInViewManager.getTopLevelNotification();
        Log.e("[DismissTimerTask]", "Timer Out so Clearing the Notification topNotification " + topNotification);
        Log.e("[DismissTimerTask]", "Timer Out so Clearing the Notification notification" + notification);
        // A notification that has since been replaced on top is left alone, so a late timer does
        // not clear a newer one.
        if (topNotification != null && topNotification.equals(notification)) {
            mBargeInViewManager.clearBargeInNotification(notification);

            if (notification != null && notification.isResetMessageManager()) {
                notification.resetNotification();
            } else if (notification == null) {
                Log.e("[DismissTimerTask]", "Timer out notification is null");
            }
        }

        mBargeInViewManager.stopDismissTimer();
        if (topNotification instanceof CallEndedNotification
                || topNotification instanceof ConferenceCallEndedNotification
                || topNotification instanceof MultiInCallNotification) {
            int callCount = PhoneManager.getInstance().getTotalCallCount();
            // Example: if one call is still held after another ends, the count is 1 and the call
            // screens stay open.
            if (callCount < 1) {
                Log.v("[DismissTimerTask]", "No calls are present , so calling informCallScreensClosed ");
                mBargeInViewManager.informCallScreensClosed();
            } else {
                Log.v("[DismissTimerTask]",
                        "Calls are present , so NOT calling informCallScreensClosed , calls count - "
                                + PhoneManager.getInstance().getTotalCallCount());
            }
        }
    }

    @Override
    public boolean cancel() {
        notification = null;
        return super.cancel();
    }
}
