/*
 * Stand-in for the device's native OPUS codec com.samsung.SMTCodec.VoiceCodec (JNI seam). The
 * native library is not here: no stream's header is accepted (-1), so nothing is decoded.
 */
package com.samsung.SMTCodec;

public class VoiceCodec {
    public int checkHeader(byte[] stream) {
        return -1;
    }

    public int decode_OPUS(byte[] input, int inputLength, int inputSampleRate, int outputSampleRate, byte[] output) {
        return -1;
    }

    public void release_OPUS() {
    }

    @Override
    public void finalize() {
    }
}
