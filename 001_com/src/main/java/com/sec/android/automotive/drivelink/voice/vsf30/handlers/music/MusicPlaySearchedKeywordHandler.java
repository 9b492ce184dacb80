/*
 * Plays a spoken song search by passing the song name from the music data to onPlaySearchedKeyword
 * on each music command listener registered with the voice engine.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.music;

import com.samsung.vsf.sharedlib30.database.MusicData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMusicCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.N66MusicCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.ResponseHandler;

import java.util.ArrayList;

public class MusicPlaySearchedKeywordHandler {
	public static ResponseHandler handlePlaySearchedKeyword = new ResponseHandler() {
		@Override
		public boolean handleResponse(MusicData musicData) {
			Log.d(N66MusicCmdHandler.TAG, "handlePlaySearchedKeyword");

			// Only getSong() is read. A null song sends nothing to listeners even if other fields
			// are set, and the method returns true either way.
			if (musicData.getSong() != null) {
				String searchedKeyword = musicData.getSong();
				Log.d(N66MusicCmdHandler.TAG,
						"N66CarMode--- execute : PLAY SONG - "
								+ searchedKeyword);

				ArrayList<IMusicCommandListener> musicCommandListenerList = CarmodeVoiceEngine
						.getInstance()
						.getMusicCommandListenerList();
				for (IMusicCommandListener musicCommandListener : musicCommandListenerList) {
					// The multiple-match handler uses this same callback with the search term, so
					// listeners cannot tell the two sources apart from the call alone.
					musicCommandListener.onPlaySearchedKeyword(searchedKeyword);
				}
			}
			return true;
		}
	};
}
