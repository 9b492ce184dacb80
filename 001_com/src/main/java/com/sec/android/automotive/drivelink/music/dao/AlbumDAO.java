/*
 * Reads album rows from the media store and turns them into DLAlbum objects. getAllByName builds
 * an optional LIKE filter, queries through the inherited query and resolveUri helpers sorted by
 * album name, and passes the cursor to createDlAlbumListFromCursor, which builds one DLAlbum per
 * row. getCount counts rows at the album URI.
 */
package com.sec.android.automotive.drivelink.music.dao;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLAlbum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AlbumDAO extends MusicDAO {

    private static final String TAG = "AlbumDAO";

    /**
     * Appends the id to the album art base URI, so album id 7 yields that base URI followed by /7.
     */
    public static Uri getAlbumArtUri(final int albumId) {
        return ContentUris.withAppendedId(TrackQueryProperty.ALBUM_ART.uri(), albumId);
    }

    public static List<DLAlbum> getAllByName(final String albumName) {
        return getAllByName(albumName, false);
    }

    public static List<DLAlbum> getAllByName(final String albumName, boolean ignoreSpaces) {
        Log.d(TAG, "getAllByName");
        Cursor cursor = null;
        try {
            // If the query throws, this immutable empty list is returned; a successful call
            // returns a mutable ArrayList, which may be empty.
            List<DLAlbum> retArrDLAlbum = Collections.emptyList();
            String[] projection = {
                    MediaStore.Audio.Albums._ID,
                    MediaStore.Audio.Albums.ALBUM,
                    MediaStore.Audio.Albums.NUMBER_OF_SONGS,
                    MediaStore.Audio.Albums.ARTIST
            };

            String selection = null;
            String[] selectionArgs = null;
            // A null name leaves selection and arguments null, so every album is returned. The
            // name is passed unchanged, so it matches whole names unless the caller includes % or
            // _ wildcards, and SQLite LIKE ignores ASCII case.
            if (albumName != null) {
                selectionArgs = new String[]{albumName};
                if (ignoreSpaces) {
                    // Only the stored names lose their spaces, not the argument: a stored name of
                    // Blue Sky matches the argument BlueSky but not Blue Sky.
                    selection = "replace(" + MediaStore.Audio.Albums.ALBUM + ",' ','') LIKE ?";
                } else {
                    selection = MediaStore.Audio.Albums.ALBUM + " LIKE ?";
                }
            }
            try {
                cursor = query(
                        resolveUri(TrackQueryProperty.ALBUM.uri()),
                        projection,
                        selection,
                        selectionArgs,
                        MediaStore.Audio.Albums.ALBUM + " COLLATE NOCASE");
                retArrDLAlbum = createDlAlbumListFromCursor(cursor);
            } catch (Exception e) {
                DLApplication.exceptionLogger(TAG, e);
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            return retArrDLAlbum;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    private static DLAlbum createDlAlbumFromCursor(final Cursor cursor) {
        Log.d(TAG, "createDLAlbumFromCursor");

        // Columns are looked up by name, so the cursor's projection must include the ID, album,
        // artist and song-count columns; the art URI is derived from the id rather than read from
        // the cursor.
        DLAlbum dlAlbum = new DLAlbum();
        dlAlbum.setAlbumId(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Albums._ID)));
        dlAlbum.setAlbumName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM)));
        dlAlbum.setArtistName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST)));
        dlAlbum.setSongCount(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS)));
        dlAlbum.setAlbumArtUri(getAlbumArtUri(dlAlbum.getAlbumId()));
        return dlAlbum;
    }

    private static List<DLAlbum> createDlAlbumListFromCursor(Cursor cursor) {
        Log.d(TAG, "createDLAlbumListFromCursor");
        List<DLAlbum> retArrDLAlbum = new ArrayList<DLAlbum>();
        if (cursor != null) {
            // A null cursor gives an empty list; otherwise moveToNext walks every row in query
            // order from the cursor's start position.
            while (cursor.moveToNext()) {
                retArrDLAlbum.add(createDlAlbumFromCursor(cursor));
            }
        }
        return retArrDLAlbum;
    }

    @Override
    protected int getCount() {
        return getCountCommon(
                MusicDAO.TrackQueryProperty.ALBUM.uri(),
                MusicDAO.TrackQueryProperty.COUNT.projection(),
                null);
    }

}
