package com.sec.android.automotive.drivelink.music.backend;

import com.sec.android.automotive.drivelink.drabefen.IMLStateObserver;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Tracks DrabeFen framebuffer and audio blocking through the two MusicManager flags, and resumes
 * music it had paused.
 */
class MusicManagerDrabeFenObserver implements IMLStateObserver {

	final MusicManager musicManager;

	MusicManagerDrabeFenObserver(MusicManager musicManager) {
		this.musicManager = musicManager;
	}

	@Override
	public void onDataChanged(CarStateEventTypeEnum type) {
		Log.e(musicManager.tag, "Drabefen State Observer");
		Log.i(musicManager.tag, "type :: " + type.toString());
		if (type == CarStateEventTypeEnum.ML_FRAMEBUFFER_BLOCKED) {
			// A framebuffer block only sets the flag; nothing is paused here.
			musicManager.frameBufferBlocked = true;
		} else if (type == CarStateEventTypeEnum.ML_FRAMEBUFFER_UNBLOCKED) {
			if (musicManager.frameBufferBlocked) {
				musicManager.frameBufferBlocked = false;
			}

			if (musicManager.audioPausedByDrabeFen) {
				// One-shot: the flag is cleared before play so a repeated event does not play
				// twice.
				musicManager.audioPausedByDrabeFen = false;
				musicManager.play();
			}
		} else if (type == CarStateEventTypeEnum.ML_AUDIO_BLOCKED
				&& !(musicManager.frameBufferBlocked && musicManager.isPlaying())) {
			if (musicManager.audioPausedByDrabeFen) {
				musicManager.audioPausedByDrabeFen = false;
				musicManager.play();
			}
		}else {

			if (musicManager.frameBufferBlocked && (type == CarStateEventTypeEnum.ML_AUDIO_BLOCKED) && musicManager.isPlaying()) {
				musicManager.audioPausedByDrabeFen = true;
				musicManager.frameBufferBlocked = false;
				musicManager.pauseMusic();
			}
		}
	}
}
