/*
 * Stand-in for the native Speex library's bit buffer handle (SpeexBits, JNI seam).
 */
package com.samsung.voiceserviceplatform.voiceserviceframework;

public class SpeexBits {
}
