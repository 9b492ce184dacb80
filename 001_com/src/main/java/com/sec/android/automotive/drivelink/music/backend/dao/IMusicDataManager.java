/*
 * Declares the music data operations the backend exposes: library counts and total duration, track
 * lists for chosen albums, artists or playlists, a factory for background tasks picked by
 * AsyncTaskType, and the current result limit.
 */
package com.sec.android.automotive.drivelink.music.backend.dao;

import android.os.AsyncTask;

import com.sec.android.automotive.drivelink.music.backend.musicdata.DLAlbum;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLArtist;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLPlaylist;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;

import java.util.List;

public interface IMusicDataManager
{
        int getArtistCount();

        int getAlbumCount();

        int getComposerCount();

        int getTrackCount();

        int getGenreCount();

        int getFolderCount();

        long getTotalDuration();

        int getPlaylistCount();

        List<DLTrack> getAlbumTracks(List<DLAlbum> list);

        List<DLTrack> getArtistTracks(List<DLArtist> list);

        List<DLTrack> getPlaylistTracks(List<DLPlaylist> list);

        /**
         * The returned task takes Object parameters, so each task type fixes its own positional
         * argument layout.
         */
        AsyncTask<Object, ?, ?> createAsyncTask(AsyncTaskType type);

        int getLimit();

        /**
         * One constant for each kind of task that createAsyncTask can be asked for.
         */
        public enum AsyncTaskType
        {
                ARTIST,
                ALBUM,
                FOLDER,
                FOLDER_TRACKS,
                TRACK,
                GENRE, GENRE_TRACKS,
                COMPOSER,
                COMPOSER_TRACKS,
                PLAYLISTS,
                SEARCH_ALL,
                SEARCH_TRACKS;
        }
}
