/*
 * Completion callback for the media scan that MusicManager.scanMediaFiles starts on the external
 * storage path. It only logs the scanned path and the resulting URI, and triggers nothing else.
 */
package com.sec.android.automotive.drivelink.music.backend;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.sec.android.automotive.drivelink.utils.Log;

class MusicManagerScanListener implements MediaScannerConnection.OnScanCompletedListener {

	final MusicManager musicManager;

	MusicManagerScanListener(MusicManager musicManager) {
		this.musicManager = musicManager;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {

		Log.e(musicManager.tag, "onScanCompleted " + path + " " + uri);

	}

}
