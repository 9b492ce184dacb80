package com.sec.android.automotive.drivelink.voice.vsf30;


import com.samsung.vsf.database.SystemData;
import com.samsung.vsf.sharedlib30.database.MusicData;
import com.sec.android.automotive.drivelink.voice.vsf30.n66musiccmdhandler.N66MusicCmdHandler;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IExampleCommandListener;

import java.util.ArrayList;

/**
 * Routes system commands to the music handler, the help listeners or an error code.
 */
public class N66SystemCmdHandler {

	private static final String TAG = N66SystemCmdHandler.class.getSimpleName();

	public static void onSystemCommandDataReceived(SystemData mSystemData) {
		
		String sysActionName = mSystemData.getActionName();
		String sysActionType = mSystemData.getActionType();
		
		Log.i(TAG, "onSystemCommandDatareceived : actionname = " + sysActionName + ", actionType = " + sysActionType);
		
		// A "Cancel Music" match always forwards a Cancel action to the music handler, whatever
		// the music state.
		if("Cancel Music".equalsIgnoreCase(sysActionName)){
			MusicData musicData = new MusicData();
			musicData.setAction("Cancel");
			N66MusicCmdHandler.onMusicDataReceived(musicData);
		}
		else if("Cancel".equals(sysActionName)){
			Log.i(TAG, "action received is " + sysActionName);

			if(CarmodeVoiceEngine.getInstance().isMusicPausedByVoice()){
				MusicData musicData = new MusicData();
				musicData.setAction("Cancel");
				N66MusicCmdHandler.onMusicDataReceived(musicData);
			} else {
				CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.CANCELLED,null);
			}
		}
		else if(sysActionName.equalsIgnoreCase("Help")){
			Log.i(TAG, "onHandleExampleCommand()");
			
			ArrayList<IExampleCommandListener> listeners = CarmodeVoiceEngine.getInstance().getExampleCommandListener();
			for(IExampleCommandListener listener : listeners) {
				listener.onHandleExampleCommand();
			}
		}
		else {
			// Any other system action reports error 6.
			Log.i(TAG, "onSystemCommandDatareceived : unsupported");
			CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_NO_MATCH,null);
		}
	}	

}
