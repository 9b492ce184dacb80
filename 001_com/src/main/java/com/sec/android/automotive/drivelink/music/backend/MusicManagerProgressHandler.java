/*
 * Every message, whatever its what value, calls MusicManager.updateProgress, which posts message 1
 * again every 200 ms while playing.
 */
package com.sec.android.automotive.drivelink.music.backend;

import android.os.Handler;
import android.os.Message;

// Handlers
class MusicManagerProgressHandler extends Handler {

	final MusicManager musicManager;

	MusicManagerProgressHandler(MusicManager musicManager) {
		this.musicManager = musicManager;
	}

	@Override
	public void handleMessage(Message msg) {
		musicManager.updateProgress();
	}
}
