/*
 * Maps the "Command" parameter of a recognized voice action to an app reaction. Most commands set
 * a named flow command on IntegratedFlowManager; media commands queue a PLAY_MUSIC action or send
 * a volume code to the music service; commands that do not apply in the current domain are
 * answered with a spoken prompt. The choice often depends on the action's "Domain" parameter
 * (music, navigation, sms) and on the current flow read from IntegratedFlowManager. The music
 * service from MUSIC.getService() is shared state and is checked for null before each use, and
 * executeAction returns false on every path.
 */
package com.ixnotec.drivelink.handlers;

import android.util.Log;

import com.ixnotec.drivelink.handlers.actions.DLPlayMusicServiceAction;
import com.ixnotec.sample.handlers.SampleProcessCommandHandler;
import com.ixnotec.sample.music.PlayMusicType;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.music.MUSIC;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.audio.AudioRequest;
import com.belviren.core.internal.audio.IAudioPlaybackService;
import com.belviren.core.internal.dialogmanager.DMActionType;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.userlogging.UserLoggingEngine;
import com.belviren.sdk.recognition.VLAction;

public class DLProcessCommandHandler extends SampleProcessCommandHandler {

	private static final String TAG = DLProcessCommandHandler.class
	        .getSimpleName();

	@Override
	public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {

		// A missing Command parameter leaves command null; every comparison below is written as
		// literal.equals(command), so null falls through to the unknown-command log.
		String command = VLActionUtil.getParamString(action, "Command", false);

		// A music-domain action cannot be handled without the music service, so it stops here;
		// otherwise the service is marked as driven by voice before any branch runs.
		if(isMusicDomain(action)) {
			if(MUSIC.getService()==null) {
				return false;
			}
			MUSIC.getService().playByVoice = true;
		}
		if ("yes".equals(command)) { 
			IntegratedFlowManager.setFlowCommand("DM_CONFIRM_YES");
		} else if ("send".equals(command)) {
			IntegratedFlowManager.setFlowCommand("DM_CONFIRM_SEND");
		} else if ("cancel".equals(command)) {
			// In the music domain cancel means pause playback, and no DM_CANCEL is set.
			if(isMusicDomain(action)) {
				launchMusicPlayerWithType(PlayMusicType.PAUSE, " ");
			} else {
				// Outside music, cancel also pauses playback, but only when the service exists,
				// ismUserPausePriority() is false and the current flow is DM_MAIN or
				// DM_MUSIC_PLAYER; DM_CANCEL is set in every non-music case whether or not the
				// music was paused.
				if(MUSIC.getService()!=null && !MUSIC.getService().ismUserPausePriority() && 
					("DM_MAIN".equals(IntegratedFlowManager.getCurrentFlow()) ||
					"DM_MUSIC_PLAYER".equals(IntegratedFlowManager.getCurrentFlow())) ) 
				{
					MUSIC.getService().pausePlayer(true, true, true);
					Log.i(TAG, "MUSICService Voice User Setting Pause");
					MUSIC.getService().setUserSettingPauseOrStop();
					IntegratedFlowManager.setIsCanceledtoPauseMusic(true);
				} 	
				IntegratedFlowManager.setFlowCommand("DM_CANCEL");
			}	
		} else if ("no".equals(command)) {
			IntegratedFlowManager.setFlowCommand("DM_CONFIRM_NO");
		} else if ("execute".equals(command)) {
			IntegratedFlowManager.setFlowCommand("DM_CONFIRM_EXCUTE");
		} else if ("ignore".equals(command)) {
			IntegratedFlowManager.setFlowCommand("DM_CONFIRM_IGNORE");
		} else if ("repeat".equals(command)) {
			// Music has no repeat, so the user hears a prompt naming the command instead of
			// DM_READ being set.
			if(isMusicDomain(action)) {
				noSupportInMusic(command);
			} else {
				IntegratedFlowManager.setFlowCommand("DM_READ");
			}	
		} else if ("lookup".equals(command)) {
			IntegratedFlowManager.setFlowCommand("DM_CONFIRM_LOOKUP");
		} else if ("reset".equals(command)) {
			// Reset is likewise refused by a spoken prompt in the music domain.
			if(isMusicDomain(action)) {
				noSupportInMusic(command);
			} else {
				IntegratedFlowManager.setFlowCommand("DM_CONFIRM_RESET");
			}	
		} else if ("route".equals(command)) {
			IntegratedFlowManager.setFlowCommand("DM_CONFIRM_ROUTE");
		} else if ("nop".equals(command)) {
			// For nop the domain is read again here; in sms the user hears a failure prompt and
			// the current flow is restarted after it plays, elsewhere DM_CONFIRM_ROUTE_NOP is set.
			String domain = VLActionUtil.getParamString(action, "Domain", false);
			if ("sms".equals(domain)) {
				noSupportInMsg();
			} else {
				IntegratedFlowManager.setFlowCommand("DM_CONFIRM_ROUTE_NOP");
			}
		} else if ("previous".equals(command) || "prev".equals(command)){
			// Previous track applies only in the main or music player flow; in any other flow
			// previous does nothing, unlike next, which falls back to DM_NEXT.
			if("DM_MAIN".equals(IntegratedFlowManager.getCurrentFlow()) ||
					"DM_MUSIC_PLAYER".equals(IntegratedFlowManager.getCurrentFlow())){
				launchMusicPlayerWithType(PlayMusicType.PREVIOUS, " ");
			}
		} else if ("next".equals(command)) {
			// check if we are in player view.
			String flowID = IntegratedFlowManager.getCurrentFlow();
			if ("DM_MAIN".equals(flowID)
					|| "DM_MUSIC_PLAYER".equals(flowID)) {
				launchMusicPlayerWithType(PlayMusicType.NEXT, " ");
			} else {
				IntegratedFlowManager.setFlowCommand("DM_NEXT");
			}
		} else if ("pause".equals(command)) {
			// Pause stops guidance in the navigation domain and pauses music in every other
			// domain, including when Domain is missing.
			if(isNavigationDomain(action)) {
				IntegratedFlowManager.setFlowCommand("DM_STOP_NAVIGATION");
			} else {
				launchMusicPlayerWithType(PlayMusicType.PAUSE, " ");
			}
		} else if ("start".equals(command)) {  
			// Start, restart and resume all map to the same PLAY request with a single-space name.
			launchMusicPlayerWithType(PlayMusicType.PLAY, " ");
		} else if ("restart".equals(command)) {  
			launchMusicPlayerWithType(PlayMusicType.PLAY, " ");
		} else if ("resume".equals(command)) {  
			launchMusicPlayerWithType(PlayMusicType.PLAY, " ");
		} else if ("volumeup".equals(command)) {
			// Each volume command passes its own fixed code to setVolumeCmd and is dropped without
			// feedback when the service is absent.
			if(MUSIC.getService()!=null)
				MUSIC.getService().setVolumeCmd(60000);	
		} else if ("volumedown".equals(command)) {
			if(MUSIC.getService()!=null)
				MUSIC.getService().setVolumeCmd(60001);			
		} else if ("mute".equals(command)) {
			if(MUSIC.getService()!=null)
				MUSIC.getService().setVolumeCmd(60002);
		} else if ("unmute".equals(command)) {
			if(MUSIC.getService()!=null)
				MUSIC.getService().setVolumeCmd(60003);
		} else {
			Log.d(TAG, "unknown command :  " + command);
		}

		return false;
	}

	/**
	 * The compare is exact and case-sensitive, so a missing or differently cased Domain gives
	 * false.
	 */
	protected boolean isMusicDomain(VLAction action) {
		return "music".equals(VLActionUtil.getParamString(action, "Domain", false));
	}
	
	protected boolean isNavigationDomain(VLAction action) {
		return "navigation".equals(VLActionUtil.getParamString(action, "Domain", false));
	}
	
	 void noSupportInMusic(String command) {
       	// The prompt is a string resource formatted with the spoken command; a null command is
       	// passed as an empty string instead.
       	String systemTurnText = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_car_tts_NO_SUPPORT_IN_MUSIC,
        		command == null ? "" : command);
        // All playback callbacks are empty: the prompt is only spoken and the current flow is left
        // as it is.
        CoreManager.dialogFlow().tts(systemTurnText, new IAudioPlaybackService.AudioPlaybackListener(){
			@Override
			public void onRequestCancelled(AudioRequest request,
					IAudioPlaybackService.AudioPlaybackListener.ReasonCanceled reason) {
			}

			@Override
			public void onRequestDidPlay(AudioRequest request) {
			}

			@Override
			public void onRequestIgnored(AudioRequest request,
					IAudioPlaybackService.AudioPlaybackListener.ReasonIgnored reason) {
			}

			@Override
			public void onRequestWillPlay(AudioRequest request) {
			}
        });
        
    }
    
    void noSupportInMsg() {
    	// Speaks the second recognition-failure prompt; of the callbacks only the did-play one
    	// acts.
    	String systemTurnText = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.car_recognition_failure_2);
    	CoreManager.dialogFlow().tts(systemTurnText, new IAudioPlaybackService.AudioPlaybackListener(){
			@Override
			public void onRequestCancelled(AudioRequest request,
					IAudioPlaybackService.AudioPlaybackListener.ReasonCanceled reason) {
			}
			@Override
			public void onRequestDidPlay(AudioRequest request) {
				// Once the prompt has played, the current flow is set again with its own stored
				// parameters, so it restarts in place.
				String flowID = IntegratedFlowManager.getCurrentFlow();
				FlowParams f = IntegratedFlowManager.getFlowParams(flowID);
				IntegratedFlowManager.setIntegratedFlow(flowID, f);
			}
			@Override
			public void onRequestIgnored(AudioRequest request,
					IAudioPlaybackService.AudioPlaybackListener.ReasonIgnored reason) {
			}
			@Override
			public void onRequestWillPlay(AudioRequest request) {
			}
    	});
    }
	
	void launchMusicPlayerWithType(PlayMusicType type, String name) {  
    	// Does nothing when the music service is absent; otherwise marks playback as voice-driven,
    	// queues a PLAY_MUSIC action built from the type and name, and logs a view of the music
    	// play list page.
    	if(MUSIC.getService()!=null) {
    		MUSIC.getService().playByVoice = true;
    		getAction(DMActionType.PLAY_MUSIC, DLPlayMusicServiceAction.class).playMusicType(type).name(name).queue();
    		UserLoggingEngine.getInstance().landingPageViewed("music-play-list");
    	}
    }
	

}
