/*
 * Holds one shared handler that accepts recognition results and forwards matching NLU results to
 * CarModeNLUResponseHandler. It also keeps the last spoken text set by other code, which the
 * weather handler reads back.
 */
package com.sec.android.automotive.drivelink.voice.backend.engine;

import android.content.Context;

import com.samsung.voicecontroller.SVResult;
import com.sec.android.automotive.drivelink.utils.Log;

public class N66VoiceCmdHandler {

    private static Context mContext;
    private static final String TAG = "N66Carmode : "+N66VoiceCmdHandler.class.getSimpleName();
    private static N66VoiceCmdHandler n66VoiceController = new N66VoiceCmdHandler();
    int type =-1;
    private String spokenText =null;

    public void setSpokenText(String spokenText) {
		this.spokenText = spokenText;
	}

    /**
     * Each call replaces the static context, so later forwarding uses whichever context was passed
     * most recently; the same instance is always returned.
     */
    public static N66VoiceCmdHandler getInstance(Context mCtxt){
        mContext = mCtxt;
        return n66VoiceController;
    }
    
    public void onSVActionReceived(SVResult svAction) {
    	
		if(svAction!=null){	
			// A null result is ignored, and a result must have result type 102 and engine 201
			// before the switch is reached.
			if(svAction.getResultType() == 102 && svAction.getRecognitionEngine() == 201){
				int mSVActiontype = svAction.getResultType();
				
				switch(mSVActiontype){
				case 101: case 105:
					Log.i(TAG, "ASR response");
					processASRResponse();
					break;
				case 102: case 106:
					Log.i(TAG, "ASR response");
					processNLUResponse(svAction);
					break;
				}
			}
		}
    }
 

	private void processNLUResponse(SVResult svAction) {	
		Log.i(TAG, "Voicerecognition response received ");

		CarModeNLUResponseHandler.getInstance(mContext).handleNluresponse(svAction);
	
	}
 
	private void processASRResponse() {
	}

	public String getSpokenText() {
		return spokenText;
	}
	
}
