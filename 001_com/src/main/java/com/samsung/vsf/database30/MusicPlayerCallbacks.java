package com.samsung.vsf.database30;

/**
 * Callback interface for Music service broadcast notifications. This interface is implemented by modules which
 * subscribe to music broadcasts
 */

public interface MusicPlayerCallbacks {

    public void onShuffleStateChanged(boolean state);

    public void onRepeatStateChanged(int mode);

    public void onServiceConnected();

    public void onSongProgressChanged(long marker);

    public void onSongPaused();

    public void onSongStopped();

    /**
     * Delivers the new track's metadata together with its duration and current position as longs.
     */
    public void onPlayStarted(String title, String album, String artist, long trackId, long duration, long position);
}
