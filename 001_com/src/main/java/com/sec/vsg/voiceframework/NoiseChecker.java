/*
 * Audio process whose per-frame step hands the input to VALib.processENVFrame; process only
 * delegates to the base class.
 */
package com.sec.vsg.voiceframework;

import com.sec.vsg.voiceframework.process.BaseAudioProcess;

public class NoiseChecker extends BaseAudioProcess {
    private static final String TAG = "NoiseChecker";

    public int process(short[] samples, int length) {
        return super.process(samples, length);
    }

    protected int processUnit(short[] input, int length, short[] output, int outputLength) {
        // Returns 0 without processing when VALib is null or id is -1, and the output buffer is
        // never written.
        return (VALib == null) || (this.id == -1L) ? 0 : VALib.processENVFrame(this.id, input, length);
    }

    protected NoiseChecker() {
        super(null, 0, 0);
    }
}
