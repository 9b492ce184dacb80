/*
 * Handles SMS actions in the message home state; GlobalStateHandler also uses it for its SMS
 * actions. "Dictate SMS" and "Send SMS Catch" are forwarded to the shared NLU response handler
 * only when Utility reports a SIM through the stored Context. Without a SIM, the result is
 * rewritten as "Voice Connection Not Supported" for the HFD agent and forwarded instead. Unknown
 * actions are reported as no-match.
 */
package com.sec.android.automotive.drivelink.voice.backend.engine.easrstatehandlers;

import android.content.Context;

import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.responsehandler.NLUResponseHandler;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.Utility;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IErrorListener;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;

public class MessageHomeStateHandler extends BaseStateHandler {

	private static final String TAG = "MessageHomeStateHandler";

	private Context mContext;

	public MessageHomeStateHandler(Context ctxt) {
		mContext = ctxt;
	}

	@Override
	public void processDomainActions(SVResult resp) {

		String action = resp.getActionName();
		Log.i(TAG, "message home state handler action =" + action);

		if (action.equalsIgnoreCase("Dictate SMS")) {
			handleSMSWithContact(resp);
		} else if (action.equalsIgnoreCase("Send SMS Catch")) {
			handleSMS(resp);
		} else {
			//We don't know this type so send an error
			IErrorListener listener = CarmodeVoiceEngine.getInstance().getErrorListener();
			listener.onError(VoiceRecognitionErrors.ERROR_NO_MATCH, null);
		}

	}

	private boolean isSIMCardInserted() {
		return Utility.isSimCardPresent(mContext);
	}

	/**
	 * Overwrites the action and agent on the caller's object, so the original request cannot be
	 * recovered afterwards.
	 */
	private void voiceServiceNotSupported(SVResult action) {
		Log.e(TAG, "message home state handler nw not available ");
		action.setActionName("Voice Connection Not Supported");
		action.setAgentName("HFD");
		NLUResponseHandler.getInstance().handleNLUResponse(action);
	}

	/**
	 * With a SIM present the result is forwarded untouched and keeps the agent it arrived with,
	 * whereas handleSMS below sets HFD.
	 */
	public void handleSMSWithContact(SVResult resp) {
		if (isSIMCardInserted()) {
			NLUResponseHandler.getInstance().handleNLUResponse(resp);
		} else {
			voiceServiceNotSupported(resp);
		}
	}

	public void handleSMS(SVResult resp) {

		if (isSIMCardInserted()) {
			resp.setAgentName("HFD");

			NLUResponseHandler.getInstance().handleNLUResponse(resp);
		} else {
			voiceServiceNotSupported(resp);
		}
	}

}
