/*
 * Receives BATTERY_CHANGED updates for as long as MusicManager keeps it registered, from app start
 * to app stop. It pauses through MusicRunningAppManager.pauseForML rather than
 * MusicManager.pauseMusic, so it acts on whichever app that manager currently controls.
 */
package com.sec.android.automotive.drivelink.music.backend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.notification.runningapps.MusicRunningAppManager;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Pauses playback in a DrabeFen session when power is disconnected.
 */
class MusicManagerBatteryReceiver extends BroadcastReceiver {

	final MusicManager musicManager;

	MusicManagerBatteryReceiver(MusicManager musicManager) {
		this.musicManager = musicManager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.i(musicManager.tag, "broadcast is received :: " + action);

		if (action.equals("android.intent.action.BATTERY_CHANGED")) {
			// plugged is 0 on battery and -1 when the extra is missing, so only an explicit 0
			// counts as unplugged. Because the broadcast is sticky, registering while unplugged
			// and playing in a session pauses at once.
			int plugged = intent.getIntExtra("plugged", -1);
			// if disconnected
			if (plugged == 0 && DrabeFenManager.getInstance(context).isMLSessionEstablished()
					&& MusicRunningAppManager.getInstance().isPlaying()) {
				Log.i(musicManager.tag, "music is paused by disconnection broadcast in ML case");
				MusicRunningAppManager.getInstance().pauseForML(context);
			} else {
				Log.i(musicManager.tag, "nothing by disconnection broadcast");
			}
		}

	}
}
