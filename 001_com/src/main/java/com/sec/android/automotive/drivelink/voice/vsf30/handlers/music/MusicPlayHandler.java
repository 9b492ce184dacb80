/*
 * Forwards a plain play command to every music command listener registered with the voice engine
 * through onHandlePlay, ignores the music data and returns true.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.music;

import com.samsung.vsf.sharedlib30.database.MusicData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMusicCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.N66MusicCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.ResponseHandler;

import java.util.ArrayList;

public class MusicPlayHandler {
	public static ResponseHandler handlePlay = new ResponseHandler() {
		@Override
		public boolean handleResponse(MusicData musicData) {
			Log.d(N66MusicCmdHandler.TAG, "handlePlay : PLAY");

			ArrayList<IMusicCommandListener> musicCommandListenerList = CarmodeVoiceEngine
					.getInstance()
					.getMusicCommandListenerList();
			// Unlike the pause and next handlers, this one makes no isMusicPausedByVoice check, so
			// every listener is asked to play whatever the engine's state.
			for (IMusicCommandListener musicCommandListener : musicCommandListenerList) {
				musicCommandListener.onHandlePlay();
			}

			return true;
		}
	};
}
