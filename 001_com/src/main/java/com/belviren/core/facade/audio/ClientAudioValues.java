package com.belviren.core.facade.audio;

/**
 * What the client application tells the core about the audio path.
 */
public interface ClientAudioValues {
    /** True while the car's own microphone, not the phone's, records the user. */
    boolean isInCarMicInUse();
}
