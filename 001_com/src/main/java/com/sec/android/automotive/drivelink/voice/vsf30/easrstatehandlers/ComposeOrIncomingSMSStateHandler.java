/*
 * Routes NLU actions recognised while composing or reading an incoming SMS. Read and Send SMS
 * Catch are reshaped and forwarded to NLUResponseHandler, and anything else reports
 * ERROR_NO_MATCH. Neither path checks for a SIM card.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.easrstatehandlers;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.responsehandler30.NLUResponseHandler;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;

public class ComposeOrIncomingSMSStateHandler extends BaseStateHandler {
    private static final String TAG = ComposeOrIncomingSMSStateHandler.class.getSimpleName();

    @Override
    public void processDomainActions(SVResponse response) {
        String action = response.getActionName();
        Log.d(TAG, "processDomainActions : action = " + action);

        if (action.equalsIgnoreCase("Read")) {
            handleReadCommand(response);
        } else if (action.equalsIgnoreCase("Send SMS Catch")) {
            handleComposeCommand(response);
        } else {
            CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_NO_MATCH,null);
        }
    }

    /**
     * Turns a generic Read into a concrete read-all request; agent, action, command and data type
     * are all overwritten, so whatever the recogniser put in those fields is discarded.
     */
    private void handleReadCommand(SVResponse response) {
        Log.d(TAG, "processDomainActions : action =  handleReadCommand");
        response.setAgentName("HFD");
        response.setActionName("Select Incoming Message Sender");
        response.setCommandName("Read All Incoming SMS - Read All");
        response.setDataType("Incoming Senders");
        NLUResponseHandler.getInstance().handleNLUResponse(response);
    }


    /**
     * Only the agent changes; action, command and data type pass through.
     */
    private void handleComposeCommand(SVResponse response) {
        Log.d(TAG, "processDomainActions : action =  handleComposeCommand");
        response.setAgentName("HFD");
        NLUResponseHandler.getInstance().handleNLUResponse(response);
    }
}
