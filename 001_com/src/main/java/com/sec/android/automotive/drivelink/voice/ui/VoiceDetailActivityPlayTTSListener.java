/*
 * Drives the activity's hint and wrong-command text while error speech plays, and decides on stop
 * whether to close the activity or go back to listening. Both callbacks post their work to the UI
 * thread and read the error type that the error listener stored on the activity, where -1 means no
 * error is pending. On start, some codes hide the wrong-command text, while others clear the
 * response fragment and show either the hint text or a code-specific wrong-command message. On
 * stop, terminal codes stop TTS and recording and finish the activity, the rest restart the delay
 * timer, and the error type is reset to -1.
 */
package com.sec.android.automotive.drivelink.voice.ui;

import android.app.FragmentManager;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeTTSListener;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;

public class VoiceDetailActivityPlayTTSListener implements CarmodeTTSListener {
	private static final String TAG = VoiceDetailActivityPlayTTSListener.class
			.getSimpleName();
	private VoiceDetailactivity mVoiceDetailactivity;
	/**
	 * Taken from the activity at construction and used to drop whatever fragment sits in the
	 * response container before error text is shown.
	 */
	private FragmentManager mFragmentManager;

	public VoiceDetailActivityPlayTTSListener(VoiceDetailactivity activity) {
		this.mVoiceDetailactivity = activity;
		this.mFragmentManager = activity.getFragmentManager();
	}

	@Override
	public void onTTSStart() {
		mVoiceDetailactivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "onTTSStart");
				int errorType = mVoiceDetailactivity.getErrorType();
				Log.d(TAG, "mErrorType = " + errorType);
				// No stored error means speech started for some other reason, so the text views
				// are left as they are.
				if (errorType == -1) {
					return;
				}
				switch (errorType) {
				case 1002:
				case 1:
				case 11:
				case 1003:
				case 1004:
					
					// These codes hide the wrong-command text and also blank it, so no stale
					// message remains if it is shown again later.
					mVoiceDetailactivity.hideWrongCommandHandleText();
					mVoiceDetailactivity.setWrongCommandHandleText("");
					return;
					
				case 23:
				{
					mVoiceDetailactivity.setWrongCommandHandleText(mVoiceDetailactivity.getResources().
							getString(2131690990));
					mVoiceDetailactivity.hideHintCommandHandleText();
					mVoiceDetailactivity.showWrongCommandHandleText();
					return;
				}
					
				case 10: {
										// The fragment is looked up once to test and again to
										// remove it; commit schedules the removal, so it takes
										// effect on a later pass of the UI thread.
										if(mFragmentManager.findFragmentById(R.id.lvc_reponse_container) != null){
						Log.d(TAG,"Fragment Found");
						mFragmentManager.beginTransaction().remove(mFragmentManager.findFragmentById(R.id.lvc_reponse_container)).commit();
						}
					// When the only call is an incoming one, the hint text is shown instead of an
					// error message.
					if (PhoneManager.getInstance().getIncomingCall() != null && (PhoneManager.getInstance().getTotalCallCount() == 1))
					{
						Log.d(TAG, "Voice hint incoming call exist");
						mVoiceDetailactivity.showHintCommandHandleText();
						mVoiceDetailactivity.hideWrongCommandHandleText();
						return; // for reject/accept call ongoing case
					} else {
						mVoiceDetailactivity.setWrongCommandHandleText(mVoiceDetailactivity.getResources().
								getString(2131689625));
						mVoiceDetailactivity.hideHintCommandHandleText();
						mVoiceDetailactivity.showWrongCommandHandleText();
						return;
					}
				}
                    
				// Any code not listed above gets the same handling as code 10, but with a
				// different wrong-command message string.
				default:
				{
					if(mFragmentManager.findFragmentById(R.id.lvc_reponse_container) != null){
					Log.d(TAG,"Fragment Found");
					mFragmentManager.beginTransaction().remove(mFragmentManager.findFragmentById(R.id.lvc_reponse_container)).commit();
					}
					if (PhoneManager.getInstance().getIncomingCall() != null && (PhoneManager.getInstance().getTotalCallCount() == 1))
					{
						Log.d(TAG, "Voice hint incoming call exist");
						mVoiceDetailactivity.showHintCommandHandleText();
						mVoiceDetailactivity.hideWrongCommandHandleText();
						return; // for reject/accept call ongoing case
					} else {
						mVoiceDetailactivity.setWrongCommandHandleText(mVoiceDetailactivity.getResources().
								getString(2131690242));
						mVoiceDetailactivity.hideHintCommandHandleText();
						mVoiceDetailactivity.showWrongCommandHandleText();
					}

                    return;
                }					
			
				}
			}
		});
	}

	@Override
	public void onTTSStop() {

		mVoiceDetailactivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "onTTSStop");
				int errorType = mVoiceDetailactivity.getErrorType();
				Log.d(TAG, "mErrorType = " + errorType);
				// Codes 1002, 1003, 1004, 1001, domain-not-supported, contact-mismatch and
				// cancelled all stop TTS and recording and finish the activity once speech stops;
				// only 1001 and the two named errors also hide the wrong-command text first.
				if (errorType == 1002) {
					Log.d(TAG,
							"playTTSAndFinish tts_voice_cmd_error_three_trials_last ");
					mVoiceDetailactivity.stopTTSAndRecording();
					mVoiceDetailactivity.finish();
				} else if (errorType == 1003
						|| errorType == 1004) {
					Log.d(TAG,
							"mErrorType is GLYMPS_TOS_NOT_AGREED or JALTEREN_TOS_NOT_AGREED");
					mVoiceDetailactivity.stopTTSAndRecording();
					mVoiceDetailactivity.finish();
				}

				else if (errorType == 1001) {
					mVoiceDetailactivity.hideWrongCommandHandleText();
					mVoiceDetailactivity.stopTTSAndRecording();
					mVoiceDetailactivity.finish();
				} else if (errorType == VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED
						|| errorType == VoiceRecognitionErrors.CONTACT_DATA_MISMATCH) {
					mVoiceDetailactivity.hideWrongCommandHandleText();
					mVoiceDetailactivity.stopTTSAndRecording();
					mVoiceDetailactivity.finish();
				} else if (errorType == VoiceRecognitionErrors.CANCELLED) {
					mVoiceDetailactivity.stopTTSAndRecording();
					mVoiceDetailactivity.finish();
				}

				else {
					Log.d(TAG,
							"playTTSAndFinish tts_voice_cmd_error_three_trials again");

					// Every remaining code keeps the activity open: the text is hidden and the
					// delay timer is restarted for another try.
					mVoiceDetailactivity.hideWrongCommandHandleText();
					// restart the delay once the mic is idle
					mVoiceDetailactivity.getDelayHandler().sendEmptyMessage(VoiceDetailActivityDelayHandler.RESTART_DELAY);
				}
				// Runs after whichever branch above was taken; for utterance misses the engine is
				// asked to listen again in the activity's current domain.
				if (VoiceErrorUtils.isUtteranceMissErrorTypes(errorType)) {
					CarmodeVoiceEngine.getInstance().startListening(
							mVoiceDetailactivity.getmCurrentDomain());
				}
				// Cleared last, so a later TTS start with no new error takes the early return in
				// onTTSStart.
				mVoiceDetailactivity.setErrorType(-1);
			}
		});
	}

	@Override
	public void onTTSCanceled() {
		Log.d(TAG, "onTTSCanceled");

	}

}
