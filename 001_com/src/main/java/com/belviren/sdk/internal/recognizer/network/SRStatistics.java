package com.belviren.sdk.internal.recognizer.network;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named values about one utterance, of one type (accepted text, recognition timing, ...), sent to
 * the recognition server.
 */
public class SRStatistics {
    public static final String TYPE_ACCEPTED_TEXT = "AcceptedText";
    public static final String TYPE_REC_TIMING = "RecTiming";
    public static final String STAT_ACCEPTED_TEXT = "AcceptedText";

    private final String gUttId;
    private final String type;
    private final Map<String, String> statistics = new LinkedHashMap<String, String>();

    public SRStatistics(String gUttId, String type) {
        this.gUttId = gUttId;
        this.type = type;
    }

    public void addStatistic(String name, String value) {
        statistics.put(name, value);
    }

    public String getGUttId() {
        return gUttId;
    }

    public String getType() {
        return type;
    }

    public Map<String, String> getStatistics() {
        return statistics;
    }
}
