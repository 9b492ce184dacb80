/*
 * Handles voice actions in the compose-or-incoming SMS state. "Read" is rewritten into a request
 * to pick an incoming message sender, and "Send SMS Catch" is forwarded with the HFD agent. Both
 * paths end at the shared NLU response handler, and no SIM check is made on either. Any other
 * action is reported as no-match to the engine's error listener.
 */
package com.sec.android.automotive.drivelink.voice.backend.engine.easrstatehandlers;

import android.content.Context;

import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.responsehandler.NLUResponseHandler;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IErrorListener;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;

public class ComposeOrIncomingSMSStateHandler extends
		BaseStateHandler {

	private static final String TAG = ComposeOrIncomingSMSStateHandler.class.getSimpleName();
	private Context mContext;

	public ComposeOrIncomingSMSStateHandler(Context ctxt){
		mContext = ctxt;
	}
	@Override
	public void processDomainActions(SVResult resp) {
		
		String action = resp.getActionName();
		
		Log.d(TAG, "processDomainActions : action = " + action);
		
		if(action.equalsIgnoreCase("Read")){
			handleReadCommand(resp);
		}
		else if(action.equalsIgnoreCase("Send SMS Catch")){
			handleComposeCommand(resp);
		}
		else{
			//We don't know this type so send an error
			IErrorListener listener = CarmodeVoiceEngine.getInstance().getErrorListener();
			// For an unknown action nothing is forwarded; this error report ends the handling.
			listener.onError(VoiceRecognitionErrors.ERROR_NO_MATCH, null);
		}
		
	}
	
	private void handleReadCommand(SVResult resp) {
		Log.d(TAG, "processDomainActions : action =  handleReadCommand");
		resp.setAgentName("HFD");
		// Agent, action, command and data type are all replaced, so a spoken "Read" turns into a
		// read-all request over incoming senders.
		resp.setActionName("Select Incoming Message Sender");
		resp.setCommandName("Read All Incoming SMS - Read All");
		resp.setDataType("Incoming Senders");
		
		NLUResponseHandler.getInstance().handleNLUResponse(resp);
	}
	private void handleComposeCommand(SVResult resp) {
		Log.d(TAG, "processDomainActions : action =  handleComposeCommand");
		// Only the agent is set; the action stays "Send SMS Catch" as it was matched.
		resp.setAgentName("HFD");
		NLUResponseHandler.getInstance().handleNLUResponse(resp);
	}
}
