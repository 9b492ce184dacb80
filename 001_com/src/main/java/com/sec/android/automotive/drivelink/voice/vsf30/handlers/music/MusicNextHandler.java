/*
 * Handles a next-track request. Depending on the engine's isMusicPausedByVoice flag, each
 * registered music command listener is asked either to skip ahead or to report that no music is
 * playing.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.music;

import com.samsung.vsf.sharedlib30.database.MusicData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMusicCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.N66MusicCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.ResponseHandler;

import java.util.ArrayList;

public class MusicNextHandler {
	public static ResponseHandler handleNext = new ResponseHandler() {
		@Override
		public boolean handleResponse(MusicData musicData) {
			Log.d(N66MusicCmdHandler.TAG, "handleNext : NEXT");

			ArrayList<IMusicCommandListener> musicCommandListenerList = CarmodeVoiceEngine
					.getInstance()
					.getMusicCommandListenerList();
			for (IMusicCommandListener musicCommandListener : musicCommandListenerList) {
				// The flag is read again for each listener. While it is true, listeners get
				// onHandleNext; when it is false, each gets onHandleNoMusicPlaying instead. With
				// no listeners, nothing happens beyond the log line.
				if (CarmodeVoiceEngine.getInstance().isMusicPausedByVoice()) {
					musicCommandListener.onHandleNext();
				} else {
					Log.d(N66MusicCmdHandler.TAG, "Music : No Music Playing");
					musicCommandListener.onHandleNoMusicPlaying();
				}
			}
			return true;
		}
	};
}
