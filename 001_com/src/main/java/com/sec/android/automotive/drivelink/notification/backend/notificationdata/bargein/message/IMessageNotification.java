/*
 * Contract for message-style notifications that can report who sent them.
 */
package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message;

public interface IMessageNotification {

    public abstract String getSenderNumber();
}
