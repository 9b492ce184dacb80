package com.sec.android.automotive.drivelink.music.dao;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;
import android.util.Log;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLPlaylist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Playlist lookups against MediaStore: the user's playlists, the fixed ones built from track
 * statistics (recently added, most played, recently played), favourites and the now playing list.
 */
public final class PlaylistDAO extends MusicDAO {

    private static final String TAG = "PlaylistDAO";

    private static final String NOW_PLAYING_LIST_NAME = "now playing list 0123456789";
    private static final String FAVORITE_LIST_NAME = "FavoriteList#328795!432@1341";

    public static Uri getContentUri(int playlistId) {
        return MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
    }

    /**
     * When no now playing list exists, the members uri is built with id -1000.
     */
    public static Uri getNowPlayingPlaylistUri() {
        Cursor cursor = null;
        int playlistId = -1000;
        try {
            cursor = query(getPlaylistQueryUri(), new String[]{MediaStore.Audio.Playlists._ID},
                    MediaStore.Audio.Playlists.NAME + " = ?", new String[]{NOW_PLAYING_LIST_NAME}, null);
            if (cursor != null && cursor.moveToFirst()) {
                playlistId = cursor.getInt(0);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return getContentUri(playlistId);
    }

    /**
     * Returns the number of music tracks of the playlist and the album id of its first track.
     */
    public static int[] getSongCountWithPlaylistId(int playlistId) {
        Cursor cursor = null;
        int trackCount = 0;
        int albumId = 0;
        try {
            cursor = query(getContentUri(playlistId), new String[]{AudioColumns.ALBUM_ID},
                    AudioColumns.IS_MUSIC + " = 1", null, AudioColumns.TITLE);
            if (cursor != null && cursor.moveToFirst()) {
                trackCount = cursor.getCount();
                albumId = cursor.getInt(0);
            }
        } catch (Exception e) {
            DLApplication.exceptionLogger(TAG, e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return new int[]{trackCount, albumId};
    }

    /**
     * The name goes to LIKE unchanged, so callers supply any wildcards. With ignoreSpaces the stored
     * names are compared without their spaces.
     */
    public static List<DLPlaylist> getAllByName(final String playlistName, boolean ignoreSpaces) {
        String selection = null;
        String[] selectionArgs = null;
        if (playlistName != null) {
            selectionArgs = new String[]{playlistName};
            if (ignoreSpaces) {
                selection = "replace(" + MediaStore.Audio.Playlists.NAME + ",' ','') LIKE ?";
            } else {
                selection = MediaStore.Audio.Playlists.NAME + " LIKE ?";
            }
        }
        return getUserCreatedPlaylists(selection, selectionArgs);
    }

    /**
     * The user's playlists matching the selection (all with a null selection), sorted by name;
     * playlists without a titled music track are left out.
     */
    public static List<DLPlaylist> getUserCreatedPlaylists(String selection, String[] selectionArgs) {
        Cursor cursor = null;
        List<DLPlaylist> playlists = new ArrayList<DLPlaylist>();
        String[] projection = {MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME};
        try {
            cursor = query(resolveUri(TrackQueryProperty.PLAYLIST.uri()), projection, selection, selectionArgs,
                    MediaStore.Audio.Playlists.NAME + " COLLATE NOCASE");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DLPlaylist playlist = readPlaylist(cursor.getInt(0), cursor.getString(1));
                    if (playlist != null) {
                        playlists.add(playlist);
                    }
                }
            }
        } catch (Exception e) {
            DLApplication.exceptionLogger(TAG, e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return playlists;
    }

    /**
     * The favourites list under its display name (entry 0 of fixed_playlist_name), or null when
     * there is none or it holds no music track.
     */
    public static DLPlaylist getFavoritesPlaylist() {
        Cursor cursor = null;
        try {
            cursor = query(getPlaylistQueryUri(), new String[]{MediaStore.Audio.Playlists._ID},
                    MediaStore.Audio.Playlists.NAME + " = ?", new String[]{FAVORITE_LIST_NAME}, null);
            if (cursor != null && cursor.moveToFirst()) {
                String name = mContext.getResources().getStringArray(R.array.fixed_playlist_name)[0];
                return readPlaylist(cursor.getInt(0), name);
            }
        } catch (Exception e) {
            DLApplication.exceptionLogger(TAG, e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Builds one of the fixed playlists from the track statistics: entries 1, 2 and 3 of
     * fixed_playlist_name are recently added (id -5), most played (id -3) and recently played
     * (id -4). Returns null for any other name or when no track belongs to it.
     */
    public static DLPlaylist getFixedPlaylist(String name) {
        String[] fixedNames = mContext.getResources().getStringArray(R.array.fixed_playlist_name);
        String selection = AudioColumns.TITLE + " != '' AND " + AudioColumns.IS_MUSIC + " = 1";
        int playlistId;
        if (fixedNames[1].equals(name)) {
            selection += " AND recently_added_remove_flag != 1";
            playlistId = -5;
        } else if (fixedNames[2].equals(name)) {
            selection += " AND most_played != 0";
            playlistId = -3;
        } else if (fixedNames[3].equals(name)) {
            selection += " AND recently_played != 0";
            playlistId = -4;
        } else {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = query(TrackQueryProperty.TRACK.uri(), new String[]{AudioColumns.ALBUM_ID, AudioColumns.DURATION},
                    selection, null, "recently_played DESC");
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int albumId = cursor.getInt(0);
            long duration = 0;
            do {
                duration += cursor.getLong(1);
            } while (cursor.moveToNext());
            DLPlaylist playlist = new DLPlaylist();
            playlist.setId(playlistId);
            playlist.setName(name);
            playlist.setTrackCount(cursor.getCount());
            playlist.setAlbumId(albumId);
            playlist.setAlbumArtUri(AlbumDAO.getAlbumArtUri(albumId));
            playlist.setDuration(duration);
            return playlist;
        } catch (Exception e) {
            DLApplication.exceptionLogger(TAG, e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

    private static Uri getPlaylistQueryUri() {
        return TrackQueryProperty.PLAYLIST.uri().buildUpon().appendQueryParameter("secFilter", "include").build();
    }

    /**
     * Returns null when the playlist has no titled music track.
     */
    private static DLPlaylist readPlaylist(int playlistId, String name) {
        Cursor memberCursor = null;
        try {
            memberCursor = query(getContentUri(playlistId), new String[]{AudioColumns.ALBUM_ID, AudioColumns.DURATION},
                    AudioColumns.TITLE + " != '' AND " + AudioColumns.IS_MUSIC + " = 1", null, AudioColumns.TITLE);
            if (memberCursor == null || !memberCursor.moveToFirst()) {
                return null;
            }
            int albumId = memberCursor.getInt(0);
            long duration = 0;
            do {
                duration += memberCursor.getLong(1);
            } while (memberCursor.moveToNext());
            DLPlaylist playlist = new DLPlaylist();
            playlist.setId(playlistId);
            playlist.setName(name);
            playlist.setTrackCount(memberCursor.getCount());
            playlist.setAlbumId(albumId);
            playlist.setAlbumArtUri(AlbumDAO.getAlbumArtUri(albumId));
            playlist.setDuration(duration);
            return playlist;
        } catch (Exception e) {
            Log.e(TAG, "readPlaylist " + playlistId, e);
            return null;
        } finally {
            if (memberCursor != null && !memberCursor.isClosed()) {
                memberCursor.close();
            }
        }
    }

    @Override
    protected int getCount() {
        return getCountCommon(TrackQueryProperty.PLAYLIST.uri(), TrackQueryProperty.COUNT.projection(), null);
    }
}
