/*
 * Callback for action-bar updates: type is UPDATE_MIC_STATE or PHRASE_SPOTTER_STATE, and the state
 * values overlap, so type decides which constants state uses.
 */
package com.sec.android.automotive.drivelink.music;

public interface OnVoiceMusicPlayerActionBarListener {

    public final int UPDATE_MIC_STATE = 0;

    public final int MIC_STATE_IDLE = 0;
    public final int MIC_STATE_LISTENING = 1;
    public final int MIC_STATE_THINKING = 2;

    public final int PHRASE_SPOTTER_STATE = 1;

    public final int SPOTTER_STATE_NONE_SPOTTING = 0;
    public final int SPOTTER_STATE_SPOTTING = 1;

    public void onVoiceMusicPlayerActionBarUpdate(int type, int state);
}
