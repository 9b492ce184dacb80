/*
 * Entry point for SMS commands that start a new message; GlobalStateHandler also delegates both of
 * its SMS names here. Dictate SMS and Send SMS Catch are forwarded to NLUResponseHandler only when
 * a SIM card is present. Without one, the action becomes Voice Connection Not Supported. Other
 * actions report ERROR_NO_MATCH.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.easrstatehandlers;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.responsehandler30.NLUResponseHandler;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.Utility;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;

public class MessageHomeStateHandler extends BaseStateHandler {

    @Override
    public void processDomainActions(SVResponse response) {
        String action = response.getActionName();
        Log.i("MessageHomeStateHandler", "message home state handler action ="+action);

        if (action.equalsIgnoreCase("Dictate SMS")) {
            handleSMSWithContact(response);
        } else if (action.equalsIgnoreCase("Send SMS Catch")) {
            handleSMS(response);
        } else {
            CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_NO_MATCH,null);
        }
    }

    /**
     * Checked on every command, not cached.
     */
    private boolean isSIMCardInserted() {
        return Utility.isSimCardPresent(DLApplication.getInstance().getApplicationContext());
    }

    /**
     * Same fallback as CallCatchStateHandler: only action and agent are overwritten before
     * forwarding.
     */
    private void voiceServiceNotSupported(SVResponse response) {
        Log.e("MessageHomeStateHandler", "message home state handler nw not available ");
        response.setActionName("Voice Connection Not Supported");
        response.setAgentName("HFD");
        NLUResponseHandler.getInstance().handleNLUResponse(response);

    }

    /**
     * Forwards the response untouched, agent included.
     */
    public void handleSMSWithContact(SVResponse response) {
        if (isSIMCardInserted()) {
            NLUResponseHandler.getInstance().handleNLUResponse(response);
        } else {
            voiceServiceNotSupported(response);
        }
    }


    /**
     * Only the agent is set; the action keeps the name that was matched, in whatever case it
     * arrived.
     */
    public void handleSMS(SVResponse response) {
        if (isSIMCardInserted()) {
            response.setAgentName("HFD");
            NLUResponseHandler.getInstance().handleNLUResponse(response);
        } else {
            voiceServiceNotSupported(response);
        }
    }

}
