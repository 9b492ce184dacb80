/*
 * Finds music tracks in a folder by the folder's display name and counts distinct folder names.
 * Rows become DLTrack objects through TrackDAO, and an empty list is returned after any query
 * failure is logged.
 */
package com.sec.android.automotive.drivelink.music.dao;

import android.database.Cursor;
import android.provider.MediaStore.Audio.AudioColumns;
import android.util.Log;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;

import java.util.Collections;
import java.util.List;

public final class FolderDAO extends MusicDAO {

    private static final String TAG = "FolderDAO";

    public static List<DLTrack> getTracksByFolderName(final String folderName) {
        Log.d(TAG, "getTracksByFolderName");
        Cursor cursor = null;
        try {
            List<DLTrack> retArrDLTracks = Collections.emptyList();
            // Only the folder's own name is compared, not its full path, so tracks from two
            // different folders that share a name are returned together.
            String selection = AudioColumns.IS_MUSIC
                    + " = 1" + " AND " + "bucket_display_name" + " = ?";
            String[] selectionArgs = new String[]{String.valueOf(folderName)};
            try {
                cursor = query(
                        resolveUri(TrackQueryProperty.FOLDER.uri()),
                        TrackQueryProperty.TRACK.projection(),
                        selection,
                        selectionArgs,
                        AudioColumns.DATA + " COLLATE UNICODE");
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
        // Counts distinct names rather than folders, so two folders both named Music count once.
        String[] projection = {
                "COUNT(DISTINCT " + "bucket_display_name" + ")"
        };
        return getCountCommon(
                MusicDAO.TrackQueryProperty.FOLDER.uri(),
                projection,
                AudioColumns.IS_MUSIC + " = 1");
    }

}
