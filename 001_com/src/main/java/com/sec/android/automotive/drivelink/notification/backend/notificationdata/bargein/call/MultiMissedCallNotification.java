package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call;

import android.telephony.PhoneNumberUtils;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.IMultiNotification;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;

/**
 * Multi Missed Call consolidates several missed call notification into one manageable notification.
 */
public class MultiMissedCallNotification extends ANotification implements IMissedCallNotification, IMultiNotification {
    private final String TAG = MultiMissedCallNotification.class.getSimpleName();
    /**
     * Kept in insertion order; the getters for caller data all read element 0, the earliest call
     * still held.
     */
    private ArrayList<MissedCallNotification> mMissedCallNotifications = null;

    /**
     * Class Constructor
     *
     * @param timeofNotification long
     */
    public MultiMissedCallNotification(long timeofNotification) {
        super(timeofNotification);
        mMissedCallNotifications = new ArrayList<MissedCallNotification>();
    }

    @Override
    public int getPriority() {
        // Priority 9 is above the 7 used by the status notifications, so compareTo places this
        // wrapper before them.
        return 9;
    }

    /**
     * Getter. Gets the internal arraylist of Missed Call Notifications.
     *
     * @return ArrayList<MissedCallNotification>
     */
    public ArrayList<MissedCallNotification> getMessages() {
        // Returns the live list, not a copy, so changes made by callers alter this wrapper
        // directly.
        return mMissedCallNotifications;
    }

    /**
     * Utility method that adds a notification into the MultiMissedCallNotification wrapper.
     *
     * @param missedCallNoti MissedCallNotification
     */
    public void addMissedCallNotification(MissedCallNotification missedCallNoti) {
        mMissedCallNotifications.add(missedCallNoti);
        // The wrapper's time follows the most recently added call. For example, adding calls at
        // 1000 and then 2000 leaves it at 2000.
        setTimeofNotification(missedCallNoti.getTimeofNotification());
    }

    /**
     * Utility method that removes a notification from the MultiMissedCallNotification wrapper.
     *
     * @param missedCallNoti MissedCallNotification
     */
    public void removeMissedCallNotification(MissedCallNotification missedCallNoti) {
        // Removal does not roll the time back; it keeps the time of the last call added.
        mMissedCallNotifications.remove(missedCallNoti);
    }

    /**
     * Utility method that checks if there are more than one notification inside the
     * MultiMissedCallNotification wrapper.
     *
     * @return boolean
     */
    public boolean isMultiMessageNoti() {
        boolean result;
        if (mMissedCallNotifications.size() > 1) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Utility method that checks if there is only one notification inside the
     * MultiMissedCallNotification wrapper.
     *
     * @return boolean
     */
    public boolean isSingleMessageNoti() {
        boolean result;
        if (mMissedCallNotifications.size() == 1) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Checks if there are no notifications inside the MultiMissedCallNotification wrapper.
     *
     * @return boolean
     */
    public boolean isEmpty() {
        boolean result;
        // Covers the empty case that every caller getter checks before reading element 0.
        if (mMissedCallNotifications.size() <= 0) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public String getCallerNumber() {
        String result;
        // An empty wrapper returns null here and in the other string getters, 0 for the count and
        // -1 for the SIM number.
        if (isEmpty()) {
            result = null;
        } else {
            result = mMissedCallNotifications.get(0).getCallerNumber();
        }
        return result;
    }

    /**
     * Returns the Call Log ID of the first contained Missed Call Notification.
     *
     * @return String
     */
    public String getCallLogId() {
        String result;
        if (isEmpty()) {
            result = null;
        } else {
            result = mMissedCallNotifications.get(0).getCallLogId();
        }
        return result;
    }

    /**
     * Multi Missed Call Notification is equal to another missed call notification if their caller
     * numbers match according to PhoneNumberUtils.
     */
    @Override
    public boolean equals(Object object) {
        // A null argument falls through to false.
        if (object == null) {
        } else if (object == this) {
            return true;
        } else {
            // Any IMissedCallNotification can match, including a single missed call with the same
            // number, not only another wrapper.
            if (object instanceof IMissedCallNotification) {
                IMissedCallNotification missedCall = (IMissedCallNotification) object;
                // With no caller number (empty wrapper) the result is false, even against another
                // empty wrapper.
                if (getCallerNumber() != null) {
                    boolean compare = PhoneNumberUtils.compare(getContext(), getCallerNumber(), missedCall.getCallerNumber());
                    return compare;
                }
            }
        }
        return false;
    }

    @Override
    public String getCallerName() {
        String result;
        if (isEmpty()) {
            result = null;
        } else {
            result = mMissedCallNotifications.get(0).getCallerName();
        }
        return result;
    }

    @Override
    public int getNotificationCount() {
        int size = mMissedCallNotifications.size();
        return size;
    }

    @Override
    public void addNotification(ANotification anotification) {
        // Other notification types are logged and ignored, and the list and time stay unchanged.
        if (anotification instanceof MissedCallNotification) {
            addMissedCallNotification((MissedCallNotification) anotification);
        } else {
            Log.e(TAG, "Error in add: Notification not of type Missed Notification");
        }
    }

    @Override
    public void removeNotification(ANotification anotification) {
        if (anotification instanceof MissedCallNotification) {
            removeMissedCallNotification((MissedCallNotification) anotification);
        } else {
            Log.e(TAG, "Error in remove: Notification not of type Missed Notification");
        }
    }

    @Override
    public int compareTo(ANotification anotification) {
        int result;
        // Higher priority sorts first. For example, this at 9 against one at 7 gives 7 - 9 = -2,
        // so this comes earlier.
        if (getPriority() != anotification.getPriority()) {
            result = anotification.getPriority() - getPriority();
        } else {
            // On equal priority the earlier timestamp sorts first. For example, 1000 against 1500
            // gives -1.
            result = Long.compare(getTimeofNotification(), anotification.getTimeofNotification());
        }
        return result;
    }

    @Override
    public int getMissedCallCount() {
        int result;
        if (isEmpty()) {
            result = 0;
        } else {
            // Reports the first call's own count rather than the number of wrapped notifications;
            // use getNotificationCount for that.
            result = mMissedCallNotifications.get(0).getMissedCallCount();
        }
        return result;
    }

    @Override
    public String getCountryISO() {
        String result;
        if (isEmpty()) {
            result = null;
        } else {
            result = mMissedCallNotifications.get(0).getCountryISO();
        }
        return result;
    }

    @Override
    public int getSimNumber() {
        int result;
        if (isEmpty()) {
            // -1 stands for no SIM number when the wrapper is empty.
            result = -1;
        } else {
            result = mMissedCallNotifications.get(0).getSimNumber();
        }
        return result;
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        return hashCode;
    }
}
