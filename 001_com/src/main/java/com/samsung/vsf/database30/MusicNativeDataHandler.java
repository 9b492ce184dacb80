/*
 * Serves voice music commands against the device media store and the active media session.
 * dataActionExecutor(Object) dispatches on the action string held in mMusicData. List requests go
 * through retrieveData to the by* lookups, playlist actions go through makeInsertItems and
 * bulkInsert, and playback actions go to launchApp. dataActionExecutor(SVResponse) instead checks
 * that the ids in a parsed response resolve to media store names, and builds a result map. The
 * current title, album, artist or genre comes from getMusicDetail, which reads the active media
 * sessions. Static helpers share the static cursor and mContext fields, so the constructor must
 * run before any static method that reads mContext.
 */
package com.samsung.vsf.database30;

import com.samsung.vsf.database.MusicAlbumInfo;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;
import android.util.Log;

import com.samsung.n66parser30.R;
import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib30.database.MusicData;
import com.samsung.vsf.sharedlib.database.MusicIntentsAndExtras;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib30.utils.AppUtility;
import com.samsung.vsf.sharedlib30.utils.Base62;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MusicNativeDataHandler {
    
    /**
     * Log tag passed to the SVoiceLog calls; the plain Log calls use a literal of the same text
     * instead.
     */
    private final String TAG = "MusicNativeDataHandler";

    public static MusicAlbumInfo mMusicAlbumInfo = new MusicAlbumInfo();

    public static int volume;
    /**
     * The request being handled. Either dataActionExecutor overload sets it, and retrieveData and
     * launchApp read it afterwards, so those two depend on it having been assigned first. The
     * SVResponse overload sets it to null when a check fails.
     */
    private MusicData mMusicData;

    /**
     * Holds the last result built for a list action, the same object that is returned to the
     * caller.
     */
    private MusicData mDataRetrObj;

    /**
     * Static, so every construction overwrites the same context. getAlbumIdofCurrentSong and the
     * instance methods read it, while most static lookups use
     * N66_CommonHandler.getApplicationContext() instead.
     */
    public static Context mContext;

    /**
     * Shared by several static query helpers and the Mark Favorite branch. Each of them assigns
     * it, reads it and closes it in a finally block before returning. Some methods declare a local
     * cursor instead.
     */
    private static Cursor cursor;
    /**
     * Upper bound on the entries returned by the artist, album, playlist and title listings.
     */
    private static int MAX_COUNT = 5;

    /**
     * Only stores the context in the static mContext field.
     */
    public MusicNativeDataHandler(Context context) {
        
        mContext = context;
    }

    /**
     * Skips the first four characters of str and Base62-decodes the rest. If str has fewer than
     * four characters, substring throws StringIndexOutOfBoundsException.
     */
    private BigInteger getDecodedID(String str) {
        return Base62.decode(str.substring(4));
    }

    /**
     * Same decoding as getDecodedID, but returns the decimal string of the BigInteger so it can
     * serve as a selection argument or a URI segment.
     */
    public static String getDecodedIDString(String str) {
        return Base62.decode(str.substring(4)).toString();
    }

    /**
     * Synchronized on the instance because each call overwrites mMusicData, which retrieveData and
     * launchApp then read. Action names are matched ignoring case. Only the list action returns a
     * value; every other branch, including an unknown action, returns null.
     */
    public synchronized Object dataActionExecutor(Object data) {
        SVoiceLog.info(TAG, "dataActionExecutor : ");
        mMusicData = (MusicData) data;

        // retrieveData picks the lookup from the fields of mMusicData, and its result is also kept
        // in mDataRetrObj.
        if (mMusicData.getAction().equalsIgnoreCase("list")) {
            mDataRetrObj = retrieveData();
            return mDataRetrObj;
        } else if (mMusicData.getAction().equalsIgnoreCase("Mark Favorite")) {

            // Title of the track the active session is playing or paused on, or an empty string
            // when no session qualifies.
            String strTitle = getMusicDetail(0);

            Long songId;
            String[] cols = {
                    MediaStore.Audio.Media._ID
            };
            try {
                // Exact title match; when several rows share the title, only the first row's id is
                // used.
                cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cols,
                        "title = ? ", new String[] {
                            strTitle
                        }, null);
                if (cursor != null && cursor.moveToFirst()) {
                    final int IdColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
                    songId = cursor.getLong(IdColumnIndex);
                } else {
                    songId = null;
                }
            } catch (Exception e) {
                songId = null;
                Log.d("MusicNativeDataHandler", "Exception " + e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            Long playListId;
            String[] favoritesProjection = new String[] {
                MediaStore.Audio.Playlists._ID
            };
            try {
                // Looks up the playlist whose name exactly equals the literal below. If no such
                // playlist exists, playListId stays null and the later add is skipped.
                cursor = mContext.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                        favoritesProjection, "name=?", new String[] {
                            "Quick list"
                        }, "name");
                if (cursor != null && cursor.moveToFirst()) {
                    final int IdColumnIndex1 = cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists._ID);
                    playListId = cursor.getLong(IdColumnIndex1);
                } else {
                    playListId = null;
                }
            } catch (Exception e) {
                playListId = null;
                Log.d("MusicNativeDataHandler", "Exception " + e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // Marks the song row found above as a favorite. The update runs even when no song id
            // was found, and any exception is only logged.
            ContentValues values = new ContentValues();
            values.put("is_favorite", 1);
            try {
                mContext.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, "_id = " + songId,
                        null);
            } catch (Exception e) {
                Log.d("MusicNativeDataHandler", "Exception " + e.toString());
            }
            try {
                if (playListId != null) {
                    // addSongToPlaylist repeats the title lookup itself rather than reusing
                    // songId.
                    addSongToPlaylist(mContext, playListId);
                }
            } catch (RemoteException excep) {
                Log.d("MusicNativeDataHandler", "RemoteException " + excep.toString());
            }
        } else if (mMusicData.getAction().equalsIgnoreCase("Add Song To Playlist") || 
                mMusicData.getAction().equalsIgnoreCase("Add Song - Playlist")) {

            // The decoded BigInteger goes through its decimal string into a long. A value beyond
            // the long range makes parseLong throw NumberFormatException, which this branch does
            // not catch.
            Long playListId = Long.parseLong(getDecodedID(mMusicData.getPlaylistID()).toString());
            try {
                addSongToPlaylist(mContext, playListId);
            } catch (RemoteException excep) {
                Log.d("MusicNativeDataHandler", "RemoteException " + excep.toString());
            }
        } else if (mMusicData.getAction().equalsIgnoreCase("Add Album To Playlist")) {

            Long playListId = Long.parseLong(getDecodedID(mMusicData.getPlaylistID()).toString());
            MusicData.MusicDetails mDetail;
            // getAlbumIdofCurrentSong returns 0 when nothing is playing or no row matches.
            // byAlbumId then runs only the exact match for album id 0 and never the LIKE fallback.
            List<MusicData.MusicDetails> songList = byAlbumId(getAlbumIdofCurrentSong());

            // Collects only the song ids, in the order the media store returned them; this order
            // becomes their play order in the playlist.
            long[] Ids = new long[songList.size()];
            for (int i = 0; i < songList.size(); i++) {
                mDetail = songList.get(i);
                Ids[i] = mDetail.getSongId();
            }
            try {
                addAlbumToPlaylist(mContext, Ids, playListId);
            } catch (RemoteException excep) {
                Log.d("MusicNativeDataHandler", "RemoteException " + excep.toString());
            }
        } else if (mMusicData.getAction().equalsIgnoreCase("Launch") || mMusicData.getAction().equalsIgnoreCase("Play Song") || 
                mMusicData.getAction().equalsIgnoreCase("Play Song Catch - Only One Song") || mMusicData.getAction().equalsIgnoreCase("Next Song") || 
                mMusicData.getAction().equalsIgnoreCase("Next Song - Only One Song") || mMusicData.getAction().equalsIgnoreCase("Previous Song")) {
            // launchApp reads the action from mMusicData again to choose between a broadcast and
            // an activity start.
            launchApp();
        }

        return null;
    }

    /**
     * Returns the album id of the current track. It returns 0 when no title is available, no row
     * matches, or the query throws. It never returns null, since every assignment is a long value.
     */
    public static Long getAlbumIdofCurrentSong() {
        Long Albumid = 0L;

        String strTitle = getMusicDetail(0);
        String strAlbum = getMusicDetail(1);
        String selection;
        String[] cols;
        String[] selectionArgs;
        if (null == strTitle || strTitle.equals("")) {
            return Albumid;
        } else {
            cols = new String[] {
                MediaStore.Audio.Media.ALBUM_ID
            };
            // When the session also reports an album, the match is narrowed to title and album,
            // which separates tracks with the same title on different albums.
            if (null != strAlbum && !strAlbum.equals("")) {
                selection = "title = ?  AND album = ?";
                selectionArgs = new String[] {
                        strTitle, strAlbum
                };
            } else {
                selection = "title = ? ";
                selectionArgs = new String[] {
                    strTitle
                };
            }
        }

        try {
            cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cols, selection,
                    selectionArgs, null);
            // Only the first matching row is read.
            if (cursor != null && cursor.moveToFirst()) {
                final int albumIdCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);
                Albumid = cursor.getLong(albumIdCol);
            }
        } catch (Exception e) {
            Albumid = 0L;
            Log.d("MusicNativeDataHandler", "Exception " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return Albumid;
    }

    /**
     * 
     * Utility that add a list of songs of a particular album.
     * 
     * @param ctx
     * @param idList
     * @param playlistId
     * @return int
     */
    private int addAlbumToPlaylist(Context ctx, long[] idList, long playlistId) throws RemoteException {
        // Returns the number of rows bulkInsert reported.
        return addAlbumToPlaylistInternal(ctx, idList, playlistId);
    }

    /**
     * 
     * Utility that add a particular song to play list.
     * 
     * @param ctx
     * @param playlistId
     * @return int
     */
    private int addSongToPlaylist(Context ctx, long playlistId) throws RemoteException {
        return addSongToPlaylistInternal(ctx, playlistId);

    }

    /**
     * 
     * Utility that add a list of songs of a particular album.
     * 
     * @param c
     * @param idList
     * @param playlistId
     * @return int
     */
    private int addAlbumToPlaylistInternal(Context c, long[] idList, long playlistId) throws RemoteException {
        final int len = idList.length;

        Context context = N66_CommonHandler.getApplicationContext();
        ContentResolver resolver = context.getContentResolver();
        // Counts the current playlist members. The count(*) query yields one row, and that count
        // becomes the play order of the first added song, so new songs follow the existing ones.
        String[] cols = new String[] {
            "count(*)"
        };
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        // A null cursor leaves base at 0, so play orders then start from 0.
        Cursor cur = resolver.query(uri, cols, null, null, null);
        int base = 0;
        if (cur != null) {
            cur.moveToFirst();
            base = cur.getInt(0);
            cur.close();
        }
        int numinserted = 0;
        // Inserts in chunks of 1000. For 2500 ids the passes use offsets 0, 1000 and 2000, and the
        // last pass has 500 rows. With base 3, the id at offset 1000 gets play order 1003.
        for (int i = 0; i < len; i += 1000) {
            // makeInsertItems fills the shared sContentValuesCache, which bulkInsert must read
            // right afterwards, before the next pass refills it.
            makeInsertItems(idList, i, 1000, base);
            numinserted += resolver.bulkInsert(uri, sContentValuesCache);
        }

        return numinserted;
    }

    /**
     * 
     * Utility that add a particular song to play list.
     * 
     * @param c
     * @param playlistId
     * @return int
     */
    private int addSongToPlaylistInternal(Context c, long playlistId) throws RemoteException {

        // Uses the application context for the playlist insert, while the title lookup below goes
        // through mContext.
        Context context = N66_CommonHandler.getApplicationContext();
        ContentResolver resolver = context.getContentResolver();

        String strTitle = getMusicDetail(0);
        Long songId = null;
        String[] cols = {
            MediaStore.Audio.Media._ID
        };
        Cursor cursor = null;
        try {
            // Exact match on the current session title; with duplicate titles the first row wins.
            // Exceptions are logged and leave songId null.
            cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cols, "title = ? ",
                    new String[] {
                        strTitle
                    }, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int idCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
                songId = cursor.getLong(idCol);
            }
        } catch (Exception e) {
            Log.d("MusicNativeDataHandler", "Exception " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        String[] cols1 = new String[] {
            "count(*)"
        };
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);

        // The current member count gives the play order for the new entry; with 7 members, the
        // song is stored at play order 7.
        Cursor cur = resolver.query(uri, cols1, null, null, null);
        int base1 = 0;
        if (cur != null) {
            cur.moveToFirst();
            base1 = cur.getInt(0);
            cur.close();
        }

        int numinserted1 = 0;
        // When the title lookup found no song, nothing is inserted.
        long[] list = new long[1];

        if (null != songId) {
            list[0] = songId;
        } else {
            return numinserted1;
        }

        // The length of 1000 is cut down to the single id, so the cache is resized to one entry
        // holding play order base1.
        makeInsertItems(list, 0, 1000, base1);
        numinserted1 += resolver.bulkInsert(uri, sContentValuesCache);

        return numinserted1;
    }

    /**
     * Reused between passes: makeInsertItems writes it and bulkInsert reads it, so the two calls
     * must stay paired.
     */
    private ContentValues[] sContentValuesCache = null;

    /*
     * Generate the ContentValues that will be used to insert the tracks into
     * the database.
     */
    private void makeInsertItems(long[] ids, int offset, int len, int base) {
        // adjust 'len' if would extend beyond the end of the list
        if (offset + len > ids.length) {
            // For ids of length 2500 and offset 2000, len 1000 becomes 500.
            len = ids.length - offset;
        }
        // allocate the ContentValues array, or reallocate if it is the wrong
        // size
        if (sContentValuesCache == null || sContentValuesCache.length != len) {
            sContentValuesCache = new ContentValues[len];
        }
        // fill in the ContentValues array with the right values for this pass
        for (int i = 0; i < len; i++) {
            // Existing ContentValues are kept when the size matches. put overwrites both keys, so
            // no values from an earlier pass remain.
            if (sContentValuesCache[i] == null) {
                sContentValuesCache[i] = new ContentValues();
            }

            // Play order continues from the existing member count: base 5, offset 0 and i 2 give
            // play order 7.
            sContentValuesCache[i].put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, base + offset + i);
            sContentValuesCache[i].put(MediaStore.Audio.Playlists.Members.AUDIO_ID, ids[offset + i]);
        }
    }

    /**
     * Scans the active media sessions for the first one that belongs to a recognised player
     * package, handles transport controls and is playing or paused. It returns a detail of that
     * session: 0 title, 1 album, 2 artist, 3 genre. Any other detailType matches no case, so the
     * scan goes on and ends with an empty string, as it does when no session qualifies. A metadata
     * key that is absent yields null.
     */
    public static String getMusicDetail(int detailType) {

        Context context = N66_CommonHandler.getApplicationContext();

        MediaSessionManager mediaSessionManager = (MediaSessionManager) context
                .getSystemService(Context.MEDIA_SESSION_SERVICE);
        List<MediaController> mediaControllers = mediaSessionManager.getActiveSessions(null);

        int playbackState = -1;

        SVoiceLog.info("Milk", "findMusicPlayer States");
        if (mediaControllers != null) {
            for (int i = 0; i < mediaControllers.size(); ++i) {
                MediaController mediaController = mediaControllers.get(i);
                final long flags = mediaController.getFlags();
                SVoiceLog.info("Milk", mediaController.getPackageName());
                // The first branch is taken only when AppUtility reports the matching active
                // player setting, the session comes from that player's package, and the session
                // handles transport controls.
                if (AppUtility.activeMusicPlayer().equalsIgnoreCase("Google") 
                        && mediaController.getPackageName().equalsIgnoreCase("com.google.android.music")
                        && (flags & MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS) != 0) {
                    try {
                        // A session without a playback state throws NullPointerException here; it
                        // is caught and logged.
                        playbackState = mediaController.getPlaybackState().getState();
                    } catch (NullPointerException e) {
                        Log.d("MUSICSTATE", "Null exception found : " + e.getMessage());
                    }
                    if (playbackState == PlaybackState.STATE_PLAYING || playbackState == PlaybackState.STATE_PAUSED) {
                        if (mediaController.getMetadata() != null) {
                            switch (detailType) {
                            case 0:
                                return mediaController.getMetadata()
                                        .getString(MediaMetadata.METADATA_KEY_TITLE);
                            case 1:
                                return mediaController.getMetadata()
                                        .getString(MediaMetadata.METADATA_KEY_ALBUM);
                            case 2:
                                return mediaController.getMetadata().getString(
                                        MediaMetadata.METADATA_KEY_ARTIST);
                            case 3:
                                // The genre is not read from the session metadata. It is looked up
                                // in the media store by title through getGenreFromSongTitle, and a
                                // RemoteException yields an empty string.
                                String songTitle = mediaController.getMetadata().getString(
                                        MediaMetadata.METADATA_KEY_TITLE);
                                
                                String genre;
                                try {
                                    genre = getGenreFromSongTitle(songTitle);
                                } catch (RemoteException excep) {
                                    genre = "";
                                    Log.d("MusicNativeDataHandler","RemoteException " + excep.toString());
                                }
                                return genre;
                            }
                        } 
                    } 
                } else if (mediaController.getPackageName().equalsIgnoreCase("com.sec.android.app.music")
                        && (flags & MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS) != 0) {
                    PlaybackState state = mediaController.getPlaybackState();
                    playbackState = (state != null) ? state.getState() : -1;
                    if (playbackState == PlaybackState.STATE_PLAYING
                            || playbackState == PlaybackState.STATE_PAUSED) {
                        if (mediaController.getMetadata() != null) {
                            switch (detailType) {
                            case 0:
                                return mediaController.getMetadata().getString(
                                        MediaMetadata.METADATA_KEY_TITLE);
                            case 1:
                                return mediaController.getMetadata().getString(
                                        MediaMetadata.METADATA_KEY_ALBUM);
                            case 2:
                                return mediaController.getMetadata().getString(
                                        MediaMetadata.METADATA_KEY_ARTIST);
                            case 3:
                                String songTitle = mediaController.getMetadata().getString(
                                        MediaMetadata.METADATA_KEY_TITLE);
                                String genre;
                                try {
                                    genre = getGenreFromSongTitle(songTitle);
                                } catch (RemoteException excep) {
                                    genre = "";
                                    Log.d("MusicNativeDataHandler","RemoteException " + excep.toString());
                                }
                                return genre;
                            }
                        } 
                    } 
                }
            }
        }
        return "";
    }

    /**
     * Looks up the genre by exact title in the media store with all columns, reading the
     * genre_name column of the first matching row. A null title or no match returns an empty
     * string, and an SQLiteException is logged and also leaves the empty string.
     */
    public static String getGenreFromSongTitle(String songTitle) throws RemoteException {
        if (null == songTitle) {
            return "";
        }
        Context context = N66_CommonHandler.getApplicationContext();
        Cursor cursor = null;
        String ret = "";
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                    "title = ? ", new String[] {
                        songTitle
                    }, null);

            if (cursor != null && cursor.moveToFirst()) {
                final int genreCol = cursor.getColumnIndexOrThrow("genre_name");
                ret = cursor.getString(genreCol);
            }

        } catch (SQLiteException e) {
            Log.d("MusicNativeDataHandler","SQLiteException " + e.toString());
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }

        return ret;
    }

    /**
     * Resolves an encoded id to the display name of a song, album, artist, playlist or genre. It
     * returns null when the decoded id is blank, the type is unhandled, or no row is found. The
     * check methods below treat null as the item being absent.
     */
    public static String getNamefromPlmId(String decodedPlmId, MusicIntentsAndExtras.MusicQueryType mType)
            throws RemoteException {
        String ret = null;
        // Drops the first four characters and Base62-decodes the rest into a decimal string.
        String encodedPlmId = getDecodedIDString(decodedPlmId);
        if (encodedPlmId.trim().isEmpty()) {
            return ret;
        }

        switch (mType) {
        case SONG:
            ret = getNamefromPlmIdCommon(encodedPlmId, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
            break;
        case ALBUM:
            ret = getNamefromPlmIdCommon(encodedPlmId, MediaStore.Audio.Albums.ALBUM,
                    MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI);
            break;
        case ARTIST:
            ret = getNamefromPlmIdCommon(encodedPlmId, MediaStore.Audio.Artists.ARTIST,
                    MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI);
            break;
        case PLAYLIST:
            // When the player setting matches, the id is appended to that player's playlist
            // content URI. getNamefromPlmIdCommon then reads the first row without a filter.
            if(AppUtility.activeMusicPlayer().equalsIgnoreCase("Google")){
                ret = getNamefromPlmIdCommon(encodedPlmId, "playlist_name",
                        Uri.parse("content://com.google.android.music.MusicContent/playlists/"+encodedPlmId));
            } else {
                ret = getNamefromPlmIdCommon(encodedPlmId, MediaStore.Audio.Playlists.NAME,
                    MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI);
            }
            break;
        case GENRE:
            ret = getNamefromPlmIdCommon(encodedPlmId, MediaStore.Audio.Genres.NAME,
                    MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI);
            break;
        default:
            break;
        }

        return ret;
    }

    /**
     * playList names the column to read, not a playlist. A media store table is searched for the
     * id. For the Google playlist URI, the only one in this class that carries the id, no
     * projection or selection is sent, so the result is the first row the URI yields.
     */
    public static String getNamefromPlmIdCommon(String encodedPlmId, String playList, Uri playListUri) {
        String ret = null;
        Cursor cursor = null;
        String[] args;
        String[] cols;
        String where;
        try { 
            // The authority decides how the id is applied: media store tables take it as the _id
            // selection argument.
            if(MediaStore.AUTHORITY.equals(playListUri.getAuthority())){
                args = new String[] {encodedPlmId};
                cols = new String[] {playList};
                where = "_id = ? ";
            } else {
                where = null;
                cols = null;
                args = null;
            }
            
            cursor = N66_CommonHandler.getApplicationContext().getContentResolver().query(playListUri, cols, where,args, null);
            if (cursor != null && cursor.moveToFirst()) {
                // A missing column throws IllegalArgumentException. It is caught below and leaves
                // ret null, which is the not-found result.
                final int titleIndex = cursor.getColumnIndexOrThrow(playList);
                ret = cursor.getString(titleIndex);
            }
        } catch (Exception e) {
            Log.d("MusicNativeDataHandler","Exception " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Chooses one lookup by the first non-null field, in the order title, artist, album, playlist.
     * It wraps that list in a new MusicData that copies action, title, artist, album, playlist and
     * command name, and returns null when all four are null. A blank field still counts as set and
     * goes to the blank-input case of its by* method.
     */
    public MusicData retrieveData() {
        SVoiceLog.info(TAG, "retrieveData : ");

        if (mMusicData.getTitle() != null) {
            List<MusicData.MusicDetails> songList = byTitle(mMusicData.getTitle());
            return new MusicData(null, mMusicData.getAction(), mMusicData.getTitle(), mMusicData
                    .getArtist(), null, mMusicData.getAlbum(), null, null, null, null, null, mMusicData.getPlaylist(),
                    null, songList, null, null, null, mMusicData.getCommandName());
        } else if (mMusicData.getArtist() != null) {
            List<MusicData.MusicDetails> songList = byArtist(mMusicData.getArtist());
            return new MusicData(null, mMusicData.getAction(), mMusicData.getTitle(), mMusicData
                    .getArtist(), null, mMusicData.getAlbum(), null, null, null, null, null, mMusicData.getPlaylist(),
                    null, songList, null, null, null, mMusicData.getCommandName());
        } else if (mMusicData.getAlbum() != null) {  
            List<MusicData.MusicDetails> songList = byAlbum(mMusicData.getAlbum());
            return new MusicData(null, mMusicData.getAction(), mMusicData.getTitle(), mMusicData
                    .getArtist(), null, mMusicData.getAlbum(), null, null, null, null, null, mMusicData.getPlaylist(),
                    null, songList, null, null, null, mMusicData.getCommandName());

        } else if (mMusicData.getPlaylist() != null) {
            List<MusicData.MusicDetails> songList = byPlaylist(mMusicData.getPlaylist());

            return new MusicData(null, mMusicData.getAction(), mMusicData.getTitle(), mMusicData
                    .getArtist(), null, mMusicData.getAlbum(), null, null, null, null, null, mMusicData.getPlaylist(),
                    null, songList, null, null, null, mMusicData.getCommandName());

        } else {
            return null;
        }
    }

    /**
     * Acts on mMusicData. Next and previous actions are first sent as broadcasts. Then the player
     * is brought up as an explicit activity for the launch action, or through the generic music
     * player action in every other case, including a null mMusicData.
     */
    public void launchApp() {

        if (mMusicData != null) {

            if (mMusicData.getAction().equalsIgnoreCase("Play Song") 
                    || mMusicData.getAction().equalsIgnoreCase("Play Song Catch - Only One Song")
                    || mMusicData.getAction().equalsIgnoreCase("Next Song") 
                    || mMusicData.getAction().equalsIgnoreCase("Next Song - Only One Song")
                    || mMusicData.getAction().equalsIgnoreCase("Previous Song")) {
                // Logs the first song id; a non-null but empty song list makes get(0) throw
                // IndexOutOfBoundsException.
                if (mMusicData.getSongList() != null) {
                    SVoiceLog.info(TAG, "GuiControllerID: "
                            + mMusicData.getSongList().get(0).getSongId());
                    long[] mylist = new long[mMusicData.getSongList().size()];
                    for (int count = 0; count < mMusicData.getSongList().size(); count++) {
                        mylist[count] = mMusicData.getSongList().get(count).getSongId();
                    }
                }
                
                if (mMusicData.getAction().equalsIgnoreCase("Next Song")) {
                    // The broadcast does not end the method: the generic player activity start
                    // below still follows for next and previous.
                    Intent intent = new Intent("com.sec.android.app.music.musicservicecommand.playnext");
                    mContext.sendBroadcast(intent);
                } else if (mMusicData.getAction().equalsIgnoreCase("Previous Song")) {
                    Intent intent = new Intent("com.sec.android.app.music.musicservicecommand.playprevious");
                    mContext.sendBroadcast(intent);
                }
            }
        }

        if (mMusicData != null && mMusicData.getAction().equalsIgnoreCase("launch")) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.sec.android.app.music", "com.sec.android.app.music.MusicActionTabActivity");
            // Checks that the explicit activity resolves before starting it, so a device without
            // that player only logs a message instead of throwing ActivityNotFoundException.
            List<ResolveInfo> availableActivities = mContext.getPackageManager().queryIntentActivities(intent, 0);
            if (availableActivities.size() > 0) {
                mContext.startActivity(intent);
            } else {
                SVoiceLog.info(TAG, "Activity not found");
            }
        } else {
            try {
                Intent intent = new Intent("android.intent.action.MUSIC_PLAYER");
                // NEW_TASK lets the start work from a non-activity context. CLEAR_TASK clears any
                // existing task of the target, and EXCLUDE_FROM_RECENTS keeps the task out of the
                // recents list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException excep) {
                Log.d("MusicNativeDataHandler", "ActivityNotFoundException " + excep.toString());
            }
        }
    }

    /**
     * aArtistname must not be null, since trim is called on it. A blank name lists up to MAX_COUNT
     * artists instead of songs; otherwise songs are matched exactly and then by substring.
     */
    public static List<MusicData.MusicDetails> byArtist(String aArtistname) {
        List<MusicData.MusicDetails> musicList = null;
        if (aArtistname.trim().isEmpty()) {
            musicList = getArtistList();
        } else {
            musicList = getDataFromSongsList(MediaStore.Audio.Media.ARTIST, aArtistname);
        }

        return musicList;
    }

    /**
     * aAlbumname must not be null. A blank name lists up to MAX_COUNT albums; otherwise songs are
     * matched on the album column exactly and then by substring.
     */
    public static List<MusicData.MusicDetails> byAlbum(String aAlbumname) {
        List<MusicData.MusicDetails> musicList = null;
        if (aAlbumname.trim().isEmpty()) {
            musicList = getAlbumList();
        } else {
            musicList = getDataFromSongsList(MediaStore.Audio.Media.ALBUM, aAlbumname);
        }

        return musicList;
    }

    /**
     * A null id lists albums. Any other id, including 0, goes to the Long overload of
     * getDataFromSongsList.
     */
    public static List<MusicData.MusicDetails> byAlbumId(Long aAlbumId) {
        List<MusicData.MusicDetails> musicList = null;
        if (aAlbumId == null) {
            musicList = getAlbumList();
        } else {
            musicList = getDataFromSongsList(MediaStore.Audio.Media.ALBUM_ID, aAlbumId);
        }

        return musicList;
    }

    /**
     * A blank title gives null rather than an empty list; otherwise the result is at most
     * MAX_COUNT songs whose title contains the text.
     */
    public static List<MusicData.MusicDetails> byTitle(String aTitlename) {
        List<MusicData.MusicDetails> musicList = null;
        if (aTitlename.trim().isEmpty()) {
            musicList = null;
        } else {
            musicList = searchSongFromTitle(aTitlename);
        }

        return musicList;
    }

    /**
     * A blank name lists up to MAX_COUNT playlists; otherwise the result is the songs of the first
     * playlist whose name contains the text.
     */
    public static List<MusicData.MusicDetails> byPlaylist(String aPlaylistName) {
        List<MusicData.MusicDetails> musicList = null;
        if (aPlaylistName.trim().isEmpty()) {
            musicList = getPlaylistList();
        } else {
            musicList = searchSongForPlaylist(aPlaylistName);
        }

        return musicList;
    }

    /**
     * Tries an exact match first and falls back to a substring LIKE match only when nothing is
     * found. For example, an exact miss on Rock retries with %Rock%, which also matches Rock Band.
     */
    private static List<MusicData.MusicDetails> getDataFromSongsList(String aQueryString, String aQueryvalue) {
        List<MusicData.MusicDetails> musicList = getDataFromSongsList(aQueryString, aQueryvalue, true);
        if (musicList.size() > 0) {
            return musicList;
        } else {
            return getDataFromSongsList(aQueryString, aQueryvalue, false);
        }
    }

    /**
     * Same exact-then-LIKE order, except that a value of 0 never triggers the fallback. For id 12,
     * a miss retries with %12%, which also matches 112 or 120.
     */
    private static List<MusicData.MusicDetails> getDataFromSongsList(String aQueryString, Long aQueryvalue) {
        List<MusicData.MusicDetails> musicList = getDataFromSongsList(aQueryString, aQueryvalue, true);
        if (musicList.size() > 0 || aQueryvalue.longValue() == 0L) {
            return musicList;
        } else {
            return getDataFromSongsList(aQueryString, aQueryvalue, false);
        }
    }

    /**
     * When aWhere is true the column is compared with = and the value is bound as an argument;
     * when false the value is wrapped in % for a substring LIKE. Each row becomes a MusicDetails
     * with song id, title, artist and an album art URI. Any exception is logged and the rows
     * collected so far are returned; the result is never null.
     */
    private static List<MusicData.MusicDetails> getDataFromSongsList(String aQueryString, String aQueryvalue,
            boolean aWhere) {
        MusicData.MusicDetails songObj;
        List<MusicData.MusicDetails> playlistobj = new ArrayList<>();
        String[] cols = new String[] {
                MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE
        };

        String strDefaultTitle = "";
        String strDefaultArtist = "";
        String strDefaultAlbum = "";
        long songid = 0;

        try {
            if (aWhere) {
                cursor = N66_CommonHandler.getApplicationContext().getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cols, aQueryString + " = ? ",
                        new String[] {
                            String.valueOf(aQueryvalue)
                        }, null);
            } else {
                cursor = N66_CommonHandler.getApplicationContext().getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cols, aQueryString + " LIKE ? ",
                        new String[] {
                            "%" + aQueryvalue + "%"
                        }, null);
            }
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    final int idcol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
                    songid = cursor.getLong(idcol);

                    final int albumcol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);
                    strDefaultAlbum = cursor.getString(albumcol);

                    final int artistcol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                    strDefaultArtist = cursor.getString(artistcol);

                    final int titlecol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
                    strDefaultTitle = cursor.getString(titlecol);

                    // The album art URI is the albumart path with the album id appended; album id
                    // 42 gives .../albumart/42.
                    Uri artUri = Uri.parse("content://media/external/audio/albumart/" + strDefaultAlbum);

                    songObj = new MusicData.MusicDetails(songid, strDefaultTitle, strDefaultArtist, artUri);
                    playlistobj.add(songObj);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("MusicNativeDataHandler","Exception " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return playlistobj;
    }

    /**
     * Same as the String overload; String.valueOf turns the Long into the decimal text used by
     * both the = and the LIKE forms.
     */
    private static List<MusicData.MusicDetails> getDataFromSongsList(String aQueryString, Long aQueryvalue,
            boolean aWhere) {
        MusicData.MusicDetails songObj;
        List<MusicData.MusicDetails> playlistobj = new ArrayList<>();
        String[] cols = new String[] {
                MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE
        };

        String strDefaultTitle = "";
        String strDefaultArtist = "";
        String strDefaultAlbum = "";
        long songid = 0;

        try {
            if (aWhere) {
                cursor = N66_CommonHandler.getApplicationContext().getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cols, aQueryString + " = ? ",
                        new String[] {
                            String.valueOf(aQueryvalue)
                        }, null);
            } else {
                cursor = N66_CommonHandler.getApplicationContext().getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cols, aQueryString + " LIKE ? ",
                        new String[] {
                            "%" + aQueryvalue + "%"
                        }, null);
            }
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    final int idcol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
                    songid = cursor.getLong(idcol);

                    final int albumcol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);
                    strDefaultAlbum = cursor.getString(albumcol);

                    final int artistcol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                    strDefaultArtist = cursor.getString(artistcol);

                    final int titlecol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
                    strDefaultTitle = cursor.getString(titlecol);

                    Uri artUri = Uri.parse("content://media/external/audio/albumart/" + strDefaultAlbum);

                    songObj = new MusicData.MusicDetails(songid, strDefaultTitle, strDefaultArtist, artUri);
                    playlistobj.add(songObj);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("MusicNativeDataHandler","Exception " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return playlistobj;
    }

    /**
     * Returns at most MAX_COUNT artists. Each is a MusicDetails with the artist id, the artist
     * name in the title slot, an empty artist and Uri.EMPTY. It returns null when the table is
     * empty or the query fails before the list is created.
     */
    private static List<MusicData.MusicDetails> getArtistList() {
        String[] cols = null;
        MusicData.MusicDetails songObj;
        List<MusicData.MusicDetails> playlistobj = null;

        cols = new String[] {
                MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST
        };

        String strDefaultArtist = "";
        long artistId = 0;
        Uri artUri = Uri.EMPTY;
        try {
            cursor = N66_CommonHandler.getApplicationContext().getContentResolver().query(
                    MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, cols, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int count = 0;
                playlistobj = new ArrayList<>();
                do {
                    if (count < MAX_COUNT) {
                        final int idCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID);
                        artistId = cursor.getLong(idCol);

                        final int artistCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST);
                        strDefaultArtist = cursor.getString(artistCol);

                        songObj = new MusicData.MusicDetails(artistId, strDefaultArtist, "", artUri);
                        playlistobj.add(songObj);
                    }
                    // The loop stops once count reaches MAX_COUNT: after the fifth row count is 5,
                    // so no sixth row is read.
                    count++;
                } while (cursor.moveToNext() && count < MAX_COUNT);
            }
        } catch (Exception e) {
            Log.d("MusicNativeDataHandler","Exception " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return playlistobj;
    }

    /**
     * Returns up to MAX_COUNT albums with id, album name and album artist. The list is created as
     * soon as the cursor is non-null. With an empty table the first read throws, the exception is
     * logged, and the empty list is returned.
     */
    private static List<MusicData.MusicDetails> getAlbumList() {
        String[] cols = null;
        MusicData.MusicDetails albumObj;
        List<MusicData.MusicDetails> playlistobj = null;

        cols = new String[] {
                MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ARTIST
        };

        String strAlbum = "";
        String strAlbumArtist = "";
        long albumId = 0;

        try {
            cursor = N66_CommonHandler.getApplicationContext().getContentResolver().query(
                    MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, cols, null, null, null);
            if (cursor != null) {
                int count = 0;
                playlistobj = new ArrayList<>();
                cursor.moveToFirst();
                do {
                    if (count < MAX_COUNT) {
                        final int idCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID);
                        albumId = cursor.getLong(idCol);

                        final int albumCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM);
                        strAlbum = cursor.getString(albumCol);

                        final int artistCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST);
                        strAlbumArtist = cursor.getString(artistCol);

                        // Here the art URI is built from the album's own id instead of a song's
                        // album column.
                        Uri albumArtUri = Uri.parse("content://media/external/audio/albumart/" + albumId);

                        albumObj = new MusicData.MusicDetails(albumId, strAlbum, strAlbumArtist, albumArtUri);
                        playlistobj.add(albumObj);
                    }
                    count++;
                } while (cursor.moveToNext() && count < MAX_COUNT);
            }
        } catch (Exception e) {
            Log.d("MusicNativeDataHandler","Exception " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return playlistobj;
    }

    /**
     * Returns up to MAX_COUNT playlists, each with playlist id, name in the title slot, an empty
     * artist and Uri.EMPTY. It returns null when there are no playlists.
     */
    private static List<MusicData.MusicDetails> getPlaylistList() {
        String[] cols = null;
        MusicData.MusicDetails songObj;
        List<MusicData.MusicDetails> playlistobj = null;

        cols = new String[] {
                Media._ID, MediaStore.Audio.Playlists.NAME
        };

        String strName = "";
        long songId = 0;
        Uri artUri = Uri.EMPTY;
        try {
            cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                    .query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, cols, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int count = 0;
                playlistobj = new ArrayList<>();
                do {
                    if (count < MAX_COUNT) {
                        final int idCol = cursor.getColumnIndexOrThrow(Media._ID);
                        songId = cursor.getLong(idCol);

                        final int nameCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.NAME);
                        strName = cursor.getString(nameCol);

                        songObj = new MusicData.MusicDetails(songId, strName, "", artUri);
                        playlistobj.add(songObj);
                    }
                    count++;
                } while (cursor.moveToNext() && count < MAX_COUNT);
            }
        } catch (Exception e) {
            Log.d("MusicNativeDataHandler","Exception " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return playlistobj;

    }

    /**
     * Substring match on the title. The sort argument carries a LIMIT 5 clause after the ordering,
     * and the count check also caps the list at MAX_COUNT. The result is never null.
     */
    private static List<MusicData.MusicDetails> searchSongFromTitle(String aQueryString) {
        String noteselection = "title like ?";
        String[] selectionArgs = new String[] {
            "%" + aQueryString + "%"
        };

        List<MusicData.MusicDetails> playlistobj = new ArrayList<>();
        MusicData.MusicDetails songObj;
        long songId = 0;
        String strDefaultAlbum = "";
        String strDefaultArtist = "";
        String strDefaultTitle = "";

        String[] cols1 = new String[] {
                Media._ID, MediaStore.Audio.Media.ALBUM_ID, Media.ARTIST, Media.TITLE
        };

        Cursor cursor = null;
        try {
            cursor = N66_CommonHandler.getApplicationContext().getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cols1, noteselection, selectionArgs,
                    Media._ID + " COLLATE LOCALIZED ASC LIMIT 5");
            if (cursor != null && cursor.moveToFirst()) {
                int count = 0;
                do {
                    if (count < MAX_COUNT) {
                        final int idCol = cursor.getColumnIndexOrThrow(Media._ID);
                        songId = cursor.getLong(idCol);

                        final int albumId = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);
                        // ALBUM_ID is read as a string only to build the art URI.
                        strDefaultAlbum = cursor.getString(albumId);

                        final int artistCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                        strDefaultArtist = cursor.getString(artistCol);

                        final int titleCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
                        strDefaultTitle = cursor.getString(titleCol);

                        Uri artUri1 = Uri.parse("content://media/external/audio/albumart/" + strDefaultAlbum);

                        songObj = new MusicData.MusicDetails(songId, strDefaultTitle, strDefaultArtist, artUri1);
                        playlistobj.add(songObj);
                    }
                    count++;
                } while (cursor.moveToNext() && count < MAX_COUNT);
            }
        } catch (Exception e) {
            Log.d("MusicNativeDataHandler","Exception " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return playlistobj;
    }

    /**
     * Finds the first playlist whose name contains the text, then lists its members whose is_music
     * is non-zero. It returns null when no playlist matches, and an empty list when the playlist
     * has no music members.
     */
    private static List<MusicData.MusicDetails> searchSongForPlaylist(String aQueryString) {
        String noteselection = "name like ?";
        String[] selectionArgs = new String[] {
            "%" + aQueryString + "%"
        };

        List<MusicData.MusicDetails> playlistobj = null;
        MusicData.MusicDetails songObj;
        long songId = 0;
        String strDefaultArtist = "";
        String strDefaultTitle = "";
        String[] cols;

        Cursor cursor = null;
        try {
            cursor = N66_CommonHandler.getApplicationContext().getContentResolver().query(
                    MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, null, noteselection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int idCol = cursor.getColumnIndexOrThrow(Media._ID);
                long playListId = cursor.getLong(idCol);
                // The first cursor is closed before the variable is reused for the members query,
                // and the finally block then closes only the second one.
                cursor.close();

                // members of the first matching playlist
                cols = new String[] {
                        Media._ID, Media.ARTIST, Media.TITLE, MediaStore.Audio.Playlists.Members.AUDIO_ID,
                        MediaStore.Audio.Media.ALBUM_ID
                };
                // Members are read through the playlist's members URI on the external volume.
                cursor = N66_CommonHandler.getApplicationContext().getContentResolver().query(
                        MediaStore.Audio.Playlists.Members.getContentUri("external", playListId), cols, "is_music != 0 ",
                        null, null);
                playlistobj = new ArrayList<>();
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        final int idCol1 = cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.AUDIO_ID);
                        // The song id comes from the member row's AUDIO_ID, the id of the audio
                        // item, not from the member row's own _ID.
                        songId = cursor.getLong(idCol1);
                        final int artistCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                        strDefaultArtist = cursor.getString(artistCol);

                        final int titleCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
                        strDefaultTitle = cursor.getString(titleCol);

                        final int albumCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);
                        Uri artUri1 = Uri.parse("content://media/external/audio/albumart/" + cursor.getLong(albumCol));

                        songObj = new MusicData.MusicDetails(songId, strDefaultTitle, strDefaultArtist, artUri1);
                        playlistobj.add(songObj);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            Log.d("MusicNativeDataHandler","Exception " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return playlistobj;
    }

    private String stringDisplayTextPatternValue = null;
    private String stringSpokenTextPatternValue = null;

    /**
     * Validates the ids carried by a parsed response and reports the outcome in a map. The map
     * holds the display and spoken text patterns, the data object, and an override flag as the
     * string true or false. When a check fails, both texts become the stored not-found message and
     * the data object is null. When the check passes or there is no parsed data, both texts are
     * empty.
     */
    public HashMap<String, String> dataActionExecutor(SVResponse response) {
        SVoiceLog.debug("SVoiceProfiling", "Native App Interacted :: " + System.currentTimeMillis());
        // Reset on each call so an earlier override message does not carry into this result.
        stringDisplayTextPatternValue = "";
        stringSpokenTextPatternValue = "";

        mMusicData = (MusicData) response.getParsedData();

        // holds both strings and the parsed data object
        HashMap resultDataMap = new HashMap<>();
        SVoiceLog.debug(TAG, "PLM ::  checking for response overriding ");
        String overriden = "false";
        
        if (mMusicData != null) {

            // An item id list takes precedence over the single ids; only one of the two checks
            // runs.
            if (mMusicData != null && mMusicData.getMusicItemIDList() != null) {

                if (!checkForMusicItemList(mMusicData)) {
                    // data not found ..should override response with error
                    // message
                    SVoiceLog.debug(TAG, "PLM ::  response is  overriden");
                    overriden = "true";
                    stringDisplayTextPatternValue = mContext.getResources().getString(
                                    R.string.media_override_display_tts_text);
                    stringSpokenTextPatternValue = stringDisplayTextPatternValue;

                    mMusicData = null;
                } else {
                    SVoiceLog.debug(TAG, "PLM ::  response need not to override");
                }
            } else if (!checkForMusicItem(mMusicData)) {
                // data not found ..should override response with error message
                SVoiceLog.debug(TAG, "PLM ::  response is  overriden");
                overriden = "true";
                stringDisplayTextPatternValue = mContext.getResources().getString(R.string.media_override_display_tts_text);
                stringSpokenTextPatternValue = stringDisplayTextPatternValue;

                mMusicData = null;
            }
        }

        resultDataMap.put("tag_display_pattern_value", stringDisplayTextPatternValue);
        resultDataMap.put("tag_spoken_pattern_value", stringSpokenTextPatternValue);
        // mMusicData is stored as it stands after the checks, so an override puts null here.
        resultDataMap.put("data_object", mMusicData);
        resultDataMap.put("override_resp", overriden);

        return resultDataMap;

    }

    /**
     * Checks only the first non-empty id, in the order album, artist, song, playlist, genre. For
     * example, when both an album id and a song id are set, only the album id is resolved. A
     * MusicData with none of these ids passes, and a RemoteException counts as failure.
     */
    private boolean checkForMusicItem(MusicData groupMusicData) {
        try {
            if (groupMusicData.getAlbumID() != null && !groupMusicData.getAlbumID().isEmpty()) {
                return (getNamefromPlmId(groupMusicData.getAlbumID(), MusicIntentsAndExtras.MusicQueryType.ALBUM) != null);
            } else if (groupMusicData.getArtistID() != null && !groupMusicData.getArtistID().isEmpty()) {
                return (getNamefromPlmId(groupMusicData.getArtistID(), MusicIntentsAndExtras.MusicQueryType.ARTIST) != null);
            } else if (groupMusicData.getSongID() != null && !groupMusicData.getSongID().isEmpty()) {
                return (getNamefromPlmId(groupMusicData.getSongID(), MusicIntentsAndExtras.MusicQueryType.SONG) != null);
            } else if (groupMusicData.getPlaylistID() != null && !groupMusicData.getPlaylistID().isEmpty()) {
                return (getNamefromPlmId(groupMusicData.getPlaylistID(), MusicIntentsAndExtras.MusicQueryType.PLAYLIST) != null);
            } else if (groupMusicData.getGenreID() != null && !groupMusicData.getGenreID().isEmpty()) {
                return (getNamefromPlmId(groupMusicData.getGenreID(), MusicIntentsAndExtras.MusicQueryType.GENRE) != null);
            }
            return true;
        } catch (RemoteException excep) {
            Log.d("MusicNativeDataHandler","RemoteException " + excep.toString());
            return false;
        }
    }


    /**
     * Every id in the list must resolve to a name for its item type, and the first unresolved id
     * returns false. The type is matched case-sensitively, so an unknown type, a null list or an
     * empty list passes.
     */
    private boolean checkForMusicItemList(MusicData groupMusicItemData) {
        ArrayList<String> idlist = groupMusicItemData.getMusicItemIDList().getId();
        String myMusicItemType = groupMusicItemData.getMusicItemIDList().getMusicItemType();

        try {
            if (myMusicItemType.equals("album")) {
                if (idlist != null && !idlist.isEmpty()) {
                    for (String id : idlist) {
                        if (getNamefromPlmId(id, MusicIntentsAndExtras.MusicQueryType.ALBUM) == null) {
                            return false;
                        }
                    }
                }
            } else if (myMusicItemType.equals("artist")) {
                if (idlist != null && !idlist.isEmpty()) {
                    for (String id : idlist) {
                        if (getNamefromPlmId(id, MusicIntentsAndExtras.MusicQueryType.ARTIST) == null) {
                            return false;
                        }
                    }
                }
            } else if (myMusicItemType.equals("song")) {
                if (idlist != null && !idlist.isEmpty()) {
                    for (String id : idlist) {
                        if (getNamefromPlmId(id, MusicIntentsAndExtras.MusicQueryType.SONG) == null) {
                            return false;
                        }
                    }
                }
            } else if (myMusicItemType.equals("playlist")) {
                if (idlist != null && !idlist.isEmpty()) {
                    for (String id : idlist) {
                        if (getNamefromPlmId(id, MusicIntentsAndExtras.MusicQueryType.PLAYLIST) == null) {
                            return false;
                        }
                    }
                }
            } else if (myMusicItemType.equals("genre")) {
                if (idlist != null && !idlist.isEmpty()) {
                    for (String id : idlist) {
                        if (getNamefromPlmId(id, MusicIntentsAndExtras.MusicQueryType.GENRE) == null) {
                            return false;
                        }
                    }
                }
            } 

            return true;
        } catch (RemoteException excep) {
            Log.d("MusicNativeDataHandler","RemoteException " + excep.toString());
            return false;
        }

    }
}
