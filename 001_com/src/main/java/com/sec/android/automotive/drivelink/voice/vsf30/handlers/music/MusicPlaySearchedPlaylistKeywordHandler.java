/*
 * Plays a spoken playlist search by passing the playlist name from the music data to
 * onPlaySearchedPlaylistKeyword on every music command listener registered with the voice engine.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.music;

import com.samsung.vsf.sharedlib30.database.MusicData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMusicCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.N66MusicCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.ResponseHandler;

import java.util.ArrayList;

public class MusicPlaySearchedPlaylistKeywordHandler {
	public static ResponseHandler handlePlaySearchedPlaylistKeyword = new ResponseHandler() {
		@Override
		public boolean handleResponse(MusicData musicData) {
			Log.d(N66MusicCmdHandler.TAG,
					"handlePlaySearchedPlaylistKeyword");

			// A null playlist sends nothing to listeners, and no other field such as the search
			// term is used in its place. The method returns true in both cases.
			if (musicData.getPlaylist() != null) {
				String searchedKeyword = musicData.getPlaylist();
				Log.d(N66MusicCmdHandler.TAG,
						"N66CarMode--- execute : PLAY PLAYLIST - "
								+ searchedKeyword);

				// Listeners are fetched only when there is a playlist name to pass, and they are
				// called one after another in list order.
				ArrayList<IMusicCommandListener> musicCommandListenerList = CarmodeVoiceEngine
						.getInstance()
						.getMusicCommandListenerList();
				for (IMusicCommandListener musicCommandListener : musicCommandListenerList) {
					musicCommandListener
							.onPlaySearchedPlaylistKeyword(searchedKeyword);
				}
			}
			return true;
		}
	};
}
