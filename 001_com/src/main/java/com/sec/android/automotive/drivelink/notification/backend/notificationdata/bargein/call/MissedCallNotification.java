package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call;

import android.telephony.PhoneNumberUtils;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;

/**
 * Card of one missed call read from the call log (MissedCallNotificationReceiver). Two missed
 * calls are equal when their numbers match.
 */
public class MissedCallNotification extends ANotification implements IMissedCallNotification {

    private int missedCallCount;
    private String callLogId;
    private String callerName;
    private String callerNumber;
    private String countryISO;
    private int simNumber = 1;
    private long date;

    public MissedCallNotification(int missedCallCount, long timeofNotification) {
        super(timeofNotification);
        this.missedCallCount = missedCallCount;
    }

    @Override
    public int getPriority() {
        // Same as the MultiMissedCallNotification that groups missed calls.
        return 9;
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.MISSED_CALL;
    }

    @Override
    public int compareTo(ANotification another) {
        if (getPriority() != another.getPriority()) {
            return another.getPriority() - getPriority();
        }
        return getTimeofNotification() < another.getTimeofNotification() ? -1
                : (getTimeofNotification() == another.getTimeofNotification() ? 0 : 1);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IMissedCallNotification)) {
            return false;
        }
        return PhoneNumberUtils.compare(getContext(), callerNumber, ((IMissedCallNotification) obj).getCallerNumber());
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public int getMissedCallCount() {
        return missedCallCount;
    }

    public void setMissedCallCount(int missedCallCount) {
        this.missedCallCount = missedCallCount;
    }

    public String getCallLogId() {
        return callLogId;
    }

    public void setCallLogId(String callLogId) {
        this.callLogId = callLogId;
    }

    @Override
    public String getCallerName() {
        return callerName;
    }

    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }

    @Override
    public String getCallerNumber() {
        return callerNumber;
    }

    public void setCallerNumber(String callerNumber) {
        this.callerNumber = callerNumber;
    }

    @Override
    public String getCountryISO() {
        return countryISO;
    }

    public void setCountryISO(String countryISO) {
        this.countryISO = countryISO;
    }

    @Override
    public int getSimNumber() {
        return simNumber;
    }

    public void setSimNumber(int simNumber) {
        this.simNumber = simNumber;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
