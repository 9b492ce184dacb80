/*
 * Reads playlists from the Android media store into DLPlaylist objects that carry a name, track
 * count, total duration and the album art of one member track. User playlists come from a playlist
 * query whose rows are each expanded by a member query, and those with no music tracks are
 * dropped. Four fixed entries are added as well: favourites, found by a fixed stored name, and
 * most played, recently played and recently added, which are computed from the track table.
 * GetPlaylistsAsyncTask runs these queries off the main thread and passes the combined list to a
 * weakly held receiver.
 */
package com.sec.android.automotive.drivelink.music.backend.dao;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLPlaylist;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class PlaylistDAO
extends MusicDAO {

    /**
     * The name goes into LIKE unchanged, so the caller supplies any wildcards. With ignoreSpaces,
     * spaces are stripped only from the stored name, so the pattern mylist matches a stored name
     * "My List". A null name selects every playlist. Any failure gives an immutable empty list.
     */
    static List<DLPlaylist> findPlaylistsByName(String name, boolean ignoreSpaces) {
        Cursor cursor = null;
        String[] projection = new String[]{"_id", "name"};
        String selection;
        String[] selectionArgs;
        if (name != null) {
            selection = "name LIKE ?";
            selectionArgs = new String[]{name};
            if (ignoreSpaces) {
                selection = "replace(name,' ','') LIKE ?";
            }
        } else {
            selectionArgs = null;
            selection = null;
        }
        try {
            cursor = PlaylistDAO.queryCursor(PlaylistDAO.getQueryUri(MusicDAO.TrackQueryProperty.PLAYLIST.uri()), projection, selection, selectionArgs, "name COLLATE NOCASE");
            return PlaylistDAO.readPlaylists(cursor);
        }
        catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
        finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * If no now-playing row exists, the lookup's fallback -1000 is used as the id when building
     * the members URI.
     */
    static Uri getNowPlayingPlaylistUri() {
        return PlaylistDAO.getPlaylistMembersUri(PlaylistDAO.findNowPlayingPlaylistId());
    }

    /**
     * Returns the number of music tracks in the playlist and the album id of its first track.
     */
    static int[] getPlaylistTrackInfo(int playlistId) {
        // Index 0 holds the count and index 1 the album id. Both stay 0 when the playlist has no
        // music tracks or the query fails. Sorting by title means the album id comes from the
        // first track by title.
        Cursor cursor = null;
        Uri uri = PlaylistDAO.getPlaylistMembersUri(playlistId);
        String[] projection = new String[]{"album_id"};
        int trackCount = 0;
        int albumId = 0;
        try {
            cursor = PlaylistDAO.queryCursor(uri, projection, "is_music = 1", null, "title");
            if (cursor != null && cursor.moveToFirst()) {
                trackCount = cursor.getCount();
                albumId = cursor.getInt(cursor.getColumnIndex("album_id"));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return new int[]{trackCount, albumId};
    }

    /**
     * Returns the _id of the first row whose name matches exactly, or -1000 when no row matches.
     * Exceptions reach the caller, but the cursor is still closed.
     */
    private static int findNowPlayingPlaylistId() {
        Cursor cursor = null;
        String[] projection = new String[]{"_id"};
        try {
            cursor = PlaylistDAO.queryCursor(PlaylistDAO.getPlaylistQueryUri(), projection, PlaylistDAO.getNowPlayingSelection(), null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return -1000;
            }
            return cursor.getInt(0);
        }
        finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Produces the selection name = '<fixed value>', with the value written directly into the SQL
     * text.
     */
    private static String getNowPlayingSelection() {
        return String.format("%s = '%s'", "name", "now playing list 0123456789");
    }

    /**
     * Members URI on the external volume, for an id taken from the playlist table or for the -1000
     * fallback.
     */
    static Uri getPlaylistMembersUri(int playlistId) {
        return MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
    }

    /**
     * Appends a secFilter=include parameter to the playlist URI. Only the favourites and
     * now-playing lookups use it; name searches use getQueryUri instead.
     */
    private static Uri getPlaylistQueryUri() {
        return MusicDAO.TrackQueryProperty.PLAYLIST.uri().buildUpon().appendQueryParameter("secFilter", "include").build();
    }

    /**
     * A fresh cursor starts before its first row, so the moveToNext loop reads every row. Rows for
     * which readPlaylist returns null are left out, and a null cursor gives an empty list.
     */
    static List<DLPlaylist> readPlaylists(Cursor cursor) {
        List<DLPlaylist> playlists = new ArrayList<DLPlaylist>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DLPlaylist playlist = PlaylistDAO.readPlaylist(cursor);
                if (playlist == null) continue;
                playlists.add(playlist);
            }
        }
        return playlists;
    }

    /**
     * Reads _id and name from the outer cursor's current row, so that cursor must contain both
     * columns, then runs one member query per playlist. The album id comes from the first member
     * by title, the count is the member count, and the duration is the sum over all members: for
     * example 180000 + 200000 + 220000 = 600000. Returns null when no titled music member matches
     * or the query throws.
     */
    private static DLPlaylist readPlaylist(Cursor cursor) {
        Cursor memberCursor = null;
        String[] projection = new String[]{"album_id", "duration"};
        int playlistId = cursor.getInt(cursor.getColumnIndex("_id"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        try {
            memberCursor = PlaylistDAO.queryCursor(PlaylistDAO.getPlaylistMembersUri(playlistId), projection, "title != '' AND is_music = 1", null, "title");
            if (memberCursor == null || !memberCursor.moveToNext()) {
                return null;
            }
            int albumId = memberCursor.getInt(0);
            long duration = 0 + memberCursor.getLong(1);
            while (memberCursor.moveToNext()) {
                duration += memberCursor.getLong(1);
            }
            DLPlaylist playlist = new DLPlaylist();
            playlist.setId(playlistId);
            playlist.setName(name);
            playlist.setTrackCount(memberCursor.getCount());
            playlist.setAlbumArtUri(AlbumDAO.getAlbumArtUri(albumId));
            playlist.setAlbumId(albumId);
            playlist.setDuration(duration);
            return playlist;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        finally {
            if (memberCursor != null && !memberCursor.isClosed()) {
                memberCursor.close();
            }
        }
    }

    @Override
    protected int getItemCount() {
        return 0;
    }

    /**
     * The favourites row is found by a fixed stored name, and its display name is then replaced by
     * entry 0 of the system playlist names. A row with no music tracks becomes a bare playlist,
     * and a missing row becomes a default playlist holding only the name. Null is returned only if
     * the try block throws.
     */
    private DLPlaylist getFavoritePlaylist() {
        Cursor cursor;
        DLPlaylist playlist;
        cursor = null;
        String favoriteName = appContext.getResources().getStringArray(R.array.system_created_playlist)[0];
        String[] selectionArgs = new String[]{"FavoriteList#328795!432@1341"};
        try {
            playlist = null;
            // A null projection returns all columns, which gives readPlaylist the _id and name it
            // reads.
            cursor = PlaylistDAO.queryCursor(PlaylistDAO.getPlaylistQueryUri(), null, "name = ?", selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                playlist = PlaylistDAO.readPlaylist(cursor);
                if (playlist == null) {
                    playlist = new DLPlaylist();
                }
                playlist.setName(favoriteName);
            }
            if (playlist != null) return playlist;
            Log.v(this.className, " No favourites. Hence build default");
            playlist = new DLPlaylist();
            playlist.setName(favoriteName);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return playlist;
    }

    /**
     * Entries 1, 2 and 3 of the system playlist names add the most_played, recently_played and
     * recently_added_remove_flag filters and take ids -3, -4 and -5. Any other name keeps the base
     * filter and id -1. For example, entry 2 gives the filter title != '' AND is_music = 1 AND
     * recently_played != 0 and id -4.
     */
    private DLPlaylist buildSystemPlaylist(String name) {
        String[] projection = new String[]{"album_id", "duration"};
        String selection = "title != '' AND is_music = 1";
        String[] systemPlaylistNames = appContext.getResources().getStringArray(R.array.system_created_playlist);
        int playlistId;
        if (name.compareTo(systemPlaylistNames[1]) == 0) {
            selection = selection + " AND " + "most_played" + " != 0";
            playlistId = -3;
        } else if (name.compareTo(systemPlaylistNames[2]) == 0) {
            selection = selection + " AND " + "recently_played" + " != 0";
            playlistId = -4;
        } else if (name.compareTo(systemPlaylistNames[3]) == 0) {
            selection = selection + " AND " + "recently_added_remove_flag" + " != 1";
            playlistId = -5;
        } else {
            playlistId = -1;
        }
        DLPlaylist playlist = null;
        Cursor cursor = null;
        try {
            cursor = PlaylistDAO.queryCursor(MusicDAO.TrackQueryProperty.TRACK.uri(), projection, selection, null, "recently_played DESC");
            long duration = 0;
            int trackCount;
            int albumId;
            if (cursor != null && cursor.moveToFirst()) {
                trackCount = cursor.getCount();
                albumId = cursor.getInt(cursor.getColumnIndex("album_id"));
                do {
                    duration += cursor.getLong(cursor.getColumnIndex("duration"));
                } while (cursor.moveToNext());
                cursor.close();
            } else {
                albumId = 0;
                trackCount = 0;
            }
            playlist = new DLPlaylist();
            playlist.setId(playlistId);
            playlist.setName(name);
            playlist.setTrackCount(trackCount);
            playlist.setAlbumArtUri(AlbumDAO.getAlbumArtUri(albumId));
            playlist.setAlbumId(albumId);
            playlist.setDuration(duration);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return playlist;
    }

    /**
     * Sorts by name ignoring case, or by date_added newest first while driving. The result is cut
     * to getLimit entries as a subList view. A failed query is logged and gives an empty list.
     */
    private List<DLPlaylist> queryPlaylists(String selection, String[] selectionArgs) {
        Cursor cursor = null;
        List<DLPlaylist> playlists = new ArrayList<DLPlaylist>();
        String[] projection = new String[]{"_id", "name"};
        String sortOrder = "name COLLATE NOCASE";
        if (MusicDAO.isDriving()) {
            sortOrder = "date_added DESC";
        }
        try {
            cursor = PlaylistDAO.queryCursor(PlaylistDAO.getQueryUri(MusicDAO.TrackQueryProperty.PLAYLIST.uri()), projection, selection, selectionArgs, sortOrder);
            playlists = PlaylistDAO.readPlaylists(cursor);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        int limit = this.getLimit();
        if (playlists.size() > limit) {
            return playlists.subList(0, limit);
        }
        return playlists;
    }

    class GetPlaylistsAsyncTask
    extends AsyncTask<Object, Object, List<DLPlaylist>> {
        /**
         * Held weakly so the task does not keep the receiver from being collected. It is set from
         * params[2] in doInBackground and read in onPostExecute.
         */
        private WeakReference<MusicManager.IPlaylistUpdater> playlistUpdater;

        GetPlaylistsAsyncTask() {
            this.playlistUpdater = null;
        }

        @Override
        protected List<DLPlaylist> doInBackground(Object ... params) {
            String[] selectionArgs = null;
            Thread.currentThread().setName("GetPlaylists");
            this.playlistUpdater = PlaylistDAO.toWeakReference(params[2]);
            Log.v(PlaylistDAO.this.className, " PlaylistFragment GetPlaylists - Inside doInBackground ");
            List<DLPlaylist> playlists = new ArrayList<DLPlaylist>();
            String selection;
            if (params[3] == null) {
                String[] systemPlaylistNames = appContext.getResources().getStringArray(R.array.system_created_playlist);
                DLPlaylist mostPlayed = PlaylistDAO.this.buildSystemPlaylist(systemPlaylistNames[1]);
                DLPlaylist recentlyPlayed = PlaylistDAO.this.buildSystemPlaylist(systemPlaylistNames[2]);
                DLPlaylist recentlyAdded = PlaylistDAO.this.buildSystemPlaylist(systemPlaylistNames[3]);
                DLPlaylist favorites = PlaylistDAO.this.getFavoritePlaylist();
                if (favorites != null) {
                    playlists.add(favorites);
                }
                if (mostPlayed != null) {
                    playlists.add(mostPlayed);
                }
                if (recentlyPlayed != null) {
                    playlists.add(recentlyPlayed);
                }
                if (recentlyAdded != null) {
                    playlists.add(recentlyAdded);
                }
                selection = null;
            } else {
                selectionArgs = new String[]{"%" + (String)params[3] + "%"};
                selection = "name LIKE ?";
            }
            // queryPlaylists has already capped this list at getLimit.
            List<DLPlaylist> list = PlaylistDAO.this.queryPlaylists(selection, selectionArgs);
            if (list.size() > 0) {
                // While driving without search text, user playlists are cut to the limit minus 4,
                // leaving room for the four fixed entries. For example, a limit of 20 gives 16 user
                // playlists plus 4 fixed entries, 20 in total.
                if (params[3] == null && MusicDAO.isDriving() && list.size() > PlaylistDAO.this.getLimit() - 4) {
                    playlists.addAll(list.subList(0, PlaylistDAO.this.getLimit() - 4));
                } else {
                    playlists.addAll(list);
                }
            }
            return playlists;
        }

        @Override
        protected void onPostExecute(List<DLPlaylist> list) {
            super.onPostExecute(list);
            if (this.playlistUpdater != null) {
                MusicManager.IPlaylistUpdater updater = this.playlistUpdater.get();
                if (list != null && updater != null && updater.isActive()) {
                    updater.onPlaylistsRetrieved(list);
                    return;
                }
                Log.d(PlaylistDAO.this.className, "GetPlaylists AsyncTask: NO Caller to receive Info");
            }
        }
    }

}
