package com.sec.android.automotive.drivelink.voice.vsf30.easrstatehandlers;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.responsehandler30.NLUResponseHandler;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IErrorListener;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.vsf30.CarModeNLUResponseHandler;

/**
 * Maps spoken media actions onto Music agent commands. It takes no context because nothing here
 * depends on device state.
 */
public class MusicStateHandler extends BaseStateHandler {
	private static final String TAG = CarModeNLUResponseHandler.class
			.getSimpleName();

	@Override
	public void processDomainActions(SVResponse resp) {
		String action = resp.getActionName();

		Log.d(TAG, "processDomainActions : action = " + action);

		if (action.equalsIgnoreCase("Play")) {
			// Play is forwarded as Resume, in both the action and the command name.
			resp.setActionName("Resume");
			resp.setCommandName("Resume");
			resp.setAgentName("Music");

			NLUResponseHandler.getInstance().handleNLUResponse(resp);
		} else if (action.equalsIgnoreCase("Next")) {
			resp.setActionName("Next Song");
			resp.setCommandName("Music Control - Next Song");
			resp.setAgentName("Music");

			NLUResponseHandler.getInstance().handleNLUResponse(resp);
		} else if (action.equalsIgnoreCase("Pause")) {
			// Pause and Stop keep their action names, and only the command and agent are set. Any
			// other name is reported as an error and not forwarded.
			resp.setActionName("Pause");
			resp.setCommandName("Music Control - Pause");
			resp.setAgentName("Music");

			NLUResponseHandler.getInstance().handleNLUResponse(resp);
		} else if (action.equalsIgnoreCase("Previous")) {
			resp.setActionName("Previous Song");
			resp.setCommandName("Music Control - Previous Song");
			resp.setAgentName("Music");

			NLUResponseHandler.getInstance().handleNLUResponse(resp);
		} else if (action.equalsIgnoreCase("Stop")) {
			resp.setActionName("Stop");
			resp.setCommandName("Music Control - Stop");
			resp.setAgentName("Music");

			NLUResponseHandler.getInstance().handleNLUResponse(resp);
		} else {
			// We don't know this type so send an error
			IErrorListener listener = CarmodeVoiceEngine.getInstance().getErrorListener();
			listener.onError(VoiceRecognitionErrors.ERROR_NO_MATCH, null);
		}

	}

}
