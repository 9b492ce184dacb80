/*
 * Turns voice music commands into playback actions and reports each outcome to one weakly held
 * listener as a type code plus an optional spoken message. Transport commands (play, next,
 * previous, pause, stop, cancel) first look for the running app's MediaController and fall back to
 * MusicManager when there is none. Keyword commands store the query, call
 * MusicManager.startPlayback with their own code, and only when it returns true run a play method.
 * That method sets searchType and either starts an asynchronous search, answered by
 * searchResultCallback and dispatched by handleSearchResults, or sends a custom command carrying a
 * MediaStore Bundle. The fields query, searchType, retryCount and firstBatch are shared across
 * calls and callbacks, so their values at callback time decide what happens.
 */
package com.sec.android.automotive.drivelink.music.ui;

import android.content.Context;
import android.media.session.MediaController;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.DLToast;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLAlbum;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLArtist;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLPlaylist;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.notification.runningapps.MusicRunningAppManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeTTSListener;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMusicCommandListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Handles music voice commands. Playback goes through the running music app's controller when one is present,
 * otherwise through the built-in music player, or through Google Play Music when that is the default player.
 */
public class MusicCommandManager implements IMusicCommandListener {
    /**
     * Receives a type from the TYPE_ constants, with -1 being TYPE_DEFAULT, and a message that is
     * null for plain progress and holds the text to speak in the no-match, no-song and no-music
     * cases.
     */
    public interface IMusicCommandResult {
        void onResultRetrieved(int type, String msg);
    }

    static final String TAG = MusicCommandManager.class.getSimpleName();

    /**
     * Static and shared by all instances; each constructor call overwrites it with the application
     * context, and every string resource in this class is read through it.
     */
    private static Context context;

    /**
     * Created eagerly when the class is initialized, which runs the constructor, so
     * DLApplication.getInstance() must already return the application at that point.
     */
    private static MusicCommandManager instance = new MusicCommandManager();
    /**
     * Weak reference, so this manager never keeps the listener alive; every notification checks
     * both the reference and get() for null, and a collected listener simply receives nothing.
     */
    WeakReference<IMusicCommandResult> resultListener;

    /**
     * Synchronized on the class, so concurrent callers all receive the same instance that the
     * static field holds.
     */
    public static synchronized MusicCommandManager getInstance() {
        if (instance == null) {
            Log.e(TAG, "Initalizing Music CommandListener");
            instance = new MusicCommandManager();
        } else {
            Log.e(TAG, "Music Manager Already Initialized.");
        }

        return instance;
    }

    /**
     * The caller builds the WeakReference itself; a later call replaces the previous listener,
     * since only one is held.
     */
    public void setResultListener(WeakReference<IMusicCommandResult> listener) {
        resultListener = listener;
    }

    public void clearResultListener() {
        resultListener = null;
    }

    public MusicCommandManager() {
        context = DLApplication.getInstance().getApplicationContext();
    }

    /**
     * Counts keyword searches that found nothing in a row: onKeywordNoMatch adds one, and play,
     * play-all, non-empty search results, no-songs, no-music-playing, playlist-empty and several
     * transport paths reset it to 0. For example, two misses in a row leave it at 2, and a
     * following successful search brings it back to 0.
     */
    int retryCount = 0;

    @Override
    public void onHandlePlay() {
        retryCount = 0;
        // Any speech in progress is cancelled before playback starts, so a prompt does not keep
        // talking over the music.
        CarmodeVoiceEngine.getInstance().cancelTTS();
        MediaController mc = MusicRunningAppManager.getInstance().getCurrentMediaController();
        if (mc == null) {
            Log.e(TAG, " No Running App Controller is present");
            // With no controller, playback is attempted only when MusicManager reports at least
            // one folder; with zero folders the no-songs type and message are reported. If
            // startPlayback returns false, nothing is reported to the listener.
            if (!(MusicManager.getInstance().getFolderCount() == 0)) {
                if (MusicManager.getInstance().startPlayback(2)) {
                    playFromRemote();
                }
            } else {
                onHandleNoSongs();
            }
        } else {
            String currentPlayer = mc.getPackageName();
            // The battery check applies only when the controller's package matches the player
            // package from MusicUtils; in that case only a toast is shown, nothing plays and the
            // listener is not notified.
            if (TextUtils.equals(currentPlayer, MusicUtils.getMusicPlayerPackageName())
                    && MusicManager.getInstance().isBatteryLow()) {
                Log.e(TAG, "Current Player is NMP and Battery Low");
                DLToast.makeText(DLApplication.getInstance().getCurrentActivity(),
                        context.getResources().getString(R.string.music_battery_low),
                        Toast.LENGTH_SHORT).show();
            } else {
                Log.e(TAG, " Play Music");
                if (resultListener != null && resultListener.get() != null) {
                    // The listener receives TYPE_DEFAULT before acquireDrabeFenAudio and play are
                    // called.
                    resultListener.get().onResultRetrieved(-1, null);
                }
                MusicManager.getInstance().acquireDrabeFenAudio();
                // The controller is read again after acquireDrabeFenAudio. If it is null by now,
                // playback goes through MusicManager.play instead.
                if (MusicRunningAppManager.getInstance().getCurrentMediaController() != null) {
                    Log.e(TAG, "RunningAppManager holds Controller");
                    MusicRunningAppManager.getInstance().play();
                } else {
                    Log.e(TAG, "RemoteController holds Controller");
                    MusicManager.getInstance().play();
                }
            }
        }
    }

    /**
     * The listener hears TYPE_DEFAULT before play is called.
     */
    void playFromRemote() {
        if (resultListener != null && resultListener.get() != null) {
            resultListener.get().onResultRetrieved(-1, null);
        }
        MusicManager.getInstance().play();
    }

    @Override
    public void onHandlePlayAll() {
        // Only onHandlePlayAll resets retryCount among the search handlers. The track, artist,
        // album and playlist handlers leave it unchanged.
        retryCount = 0;
        // Play-all goes through playSongByTitle only when startPlayback(3) returns true; otherwise
        // nothing further is done or reported.
        if (MusicManager.getInstance().startPlayback(3)) {
            playSongByTitle();
        }
    }

    /**
     * The last keyword, read by the play methods, by the empty-result path of searchResultCallback
     * and by onHandlePlaylistEmpty's message, so it must be set before any of them run.
     */
    String query = "";

    @Override
    public void onPlaySearchedKeyword(String query) {
        // The query is stored before startPlayback because playTrackByName reads the field rather
        // than a parameter; the other keyword handlers follow the same order.
        this.query = query;
        if (MusicManager.getInstance().startPlayback(6)) {
            playTrackByName();
        }
    }

    @Override
    public void onPlaySearchedArtistKeyword(String query) {
        this.query = query;
        if (MusicManager.getInstance().startPlayback(4)) {
            playArtist();
        }
    }

    @Override
    public void onPlaySearchedAlbumKeyword(String query) {
        this.query = query;
        if (MusicManager.getInstance().startPlayback(5)) {
            playAlbum();
        }
    }

    @Override
    public void onPlaySearchedPlaylistKeyword(String query) {
        this.query = query;
        if (MusicManager.getInstance().startPlayback(7)) {
            playPlaylist();
        }
    }

    /**
     * Genre and mood phrases are searched like a track keyword.
     */
    @Override
    public void onPlaySearchedGenre(String genre) {
        onPlaySearchedKeyword(genre);
    }

    @Override
    public void onPlaySearchedMood(String mood) {
        onPlaySearchedKeyword(mood);
    }

    /**
     * Loads every track sorted by title and plays it through playTracksUpdater, or asks the GPM
     * player for content with an empty title. When neither default-player check holds, nothing is
     * loaded and the listener hears nothing.
     */
    void playSongByTitle() {
        if (MusicManager.getInstance().isSamsungPlayerDefault()) {
            Object[] params = new Object[7];
            params[0] = false;
            params[1] = false;
            // The updater is held strongly by its field, so this weak reference stays valid for as
            // long as this manager is reachable.
            params[2] = new WeakReference<>(playTracksUpdater);
            params[3] = null;
            params[4] = null;
            // Sorting is by title, case-insensitive because of the SQLite NOCASE collation.
            params[5] = MediaStore.Audio.Media.TITLE + " COLLATE NOCASE"; // SortOrder
            params[6] = String.valueOf(false);
            MusicManager.getInstance().loadTracks(params);
        } else if (MusicManager.getInstance().isGpmDefault()) {
            Log.e(TAG, " GPM is default player");
            if (resultListener != null && resultListener.get() != null) {
                resultListener.get().onResultRetrieved(-1, null);
            }
            Bundle args = new Bundle();
            args.putString(MediaStore.EXTRA_MEDIA_FOCUS,
                    MediaStore.Audio.Media.ENTRY_CONTENT_TYPE);
            args.putString(MediaStore.EXTRA_MEDIA_TITLE, "");
            MusicManager.getInstance().sendCustomCommand(args, "");
        }
    }

    /**
     * Result codes sent to IMusicCommandResult; the code passes TYPE_DEFAULT in many places as the
     * literal -1.
     */
    public static final int TYPE_DEFAULT = -1;
    public static final int TYPE_DLTRACK = 1;
    public static final int TYPE_DLALBUM = 2;
    public static final int TYPE_DLARTIST = 3;
    public static final int TYPE_DLPLAYLIST = 4;
    public static final int TYPE_DLNOSEARCH = 5;
    public static final int TYPE_DLNOSONG = 6;
    public static final int TYPE_DLNOMUSICPLAY = 7;
    public static final int TYPE_FINISH = 8;

    /**
     * Set by each play method before its search starts and read again in handleSearchResults when
     * results arrive, so it must still hold the search's type when the callback fires.
     */
    private int searchType = TYPE_DEFAULT;

    void playTrackByName() {
        searchType = TYPE_DLTRACK;

        if (MusicManager.getInstance().isSamsungPlayerDefault()) {
            // Results arrive later through searchResultCallback, which is passed as a weak
            // reference.
            MusicManager.getInstance().searchTrackResults(query, createSearchCallbackRef(), true);
        } else if (MusicManager.getInstance().isGpmDefault()) {
            Log.e(TAG, " Play via GPM");
            if (resultListener != null && resultListener.get() != null) {
                // The GPM branches report searchType rather than -1 before sending the custom
                // command, so the listener hears TYPE_DLTRACK here even though no result list is
                // ever handled.
                resultListener.get().onResultRetrieved(searchType, null);
            }
            Bundle args = new Bundle();
            args.putString(MediaStore.EXTRA_MEDIA_FOCUS,
                    MediaStore.Audio.Media.ENTRY_CONTENT_TYPE);
            args.putString(MediaStore.EXTRA_MEDIA_TITLE, query);
            MusicManager.getInstance().sendCustomCommand(args, query);
        }
    }

    void playArtist() {
        searchType = TYPE_DLARTIST;

        if (MusicManager.getInstance().isSamsungPlayerDefault()) {
            // The first four booleans choose one category for each play method: the first for
            // artist, the second for album and the fourth for playlist. The third is false in all
            // three calls, and the last is true in all three.
            MusicManager.getInstance().searchWithOptions(query, createSearchCallbackRef(), true,
                    false, false, false, true);
        } else if (MusicManager.getInstance().isGpmDefault()) {
            Log.e(TAG, " Play via GPM");
            if (resultListener != null && resultListener.get() != null) {
                resultListener.get().onResultRetrieved(searchType, null);
            }
            Bundle args = new Bundle();
            args.putString(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Artists.ENTRY_CONTENT_TYPE);
            args.putString(MediaStore.EXTRA_MEDIA_ARTIST, query);
            MusicManager.getInstance().sendCustomCommand(args, query);
        }
    }

    void playAlbum() {
        searchType = TYPE_DLALBUM;

        if (MusicManager.getInstance().isSamsungPlayerDefault()) {
            MusicManager.getInstance().searchWithOptions(query, createSearchCallbackRef(), false,
                    true, false, false, true);
        } else if (MusicManager.getInstance().isGpmDefault()) {
            Log.e(TAG, " Play via GPM");
            if (resultListener != null && resultListener.get() != null) {
                resultListener.get().onResultRetrieved(searchType, null);
            }
            Bundle args = new Bundle();
            args.putString(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Albums.ENTRY_CONTENT_TYPE);
            args.putString(MediaStore.EXTRA_MEDIA_ALBUM, query);
            MusicManager.getInstance().sendCustomCommand(args, query);
        }
    }

    void playPlaylist() {
        searchType = TYPE_DLPLAYLIST;
        if (MusicManager.getInstance().isSamsungPlayerDefault()) {
            MusicManager.getInstance().searchWithOptions(query, createSearchCallbackRef(), false,
                    false, false, true, true);
        } else if (MusicManager.getInstance().isGpmDefault()) {
            Log.e(TAG, " Play via GPM");
            if (resultListener != null && resultListener.get() != null) {
                resultListener.get().onResultRetrieved(searchType, null);
            }
            Bundle args = new Bundle();
            // The playlist focus is a literal MIME string, while the track, artist and album
            // branches use MediaStore constants.
            args.putString(MediaStore.EXTRA_MEDIA_FOCUS, "vnd.android.cursor.item/playlist");
            args.putString(MediaStore.EXTRA_MEDIA_PLAYLIST, query);
            MusicManager.getInstance().sendCustomCommand(args, query);
        }
    }


    @Override
    public void onHandleNext() {
        Log.d(TAG, "onHandleNext");
    	MediaController mediaController = MusicRunningAppManager.getInstance().getCurrentMediaController();
        // With no controller, retryCount is reset and the next command reaches MusicManager only
        // in the isPlayAtCarmode case.
        if (mediaController == null) {
            Log.e(TAG, " No Active MediaController is found");
            // Without a controller, the command goes to MusicManager only when isPlayAtCarmode
            // holds. Otherwise the user hears that no player is set, and TYPE_FINISH follows when
            // the speech stops.
            if (MusicManager.getInstance().isPlayAtCarmode()) {
            	retryCount = 0;
            	CarmodeVoiceEngine.getInstance().cancelTTS();
            	MusicManager.getInstance().playNext();
            	if(resultListener != null && resultListener.get() != null) {
            		resultListener.get().onResultRetrieved(-1, null);
            	}
            } else {
            	String tts = context.getResources().getString(R.string.music_player_not_set);
            	speakThenFinish(tts);
            }
        } else {
        	// With a controller, the command goes to MusicRunningAppManager without checking
        	// isPlayAtCarmode and without resetting retryCount.
        	CarmodeVoiceEngine.getInstance().cancelTTS();
        	MusicRunningAppManager.getInstance().next();
        	if(resultListener != null && resultListener.get() != null) {
        		resultListener.get().onResultRetrieved(-1, null);
        	}
        }
    }

    @Override
    public void onHandlePrevious() {
        Log.d(TAG, "onHandlePrevious");
        MediaController currentController = MusicRunningAppManager.getInstance()
                .getCurrentMediaController();
        if (currentController == null) {
            Log.e(TAG, " No Active MediaController is found");
            if (MusicManager.getInstance().isPlayAtCarmode()) {
            	retryCount = 0;
            	CarmodeVoiceEngine.getInstance().cancelTTS();
            	// In the fallback path, previous goes through the voice-specific MusicManager
            	// method rather than a plain previous call.
            	MusicManager.getInstance().playPreviousByVoiceCommand();
            	if(resultListener != null && resultListener.get() != null) {
            		resultListener.get().onResultRetrieved(-1, null);
            	}
            } else {
            	String tts = context.getResources().getString(R.string.music_player_not_set);
            	speakThenFinish(tts);
            }
        } else {
        	CarmodeVoiceEngine.getInstance().cancelTTS();
        	MusicRunningAppManager.getInstance().playPrevByVoiceCommand();
        	if(resultListener != null && resultListener.get() != null) {
        		resultListener.get().onResultRetrieved(-1, null);
        	}
        }
    }

    @Override
    public void onHandlePause() {
        Log.d(TAG, "onHandlePause");
        MediaController currentController = MusicRunningAppManager.getInstance()
                .getCurrentMediaController();
        if (currentController == null) {
        	Log.e(TAG, " No Active MediaController is found");
            if (MusicManager.getInstance().isPlayAtCarmode()) {
            	retryCount = 0;
            	// The listener receives -1 here, and speakAndNotify sends -1 again one second
            	// after the pause message finishes, so this path notifies twice.
            	if(resultListener != null && resultListener.get() != null) {
            		resultListener.get().onResultRetrieved(-1, null);
            	}
            	speakAndNotify(context.getResources().getString(R.string.tts_srib_music_pause));
            	MusicManager.getInstance().pauseMusic();
            } else {
            	String tts = context.getResources().getString(R.string.music_player_not_set);
            	speakThenFinish(tts);
            }
        } else {
        	CarmodeVoiceEngine.getInstance().cancelTTS();
        	MusicRunningAppManager.getInstance().pause();
        	// Mirror link audio is released after pausing, mirroring acquireDrabeFenAudio in
        	// onHandlePlay.
        	MusicManager.getInstance().releaseDrabeFenAudio();
        	if(resultListener != null && resultListener.get() != null) {
        		resultListener.get().onResultRetrieved(-1, null);
        	}
        	speakAndNotify(context.getResources().getString(R.string.tts_srib_music_pause));
        	// The paused-by-voice flag is cleared after a controller pause; onHandleCancel and
        	// onHandleNoMusicPlaying read this flag.
        	MusicManager.getInstance().setPausedByVoice(false);
        }
    }

    @Override
    public void onHandleStop() {
        Log.d(TAG, "onHandleStop");
        MediaController currentController = MusicRunningAppManager.getInstance()
                .getCurrentMediaController();
        if (currentController == null) {
        	Log.e(TAG, " No Active MediaController is found");
            // Stop follows the same steps as pause in both branches, with the same pause message,
            // pauseMusic or controller pause, and no separate stop action.
            if (MusicManager.getInstance().isPlayAtCarmode()) {
            	if(resultListener != null && resultListener.get() != null) {
            		resultListener.get().onResultRetrieved(-1, null);
            	}
            	retryCount = 0;
            	speakAndNotify(context.getResources().getString(R.string.tts_srib_music_pause));
            	MusicManager.getInstance().pauseMusic();
            } else {
            	String tts = context.getResources().getString(R.string.music_player_not_set);
            	speakThenFinish(tts);
            }
        } else {
        	CarmodeVoiceEngine.getInstance().cancelTTS();
        	MusicRunningAppManager.getInstance().pause();
        	MusicManager.getInstance().releaseDrabeFenAudio();
        	if(resultListener != null && resultListener.get() != null) {
        		resultListener.get().onResultRetrieved(-1, null);
        	}
        	speakAndNotify(context.getResources().getString(R.string.tts_srib_music_pause));
        	MusicManager.getInstance().setPausedByVoice(false);
        }
    }

    /**
     * Without a controller, it only speaks the player-not-set text. With a controller, it pauses
     * only when isPausedByVoice holds and otherwise speaks the cancelled error; both spoken-error
     * paths end with TYPE_FINISH when speech stops.
     */
    public void onHandleCancel() {
        Log.d(TAG, "onHandleCancel");
        MediaController currentController = MusicRunningAppManager.getInstance()
                .getCurrentMediaController();
        if (currentController == null) {
        	String tts = context.getResources().getString(R.string.music_player_not_set);
        	speakThenFinish(tts);
        } else {
        	retryCount = 0;
        	if (MusicManager.getInstance().isPausedByVoice()) {
	        	if(resultListener != null && resultListener.get() != null) {
	        		resultListener.get().onResultRetrieved(-1, null);
	        	}
        		speakAndNotify(context.getResources().getString(R.string.tts_srib_music_pause));
	        	MusicRunningAppManager.getInstance().pause();
        	} else {
        		String tts = context.getResources().getString(R.string.tts_voice_cmd_error_cancelled);
        		speakThenFinish(tts);
        	}
        }
    }

    @Override
    public void onKeywordNoMatch(String query) {
    	this.query = query;
    	// Incremented before the folder check. With zero folders, onHandleNoSongs sets it back to
    	// 0, so a miss on an empty device never counts: 1 becomes 2, then 0.
    	retryCount++;
    	searchType = TYPE_DLNOSEARCH;
        if (MusicManager.getInstance().getFolderCount() > 0) {
        	// The not-found message has the query formatted into it and is reported as
        	// TYPE_DLNOSEARCH; this class speaks nothing itself, so the listener decides what to
        	// do with the text.
        	String tts = context.getResources().getString(R.string.tts_srib_playlist_not_found, query);
        	if(resultListener != null && resultListener.get() != null) {
        		resultListener.get().onResultRetrieved(searchType, tts);
        	}
        	
        } else {
            Log.e(TAG, " No Songs found in the device");
            onHandleNoSongs();
        }
    }

    @Override
    public void onHandleNoSongs() {
        Log.d(TAG, "onHandleNoSongs");
        this.retryCount = 0;
        // TYPE_DLNOSONG is reported with the no-music message, and retryCount is reset so a later
        // search starts counting from 0.
        this.searchType = TYPE_DLNOSONG;
        String tts = context.getResources().getString(R.string.tts_srib_no_music);
        if(resultListener != null && resultListener.get() != null) {
    		resultListener.get().onResultRetrieved(searchType, tts);
    	}
    }

    @Override
    public void onHandleResume() {
        Log.d(TAG, "onHandleResume");
        // Resume is the same as play, including the retry reset, the folder check and the
        // low-battery check.
        onHandlePlay();
	}
    
    @Override
    public void onHandleNoMusicPlaying() {
    	Log.d(TAG, "onHandleNoMusicPlaying");
    	this.retryCount = 0;
        this.searchType = TYPE_DLNOMUSICPLAY;
        String tts;
        // When both the controller is third-party and the pause came by voice, the type becomes
        // TYPE_DLNOSONG with the third-party message. Otherwise it stays TYPE_DLNOMUSICPLAY with
        // the next/previous message.
        if (MusicRunningAppManager.getInstance().isMediaController3rdParty() && MusicManager.getInstance().isPausedByVoice()) {
        	searchType = TYPE_DLNOSONG;
        	tts = context.getResources().getString(R.string.music_3rd_party);
        } else {
        	tts = context.getResources().getString(R.string.tts_srib_music_next_previous);
        }
        if(resultListener != null && resultListener.get() != null) {
    		resultListener.get().onResultRetrieved(searchType, tts);
    	}
    }

    /**
     * Held strongly by this field so the weak references made by createSearchCallbackRef stay
     * valid; isActive always returns true.
     */
    private MusicManager.ISearchResult searchResultCallback = new MusicManager.ISearchResult() {

        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public void onResultRetrieved(List<Object> tracks, String keyword) {
            Log.v(TAG, " onResultRetrieved Size of results = " + tracks.size());
            // A non-empty list sets firstBatch to true, resets retryCount and is handed to
            // handleSearchResults. An empty list goes to onKeywordNoMatch with the stored query
            // field.
            if (tracks.size() > 0) {
                firstBatch = true;
                retryCount = 0;
                handleSearchResults(tracks);
            } else {
                onKeywordNoMatch(query);
            }
        }
    };

    private WeakReference<MusicManager.ISearchResult> createSearchCallbackRef() {
        // A new WeakReference is made on each call, but each one points to the same callback
        // object.
        return new WeakReference<>(searchResultCallback);
    }

    /**
     * Set to true by searchResultCallback on non-empty results, and read and cleared by
     * tracksUpdater, which plays its first batch and queues the later ones.
     */
    boolean firstBatch = true;

    @SuppressWarnings("unchecked")
    private static <T> List<T> castList(List<Object> list) {
        return (List<T>) list;
    }

    private void handleSearchResults(List<Object> list) {
    	Log.i(TAG, "Play keyword type: " + searchType);
    	// The listener hears the search type before playback begins, for every type including ones
    	// the switch ignores.
    	if(resultListener != null && resultListener.get() != null) {
    		resultListener.get().onResultRetrieved(searchType, null);
    	}
        switch (searchType) {
            case TYPE_DLTRACK:
                List<DLTrack> dlTracks = MusicCommandManager.<DLTrack> castList(list);
                // Tracks play from index 0 of the result list, while albums, artists and playlists
                // are handed over as whole lists.
                MusicManager.getInstance().playTracksAt(dlTracks, 0);
                break;
            case TYPE_DLALBUM:
                List<DLAlbum> dlAlbums = MusicCommandManager.<DLAlbum> castList(list);
                MusicManager.getInstance().playAlbums(dlAlbums);
                break;
            case TYPE_DLARTIST:
                List<DLArtist> dlArtists = MusicCommandManager.<DLArtist> castList(list);
                MusicManager.getInstance().playArtists(dlArtists);
                break;
            case TYPE_DLPLAYLIST:
                List<DLPlaylist> dlPlaylists = MusicCommandManager.<DLPlaylist> castList(list);
                MusicManager.getInstance().playPlaylists(dlPlaylists);
                break;
            default:
                break;
        }
    }

    // The first batch starts playback, later batches are queued behind it.
    private MusicManager.ITracksUpdater tracksUpdater = new MusicManager.ITracksUpdater() {

        @Override
        public void onTracksRetrieved(List<DLTrack> tracks) {
            // For example, batches [A, B] and then [C] play A and B from index 0, clear
            // firstBatch, and then enqueue C behind them. An empty batch is only logged and leaves
            // firstBatch unchanged.
            if (tracks.size() > 0) {
                if (firstBatch) {
                    MusicManager.getInstance().playTracksAt(tracks, 0);
                    firstBatch = false;
                } else {
                    MusicManager.getInstance().enqueueTracks(tracks);
                }
            } else {
                Log.i(TAG, "no music was found");
            }
        }

        @Override
        public boolean isActive() {
            return true;
        }

    };

    /**
     * Used only as the loader callback in playSongByTitle; it passes each retrieved list straight
     * to playTracks.
     */
    private MusicManager.ITracksUpdater playTracksUpdater = new MusicManager.ITracksUpdater() {

        @Override
        public void onTracksRetrieved(final List<DLTrack> tracks) {
            playTracks(tracks);
        }

        @Override
        public boolean isActive() {
            return true;
        }
    };

    private void playTracks(List<DLTrack> tracks) {
        // A null or empty list is reported as no songs; otherwise the listener receives -1 before
        // the tracks play from index 0.
        if (tracks == null || tracks.size() == 0) {
            onHandleNoSongs();
        } else {
            if(resultListener != null && resultListener.get() != null) {
        		resultListener.get().onResultRetrieved(-1, null);
        	}
            if (tracks.size() > 0) {
                MusicManager.getInstance().playTracksAt(tracks, 0);
            }
        }

    }

    private void speakAndNotify(String tts) {
    	final String closeTTS = tts;
    	// When the speech stops, -1 is posted one second later. A cancelled speech only logs, so
    	// the listener is not notified then.
    	CarmodeVoiceEngine.getInstance().playTTS(closeTTS, new CarmodeTTSListener() {
            
			@Override
			public void onTTSStop() {
				Log.i(TAG, "onTTSStop");
				// new Handler() binds to the Looper of the thread running onTTSStop, so that
				// thread must have one, and the delayed notification runs on that same thread.
				Handler handler = new Handler();
	            handler.postDelayed(new Runnable() {
	            	@Override
	            	public void run() {
	            		if(resultListener != null && resultListener.get() != null) {
	                		resultListener.get().onResultRetrieved(-1, null);
	                	}
	            	}
	            }, 1000);
			}
			
			@Override
			public void onTTSStart() {
				Log.i(TAG, "onTTSStart");	
			}
			
			@Override
			public void onTTSCanceled() {
				Log.i(TAG, "onTTSCanceled");
			}
		});
    }
    
    private void speakThenFinish(String tts) {
    	// TYPE_FINISH is sent only when the speech stops normally; a cancel just logs, so the
    	// listener gets no finish signal then.
    	CarmodeVoiceEngine.getInstance().playTTS(tts, new CarmodeTTSListener() {
            
			@Override
			public void onTTSStop() {
				Log.i(TAG, "onTTSStop");	
				if(resultListener != null && resultListener.get() != null) {
        			resultListener.get().onResultRetrieved(TYPE_FINISH, null);
            	}
			}

			@Override
			public void onTTSStart() {
				Log.i(TAG, "onTTSStart");	
			}
			
			@Override
			public void onTTSCanceled() {
				Log.i(TAG, "onTTSCanceled");
			}
		});
    }
    
    /**
     * Gives callers the current count of misses in a row; setRetryCount lets them overwrite it
     * directly, for example to restart counting.
     */
    public int getRetryCount() {
    	return retryCount;
    }
    
    public void setRetryCount(int retryCount) {
    	this.retryCount = retryCount;
    }

	/**
	 * retryCount is reset and TYPE_DLNOMUSICPLAY is reported. As in onKeywordNoMatch, the last
	 * query is formatted into the message.
	 */
	@Override
	public void onHandlePlaylistEmpty() {
		retryCount = 0;
		searchType = TYPE_DLNOMUSICPLAY;
		// Unlike onKeywordNoMatch, the folder count is not checked here, so this report is made
		// even on a device with no music folders.
		String tts = context.getResources().getString(R.string.tts_srib_playlist_not_found, query);
		if(resultListener != null && resultListener.get() != null) {
    		resultListener.get().onResultRetrieved(searchType, tts);
    	}
	}

}
