/*
 * Pauses the active music app by voice and then speaks a stopped prompt. For one hard-coded
 * package, the pause and the prompt happen at once. For every other app, the package volume is set
 * to 0 and a one-shot audio-focus listener is registered. When that listener is called with
 * isFocusReleased false, it pauses after a 100 ms delay, speaks the prompt and sets volume back to
 * 100. In both cases the fragment's now-playing data is refreshed right away from the controller's
 * metadata.
 */
package com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicHandlers;

import android.media.session.MediaController;
import android.os.Handler;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.music.backend.GlobalVoiceMusicTTSUtil;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.music.common.AudioFocusListner;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicFragment;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.engine.CarModeAudioFocusManager;

public class PauseHandler implements GlobalVoiceMusicBaseHandler {

    private static final String TAG = PauseHandler.class.getSimpleName();

    @Override
    public void execute(final GlobalVoiceMusicFragment fragment, final MediaController mediaController, MediaController.Callback mediaControllerCallback) {
        Log.d(TAG, "PauseHandler execute");
        fragment.resetNoOfTimesSearchedCount();
        // Exact string comparison on the controller's package name; any other package takes the
        // focus-listener path.
        if (mediaController.getPackageName().equals("com.samsung.android.drivelink.dragonfly.plugin")) {
            MusicUtils.getTransportControls(mediaController).pause();
            String stoppedTTS = DLApplication.getInstance().getApplicationContext().getResources().getString(R.string.global_voice_music_stopped_TTS_text);
            GlobalVoiceMusicTTSUtil.getInstance().playTTSandDoNothing(stoppedTTS);
        } else {
            // Volume goes to 0 before the listener is registered, so the app is silent while
            // waiting; only the delayed runnable sets it back to 100.
            CarmodeVoiceEngine.getInstance().setPackageVolumeControl(0);
            CarModeAudioFocusManager.getInstance().registerAudioFocusChangeListner(new AudioFocusListner() {
                @Override
                public void onAudioFocusChanged(boolean isFocusReleased) {
                    // Only a false flag leads to the pause; with true, nothing is paused, volume
                    // is not restored here, and the listener just removes itself.
                    if (!isFocusReleased) {
                        Log.d(TAG, "Music paused after audio focus release:" + mediaController.getPackageName());
                        // new Handler() binds to the looper of the thread that delivers the focus
                        // callback, so that thread must have one; the runnable runs there 100 ms
                        // later.
                        final Handler delayHandler = new Handler();
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MusicUtils.getTransportControls(mediaController).pause();
                                String stoppedTTS = DLApplication.getInstance().getApplicationContext().getResources().getString(R.string.global_voice_music_stopped_TTS_text);
                                GlobalVoiceMusicTTSUtil.getInstance().playTTSandDoNothing(stoppedTTS);
                                CarmodeVoiceEngine.getInstance().setPackageVolumeControl(100);
                            }
                        }, 100);
                    }
                    // Removing itself after the first callback makes the listener one-shot, so a
                    // later focus change cannot trigger a second pause.
                    CarModeAudioFocusManager.getInstance().unRegisterAudioFocusChangeListner(this);
                }
            });
        }
        // Runs as soon as the listener is scheduled, not after the delayed pause, so the metadata
        // is whatever the controller reports at this moment.
        fragment.setNowPlayingData(mediaController.getMetadata());
    }
}
