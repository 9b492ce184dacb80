/*
 * Forwards a voice "stop" command to the registered music command listeners in the same way as the
 * previous-track handler. For each listener, the engine's paused-by-voice flag decides between the
 * stop callback and the no-music-playing callback.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.music;

import com.samsung.vsf.sharedlib30.database.MusicData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMusicCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.N66MusicCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.ResponseHandler;

import java.util.ArrayList;

public class MusicStopHandler {
	public static ResponseHandler handleStop = new ResponseHandler() {

		@Override
		public boolean handleResponse(MusicData data) {
			Log.d(N66MusicCmdHandler.TAG, "handleStop :  STOP");
			
			CarmodeVoiceEngine mVEngine = CarmodeVoiceEngine.getInstance();
			
			ArrayList<IMusicCommandListener> musicListeners = mVEngine.getMusicCommandListenerList();
			for (IMusicCommandListener listener : musicListeners) {
			    // When the flag is false, no listener receives onHandleStop; each one is told that
			    // no music is playing instead, and one log line is written per listener.
			    if (CarmodeVoiceEngine.getInstance().isMusicPausedByVoice() ) {
	                listener.onHandleStop();
	            } else {
	                Log.d(N66MusicCmdHandler.TAG,"handleStop : Music : No Music Playing");
	                listener.onHandleNoMusicPlaying();
	            }
				
			}			
			return true;
		}

	};

}
