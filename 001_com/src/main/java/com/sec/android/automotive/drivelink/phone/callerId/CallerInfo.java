package com.sec.android.automotive.drivelink.phone.callerId;

/**
 * Pair of a caller name and a reputation type code, set once in the constructor and read through
 * getters.
 */
public class CallerInfo {
    // the caller number name info
    private String callerName;

    // reputation type code
    private int reputationTypeCode;

    public CallerInfo(String callerName, int reputationTypeCode) {
        this.callerName = callerName;
        this.reputationTypeCode = reputationTypeCode;
    }

    // returns the caller name
    public String getCallerName() {
        return this.callerName;
    }

    // returns the reputation type code
    public int getReputationTypeCode() {
        return this.reputationTypeCode;
    }
}
