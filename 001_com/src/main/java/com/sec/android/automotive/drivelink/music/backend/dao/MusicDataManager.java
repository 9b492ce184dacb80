/*
 * Gives one shared entry point to the music DAOs. A single instance of each DAO lives in a lazily
 * created singleton. Counts and track lookups go straight to the matching DAO. Background queries
 * are handed out as AsyncTask objects built from inner classes of those DAOs, so every task stays
 * bound to, and shares, the DAO instance it came from.
 */
package com.sec.android.automotive.drivelink.music.backend.dao;

import android.os.AsyncTask;

import com.sec.android.automotive.drivelink.music.backend.musicdata.DLAlbum;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLArtist;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLPlaylist;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;

import java.util.List;

public final class MusicDataManager
implements IMusicDataManager {
    /**
     * Each DAO is created once with the singleton and is shared by every call and every task
     * created below. The track DAO also supplies the limit and the total duration.
     */
    private TrackDAO trackDao = new TrackDAO();
    private AlbumDAO albumDao = new AlbumDAO();
    private GenericMusicDAO genericMusicDao = new GenericMusicDAO();
    private PlaylistDAO playlistDao = new PlaylistDAO();
    private FolderDAO folderDao = new FolderDAO();
    private ComposerDAO composerDao = new ComposerDAO();
    private ArtistDAO artistDao = new ArtistDAO();
    private GenreDAO genreDao = new GenreDAO();

    /**
     * Private so that the holder class creates the only instance.
     */
    private MusicDataManager() {
    }

    /**
     * The holder class is first initialised by this call, so the instance is built lazily. JVM
     * class initialisation makes that creation happen once, even under concurrent first calls.
     */
    public static MusicDataManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public AsyncTask<Object, ?, ?> createAsyncTask(IMusicDataManager.AsyncTaskType asyncTaskType) {
        AsyncTask<Object, ?, ?> asyncTask;
        switch (asyncTaskType) {
            case ARTIST:
                asyncTask = this.artistDao.new GetArtistsAsyncTask();
                break;
            case ALBUM:
                asyncTask = this.albumDao.new GetAlbumsAsyncTask();
                break;
            case FOLDER:
                asyncTask = this.folderDao.new GetFoldersAsyncTask();
                break;
            case FOLDER_TRACKS:
                asyncTask = this.folderDao.new GetFoldersTracksAsyncTask();
                break;
            case TRACK:
                asyncTask = this.trackDao.new GetTracksAsyncTask();
                break;
            case GENRE:
                asyncTask = this.genreDao.new GetGenresAsyncTask();
                break;
            case GENRE_TRACKS:
                asyncTask = this.genreDao.new GetGenresTracksAsyncTask();
                break;
            case COMPOSER:
                asyncTask = this.composerDao.new GetComposersAsyncTask();
                break;
            case COMPOSER_TRACKS:
                asyncTask = this.composerDao.new GetComposersTracksAsyncTask();
                break;
            case PLAYLISTS:
                asyncTask = this.playlistDao.new GetPlaylistsAsyncTask();
                break;
            case SEARCH_ALL:
                asyncTask = this.genericMusicDao.new SearchAllAsyncTask();
                break;
            case SEARCH_TRACKS:
                asyncTask = this.genericMusicDao.new SearchAllTracksAsyncTask();
                break;
            default:
                asyncTask = null;
                break;
        }
        return asyncTask;
    }

    @Override
    public int getAlbumCount() {
        return this.albumDao.getItemCount();
    }

    @Override
    public List<DLTrack> getAlbumTracks(List<DLAlbum> list) {
        return this.trackDao.getTracksForAlbums(list);
    }

    @Override
    public int getArtistCount() {
        return this.artistDao.getItemCount();
    }

    @Override
    public List<DLTrack> getArtistTracks(List<DLArtist> list) {
        return this.trackDao.getTracksForArtists(list);
    }

    @Override
    public int getComposerCount() {
        return this.composerDao.getItemCount();
    }

    @Override
    public int getPlaylistCount() {
        return this.playlistDao.getItemCount();
    }

    public int getFolderCount() {
        return this.folderDao.getItemCount();
    }

    @Override
    public int getGenreCount() {
        return this.genreDao.getItemCount();
    }

    @Override
    public int getLimit() {
        return this.trackDao.getLimit();
    }

    @Override
    public List<DLTrack> getPlaylistTracks(List<DLPlaylist> list) {
        return this.trackDao.getTracksForPlaylists(list);
    }

    @Override
    public long getTotalDuration() {
        return this.trackDao.getTotalDuration();
    }

    @Override
    public int getTrackCount() {
        return this.trackDao.getItemCount();
    }

    private static class InstanceHolder {
        static final MusicDataManager INSTANCE = new MusicDataManager();

        private InstanceHolder() {
        }
    }

}
