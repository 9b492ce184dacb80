/*
 * Represents two simultaneous active calls as one notification built from two InCallNotifications.
 * equals and compareTo match two such notifications when they hold the same pair of numbers in
 * either order, using PhoneNumberUtils.compare. Non-matching pairs order by creation-time
 * difference. Other notification types order by priority difference, and this one's priority is 1.
 * Both wrapped notifications must be non-null, because both methods dereference them.
 */
package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call;

import android.telephony.PhoneNumberUtils;
import android.util.Log;

import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;

public class MultiInCallNotification extends ANotification {

    private static final String TAG = BargeInViewManager.class.getSimpleName();
    /**
     * The two calls are held as given, and their order matters only to the pairing logic in equals
     * and compareTo.
     */
    private InCallNotification inCallNotification1;
    private InCallNotification inCallNotification2;


    /**
     * Neither argument is checked, and the current time is passed to ANotification as the creation
     * time.
     */
    public MultiInCallNotification(InCallNotification inCallNotification1, InCallNotification inCallNotification2) {
        super(System.currentTimeMillis());
        this.inCallNotification1 = inCallNotification1;
        this.inCallNotification2 = inCallNotification2;
    }

    public InCallNotification getInCallNotification1() {
        return inCallNotification1;
    }

    public InCallNotification getInCallNotification2() {
        return inCallNotification2;
    }

    @Override
    public boolean equals(Object obj) {
        Log.e(TAG, "multiincallnotification equals called");
        // This explicit null check is covered by instanceof anyway.
        if (obj == null) return false;
        if (!(obj instanceof MultiInCallNotification)) {
            return false;
        }

        MultiInCallNotification notification = (MultiInCallNotification) obj;

        String newNum1 = notification.getInCallNotification1().getNumber();
        String newNum2 = notification.getInCallNotification2().getNumber();
        Log.e(TAG, "multiInCallNotification1 number1  : "+getInCallNotification1( ).getNumber());
        Log.e(TAG, "multiInCallNotification1 number2  : "+getInCallNotification2( ).getNumber());
        Log.e(TAG, "multiInCallNotification2 number1  : "+newNum1);
        Log.e(TAG, "multiInCallNotification2 number2  : "+newNum2);
        // When the first numbers match, only the straight pairing is tried. For (A, B) against (A,
        // C) the result is false, and the swapped pairing is never checked.
        if (PhoneNumberUtils.compare(getContext(), getInCallNotification1().getNumber(), newNum1)) {
            return PhoneNumberUtils.compare(getContext(), getInCallNotification2().getNumber(), newNum2);
        } else if (PhoneNumberUtils.compare(getContext(), getInCallNotification1().getNumber(), newNum2)) {
            return PhoneNumberUtils.compare(getContext(), getInCallNotification2().getNumber(), newNum1);
        }
        // Neither number of this pair matches the other's first number.
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public int compareTo(ANotification another) {
        Log.e(TAG, "multiincallnotification compareTo called");
        if (another instanceof MultiInCallNotification) {
            MultiInCallNotification secondNotification = (MultiInCallNotification) another;

            String newNum1 = secondNotification.getInCallNotification1().getNumber();
            String newNum2 = secondNotification.getInCallNotification2().getNumber();
            Log.e(TAG, "multiInCallNotification1 number1  : "+getInCallNotification1( ).getNumber());
            Log.e(TAG, "multiInCallNotification1 number2  : "+getInCallNotification2( ).getNumber());
            Log.e(TAG, "multiInCallNotification2 number1  : "+newNum1);
            Log.e(TAG, "multiInCallNotification2 number2  : "+newNum2);

            // Applies the same either-order pairing as equals, but a failed straight pairing falls
            // through to the time comparison below.
            if (PhoneNumberUtils.compare(getContext(), getInCallNotification1().getNumber(), newNum1)) {
                if (PhoneNumberUtils.compare(getContext(), getInCallNotification2().getNumber(), newNum2)) {
                    return 0;
                }
            } else if (PhoneNumberUtils.compare(getContext(), getInCallNotification1().getNumber(), newNum2)) {
                if (PhoneNumberUtils.compare(getContext(), getInCallNotification2().getNumber(), newNum1)) {
                    return 0;
                }
            }
            // Different pairs: the notification created earlier orders first.
            return (int) (getTimeofNotification() - another.getTimeofNotification());

        } else{
            // For example, against an InCallNotification (priority 4) this gives 4 - 1 = 3, so the
            // single call orders ahead of this one.
            return (another).getPriority()-this.getPriority();
        }
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.MULTI_IN_CALL;
    }

    @Override
    public int getPriority() {
        // At 1, only the conference notifications (0) rank lower among the call notifications.
        return 1;
    }

    @Override
    public boolean isDimmable() {
        return true;
    }
}
