/*
 * Passes a voice "resume" command to every music command listener registered with the
 * CarmodeVoiceEngine singleton, without checking playback state and without reading the MusicData
 * argument.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.music;

import com.samsung.vsf.sharedlib30.database.MusicData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMusicCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.N66MusicCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.ResponseHandler;

import java.util.ArrayList;

public class MusicResumeHandler {
	public static ResponseHandler handleResume = new ResponseHandler() {

		@Override
		public boolean handleResponse(MusicData data) {
			Log.d(N66MusicCmdHandler.TAG, "handleResume : RESUME");
			
			CarmodeVoiceEngine mVEngine = CarmodeVoiceEngine.getInstance();
			
			ArrayList<IMusicCommandListener> musicListeners = mVEngine.getMusicCommandListenerList();
			
			for (IMusicCommandListener listener : musicListeners) {
				listener.onHandleResume();
			}
			// Returns true even when the listener list is empty, so the response counts as handled
			// whether or not any listener reacted.
			return true;
		}

	};
}
