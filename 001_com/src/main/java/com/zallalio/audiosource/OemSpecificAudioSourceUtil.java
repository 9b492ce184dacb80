/*
 * Picks microphone settings for the speech stack: an audio source, a sample rate and a channel
 * configuration, decided from Bluetooth, wired-headset, device-model and car-mode state read at
 * each call. chooseChannelConfig takes a source value and changes the channel only for one K-model
 * source. notifyAudioSourceSet stores its argument in a static field that getAudioSourceSet reads
 * back, shared across instances.
 */
package com.zallalio.audiosource;

import android.content.Context;
import android.media.AudioManager;

import com.sec.android.automotive.drivelink.common.DLFeatures;
import com.sec.android.automotive.drivelink.common.DLWakeupManager;
import com.sec.android.automotive.drivelink.common.receiver.TaskManagerReceiver;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.BelvirenAndroidCore;
import com.belviren.core.internal.audio.AudioSourceUtil;
import com.belviren.core.internal.audio.MicrophoneStream;
import com.belviren.core.internal.bluetooth.BluetoothManager;

public class OemSpecificAudioSourceUtil implements AudioSourceUtil {
	private static final String TAG = OemSpecificAudioSourceUtil.class.getSimpleName();
	public static int audioSourceSet;

	@Override
	public int chooseAudioSource(MicrophoneStream.TaskType type,
			MicrophoneStream.AudioSourceType asType) {
		int audioSource = 6;
		AudioManager audioMgr = (AudioManager)CoreManager.applicationAdapter().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        boolean isBluetoothAudioOn = BluetoothManager.isBluetoothAudioOn();
        boolean isOnlyBDeviceConnected = BluetoothManager.isOnlyBDeviceConnected();
        boolean isHeadsetConnected = BluetoothManager.isHeadsetConnected();
        Log.d(TAG, "chooseAudioSource - type:"+type+", isBtOn:"+isBluetoothAudioOn+", isBOnly:"+isOnlyBDeviceConnected+", isHeadset:"+isHeadsetConnected);
        // Only K models adjust the default by task type; other models keep 6 unless the car-mode
        // check below changes it.
        if (DLFeatures.isKmodel()) {
            if (type == MicrophoneStream.TaskType.RECOGNITION) {
                // Recognition uses 18 when Bluetooth audio is off or only a B device is connected,
                // else 6; a wired headset then forces 6 over either.
                audioSource = !isBluetoothAudioOn || isOnlyBDeviceConnected ? 18 : 6;
                if (audioMgr.isWiredHeadsetOn()) {
                    audioSource = 6;
                }
            } else if (type == MicrophoneStream.TaskType.PHRASESPOTTING) {
				// Phrase spotting switches to 19 when music plays with no wired or Bluetooth
				// headset, or when the wakeup state is BG_WAKEUP_AP; both tests can only set 19.
				if (audioMgr != null && audioMgr.isMusicActive() && !audioMgr.isWiredHeadsetOn() && !isHeadsetConnected) {
                	audioSource = 19;
				}
				if("BG_WAKEUP_AP".equals(DLWakeupManager.getIntance().getWakeupState())){
                    audioSource = 19;
                }
            }
        }
       	// Runs last for every model and task, so car-mode state 0 or 2 forces 19 over any earlier
       	// choice.
       	if (TaskManagerReceiver.getCarModeState() == 0 || TaskManagerReceiver.getCarModeState() == 2) {
       		Log.d("DLPhraseSpotter", "App is not foreground - check state!" + TaskManagerReceiver.getCarModeState());
       		audioSource = 19;
       	}
       	Log.d(TAG, "chooseAudioSource - final seleted type:"+audioSource);
		return audioSource;
	}

	@Override
	public int chooseMicSampleRate() {
		boolean isBluetoothAudioOn = BluetoothManager.isBluetoothAudioOn();
        boolean isAssociatedService = BelvirenAndroidCore.isAssociatedService();
        boolean isOnlyBDeviceConnected = BluetoothManager.isOnlyBDeviceConnected();
		Log.d(TAG, "chooseMicSampleRate - isBtOn:"+isBluetoothAudioOn+", isAsso:"+isAssociatedService+", isBOnly:"+isOnlyBDeviceConnected);
        // 8000 Hz only when Bluetooth audio is on and the service is not associated; every other
        // combination gets 16000.
        int sampleRate = isBluetoothAudioOn && !isAssociatedService ? 8000 : 16000;
        Log.d(TAG, "chooseMicSampleRate - final selected : " + sampleRate);
        return sampleRate;
	}

	@Override
	public int chooseChannelConfig(int audioSource) {
		int audioChannel = 2;
		if (DLFeatures.isKmodel() && audioSource == 18) {
			audioChannel = 12;
		}
		return audioChannel;
	}
	
	public static int getAudioSourceSet() {
		return audioSourceSet;
	}
	
	@Override
	public void notifyAudioSourceSet(int channel){
		audioSourceSet = channel;
	}

}
