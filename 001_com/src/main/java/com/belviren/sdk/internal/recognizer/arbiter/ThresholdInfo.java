package com.belviren.sdk.internal.recognizer.arbiter;

/**
 * The confidence thresholds of an embedded result for one language: above the high threshold the
 * embedded result is taken at once, above the mid threshold it is taken when the network has
 * none.
 */
public class ThresholdInfo {
    private int highThreshold = Integer.MAX_VALUE;
    private int midThreshold = Integer.MAX_VALUE;

    public int getHighThreshold() {
        return highThreshold;
    }

    public void setHighThreshold(int highThreshold) {
        this.highThreshold = highThreshold;
    }

    public int getMidThreshold() {
        return midThreshold;
    }

    public void setMidThreshold(int midThreshold) {
        this.midThreshold = midThreshold;
    }
}
