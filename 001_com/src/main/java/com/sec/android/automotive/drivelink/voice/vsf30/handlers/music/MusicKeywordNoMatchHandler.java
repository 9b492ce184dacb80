/*
 * Tells every registered music command listener that a spoken search term found no match, and
 * passes along the term from the music data. The engine singleton supplies the listener list. The
 * handler reads the search term and getcName(), logs which kind of play request failed, and then
 * notifies each listener in the same way.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.music;

import com.samsung.vsf.sharedlib30.database.MusicData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMusicCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.N66MusicCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.ResponseHandler;

import java.util.ArrayList;

public class MusicKeywordNoMatchHandler {
	public static ResponseHandler handleKeywordNoMatch = new ResponseHandler() {
		@Override
		public boolean handleResponse(MusicData musicData) {
			Log.d(N66MusicCmdHandler.TAG, "handleKeywordNoMatch");

			ArrayList<IMusicCommandListener> musicCommandListenerList = CarmodeVoiceEngine
					.getInstance()
					.getMusicCommandListenerList();

			// With a null search term no listener is called; the handler only logs and still
			// returns true.
			if (musicData.getSearchTerm() != null) {
				String searchedKeyword = musicData.getSearchTerm();
				Log.d(N66MusicCmdHandler.TAG,
						"handleKeywordNoMatch : HUB NOT AVAILABLE - " + searchedKeyword + ", cName = " + musicData.getcName());
				// getcName() is compared ignoring case, so "play artist - popular" also takes this
				// branch. Each of the four branches makes the same onKeywordNoMatch call, so the
				// branch only chooses the log line.
				if (musicData.getcName().equalsIgnoreCase("Play Artist - Popular")) {
					Log.d(N66MusicCmdHandler.TAG,
							"handleKeywordNoMatch : PLAY ARTIST - " + searchedKeyword);

					for (IMusicCommandListener musicCommandListener : musicCommandListenerList) {
						musicCommandListener.onKeywordNoMatch(searchedKeyword);
					}
				} else if (musicData.getcName().equalsIgnoreCase("Play Album - Popular")) {
					Log.d(N66MusicCmdHandler.TAG,
							"handleKeywordNoMatch : PLAY ALBUM - " + searchedKeyword);
					for (IMusicCommandListener musicCommandListener : musicCommandListenerList) {
						musicCommandListener.onKeywordNoMatch(searchedKeyword);
					}
				} else if (musicData.getcName().equalsIgnoreCase("Play Playlist - Popular")) {
					Log.d(N66MusicCmdHandler.TAG,
							"handleKeywordNoMatch : PLAY PLAYLIST - " + searchedKeyword);
					for (IMusicCommandListener musicCommandListener : musicCommandListenerList) {
						musicCommandListener.onKeywordNoMatch(searchedKeyword);
					}
				} else {
					// Any other getcName() value lands here and gets no extra log line before the
					// listeners are notified.
					for (IMusicCommandListener musicCommandListener : musicCommandListenerList) {
						musicCommandListener.onKeywordNoMatch(searchedKeyword);
					}
				}
			} else {
				Log.d(N66MusicCmdHandler.TAG,
						"handleKeywordNoMatch : serarch term is null");
			}

			return true;
		}
	};
}
