package com.ixnotec.sample.music;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries the media store for the songs a music request names. Exact searches compare the whole
 * field, the others look for the term anywhere in it.
 */
public final class SearchMusic {

    private static final String TAG = SearchMusic.class.getSimpleName();

    private static final String[] PROJECTION = new String[] {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM
    };

    private SearchMusic() {
    }

    /** Whether the library holds any song at all. */
    public static boolean isAnyMusic(Context context) {
        return !query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.IS_MUSIC + " != 0", null).isEmpty();
    }

    public static List<MusicDetails> byTitle(Context context, String title) {
        return getTitleList(context, title, false);
    }

    public static List<MusicDetails> byArtist(Context context, String artist) {
        return getArtistList(context, artist, false);
    }

    public static List<MusicDetails> byAlbum(Context context, String album) {
        return getAlbumList(context, album, false);
    }

    public static List<MusicDetails> byPlaylist(Context context, String playlist) {
        return getPlaylistList(context, playlist, false);
    }

    public static List<MusicDetails> byTitleAndArtist(Context context, String title, String artist) {
        return byTwoFields(context, MediaStore.Audio.Media.TITLE, title, MediaStore.Audio.Media.ARTIST, artist);
    }

    public static List<MusicDetails> byTitleAndAlbum(Context context, String title, String album) {
        return byTwoFields(context, MediaStore.Audio.Media.TITLE, title, MediaStore.Audio.Media.ALBUM, album);
    }

    public static List<MusicDetails> byArtistAndAlbum(Context context, String album, String artist) {
        return byTwoFields(context, MediaStore.Audio.Media.ALBUM, album, MediaStore.Audio.Media.ARTIST, artist);
    }

    public static List<MusicDetails> getTitleList(Context context, String title, boolean exactSearch) {
        return byField(context, MediaStore.Audio.Media.TITLE, title, exactSearch);
    }

    public static List<MusicDetails> getArtistList(Context context, String artist, boolean exactSearch) {
        return byField(context, MediaStore.Audio.Media.ARTIST, artist, exactSearch);
    }

    public static List<MusicDetails> getAlbumList(Context context, String album, boolean exactSearch) {
        return byField(context, MediaStore.Audio.Media.ALBUM, album, exactSearch);
    }

    /** The songs of every playlist whose name matches. */
    public static List<MusicDetails> getPlaylistList(Context context, String playlist, boolean exactSearch) {
        List<MusicDetails> result = new ArrayList<MusicDetails>();
        if (context == null || playlist == null) {
            return result;
        }
        List<Long> playlistIds = new ArrayList<Long>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Audio.Playlists._ID },
                    MediaStore.Audio.Playlists.NAME + (exactSearch ? " = ?" : " LIKE ?"),
                    new String[] { argument(playlist, exactSearch) }, null);
            while (cursor != null && cursor.moveToNext()) {
                playlistIds.add(cursor.getLong(0));
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "getPlaylistList: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for (Long playlistId : playlistIds) {
            Uri members = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
            for (MusicDetails song : query(context, members, null, null, MediaStore.Audio.Playlists.Members.AUDIO_ID)) {
                result.add(song);
            }
        }
        return result;
    }

    /**
     * A free query tried as title, artist, album and playlist in that order: the first kind that
     * finds songs is given with them, else PLAYALL with an empty list.
     */
    public static Pair<PlayMusicType, List<MusicDetails>> getGenericList(Context context, String query, boolean exactSearch) {
        List<MusicDetails> result = getTitleList(context, query, exactSearch);
        if (!result.isEmpty()) {
            return new Pair<PlayMusicType, List<MusicDetails>>(PlayMusicType.TITLE, result);
        }
        result = getArtistList(context, query, exactSearch);
        if (!result.isEmpty()) {
            return new Pair<PlayMusicType, List<MusicDetails>>(PlayMusicType.ARTIST, result);
        }
        result = getAlbumList(context, query, exactSearch);
        if (!result.isEmpty()) {
            return new Pair<PlayMusicType, List<MusicDetails>>(PlayMusicType.ALBUM, result);
        }
        result = getPlaylistList(context, query, exactSearch);
        if (!result.isEmpty()) {
            return new Pair<PlayMusicType, List<MusicDetails>>(PlayMusicType.PLAYLIST, result);
        }
        return new Pair<PlayMusicType, List<MusicDetails>>(PlayMusicType.PLAYALL, result);
    }

    private static List<MusicDetails> byField(Context context, String column, String value, boolean exactSearch) {
        if (value == null) {
            return new ArrayList<MusicDetails>();
        }
        return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, column + (exactSearch ? " = ?" : " LIKE ?"),
                new String[] { argument(value, exactSearch) });
    }

    private static List<MusicDetails> byTwoFields(Context context, String column1, String value1, String column2, String value2) {
        if (value1 == null || value2 == null) {
            return new ArrayList<MusicDetails>();
        }
        return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, column1 + " = ? AND " + column2 + " = ?",
                new String[] { value1.trim(), value2.trim() });
    }

    private static String argument(String value, boolean exactSearch) {
        return exactSearch ? value.trim() : "%" + value.trim() + "%";
    }

    private static List<MusicDetails> query(Context context, Uri uri, String selection, String[] selectionArgs) {
        return query(context, uri, selection, selectionArgs, MediaStore.Audio.Media._ID);
    }

    private static List<MusicDetails> query(Context context, Uri uri, String selection, String[] selectionArgs, String idColumn) {
        List<MusicDetails> result = new ArrayList<MusicDetails>();
        if (context == null) {
            return result;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[] { idColumn, PROJECTION[1], PROJECTION[2], PROJECTION[3] },
                    selection, selectionArgs, MediaStore.Audio.Media.TITLE);
            while (cursor != null && cursor.moveToNext()) {
                result.add(new MusicDetails(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "query " + uri + ": " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
