/*
 * pauseMusic takes audio focus and resumeMusic releases it, both through the shared car-mode audio
 * focus manager.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.recording;

import com.sec.android.automotive.drivelink.voice.backend.engine.CarModeAudioFocusManager;

public class MusicChecker {

	public void pauseMusic() {
		CarModeAudioFocusManager.getInstance().getAudioFocus();
	}

	public void resumeMusic() {
		CarModeAudioFocusManager.getInstance().releaseAudioFocus();
	}
}
