/*
 * Top-level dispatcher for NLU actions. Call actions go to a new CallCatchStateHandler and SMS
 * actions to a new MessageHomeStateHandler; each of these matches the same action name again and
 * adds its own SIM check. Music actions go to a new MusicStateHandler. Help, Screen Off, Read and
 * Navigate Catch are rewritten here and sent straight to NLUResponseHandler, and any other action
 * reports ERROR_NO_MATCH.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.easrstatehandlers;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.responsehandler30.NLUResponseHandler;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;

public class GlobalStateHandler extends BaseStateHandler {
    public static final String TAG = GlobalStateHandler.class.getSimpleName();

    @Override
    public void processDomainActions(SVResponse response) {


        // getActionName must return non-null. Matching is case-insensitive, so pause and PAUSE
        // both reach handlePauseMusic.
        String action = response.getActionName();
        Log.d(TAG, "processDomainActions : action = "+action);
        if (action.equalsIgnoreCase("Call Catch")) {
            handleCallStateResponse(response);
        } else if (action.equalsIgnoreCase("Call Contact Confirmed")) {
            handleCallStateResponse(response);
        } else if (action.equalsIgnoreCase("Dictate SMS")) {
            handleMessageStateResponse(response);
        } else if (action.equalsIgnoreCase("Send SMS Catch")) {
            handleMessageStateResponse(response);
        } else if (action.equalsIgnoreCase("Redial Confirmed")) {
            handleCallStateResponse(response);
        } else if (action.equalsIgnoreCase("Play")) {
            handlePlayMusic(response);
        } else if (action.equalsIgnoreCase("Pause") ||
                action.equalsIgnoreCase("Stop")) {
            handlePauseMusic(response);
        } else if (action.equalsIgnoreCase("Next")) {
            handlePlayNextMusic(response);
        } else if (action.equalsIgnoreCase("Video Call Catch")) {
            handleCallStateResponse(response);
        } else if (action.equalsIgnoreCase("Help")) {
            handleHelp(response);
        } else if (action.equalsIgnoreCase("Screen Off")) {
            handleScreenOff(response);
        } else if (action.equalsIgnoreCase("Previous")) {
            handlePlayPreviousMusic(response);
        } else if (action.equalsIgnoreCase("Stop")) {
            handlePlayStopMusic(response);
        } else if (action.equalsIgnoreCase("Read")) {
            handleReadNewMessages(response);
        }  else if (action.equalsIgnoreCase("Navigate Catch")) {
            handleNavigate(response);
        }  else {
            CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_NO_MATCH,null);
        }


    }

    /**
     * A new handler is built per call. The action is left unchanged, so every name routed here
     * must be one MessageHomeStateHandler matches, Dictate SMS or Send SMS Catch; otherwise that
     * handler reports ERROR_NO_MATCH.
     */
    private void handleMessageStateResponse(SVResponse response) {
        Log.i(TAG, "i am passing to message home state handler he will take care ");
        MessageHomeStateHandler homeState = new MessageHomeStateHandler();
        homeState.processDomainActions(response);
    }

    /**
     * Same pattern for calls: CallCatchStateHandler re-matches Call Catch, Call Contact Confirmed,
     * Redial Confirmed and Video Call Catch and applies its SIM check.
     */
    private void handleCallStateResponse(SVResponse response) {
        Log.i(TAG, "i am passing to call catch state handler he will take care ");
        CallCatchStateHandler callState = new CallCatchStateHandler();
        callState.processDomainActions(response);
    }


    /**
     * Uses the same action as the Read path in ComposeOrIncomingSMSStateHandler, but with command
     * Show New SMS in place of the read-all command and no Incoming Senders data type.
     */
    private void handleReadNewMessages(SVResponse response) {
        response.setAgentName("HFD");
        response.setActionName("Select Incoming Message Sender");
        response.setCommandName("Show New SMS");
        // In case of read its empty
        response.setDataType("");
        NLUResponseHandler.getInstance().handleNLUResponse(response);
    }

    /**
     * Each music helper builds a new MusicStateHandler and passes the response unchanged to
     * processResponse, so that handler sees the original action name (Play, Pause, Stop, Next or
     * Previous) and tells them apart itself.
     */
    private void handlePlayMusic(SVResponse response) {
        MusicStateHandler musicStateHandler = new MusicStateHandler();
        musicStateHandler.processResponse(response);
    }

    private void handlePauseMusic(SVResponse response) {
        MusicStateHandler musicStateHandler = new MusicStateHandler();
        musicStateHandler.processResponse(response);
    }

    private void handlePlayNextMusic(SVResponse response) {
        MusicStateHandler musicStateHandler = new MusicStateHandler();
        musicStateHandler.processResponse(response);
    }

    private void handlePlayPreviousMusic(SVResponse response) {
        MusicStateHandler musicStateHandler = new MusicStateHandler();
        musicStateHandler.processResponse(response);
    }

    private void handlePlayStopMusic(SVResponse response) {
        MusicStateHandler musicStateHandler = new MusicStateHandler();
        musicStateHandler.processResponse(response);
    }

    /**
     * Help, Screen Off and Navigate are rewritten here without any SIM check; Help goes to the
     * System agent and the other two go to Car Mode.
     */
    private void handleHelp(SVResponse response) {
        Log.i(TAG, "handleHelp");
        response.setActionName("Help");
        response.setCommandName("System Help");
        response.setAgentName("System");
        NLUResponseHandler.getInstance().handleNLUResponse(response);
    }

    /**
     * Sets action, command and agent, so the recogniser's original command name is discarded.
     */
    private void handleScreenOff(SVResponse response) {
        Log.i(TAG, "handleScreenOff");
        response.setActionName("Turn Off Screen");
        response.setCommandName("Car Mode - Turn off screen");
        response.setAgentName("Car Mode");
        NLUResponseHandler.getInstance().handleNLUResponse(response);
    }

    /**
     * Command name and data type are kept from the recogniser; only action and agent are set.
     */
    private void handleNavigate(SVResponse response) {
        Log.i(TAG, "handleNavigate");
        response.setActionName("Navigate Catch");
        response.setAgentName("Car Mode");
        NLUResponseHandler.getInstance().handleNLUResponse(response);
    }

}
