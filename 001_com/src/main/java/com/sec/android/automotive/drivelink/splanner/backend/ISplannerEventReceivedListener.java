/*
 * Callback that hands a listener a list of ReminderData items when Splanner events are received.
 */
package com.sec.android.automotive.drivelink.splanner.backend;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.ReminderData;

import java.util.List;

public interface ISplannerEventReceivedListener {
    void onSplannerEventReceived(List<ReminderData> events);
}
