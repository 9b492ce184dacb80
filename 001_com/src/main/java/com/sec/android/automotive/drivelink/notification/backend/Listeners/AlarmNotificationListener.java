/*
 * Routes an alarm alert either into the barge-in queue or into the list of notifications held back
 * while the first-access screen blocks alarms.
 */
package com.sec.android.automotive.drivelink.notification.backend.Listeners;

import android.util.Log;

import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.AlarmData;
import com.sec.android.automotive.drivelink.notification.backend.receiver.AlarmNotificationReceiver;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

public class AlarmNotificationListener extends AlarmNotificationReceiver
{

    /*
     * (non-Javadoc)
     * @see
     * com.sec.android.automotive.drivelink.notification.backend.receiver.AlarmNotificationReceiver
     * #onAlarmAlert(com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.AlarmData)
     */
    @Override
    public void onAlarmAlert(final AlarmData data)
    {
        Log.i("[AlarmNotificationListener]", "onAlarmAlert()");

        // Alerts with no data, or arriving before initial setup is marked complete, are dropped
        // outright rather than parked in the blocked list.
        if (null == data || !SettingsManager.getInstance().getPersistenceHelper()
                .getInitialSetupCompletedStatus())
        {
            return;
        }

        // The block flag is read from BargeInViewManager on every alert, so the decision follows
        // whichever builder the manager holds at that moment.
        if (!BargeInViewManager.getInstance().getFirstAccessBlockingNotiBuilder().isAlarmBlocked())
        {
            Log.d("[AlarmNotificationListener]", "onAlarmAlert() queueing");
            BargeInViewManager.getInstance().queueNotificationAndSendBargeIn(data);

        }
        else
        {
            // Blocked alarms are added to the manager's first-access list rather than discarded.
            BargeInViewManager.getInstance().getBlockedFirstAccessNotifications().add(data);
        }
    }
}
