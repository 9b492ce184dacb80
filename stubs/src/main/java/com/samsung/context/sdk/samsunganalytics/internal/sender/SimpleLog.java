/*
 * Stand-in for the analytics SDK's SimpleLog: one buffered log record.
 */
package com.samsung.context.sdk.samsunganalytics.internal.sender;

public class SimpleLog {
    private final long mTimestamp;
    private final String mData;

    public SimpleLog(long timestamp, String data) {
        mTimestamp = timestamp;
        mData = data;
    }
}
