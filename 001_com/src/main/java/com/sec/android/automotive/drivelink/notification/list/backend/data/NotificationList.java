/*
 * Holds notification items as a plain array list that also meets the notification list interface.
 * The second constructor seeds it from another list, and iteration is the list's own.
 */
package com.sec.android.automotive.drivelink.notification.list.backend.data;

import com.sec.android.automotive.drivelink.notification.list.backend.base.INotificationList;
import com.sec.android.automotive.drivelink.notification.list.backend.base.INotificationListItem;

import java.util.ArrayList;
import java.util.Iterator;

public class NotificationList extends ArrayList<INotificationListItem> implements INotificationList {
    public NotificationList() {
    }

    public NotificationList(ArrayList<INotificationListItem> notificationList) {
        super(notificationList);
    }

    @Override
    public Iterator<INotificationListItem> iterator() {
        return super.iterator();
    }
}
