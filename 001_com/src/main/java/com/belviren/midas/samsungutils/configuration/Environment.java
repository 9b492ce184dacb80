/*
 * Fills a map that the caller supplies with three "X-vlenvironment#" entries, each a lowercase
 * "true" or "false" string. The entries combine a fixed echo-cancel value, the noise-cancellation
 * setting and the live audio routing, so they describe the moment of the call. Any entries already
 * under these keys are replaced.
 */
package com.belviren.midas.samsungutils.configuration;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.belviren.core.internal.bluetooth.BluetoothManager;
import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.midas.samsungutils.utils.ConfigurationUtility;

import java.util.HashMap;

public class Environment {
   private static final String TAG = Environment.class.getSimpleName();

   private static final String ECHO_CANCELLATION_VALUE = "false";

   public static void generateConfigPairs(HashMap<String, String> configPairs) {
      AudioManager audioManager = (AudioManager) ApplicationAdapter.getInstance().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
      // Media counts as external only while music is playing and no Bluetooth or wired headset is
      // attached, so any headset makes this false.
      boolean mediaExt = audioManager.isMusicActive() && !BluetoothManager.isHeadsetConnected() && !audioManager.isWiredHeadsetOn();
      boolean usingNoiseCancellation = ConfigurationUtility.usingNoiseCancellation();
      Log.d(TAG, "usingNoiseCancellation=" + usingNoiseCancellation);
      configPairs.put("X-vlenvironment#echoCancel", ECHO_CANCELLATION_VALUE);
      configPairs.put("X-vlenvironment#noiseCancel", Boolean.toString(usingNoiseCancellation).toLowerCase());
      configPairs.put("X-vlenvironment#mediaExt", Boolean.toString(mediaExt).toLowerCase());
   }
}
