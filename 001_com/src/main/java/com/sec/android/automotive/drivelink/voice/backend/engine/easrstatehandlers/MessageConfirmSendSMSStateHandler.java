/*
 * Handles the confirm-send SMS state. "Send" confirms the message, "Replace" starts dictation of a
 * new message body, and "Call Catch" calls the SMS sender back. Each path rewrites the action and
 * agent, sets or clears the command and data type, and forwards the result to the shared NLU
 * response handler. Unknown actions are reported as no-match. No SIM check is made on any path
 * here.
 */
package com.sec.android.automotive.drivelink.voice.backend.engine.easrstatehandlers;

import android.content.Context;

import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.responsehandler.NLUResponseHandler;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IErrorListener;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;

public class MessageConfirmSendSMSStateHandler extends BaseStateHandler {
	private static final String TAG = "MessageConfirmSendSMSStateHandler";

	private Context mContext;

	public MessageConfirmSendSMSStateHandler(Context ctxt) {
		mContext = ctxt;
	}

	@Override
	public void processDomainActions(SVResult resp) {
		String action = resp.getActionName();

		Log.d(TAG, "processDomainActions : action = " + action);

		if (action.equalsIgnoreCase("Send")) {
			handleSend(resp);
		} else if (action.equalsIgnoreCase("Replace")) {
			handleReplace(resp);
		} else if (action.equalsIgnoreCase("Call Catch")) {
			handleCallStateResponse(resp);
		} else {
			// We don't know this type so send an error
			IErrorListener listener = CarmodeVoiceEngine.getInstance()
					.getErrorListener();
			listener.onError(VoiceRecognitionErrors.ERROR_NO_MATCH, null);
			
		}
	}

	/**
	 * No other state handler is involved; handleCall rewrites the request here as a call back to
	 * the SMS sender.
	 */
	private void handleCallStateResponse(SVResult resp) {

		Log.i(TAG, "i am passing to call catch state handler he will take care ");

		handleCall(resp);

	}

	private void handleCall(SVResult resp) {

		resp.setAgentName("HFD");
		resp.setActionName("Call Back SMS Sender");
		// Empty command and data type keep any recognized values from travelling with the
		// call-back request.
		resp.setCommandName("");
		resp.setDataType("");

		NLUResponseHandler.getInstance().handleNLUResponse(resp);
	}

	private void handleSend(SVResult resp) {

		// The confirmed send carries only its action and agent; command and data type are cleared.
		resp.setActionName("Send SMS Confirmed");
		resp.setAgentName("HFD");
		resp.setCommandName("");
		resp.setDataType("");

		NLUResponseHandler.getInstance().handleNLUResponse(resp);

	}

	private void handleReplace(SVResult resp) {
		// confirm send SMS -Change entire message Catch
		resp.setAgentName("HFD");
		resp.setActionName("Dictate SMS");
		// Uses the same "Dictate SMS" action as the incoming-SMS reply path, but with a command
		// naming the change-entire-message step.
		resp.setCommandName("Confirm Send SMS - Change Entire Message Catch");
		resp.setDataType("");

		NLUResponseHandler.getInstance().handleNLUResponse(resp);

	}

}
