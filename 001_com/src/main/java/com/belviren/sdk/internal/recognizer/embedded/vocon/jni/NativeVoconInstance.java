package com.belviren.sdk.internal.recognizer.embedded.vocon.jni;

/**
 * Hands out the process's one native Vocon engine.
 */
public final class NativeVoconInstance {

    private NativeVoconInstance() {
    }

    public static NativeVocon getInstance() {
        return VoconJNI.getInstance();
    }
}
