/*
 * Starts playback on a plain voice "play" command. For the native player or GPM it first checks
 * the device track count. With zero tracks it speaks a no-match prompt and finishes the activity;
 * otherwise it registers the media callback and sends play(). Any other app gets the callback and
 * play() with no count check. The fragment's search counter is not reset here.
 */
package com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicHandlers;

import android.media.session.MediaController;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.music.backend.GlobalVoiceMusicTTSUtil;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicFragment;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.ui.BaseVoiceActivity;

public class PlayHandler implements GlobalVoiceMusicBaseHandler {

    private static final String TAG = PlayHandler.class.getSimpleName();

    @Override
    public void execute(GlobalVoiceMusicFragment fragment, MediaController mediaController, MediaController.Callback mediaControllerCallback) {
        Log.d(TAG, "PlayHandler execute");

        if (MusicUtils.isNative(mediaController.getPackageName())
                || MusicUtils.isGPM(mediaController.getPackageName())) {
            // The track-count check applies only to these two apps; a third-party app is sent
            // play() without it.
            if (MusicUtils.getTrackCount() == 0) {
                String noMatchedFoundTxt = DLApplication.getInstance()
                        .getApplicationContext()
                        .getResources()
                        .getString(R.string.global_voice_music_no_matched_found_text);
                GlobalVoiceMusicTTSUtil
                        .getInstance()
                        .playTTSAndFinish(noMatchedFoundTxt,
                                (BaseVoiceActivity) fragment.getActivity());
            } else {
                // The callback is registered before play() so it observes the resulting state
                // change.
                mediaController.registerCallback(mediaControllerCallback);
                MusicUtils.getTransportControls(mediaController).play();
            }
        } else {
            mediaController.registerCallback(mediaControllerCallback);
            MusicUtils.getTransportControls(mediaController).play();
        }
    }
}
