package com.belviren.core.internal.audio;

import com.belviren.core.internal.CoreAdapter;

/**
 * The client's choice of how the microphone is opened for each task (registered as the
 * AudioSourceSelector adapter).
 */
public interface AudioSourceUtil extends CoreAdapter {

    /** @return the MediaRecorder.AudioSource to record from */
    int chooseAudioSource(MicrophoneStream.TaskType type, MicrophoneStream.AudioSourceType asType);

    int chooseMicSampleRate();

    /** @return the AudioFormat.CHANNEL_IN_* configuration for the chosen source */
    int chooseChannelConfig(int audioSource);

    /** Tells the client which source was opened. */
    void notifyAudioSourceSet(int audioSource);
}
