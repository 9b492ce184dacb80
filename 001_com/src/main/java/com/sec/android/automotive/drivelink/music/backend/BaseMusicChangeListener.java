/*
 * No-op MusicChangeListener. Subclasses override only the callbacks they need, and the others
 * silently ignore the event.
 */
package com.sec.android.automotive.drivelink.music.backend;

import android.media.MediaMetadata;
import android.media.session.PlaybackState;

public class BaseMusicChangeListener implements MusicChangeListener {
    @Override
    public void onPlaybackChanged(PlaybackState state) {}

    @Override
    public void onMetaDataChanged(MediaMetadata metadata) {}

    @Override
    public void onUpdateRepeatShuffleState() {}

    @Override
    public void onConnected(boolean connected) {}
}
