/*
 * Base type for call barge-in notifications. It snapshots one call's details from PhoneCallData
 * when it is constructed. Identity is the phone number. equals and compareTo both treat
 * notifications whose numbers match under PhoneNumberUtils.compare as the same, whatever their
 * subclass. Unequal call entries order by creation-time difference, and entries that are not calls
 * order by priority difference. Subclasses supply the type and priority and may override the
 * ordering.
 */
package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call;

import android.telephony.PhoneNumberUtils;
import android.util.Log;

import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;

public class CallStateNotification extends ANotification {

    private static final String TAG = BargeInViewManager.class.getSimpleName();
    private String number;
    private int simNumber;
    private long startTime;
    private long connectedTime;
    private long endTime;
    private long duration;
    private String country;
    private PhoneCallData phoneCallData;

    /**
     * phoneCallData must be non-null. Every field is read from it once, so later changes to its
     * primitive values are not reflected here. The stored reference is kept alongside the copies.
     * The current time is passed to ANotification.
     */
    public CallStateNotification(PhoneCallData phoneCallData) {
        super(System.currentTimeMillis());
        this.number = phoneCallData.getNumber();
        this.simNumber = phoneCallData.getSimslot();
        this.startTime = phoneCallData.getStartTime();
        this.connectedTime = phoneCallData.getConnectTime();
        this.endTime = phoneCallData.getEndTime();
        this.duration = phoneCallData.getDuration();
        this.country = phoneCallData.getCountry();
        this.phoneCallData = phoneCallData;

    }

    public String getNumber() {
        return number;
    }

    @Override
    public int getPriority() {
        // Default value only: each subclass in this package overrides it.
        return 9;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        Log.e(TAG, "callstatenotification equals called");
        // Also returns false for null, because instanceof is false for null.
        if (!(obj instanceof CallStateNotification)) {
            return false;
        }
        CallStateNotification notification = (CallStateNotification) obj;
        Log.e(TAG, "callnumber 1 number"+getNumber());
        Log.e(TAG, "callnumber 2 number"+notification.getNumber());
        // The number alone decides equality. An IncomingCallNotification and an InCallNotification
        // for the same caller are therefore equal.
        return PhoneNumberUtils.compare(getContext(), getNumber(), notification.getNumber());
    }

    public int getSimNumber() {
        return simNumber;
    }

    public String getCountry() {
        return country;
    }

    @Override
    public int compareTo(ANotification another) {
        Log.e(TAG, "callstatenotification compareTo called");
        if (another instanceof CallStateNotification) {
            CallStateNotification secondNotification = (CallStateNotification) another;
            Log.e(TAG, "callnumber 1 number"+getNumber());
            Log.e(TAG, "callnumber 2 number"+secondNotification.getNumber());
            // A matching number gives 0, so the two are treated as the same entry even if they are
            // different call types.
            if(PhoneNumberUtils.compare(getContext(), getNumber(), secondNotification.getNumber())) {
                return 0;
            } else {
                // Different numbers: the notification created earlier orders first, by the
                // difference in notification time narrowed to int.
                return (int) (getTimeofNotification() - another.getTimeofNotification());
            }
        }
        // For example, a priority-9 call entry against a priority-2 notification gives 2 - 9 = -7,
        // so this one orders first.
        return (another).getPriority()-this.getPriority();
    }

    public long getStartTime() {
        return startTime;
    }


    public long getConnectedTime() {
        return connectedTime;
    }

}
