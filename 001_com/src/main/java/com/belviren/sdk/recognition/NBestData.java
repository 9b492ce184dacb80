package com.belviren.sdk.recognition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The alternative transcriptions of an utterance, best first.
 */
public class NBestData {
    private final List<String> results;

    public NBestData(List<String> results) {
        this.results = results == null ? new ArrayList<String>() : new ArrayList<String>(results);
    }

    public List<String> getResults() {
        return Collections.unmodifiableList(results);
    }

    /** The best transcription, or null when there is none. */
    public String getBestResult() {
        return results.isEmpty() ? null : results.get(0);
    }

    public int size() {
        return results.size();
    }
}
