/*
 * Each method logs first and then runs its side effects in a fixed order around the wrapped
 * controller's command. pause unregisters the DrabeFen audio context, and every other command
 * registers it before acting. play, skipToQueueItem, playFromSearch and playFromMediaId record a
 * music log entry after the command.
 */
package com.sec.android.automotive.drivelink.music.templateUI.partnered;

import android.content.Context;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Bundle;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;

/**
 * Wraps one MediaController's transport controls and adds DrabeFen audio-context, voice-engine
 * and logging side effects to each command.
 */
public class TransportControlsWrapper
{

	private static final String TAG = TransportControlsWrapper.class
			.getSimpleName();
	/**
	 * Must be non-null, since every command calls getTransportControls on it without a check.
	 */
	private MediaController mediaController;
	private Context mContext = DLApplication.getInstance()
			.getApplicationContext();

	public TransportControlsWrapper(MediaController mediaController)
	{
		this.mediaController = mediaController;
	}

	public void play()
	{
		Log.d(TAG, "play");

		DrabeFenManager.getInstance().registerAudioContext();
		// Any speech that is playing is cancelled before playback is requested, so a spoken prompt
		// and the music do not play at the same time.
		if (CarmodeVoiceEngine.getInstance().isTTSPlaying())
		{
			CarmodeVoiceEngine.getInstance().cancelTTS();
		}
		mediaController.getTransportControls().play();
		MusicUtils.insertMusicLog(mediaController);
		// Called after the command in play, pause and stop only; skips, seeks, queue jumps and
		// custom actions leave phrase spotting alone.
		reStartPhraseSpotting();
	}

	public void pause()
	{
		Log.d(TAG, "pause");
		// The only command that unregisters the audio context; stop, by contrast, registers it.
		DrabeFenManager.getInstance().unRegisterAudioContext();
		mediaController.getTransportControls().pause();
		reStartPhraseSpotting();
	}

	public void stop()
	{
		Log.d(TAG, "stop");
		DrabeFenManager.getInstance().registerAudioContext();
		mediaController.getTransportControls().stop();
		reStartPhraseSpotting();
	}

	public void skipToNext()
	{
		Log.d(TAG, "skipToNext");
		DrabeFenManager.getInstance().registerAudioContext();
		mediaController.getTransportControls().skipToNext();
	}

	public void skipToPrevious()
	{
		Log.d(TAG, "skipToPrevious");
		DrabeFenManager.getInstance().registerAudioContext();
		mediaController.getTransportControls().skipToPrevious();
	}

	public void seekTo(long position)
	{
		// position is passed through unchanged, and the controller takes it in milliseconds.
		Log.d(TAG, "seekTo: " + position);
		DrabeFenManager.getInstance().registerAudioContext();
		mediaController.getTransportControls().seekTo(position);
	}

	public void skipToQueueItem(long id)
	{
		Log.d(TAG, "skipToQueueItem id: " + id);
		DrabeFenManager.getInstance().registerAudioContext();
		mediaController.getTransportControls().skipToQueueItem(id);
		MusicUtils.insertMusicLog(mediaController);
	}

	public void playFromSearch(String s, Bundle bundle)
	{
		Log.d(TAG, "playFromSearch s: " + s);
		DrabeFenManager.getInstance().registerAudioContext();
		mediaController.getTransportControls().playFromSearch(s, bundle);
		MusicUtils.insertMusicLog(mediaController);
		if (mediaController != null)
		{
			// Sends an extra analytics event only for search-based playback, tagged with a
			// content-provider name derived from the controller's package.
			SALogging.sendSALogWithDetail("905", 9999, "Play music",
					MusicUtils.getMusicCPNameForSALogging(mediaController.getPackageName()));
		}
		
	}

	public void playFromMediaId(String mediaId, Bundle bundle)
	{
		Log.d(TAG, "playFromMediaId mediaId: " + mediaId);
		DrabeFenManager.getInstance().registerAudioContext();
		mediaController.getTransportControls().playFromMediaId(mediaId, bundle);
		MusicUtils.insertMusicLog(mediaController);
	}

	/**
	 * This overload takes a plain action string and is logged as for NMP; the overload below takes
	 * a PlaybackState.CustomAction and is logged as for partnered apps.
	 */
	public void sendCustomAction(String action_avrcp, Bundle extras)
	{
		Log.d(TAG, "For NMP : sendCustomAction action_avrcp: " + action_avrcp);
		DrabeFenManager.getInstance().registerAudioContext();
		mediaController.getTransportControls().sendCustomAction(action_avrcp,
				extras);
	}

	public void sendCustomAction(PlaybackState.CustomAction customAction, Bundle bundle)
	{
		Log.d(TAG,
				"For partnered apps : sendCustomAction customAction: "
						+ customAction);
		DrabeFenManager.getInstance().registerAudioContext();
		mediaController.getTransportControls().sendCustomAction(customAction,
				bundle);
	}

	private void reStartPhraseSpotting()
	{
		// Passes the application's phrase-spotter listener back to the voice engine on every
		// restart.
		CarmodeVoiceEngine.getInstance().reStartPhraseSpotting(DLApplication.getInstance().getPhraseSpotterListener());
	}
}
