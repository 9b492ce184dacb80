/*
 * Holds a fixed set of per-type blocking flags for the first-access screen and answers whether a
 * given notification's type is blocked. Flags are gathered on the nested Builder, all starting
 * false, and copied into the outer object once by build(). The listeners in this package read them
 * through getters such as isAlarmBlocked() to choose between showing a notification and parking
 * it.
 */
package com.sec.android.automotive.drivelink.notification.backend;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.AlarmData;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.ReminderData;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.MessageNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.MultiMessageNotification;

/**
 * This is a class which holds some of notification as part of FirstAccess Screen .
 */

public class FirstAccessBlockNotificationBuilder
{

    /**
     * Each flag is set only from the Builder in the constructor, and there are no setters, so a
     * built instance keeps its values.
     */
    private boolean isAlarmBlocked;
    private boolean isReminderBlocked;
    private boolean isSmartAlertBlocked;
    private boolean isMessageBlocked;

    /**
     * Copies the four builder flags by value, so later calls on the same Builder do not change
     * this instance.
     */
    private FirstAccessBlockNotificationBuilder(final Builder builder)
    {
        isReminderBlocked = builder.isReminderBlocked;
        isMessageBlocked = builder.isMessageBlocked;
        isAlarmBlocked = builder.isAlarmBlocked;
        isSmartAlertBlocked = builder.isSmartAlertBlocked;
    }

    public boolean isReminderBlocked()
    {
        return isReminderBlocked;
    }

    public boolean isMessageBlocked()
    {
        return isMessageBlocked;
    }

    public boolean isAlarmBlocked()
    {
        return isAlarmBlocked;
    }

    /**
     * Checks whether the notification is blocked or not
     *
     * @param notification the anotification
     * @return TRUE if it was blocked else false.
     */
    public boolean isNotificationBlocked(final ANotification notification)
    {
        // Checks run in order and the first matching type wins. A null argument fails every
        // instanceof test and reaches the final false.
        if (notification instanceof ReminderData)
        {
            return isReminderBlocked;

        }
        else if (notification instanceof MultiMessageNotification
                || notification instanceof MessageNotification)
        {
            return isMessageBlocked;
        }
        else if (notification instanceof AlarmData)
        {
            return isAlarmBlocked;
        }
        else
        {
            // Types not listed above are reported as not blocked, and the smart-alert flag is not
            // read here.
            return false;
        }
    }

    /**
     * This is a builder class for {@link FirstAccessBlockNotificationBuilder}
     */
    public static class Builder
    {
        /**
         * All flags start false, so a Builder with no block calls builds an instance that blocks
         * nothing.
         */
        private boolean isAlarmBlocked = false;
        private boolean isReminderBlocked = false;
        private boolean isSmartAlertBlocked = false;
        private boolean isMessageBlocked = false;

        /**
         * Each block method only sets its flag to true and returns this for chaining. For example,
         * new Builder().blockAlarm().blockMessage().build() blocks AlarmData and both message
         * types but not ReminderData.
         */
        public Builder blockReminder()
        {
            isReminderBlocked = true;
            return this;
        }

        public Builder blockMessage()
        {
            isMessageBlocked = true;
            return this;
        }

        public Builder blockAlarm()
        {
            isAlarmBlocked = true;
            return this;
        }

        public Builder blockSmartAlert()
        {
            isSmartAlertBlocked = true;
            return this;
        }

        /**
         * Can be called more than once, and each call makes a new instance from the flags at that
         * moment.
         */
        public FirstAccessBlockNotificationBuilder build()
        {
            return new FirstAccessBlockNotificationBuilder(this);
        }
    }
}
