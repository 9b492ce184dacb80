package com.sec.android.automotive.drivelink.voice.vsf30.easrstatehandlers;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.responsehandler30.NLUResponseHandler;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IErrorListener;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;

/**
 * Maps actions spoken while an incoming SMS is shown to message-specific actions for the HFD
 * agent.
 */
public class IncomingSMSStateHandler extends BaseStateHandler {
	
	public static final String TAG = GlobalStateHandler.class.getSimpleName(); 

	@Override
	public void processDomainActions(SVResponse resp) {
		
		String action = resp.getActionName();
		
		Log.d(TAG, "processDomainActions : action = " + action);
		if(action.equalsIgnoreCase("Reply")){
			// Reply is forwarded as Dictate SMS, with the reply command name set.
			resp.setActionName("Dictate SMS");
			resp.setCommandName("Incoming SMS - Reply Catch");
			resp.setAgentName("HFD");
		}
		else if(action.equalsIgnoreCase("Call Catch")){
			resp.setActionName("Call Back SMS Sender");
			resp.setAgentName("HFD");
		}
		else if(action.equalsIgnoreCase("Next")){
			resp.setActionName("Read Next Incoming Message");
			resp.setAgentName("HFD");
		}
		else if(action.equalsIgnoreCase("Previous")){
			resp.setActionName("Read Previous Incoming Message");
			resp.setAgentName("HFD");
		}
		else{
			//We don't know this type so send an error
			IErrorListener listener = CarmodeVoiceEngine.getInstance().getErrorListener();
			listener.onError(VoiceRecognitionErrors.ERROR_NO_MATCH, null);
			return;
		}
		
		NLUResponseHandler.getInstance().handleNLUResponse(resp);
	}
}
