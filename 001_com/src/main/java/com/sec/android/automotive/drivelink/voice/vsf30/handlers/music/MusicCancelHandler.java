/*
 * Turns a cancel response from the music voice command flow into a CANCELLED error on the voice
 * engine's error listener, through one shared static ResponseHandler.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.music;

import com.samsung.vsf.sharedlib30.database.MusicData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.N66MusicCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.ResponseHandler;

public class MusicCancelHandler {
	public static ResponseHandler handleCancel = new ResponseHandler() {
		@Override
		public boolean handleResponse(MusicData musicData) {
			Log.d(N66MusicCmdHandler.TAG, "handleCancel");

			// The incoming music data is not read, and the error carries a null second argument.
			CarmodeVoiceEngine.getInstance().getErrorListener()
					.onError(VoiceRecognitionErrors.CANCELLED, null);

			return true;
		}
	};
}
