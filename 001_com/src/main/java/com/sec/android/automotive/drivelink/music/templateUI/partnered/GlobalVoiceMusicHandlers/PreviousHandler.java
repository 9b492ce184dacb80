/*
 * Handles a voice "previous track" command. It clears the fragment's search counter, cancels the
 * voice engine's current state and registers the media callback. When the playback state
 * advertises skip-to-previous, it seeks to position 0 and then skips back. Otherwise it speaks the
 * app's not-supported prompt and leaves the activity open.
 */
package com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicHandlers;

import android.media.session.MediaController;

import com.sec.android.automotive.drivelink.music.backend.GlobalVoiceMusicTTSUtil;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicFragment;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;

public class PreviousHandler implements GlobalVoiceMusicBaseHandler {

    private final static String TAG = PreviousHandler.class.getSimpleName();

    @Override
    public void execute(GlobalVoiceMusicFragment fragment, MediaController mediaController, MediaController.Callback mediaControllerCallback) {
        Log.d(TAG, "PreviousHandler execute");
        fragment.resetNoOfTimesSearchedCount();
        CarmodeVoiceEngine.getInstance().cancelCurrentState();
        // Registered before any transport call so the callback sees the track change; it is also
        // registered when the action is unsupported.
        mediaController.registerCallback(mediaControllerCallback);

        // A null playback state counts as unsupported, so getActions() is never called on null.
        if (mediaController.getPlaybackState() != null &&
                MusicUtils.isSkipToPreviousSupported(mediaController.getPlaybackState().getActions())) {
            // The seek to 0 is sent first and skipToPrevious right after; only skip-to-previous
            // support is checked, not seek support.
            MusicUtils.getTransportControls(mediaController).seekTo(0);
            MusicUtils.getTransportControls(mediaController).skipToPrevious();
        } else {
            String searchNotSupported = MusicUtils.getSearchNotSupportedTTSFromPackageName(mediaController.getPackageName());
            GlobalVoiceMusicTTSUtil.getInstance().playTTSandDoNothing(searchNotSupported);
        }
    }
}
