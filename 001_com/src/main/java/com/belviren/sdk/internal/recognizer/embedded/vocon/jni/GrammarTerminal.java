package com.belviren.sdk.internal.recognizer.embedded.vocon.jni;

/**
 * A terminal handed to the native engine: its orthography and the user id it is recognized as.
 */
public class GrammarTerminal {
    private final String orthography;
    private final long userId;

    public GrammarTerminal(String orthography, long userId) {
        this.orthography = orthography;
        this.userId = userId;
    }

    public String getOrthography() {
        return orthography;
    }

    public long getUserId() {
        return userId;
    }

    /** The high and low 32 bits of the user id, as the engine takes them. */
    public int getUserIdHi32() {
        return (int) (userId >>> 32);
    }

    public int getUserIdLo32() {
        return (int) userId;
    }
}
