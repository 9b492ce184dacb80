/*
 * Looks up music tracks by composer and counts distinct composers in the media store. Rows become
 * DLTrack objects through TrackDAO's shared list builder; if the query throws, the exception is
 * logged and an empty list is returned.
 */
package com.sec.android.automotive.drivelink.music.dao;

import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;
import android.util.Log;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;

import java.util.Collections;
import java.util.List;

public final class ComposerDAO extends MusicDAO {

    private static final String TAG = "ComposerDAO";

    public static List<DLTrack> getTracksByComposerName(final String composerName) {
        Log.d(TAG, "getTracksByComposername composerName: " + composerName);
        Cursor cursor = null;
        try {
            List<DLTrack> retArrDLTracks = Collections.emptyList();
            String selection = null;
            String[] selectionArgs = null;
            // The localized unknown label stands for tracks with no composer, so it switches to an
            // IS NULL test with no arguments. Any other name is compared with = against the stored
            // composer, and both branches keep only music entries.
            if (!mContext.getString(R.string.unknown).equals(composerName)) {
                selection = AudioColumns.IS_MUSIC + " = 1" + " AND " + MediaStore.Audio.Media.COMPOSER + " = ?";
                selectionArgs = new String[]{String.valueOf(composerName)};
            } else {
                selection = AudioColumns.IS_MUSIC + " = 1" + " AND " + MediaStore.Audio.Media.COMPOSER + " IS NULL";
            }
            try {
                cursor = query(
                        resolveUri(TrackQueryProperty.COMPOSER.uri()),
                        TrackQueryProperty.COMPOSER.projection(),
                        selection,
                        selectionArgs,
                        null);
                retArrDLTracks = TrackDAO.createDLTrackListFromCursor(cursor);
            } catch (Exception e) {
                DLApplication.exceptionLogger(TAG, e);
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            return retArrDLTracks;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    protected int getCount() {
        // COUNT(DISTINCT) skips NULL composers, so music tracks with composers A, A, B and none
        // count as 2.
        String[] projection = {
                "COUNT(DISTINCT " + MediaStore.Audio.Media.COMPOSER + ")"
        };
        return getCountCommon(
                MusicDAO.TrackQueryProperty.COMPOSER.uri(),
                projection,
                AudioColumns.IS_MUSIC + " = 1");
    }

}
