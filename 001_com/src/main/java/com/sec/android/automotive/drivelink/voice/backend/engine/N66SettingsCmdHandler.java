/*
 * Turns parsed settings results from the voice recognizer into actions. Notification on/off
 * requests are broadcast to every registered general-command listener, while volume commands,
 * unrecognised speech and any other action are reported to the engine's error listener. The
 * SVResult overload is the entry point: it records the spoken text and action name, and handles a
 * "PLM Sync" result that carries no parsed data. Otherwise it hands the parsed SettingsData to the
 * other overload.
 */
package com.sec.android.automotive.drivelink.voice.backend.engine;

import android.content.Context;
import android.util.Log;

import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.sharedlib.database.SettingsData;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IGeneralCommandListener;

import java.util.ArrayList;

public class N66SettingsCmdHandler {

	private Context mContext;

	private static final String TAG = N66SettingsCmdHandler.class.getSimpleName();
	private static final String NO_RECO = "No Reco";
	
	/**
	 * Overwritten on every SVResult call; for a PLM Sync result this spoken text is what the
	 * listeners receive.
	 */
	String ttsString;
	String actionName;
    public N66SettingsCmdHandler(Context _context) {
		mContext=_context;
	}

	/**
	 * Action names are compared case-insensitively, in order, and the first match wins; an
	 * unmatched name ends in ERROR_DOMAIN_NOT_SUPPORTED.
	 */
	public void onSettingsDatareceived(SettingsData mSettingsData) {
		if(mSettingsData.getActionName().equalsIgnoreCase("Volume Up - Up")) {
			Log.d(TAG,"N66CarMode--- execute :  Volume Up");
			// Volume changes are not carried out here; both volume commands are reported as an
			// unsupported domain.
			CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED,null);
		} else if (mSettingsData.getActionName().equalsIgnoreCase("Volume Down - Down")) {
			Log.d(TAG,"N66CarMode--- execute :  Volume Down");
			CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED,null);	
		} else if(mSettingsData.getActionName().equalsIgnoreCase("Notifications On") || mSettingsData.getActionName().equalsIgnoreCase("Notifications Already On")){		
			Log.i(TAG, "turn on notifications mode ");
			ArrayList<IGeneralCommandListener> mListener= CarmodeVoiceEngine.getInstance().getGeneralCommandListenerList();
			// A null or empty listener list means the command is dropped without any error being
			// reported.
			if(mListener!=null && mListener.size()>0){
				for(IGeneralCommandListener listener: mListener){
				  listener.onChangeNotificationsMode(true);
				}
			}

		}else if(mSettingsData.getActionName().equalsIgnoreCase("Notifications Off") || mSettingsData.getActionName().equalsIgnoreCase("Notifications Already Off")){	
			Log.i(TAG, "turn off notifications mode off ");
			ArrayList<IGeneralCommandListener> mListener= CarmodeVoiceEngine.getInstance().getGeneralCommandListenerList();
			if(mListener!=null && mListener.size()>0){
				for(IGeneralCommandListener listener: mListener){
				  listener.onChangeNotificationsMode(false);
				}
			}

		} else if(mSettingsData.getActionName().equalsIgnoreCase(NO_RECO) ){
				com.sec.android.automotive.drivelink.utils.Log.i(TAG, "No Reco please repeat");	
				CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_NO_MATCH,null);
		}
		else {
			Log.i(TAG, "action name is "+mSettingsData.getActionName());
			CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED,null);
		}
	}
	
	
public void onSettingsDatareceived(SVResult action) {
		
		ttsString = action.getSpokenText();
		actionName =  action.getActionName();
		
		SettingsData mSettingsData = (SettingsData) action.getParsedData();
		// Without parsed data only a "PLM Sync" action does anything; any other action name
		// returns without feedback.
		if(mSettingsData == null)
		{
			if(actionName.equalsIgnoreCase("PLM Sync"))
			{
				Log.i(TAG, "PLM_SYNC ");
				ArrayList<IGeneralCommandListener> mListener= CarmodeVoiceEngine.getInstance().getGeneralCommandListenerList();
				
				if(mListener!=null && mListener.size()>0){
					for(IGeneralCommandListener listener: mListener){
					  // No data object is passed for a sync, so the listener receives only the
					  // spoken text.
					  listener.onSync(null,ttsString);
					}
				} 
			} 
		} else {
			onSettingsDatareceived((SettingsData)action.getParsedData());
		}
	}

}
