/*
 * Stops private music's voice handling when private mode turns off while the music service is
 * playing private music. It cancels the current dialog turn and, if the phrase spotter is
 * listening, stops it and schedules it to start again with a delay of 500.
 */
package com.sec.android.automotive.drivelink.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.sec.android.automotive.drivelink.music.MUSIC;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;

public class PrivateModeReceiver extends BroadcastReceiver {

	public static final String ACTION_PRIVATE_MODE_OFF = "com.samsung.android.intent.action.PRIVATE_MODE_OFF";
	
	private static final String TAG = PrivateModeReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, final Intent intent) {
		// A null intent, or any other action, is ignored.
		if (intent != null) {
			Log.d(TAG, "onReceive(intent=" + intent + ")");
			String action = intent.getAction();

			if (ACTION_PRIVATE_MODE_OFF.equals(action) && MUSIC.getService() != null
					&& MUSIC.getService().isPlayingPrivateMusic()) {
				CoreManager.dialogFlow().cancelTurn();
				
				// The spotter is restarted only if it was listening, so one that was already
				// stopped stays stopped.
				if (CoreManager.phraseSpotter().isListening()) {
					CoreManager.phraseSpotter().stopPhraseSpotting();
					SampleAppPhraseSpotterManager.getIntance().scheduleStartSpotter(500);
				}
			}
		}
	}
}
