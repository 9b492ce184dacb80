/*
 * Saves and restores audio levels around muting, and applies the voice language to the app's
 * locale, all through static methods over keys in the inherited Settings store. Each mute call
 * records the current level of either the system stream or the media/Bluetooth SCO stream, then
 * sets that stream to 0. The matching restore call writes the saved level back and stores -1,
 * which marks that nothing is saved. Mute and restore are used in pairs, and initVolumeSetting
 * clears both saved levels. The language path reads the "language" setting, turns it into a
 * Locale, and pushes it into the default locale and the app resources.
 */
package com.ixnotec.sample.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.logging.ILogger;
import com.belviren.core.internal.bluetooth.BluetoothManager;
import com.belviren.core.internal.settings.Settings;

import java.util.Locale;

public class SampleAppSettings extends Settings {

    /**
     * Holds the saved system-stream level while that stream is muted, or -1 when nothing is saved.
     */
    public static final String KEY_SYSTEM_VOLUME = "system_volume";
    /**
     * Holds the saved level of whichever stream setStreamVolumeMute muted, or -1 when nothing is
     * saved.
     */
    public static final String KEY_STREAM_VOLUME = "stream_volume";
    public static final String KEY_SAMSUNG_MULTI_ENGINE_ENABLE = "samsung_multi_engine_enable";
    public static final String KEY_SAMSUNG_WAKEUP_ENGINE_ENABLE = "samsung_wakeup_engine_enable";

    // Bluetooth SCO stream type (hidden AudioSystem.STREAM_BLUETOOTH_SCO)
    private static final int STREAM_BLUETOOTH_SCO = 6;

    private static final String TAG = SampleAppSettings.class.getSimpleName();
    // Stream that was muted by setStreamVolumeMute, or -1 when not known
    private static int mutedStream = -1;
    private static ILogger log = CoreManager.logger(SampleAppSettings.class);

    /**
     * Restores the system stream only when a level was saved: a saved 5 sets the stream back to 5
     * and resets the key to -1, so a second call changes nothing.
     */
    public static void setSystemVolumeNormal(Context context) {

        log.info("--------Entered setSystemVolumeToNormal---------");
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            int currentVolume;

            currentVolume = Settings.getInt(KEY_SYSTEM_VOLUME, -1);

            if (currentVolume != -1) {
                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, currentVolume, 0);
                Settings.setInt(KEY_SYSTEM_VOLUME, -1);
            }

        }
        log.info("------Exited setSystemVolumeToNormal-------");
    }

    public static void setSystemVolumeMute(Context context) {

        log.info("--------Entered setSystemVolumeToMinimum---------");

        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            // The system level is saved and zeroed only while music plays; otherwise nothing is
            // stored, and the later restore finds -1 and leaves the stream alone.
            if (audioManager.isMusicActive()) {

                int currentVolume;

                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
                Settings.setInt(KEY_SYSTEM_VOLUME, currentVolume);
                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 0);
            }
        }
        log.info("------Exited setSystemVolumeToMinimum-------");
    }

    public static void setStreamVolumeMute(Context context) {
        if (context != null) {

            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            if (audioManager != null && audioManager.isMusicActive()) {
                int currentVolume;

                // The stream chosen here is remembered so that the restore applies the saved
                // level to the same stream, even if the headset state changes in between.
                if (BluetoothManager.isHeadsetConnected())
                    mutedStream = STREAM_BLUETOOTH_SCO;
                else
                    mutedStream = AudioManager.STREAM_MUSIC;
                currentVolume = audioManager.getStreamVolume(mutedStream);
                log.info("----- MUSIC IS ACTIVE (ConnectedCar) SET VOLUME MUTE -------");
                Settings.setInt(KEY_STREAM_VOLUME, currentVolume);

                // Flag 0 changes the level without showing volume UI or playing a sound.
                audioManager.setStreamVolume(mutedStream, 0, 0);

            } else {
                log.info("----- MUSIC IS NOT ACTIVE (ConnectedCar) = " + audioManager.isMusicActive() + "-------");

            }
        }
    }

    public static void setStreamVolumeNormal(Context context) {
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            int currentVolume;
            currentVolume = Settings.getInt(KEY_STREAM_VOLUME, -1);

            if (currentVolume != -1) {
                // When the muted stream is not recorded, the stream is picked from the current
                // headset state by the same rule the mute uses.
                if (mutedStream != -1)
                    audioManager.setStreamVolume(mutedStream, currentVolume, 0);
                else if (BluetoothManager.isHeadsetConnected())
                    audioManager.setStreamVolume(STREAM_BLUETOOTH_SCO, currentVolume, 0);
                else
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                // Clearing both the saved level and the remembered stream makes a repeated restore
                // a no-op.
                Settings.setInt(KEY_STREAM_VOLUME, -1);
                mutedStream = -1;
            }
        }
    }

    /**
     * Mutes the media/SCO stream first, then the system stream; each step saves its own level
     * under its own key.
     */
    public static void setVolumeMute(Context context) {
        setStreamVolumeMute(context);
        setSystemVolumeMute(context);
    }

    public static void setVolumeNormal(Context context) {
        setStreamVolumeNormal(context);
        setSystemVolumeNormal(context);
    }

    /**
     * Runs the same two restores as setVolumeNormal, in the same order.
     */
    public static void resetVolumeNormal(Context context) {
        setStreamVolumeNormal(context);
        setSystemVolumeNormal(context);
    }

    /**
     * Drops any saved levels so that a following restore call changes nothing; mutedStream is left
     * as it is.
     */
    public static void initVolumeSetting() {
        Log.d(TAG, "initVolumeSetting - value setting KEY_SYSTEM_VOLUME / KEY_STREAM_VOLUME : -1");
        Settings.setInt(KEY_SYSTEM_VOLUME, -1);
        Settings.setInt(KEY_STREAM_VOLUME, -1);

    }

    public static void languageUpdateConfiguration() {
        updateVoiceLocale(getSVoiceLocale());
    }

    /**
     * Falls back to "en-US" when no language is stored, and converts the code with the inherited
     * getLocaleForIsoLanguage.
     */
    public static Locale getSVoiceLocale() {
        String key_language = Settings.getString("language", "en-US");
        Locale voiceLocale = Settings.getLocaleForIsoLanguage(key_language);
        Log.d("Language", "getVoiceLocale - key_language :" + key_language + ",  voiceLocale :" + voiceLocale);
        return voiceLocale;
    }

    /**
     * Builds a fresh Configuration that carries only the locale and the current font scale, sets
     * the JVM default locale, and applies the configuration to the application's resources.
     * Copying fontScale keeps the current text scale instead of the new object's default. Returns
     * the locale that was applied.
     */
    public static Locale updateVoiceLocale(final Locale loc) {
        Configuration config = new Configuration();
        config.locale = loc;
        Locale.setDefault(config.locale);
        log.debug("[VACSample] languageUpdateConfiguration : " + loc + "config.locale" + config.locale);
        Log.d("Language", "setVoiceLocale - locale :" + loc + ",  config.locale :" + config.locale);
        config.fontScale = DLApplication.getInstance().getResources().getConfiguration().fontScale;
        DLApplication.getInstance().getResources().updateConfiguration(config, DLApplication.getInstance().getResources().getDisplayMetrics());
        return config.locale;
    }

    public static void initSeamlessSetting() {
        boolean isSeamless;
        isSeamless = false;
        Log.d(TAG, "initSeamlessSetting" + isSeamless);
        setBoolean("seamless_wakeup", isSeamless);
    }

    /**
     * Stores false under the wakeup-engine key, turning that option off.
     */
    public static void initCustomWaekupSetting() {
        boolean isCusotmWakeup;
        isCusotmWakeup = false;
        Log.d(TAG, "initCustomWaekupSetting" + isCusotmWakeup);
        setBoolean(KEY_SAMSUNG_WAKEUP_ENGINE_ENABLE, isCusotmWakeup);
    }

}
