package com.samsung.vsf.database;

/**
 * Player state listener. Progress values are longs, repeat is an int state, and shuffle is a plain
 * flag.
 */
public interface MusicPlayerCallbacks {

    /**
     * Called when a song starts playing.
     * 
     * @param title
     * @param artist
     * @param album
     * @param duration
     * @param currentProgress
     * @param totalProgress
     */
    public abstract void onPlayStarted(String title, String artist, String album, long duration,
            long currentProgress, long totalProgress);

    public abstract void onSongPaused();

    public abstract void onSongStopped();

    public abstract void onSongProgressChanged(long currentProgress);

    public abstract void onRepeatStateChanged(int repeatState);

    public abstract void onShuffleStateChanged(boolean shuffleState);

    public abstract void onServiceConnected();

}
