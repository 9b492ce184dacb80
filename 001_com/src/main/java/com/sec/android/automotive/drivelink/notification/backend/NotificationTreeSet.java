package com.sec.android.automotive.drivelink.notification.backend;

import android.util.Log;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.NotificationComparator;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.MessageNotification;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.TreeSet;

/**
 * This class will be used for maintaining User notifications. This will be a Tree Set data
 * structure.
 */
public class NotificationTreeSet extends TreeSet<ANotification> {

    private static final String TAG = NotificationTreeSet.class.getSimpleName();

    /**
     * This will be a parametric constructor which will take a notification comparator.
     *
     * @param comparator the comparator
     */
    public NotificationTreeSet(final NotificationComparator comparator)
    {
        // Ordering and the duplicate check in add use this comparator, not equals.
        super(comparator);
    }

    /**
     * If a notification equal to the given notification already exists it is removed and the new
     * notification is added.
     * <p>
     * If no equal notification exists then the new notification will be added.
     * </p>
     * 
     * @param notification the notification
     * @return true if notification was added successfully
     */
    public boolean replace(final ANotification notification)
    {
        Log.d(TAG, "replace");
        // This goes through the equals-based remove below, so an equal entry is dropped even where
        // the comparator would not find it. add can still return false if another entry compares
        // as 0.
        remove(notification);

        Log.d(TAG, "after remove");

        return add(notification);

    }

    /**
     * This will fetch the top notification from the notification queue. If notification queue is
     * empty null will be returned.
     * 
     * @return the top notification, or null if the queue is empty
     */
    public ANotification getTopNotification()
    {
        Log.d(TAG, "getTopNotification");
        // The greatest element under the comparator is treated as the top.
        return getLast();
    }

    /**
     * Checks whether the top level notification in the notification queue is a message.
     * 
     * @return true if a Communication message is on top
     */
    public boolean isMessageOnTop()
    {
        Log.d(TAG, "isMessageOnTop");
        // False on an empty set, because getLast then returns null.
        return getLast() != null && getLast() instanceof MessageNotification;
    }

    public ANotification getLast()
    {
        Log.d(TAG, "getLast()");
        ANotification notification = null;
        try
        {
            // last() throws on an empty set; the exception is logged and null is returned instead.
            notification = last();
        }
        catch (NoSuchElementException nsee)
        {
            DLApplication.exceptionLogger(TAG, nsee);
        }
        return notification;
    }

    @Override
    public boolean remove(final Object object)
    {
        Log.d(TAG, "remove");
        ANotification currentNotification = null;
        Log.d(TAG, "object: " + object);

        // This is a linear O(n) search by equals rather than a comparator lookup, so an entry is
        // found even when its ordering fields differ from the argument.
        final Iterator<ANotification> itr = iterator();
        while (itr.hasNext())
        {
            currentNotification = itr.next();
            Log.d(TAG, "notification: " + currentNotification);
            if (currentNotification != null && currentNotification.equals(object))
            {
                break;
            }
            else
            {
                currentNotification = null;
            }

        }
        if (currentNotification != null)
        {
            // The stored instance is passed on, so the comparator locates exactly that element.
            return super.remove(currentNotification);
        }
        else
        {
            return false;
        }
    }
}
