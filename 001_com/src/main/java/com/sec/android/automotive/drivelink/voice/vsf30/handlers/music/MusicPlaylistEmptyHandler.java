/*
 * Handles the voice engine's report that the music playlist is empty by passing it to every music
 * command listener registered with the CarmodeVoiceEngine singleton. A single ResponseHandler
 * instance is held in a static field for the music response dispatch to call, and its MusicData
 * argument is never read.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.music;

import com.samsung.vsf.sharedlib30.database.MusicData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMusicCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.N66MusicCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.ResponseHandler;

import java.util.ArrayList;

public class MusicPlaylistEmptyHandler {
	public static ResponseHandler handlePlaylistEmpty =  new ResponseHandler() {
		@Override
		public boolean handleResponse(MusicData data) {
			Log.d(N66MusicCmdHandler.TAG, "handlePlaylistEmpty");
			
			CarmodeVoiceEngine mVEngine = CarmodeVoiceEngine.getInstance();
			
			ArrayList<IMusicCommandListener> musicListeners = mVEngine.getMusicCommandListenerList();			
			for (IMusicCommandListener listener : musicListeners) {
				listener.onHandlePlaylistEmpty();
			}
			// Returns true even when the listener list is empty and no callback was made.
			return true;
		}
	};
}
