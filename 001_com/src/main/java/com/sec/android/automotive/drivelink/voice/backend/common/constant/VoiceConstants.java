/*
 * Enums for microphone state, used by IVoiceEngine, and sync result, used by
 * IGeneralCommandListener.
 */
package com.sec.android.automotive.drivelink.voice.backend.common.constant;

/**
 * Holds voice-related constants in one place.
 */
public final class VoiceConstants {

    public enum MicState {
        IDLE, LISTENING, THINKING
    }

    public enum SyncState {
        SYNC_ALREADY_ON, SYNC_ON, SYNC_ALREADY_OFF, SYNC_OFF
    }
}
