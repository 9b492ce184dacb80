/*
 * Process-wide helper that sits between the music UI and an IMusicDataManager provider. Each list
 * fetch maps to one AsyncTaskType and runs the provider's AsyncTask for that type on the thread
 * pool. Results go back through whatever the caller put in the params array, such as the
 * WeakReference to an ISearchResult in searchAll. Count and now-playing-id queries run
 * synchronously on the caller's thread. Queueing sends an ENQUEUE broadcast. initialize must run
 * before any provider- or context-backed call, because mContext and mProvider stay null until
 * then.
 */
package com.sec.android.automotive.drivelink.music.nmp;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.music.dao.IMusicDataManager;
import com.sec.android.automotive.drivelink.music.dao.MusicDataManagerFactory;
import com.sec.android.automotive.drivelink.music.interfaces.ISearchResult;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MusicNMPHelper {
    /**
     * Created eagerly when the class loads, so getInstance never returns null, but the instance is
     * not usable until initialize has run.
     */
    private static MusicNMPHelper mMusicNMPHelper = new MusicNMPHelper();
    private final String TAG = MusicNMPHelper.class.getSimpleName();
    private Context mContext = null;
    /**
     * Set by initialize; every fetch and count method dereferences it without a null check.
     */
    private IMusicDataManager mProvider = null;
    /**
     * A HashSet, so registering the same listener twice keeps a single entry.
     */
    private Set<OnQueueTracksListener> mOnQueueTracksListenerList = new HashSet<>();

    public static MusicNMPHelper getInstance() {
        return mMusicNMPHelper;
    }

    public void initialize() {
        Log.i(this.TAG, "initialize");
        this.mContext = DLApplication.getInstance().getApplicationContext();
        this.mProvider = MusicDataManagerFactory.getInstance().getMusicDataManager();
    }

    /**
     * Synchronized on the singleton so that concurrent register and unregister calls do not
     * corrupt the set. Returns false when the listener was already present.
     */
    public synchronized boolean registerOnQueueTracksListener(OnQueueTracksListener listener) {
        boolean add;
        if (this.mOnQueueTracksListenerList == null) {
            this.mOnQueueTracksListenerList = new HashSet();
        }
        add = this.mOnQueueTracksListenerList.add(listener);
        return add;
    }

    /**
     * Returns false when the listener was never registered or the set is null.
     */
    public synchronized boolean unregisterOnQueueTracksListener(OnQueueTracksListener listener) {
        boolean removed;
        if (this.mOnQueueTracksListenerList != null) {
            removed = this.mOnQueueTracksListenerList.remove(listener);
        } else {
            removed = false;
        }
        return removed;
    }

    public int getNowPlayingTrackId() {
        return this.mProvider.getNowPlayingTrackId();
    }

    /**
     * Get Now playing position from Queue 
     * @param source the media controller of the playing app
     * @return the queue position, or -1 if it cannot be determined
     */
    public int getNowPlayingQueuePosition(MediaController source) {
        // Stays -1 when the controller or its metadata is null.
        int result = -1;
        Log.d(this.TAG, "getNowPlayingQueuePosition");
        if (source != null) {
            MediaMetadata metadata = source.getMetadata();
            if (metadata != null) {
                // The queue-position key takes priority over the track number. For example, a
                // stored value of 4 returns 4 without any adjustment.
                if (metadata.containsKey("com.google.android.music.mediasession.METADATA_KEY_QUEUE_POSITION")) {
                    Log.v(TAG, " Metadata for GPM = " + metadata.getLong("com.google.android.music.mediasession.METADATA_KEY_QUEUE_POSITION"));
                    result = (int) metadata.getLong("com.google.android.music.mediasession.METADATA_KEY_QUEUE_POSITION");
                } else {
                    // getLong returns 0 for an absent key, so a native player that reports no
                    // track number yields -1 after the decrement below. Example: track 5 from a
                    // native player becomes 4, while from any other player it stays 5.
                    long trackNumber = metadata.getLong(MediaMetadata.METADATA_KEY_TRACK_NUMBER);
                    Log.v(TAG, " Metadata for NMP = " + trackNumber);
                    result = (int) trackNumber;
                    // Native players count track numbers from 1, the queue starts at 0
                    if (MusicUtils.isNative(source.getPackageName())) {
                        result--;
                    }
                }

            } else {
                Log.e(this.TAG, " !!!! Metadata is NULL !!!!");
            }
        } else {
            Log.e(this.TAG, "!! MediaController is NULL !!!");
        }

        Log.v(TAG, " Queue postion = " + result);
        return result;
    }
    
    /**
     * Starts playback of the songs matching the given search text.
     */
    public void playSongsFromSearch(MediaController mediaController, String textUri) {
        // Extras mark the search as an audio-entry request, with the same text used as the title.
        Bundle extra = new Bundle();
        extra.putString(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Media.ENTRY_CONTENT_TYPE);
        extra.putString(MediaStore.EXTRA_MEDIA_TITLE, textUri);
        // The audio context is registered before the controller null check, so it happens even
        // when nothing is played.
        DrabeFenManager.getInstance().registerAudioContext();
        if (mediaController != null) {
            mediaController.getTransportControls().playFromSearch(textUri, extra);
        }
        if (mediaController != null) {
            SALogging.sendSALogWithDetail("409", 9999, "Play music", MusicUtils.getMusicCPNameForSALogging(mediaController.getPackageName()));
        }
        MusicUtils.insertMusicLog(mediaController);
    }

    private void executeOnExecutor(IMusicDataManager.AsyncTaskType type, Object[] params) {
        // When the provider has no task for the type, nothing runs and the caller gets no
        // callback. An AsyncTask can be executed only once, so each call needs a task that has not
        // yet run.
        AsyncTask asyncTask = this.mProvider.getAsyncTask(type);
        if (asyncTask != null) {
            // Uses the parallel pool rather than the serial default, so fetches of different types
            // can overlap.
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        }
    }

    /**
     * The params layout must match what the provider's SEARCH_ALL task reads; searchAll shows the
     * expected order.
     */
    public void executeAsyncSearchAll(Object[] params) {
        Log.v(this.TAG, "getSearchResults");
        executeOnExecutor(IMusicDataManager.AsyncTaskType.SEARCH_ALL, params);
    }

    public void getArtists(Object[] params) {
        Log.v(this.TAG, "getArtists");
        executeOnExecutor(IMusicDataManager.AsyncTaskType.ARTIST, params);
    }

    public void getAlbums(Object[] params) {
        Log.v(this.TAG, "getAlbums");
        executeOnExecutor(IMusicDataManager.AsyncTaskType.ALBUM, params);
    }

    public void getPlaylists(Object[] params) {
        Log.v(this.TAG, "getPlaylists");
        executeOnExecutor(IMusicDataManager.AsyncTaskType.PLAYLISTS, params);
    }

    public void getGenres(Object[] params) {
        Log.v(this.TAG, "getGenres");
        executeOnExecutor(IMusicDataManager.AsyncTaskType.GENRE, params);
    }

    public void getFolders(Object[] params) {
        Log.v(this.TAG, "getFolders");
        executeOnExecutor(IMusicDataManager.AsyncTaskType.FOLDER, params);
    }

    public void getComposers(Object[] params) {
        Log.v(this.TAG, "getComposers");
        executeOnExecutor(IMusicDataManager.AsyncTaskType.COMPOSER, params);
    }

    public int getTrackCount() {
        // Synchronous delegation on the caller's thread; the same holds for all the count getters
        // below.
        return this.mProvider.getTrackCount();
    }

    public int getAlbumCount() {
        return this.mProvider.getAlbumCount();
    }

    public int getArtistCount() {
        return this.mProvider.getArtistCount();
    }

    public int getComposerCount() {
        return this.mProvider.getComposerCount();
    }

    public int getFolderCount() {
        return this.mProvider.getFolderCount();
    }

    public int getGenreCount() {
        return this.mProvider.getGenreCount();
    }

    public int getPlaylistCount() {
        return this.mProvider.getPlaylistCount();
    }

    /**
     * Queues the songs behind the player's current queue with the player's ENQUEUE broadcast.
     */
    public void queueSongsToPlaylist(List<DLTrack> songs) {
        Log.v(this.TAG, "queueSongsToPlaylist Song Size = " + songs.size());
        // The array is sized from the list, so an empty list broadcasts an empty array. Ids keep
        // list order: tracks with ids 12 and 7 give {12, 7}.
        long[] songIds = new long[songs.size()];
        int index = 0;
        for (DLTrack song : songs) {
            songIds[index++] = song.getId();
        }
        // The broadcast uses mContext, which requires initialize to have run.
        Intent queueIntent = new Intent("com.sec.android.app.music.intent.action.ENQUEUE");
        queueIntent.putExtra("list", songIds);
        this.mContext.sendBroadcast(queueIntent);
    }

    public void addSongsToPlaylist(List<DLTrack> songs) {
        // Identical behavior to queueSongsToPlaylist; the songs are appended to the queue, not
        // written to a stored playlist.
        queueSongsToPlaylist(songs);
    }

    public void getTracks(Object[] params) {
        Log.v(this.TAG, "getTracks");
        executeOnExecutor(IMusicDataManager.AsyncTaskType.TRACK, params);
    }

    public void getGenresTracks(Object[] params) {
        Log.v(this.TAG, "getGenresTracks");
        executeOnExecutor(IMusicDataManager.AsyncTaskType.GENRE_TRACKS, params);
    }

    public void getFoldersTracks(Object[] params) {
        Log.v(this.TAG, "getFolderTracks");
        executeOnExecutor(IMusicDataManager.AsyncTaskType.FOLDER_TRACKS, params);
    }

    public void getComposersTracks(Object[] params) {
        Log.v(this.TAG, "getComposersTracks");
        executeOnExecutor(IMusicDataManager.AsyncTaskType.COMPOSER_TRACKS, params);
    }

    public void searchAll(CharSequence charSequence, WeakReference<ISearchResult> weakReference, boolean searchTitle, boolean searchArtist, boolean searchAlbum, boolean searchGenre, boolean searchFolder) {
        Log.v(this.TAG, "searchAll");
        // Index 0 holds the callback reference and index 1 the text, followed by the title,
        // artist, album, genre and folder flags at indexes 2 to 6.
        executeAsyncSearchAll(new Object[]{weakReference, charSequence, Boolean.valueOf(searchTitle), Boolean.valueOf(searchArtist), Boolean.valueOf(searchAlbum), Boolean.valueOf(searchGenre), Boolean.valueOf(searchFolder)});
    }

    public void searchByText(CharSequence charSequence, WeakReference<ISearchResult> iSearchResultWeakRef) {
        Log.v(this.TAG, "searchByText");
        // Searches titles, artists and albums only, with genre and folder switched off.
        searchAll(charSequence, iSearchResultWeakRef, true, true, true, false, false);
    }
}
