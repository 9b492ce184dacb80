/*
 * Starts playing music on a voice "play all" command, but only when the session belongs to GPM. In
 * that case it speaks an interstitial prompt through the voice engine. Once the prompt stops, it
 * waits 500 ms, registers the media callback and calls playFromSearch with an empty query. The
 * extras set the media focus to audio entries with an empty title. For any other app it speaks
 * that app's search-not-supported prompt and finishes the activity.
 */
package com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicHandlers;

import android.media.session.MediaController;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.music.backend.GlobalVoiceMusicTTSUtil;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicFragment;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeTTSListener;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.ui.BaseVoiceActivity;

public class PlayAllHandler implements GlobalVoiceMusicBaseHandler {

    private final static String TAG = PlayAllHandler.class.getSimpleName();

    @Override
    public void execute(final GlobalVoiceMusicFragment fragment, final MediaController mediaController, final MediaController.Callback mediaControllerCallback) {
        Log.d(TAG, "PlayAllHandler execute");

        // The reset runs before the package check, so it happens even when the app cannot play.
        fragment.resetNoOfTimesSearchedCount();

        if (MusicUtils.isGPM(mediaController.getPackageName())) {
            Log.v(TAG, " Play via Partnered");
            String partnerInterstitialTTS = DLApplication.getInstance().getApplicationContext()
                    .getResources()
                    .getString(R.string.global_voice_music_partner_interstitial_text);
            // Playback is chained to the prompt's stop callback, so the request goes out only
            // after speech ends; if the prompt is canceled, onTTSCanceled only logs and nothing is
            // played.
            CarmodeVoiceEngine.getInstance().playTTS(partnerInterstitialTTS, new CarmodeTTSListener() {
                @Override
                public void onTTSStart() {
                    Log.d(TAG, "onTTSStart");
                }

                @Override
                public void onTTSStop() {
                    Log.d(TAG, "onTTSStop");
                    // This Handler uses the looper of the thread that calls onTTSStop, and the
                    // request is posted 500 ms after the prompt stops.
                    final Handler delayHandler = new Handler();
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Bundle extras = new Bundle();
                            // An empty query with the audio-entry focus is a general music request
                            // with no specific title, so the app chooses what to play.
                            extras.putString(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Media.ENTRY_CONTENT_TYPE);
                            extras.putString(MediaStore.EXTRA_MEDIA_TITLE, "");
                            // The callback is attached inside the delayed runnable, just before
                            // the request, so nothing is registered if the prompt never reaches
                            // onTTSStop.
                            mediaController.registerCallback(mediaControllerCallback);
                            MusicUtils.getTransportControls(mediaController).playFromSearch("", extras);
                        }
                    }, 500);
                }

                @Override
                public void onTTSCanceled() {
                    Log.d(TAG, "onTTSCanceled");
                }
            });
        } else {
            Log.d(TAG, "ThirdParty MusicApp is active. Cannot play");
            String searchNotSupported = MusicUtils.getSearchNotSupportedTTSFromPackageName(mediaController.getPackageName());
            // The cast requires the fragment's host to be a BaseVoiceActivity; any other activity
            // throws ClassCastException.
            GlobalVoiceMusicTTSUtil.getInstance().playTTSAndFinish(searchNotSupported, (BaseVoiceActivity) fragment.getActivity());
        }
    }
}
