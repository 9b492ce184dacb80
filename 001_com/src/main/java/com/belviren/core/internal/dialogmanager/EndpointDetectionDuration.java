package com.belviren.core.internal.dialogmanager;

/**
 * How long a silence ends the user's turn in a field: short for yes/no answers, long for names
 * and commands, longest for dictated messages.
 */
public enum EndpointDetectionDuration {
    SHORT(400),
    MEDIUM(750),
    LONG(1500),
    LONG_LONG(2500);

    private final int silenceMs;

    EndpointDetectionDuration(int silenceMs) {
        this.silenceMs = silenceMs;
    }

    public int getSilenceMs() {
        return silenceMs;
    }
}
