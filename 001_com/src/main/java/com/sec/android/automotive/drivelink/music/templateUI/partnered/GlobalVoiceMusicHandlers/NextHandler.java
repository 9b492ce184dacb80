/*
 * Handles a voice "next track" command. It clears the fragment's search counter, cancels the voice
 * engine's current state and registers the media callback. It then skips forward only when the
 * session's playback state advertises skip-to-next. Otherwise it speaks the app's not-supported
 * prompt and leaves the activity open.
 */
package com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicHandlers;

import android.media.session.MediaController;

import com.sec.android.automotive.drivelink.music.backend.GlobalVoiceMusicTTSUtil;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicFragment;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;

public class NextHandler implements GlobalVoiceMusicBaseHandler {

    private final static String TAG = NextHandler.class.getSimpleName();

    @Override
    public void execute(GlobalVoiceMusicFragment fragment, MediaController mediaController, MediaController.Callback mediaControllerCallback) {
        Log.d(TAG, "NextHandler execute");
        fragment.resetNoOfTimesSearchedCount();
        CarmodeVoiceEngine.getInstance().cancelCurrentState();
        // Registered before the skip so the callback sees the resulting track change; it is
        // registered on the unsupported path as well.
        mediaController.registerCallback(mediaControllerCallback);

        // A null playback state counts as unsupported, which avoids calling getActions() on null.
        if (mediaController.getPlaybackState() != null &&
                MusicUtils.isSkipToNextSupported(mediaController.getPlaybackState().getActions())) {
            MusicUtils.getTransportControls(mediaController).skipToNext();
        } else {
            String searchNotSupported = MusicUtils.getSearchNotSupportedTTSFromPackageName(mediaController.getPackageName());
            GlobalVoiceMusicTTSUtil.getInstance().playTTSandDoNothing(searchNotSupported);
        }
    }
}
