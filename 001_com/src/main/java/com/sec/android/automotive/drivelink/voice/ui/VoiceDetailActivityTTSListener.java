/*
 * Keeps the activity's delay timer paused while speech plays by sending STOP_DELAY to its delay
 * handler on TTS start and RESTART_DELAY on either stop or cancel, so the timer runs only while
 * nothing is being spoken.
 */
package com.sec.android.automotive.drivelink.voice.ui;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeTTSListener;

public class VoiceDetailActivityTTSListener implements CarmodeTTSListener {

	
	private static final String TAG =  VoiceDetailActivityTTSListener.class.getSimpleName();
	private VoiceDetailactivity mVoiceDetailactivity;
	
	public VoiceDetailActivityTTSListener(VoiceDetailactivity activity){
		this.mVoiceDetailactivity = activity;
	}
	

	@Override
	public void onTTSStop() {
		Log.d(TAG, "onTTSStop");
		mVoiceDetailactivity.getDelayHandler().sendEmptyMessage(VoiceDetailActivityDelayHandler.RESTART_DELAY);
	}

	@Override
	public void onTTSStart() {
		Log.d(TAG, "onTTSStart");
		mVoiceDetailactivity.getDelayHandler().sendEmptyMessage(VoiceDetailActivityDelayHandler.STOP_DELAY);
	}

	@Override
	public void onTTSCanceled() {
		Log.d(TAG, "onTTSCanceled");
		// Cancel is treated like a normal stop, so the timer is not left paused after interrupted
		// speech.
		mVoiceDetailactivity.getDelayHandler().sendEmptyMessage(VoiceDetailActivityDelayHandler.RESTART_DELAY);
	}

}
