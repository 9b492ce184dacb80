package com.sec.android.automotive.drivelink.music.dao;

import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.sec.android.automotive.drivelink.DLApplication;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Track queries shared by the searches: by selection over the library or by playlist id over its
 * members, and the capped merge of search results.
 */
public final class GenericMusicDAO extends MusicDAO {

    private static final String TAG = "GenericMusicDAO";

    /**
     * Appends newList only while list is under the query limit, then trims to the limit. Example:
     * limit 30, with 25 held and 10 new, gives the first 30.
     */
    public static List<?> addToCollection(List<Object> list, List<?> newList) {
        int limit = getMaxQueryResult();
        if (list.size() < limit) {
            list.addAll(newList);
        }
        if (list.size() > limit) {
            list = list.subList(0, limit);
        }
        return list;
    }

    /**
     * args: [3] the selection or the playlist id, [4] the selection args (a String[], or a single
     * String for the id selections), [5] the sort order, [6] "true" for playlist members. With fewer
     * than seven args all music tracks are returned by title. Any failure gives an empty list.
     */
    public static List<Object> getTracks(Object... args) {
        String[] selectionArgs = null;
        String sortOrder = "title COLLATE UNICODE";
        boolean isPlaylist = false;
        String info = null;
        Cursor cursor = null;
        try {
            if (args != null && args.length >= 7) {
                if (args[3] != null) {
                    info = (String) args[3];
                    if (args[4] instanceof String) {
                        selectionArgs = new String[]{(String) args[4]};
                    } else {
                        selectionArgs = (String[]) args[4];
                    }
                }
                sortOrder = (String) args[5];
                isPlaylist = Boolean.valueOf((String) args[6]);
            }
            if (isPlaylist) {
                Uri membersUri = PlaylistDAO.getContentUri(Integer.parseInt(info));
                cursor = query(resolveUri(membersUri), TrackQueryProperty.PLAYLIST.projection(), null, null, sortOrder);
            } else {
                if (info != null) {
                    info = info + " AND title != '' AND is_music = 1";
                } else {
                    info = "title != '' AND is_music = 1";
                }
                Log.d(TAG, "info: " + info + " " + Arrays.toString(selectionArgs));
                cursor = query(resolveUri(TrackQueryProperty.TRACK.uri()), TrackQueryProperty.TRACK.projection(),
                        info, selectionArgs, sortOrder);
            }
            return (List<Object>) (List<?>) TrackDAO.createDLTrackListFromCursor(cursor);
        } catch (Exception e) {
            DLApplication.exceptionLogger(TAG, e);
            return Collections.emptyList();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    protected int getCount() {
        return 0;
    }
}
