/*
 * Reacts to voice-recognition errors for the detail activity by storing the error type on the
 * activity and choosing what speech, if any, to play before it closes. Utterance-miss errors send
 * RESTART_DELAY to the activity's delay handler and bump a miss counter, and speak only when that
 * counter call returns false. Every other error clears the counter and speaks the error's own
 * text. The stored error type is read back later by the TTS listener in this package to decide
 * what to show and whether to finish.
 */
package com.sec.android.automotive.drivelink.voice.ui;

import android.content.Context;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.utils.CommonUtils;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.ToastUtils;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IErrorListener;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;

public class VoiceDetailActivityErrorListener implements IErrorListener {
	private static final String TAG = VoiceDetailActivityErrorListener.class.getSimpleName();
	private VoiceDetailactivity mVoiceDetailactivity;
	private Context mContext = null;

	public VoiceDetailActivityErrorListener(VoiceDetailactivity activity) {
		mContext = DLApplication.getInstance().getApplicationContext();
		this.mVoiceDetailactivity = activity;
	}

	@Override
	public void onError(int errorType,String errorMessage) {

		Log.i(TAG, "onError " + errorType + " errorMessage = " + errorMessage);
		// Stored before any speech starts, so the TTS start and stop callbacks that follow
		// playTTSAndFinish can branch on this error type.
		mVoiceDetailactivity.setErrorType(errorType);

		if (VoiceErrorUtils.isUtteranceMissErrorTypes(errorType)) {
			mVoiceDetailactivity.getDelayHandler().sendEmptyMessage(VoiceDetailActivityDelayHandler.RESTART_DELAY);
			// The returned flag decides whether this miss is spoken at all: when it is true, no
			// TTS is played in either branch below.
			boolean isTTSPlayed = mVoiceDetailactivity
					.incrementUtteranceMissCount();
			// Incoming call waiting for reject/accept
			if (PhoneManager.getInstance().getIncomingCall() != null
					&& PhoneManager.getInstance().getTotalCallCount() == 1)
				{
					Log.d(TAG, "Voice hint incoming call exist");
					String recognitionCaseForIncomingCall = mContext
							.getResources().getString(2131690984);
					Log.d(TAG, "isTTSPlayed = " + isTTSPlayed);
					if (!isTTSPlayed) {
						mVoiceDetailactivity
								.playTTSAndFinish(CommonUtils
										.getLocaleBasedString(2131690984));
					}
				} else {
				String recognitionCase = mContext.getResources().getString(
						2131690992);
				Log.d(TAG, "isTTSPlayed = " + isTTSPlayed);
				if (!isTTSPlayed) {
					mVoiceDetailactivity
							.playTTSAndFinish(CommonUtils
									.getLocaleBasedString(2131690992));
				}
			}
		} else {
			// A non-miss error starts the miss count over, so a later run of misses counts again
			// from zero.
			mVoiceDetailactivity.resetUtteranceMissCount();
			String tts = VoiceErrorUtils.getErrorTTSFromErrorType(errorType, errorMessage);
                      // contact data mismatch
                      if(errorType == VoiceRecognitionErrors.CONTACT_DATA_MISMATCH){
                             Log.d(TAG, "CONTACT_DATA_MISMATCH...finish");
                                        // For a contact mismatch a toast is shown as well as the
                                        // spoken error message.
                                        ToastUtils.showCustomToast(mContext.getResources().getString(2131691025));
                            }
         mVoiceDetailactivity.playTTSAndFinish(tts);
			
		}

	}
}
