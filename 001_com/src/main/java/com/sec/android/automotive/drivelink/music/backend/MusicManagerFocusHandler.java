/*
 * Performs the delayed voice-focus resume that MusicManager.onAbandonAudioFocus posts as message
 * 111, and ignores any other message. When it fires it checks again for the voice pause, a call,
 * TTS and the mic, because things can change during the 1.5 to 3 second delay. It clears
 * pausedByVoice before acting, so each voice pause resumes at most once.
 */
package com.sec.android.automotive.drivelink.music.backend;

import android.os.Handler;
import android.os.Message;

import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants;

class MusicManagerFocusHandler extends Handler {

	final MusicManager musicManager;

	MusicManagerFocusHandler(MusicManager musicManager) {
		this.musicManager = musicManager;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 111) {
			Log.d(musicManager.tag, "handlerAudioFocus msg PLAY_MUSIC");
			Log.e(musicManager.tag, " isTTSPlaying = " + CarmodeVoiceEngine.getInstance().isTTSPlaying());
			Log.e(musicManager.tag, " MIC STATE = " + CarmodeVoiceEngine.getInstance().getMicState());
			// Unlike resumeMusicPausedByVoice, isCallActive is not checked here.
			if (musicManager.isPausedByVoice() && !PhoneManager.getInstance(musicManager.context).isInCall()
					&& !CarmodeVoiceEngine.getInstance().isTTSPlaying()
					&& CarmodeVoiceEngine.getInstance().getMicState() == VoiceConstants.MicState.IDLE) {
				Log.d(musicManager.tag, "handleMessage:music may be paused due to call ,tts,listening but somebody called resume but we re still in call or listening or ttsplaying so better wont resume");

				musicManager.setPausedByVoice(false);
				// Check if Music is playing already. If yes then don't play again
				if (musicManager.runningAppManager != null
						&& musicManager.runningAppManager.getCurrentMediaController() != null) {

					// Melon is skipped
					if (!musicManager.runningAppManager.getCurrentMediaController().getPackageName().equals("com.iloen.melon")
							&& !musicManager.runningAppManager.isPlaying()) {
						Log.e(musicManager.tag, " If Music is playing - dont play it again");
						musicManager.runningAppManager.play();
					}
				}
			} else {
				Log.e(musicManager.tag, " Music will not be resumed");
			}
		}
	}
}
