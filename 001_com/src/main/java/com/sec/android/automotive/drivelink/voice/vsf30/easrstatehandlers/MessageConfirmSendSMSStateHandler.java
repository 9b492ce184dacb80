/*
 * Handles the confirm-before-send step of an SMS. Send confirms the message, Replace returns to
 * Dictate SMS with a change-entire-message command, and Call Catch becomes Call Back SMS Sender.
 * Each path sets agent HFD, empties command and data type except where Replace needs a command,
 * and forwards to NLUResponseHandler; other actions report ERROR_NO_MATCH.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.easrstatehandlers;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.responsehandler30.NLUResponseHandler;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;

public class MessageConfirmSendSMSStateHandler extends BaseStateHandler {

    @Override
    public void processDomainActions(SVResponse response) {
        // getActionName must return non-null, because equalsIgnoreCase is called on it.
        String action = response.getActionName();
        Log.d("MessageConfirmSendSMSStateHandler", "processDomainActions : action = " + action);

        if (action.equalsIgnoreCase("Send")) {
            handleSend(response);
        } else if (action.equalsIgnoreCase("Replace")) {
            handleReplace(response);
        } else if (action.equalsIgnoreCase("Call Catch")) {
            handleCallStateResponse(response);
        } else {
            CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_NO_MATCH,null);
        }
    }

    /**
     * Stays in this class rather than creating a CallCatchStateHandler, so no SIM check is made
     * before the call-back action is forwarded.
     */
    private void handleCallStateResponse(SVResponse response) {
        Log.i("MessageConfirmSendSMSStateHandler", "i am passing to call catch state handler he will take care ");
        handleCall(response);
    }

    private void handleCall(SVResponse response) {
        /* callback sender => "Call Back SMS Sender" + CmdNm="" + DaTp="" */
        response.setAgentName("HFD");
        response.setActionName("Call Back SMS Sender");
        // Empty strings replace whatever the recogniser put in these fields.
        response.setCommandName("");
        response.setDataType("");
        NLUResponseHandler.getInstance().handleNLUResponse(response);
    }


    private void handleSend(SVResponse response) {
        /* Send Message => "Send SMS Confirmed" + CmdNm="" + DaTp="" */
        response.setActionName("Send SMS Confirmed");
        response.setAgentName("HFD");
        response.setCommandName("");
        response.setDataType("");
        NLUResponseHandler.getInstance().handleNLUResponse(response);
    }

    /**
     * The Replace action name itself never reaches the downstream handler; it arrives as Dictate
     * SMS with the change-entire-message command.
     */
    private void handleReplace(SVResponse response) {
		/*
         * Replace Message => "Dictate SMS" + CmdNm="Confirm Send SMS - Change
		 * Entire Message Catch" + DaTp=""
		 */
        response.setAgentName("HFD");
        response.setActionName("Dictate SMS");
        response.setCommandName("Confirm Send SMS - Change Entire Message Catch");
        response.setDataType("");
        NLUResponseHandler.getInstance().handleNLUResponse(response);

    }

}
