package com.sec.android.automotive.drivelink.music.dao;

import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;
import android.util.Log;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Track lookups against MediaStore through the MusicDAO query helpers.
 */
public final class TrackDAO extends MusicDAO {

    private static final String TAG = "TrackDAO";

    /**
     * Reads every row after the cursor's current position. The columns are read by position in the
     * order of the track projection: id, title, display name, artist, album id, duration, album. A
     * null cursor gives an empty list; the cursor is not closed here.
     */
    public static List<DLTrack> createDLTrackListFromCursor(Cursor cursor) {
        List<DLTrack> tracks = new ArrayList<DLTrack>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DLTrack track = new DLTrack();
                track.setId(cursor.getInt(0));
                track.setTitle(cursor.getString(1));
                track.setDisplayName(cursor.getString(2));
                track.setArtist(cursor.getString(3));
                track.setAlbumID(cursor.getInt(4));
                track.setDuration(cursor.getLong(5));
                track.setAlbum(cursor.getString(6));
                track.setAlbumArt(AlbumDAO.getAlbumArtUri(cursor.getInt(4)));
                track.setIndex(tracks.size());
                tracks.add(track);
            }
        }
        return tracks;
    }

    /**
     * The tracks of the now playing list, most recently played first.
     */
    public static List<DLTrack> getNowPlayingList() {
        Cursor cursor = null;
        try {
            cursor = query(resolveUri(PlaylistDAO.getNowPlayingPlaylistUri()),
                    TrackQueryProperty.PLAYLIST.projection(), null, null, "recently_played DESC");
            return createDLTrackListFromCursor(cursor);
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
     * The title goes to LIKE unchanged, so callers supply any wildcards. With ignoreSpaces the
     * stored titles are compared without their spaces.
     */
    public static List<DLTrack> getTracksByTitle(final String title, boolean ignoreSpaces) {
        Log.d(TAG, "getTracksByTitle");
        String selection = null;
        String[] selectionArgs = null;
        if (title != null) {
            selectionArgs = new String[]{title};
            if (ignoreSpaces) {
                selection = "replace(" + AudioColumns.TITLE + ",' ','') LIKE ?";
            } else {
                selection = AudioColumns.TITLE + " LIKE ? AND " + AudioColumns.TITLE + " != '' AND "
                        + AudioColumns.IS_MUSIC + " = 1";
            }
        }
        Cursor cursor = null;
        try {
            cursor = query(resolveUri(TrackQueryProperty.TRACK.uri()), TrackQueryProperty.TRACK.projection(),
                    selection, selectionArgs, AudioColumns.TITLE + " COLLATE NOCASE");
            return createDLTrackListFromCursor(cursor);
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
     * Id of the most recently played track of the now playing list, or -1 when nothing has been
     * played or the query fails.
     */
    public int getNowPlayingId() {
        Cursor cursor = null;
        String[] projection = {MediaStore.Audio.Playlists.Members.AUDIO_ID};
        try {
            cursor = query(PlaylistDAO.getNowPlayingPlaylistUri(), projection, null, null, "recently_played DESC");
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            DLApplication.exceptionLogger(TAG, e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return -1;
    }

    @Override
    protected int getCount() {
        return getCountCommon(TrackQueryProperty.TRACK.uri(), TrackQueryProperty.COUNT.projection(),
                AudioColumns.TITLE + " != '' AND " + AudioColumns.IS_MUSIC + " = 1");
    }
}
