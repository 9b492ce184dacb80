/*
 * Reports an unsupported-domain response for music commands as an ERROR_DOMAIN_NOT_SUPPORTED error
 * on the voice engine's error listener; the log text ties this case to volume up or down requests.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.music;

import com.samsung.vsf.sharedlib30.database.MusicData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.N66MusicCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.ResponseHandler;

public class MusicErrorDomainNotSupportedHandler {
	public static ResponseHandler handleErrorDomainNotSupported = new ResponseHandler() {

		@Override
		public boolean handleResponse(MusicData musicData) {
			Log.d(N66MusicCmdHandler.TAG,
					"handleErrorDomainNotSupported: Volume Up | Down | APPLICATION_MUSIC_RESPONSE_ACTIONNAME_VOLUME_CONTROL_NOT_SUPPORTED");

			// No music command listener is notified here; only the error listener sees this case,
			// with a null second argument and the music data left unread.
			CarmodeVoiceEngine.getInstance().getErrorListener()
					.onError(VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED, null);

			return true;
		}
	};
}
