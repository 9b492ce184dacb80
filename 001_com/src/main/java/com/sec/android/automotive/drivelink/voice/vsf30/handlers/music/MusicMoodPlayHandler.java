/*
 * Starts mood-based playback. When the music data carries a mood, the handler passes every
 * registered music command listener the last utterance stored in the "SpokenText" shared
 * preferences, not the mood itself.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.music;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.vsf.sharedlib30.database.MusicData;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMusicCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.N66MusicCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.ResponseHandler;

import java.util.ArrayList;

public class MusicMoodPlayHandler {
	public static ResponseHandler handleMoodPlay = new ResponseHandler() {
		@Override
		public boolean handleResponse(MusicData musicData) {
			Log.d(N66MusicCmdHandler.TAG, "handleMoodPlay");

			String mood = musicData.getMood();

			// A null mood skips the preference read and all listeners, but the method still
			// returns true.
			if (mood != null) {
				SharedPreferences sp = DLApplication.getInstance().getApplicationContext()
						.getSharedPreferences(
								"SpokenText",
								Context.MODE_PRIVATE);
				// A missing "Utterance" key yields an empty string, and that string is passed to
				// the listeners as it is. The mood value is only logged.
				String spokenText = sp.getString(
						"Utterance", "");
				Log.d(N66MusicCmdHandler.TAG, "Mood : " + mood);
				Log.d(N66MusicCmdHandler.TAG, "SpokenText : " + spokenText);

				ArrayList<IMusicCommandListener> musicCommandListenerList = CarmodeVoiceEngine
						.getInstance()
						.getMusicCommandListenerList();
				for (IMusicCommandListener musicCommandListener : musicCommandListenerList) {
					musicCommandListener.onPlaySearchedMood(spokenText);
				}
			}
			return true;
		}
	};
}
