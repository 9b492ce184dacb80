/*
 * Plays music for a spoken mood by resetting the fragment's search counter and passing the stored
 * keyword to the fragment's playMood; the controller and callback arguments are not used.
 */
package com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicHandlers;

import android.media.session.MediaController;

import com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicFragment;
import com.sec.android.automotive.drivelink.utils.Log;

public class PlaySearchedMoodHandler implements GlobalVoiceMusicBaseHandler {

    private static final String TAG = PlaySearchedMoodHandler.class.getSimpleName();
    /**
     * Mood term stored at construction and passed unchanged to playMood.
     */
    private final String keyword;

    public PlaySearchedMoodHandler(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void execute(GlobalVoiceMusicFragment fragment, MediaController mediaController, MediaController.Callback mediaControllerCallback) {
        Log.d(TAG, "PlaySearchedMoodHandler execute");
        fragment.resetNoOfTimesSearchedCount();
        fragment.playMood(keyword);
    }
}
