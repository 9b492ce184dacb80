/*
 * Notifies each music command listener registered with the voice engine that no songs are
 * available, through onHandleNoSongs; the music data argument is not read.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.music;

import com.samsung.vsf.sharedlib30.database.MusicData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMusicCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.N66MusicCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.ResponseHandler;

import java.util.ArrayList;

public class MusicNoSongsHandler {
	public static ResponseHandler handleNoSongs = new ResponseHandler() {
		@Override
		public boolean handleResponse(MusicData musicData) {
			Log.d(N66MusicCmdHandler.TAG, "handleNoSongs");

			ArrayList<IMusicCommandListener> musicCommandListenerList = CarmodeVoiceEngine
					.getInstance()
					.getMusicCommandListenerList();
			// Listeners run one after another in list order. An empty list makes this do nothing
			// apart from the log line, and the method still returns true.
			for (IMusicCommandListener musicCommandListener : musicCommandListenerList) {
				musicCommandListener.onHandleNoSongs();
			}
			return true;
		}
	};
}
