/*
 * Routes call-related voice actions to the shared NLU response handler, and checks for a SIM
 * before each one. processDomainActions matches the action name without regard to case and picks a
 * handler. Each handler asks Utility, through the stored Context, whether a SIM is present. If one
 * is, it forwards the result, in most cases after stamping it with the HFD agent. If not, it
 * rewrites the result as "Voice Connection Not Supported" and forwards that instead. Actions that
 * match no branch are reported to the engine's error listener as no-match, and nothing is
 * forwarded.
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

public class CallCatchStateHandler extends BaseStateHandler{

	private static final String TAG = "CallCatchStateHandler";

	private Context mContext;
	
	/**
	 * The Context is used only for the SIM check, so it must still be usable for
	 * Utility.isSimCardPresent whenever a handler runs.
	 */
	public CallCatchStateHandler(Context ctxt) {
		mContext = ctxt;
	}

	@Override
	public void processDomainActions(SVResult resp) {
		
		String action = resp.getActionName();
		Log.i(TAG, "call state handler action ="+action);

		if(action.equalsIgnoreCase("Call Catch")) {
			handleCall(resp);
		} else if(action.equalsIgnoreCase("Redial Confirmed")) {
			handleRedial(resp);
		} else if(action.equalsIgnoreCase("Video Call Catch")) {
			handleVideoCall(resp);
		}
		else if (action.equalsIgnoreCase("Call Contact Confirmed")) {
			 handleCallWithContact(resp);
		}
		else {
			//We don't know this type so send an error
			IErrorListener listener = CarmodeVoiceEngine.getInstance().getErrorListener();
			// With no listener registered, an unknown action is dropped without any report.
			if (listener != null) {
				listener.onError(VoiceRecognitionErrors.ERROR_NO_MATCH, null);
			}
		}
		
	}
	
	private void handleVideoCall(SVResult resp) {
		Log.i(TAG, "call state handler->handle videocall");
		
		if(isSIMCardInserted()) {
			resp.setAgentName("HFD");
			NLUResponseHandler.getInstance().handleNLUResponse(resp);
		} else {
			voiceServiceNotSupported(resp);
		}		
	}

	public void handleRedial(SVResult resp) {
		Log.i(TAG, "call state handler->handle redial");

		if(isSIMCardInserted()) {
				Log.i(TAG, "call state handler->handle redial->nw available ");
				// Fixes the action name so the forwarded result reads "Redial Confirmed" even when
				// this public method is called directly with a result carrying another name.
				resp.setActionName("Redial Confirmed");
				resp.setAgentName("HFD");

				NLUResponseHandler.getInstance().handleNLUResponse(resp);
		} else {
			voiceServiceNotSupported(resp);
		}

	}
	
	private boolean isSIMCardInserted() {
		return Utility.isSimCardPresent(mContext);
	}

	/**
	 * Rewrites the caller's own SVResult: its action and agent are overwritten, so the action name
	 * that was heard is gone before forwarding.
	 */
	private void voiceServiceNotSupported(SVResult action) {
		Log.e(TAG, "call state handler nw not available ");
		action.setActionName("Voice Connection Not Supported");
		action.setAgentName("HFD");
		NLUResponseHandler.getInstance().handleNLUResponse(action);
	}

	public void handleCall(SVResult resp) {

		if(isSIMCardInserted()) {			
			resp.setActionName("Call Catch");
			resp.setAgentName("HFD");
			
			NLUResponseHandler.getInstance().handleNLUResponse(resp);
		} else {
			voiceServiceNotSupported(resp);
		}
	}

		/**
		 * When a SIM is present the result is forwarded as it arrived, with no agent or action
		 * rewrite, unlike handleCall and handleRedial.
		 */
		public void handleCallWithContact(SVResult resp) {
			 if(isSIMCardInserted()) {
				NLUResponseHandler.getInstance().handleNLUResponse(resp);
			 } else {
				voiceServiceNotSupported(resp);
			 } 
		}
}
