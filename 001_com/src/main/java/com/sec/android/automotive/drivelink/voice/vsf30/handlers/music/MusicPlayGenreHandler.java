/*
 * Starts genre playback. When the music data names a genre, the handler logs the genre name and
 * ID. It then passes every registered music command listener the last utterance saved in the
 * "SpokenText" shared preferences, not the genre.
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

public class MusicPlayGenreHandler {
	public static ResponseHandler handlePlayGenre = new ResponseHandler() {
		@Override
		public boolean handleResponse(MusicData musicData) {
			Log.d(N66MusicCmdHandler.TAG, "handlePlayGenre");

			String genreName = musicData.getGenre();
			// A null genre skips the preference read and every listener, yet the method still
			// returns true.
			if (genreName != null) {
				Log.d(N66MusicCmdHandler.TAG, "handlePlayGenre : Genre Name: "
						+ genreName);
				Log.d(N66MusicCmdHandler.TAG, "handlePlayGenre : Genre ID: "
						+ musicData.getGenreID());

				SharedPreferences sp = DLApplication.getInstance().getApplicationContext()
						.getSharedPreferences(
								"SpokenText",
								Context.MODE_PRIVATE);
				// Reads the same "Utterance" key as the mood handler. When the key is absent,
				// listeners receive an empty string; the genre ID is used only for logging.
				String spokenText = sp.getString(
						"Utterance", "");
				Log.d(N66MusicCmdHandler.TAG, "SpokenText : " + spokenText);

				ArrayList<IMusicCommandListener> musicCommandListenerList = CarmodeVoiceEngine
						.getInstance()
						.getMusicCommandListenerList();
				for (IMusicCommandListener musicCommandListener : musicCommandListenerList) {
					musicCommandListener.onPlaySearchedGenre(spokenText);
				}
			}
			return true;
		}
	};

}
