/*
 * Models a call-ended event as a call-state notification and decides how it ranks against other
 * notifications. compareTo orders another call-ended notification by call start time. It treats a
 * PreDialNotification with a matching number as the same entry, and otherwise falls back to
 * priority or to start time. equals also accepts a PreDialNotification with a matching number
 * before deferring to CallStateNotification's number match. Each decision is logged under the
 * BargeInViewManager tag.
 */
package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call;

import android.telephony.PhoneNumberUtils;
import android.util.Log;

import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;

public class CallEndedNotification extends CallStateNotification {
    /**
     * Uses BargeInViewManager's simple name so these log lines share that class's tag.
     */
    private static final String TAG = BargeInViewManager.class.getSimpleName();

    public CallEndedNotification(PhoneCallData phoneCallData) {
        super(phoneCallData);
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.CALL_ENDED;
    }

    @Override
    public int getPriority() {
        // This is the highest value among the call notifications here (others are 4 or lower), so
        // under the rhs-minus-this rule in compareTo it orders ahead of them.
        return 5;
    }
    @Override
    public int compareTo(ANotification rhs) {
        Log.e(TAG, "CallEndedNotification compareTo called");
        Log.e(TAG, "this: "+this);
        Log.e(TAG, "rhs: "+rhs);
        // All three specialised branches below are reached only when rhs is also a
        // CallStateNotification.
        if(rhs instanceof CallStateNotification) {
            CallStateNotification secondNotification = (CallStateNotification) rhs;
            Log.e(TAG, "callnumber 1 starttime" + getStartTime());
            Log.e(TAG, "callnumber 2 starttime" + secondNotification.getStartTime());
            if (rhs instanceof CallEndedNotification) {
                    // The earlier start time orders first, and equal start times give 0. The long
                    // difference is narrowed to int.
                    return (int) (getStartTime() - secondNotification.getStartTime());
                } else if(rhs instanceof PreDialNotification){
                    PreDialNotification secondNotification1 = (PreDialNotification)rhs;
                    Log.e(TAG, "callnumber 1 "+getNumber());
                    Log.e(TAG, "callnumber 2 "+secondNotification1.getNumber());
                    // PhoneNumberUtils.compare matches numbers loosely, so formatting differences
                    // between the two numbers don't stop a match.
                    if(PhoneNumberUtils.compare(getContext(),getNumber(),secondNotification1.getNumber())){
                        return 0;
                    }
                    return (int) (getTimeofNotification() - (rhs).getTimeofNotification());
                }else if(getStartTime()-secondNotification.getStartTime() == 0){

                    return 0;

                }else {
                    // For example, against an InCallNotification (priority 4) this gives 4 - 5 =
                    // -1, so this notification orders first.
                    return (rhs).getPriority()-this.getPriority();
                }
            }
        return (rhs).getPriority()-this.getPriority();
    }
    @Override
    public boolean equals(Object obj) {
        Log.d(TAG,"outgoingcallnotification equals called");
        // Checked before super.equals so that a PreDialNotification matches on its number alone.
        if (obj instanceof PreDialNotification) {
            PreDialNotification notification = (PreDialNotification) obj;
            String number = notification.getNumber();
            Log.d(TAG,"1st number "+getNumber());
            Log.d(TAG,"2nd number "+number);
            return PhoneNumberUtils.compare(getContext(), getNumber(), number);
        }
        return super.equals(obj);
    }
}
