/*
 * Handles a search term that matched more than one item by passing that term to each registered
 * music command listener's onPlaySearchedKeyword. This is the same call the song search handler
 * uses.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.music;

import com.samsung.vsf.sharedlib30.database.MusicData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMusicCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.N66MusicCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.ResponseHandler;

import java.util.ArrayList;

public class MusicMultipleSearchedKeywordHandler {
	public static ResponseHandler handleMultipleSearchedKeyword = new ResponseHandler() {
		@Override
		public boolean handleResponse(MusicData musicData) {
			Log.d(N66MusicCmdHandler.TAG,
					"handleMultipleSearchedKeyword");

			// A null search term means no listener is notified; the method returns true either
			// way.
			if (musicData.getSearchTerm() != null) {
				String searchedKeyword = musicData.getSearchTerm();
				Log.d(N66MusicCmdHandler.TAG,
						"N66CarMode--- execute : MULTIPLE MATCH - "
								+ searchedKeyword);

				// Listeners are fetched only after the null check and are called one after another
				// in list order.
				ArrayList<IMusicCommandListener> musicCommandListenerList = CarmodeVoiceEngine
						.getInstance()
						.getMusicCommandListenerList();
				for (IMusicCommandListener musicCommandListener : musicCommandListenerList) {
					musicCommandListener.onPlaySearchedKeyword(searchedKeyword);
				}
			}
			return true;
		}
	};
}
