package com.sec.android.automotive.drivelink.voice.vsf30.easrstatehandlers;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.responsehandler30.NLUResponseHandler;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IErrorListener;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.vsf30.CarModeNLUResponseHandler;

/**
 * Only View is accepted in this state. It is rewritten for the Contacts agent and forwarded;
 * anything else goes to the error listener without forwarding.
 */
public class LocationShareIncomingStateHandler extends BaseStateHandler{

	private static final String TAG = CarModeNLUResponseHandler.class.getSimpleName();
	
	@Override
	public void processDomainActions(SVResponse resp) {
		String action = resp.getActionName();
		Log.d(TAG, "processDomainActions : action = " + action);
		if(action.equalsIgnoreCase("View")){
			resp.setActionName("Incoming Share Glympse - View");
			resp.setCommandName("Car Mode - Incoming Share Location - View");
			resp.setAgentName("Contacts");
			NLUResponseHandler.getInstance().handleNLUResponse(resp);
		}else{
			//We don't know this type so send an error
			IErrorListener listener = CarmodeVoiceEngine.getInstance().getErrorListener();
			listener.onError(VoiceRecognitionErrors.ERROR_NO_MATCH, null);
		}
	}

}
