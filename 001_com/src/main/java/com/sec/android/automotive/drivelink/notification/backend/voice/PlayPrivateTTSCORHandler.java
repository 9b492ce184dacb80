/*
 * Plays one given TTS string as a chain step and holds the chain until speech ends. doAction
 * starts playback with this handler as listener and waits on a one-shot latch released by
 * onTTSStop or onTTSCanceled. A wait over 15 seconds or an interrupt stops the chain and flags the
 * notification's error. Any TTS still playing is cancelled before returning.
 */
package com.sec.android.automotive.drivelink.notification.backend.voice;

import android.content.Context;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeTTSListener;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PlayPrivateTTSCORHandler extends CORBaseHandler implements
		CarmodeTTSListener {
	
	private String TAG = "INCOMING_MESSAGE_FLOW_TASK";
	private String ttsString = null;
	/**
	 * The count is one, so a single stop or cancel callback releases the wait; each instance
	 * serves one playback.
	 */
	private CountDownLatch mWaitLatch = null;
	
	public PlayPrivateTTSCORHandler(ANotification notification, String ttsString, Context context, CORBaseHandler nexthandler) {
		super(notification, context, nexthandler);
		this.ttsString = ttsString;
		 mWaitLatch = new CountDownLatch(1);
	}
	
	@Override
	public void doAction() {
		Log.d(TAG,"PlayTTSNotificationCORHandler playTTS start");
		try {
			// Playback starts before the wait. If a callback fires first, the latch is already at
			// zero and await returns at once.
			CarmodeVoiceEngine.getInstance().playTTS(ttsString, this);
			// give up waiting for TTS after 15 seconds
			if (!mWaitLatch.await(15000, TimeUnit.MILLISECONDS)) {
				Log.d(TAG,"PlayTTSNotificationCORHandler TIMED OUT latchValue is false");
				setProccedToNextCORHandler(false);
				getNotification().setErrorInHandler();
			}
		} catch (InterruptedException e) {
			Log.d(TAG, "PlayTTSNotificationCORHandler doAction InterruptedException");
			setProccedToNextCORHandler(false);
			DLApplication.exceptionLogger(TAG, e);
			getNotification().setErrorInHandler();	
		} finally {
			// Cancels only while speech is still playing, so a timed-out or interrupted prompt
			// does not keep talking into the next step.
			if (CarmodeVoiceEngine.getInstance().isTTSPlaying()) {
				CarmodeVoiceEngine.getInstance().cancelTTS();
			}
		}
		Log.d(TAG,"PlayTTSNotificationCORHandler playTTS End");
		
	}

	@Override
	public void onTTSStart() {
		Log.d(TAG,"PlayTTSNotificationCORHandler onTTSStart has called ");		
	}

	@Override
	public void onTTSStop() {
		Log.d(TAG,"PlayTTSNotificationCORHandler onTTSStop has called ");
		unlock();			
	}

	@Override
	public void onTTSCanceled() {
		Log.d(TAG,"onTTSCanceled has called ");	
		unlock();
	}
	
	private void unlock() {
		mWaitLatch.countDown();
	}

}
