/*
 * Answers voice-command music requests against the device media store: it finds songs, albums,
 * artists, genres and playlists by name or encoded id, marks the playing song as a favorite, adds
 * it or its album to a playlist, and opens or steers the music player. The playing track is read
 * from active media sessions by getMusicDetail, and the favorite, playlist and album actions start
 * from its title. dataActionExecutor(Object) stores the request in mMusicData and dispatches on
 * its action text; retrieveData and launchApp then read that field, so it must be set before
 * either runs. Most static helpers share one static cursor field, and several read the static
 * mContext that the constructor sets.
 */
package com.samsung.vsf.database;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.samsung.n66parser.R;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.sharedlib.database.MusicData;
import com.samsung.vsf.sharedlib.database.MusicData.MusicDetails;
import com.samsung.vsf.sharedlib.database.MusicIntentsAndExtras.MusicQueryType;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib.utils.Base62;
import com.samsung.vsf.sharedlib.utils.DeviceInfo;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An instance keeps the request being handled in mMusicData. The static members can be called
 * without an instance, except those that read mContext, which is null until a constructor has run.
 */
public class MusicNativeDataHandler implements NativeDataHandler {

    /**
     * Not static, so the static methods write the same log tag out as a literal.
     */
    private final String TAG = "MusicNativeDataHandler";

    /**
     * Caps how many rows the default-list loops and the title searches collect. It is static but
     * not final, so every loop that reads it shares one value.
     */
    private static int MAX_COUNT = 5;
    /**
     * Each constructor call overwrites this field, so the last instance created supplies the
     * context. Static methods such as getAlbumIdofCurrentSong use it, so they need an instance to
     * exist first.
     */
    public static Context mContext = null;

    /**
     * The request being handled. Both dataActionExecutor overloads set it, and retrieveData and
     * launchApp read it. The SVResult overload sets it to null when a referenced id cannot be
     * resolved.
     */
    private MusicData mMusicData;
    /**
     * Holds the result of the last "list" action, which is also the value that call returns.
     */
    private MusicData mDataRetrObj;
    /**
     * Passed as the sortOrder argument, so the provider adds the row limit to the ORDER BY clause
     * and returns at most 5 rows, ordered by _id with localized collation.
     */
    public static final String DEFAULT_SORT_ORDER = "_id COLLATE LOCALIZED ASC LIMIT 5";
    /**
     * Shared by every method that does not declare its own local cursor. Each such method assigns
     * its query here and closes it in a finally block, so the field ends up holding the last
     * cursor used, already closed.
     */
    private static Cursor cursor = null;

    public static int volume = 0;
    /**
     * Filled by the getSongDetailsfromId overloads. Its fields change only when a row is found, so
     * a failed lookup leaves the previous song's values in place.
     */
    public static MusicAlbumInfo mMusicAlbumInfo = new MusicAlbumInfo();

    // Contents provider to assist adding songs to a playlist.
    private ContentValues[] sContentValuesCache = null;

    /**
     * Text returned under "tag_display_pattern_value" by the SVResult overload. It is reset to ""
     * on every call.
     */
    private String stringDisplayTextPatternValue = null;
    /**
     * Spoken counterpart of the display text. It is set to the same string whenever the response
     * is overridden.
     */
    private String stringSpokenTextPatternValue = null;

    /**
     * Besides building the instance, this publishes the context to the static helpers through
     * mContext.
     */
    public MusicNativeDataHandler(Context context) {
        mContext = context;
    }

    /**
     * True only for a non-null string that equals "<unknown>" once trimmed, ignoring case. Null,
     * or any other text, gives false.
     */
    private static boolean checkForUnknown(String checkString) {
        if (checkString != null
                && "<unknown>".equalsIgnoreCase(checkString.toLowerCase().trim())) {
            return true;
        } else {
            return false;
        }
    }

    // The encoded id carries a 4 character prefix before the Base62 part
    private BigInteger getDecodedID(String encodedString) {
        // Only the characters after the fourth are decoded. An input shorter than four characters
        // makes substring throw StringIndexOutOfBoundsException.
        return Base62.decode(encodedString.substring(4));
    }

    /**
     * Same decoding as getDecodedID, but the number comes back as decimal text, which callers turn
     * into a long with Long.parseLong.
     */
    public static String getDecodedIDString(String encodedString) {
        return Base62.decode(encodedString.substring(4)).toString();
    }

    @Override
    public Object dataActionExecutor(Object dataObject) {

        Object returnObject = null;
        SVoiceLog.info(TAG, "dataActionExecutor : ");
        mMusicData = (MusicData) dataObject;
        // getAction must not return null here, since equalsIgnoreCase is called on it in every
        // branch test.
        if (mMusicData.getAction().equalsIgnoreCase("list")) {
            mDataRetrObj = retrieveData();
            returnObject = mDataRetrObj;
        } else if (mMusicData.getAction().equalsIgnoreCase("Mark Favorite")) { // Added for marking a song as favorite
            // Both ids stay null unless their query finds a row. The later steps depend on that:
            // the update matches nothing, and the playlist insert is skipped.
            Long index = null;
            Long playlistQList = null;

            // Index 0 asks the active media session for the track title. The result is "" when no
            // supported player is paused or playing, and that empty title then matches no song by
            // exact title.
            String searchtitle = getMusicDetail(0);
            String[] projection = new String[] {
                MediaStore.Audio.Media._ID,
            };
            try {
                // Exact title match. When several songs share the title, the first row returned
                // supplies the id.
                cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "title = ? ",
                        new String[] {
                            searchtitle
                        }, null);
                if (cursor != null && cursor.moveToFirst()) {
                    index = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                } else {
                    index = null;
                }
            } catch (Exception ex) {
                Log.d(TAG, "Exception " + ex.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // The second lookup finds the favorites playlist by its fixed name, so the song can be
            // added to it as well as flagged.
            String[] playlistQListProjection = new String[] {
                MediaStore.Audio.Playlists._ID,
            };
            try {
                // Rows are sorted by name. The first playlist with exactly that name supplies the
                // id.
                cursor = mContext.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, playlistQListProjection, "name=?", new String[]
                {
                    "Quick list"
                },
                        "name");
                if (cursor != null && cursor.moveToFirst()) {
                    playlistQList = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists._ID));
                } else {
                    playlistQList = null;
                }
            } catch (Exception ex) {
                Log.d(TAG, "Exception " + ex.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            ContentValues values = new ContentValues();
            // Setting IS_FAVORITE to 1 flags the song in the media store. This is separate from
            // the playlist membership added below.
            values.put(MediaStore.Audio.Media.IS_FAVORITE, 1);
            try {
                // The where clause is built by string concatenation. When index is null it reads
                // "_id = null", which SQL never treats as true, so no row is updated. Failures are
                // only logged.
                mContext.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, MediaStore.Audio.Media._ID + " = " + index, null);
            } catch (Exception ex) {
                Log.d(TAG, "Exception " + ex.toString());

            }
            // Runs only when the playlist exists. addSongToPlaylist looks the current title up
            // again on its own, rather than reusing index.
            if (playlistQList != null) {
                addSongToPlaylist(mContext, (long) playlistQList);
            }

        } // End of Mark Favorite
        else if (mMusicData.getAction().equalsIgnoreCase("Add Song To Playlist")
                || mMusicData.getAction().equalsIgnoreCase("Add Song - Playlist")) {

            // The encoded playlist id is decoded to a BigInteger, turned into text and parsed
            // back. A decoded value outside the long range throws NumberFormatException.
            Long lplaylistid = Long.parseLong(getDecodedID(mMusicData.getPlaylistID()).toString());
            addSongToPlaylist(mContext, (long) lplaylistid);

        } else if (mMusicData.getAction().equalsIgnoreCase("Add Album To Playlist")) {
            Long lplaylistid = Long.parseLong(getDecodedID(mMusicData.getPlaylistID()).toString());
            // albumId is 0 when nothing plays. byAlbumId treats only null as "no album", so 0 is
            // not passed to it and no song is added.
            Long albumId = getAlbumIdofCurrentSong();
            List<MusicDetails> songList = (albumId == 0L) ? new ArrayList<MusicDetails>() : byAlbumId(albumId);

            // Copies the song ids into a primitive array for the batch insert. An empty list gives
            // an empty array, so addAlbumToPlaylistInternal inserts nothing and returns 0.
            long[] ids = new long[songList.size()];
            for (int i = 0; i < songList.size(); ++i) {
                ids[i] = songList.get(i).getSongId();
            }
            addAlbumToPlaylist(mContext, ids, (long) lplaylistid);

        } else if (mMusicData.getAction().equalsIgnoreCase("Launch")
                || mMusicData.getAction().equalsIgnoreCase("Play Song") || mMusicData.getAction().equalsIgnoreCase("Play Song Catch - Only One Song")
                || mMusicData.getAction().equalsIgnoreCase("Next Song") || mMusicData.getAction().equalsIgnoreCase("Next Song - Only One Song")
                || mMusicData.getAction().equalsIgnoreCase("Previous Song")) {
            // launchApp reads mMusicData again to decide between next, previous, a direct launch
            // and the generic player intent.
            launchApp();
        }
        return returnObject;
    }

    /**
     * Finds the album id of the playing song by matching its session title, and its album name
     * when the session provides one, against the media store. It returns 0 when nothing plays, no
     * row matches or the query throws.
     */
    public static Long getAlbumIdofCurrentSong() {
        String currentSongTitle = null;
        String currentSongAlbum = null;
        Long albumId = 0L;

        currentSongTitle = getMusicDetail(0);
        // Index 1 gives the album name from the session metadata. It may be null or "", and either
        // value drops the album condition.
        currentSongAlbum = getMusicDetail(1);

        if (currentSongTitle == null || currentSongTitle.equals("")) {
            return albumId;
        } else {
            String[] proj = new String[] {
                MediaStore.Audio.Media.ALBUM_ID
            };
            String selection = null;
            String[] selectionArgs = null;
            // Without an album name, only the title is matched, so the first song with that title
            // decides the album.
            if (currentSongAlbum == null || currentSongAlbum.equals("")) {
                selection = "title = ? ";
                selectionArgs = new String[] {
                    currentSongTitle
                };
            } else {
                // With both values, a song whose title matches but that belongs to another album
                // is excluded.
                selection = "title = ?  AND album = ?";
                selectionArgs = new String[] {
                        currentSongTitle, currentSongAlbum
                };
            }

            try {
                // Uses the static mContext, so an instance must have been constructed before this
                // static method is called. On an exception albumId keeps its value, which is 0.
                cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, proj, selection, selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                } else {
                    albumId = 0L;
                }
            } catch (Exception ex) {
                Log.d("MusicNativeDataHandler", "Exception " + ex.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return albumId;
        }

    }

    private int addAlbumToPlaylist(Context context, long[] ids, long playlistid) {
        return addAlbumToPlaylistInternal(context, ids, playlistid);
    }

    private int addSongToPlaylist(Context context, long playlistid) {
        return addSongToPlaylistInternal(context, playlistid);
    }

    /**
     * Appends the given songs after the playlist's current members. The member count becomes the
     * first play order. Inserts go in batches of 1000. Example: 3 existing members and 2500 ids
     * give three batches at offsets 0, 1000 and 2000 of sizes 1000, 1000 and 500, with play orders
     * 3 to 2502. The method returns the total number of rows the resolver reports as inserted.
     */
    private int addAlbumToPlaylistInternal(Context context, long[] ids, long playlistid) {
        int list = 0;
        final int numSongs = ids.length;
        int offset = 0;

        // The resolver comes from the shared application context, not from the context parameter.
        ContentResolver resolver = N66_CommonHandler.getApplicationContext().getContentResolver();

        final String[] cols = new String[] {
            "count(*)"
        };
        final Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistid);
        // A count(*) projection yields a single row holding the number of members. When the cursor
        // is null, the base stays 0 and numbering starts at the front.
        Cursor cur = resolver.query(uri, cols, null, null, null);
        if (cur != null) {
            cur.moveToFirst();
            list = cur.getInt(0);
            cur.close();
        }

        int numInserted = 0;
        // Each pass refills sContentValuesCache and inserts it at once. The cache is overwritten
        // by the next pass, so the insert must happen inside the loop.
        while (offset < numSongs) {
            makeInsertItems(ids, offset, 1000, list);
            numInserted += resolver.bulkInsert(uri, sContentValuesCache);
            offset += 1000;
        }

        return numInserted;
    }

    /**
     * Adds the playing song, found by its session title, to the end of the given playlist. It
     * returns 0 when no song has that title, and otherwise the row count from bulkInsert, which is
     * normally 1.
     */
    private int addSongToPlaylistInternal(Context context, long playlistid) {
        int list = 0;
        long[] ids = null;
        String title = getMusicDetail(0);
        ContentResolver resolver = N66_CommonHandler.getApplicationContext().getContentResolver();

        {
            String[] columns = new String[] {
                MediaStore.Audio.Media._ID
            };
            Cursor cursor = null;
            Long mediaId = null;
            try {
                // Exact title match with a local cursor. If several songs share the title, the
                // first row's id is used.
                cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, "title = ? ", new String[] {
                    title
                }, null);
                if (cursor != null && cursor.moveToFirst()) {
                    mediaId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                } else {
                    mediaId = null;
                }
            } catch (Exception e) {
                Log.d(TAG, "Exception " + e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // Also covers a failed query, because the exception leaves mediaId null.
            if (mediaId == null) {
                return 0;
            }
            ids = new long[1];
            ids[0] = mediaId;
        }

        final String[] cols = new String[] {
            "count(*)"
        };
        final Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistid);
        // Counts the current members so the new song gets the next play order. Example: 7 members
        // give the song play order 7.
        Cursor cur = resolver.query(uri, cols, null, null, null);
        if (cur != null) {
            cur.moveToFirst();
            list = cur.getInt(0);
            cur.close();
        }
        // The requested length of 1000 is clipped to the one id in the array.
        makeInsertItems(ids, 0, 1000, list);
        int rowsInserted = 0;

        rowsInserted += resolver.bulkInsert(uri, sContentValuesCache);

        return rowsInserted;
    }

    /**
     * Fills the shared sContentValuesCache with one row per id, taken from ids[offset] onward, and
     * clips len at the array end. The array is reallocated only when the length changes, so
     * equal-sized batches reuse the same objects. Example: 2500 ids, offset 2000 and len 1000 clip
     * to 500, so a new array of 500 is made.
     */
    private void makeInsertItems(long[] ids, int offset, int len, int base) {
        // adjust 'len' if would extend beyond the end of the source array
        if (offset + len > ids.length) {
            len = ids.length - offset;
        }
        // allocate the ContentValues array, or reallocate if it is the wrong size
        if (sContentValuesCache == null || sContentValuesCache.length != len) {
            // A size mismatch would send too few rows, or stale rows from an earlier batch, to
            // bulkInsert. Reallocating to the exact length prevents both.
            sContentValuesCache = new ContentValues[len];
        }
        // fill in the ContentValues array with the right values for this pass
        for (int i = 0; i < len; i++) {
            if (sContentValuesCache[i] == null) {
                sContentValuesCache[i] = new ContentValues();
            }
            // Play order equals the base plus the absolute position in ids. Example: base 3,
            // offset 1000 and i 5 give 1008. Both keys are written on every pass, so reused
            // objects carry no stale values.
            sContentValuesCache[i].put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, base + offset + i);
            sContentValuesCache[i].put(MediaStore.Audio.Playlists.Members.AUDIO_ID, ids[offset + i]);
        }

    }

    /**
     * Returns the genre of the playing song by looking its title up in the audio table's
     * "genre_name" column. getMusicDetail returns "" rather than null when nothing plays, so the
     * query then runs with an empty title and usually yields "". Only SQLiteException is caught;
     * other exceptions reach the caller.
     */
    public static String getGenrefromSongTitle() {
        String title = null;
        String genre = "";

        title = MusicNativeDataHandler.getMusicDetail(0);
        if (title == null) {
            return genre;
        } else {

            Cursor cursor = null;
            try {
                cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                        .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "title = ? ",
                                new String[] {
                                    title
                                }, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // The query asks for all columns, so the first matching song's "genre_name"
                    // value is returned. That value may be null.
                    genre = cursor.getString(cursor.getColumnIndexOrThrow("genre_name"));
                } else {
                    genre = "";
                }
            } catch (SQLiteException ex) {

                Log.d("MusicNativeDataHandler", "SQLiteException " + ex.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return genre;
        }

    }

    /**
     * Looks through the active media sessions for the first supported player that is paused or
     * playing and has metadata. It returns that track's title (0), album (1), artist (2) or genre
     * (3), where the genre comes from a media store lookup by title. It returns "" when no session
     * qualifies or for any other totype.
     */
    public static String getMusicDetail(int totype) {
        String retValue = "";

        MediaSessionManager mSessionManager = (MediaSessionManager) N66_CommonHandler.getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE);
        // Passing null instead of a notification listener component relies on the caller holding
        // the permission the platform requires for that form. Otherwise the call throws.
        List<MediaController> listControllers = mSessionManager.getActiveSessions(null);
        SVoiceLog.info("Milk", "findMusicPlayer States");
        if (listControllers != null) {
            // The last read playback state is kept across controllers
            int state = 0;
            for (int i = 0; i < listControllers.size(); i++) {
                boolean isSupportedPlayer = false;
                MediaController tempMC = listControllers.get(i);
                long queueFlag = tempMC.getFlags();

                SVoiceLog.info("Milk", tempMC.getPackageName());

                // The first kind of player counts only when DeviceInfo.ActiveMusicPlayer() names
                // it, the session comes from its package, and the session handles transport
                // controls.
                if (DeviceInfo.ActiveMusicPlayer().equalsIgnoreCase("Google") && tempMC.getPackageName().equalsIgnoreCase("com.google.android.music")
                        && (queueFlag & MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS) != 0) {
                    isSupportedPlayer = true;

                    try {
                        // A null playback state throws NullPointerException here. It is caught,
                        // and state keeps the value read from an earlier controller.
                        state = tempMC.getPlaybackState().getState();
                    } catch (NullPointerException e) {
                        Log.d("MUSICSTATE", "Null exception found : " + e.getMessage());
                    }
                } else if (tempMC.getPackageName().equalsIgnoreCase("com.sec.android.app.music") && (queueFlag & MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS) != 0) {
                    isSupportedPlayer = true;
                    // A null playback state is skipped instead of caught. Either way state keeps
                    // the last value read, so a session without a state can qualify on an earlier
                    // session's state.
                    if (tempMC.getPlaybackState() != null) {
                        state = tempMC.getPlaybackState().getState();
                    }
                }

                // A session that is stopped, buffering or lacking metadata is passed over, and the
                // loop goes on to the next controller.
                if ((isSupportedPlayer)
                        && ((state == PlaybackState.STATE_PAUSED) || (state == PlaybackState.STATE_PLAYING))
                        && tempMC.getMetadata() != null) {

                    switch (totype) {
                        case 0:
                            // MediaMetadata.getString returns null when the key is absent, so
                            // callers can receive null as well as "".
                            return tempMC.getMetadata().getString(MediaMetadata.METADATA_KEY_TITLE);
                        case 1:
                            return tempMC.getMetadata().getString(MediaMetadata.METADATA_KEY_ALBUM);
                        case 2:
                            return tempMC.getMetadata().getString(MediaMetadata.METADATA_KEY_ARTIST);
                        case 3:
                            String title = tempMC.getMetadata().getString(MediaMetadata.METADATA_KEY_TITLE);
                            // Genre is not read from the session metadata. It is resolved through
                            // getGenreFromSongTitle, which queries the media store.
                            return getGenreFromSongTitle(title);
                        default:
                            break;
                    }
                }
            }
        }
        return retValue;
    }

    /**
     * Returns the "genre_name" of the first song whose title equals songTitle exactly. It returns
     * "" for a null title or no match, and "" is also what remains after a caught SQLiteException.
     */
    public static String getGenreFromSongTitle(String songTitle) {

        String genre = "";
        if (songTitle == null) {
            return genre;
        } else {
            Cursor cursor = null;
            try {
                cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                        .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "title = ? ",
                                new String[] {
                                    songTitle
                                }, null);
                if (cursor != null && cursor.moveToFirst()) {
                    genre = cursor.getString(cursor.getColumnIndexOrThrow("genre_name"));
                } else {
                    genre = "";
                }
            } catch (SQLiteException ex) {

                Log.d("MusicNativeDataHandler", "SQLiteException " + ex.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return genre;
        }
    }

    /**
     * Copies title, album, artist and genre of the song with this _id into mMusicAlbumInfo. A null
     * id becomes the text "null", which matches no row, so the shared object is left unchanged.
     * Any exception is logged and swallowed.
     */
    public static void getSongDetailsfromId(Long songId) {
        String title = null;
        String album = null;
        String artist = null;
        String genre = null;
        String searchformat = String.valueOf(songId);
        String[] projection = new String[] {
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST,
            "genre_name"
        };
        Cursor cursor = null;
        try {
            cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                    .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "_id = ? ",
                            new String[] {
                                searchformat
                            }, null);
            if (cursor != null && cursor.moveToFirst()) {
                title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                genre = cursor.getString(cursor.getColumnIndexOrThrow("genre_name"));
                mMusicAlbumInfo.setmTitle(title);
                mMusicAlbumInfo.setmAlbum(album);
                mMusicAlbumInfo.setmArtist(artist);
                mMusicAlbumInfo.setmGenre(genre);
            }
        } catch (Exception ex) {
            Log.d("MusicNativeDataHandler", "Exception " + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

    }

    /**
     * Same lookup as the Long overload but with the id as text. A null id skips the query. This
     * overload has no try/catch, so query or column errors reach the caller.
     */
    public static void getSongDetailsfromId(String stringSongId) {

        String title = null;
        String album = null;
        String artist = null;
        String genre = null;

        String songId = stringSongId;
        String[] projection = new String[] {
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST,
            "genre_name"
        };
        Cursor cursor = null;

        if (songId != null) {
            cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                    .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "_id = ? ",
                            new String[] {
                                songId
                            }, null);
            if (cursor != null && cursor.moveToFirst()) {
                title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                genre = cursor.getString(cursor.getColumnIndexOrThrow("genre_name"));
                mMusicAlbumInfo.setmTitle(title);
                mMusicAlbumInfo.setmAlbum(album);
                mMusicAlbumInfo.setmArtist(artist);
                mMusicAlbumInfo.setmGenre(genre);
            }

        }

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Takes the first song whose title equals the given text and returns the chosen id column of
     * that row: its own _id, its ALBUM_ID or its ARTIST_ID. It returns 0 for null or blank text,
     * for types other than song, album and artist, or when nothing matches.
     */
    public static Long getIdfromSongName(String id, MusicQueryType type) {
        Long realid = 0L;
        if (id != null && !id.trim().isEmpty()) {
            switch (type) {
                case SONG:
                    realid = getIdfromSongNameCommon(id, MediaStore.Audio.Media._ID);

                    break;
                case ALBUM:
                    realid = getIdfromSongNameCommon(id, MediaStore.Audio.Media.ALBUM_ID);

                    break;
                case ARTIST:
                    realid = getIdfromSongNameCommon(id, MediaStore.Audio.Media.ARTIST_ID);
                    break;
                default:
                    break;
            }
        }
        return realid;
    }

    /**
     * idType is both the projected column and the column read back. It must be a column of the
     * audio media table, or the resulting exception is logged and 0 is returned.
     */
    public static Long getIdfromSongNameCommon(String id, String idType) {
        Long realId = 0L;

        Cursor cursor = null;

        try {
            String[] projection = new String[] {
                idType
            };
            cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                    .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "title = ? ",
                            new String[] {
                                id
                            }, null);
            if (cursor != null && cursor.moveToFirst()) {
                realId = cursor.getLong(cursor.getColumnIndexOrThrow(idType));
            }
        } catch (Exception ex) {
            Log.d("MusicNativeDataHandler", "Exception " + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return realId;
    }

    /**
     * Returns every value of the chosen id column across all songs. GENRE and PLAYLIST fall back
     * to song ids like SONG, and any other type gives null.
     */
    public static Long[] getIdArray(MusicQueryType type) {
        Long[] realid = null;
        switch (type) {
            case SONG:
                realid = getIdArrayCommon(MediaStore.Audio.Media._ID);
                break;
            case ALBUM:
                realid = getIdArrayCommon(MediaStore.Audio.Media.ALBUM_ID);
                break;
            case ARTIST:
                realid = getIdArrayCommon(MediaStore.Audio.Media.ARTIST_ID);
                break;
            case GENRE:
                realid = getIdArrayCommon(MediaStore.Audio.Media._ID);
                break;
            case PLAYLIST:
                realid = getIdArrayCommon(MediaStore.Audio.Media._ID);
                break;
            default:
                break;
        }
        return realid;
    }

    /**
     * One array slot per audio row, so album and artist ids repeat once for each song. It returns
     * null when the cursor is null. If reading fails partway, the array is returned with its
     * unread slots left null.
     */
    public static Long[] getIdArrayCommon(String idType) {
        Long[] realid = null;

        Cursor cursor = null;

        try {
            String[] projection = new String[] {
                idType
            };
            cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                    .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
            if (cursor != null) {
                realid = new Long[cursor.getCount()];
                if (cursor.moveToFirst()) {
                    int index = 0;
                    do {
                        realid[index++] = cursor.getLong(cursor.getColumnIndexOrThrow(idType));
                    } while (cursor.moveToNext());
                }
            } else {
                realid = null;
            }
        } catch (Exception ex) {
            Log.d("MusicNativeDataHandler", "Exception " + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return realid;
    }

    /**
     * Looks up a name in the audio media table by the plain, unencoded _id. id must not be null,
     * because trim is called on it. GENRE and PLAYLIST ask this same table for a "name" column,
     * and a query error is logged and gives null.
     */
    public static String getNamefromId(String id, MusicQueryType type) {
        String realid = null;
        if (!id.trim().isEmpty()) {
            switch (type) {
                case SONG:
                    realid = getNamefromIdCommon(id, MediaStore.Audio.Media.TITLE);
                    break;
                case ALBUM:
                    realid = getNamefromIdCommon(id, MediaStore.Audio.Media.ALBUM);
                    break;
                case ARTIST:
                    realid = getNamefromIdCommon(id, MediaStore.Audio.Media.ARTIST);
                    break;
                case GENRE:
                    realid = getNamefromIdCommon(id, "name");
                    break;
                case PLAYLIST:
                    realid = getNamefromIdCommon(id, "name");
                    break;
                default:
                    break;
            }
        }
        return realid;
    }

    /**
     * Returns nameType from the first audio row with this _id, or null when no row matches or the
     * query throws.
     */
    public static String getNamefromIdCommon(String id, String nameType) {
        String songName = null;

        Cursor cursor = null;

        try {
            String[] projection = new String[] {
                nameType
            };
            cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                    .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "_id = ? ",
                            new String[] {
                                id
                            }, null);
            if (cursor != null && cursor.moveToFirst()) {
                songName = cursor.getString(cursor.getColumnIndexOrThrow(nameType));
            } else {
                songName = null;
            }
        } catch (Exception ex) {
            Log.d("MusicNativeDataHandler", "Exception " + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return songName;
    }

    /**
     * Decodes the encoded id first, then reads the name from the table that matches the type:
     * songs, albums, artists, genres or playlists. It returns null for an unknown type or when
     * nothing is found. checkForMusicItem uses it to test whether an id exists.
     */
    public static String getNamefromPlmId(String id, MusicQueryType type) {
        String realid = null;
        String newId = getDecodedIDString(id);
        if (!newId.trim().isEmpty()) {
            switch (type) {
                case SONG:
                    realid = getNamefromPlmIdCommon(newId, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                    break;
                case ALBUM:
                    realid = getNamefromPlmIdCommon(newId, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI);
                    break;
                case ARTIST:
                    realid = getNamefromPlmIdCommon(newId, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI);
                    break;
                case GENRE:
                    realid = getNamefromPlmIdCommon(newId, "name", MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI);
                    break;
                case PLAYLIST:
                    // When the service handler's player flag is set, the playlist row is read from
                    // the other player's content provider. Its URI already contains the decoded
                    // id, and the column read is "playlist_name".
                    if (MusicNativeServiceHandler.ToUseGooglePlayer) {
                        realid = getNamefromPlmIdCommon(newId, "playlist_name", Uri.parse("content://com.google.android.music.MusicContent/playlists/" + newId));
                    } else {
                        realid = getNamefromPlmIdCommon(newId, "name", MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI);
                    }
                    break;
                default:
                    break;
            }
        }
        return realid;
    }

    /**
     * Returns the nameType column of the matching row, or null when there is no row or the query
     * throws. For media store tables the id is matched on _id. For another provider the first row
     * of the given URI is used.
     */
    public static String getNamefromPlmIdCommon(String id, String nameType, Uri tableName) {
        String songName = null;

        Cursor cursor = null;
        try {
            String[] projection = null;
            String whereclause = null;
            String[] searchvalue = null;
            // A media store table is searched for the id. The Google playlist URI already points
            // at one playlist, so no projection or selection is sent for it, and its first row
            // supplies the name.
            if (MediaStore.AUTHORITY.equals(tableName.getAuthority())) {

                whereclause = "_id = ? ";
                searchvalue = new String[] {
                    id
                };
                projection = new String[] {
                    nameType
                };
            }
            // With no projection, the provider returns all columns, so nameType must still be one
            // of them or getColumnIndexOrThrow throws. That exception is logged and gives null.
            cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                    .query(tableName, projection, whereclause, searchvalue, null);
            if (cursor != null && cursor.moveToFirst()) {
                songName = cursor.getString(cursor.getColumnIndexOrThrow(nameType));
            } else {
                songName = null;
            }
        } catch (Exception ex) {
            Log.d("MusicNativeDataHandler", "Exception " + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return songName;

    }

    @Override
    public MusicData retrieveData() {
        SVoiceLog.info(TAG, "retrieveData : ");
        MusicData mMusicDataRetrieve = null;
        if (mMusicData.getTitle() != null) {
            // byTitle returns null for a blank title, so the reply can carry a null song list.
            List<MusicDetails> songList = byTitle(mMusicData.getTitle());
            mMusicDataRetrieve = new MusicData(null, mMusicData.getAction(), mMusicData.getTitle(), mMusicData.getArtist(), null, mMusicData.getAlbum(), null, null, null, null, null,
                    mMusicData.getPlaylist(), null, songList, null, null, null, mMusicData.getCommandName());
        } else if (mMusicData.getArtist() != null) {
            List<MusicDetails> songList = byArtist(mMusicData.getArtist());
            mMusicDataRetrieve = new MusicData(null, mMusicData.getAction(), mMusicData.getTitle(), mMusicData.getArtist(), null, mMusicData.getAlbum(), null, null, null, null, null,
                    mMusicData.getPlaylist(), null, songList, null, null, null, mMusicData.getCommandName());
        } else if (mMusicData.getAlbum() != null) {
            List<MusicDetails> songList = byAlbum(mMusicData.getAlbum());
            mMusicDataRetrieve = new MusicData(null, mMusicData.getAction(), mMusicData.getTitle(), mMusicData.getArtist(), null, mMusicData.getAlbum(), null, null, null, null, null,
                    mMusicData.getPlaylist(), null, songList, null, null, null, mMusicData.getCommandName());
        } else if (mMusicData.getPlaylist() != null) {
            List<MusicDetails> songList = byPlaylist(mMusicData.getPlaylist());
            mMusicDataRetrieve = new MusicData(null, mMusicData.getAction(), mMusicData.getTitle(), mMusicData.getArtist(), null, mMusicData.getAlbum(), null, null, null, null, null,
                    mMusicData.getPlaylist(), null, songList, null, null, null, mMusicData.getCommandName());
        }

        return mMusicDataRetrieve;
    }

    @Override
    public void saveData() {
        // Do Nothing
    }

    @Override
    public void launchApp() {

        if (mMusicData != null
                && (mMusicData.getAction().equalsIgnoreCase("Play Song") || mMusicData.getAction().equalsIgnoreCase("Play Song Catch - Only One Song")
                        || mMusicData.getAction().equalsIgnoreCase("Next Song") || mMusicData.getAction().equalsIgnoreCase("Next Song - Only One Song")
                        || mMusicData.getAction().equalsIgnoreCase("Previous Song"))) {
            if (mMusicData.getSongList() != null) {
                SVoiceLog.info(TAG, "GuiControllerID: " + ((MusicDetails) mMusicData.getSongList().get(0)).getSongId());
                long[] songList = new long[mMusicData.getSongList().size()];
                for (int i = 0; i < mMusicData.getSongList().size(); i++) {
                    songList[i] = ((MusicDetails) mMusicData.getSongList().get(i)).getSongId();
                }
            }

            // Only these two actions broadcast. Play actions send nothing and end in the generic
            // player intent below.
            if (mMusicData.getAction().equalsIgnoreCase("Next Song")) {
                final Intent i = new Intent("com.sec.android.app.music.musicservicecommand.playnext");
                mContext.sendBroadcast(i);
            } else if (mMusicData.getAction().equalsIgnoreCase("Previous Song")) {
                final Intent i = new Intent("com.sec.android.app.music.musicservicecommand.playprevious");
                mContext.sendBroadcast(i);
            }
        }

        if (mMusicData != null && mMusicData.getAction().equalsIgnoreCase("launch")) {
            Intent launchApp = new Intent();
            launchApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchApp.setClassName("com.sec.android.app.music", "com.sec.android.app.music.MusicActionTabActivity");
            // Resolving the activity first means a missing player is only logged, and
            // startActivity never sees an unresolved intent.
            if (mContext.getPackageManager().queryIntentActivities(launchApp, 0).size() > 0) {
                mContext.startActivity(launchApp);
            } else {
                SVoiceLog.info(TAG, "Activity not found");
            }
        } else {
            try {
                Intent launchMusicPlayer = new Intent("android.intent.action.MUSIC_PLAYER");
                // NEW_TASK is required when starting from a non-activity context. CLEAR_TASK with
                // it starts the player's task fresh, and EXCLUDE_FROM_RECENTS keeps that task out
                // of the recents list.
                launchMusicPlayer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(launchMusicPlayer);
            } catch (ActivityNotFoundException anf) {
                Log.d("MusicNativeDataHandler", "ActivityNotFoundException " + anf.toString());
            }
        }

    }

    @Override
    public void updateData() {
        // Do Nothing
    }

    @Override
    public void deleteData() {
        // Do Nothing
    }

    /*
     * This method will be responsible to retrieve artist list. It is based on searched attribute. If searched
     * attribute found then setting the artist list with given artist otherwise setting with available top 5 artist
     * list.
     * @artistName : String, given artist from intent
     * @return List<MusicData.MusicDetails> : Parsed DataObject Generated on the fly
     */
    public static List<MusicDetails> byArtist(String artistName) {
        // artistName must not be null, because trim is called on it. A non-blank name is matched
        // exactly first, then as a substring.
        return (artistName.trim().isEmpty()) ? getArtistList() : getDataFromSongsList(MediaStore.Audio.Media.ARTIST,
                artistName);
    }

    public static List<MusicDetails> byArtistNameList(ArrayList<String> artistList) {
        // An empty list falls back to the first artists. Otherwise each name is searched in turn,
        // and the fallback applies to the whole batch.
        return (artistList.isEmpty()) ? getArtistList() : getDataFromSongsList(MediaStore.Audio.Media.ARTIST,
                artistList);
    }

    public static List<MusicDetails> byArtistId(Long artistId) {
        // 0 counts as "no artist" and returns the default artist list. A null id unboxes in the
        // comparison and throws NullPointerException.
        return (artistId == 0L) ? getArtistList() : getDataFromSongsList(MediaStore.Audio.Media.ARTIST_ID, artistId);
    }

    public static List<MusicDetails> byArtistIdList(ArrayList<String> artistId) {
        // The ids arrive as text and are compared as strings in the ARTIST_ID selection.
        return (artistId.isEmpty()) ? getArtistList() : getDataFromSongsList(MediaStore.Audio.Media.ARTIST_ID,
                artistId);
    }

    /*
     * This method will be responsible to retrieve album list. It is based on searched attribute. If searched attribute
     * found then setting the album list with given album otherwise setting with available top 5 album list.
     * @albumName : String, given album from intent
     * @return List<MusicData.MusicDetails> : Parsed DataObject Generated on the fly
     */
    public static List<MusicDetails> byAlbum(String albumName) {
        // albumName must not be null, because trim is called on it. Blank text returns up to
        // MAX_COUNT albums instead of songs.
        return (albumName.trim().isEmpty()) ? getAlbumList() : getDataFromSongsList(MediaStore.Audio.Media.ALBUM,
                albumName);
    }

    public static List<MusicDetails> byAlbumNameList(ArrayList<String> albumNameList) {
        // Each album name runs its own query. The substring fallback runs only if every exact
        // query found nothing.
        return (albumNameList.isEmpty()) ? getAlbumList() : getDataFromSongsList(MediaStore.Audio.Media.ALBUM,
                albumNameList);
    }

    public static List<MusicDetails> byAlbumId(Long albumId) {
        // Unlike byArtistId, only null selects the default list. 0 goes on to a song search by
        // ALBUM_ID.
        return (albumId == null) ? getAlbumList() : getDataFromSongsList(MediaStore.Audio.Media.ALBUM_ID, albumId);
    }

    public static List<MusicDetails> byAlbumIdList(ArrayList<String> albumId) {
        // Ids are passed as text, so the substring fallback can match album ids that merely
        // contain the digits.
        return (albumId.isEmpty()) ? getAlbumList() : getDataFromSongsList(MediaStore.Audio.Media.ALBUM_ID, albumId);
    }

    /*
     * This method will be responsible to retrieve genre list. It is based on searched attribute. If searched attribute
     * found then setting the genre list with given genre otherwise setting with available top 5 genre list.
     * @genreName : String, given genre from intent
     * @return List<MusicData.MusicDetails> : Parsed DataObject Generated on the fly
     */
    public static List<MusicDetails> byGenre(String genreName) {
        // Songs are matched on the audio table's "genre_name" column rather than through the
        // genres table.
        return (genreName.trim().isEmpty()) ? getGenreList() : getDataFromSongsList("genre_name",
                genreName);
    }

    public static List<MusicDetails> byGenreNameList(ArrayList<String> genre) {
        // The names are searched one at a time, and results for several genres are concatenated in
        // the order given.
        return (genre.isEmpty()) ? getGenreList() : getDataFromSongsList("genre_name", genre);
    }

    public static List<MusicDetails> bySongID(Long songID) {
        // Returns null for a null id instead of a default list, as there is no default song list.
        return (songID == null) ? null : getDataFromSongsList(MediaStore.Audio.Media._ID, songID);
    }

    public static List<MusicDetails> bySongIDList(ArrayList<String> songIDList) {
        // An empty id list yields null, and callers must handle that as well as an empty result.
        return (songIDList.isEmpty()) ? null : getDataFromSongsList(MediaStore.Audio.Media._ID, songIDList);
    }

    /*
     * This method will be responsible to retrieve song list by title. If no title is given, null is returned.
     * @songName : String, given song from intent
     * @return List<MusicData.MusicDetails> : Parsed DataObject Generated on the fly
     */

    public static List<MusicDetails> byTitle(String songName) {
        // songName must not be null. The result holds at most 5 songs whose title contains the
        // text.
        return (songName.trim().isEmpty()) ? null : searchSongFromTitle(songName);
    }

    public static List<MusicDetails> byTitleList(ArrayList<String> songNameList) {
        // Each name contributes up to 5 substring matches, so the result can hold 5 times the list
        // size.
        return (songNameList.isEmpty()) ? null : searchSongFromTitle(songNameList);
    }

    /*
     * This method will be responsible to retrieve playlist list. It is based on searched attribute. If searched
     * attribute found then setting the playlist list with given playlist otherwise setting with available top 5
     * playlist list.
     * @playlist : String, given playlist from intent
     * @return List<MusicData.MusicDetails> : Parsed DataObject Generated on the fly
     */

    public static List<MusicDetails> byPlaylist(String plm) {
        // plm must not be null. Blank text gives the first playlists; otherwise the songs of the
        // first playlist whose name contains the text.
        return (plm.trim().isEmpty()) ? getPlaylistList() : searchSongForPlaylist(plm);
    }

    public static List<MusicDetails> byPlaylistNameList(ArrayList<String> plmList) {
        // When several names match playlists, only the songs of the last matching one are
        // returned.
        return (plmList.isEmpty()) ? getPlaylistList() : searchSongForPlaylist(plmList);
    }

    /**
     * Returns the first song that matches the category and id, which carries a title, artist and
     * album-art URI. Song, album and artist ids are decoded from their encoded form. The genre id
     * is used as a genre name as it stands. It returns null for an unknown category or when
     * nothing matches.
     */
    public static MusicDetails getArtistNameThumbNailfromIDRName(String dataCategory, String id) {
        List<MusicDetails> mDataListRetrieved = null;
        Long searchid = 0L;

        if (dataCategory.equalsIgnoreCase("song")) {
            searchid = Long.parseLong(getDecodedIDString(id));
            mDataListRetrieved = MusicNativeDataHandler.getDataFromSongsList(MediaStore.Audio.Media._ID, searchid);
        } else if (dataCategory.equalsIgnoreCase("album")) {
            searchid = Long.parseLong(getDecodedIDString(id));
            mDataListRetrieved = MusicNativeDataHandler.getDataFromSongsList(MediaStore.Audio.Media.ALBUM_ID, searchid);
        } else if (dataCategory.equalsIgnoreCase("artist")) {
            searchid = Long.parseLong(getDecodedIDString(id));
            mDataListRetrieved = MusicNativeDataHandler.getDataFromSongsList(MediaStore.Audio.Media.ARTIST_ID, searchid);
        } else if (dataCategory.equalsIgnoreCase("genre")) {
            mDataListRetrieved = MusicNativeDataHandler.getDataFromSongsList("genre_name", id);
        }
        if (mDataListRetrieved != null && mDataListRetrieved.size() > 0) {
            return mDataListRetrieved.get(0);
        } else {
            return null;
        }
    }

    public static String[] getPlaylistSongs(String playlistID) {
        List<String> listDuration = new ArrayList<String>();
        String column1;
        String column5;

        Long playlistid = 0L;
        String[] playlistProjection;

        playlistProjection = new String[] {
                MediaStore.Audio.Playlists.Members.AUDIO_ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DURATION
        };

        // The encoded id is decoded before use, and a value outside the long range throws
        // NumberFormatException.
        playlistid = Long.parseLong(getDecodedIDString(playlistID));

        final Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistid);

        {
            try {
                // When the other player is active, the durations come from its provider's members
                // URI for the same numeric id, and only the duration column is requested.
                if (DeviceInfo.ActiveMusicPlayer().equalsIgnoreCase("Google")) {

                    final Uri GmUri = Uri.parse("content://com.google.android.music.MusicContent/playlists/" + playlistid + "/members");

                    column1 = "duration";

                    playlistProjection = new String[] {
                        column1
                    };
                    cursor = N66_CommonHandler.getApplicationContext().getContentResolver().query(GmUri, playlistProjection, null, null, null);
                } else {
                    cursor = N66_CommonHandler.getApplicationContext().getContentResolver().query(uri, playlistProjection, null, null, null);
                }
                // MediaStore.Audio.Media.DURATION is the column name "duration", so both branches
                // read the same column. One string per member row is collected in cursor order.
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            column5 = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));

                            listDuration.add(column5);
                        } while (cursor.moveToNext());
                    }
                }
            } catch (SQLException ex) {
                Log.d("MusicNativeDataHandler", "SQLException " + ex.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
        // The durations are copied into an array. Nothing found gives an empty array rather than
        // null.
        String[] listDurationStr = new String[listDuration.size()];

        listDuration.toArray(listDurationStr);
        return listDurationStr;
    }

    /**
     * Counts the members of a playlist by the number of rows its members URI returns. It returns 0
     * when the cursor is null or a SQLException occurs. Only the row count matters, so a single
     * column is projected.
     */
    public static int getPlaylistSongCount(String playlistId) {
        Long plmid = 0L;
        int countSongs = 0;

        plmid = Long.parseLong(getDecodedIDString(playlistId));

        final Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", plmid);

        {
            try {
                if (DeviceInfo.ActiveMusicPlayer().equalsIgnoreCase("Google")) {
                    final Uri GmUri = Uri.parse("content://com.google.android.music.MusicContent/playlists/" + plmid + "/members");

                    String GmColumn1 = "playlist_id";

                    String[] GmProjection = new String[] {
                        GmColumn1
                    };
                    cursor = N66_CommonHandler.getApplicationContext().getContentResolver().query(GmUri, GmProjection, null, null, null);

                } else {
                    String column1 = MediaStore.Audio.Media.DATA;

                    String[] playlistProjection = new String[] {
                        column1
                    };
                    cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                            .query(uri, playlistProjection, null, null, null);
                }
                if (cursor != null) {
                    // getCount covers every member row, with no is_music filter applied here.
                    countSongs = cursor.getCount();
                    Log.d("MusicNativeDataHandler", "SongCount for Playlist id: " + plmid + "is : " + countSongs);
                } else {
                    Log.d("MusicNativeDataHandler", "Cursor is Null");
                }
            } catch (SQLException ex) {
                Log.d("MusicNativeDataHandler", "SQLException " + ex.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return countSongs;

    }

    // Common method for list
    // These Function Gets all the Metadata (Song Info.) for given Search Term
    private static List<MusicDetails> getDataFromSongsList(String searchedCategory, String genreName) {
        List<MusicDetails> mDataListRetrieved;
        // Exact match first, substring match if nothing was found
        mDataListRetrieved = getDataFromSongsList(searchedCategory, genreName, true);
        // An empty result triggers the LIKE search. Example: "Rock" with no exact match also
        // matches "Punk Rock".
        if (mDataListRetrieved.size() <= 0) {
            mDataListRetrieved = getDataFromSongsList(searchedCategory, genreName, false);
        }

        return mDataListRetrieved;
    }

    /**
     * Same exact-then-substring order, applied to the decimal text of the id. Example: ALBUM_ID 12
     * with no exact match also returns songs of albums 112 or 120, because LIKE '%12%' matches
     * them.
     */
    private static List<MusicDetails> getDataFromSongsList(String searchedCategory, Long searchedCategoryID) {
        List<MusicDetails> listMusicData;
        listMusicData = getDataFromSongsList(searchedCategory, searchedCategoryID, true);
        if (listMusicData.size() <= 0) {

            listMusicData = getDataFromSongsList(searchedCategory, searchedCategoryID, false);
        }

        return listMusicData;
    }

    /*
     * Using a generic type <T> getting the input array list.
     * Each item in the ArrayList represents an individual search value;
     * the input should be arrayList<String> / arrayList<Long>.
     */
    private static <T> List<MusicDetails> getDataFromSongsList(String searchedCategory, ArrayList<T> searchedCategoryList) {
        List<MusicDetails> mDataListRetrieved;

        mDataListRetrieved = getDataFromSongsList(searchedCategory, searchedCategoryList, true);

        // If the result is empty when using exact match with true.
        // Now the result will be the output of call with "exact" as false.
        if (mDataListRetrieved.size() <= 0) {
            mDataListRetrieved = getDataFromSongsList(searchedCategory, searchedCategoryList, false);
        }

        return mDataListRetrieved;
    }

    /*
     * This method will be responsible to retrieve entire music list. Based on search category like "Album"/ "Title" /"Artist" etc It is based on searched attribute.
     * @categorySearched : is the category that need to be searched throughoutout the list.
     * @categoryName : String, given input attribute from intent
     * @exact : boolean, gives whether the search need to be exact or can be a substring
     * @return List<MusicData.MusicDetails> : Parsed DataObject Generated on the fly
     */
    private static List<MusicDetails> getDataFromSongsList(String categorySearched, String categoryName, boolean exact) {
        List<MusicDetails> mDataListSearched = new ArrayList<MusicDetails>();
        String[] projection = new String[] {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
        };
        try {
            if (exact) {
                // The value is bound as a selection argument, so it is compared as text rather
                // than spliced into the SQL.
                cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                        .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, categorySearched + " = ? ",
                                new String[] {
                                    String.valueOf(categoryName)
                                }, null);
            } else {
                // Wrapping the value in % on both sides gives a contains match. Any % or _ inside
                // categoryName act as wildcards too.
                cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                        .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, categorySearched + " LIKE ? ",
                                new String[] {
                                    "%" + categoryName + "%"
                                }, null);

            }
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Long songId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                    String albumId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                    String songArtist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                    String songName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                    // The thumbnail is the album-art URI of the song's album, built from ALBUM_ID.
                    // The URI is created without checking that art exists.
                    Uri thumbnailUri = Uri.parse("content://media/external/audio/albumart/" + albumId);

                    mDataListSearched.add(new MusicDetails(songId, songName, songArtist, thumbnailUri));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.d("MusicNativeDataHandler", "Exception " + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Always a list, never null. It is empty when nothing matched, and holds the rows read so
        // far when an exception interrupted the loop.
        return mDataListSearched;
    }

    /**
     * Identical to the String version apart from formatting the id with String.valueOf. A null id
     * becomes "null" and matches no row exactly.
     */
    private static List<MusicDetails> getDataFromSongsList(String categorySearched, Long categorySearchedID, boolean exact) {
        List<MusicDetails> mDataListSearched = new ArrayList<MusicDetails>();
        String[] projection = new String[] {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
        };
        try {
            if (exact) {
                cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                        .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, categorySearched + " = ? ",
                                new String[] {
                                    String.valueOf(categorySearchedID)
                                }, null);
            } else {
                cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                        .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, categorySearched + " LIKE ? ",
                                new String[] {
                                    "%" + categorySearchedID + "%"
                                }, null);

            }
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Long songId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                    String albumId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                    String songArtist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                    String songName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                    Uri thumbnailUri = Uri.parse("content://media/external/audio/albumart/" + albumId);

                    mDataListSearched.add(new MusicDetails(songId, songName, songArtist, thumbnailUri));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.d("MusicNativeDataHandler", "Exception " + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return mDataListSearched;
    }

    /**
     * Runs one query per list item and appends every matching row, so overlapping items can add
     * the same song more than once. Only SQLException is caught, and it is caught per item, so the
     * remaining items still run.
     */
    private static <T> List<MusicDetails> getDataFromSongsList(String categorySearched, ArrayList<T> categoryList, boolean exact) {
        List<MusicDetails> mDataListSearched = new ArrayList<MusicDetails>();
        String[] projection = new String[] {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
        };

        for (int i = 0; i < categoryList.size(); i++) {

            try {
                if (exact) {
                    cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                            .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, categorySearched + " = ? ",
                                    new String[] {
                                        String.valueOf(categoryList.get(i))
                                    }, null);
                } else {

                    cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                            .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, categorySearched + " LIKE ? ",
                                    new String[] {
                                        "%" + categoryList.get(i) + "%"
                                    }, null);
                }
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        Long songId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                        String albumId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                        String songArtist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                        String songName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                        Uri thumbnailUri = Uri.parse("content://media/external/audio/albumart/" + albumId);

                        mDataListSearched.add(new MusicDetails(songId, songName, songArtist, thumbnailUri));
                    } while (cursor.moveToNext());
                }
            } catch (SQLException ex) {
                Log.d("MusicNativeDataHandler", "SQLException " + ex.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return mDataListSearched;
    }

    // Returns up to MAX_COUNT artists, or null when none are available
    private static List<MusicDetails> getArtistList() {
        List<MusicDetails> mDataListSearched = null;
        String[] projection = new String[] {
                MediaStore.Audio.Artists._ID,
                MediaStore.Audio.Artists.ARTIST
        };
        try {
            cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                    .query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, projection, null, null, null);
            // moveToNext runs before the count test, so the loop stops once MAX_COUNT entries are
            // collected. Example: with 8 artists and MAX_COUNT 5, exactly 5 are returned.
            if (cursor != null && cursor.moveToFirst()) {
                mDataListSearched = new ArrayList<MusicDetails>();
                int count = 0;
                do {
                    Long artistId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID));
                    String artistName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST));

                    // The artist id fills the song-id slot and the artist name the title slot.
                    // There is no artist text or thumbnail.
                    mDataListSearched.add(new MusicDetails(artistId, artistName, "", Uri.EMPTY));
                    count++;
                } while (cursor.moveToNext() && count < MAX_COUNT);
            }
        } catch (Exception ex) {
            Log.d("MusicNativeDataHandler", "Exception " + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return mDataListSearched;
    }

    // Returns up to MAX_COUNT albums, or null when the query gives no cursor
    private static List<MusicDetails> getAlbumList() {
        List<MusicDetails> mDataListSearched = null;
        String[] projection = new String[] {
                MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ARTIST
        };
        try {
            cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                    .query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, projection, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                mDataListSearched = new ArrayList<MusicDetails>();
                int count = 0;
                do {
                    Long albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID));
                    String albumName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM));
                    String albumArtist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST));
                    // Album entries carry their own album-art URI and album artist, unlike the
                    // artist and genre lists.
                    Uri thumbnailUri = Uri.parse("content://media/external/audio/albumart/" + albumId);

                    mDataListSearched.add(new MusicDetails(albumId, albumName, albumArtist, thumbnailUri));
                    count++;
                } while (cursor.moveToNext() && count < MAX_COUNT);
            }
        } catch (Exception ex) {
            Log.d("MusicNativeDataHandler", "Exception " + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return mDataListSearched;
    }

    // Returns up to MAX_COUNT genres, or null when none are available
    private static List<MusicDetails> getGenreList() {
        List<MusicDetails> mDataListSearched = null;
        String[] projection = new String[] {
                MediaStore.Audio.Genres._ID,
                MediaStore.Audio.Genres.NAME
        };
        try {
            cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                    .query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                mDataListSearched = new ArrayList<MusicDetails>();
                int count = 0;
                do {
                    Long genreId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Genres._ID));
                    String genreName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME));

                    // Genre id and name fill the id and title slots, with no artist or thumbnail.
                    mDataListSearched.add(new MusicDetails(genreId, genreName, "", Uri.EMPTY));
                    count++;
                } while (cursor.moveToNext() && count < MAX_COUNT);
            }
        } catch (Exception ex) {
            Log.d("MusicNativeDataHandler", "SQLiteException " + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return mDataListSearched;
    }

    /**
     * Matches the file display name, not the song title, as a contains search. The SQL limit and
     * MAX_COUNT both cap the result at 5. title must not be null, because trim is called before
     * the query, outside the try.
     */
    public static List<MusicDetails> getTitleList(String title) {
        List<MusicDetails> mDataListSearched = new ArrayList<MusicDetails>();
        String[] projection = new String[] {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
        };
        try {
            cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                    .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "_display_name LIKE ? ",
                            new String[] {
                                "%" + title.trim() + "%"
                            }, DEFAULT_SORT_ORDER);
            if (cursor != null && cursor.moveToFirst()) {
                int count = 0;
                do {
                    Long songId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                    String albumId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                    String songArtist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                    String songName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                    Uri thumbnailUri = Uri.parse("content://media/external/audio/albumart/" + albumId);

                    mDataListSearched.add(new MusicDetails(songId, songName, songArtist, thumbnailUri));
                    count++;
                } while (cursor.moveToNext() && count < MAX_COUNT);
            }
        } catch (Exception ex) {
            Log.d("MusicNativeDataHandler", "Exception " + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return mDataListSearched;
    }

    // Returns up to MAX_COUNT playlists, or null when none are available
    private static List<MusicDetails> getPlaylistList() {
        List<MusicDetails> mDataListSearched = null;
        String[] projection = new String[] {
                MediaStore.Audio.Playlists._ID,
                MediaStore.Audio.Playlists.NAME
        };
        try {
            cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                    .query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                mDataListSearched = new ArrayList<MusicDetails>();
                int count = 0;
                do {
                    Long playlistId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists._ID));
                    String playlistName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.NAME));

                    // Playlist id and name fill the id and title slots. byPlaylist returns this
                    // for blank input.
                    mDataListSearched.add(new MusicDetails(playlistId, playlistName, "", Uri.EMPTY));
                    count++;
                } while (cursor.moveToNext() && count < MAX_COUNT);
            }
        } catch (Exception ex) {
            Log.d("MusicNativeDataHandler", "Exception " + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return mDataListSearched;
    }

    /**
     * Contains search on the title with a local cursor. The SQL limit in DEFAULT_SORT_ORDER and
     * the MAX_COUNT loop both stop at 5 rows. The result is an empty list, never null.
     */
    private static List<MusicDetails> searchSongFromTitle(String songName) {
        List<MusicDetails> mDataListSearched = new ArrayList<MusicDetails>();
        String[] projection = new String[] {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
        };
        Cursor cursor = null;
        try {
            cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                    .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "title like ? ",
                            new String[] {
                                "%" + songName + "%"
                            }, DEFAULT_SORT_ORDER);
            if (cursor != null && cursor.moveToFirst()) {
                int count = 0;
                do {
                    Long songId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                    String albumId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                    String songArtist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                    String songTitle = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                    Uri thumbnailUri = Uri.parse("content://media/external/audio/albumart/" + albumId);

                    mDataListSearched.add(new MusicDetails(songId, songTitle, songArtist, thumbnailUri));
                    count++;
                } while (cursor.moveToNext() && count < MAX_COUNT);
            }
        } catch (Exception ex) {
            Log.d("MusicNativeDataHandler", "Exception " + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return mDataListSearched;
    }

    /**
     * Each name gets its own query of up to 5 rows, with count reset per name. Results are
     * concatenated in list order, and a failing name is logged and skipped.
     */
    private static List<MusicDetails> searchSongFromTitle(ArrayList<String> songNameList) {
        List<MusicDetails> mDataListSearched = new ArrayList<MusicDetails>();
        String[] projection = new String[] {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
        };
        Cursor cursor = null;
        for (int i = 0; i < songNameList.size(); i++) {
            try {
                cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                        .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "title like ? ",
                                new String[] {
                                    "%" + songNameList.get(i) + "%"
                                }, DEFAULT_SORT_ORDER);
                if (cursor != null && cursor.moveToFirst()) {
                    int count = 0;
                    do {
                        Long songId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                        String albumId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                        String songArtist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                        String songTitle = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                        Uri thumbnailUri = Uri.parse("content://media/external/audio/albumart/" + albumId);

                        mDataListSearched.add(new MusicDetails(songId, songTitle, songArtist, thumbnailUri));
                        count++;
                    } while (cursor.moveToNext() && count < MAX_COUNT);
                }
            } catch (Exception ex) {
                Log.d("MusicNativeDataHandler", "Exception " + ex.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return mDataListSearched;
    }

    /**
     * Picks the first playlist whose name contains plm, then lists its members that are music,
     * using each member's AUDIO_ID as the song id. It returns null when no playlist matches. An
     * empty list means the playlist exists but has no music members.
     */
    private static List<MusicDetails> searchSongForPlaylist(String plm) {
        List<MusicDetails> mDataListSearched = null;
        Cursor cursor = null;
        try {
            cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                    .query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, null, "name like ? ",
                            new String[] {
                                "%" + plm + "%"
                            }, null);
            if (cursor != null && cursor.moveToFirst()) {
                Long playlistId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists._ID));
                // The playlist cursor is closed before the variable is reused, because the finally
                // block can only close the member cursor.
                cursor.close();
                String[] projection = new String[] {
                        MediaStore.Audio.Playlists.Members._ID,
                        MediaStore.Audio.Playlists.Members.ARTIST,
                        MediaStore.Audio.Playlists.Members.TITLE,
                        MediaStore.Audio.Playlists.Members.AUDIO_ID,
                        MediaStore.Audio.Playlists.Members.ALBUM_ID
                };
                cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                        .query(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId.longValue()),
                                projection, "is_music != 0 ", null, null);
                mDataListSearched = new ArrayList<MusicDetails>();
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        Long audioId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.AUDIO_ID));
                        String songArtist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.ARTIST));
                        String songName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.TITLE));
                        String albumId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.ALBUM_ID));
                        Uri thumbnailUri = Uri.parse("content://media/external/audio/albumart/" + albumId);

                        mDataListSearched.add(new MusicDetails(audioId, songName, songArtist, thumbnailUri));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            Log.d("MusicNativeDataHandler", "Exception " + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return mDataListSearched;
    }

    // Each matching playlist replaces the result, so the last match wins
    private static List<MusicDetails> searchSongForPlaylist(ArrayList<String> plmList) {
        // Stays null when no name matches any playlist. A matching playlist with no music members
        // gives an empty list.
        List<MusicDetails> mDataListSearched = null;
        Cursor cursor = null;
        for (int i = 0; i < plmList.size(); i++) {
            try {
                cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                        .query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, null, "name like ? ",
                                new String[] {
                                    "%" + plmList.get(i) + "%"
                                }, null);
                if (cursor != null && cursor.moveToFirst()) {
                    Long playlistId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists._ID));
                    cursor.close();
                    String[] projection = new String[] {
                            MediaStore.Audio.Playlists.Members._ID,
                            MediaStore.Audio.Playlists.Members.ARTIST,
                            MediaStore.Audio.Playlists.Members.TITLE,
                            MediaStore.Audio.Playlists.Members.AUDIO_ID,
                            MediaStore.Audio.Playlists.Members.ALBUM_ID
                    };
                    cursor = N66_CommonHandler.getApplicationContext().getContentResolver()
                            .query(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId.longValue()),
                                    projection, "is_music != 0 ", null, null);
                    mDataListSearched = new ArrayList<MusicDetails>();
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            Long audioId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.AUDIO_ID));
                            String songArtist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.ARTIST));
                            String songName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.TITLE));
                            String albumId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.ALBUM_ID));
                            Uri thumbnailUri = Uri.parse("content://media/external/audio/albumart/" + albumId);

                            mDataListSearched.add(new MusicDetails(audioId, songName, songArtist, thumbnailUri));
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception ex) {
                Log.d("MusicNativeDataHandler", "Exception " + ex.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return mDataListSearched;
    }

    @Override
    public Object retrieveDataForNotification(Intent intent) {
        // Returns null; no notification data is built here.
        return null;
    }

    /**
     * Decodes the image at uri in two passes. The first reads only the size; the second decodes
     * with a power-of-two sample size that brings the longer side near 65 pixels. Example:
     * 1000x600 gives a ratio of about 15.4, a sample size of 8 and about 125x75 pixels. It returns
     * null when the size cannot be read.
     */
    public Bitmap getThumbnail(Uri uri) throws IOException {
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream allocates no pixels and only fills outWidth
        // and outHeight.
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        InputStream input = mContext.getContentResolver().openInputStream(uri);
        if (input != null) {
            BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
            input.close();
        }
        // BitmapFactory sets the size fields to -1 when it cannot decode the stream, so unreadable
        // images stop here.
        if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1)) {
            return null;
        }

        int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight
                : onlyBoundsOptions.outWidth;

        // Scale the larger side down to about 65 pixels
        double ratio = (originalSize > 65) ? (originalSize / 65.0F) : 1.0;

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
        bitmapOptions.inDither = true;
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = null;
        // The stream is opened again because the bounds pass has already consumed and closed the
        // first one.
        input = mContext.getContentResolver().openInputStream(uri);
        if (input != null) {
            bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
            input.close();
        }
        return bitmap;
    }

    private int getPowerOfTwoForSampleRatio(double ratio) {
        // Largest power of two not above the whole part of the ratio. Examples: 15.4 gives 8, 1.0
        // gives 1, and 0.5 floors to 0, which gives 1.
        int k = Integer.highestOneBit((int) Math.floor(ratio));
        if (k == 0) {
            return 1;
        } else {
            return k;
        }
    }

    /**
     * Checks that every id named in the parsed request resolves to a media store item. If one does
     * not, it replaces the reply with the override text from resources and drops the data object.
     * The map returns both texts, the data and "true" or "false" as text under "override_resp". A
     * parsed object that is not MusicData throws ClassCastException.
     */
    public HashMap<String, String> dataActionExecutor(SVResult action) {
        SVoiceLog.debug("SVoiceProfiling", "Native App Interacted :: " + System.currentTimeMillis());
        stringDisplayTextPatternValue = "";
        stringSpokenTextPatternValue = "";
        mMusicData = (MusicData) action.getParsedData();
        // Holds both string values and the data object
        HashMap responseMap = new HashMap<>();
        SVoiceLog.debug(TAG, "PLM ::  checking for response overriding ");
        String overrideResponse = "false";
        if (mMusicData != null) {
            // An id list takes precedence, and the single-id fields are then not checked at all.
            if (mMusicData.getMusicItemIDList() != null) {
                if (!checkForMusicItemList(mMusicData)) {
                    SVoiceLog.debug(TAG, "PLM ::  response is  overriden");
                    overrideResponse = "true";
                    stringDisplayTextPatternValue = mContext.getResources()
                            .getString(R.string.media_override_display_tts_text);
                    stringSpokenTextPatternValue = stringDisplayTextPatternValue;
                    // Nulling the field means a later retrieveData or launchApp works without the
                    // rejected request.
                    mMusicData = null;
                } else {
                    SVoiceLog.debug(TAG, "PLM ::  response need not to override");
                }
            } else if (!checkForMusicItem(mMusicData)) {
                SVoiceLog.debug(TAG, "PLM ::  response is  overriden");
                overrideResponse = "true";
                stringDisplayTextPatternValue = mContext.getResources()
                        .getString(R.string.media_override_display_tts_text);
                stringSpokenTextPatternValue = stringDisplayTextPatternValue;
                mMusicData = null;
            }
        }
        responseMap.put("tag_display_pattern_value", stringDisplayTextPatternValue);
        responseMap.put("tag_spoken_pattern_value", stringSpokenTextPatternValue);
        // With no parsed data, or when all ids resolve, the texts stay "" and override_resp stays
        // "false".
        responseMap.put("data_object", mMusicData);
        responseMap.put("override_resp", overrideResponse);
        return responseMap;
    }

    /**
     * Checks only the first non-empty id, in the order album, artist, song, playlist, genre. It
     * returns false when that id yields no name, and true when every id field is null or empty.
     */
    private boolean checkForMusicItem(MusicData musicData) {
        boolean itemFound = true;
        if (musicData.getAlbumID() != null && !musicData.getAlbumID().isEmpty()) {
            if (getNamefromPlmId(musicData.getAlbumID(), MusicQueryType.ALBUM) == null) {
                itemFound = false;
            }
        } else if (musicData.getArtistID() != null && !musicData.getArtistID().isEmpty()) {
            if (getNamefromPlmId(musicData.getArtistID(), MusicQueryType.ARTIST) == null) {
                itemFound = false;
            }
        } else if (musicData.getSongID() != null && !musicData.getSongID().isEmpty()) {
            if (getNamefromPlmId(musicData.getSongID(), MusicQueryType.SONG) == null) {
                itemFound = false;
            }
        } else if (musicData.getPlaylistID() != null && !musicData.getPlaylistID().isEmpty()) {
            if (getNamefromPlmId(musicData.getPlaylistID(), MusicQueryType.PLAYLIST) == null) {
                itemFound = false;
            }
        } else if (musicData.getGenreID() != null && !musicData.getGenreID().isEmpty()
                && getNamefromPlmId(musicData.getGenreID(), MusicQueryType.GENRE) == null) {
            itemFound = false;
        }
        return itemFound;
    }

    // False as soon as one of the listed ids cannot be resolved
    private boolean checkForMusicItemList(MusicData musicData) {
        // getMusicItemType must not return null, since equals is called on it. A type other than
        // the five listed, or an empty id list, returns true.
        ArrayList<String> idList = musicData.getMusicItemIDList().getId();
        String musicItemType = musicData.getMusicItemIDList().getMusicItemType();
        if (musicItemType.equals("album")) {
            if (idList != null && !idList.isEmpty()) {
                for (String id : idList) {
                    // The ids are still encoded, and getNamefromPlmId decodes each before its
                    // lookup.
                    if (getNamefromPlmId(id, MusicQueryType.ALBUM) == null) {
                        return false;
                    }
                }
            }
        } else if (musicItemType.equals("artist")) {
            if (idList != null && !idList.isEmpty()) {
                for (String id : idList) {
                    if (getNamefromPlmId(id, MusicQueryType.ARTIST) == null) {
                        return false;
                    }
                }
            }
        } else if (musicItemType.equals("song")) {
            if (idList != null && !idList.isEmpty()) {
                for (String id : idList) {
                    if (getNamefromPlmId(id, MusicQueryType.SONG) == null) {
                        return false;
                    }
                }
            }
        } else if (musicItemType.equals("playlist")) {
            if (idList != null && !idList.isEmpty()) {
                for (String id : idList) {
                    if (getNamefromPlmId(id, MusicQueryType.PLAYLIST) == null) {
                        return false;
                    }
                }
            }
        } else if (musicItemType.equals("genre") && idList != null && !idList.isEmpty()) {
            for (String id : idList) {
                if (getNamefromPlmId(id, MusicQueryType.GENRE) == null) {
                    return false;
                }
            }
        }
        return true;
    }
}
