package com.sec.android.automotive.drivelink.notification.ui;

/**
 * This will be to handle click events from a notification list item.
 *
 */
interface INotificationItemClickListener {
    /**
     * index is the position of the clicked item in the list.
     */
    void onNotificationItemClickLisener(int index);
}
