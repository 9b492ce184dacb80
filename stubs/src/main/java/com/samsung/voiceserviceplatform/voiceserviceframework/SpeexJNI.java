/*
 * Stand-in for the device's native Speex encoder (SpeexJNI, JNI seam). The native library is not
 * here: encoding writes no bytes.
 */
package com.samsung.voiceserviceplatform.voiceserviceframework;

public class SpeexJNI {
    public void speex_bits_reset(SpeexBits bits) {
    }

    public void speex_encode_int(long encoderId, short[] input, SpeexBits bits) {
    }

    public int speex_bits_write(SpeexBits bits, byte[] output, int maxBytes) {
        return 0;
    }

    public void speex_bits_destroy(SpeexBits bits) {
    }

    public void speex_encoder_destroy(long encoderId) {
    }
}
