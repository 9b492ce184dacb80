/*
 * Callback for action-bar updates. aUpdateType picks the mic group or the spotter group, and the
 * numbers of aUpdateValue overlap across those groups.
 */
package com.sec.android.automotive.drivelink.message;

public interface OnVoiceMessageActionBarListener {
	int UPDATE_MIC_STATE = 0;
	int MIC_STATE_IDLE = 0;
	int MIC_STATE_LISTENING = 1;
	int MIC_STATE_THINKING = 2;

	int PHRASE_SPOTTER_STATE = 1;
	int SPOTTER_STATE_NONE_SPOTTING = 0;
	int SPOTTER_STATE_SPOTTING = 1;

	void onVoiceMessageActionBarUpdate(int aUpdateType, int aUpdateValue);

}
