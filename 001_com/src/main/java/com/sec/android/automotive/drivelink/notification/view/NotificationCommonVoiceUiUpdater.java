/*
 * Serves as a single process-wide voice UI receiver for notifications. It logs the display
 * callbacks, remembers the latest microphone state and forwards each change to one registered
 * listener.
 */
package com.sec.android.automotive.drivelink.notification.view;

import com.ixnotec.drivelink.DLUiUpdater;
import com.ixnotec.sample.MicState;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.internal.dialogmanager.grammar.GrammarContext;

public class NotificationCommonVoiceUiUpdater implements DLUiUpdater {
	private String TAG = "NotificationCommonVoiceUiUpdater";
	/**
	 * This volatile field is created lazily by getInstance under a lock on the class, so
	 * concurrent first calls still create only one instance.
	 */
	private static volatile NotificationCommonVoiceUiUpdater _instance;

	private OnMicStateChangeListener mNotificationMicStateListener = null;

	private MicState mCurrentMicState;

	private NotificationCommonVoiceUiUpdater()
	{

	}

	public static NotificationCommonVoiceUiUpdater getInstance()
	{
		synchronized (NotificationCommonVoiceUiUpdater.class)
		{
			if (_instance == null)
			{
				_instance = new NotificationCommonVoiceUiUpdater();
			}
		}

		return _instance;
	}


	@Override
	public void displayError(CharSequence text) {
		Log.i(TAG,"displayError" +" = " + text);
	}

	@Override
	public void displayUserTurn(CharSequence text) {
		Log.i(TAG,"displayUserTurn" +" = " + text);
	}

	@Override
	public void displaySystemTurn(CharSequence text) {
		Log.i(TAG,"displaySystemTurn" +" = " + text);
	}

	@Override
	public void displayWidgetContent(CharSequence text) {
		Log.i(TAG,"displayWidgetContent" +" = " + text);
	}

	@Override
	public void updateMicState(MicState newState) {
		// The state is stored before the listener runs, so getMicState inside the callback already
		// returns newState. The view argument is passed as null.
		mCurrentMicState = newState;
		Log.d("UiUpdater", getClass().getSimpleName() + " - " + newState);

		if(mNotificationMicStateListener != null)
			mNotificationMicStateListener.onMicStateChanged(null, newState);
	}


	@Override
	public void updateMicRMSChange(int micRMSChangeValue) {
	}

	@Override
	public void handleUserCancel() {

	}

	@Override
	public MicState getMicState() {
		// Null until the first updateMicState call.
		return mCurrentMicState;
	}

	@Override
	public GrammarContext getGrammarContext() {
		// Always null, because this updater supplies no grammar context.
		return null;
	}

	@Override
	public void onClickable(boolean isClickable) {
	}

	@Override
	public void onPhraseSpotterStateChanged(boolean isSpotting) {
		Log.d("UiUpdater", getClass().getSimpleName() + " - PhraseSpotting : " + isSpotting);
		mIsPhraseSotting = isSpotting;		
	}

	private boolean mIsPhraseSotting = false;

	/**
	 * @see DLUiUpdater#setOnMicStateChangeListener(OnMicStateChangeListener)
	 */
	@Override
	public void setOnMicStateChangeListener(OnMicStateChangeListener listener) {
		// Only one listener is held: a later call replaces the earlier one, and passing null stops
		// forwarding.
		mNotificationMicStateListener = listener;

	}

	@Override
	public void onDisplayMic(boolean displayed) {

	}
}
