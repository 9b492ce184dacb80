/*
 * Plays speech output on the main thread in response to messages, choosing between speaking a
 * string with the local engine and playing audio bytes returned by a server. Each message first
 * requests audio focus and then dispatches on its what code. The codes that end a server request
 * also clear the shared static flag isServerTTSRequestOngoing. A short toast naming the chosen
 * path appears only when the server speech setting is enabled.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.samsung.vsf.sharedlib.utils.TTSPlayer;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.engine.CarModeAudioFocusManager;
import com.sec.android.automotive.drivelink.voice.vsf30.CarmodeTTSPlayer;

public class CarModeTTSHandler extends Handler {

    private static final String TAG = "CM_TTS : VSF3.0 :" + CarmodeTTSPlayer.class.getSimpleName();

    /**
     * Never set true in this class; it is cleared by cancelServerTTSRequest and by codes 2 and 3,
     * and left untouched by code 0.
     */
    public static boolean isServerTTSRequestOngoing = false;

    public CarModeTTSHandler() {
        // Bound to the main looper so handleMessage runs on the UI thread, where the Toast in
        // showToast can be shown.
        super(Looper.getMainLooper());
    }

    private static void showToast(String serverTTSError) {
        // The toast appears only when the persisted server speech setting is on; with it off,
        // playback gives no visible sign of which path was used.
        if (SettingsManager.getInstance().getPersistenceHelper().isServerTTSEnabled()) {
            Context ctx = DLApplication.getInstance().getApplicationContext();
            Toast.makeText(ctx, serverTTSError, Toast.LENGTH_SHORT).show();
        }
    }

    public static void cancelServerTTSRequest() {
        Log.i(TAG, "cancelServerTTSRequest and ignore any further call backs");
        // The engine's current command is cancelled before the flag is cleared, matching the log's
        // statement that further callbacks for that request are ignored.
        CarmodeVoiceEngine.getInstance().cancelCurrentCommand();
        isServerTTSRequestOngoing = false;
    }

    @Override
    public void handleMessage(Message msg) {

        Log.v(TAG, "handleMessage : " + msg.what);

        // Focus is requested for every message, including codes that match no case below, before
        // any playback starts.
        CarModeAudioFocusManager.getInstance().getAudioFocus();

        switch (msg.what) {

            case 0:
                String speakOut = (String) msg.obj;
                Log.d(TAG, "handleMessage : playing tts locally. speakOut - " + speakOut);
                showToast("Playing Local TTS");
                TTSPlayer.getInstance().speakOut(speakOut);
                break;
            case 1:
                // Code 1 is the delay path: the pending server request is cancelled first, so only
                // the local voice speaks the string in msg.obj.
                cancelServerTTSRequest(); // which will ignore any further call backs and reset the flag : isServerTTSRequestOngoing
                speakOut = (String) msg.obj;
                Log.d(TAG, "handleMessage : playing tts locally due to delay. speakOut - " + speakOut);
                showToast("Playing Local TTS");
                TTSPlayer.getInstance().speakOut(speakOut);
                break;
            case 2:
                // Code 2 carries server audio as a byte array in msg.obj and ends the request by
                // clearing the flag before playback.
                isServerTTSRequestOngoing = false;
                byte[] speakOutServerTTS = (byte[]) msg.obj;
                Log.d(TAG, "handleMessage : playing server tts. speakOutServerTTS - "
                    + speakOutServerTTS.length);
                showToast("Playing Server TTS");
                TTSPlayer.getInstance().speakOutServerTTS(speakOutServerTTS);
                break;
            case 3:
                // Code 3 falls back to local speech of the string in msg.obj after the server
                // answered with an error, so only the flag needs clearing and no cancel is sent.
                isServerTTSRequestOngoing = false;
                speakOut = (String) msg.obj;
                Log.d(TAG, "handleMessage : playing tts locally as server tts returned error. speakOut - "
                    + speakOut);
                showToast("Playing Local TTS");
                TTSPlayer.getInstance().speakOut(speakOut);
                break;
        }
    }

}
