/*
 * Stand-in for the native speech detector of the offline recognition library
 * (com.sec.vsf.hybrid.audio.SpeechDetector: end point detection, noise suppression and dynamic
 * range control). The native library is not here: a buffer counts as speech (1) when any sample's
 * magnitude reaches SPEECH_LEVEL, else as silence (0); the energy is the buffer's root mean square.
 */
package com.sec.vsf.hybrid.audio;

public class SpeechDetector {
    private static final int SPEECH_LEVEL = 1000;

    private static SpeechDetector sInstance;

    public static synchronized SpeechDetector getInstance() {
        if (sInstance == null) {
            sInstance = new SpeechDetector();
        }
        return sInstance;
    }

    public int detect(short[] samples, int length) {
        for (int i = 0; i < length && i < samples.length; i++) {
            if (Math.abs(samples[i]) >= SPEECH_LEVEL) {
                return 1;
            }
        }
        return 0;
    }

    public int computeEnergyFrame(short[] samples, int length, int samplingRate) {
        int count = Math.min(length, samples.length);
        if (count == 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < count; i++) {
            sum += (double) samples[i] * samples[i];
        }
        return (int) Math.sqrt(sum / count);
    }

    /** The stand-in leaves the samples as they are, so there is nothing to set up. */
    public void initNSandDRC() {
    }
}
