package com.sec.android.automotive.drivelink.voice.vsf30.easrstatehandlers;

import com.samsung.voicecontroller.SVResponse;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IErrorListener;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;

/**
 * Shared entry point for all states. Cancel is handled here for every state, and any other action
 * is passed to the subclass.
 */
public abstract class BaseStateHandler {
	
	/**
	 * There are a few common datatypes which can be generated in all possible contexts
	 * hence having a common call point where we can determine the display screen
	 * at the moment only CANCEL is implemented here
	 * 
	 * @param resp
	 */
	public void processResponse(SVResponse resp){
		
		IErrorListener listener = CarmodeVoiceEngine.getInstance().getErrorListener();
		
		if(resp.getActionName().equalsIgnoreCase("Cancel")){
			// With no error listener registered, a Cancel is dropped silently.
			if(listener != null){
				listener.onError(VoiceRecognitionErrors.CANCELLED, null);
			}
		}
		else{
			processDomainActions(resp);
		}
	}
	
	public abstract void processDomainActions(SVResponse resp);
}
