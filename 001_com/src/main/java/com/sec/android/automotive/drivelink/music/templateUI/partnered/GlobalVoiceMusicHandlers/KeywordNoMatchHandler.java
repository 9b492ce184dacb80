/*
 * Responds to a voice search whose keyword matched nothing by choosing a spoken reply based on
 * which app owns the media session. For the native player or GPM, the outcome depends on the
 * device's track count. An empty library gets a no-match prompt through playTTSAndFinish. A
 * non-empty one hands a prompt formatted with the keyword to the fragment's noMatchCase. Any other
 * app gets its own search-not-supported prompt, and the activity is finished.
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

public class KeywordNoMatchHandler implements GlobalVoiceMusicBaseHandler {

    private static final String TAG = KeywordNoMatchHandler.class.getSimpleName();

    /**
     * Spoken search term, stored at construction and inserted into the missed-play prompt; null is
     * not checked here.
     */
    private final String keyword;

    public KeywordNoMatchHandler(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void execute(final GlobalVoiceMusicFragment fragment, MediaController mediaController,
            final MediaController.Callback mediaControllerCallback) {
        Log.d(TAG, "KeywordNoMatchHandler execute");

        if (MusicUtils.isNative(mediaController.getPackageName())
                || MusicUtils.isGPM(mediaController.getPackageName())) {

            // With zero tracks there is nothing to fall back on, so the session ends after
            // speaking instead of returning to the fragment.
            if (MusicUtils.getTrackCount() == 0) {
                Log.v(TAG, " No Songs found in the device");
                String noMatchedFoundTxt = DLApplication.getInstance()
                        .getApplicationContext()
                        .getResources()
                        .getString(R.string.global_voice_music_no_matched_found_text);
                GlobalVoiceMusicTTSUtil
                        .getInstance()
                        .playTTSAndFinish(noMatchedFoundTxt,
                                (BaseVoiceActivity) fragment.getActivity());
            } else {
                String playedMissedTxt = DLApplication.getInstance()
                        .getApplicationContext()
                        .getResources()
                        .getString(R.string.global_voice_music_play_case_missed_text, keyword);
                // Unlike the other two branches, this one does not call playTTSAndFinish; what
                // happens next is left to the fragment's noMatchCase.
                fragment.noMatchCase(playedMissedTxt);
            }
        } else {
            String searchNotSupported = MusicUtils
                    .getSearchNotSupportedTTSFromPackageName(mediaController.getPackageName());
            // The fragment's activity is cast to BaseVoiceActivity, so any other host activity
            // would throw ClassCastException here.
            GlobalVoiceMusicTTSUtil.getInstance().playTTSAndFinish(searchNotSupported,
                    (BaseVoiceActivity) fragment.getActivity());
        }

    }
}
