package com.belviren.sdk.internal.recognizer.network;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps of a recognition request, each with the milliseconds since time zero, sent to the
 * server with the recognition timing as "NAME:millis,NAME:millis".
 */
public class TimingRepository {
    private final List<String> events = new ArrayList<String>();
    private long timeZero = System.currentTimeMillis();

    public synchronized void clear() {
        events.clear();
    }

    public synchronized void markTimeZero() {
        timeZero = System.currentTimeMillis();
    }

    public synchronized void recordAndTimeStampEvent(String event) {
        events.add(event + ":" + (System.currentTimeMillis() - timeZero));
    }

    public synchronized String getStatString() {
        StringBuilder sb = new StringBuilder();
        for (String event : events) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(event);
        }
        return sb.toString();
    }
}
