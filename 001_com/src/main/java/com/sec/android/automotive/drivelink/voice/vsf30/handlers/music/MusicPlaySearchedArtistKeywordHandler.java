/*
 * Plays a spoken artist search by passing the artist name from the music data to
 * onPlaySearchedArtistKeyword on every music command listener registered with the voice engine.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.music;

import com.samsung.vsf.sharedlib30.database.MusicData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMusicCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.N66MusicCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.ResponseHandler;

import java.util.ArrayList;

public class MusicPlaySearchedArtistKeywordHandler {
	public static ResponseHandler handlePlaySearchedArtistKeyword = new ResponseHandler() {
		@Override
		public boolean handleResponse(MusicData musicData) {
			Log.d(N66MusicCmdHandler.TAG,
					"handlePlaySearchedArtistKeyword");

			// A null artist sends nothing to listeners, and no other field such as the search term
			// is used in its place. The method returns true in both cases.
			if (musicData.getArtist() != null) {
				String searchedKeyword = musicData.getArtist();
				Log.d(N66MusicCmdHandler.TAG,
						"N66CarMode--- execute : PLAY ARTIST - "
								+ searchedKeyword);

				// Listeners are fetched only when there is an artist name to pass, and they are
				// called one after another in list order.
				ArrayList<IMusicCommandListener> musicCommandListenerList = CarmodeVoiceEngine
						.getInstance()
						.getMusicCommandListenerList();
				for (IMusicCommandListener musicCommandListener : musicCommandListenerList) {
					musicCommandListener
							.onPlaySearchedArtistKeyword(searchedKeyword);
				}
			}
			return true;
		}
	};
}
