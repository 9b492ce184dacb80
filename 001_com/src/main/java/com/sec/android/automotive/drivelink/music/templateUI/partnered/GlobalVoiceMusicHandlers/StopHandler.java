/*
 * Handles a voice "stop" command by pausing the active music app and speaking a stopped prompt.
 * The transport controls receive pause(), not stop(), on both paths. For one hard-coded package,
 * the pause and prompt happen immediately. For every other app, volume is set to 0 and a one-shot
 * audio-focus listener pauses 100 ms after a callback with isFocusReleased false, then speaks the
 * prompt and restores volume to 100. In both cases the fragment's now-playing data is refreshed at
 * once.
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

public class StopHandler implements GlobalVoiceMusicBaseHandler {

    private static final String TAG = StopHandler.class.getSimpleName();

    @Override
    public void execute(final GlobalVoiceMusicFragment fragment, final MediaController mediaController, MediaController.Callback mediaControllerCallback) {
        Log.d(TAG, "StopHandler execute");
        fragment.resetNoOfTimesSearchedCount();

        // Exact string comparison on the controller's package name; any other package waits for
        // the focus callback.
        if (mediaController.getPackageName().equals("com.samsung.android.drivelink.dragonfly.plugin")) {
            MusicUtils.getTransportControls(mediaController).pause();
            String stoppedTTS = DLApplication.getInstance().getApplicationContext().getResources().getString(R.string.global_voice_music_stopped_TTS_text);
            GlobalVoiceMusicTTSUtil.getInstance().playTTSandDoNothing(stoppedTTS);
        } else {
            // The app is silenced before the listener is registered; only the delayed runnable
            // restores volume to 100.
            CarmodeVoiceEngine.getInstance().setPackageVolumeControl(0);
            CarModeAudioFocusManager.getInstance().registerAudioFocusChangeListner(new AudioFocusListner() {
                @Override
                public void onAudioFocusChanged(boolean isFocusReleased) {
                    // A true flag pauses nothing and does not restore volume here; the listener
                    // only removes itself.
                    if (!isFocusReleased) {
                        Log.d(TAG, "Music paused after audio focus release:" + mediaController.getPackageName());
                        // new Handler() uses the looper of the thread delivering the focus
                        // callback, which must have one; the pause runs there after 100 ms.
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
                    // Unregistering on the first callback keeps the listener one-shot, so later
                    // focus changes do not pause again.
                    CarModeAudioFocusManager.getInstance().unRegisterAudioFocusChangeListner(this);
                }
            });
        }
        // Called right after scheduling, not after the delayed pause, so it shows the metadata the
        // controller holds now.
        fragment.setNowPlayingData(mediaController.getMetadata());
    }
}
