/*
 * Plays a TTS string and shows a toast as one chain step, then waits for speech to end. The toast
 * is posted to the current activity's UI thread and does not delay the wait. The handler blocks on
 * a one-shot latch released by onTTSStop or onTTSCanceled. A timeout after 15 seconds or an
 * interrupt stops the chain and flags the notification's error. Speech still playing is cancelled
 * in the finally block.
 */
package com.sec.android.automotive.drivelink.notification.backend.voice;

import android.content.Context;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.message.backend.MessageManager;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeTTSListener;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PlayTTSAndShowToastNotificationCORHandler extends CORBaseHandler implements
		CarmodeTTSListener {
	
	private String TAG = "INCOMING_MESSAGE_FLOW_TASK";
	private String ttsString = null;
	/**
	 * Text shown in the toast; it is separate from the spoken string.
	 */
	private String toastMessage = null;
	private CountDownLatch mWaitLatch = null;
	
	public PlayTTSAndShowToastNotificationCORHandler(ANotification notification, String ttsString, String toastMessage, Context context, CORBaseHandler nexthandler) {
		super(notification, context, nexthandler);
		this.ttsString = ttsString;
		this.toastMessage = toastMessage;
		mWaitLatch = new CountDownLatch(1);
	}
	
	@Override
	public void doAction() {
		Log.d(TAG,"PlayTTSNotificationCORHandler playTTS start");
		try {
			CarmodeVoiceEngine.getInstance().playTTS(ttsString, this);
			// runOnUiThread only queues the toast, so the latch wait below starts without waiting
			// for the toast to appear.
			DLApplication.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                	// No toast is shown while a DrabeFen session is established; TTS still
                	// plays.
                	if(!DrabeFenManager.getInstance().isMLSessionEstablished()) {
	    				Log.d(TAG, "Showing toast");
	    		        MessageManager.getInstance(getContext()).showCustomToast(toastMessage);
	                }
                }
            });
			// give up waiting for TTS after 15 seconds
			if (!mWaitLatch.await(15000, TimeUnit.MILLISECONDS)) {
				Log.d(TAG,"PlayTTSNotificationCORHandler TIMED OUT latch value is false");
				// A timeout is treated as a failed step: the chain stops and the notification is
				// flagged.
				setProccedToNextCORHandler(false);
				getNotification().setErrorInHandler();
			}
		} catch (InterruptedException e) {
			Log.d(TAG, "PlayTTSNotificationCORHandler doAction InterruptedException");
			setProccedToNextCORHandler(false);
			DLApplication.exceptionLogger(TAG, e);
			getNotification().setErrorInHandler();	
		} finally {
			// Stops leftover speech after a timeout or interrupt before the chain moves on.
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
