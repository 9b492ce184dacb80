/*
 * Forwards a no-music-playing response to every music command listener registered with the voice
 * engine, ignores the music data and returns true.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.music;

import com.samsung.vsf.sharedlib30.database.MusicData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMusicCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.N66MusicCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.ResponseHandler;

import java.util.ArrayList;

public class MusicNoMusicPlayingHandler {
	public static ResponseHandler handleNoMusicPlaying = new ResponseHandler() {
		@Override
		public boolean handleResponse(MusicData musicData) {
			Log.d(N66MusicCmdHandler.TAG, "handleNoMusicPlaying");

			Log.d(N66MusicCmdHandler.TAG,
					"N66CarMode--- execute :  NO MUSIC PLAYING");

			ArrayList<IMusicCommandListener> musicCommandListenerList = CarmodeVoiceEngine
					.getInstance()
					.getMusicCommandListenerList();
			// The next and pause handlers fall back to this same onHandleNoMusicPlaying call when
			// isMusicPausedByVoice is false, so listeners handle this case through one path
			// whatever its source.
			for (IMusicCommandListener musicCommandListener : musicCommandListenerList) {
				musicCommandListener.onHandleNoMusicPlaying();
			}
			return true;
		}
	};
}
