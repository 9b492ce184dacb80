/*
 * Top-level dispatcher for voice actions heard outside any narrower state. It tests the action
 * name, ignoring case, in a fixed order. Call actions go to a new CallCatchStateHandler, SMS
 * actions to a new MessageHomeStateHandler, and music controls to a new MusicStateHandler. Help,
 * screen off and read are rewritten here and then passed to the shared NLU response handler. The
 * delegates are created per request and share only the stored Context. Unmatched actions are
 * reported as no-match to the engine's error listener.
 */
package com.sec.android.automotive.drivelink.voice.backend.engine.easrstatehandlers;

import android.content.Context;

import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.responsehandler.NLUResponseHandler;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IErrorListener;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;

public class GlobalStateHandler extends BaseStateHandler {



	public static final String TAG = GlobalStateHandler.class.getSimpleName(); 
	private Context mContext;

	/**
	 * The Context is handed on to the call and message delegates, which need it for their SIM
	 * checks.
	 */
	public GlobalStateHandler(Context mCont){
		mContext = mCont;
	}

	@Override
	public void processDomainActions(SVResult resp) {

		String action = resp.getActionName();

		Log.d(TAG, "processDomainActions : action = " + action);


		// The branches are tried top to bottom and the first case-insensitive match wins.
		if(action.equalsIgnoreCase("Call Catch"))
		{
			// Call actions keep the name they were heard with, so CallCatchStateHandler can tell a
			// plain call, contact call, redial and video call apart.
			handleCallStateResponse(resp);
		}
		else if(action.equalsIgnoreCase("Call Contact Confirmed"))
		{
			handleCallStateResponse(resp);
		}
		else if(action.equalsIgnoreCase("Dictate SMS")){
			handleMessageStateResponse(resp);
		}
		else if(action.equalsIgnoreCase("Send SMS Catch")){
			handleMessageStateResponse(resp);
		}
		else if(action.equalsIgnoreCase("Redial Confirmed")){

			handleCallStateResponse(resp);
		}
		else if(action.equalsIgnoreCase("Play")){
			handlePlayMusic(resp);
		}
		else if(action.equalsIgnoreCase("Pause") ||
				action.equalsIgnoreCase("Stop")
				) {
			// Both "Pause" and "Stop" land here, and MusicStateHandler then tells them apart by
			// the unchanged action name.
			handlePauseMusic(resp);
		}
		else if(action.equalsIgnoreCase("Next")){
			handlePlayNextMusic(resp);
		}
		else if(action.equalsIgnoreCase("Video Call Catch")){
			handleCallStateResponse(resp);
		}
		else if(action.equalsIgnoreCase("Help")){
			handleHelp(resp);
		}
		else if(action.equalsIgnoreCase("Screen Off")){
			handleScreenOff(resp);
		}
		else if(action.equalsIgnoreCase("Previous")){
			handlePlayPreviousMusic(resp);
		}
		else if(action.equalsIgnoreCase("Stop")){
			handlePlayStopMusic(resp);
		}
		else if(action.equalsIgnoreCase("Read")){
			handleReadNewMessages(resp);
		}
		else{
			//We don't know this type so send an error
			IErrorListener listener = CarmodeVoiceEngine.getInstance().getErrorListener();
			listener.onError(VoiceRecognitionErrors.ERROR_NO_MATCH, null);
		}

	}



	private void handleMessageStateResponse(SVResult resp) {

		Log.i(TAG, "i am passing to message home state handler he will take care ");

		// A new handler is built for each request, and it holds nothing but the Context, so no
		// state carries over between requests.
		BaseStateHandler messageHome = new MessageHomeStateHandler(this.mContext);
		messageHome.processDomainActions(resp);
	}

	private void handleCallStateResponse(SVResult resp) {

		Log.i(TAG, "i am passing to call catch state handler he will take care ");

		// Calls processDomainActions directly, so the base class's Cancel test is skipped for the
		// delegate.
		BaseStateHandler callState = new CallCatchStateHandler(mContext);
		callState.processDomainActions(resp);
	}

	private void handleMessage(SVResult resp) {
		resp.setActionName("Send SMS Catch");
		resp.setAgentName("HFD");

		NLUResponseHandler.getInstance().handleNLUResponse(resp);
	}



	private void handleVideoCall(SVResult resp) {
		resp.setAgentName("HFD");

		NLUResponseHandler.getInstance().handleNLUResponse(resp);
	}

	private void handleReadNewMessages(SVResult resp) {


		resp.setAgentName("HFD");
		resp.setActionName("Select Incoming Message Sender");
		resp.setCommandName("Show New SMS");
		// An empty data type ensures no value from recognition travels with the show-new-SMS
		// request.
		resp.setDataType("");

		NLUResponseHandler.getInstance().handleNLUResponse(resp);
	}

	private void handlePlayMusic(SVResult resp) {


		BaseStateHandler musicHome = new MusicStateHandler();
		// Enters through processResponse rather than processDomainActions, so the Cancel test runs
		// again before MusicStateHandler maps the action.
		musicHome.processResponse(resp);
	}

	private void handlePauseMusic(SVResult resp) {

		BaseStateHandler musicHome = new MusicStateHandler();
		musicHome.processResponse(resp);
	}

	private void handlePlayNextMusic(SVResult resp) {


		BaseStateHandler musicHome = new MusicStateHandler();
		musicHome.processResponse(resp);
	}


	private void handlePlayPreviousMusic(SVResult resp) {


		BaseStateHandler musicHome = new MusicStateHandler();
		musicHome.processResponse(resp);

	}

	private void handlePlayStopMusic(SVResult resp) {


		BaseStateHandler musicHome = new MusicStateHandler();
		musicHome.processResponse(resp);

	}

	private void handleHelp(SVResult resp) {

		Log.i(TAG,"handleHelp");
		// Sent to the System agent rather than HFD, with the command "System Help".
		resp.setActionName("Help");
		resp.setCommandName("System Help");
		resp.setAgentName("System");
		
		
		NLUResponseHandler.getInstance().handleNLUResponse(resp);

	}

	private void handleScreenOff(SVResult resp) {

		Log.i(TAG,"handleScreenOff");
		// Action, command and agent are all replaced, which sends the request to the Car Mode
		// agent.
		resp.setActionName("Turn Off Screen");
		resp.setCommandName("Car Mode - Turn off screen");
		resp.setAgentName("Car Mode");

		NLUResponseHandler.getInstance().handleNLUResponse(resp);
	}

	private void handleNavigate(SVResult resp) {

		NLUResponseHandler.getInstance().handleNLUResponse(resp);
	}

}
