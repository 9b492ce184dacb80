package com.sec.android.automotive.drivelink.music.dao;

import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLArtist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Artist lookups against MediaStore through the MusicDAO query helpers.
 */
public final class ArtistDAO extends MusicDAO {

    private static final String TAG = "ArtistDAO";

    public static List<DLArtist> getAllByName(final String artistName) {
        return getAllByName(artistName, false);
    }

    /**
     * artistName goes to LIKE unchanged, so callers supply any wildcards. Null returns every
     * artist. With ignoreSpaces the stored names are compared without their spaces. Results are
     * sorted by name, ignoring case; a failed query gives an empty list.
     */
    public static List<DLArtist> getAllByName(final String artistName, boolean ignoreSpaces) {
        Log.d(TAG, "getAllByName");
        List<DLArtist> retArrDLArtist = Collections.emptyList();
        String[] projection = {
                MediaStore.Audio.Artists._ID,
                MediaStore.Audio.Artists.ARTIST,
                MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
                MediaStore.Audio.Artists.NUMBER_OF_TRACKS
        };
        String selection = null;
        String[] selectionArgs = null;
        if (artistName != null) {
            selectionArgs = new String[]{artistName};
            if (ignoreSpaces) {
                selection = "replace(" + MediaStore.Audio.Artists.ARTIST + ",' ','') LIKE ?";
            } else {
                selection = MediaStore.Audio.Artists.ARTIST + " LIKE ?";
            }
        }
        Cursor cursor = null;
        try {
            cursor = query(
                    resolveUri(TrackQueryProperty.ARTIST.uri()),
                    projection,
                    selection,
                    selectionArgs,
                    MediaStore.Audio.Artists.ARTIST + " COLLATE NOCASE");
            retArrDLArtist = new ArrayList<DLArtist>();
            while (cursor != null && cursor.moveToNext()) {
                DLArtist dlArtist = new DLArtist();
                dlArtist.setArtistID(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Artists._ID)));
                dlArtist.setArtistName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST)));
                dlArtist.setAlbumCount(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS)));
                dlArtist.setSongCount(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_TRACKS)));
                retArrDLArtist.add(dlArtist);
            }
        } catch (Exception e) {
            DLApplication.exceptionLogger(TAG, e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return retArrDLArtist;
    }

    @Override
    protected int getCount() {
        return getCountCommon(
                MusicDAO.TrackQueryProperty.ARTIST.uri(),
                MusicDAO.TrackQueryProperty.COUNT.projection(),
                null);
    }
}
