/*
 * Speaks prompts through the car-mode voice engine and decides what happens after the speech.
 * playTTSAndFinish closes the given activity when speech stops, playTTSandListen starts listening
 * when it stops, and playTTSandDoNothing hands the text to TTSUtils with no follow-up.
 * handleToastMessage picks spoken-then-finish or a long toast depending on whether a DrabeFen
 * session is up. getPlayFromSearchBundle builds extras for a search-based play request.
 */
package com.sec.android.automotive.drivelink.music.backend;

import android.content.Context;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.common.ui.DLToast;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.TTSUtils;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeTTSListener;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.ui.BaseVoiceActivity;

public class GlobalVoiceMusicTTSUtil {

    /**
     * TAG for logging.
     */
    private static final String TAG = "GlobalVoiceMusicTTSUtil";
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static GlobalVoiceMusicTTSUtil mGlobalVoiceMusicTTSUtil;

    private GlobalVoiceMusicTTSUtil() {

    }

    public static GlobalVoiceMusicTTSUtil getInstance() {
        if (null == mGlobalVoiceMusicTTSUtil) {
            mGlobalVoiceMusicTTSUtil = new GlobalVoiceMusicTTSUtil();
        }
        return mGlobalVoiceMusicTTSUtil;
    }

    public void playTTSAndFinish(String TTSString, final BaseVoiceActivity activity) {
        Log.v(TAG, " playTTSAndFinish TTS String = " + TTSString);
        CarmodeVoiceEngine.getInstance().playTTS(TTSString,
                new CarmodeTTSListener() {
                    @Override
                    public void onTTSStop() {
                        Log.d(TAG, "onTTSStop");
                        // Only a normal stop finishes the activity; a cancel leaves it open, and
                        // with a null activity the text is just spoken.
                        if (activity != null) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onTTSStart() {
                        Log.d(TAG, "onTTSStart");
                    }

                    @Override
                    public void onTTSCanceled() {
                        Log.d(TAG, "onTTSCanceled");
                    }
                });
    }


    public void playTTSandDoNothing(String tts) {
        Log.v(TAG, "playTTSandDoNothing tts: " + tts);
        TTSUtils.playTTSAndDoNothing(tts);
    }

    public void playTTSandListen(final String tts) {
        Log.v(TAG, "playTTSandListen tts: " + tts);
        CarmodeVoiceEngine.getInstance().playTTS(tts, new CarmodeTTSListener() {
            @Override
            public void onTTSStart() {
                Log.v(TAG, " onTTSStart");
            }

            @Override
            public void onTTSStop() {
                Log.v(TAG, " onTTSStop");
                // Listening starts only after speech ends normally; a canceled prompt does not
                // start listening.
                CarmodeVoiceEngine.getInstance().startListening(11);
            }

            @Override
            public void onTTSCanceled() {
                Log.v(TAG, " onTTSCanceled");
            }
        });
    }

    /**
     * Unlike the AutoPlayMusicUtils version, the DrabeFen branch also finishes the activity once
     * speech stops.
     */
    public void handleToastMessage(String message, BaseVoiceActivity activity) {
        if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
            GlobalVoiceMusicTTSUtil.getInstance().playTTSAndFinish(message, activity);
        } else {
            Context context = DLApplication.getInstance().getApplicationContext();
            DLToast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns a new Bundle on each call with the media focus set to the audio item content type
     * and an empty title, the same extras AutoPlayMusicUtils builds privately.
     */
    public Bundle getPlayFromSearchBundle() {

        Bundle playlistBundle = new Bundle();

        playlistBundle.putString(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Media.ENTRY_CONTENT_TYPE);
        playlistBundle.putString(MediaStore.EXTRA_MEDIA_TITLE, "");

        return playlistBundle;
    }


}
