package com.sec.android.automotive.drivelink.music.dao;

import android.database.Cursor;
import android.provider.MediaStore.Audio.AudioColumns;
import android.util.Log;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;

import java.util.Collections;
import java.util.List;

/**
 * Genre lookups against the genre_name column of the MediaStore tracks.
 */
public final class GenreDAO extends MusicDAO {

    private static final String TAG = "GenreDAO";

    /**
     * The titled music tracks of the genre, by title.
     */
    public static List<DLTrack> getTracksByGenreName(final String genreName) {
        Log.d(TAG, "getTracksByGenreName genreName: " + genreName);
        Cursor cursor = null;
        try {
            cursor = query(resolveUri(TrackQueryProperty.TRACK.uri()), TrackQueryProperty.GENRE.projection(),
                    "genre_name = ? AND " + AudioColumns.TITLE + " != '' AND " + AudioColumns.IS_MUSIC + " = 1",
                    new String[]{genreName}, AudioColumns.TITLE + " COLLATE UNICODE");
            return TrackDAO.createDLTrackListFromCursor(cursor);
        } catch (Exception e) {
            DLApplication.exceptionLogger(TAG, e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return Collections.emptyList();
    }

    /**
     * COUNT DISTINCT skips NULL values, so tracks without a genre add nothing to this count.
     */
    @Override
    protected int getCount() {
        return getCountCommon(TrackQueryProperty.TRACK.uri(), new String[]{"COUNT(DISTINCT genre_name)"},
                AudioColumns.IS_MUSIC + " = 1");
    }
}
