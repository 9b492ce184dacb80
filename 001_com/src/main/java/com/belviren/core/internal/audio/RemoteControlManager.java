/*
 * Registers a media-button receiver and a RemoteControlClient with the AudioManager so that
 * playback state can be reported. When BluetoothManager.isBVRASupportDevice() is true, it tears
 * down any existing registration instead. A single lazily created instance holds the client, the
 * receiver component and the pending intent. getInstance() runs init() on every call, so a
 * registration dropped by unregister() is rebuilt on the next access.
 */
package com.belviren.core.internal.audio;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RemoteControlClient;
import android.util.Log;

import com.belviren.core.internal.bluetooth.BluetoothManager;
import com.belviren.core.internal.util.ApplicationAdapter;

@SuppressWarnings("deprecation")
public final class RemoteControlManager {
	/**
	 * These are this class's own codes, which setPlaybackState maps to RemoteControlClient states;
	 * it ignores any other value.
	 */
	public static final int PLAYSTATE_PLAYING = 1;
	public static final int PLAYSTATE_STOPPED = 2;

	private RemoteControlClient remoteControlClient;
	private ComponentName eventReceiver;
	private PendingIntent mediaPendingEvent;
	AudioManager audioManager;
	private static RemoteControlManager instance;

	private RemoteControlManager() {
	}

	public void init() {
		Context context = ApplicationAdapter.getInstance().getApplicationContext();
		if (!BluetoothManager.isBVRASupportDevice()) {
			// A null client marks the unregistered state, and unregister() restores it, so this
			// block runs again after each unregistration.
			if (remoteControlClient == null) {
				audioManager = (AudioManager) ApplicationAdapter.getInstance().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
				eventReceiver = new ComponentName(context.getPackageName(), MusicIntentReceiver.class.getName());

				Intent intent = new Intent(android.content.Intent.ACTION_MEDIA_BUTTON);
				intent.setComponent(eventReceiver);
				mediaPendingEvent = PendingIntent.getBroadcast(context, 0, intent, 0);
				remoteControlClient = new RemoteControlClient(mediaPendingEvent);
				// The client advertises only the play, play/pause, pause and stop keys.
				remoteControlClient.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PLAY | RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE | RemoteControlClient.FLAG_KEY_MEDIA_STOP);
				audioManager.registerMediaButtonEventReceiver(eventReceiver);
				audioManager.registerRemoteControlClient(remoteControlClient);
				Log.d("VAC_AVRCP", "[LatencyCheck] AVRCP params are set in constructor");
			} else {
				Log.d("VAC_AVRCP", "[LatencyCheck] AVRCP params were already set in constructor");
			}
		} else {
			Log.d("VAC_AVRCP", "[LatencyCheck] BVRA support, do not handle AVRCP & unregister");
			unregister();
		}
	}

	public static RemoteControlManager getInstance() {
		if (instance == null) {
			instance = new RemoteControlManager();
		}
		// Runs on every access, not only on first creation.
		instance.init();
		return instance;
	}

	/**
	 * Drops only the static reference without unregistering; destroy() unregisters first and then
	 * calls this.
	 */
	public static void close() {
		instance = null;
	}

	public void unregister() {
		if (remoteControlClient != null) {
			// Transport flags are cleared before both registrations are removed; resetting the
			// field lets a later init() register afresh.
			remoteControlClient.setTransportControlFlags(0);
			audioManager.unregisterMediaButtonEventReceiver(eventReceiver);
			audioManager.unregisterRemoteControlClient(remoteControlClient);
			remoteControlClient = null;
			Log.d("VAC_AVRCP", "[LatencyCheck] unregister");
		}
	}


	public void destroy() {
		Log.d("VAC_AVRCP", "[LatencyCheck] destroy");
		unregister();
		close();
	}

	public void setPlaybackState(int state) {
		// Devices with BVRA support do not use AVRCP remote control
		if (!BluetoothManager.isBVRASupportDevice()) {
			switch (state) {
			case PLAYSTATE_PLAYING:
				if (remoteControlClient != null) {
					Log.d("VAC_AVRCP", "[LatencyCheck] setPlaybackState - playing");
					remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
				}
				break;
			case PLAYSTATE_STOPPED:
				if (remoteControlClient != null) {
					Log.d("VAC_AVRCP", "[LatencyCheck] setPlaybackState - paused");
					// STOPPED is reported as paused and the client is then unregistered, so the
					// next getInstance() re-registers it.
					remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
					unregister();
				}
				break;
			}
		}
	}


}
