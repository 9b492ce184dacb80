package com.samsung.vsf.core.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.samsung.vsf.core.VoiceServicePlatformSdk;

public class VolumeChangeReceiver extends BroadcastReceiver {

	/**
	 * Read from the app context when the class loads, so getVolume() has a value before any
	 * broadcast arrives; the receiver may load before the SDK has its app context, then the first
	 * broadcast sets it.
	 */
	private static int volume;

	static {
		if (VoiceServicePlatformSdk.getAppContext() != null) {
		AudioManager manager = (AudioManager) VoiceServicePlatformSdk
				.getAppContext().getSystemService(
						Context.AUDIO_SERVICE);

		volume = manager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
	}
	
	public VolumeChangeReceiver() {
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getExtras() != null
				&& intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_MUSIC){
			// A broadcast with extras must carry this value, because unboxing a missing entry
			// throws.
			volume = (Integer) intent.getExtras().get("android.media.EXTRA_VOLUME_STREAM_VALUE");
		}
	}
	
	public static int getVolume(){
		return volume;
	}
}
