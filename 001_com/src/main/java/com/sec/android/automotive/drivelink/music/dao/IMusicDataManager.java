/*
 * Contract for a music data source that hands out a background task for each content category and
 * reports a count for each category plus the now-playing track id.
 */
package com.sec.android.automotive.drivelink.music.dao;

import android.os.AsyncTask;

public interface IMusicDataManager {

    /**
     * Tasks take Object parameters; their progress and result types are left open.
     */
    public AsyncTask<Object, ?, ?> getAsyncTask(AsyncTaskType type);

    public enum AsyncTaskType {
        ARTIST,
        ALBUM,
        FOLDER,
        FOLDER_TRACKS,
        TRACK,
        GENRE,
        GENRE_TRACKS,
        COMPOSER,
        COMPOSER_TRACKS,
        PLAYLISTS,
        SEARCH_ALL,
        SEARCH_TRACKS
    }

    public int getNowPlayingTrackId();

    public int getTrackCount();

    public int getAlbumCount();

    public int getArtistCount();

    public int getComposerCount();

    public int getFolderCount();

    public int getGenreCount();

    public int getPlaylistCount();

}
