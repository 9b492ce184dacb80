package com.belviren.core.internal.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * One piece of audio for the playback service. A request is prepared (for example synthesized)
 * before it plays; then its data source is handed to a MediaPlayer.
 */
public abstract class AudioRequest {

    /** AudioManager.AUDIOFOCUS_GAIN* kind of focus the request asks for. */
    public int audioFocusType = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;

    /** AudioManager.STREAM_* the request is played on. */
    public int audioStream = AudioManager.STREAM_MUSIC;

    /** AudioManager.FLAG_* given with the request. */
    public int flags = 0;

    /**
     * Makes the audio ready to play. Returns false when it cannot be made; the request is then
     * ignored. Preparing twice does the work once.
     */
    public abstract boolean prepareForPlayback(Context context, TTSEngine engine);

    /** Sets the prepared audio as the player's data source. */
    protected abstract void setDataSource(Context context, MediaPlayer player) throws IOException;
}
