package com.sec.android.automotive.drivelink.drabefen;

/**
 * Notified with the kind of car or DrabeFen state that changed.
 */
public interface IMLStateObserver {

    void onDataChanged(CarStateEventTypeEnum eventType);

    enum CarStateEventTypeEnum {
        DRIVING_STATE_CHANGE,
        DAY_STATE_CHANGE,
        AUDIO_STATE_CHANGE,
        ML_SESSION_CHANGE,
        ML_FRAMEBUFFER_BLOCKED,
        ML_FRAMEBUFFER_UNBLOCKED,
        ML_AUDIO_BLOCKED,
        ML_AUDIO_UNBLOCKED
    }
}
