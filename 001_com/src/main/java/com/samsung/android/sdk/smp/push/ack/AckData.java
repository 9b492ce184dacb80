package com.samsung.android.sdk.smp.push.ack;

/**
 * A push message receipt waiting to be acknowledged to the server: its row id, the request id of
 * the message, when it arrived, how often sending the ack failed and the push type it came by.
 */
public class AckData {
    public final long id;
    public final String requestId;
    public final long timestamp;
    public final long failCount;
    public final String pushtype;

    public AckData(long id, String requestId, long timestamp, long failCount, String pushtype) {
        this.id = id;
        this.requestId = requestId;
        this.timestamp = timestamp;
        this.failCount = failCount;
        this.pushtype = pushtype;
    }
}
