/*
 * Stand-in for the native end point detector com.sec.vsg.voiceframework.EndPointDetector. The
 * native library is not here: a buffer counts as speech (1) when any sample's magnitude reaches
 * SPEECH_LEVEL, else as silence (0).
 */
package com.sec.vsg.voiceframework;

public class EndPointDetector {
    public enum Mode {
        DEFAULT
    }

    private static final int SPEECH_LEVEL = 1000;

    public EndPointDetector(Mode mode, int channelConfig, int sampleRate) {
    }

    public int process(short[] samples, int length) {
        for (int i = 0; i < length && i < samples.length; i++) {
            if (Math.abs(samples[i]) >= SPEECH_LEVEL) {
                return 1;
            }
        }
        return 0;
    }

    /** The stand-in keeps no state between buffers, so there is nothing to clear. */
    public void reset() {
    }

    public void destroy() {
    }
}
