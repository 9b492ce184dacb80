package com.samsung.android.voicerecognition;

/**
 * Receives the audio that the voice wake-up service kept around the spotted wake-up word, and its
 * level while it plays the audio out.
 */
public interface WakeupAudioListener {

    /**
     * result_code 0 carries size samples of audio and their speech type; any other code is an
     * error and carries no audio.
     */
    void onReceiveData(int result_code, short[] short_array, int size, int speech_type);

    void onRMSChanged(int rms_db);
}
