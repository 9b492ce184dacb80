package com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicHandlers;

import android.media.session.MediaController;

import com.sec.android.automotive.drivelink.music.templateUI.partnered.GlobalVoiceMusicFragment;

/**
 * One voice music command, run by GlobalVoiceMusicFragment on the controller of the music app.
 * The callback is registered by handlers that change the playback state.
 */
public interface GlobalVoiceMusicBaseHandler {

    void execute(GlobalVoiceMusicFragment fragment, MediaController mediaController, MediaController.Callback mediaControllerCallback);
}
