/*
 * Callback for voice action bar updates: state is UPDATE_MIC_STATE with a MIC_STATE_* value, or
 * PHRASE_SPOTTER_STATE with a SPOTTER_STATE_* value.
 */
package com.sec.android.automotive.drivelink.phone;

public interface OnVoicePhoneActionBarListener {

	public static final int UPDATE_MIC_STATE = 0;
	public static final int MIC_STATE_IDLE = 0;
	public static final int MIC_STATE_LISTENING = 1;
	public static final int MIC_STATE_THINKING = 2;

	public static final int PHRASE_SPOTTER_STATE = 1;
	public static final int SPOTTER_STATE_NONE_SPOTTING = 0;
	public static final int SPOTTER_STATE_SPOTTING = 1;

	public void onVoicePhoneActionBarUpdate(int state, int value);

}
