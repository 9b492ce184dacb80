/*
 * Handles call-domain actions taken from the NLU response. Each recognised action first checks for
 * a SIM card through Utility.isSimCardPresent. With a SIM, the response is tagged with agent HFD
 * and passed to NLUResponseHandler; without one, it is rewritten to Voice Connection Not Supported
 * before being passed on. Unrecognised actions report ERROR_NO_MATCH with a null second argument
 * to the engine's error listener instead.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.easrstatehandlers;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.responsehandler30.NLUResponseHandler;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.Utility;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;

public class CallCatchStateHandler extends BaseStateHandler {

    @Override
    public void processDomainActions(SVResponse response) {
        // getActionName must return non-null, because equalsIgnoreCase is called on the result.
        String action = response.getActionName();
        Log.i("CallCatchStateHandler", "call state handler action ="+action);

        if (action.equalsIgnoreCase("Call Catch")) {
            handleCall(response);
        } else if (action.equalsIgnoreCase("Redial Confirmed")) {
            handleRedial(response);
        } else if (action.equalsIgnoreCase("Video Call Catch")) {
            handleVideoCall(response);
        } else if (action.equalsIgnoreCase("Call Contact Confirmed")) {
            handleCallWithContact(response);
        } else {
            CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_NO_MATCH,null);
        }
    }

    /**
     * Keeps the incoming action name as it is; only the agent changes.
     */
    private void handleVideoCall(SVResponse response) {
        Log.i("CallCatchStateHandler", "call state handler->handle videocall");
        if (isSIMCardInserted()) {
            response.setAgentName("HFD");
            NLUResponseHandler.getInstance().handleNLUResponse(response);
        } else {
            voiceServiceNotSupported(response);
        }
    }

    public void handleRedial(SVResponse response){
        Log.i("CallCatchStateHandler", "call state handler->handle redial");
        if (isSIMCardInserted()) {
            Log.i("CallCatchStateHandler", "call state handler->handle redial->nw available ");
            // Rewrites the name the dispatcher already matched case-insensitively, so redial
            // confirmed arrives downstream as Redial Confirmed; handleCall does the same for Call
            // Catch.
            response.setActionName("Redial Confirmed");
            response.setAgentName("HFD");
            NLUResponseHandler.getInstance().handleNLUResponse(response);
        } else {
            voiceServiceNotSupported(response);
        }
    }

    /**
     * Queried on each command rather than cached, so a SIM removed between commands is seen on the
     * next one.
     */
    private boolean isSIMCardInserted() {
        return Utility.isSimCardPresent(DLApplication.getInstance().getApplicationContext());
    }

    /**
     * Overwrites the original action so the downstream handler reports the missing service instead
     * of acting; command name and data type are left as they were.
     */
    private void voiceServiceNotSupported(SVResponse response) {
        Log.e("CallCatchStateHandler", "call state handler nw not available ");
        response.setActionName("Voice Connection Not Supported");
        response.setAgentName("HFD");
        NLUResponseHandler.getInstance().handleNLUResponse(response);

    }

    public void handleCall(SVResponse response) {
        if (isSIMCardInserted()) {
            response.setActionName("Call Catch");
            response.setAgentName("HFD");
            NLUResponseHandler.getInstance().handleNLUResponse(response);
        } else {
            voiceServiceNotSupported(response);
        }
    }

    /**
     * Unlike the other paths, this one forwards the response without setting the agent name.
     */
    public void handleCallWithContact(SVResponse response) {
        if (isSIMCardInserted()) {
            NLUResponseHandler.getInstance().handleNLUResponse(response);
        } else {
            voiceServiceNotSupported(response);
        }
    }

}
