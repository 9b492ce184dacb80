/*
 * Forwards a voice "previous" command to the music command listeners held by the
 * CarmodeVoiceEngine singleton. Each listener gets either the previous-track callback or a
 * no-music-playing callback, chosen by the engine's paused-by-voice flag, and the MusicData
 * argument is ignored.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.music;

import com.samsung.vsf.sharedlib30.database.MusicData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMusicCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.N66MusicCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.ResponseHandler;

import java.util.ArrayList;

public class MusicPreviousHandler {

	public static ResponseHandler handlePrevious = new ResponseHandler() {

		@Override
		public boolean handleResponse(MusicData data) {
			Log.d(N66MusicCmdHandler.TAG, "handlePrevious : PREVIOUS");
			CarmodeVoiceEngine mVEngine = CarmodeVoiceEngine.getInstance();
			
			ArrayList<IMusicCommandListener> musicListeners = mVEngine.getMusicCommandListenerList();
			for (IMusicCommandListener listener : musicListeners) {
			    // The flag is read again on every pass, so if it changes while listeners run,
			    // later listeners can get a different callback from earlier ones.
			    if (CarmodeVoiceEngine.getInstance().isMusicPausedByVoice() ) {
			        listener.onHandlePrevious();
			    } else {
			        Log.d(N66MusicCmdHandler.TAG,"Music : No Music Playing");
			        listener.onHandleNoMusicPlaying();
			    }
			    
			}			
			return true;
		}
		
	};
	
}
