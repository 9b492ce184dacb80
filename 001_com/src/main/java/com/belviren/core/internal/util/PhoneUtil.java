package com.belviren.core.internal.util;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

/**
 * The phone's call state, its speaker for calls, and the volume of the stream that plays.
 */
public final class PhoneUtil {

    private PhoneUtil() {
    }

    /** Whether a call is ringing or going on. */
    public static boolean phoneInUse(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null && telephony.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * Puts calls on the loudspeaker unless a headset or a Bluetooth car kit takes the sound.
     */
    public static void turnOnSpeakerphoneIfRequired(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            return;
        }
        for (AudioDeviceInfo device : audio.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            switch (device.getType()) {
                case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
                    return;
                default:
                    break;
            }
        }
        audio.setSpeakerphoneOn(true);
    }

    /** One step louder; false when it is at its loudest. */
    public static boolean incrementCurrentStreamVolume() {
        return adjust(AudioManager.ADJUST_RAISE);
    }

    /** One step quieter; false when it is silent already. */
    public static boolean decrementCurrentStreamVolume() {
        return adjust(AudioManager.ADJUST_LOWER);
    }

    /** Mutes the stream; false when it is muted already. */
    public static boolean muteCurrentStream() {
        return adjust(AudioManager.ADJUST_MUTE);
    }

    /** Unmutes the stream; false when it is not muted. */
    public static boolean unmuteCurrentStream() {
        return adjust(AudioManager.ADJUST_UNMUTE);
    }

    /** Adjusts the music stream (the one that plays in the car); true when its volume or muting changed. */
    private static boolean adjust(int direction) {
        Context context = ApplicationAdapter.getInstance().getApplicationContext();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            return false;
        }
        int stream = AudioManager.STREAM_MUSIC;
        int before = audio.getStreamVolume(stream);
        boolean mutedBefore = audio.isStreamMute(stream);
        if (direction == AudioManager.ADJUST_MUTE && mutedBefore) {
            return false;
        }
        if (direction == AudioManager.ADJUST_UNMUTE && !mutedBefore) {
            return false;
        }
        audio.adjustStreamVolume(stream, direction, AudioManager.FLAG_SHOW_UI);
        return audio.getStreamVolume(stream) != before || audio.isStreamMute(stream) != mutedBefore;
    }
}
