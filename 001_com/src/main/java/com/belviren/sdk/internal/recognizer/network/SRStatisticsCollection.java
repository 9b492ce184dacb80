package com.belviren.sdk.internal.recognizer.network;

import java.util.ArrayList;
import java.util.List;

/**
 * Statistics sent together, with the text the client finally accepted for the utterance.
 */
public class SRStatisticsCollection {
    private final List<SRStatistics> statistics = new ArrayList<SRStatistics>();
    private String acceptedText;

    public void setAcceptedText(String acceptedText) {
        this.acceptedText = acceptedText;
    }

    public String getAcceptedText() {
        return acceptedText;
    }

    public void addStatistics(SRStatistics stats) {
        statistics.add(stats);
    }

    public List<SRStatistics> getStatistics() {
        return statistics;
    }
}
