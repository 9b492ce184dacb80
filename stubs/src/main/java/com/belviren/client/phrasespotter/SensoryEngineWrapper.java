/*
 * Stand-in for the native wake-up phrase spotter's shared engine (SensoryEngineWrapper): one
 * engine for the app, with the stand-in's plain results.
 */
package com.belviren.client.phrasespotter;

public class SensoryEngineWrapper extends SensoryJNI {
    private static SensoryEngineWrapper sInstance;

    public static synchronized SensoryEngineWrapper getInstance() {
        if (sInstance == null) {
            sInstance = new SensoryEngineWrapper();
        }
        return sInstance;
    }
}
