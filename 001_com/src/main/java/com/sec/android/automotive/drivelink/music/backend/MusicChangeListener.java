/*
 * Callbacks a music controller uses to report playback state, track metadata, repeat/shuffle
 * changes and connection status.
 */
package com.sec.android.automotive.drivelink.music.backend;

import android.media.MediaMetadata;
import android.media.session.PlaybackState;

public interface MusicChangeListener {
    void onPlaybackChanged(PlaybackState state);
    void onMetaDataChanged(MediaMetadata metaData);
    void onUpdateRepeatShuffleState();
    void onConnected(boolean connected);
}
