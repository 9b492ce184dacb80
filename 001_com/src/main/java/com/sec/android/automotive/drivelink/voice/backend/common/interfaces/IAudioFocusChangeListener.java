package com.sec.android.automotive.drivelink.voice.backend.common.interfaces;

/**
 * Declares no methods, so implementing it adds no callbacks.
 */
public interface IAudioFocusChangeListener {
}
