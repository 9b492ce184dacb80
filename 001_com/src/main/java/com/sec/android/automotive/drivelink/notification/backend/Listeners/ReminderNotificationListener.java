/*
 * Routes a reminder alert to the barge-in queue or, while the first-access screen blocks
 * reminders, to the first-access blocked list. It follows the alarm listener step for step but
 * uses a nested condition instead of an early return.
 */
package com.sec.android.automotive.drivelink.notification.backend.Listeners;

import android.util.Log;

import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.ReminderData;
import com.sec.android.automotive.drivelink.notification.backend.receiver.ReminderNotificationReceiver;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

public class ReminderNotificationListener extends ReminderNotificationReceiver
{

    /*
     * (non-Javadoc)
     * @see
     * com.sec.android.automotive.drivelink.notification.backend.receiver.ReminderNotificationReceiver
     * #onReminderAlert(com.sec.android.automotive.drivelink.notification.backend.notificationdata
     * .bargein.ReminderData)
     */
    @Override
    public void onReminderAlert(final ReminderData data)
    {
        Log.d("[ReminderNotificationListener]", "onReminderAlert()");
        // Null data or incomplete initial setup makes the whole method a no-op, so such reminders
        // are neither shown nor kept for later.
        if (null != data && SettingsManager.getInstance().getPersistenceHelper()
                .getInitialSetupCompletedStatus())
        {

            if (!BargeInViewManager.getInstance().getFirstAccessBlockingNotiBuilder()
                    .isReminderBlocked())
            {
                Log.d("[ReminderNotificationListener]",
                        "onReminderAlert() queueing");
                BargeInViewManager.getInstance().queueNotificationAndSendBargeIn(data);
            }
            else
            {
                // Blocked reminders are kept in the manager's first-access list rather than
                // discarded.
                BargeInViewManager.getInstance().getBlockedFirstAccessNotifications().add(data);
            }
        }
    }
}
