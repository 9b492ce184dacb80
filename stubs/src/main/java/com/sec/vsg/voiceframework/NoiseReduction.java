/*
 * Stand-in for the native noise suppression engine com.sec.vsg.voiceframework.NoiseReduction. The
 * native library is not here: process leaves the samples as they are.
 */
package com.sec.vsg.voiceframework;

public class NoiseReduction {
    public enum Mode {
        DEFAULT
    }

    public NoiseReduction(Mode mode, int channelConfig, int sampleRate) {
    }

    public int process(short[] samples, int length) {
        return length;
    }

    public void destroy() {
    }
}
