/*
 * Runs MusicTracksFragment.refreshTracks on this handler's Looper when message 10 arrives and
 * ignores every other message.
 */
package com.sec.android.automotive.drivelink.music.ui;

import android.os.Handler;
import android.os.Message;

import com.sec.android.automotive.drivelink.utils.Log;

final class RefreshHandler extends Handler {

	final MusicTracksFragment fragment; 
	RefreshHandler(MusicTracksFragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		Log.d(fragment.TAG, "handleMessage : " + msg.what );
		super.handleMessage(msg);
		switch (msg.what) {
		// Senders remove any pending 10 before sending, so one refresh covers several updates.
		case 10:

			fragment.refreshTracks();

			break;
		default:
			break;
		}

	}
}
