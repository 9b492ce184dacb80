/*
 * Handles a voice "resume" command almost the same way as a play command. It first resets the
 * fragment's search counter and cancels the voice engine's current state. For the native player or
 * GPM, it speaks a no-match prompt and finishes when the device has zero tracks; otherwise it
 * registers the callback and sends play(). Any other app is sent play() without the track check.
 */
package com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicHandlers;

import android.media.session.MediaController;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.music.backend.GlobalVoiceMusicTTSUtil;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicFragment;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.ui.BaseVoiceActivity;

public class ResumeHandler implements GlobalVoiceMusicBaseHandler {

    public static final String TAG = ResumeHandler.class.getSimpleName();

    @Override
    public void execute(GlobalVoiceMusicFragment fragment, MediaController mediaController, MediaController.Callback mediaControllerCallback) {
        Log.d(TAG, "ResumeHandler execute");
        fragment.resetNoOfTimesSearchedCount();
        // Runs before the package check, so the engine state is cancelled on every path, including
        // the no-track prompt.
        CarmodeVoiceEngine.getInstance().cancelCurrentState();
        if (MusicUtils.isNative(mediaController.getPackageName())
                || MusicUtils.isGPM(mediaController.getPackageName())) {
            // The zero-track case ends the activity after speaking instead of sending play() to an
            // empty library.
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
                // The callback is registered ahead of play() so it observes the resulting playback
                // state.
                mediaController.registerCallback(mediaControllerCallback);
                MusicUtils.getTransportControls(mediaController).play();
            }
        } else {
            // Third-party apps skip the count check entirely and are sent play() directly.
            mediaController.registerCallback(mediaControllerCallback);
            MusicUtils.getTransportControls(mediaController).play();
        }
    }
}
