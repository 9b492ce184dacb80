/*
 * Forwards a play-all response to every music command listener registered with the voice engine
 * through onHandlePlayAll, without reading the music data, and returns true.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.music;

import com.samsung.vsf.sharedlib30.database.MusicData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMusicCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.N66MusicCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.ResponseHandler;

import java.util.ArrayList;

public class MusicPlayAllHandler {
	public static ResponseHandler handlePlayAll = new ResponseHandler() {

		@Override
		public boolean handleResponse(MusicData musicData) {
			Log.d(N66MusicCmdHandler.TAG, "handlePlayAll : PLAY ALL");

			ArrayList<IMusicCommandListener> musicCommandListenerList = CarmodeVoiceEngine
					.getInstance()
					.getMusicCommandListenerList();
			// Unlike the searched-keyword handlers, no filter or search term is passed along here.
			// With no listeners registered, the call does nothing beyond logging.
			for (IMusicCommandListener musicCommandListener : musicCommandListenerList) {
				musicCommandListener.onHandlePlayAll();
			}
			return true;
		}
	};
}
