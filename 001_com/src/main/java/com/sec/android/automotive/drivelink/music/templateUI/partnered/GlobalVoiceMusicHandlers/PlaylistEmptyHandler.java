/*
 * Reacts to a playlist request that found nothing. When the session belongs to GPM, it loads the
 * missed-play prompt and hands it to the fragment's noMatchCase, leaving the next step to the
 * fragment. For any other app, it speaks that app's search-not-supported prompt and finishes the
 * activity. No track count is checked and the search counter is not reset.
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

public class PlaylistEmptyHandler implements GlobalVoiceMusicBaseHandler {

    private final static String TAG = PlaylistEmptyHandler.class.getSimpleName();

    @Override
    public void execute(GlobalVoiceMusicFragment fragment,
            MediaController mediaController,
            MediaController.Callback mediaControllerCallback) {
        Log.d(TAG, "PlaylistEmptyHandler execute");

        // Only GPM is accepted here; the native player, unlike in the keyword no-match case, falls
        // to the not-supported branch.
        if (MusicUtils.isGPM(mediaController.getPackageName())) {
            String playedMissedTxt = DLApplication.getInstance()
                    .getApplicationContext()
                    .getResources()
                    .getString(R.string.global_voice_music_play_case_missed_text);
            fragment.noMatchCase(playedMissedTxt);
        } else {
            String searchNotSupported = MusicUtils.getSearchNotSupportedTTSFromPackageName(
                    mediaController.getPackageName());
            // The cast requires the fragment's host to be a BaseVoiceActivity, or it throws
            // ClassCastException.
            GlobalVoiceMusicTTSUtil.getInstance()
                    .playTTSAndFinish(searchNotSupported, (BaseVoiceActivity) fragment.getActivity());
        }

    }
}
