/*
 * Stand-in for the native wake-up phrase spotter's JNI seam (SensoryJNI). The native engine is
 * not here: it never gets ready, spots no phrase and scores nothing.
 */
package com.belviren.client.phrasespotter;

public class SensoryJNI {
    public static final int GRAMMAR_FORMALITY_DEFAULT = 0;

    public static void init() {
    }

    public void Initialize(String acousticModelPathname, String searchGrammarPathname, int grammarFormality,
            float beam, float absBeam, float aoffset, float delay, String debugSessionPathname, int doLogging) {
    }

    public boolean MakeReady() {
        return false;
    }

    public String ProcessShortArray(short[] samples, int numSamples) {
        return null;
    }

    public float GetLastScore() {
        return 0f;
    }
}
