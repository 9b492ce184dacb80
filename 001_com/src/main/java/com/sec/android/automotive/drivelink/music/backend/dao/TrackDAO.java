/*
 * Reads music tracks from the device media store and turns each cursor row into a DLTrack. Every
 * query goes through the shared MusicDAO helpers (queryCursor, getQueryUri, queryCount, the
 * TrackQueryProperty projections), and every cursor is turned into a list by readTracks. For most
 * queries the where clause keeps only rows with a non-empty title and is_music = 1.
 * GetTracksAsyncTask runs one track query off the main thread and gives the result to a caller
 * held weakly. The synchronous methods return an empty list, or -1 for the last-played lookups,
 * when a query throws.
 */
package com.sec.android.automotive.drivelink.music.backend.dao;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLAlbum;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLArtist;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLPlaylist;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class TrackDAO extends MusicDAO
{

    /**
     * Runs one track query in the background and delivers the list in onPostExecute on the main
     * thread.
     */
    class GetTracksAsyncTask
            extends AsyncTask<Object, Object, List<DLTrack>> {

        /**
         * Weak, so a pending query does not keep the caller alive. Null until doInBackground
         * receives at least seven params.
         */
        private WeakReference<MusicManager.ITracksUpdater> trackUpdater;

        GetTracksAsyncTask() {
        }

        // params: [2] tracks updater, [3] selection, [4] selection argument, [5] sort order, [6] playlist flag
        @Override
        protected List<DLTrack> doInBackground(Object... params) {
            // With fewer than seven params the defaults below stay, so the task returns all music
            // tracks sorted by title.
            Cursor cursor = null;
            Thread.currentThread().setName("GetTracks");
            String sortOrder = "title COLLATE UNICODE";
            boolean playlistQuery = false;
            String[] selectionArgs = null;
            String selection = null;
            if (params != null && params.length >= 7) {
                trackUpdater = MusicDAO.toWeakReference(params[2]);
                if (params[3] != null) {
                    selection = (String) params[3];
                    // Text searches wrap the argument for a substring match: the argument "rock"
                    // becomes "%rock%".
                    if (params[3].equals("artist LIKE ?") || params[3].equals("album LIKE ?") || params[3].equals("title LIKE ?")) {
                        selectionArgs = new String[]{"%" + (String) params[4] + "%"};
                    } else if (params[3].equals("artist_id= ?") || params[3].equals("album_id= ?") || params[3].equals("_id = ?")) {
                        selectionArgs = new String[]{(String) params[4]};
                    } else if (selection.equals(MusicDAO.appContext.getResources().getString(R.string.queue))) {
                        return getRecentTracks();
                    }
                }
                sortOrder = (String) params[5];
                // Boolean.valueOf gives true only for the text "true" in any letter case. Any
                // other value, null included, gives a track query.
                playlistQuery = Boolean.valueOf((String) params[6]);
            }
            try {
                if (playlistQuery) {
                    // In playlist mode the selection holds the playlist id as digits. A
                    // non-numeric value throws NumberFormatException, which is caught below and
                    // yields an empty list.
                    cursor = MusicDAO.queryCursor(MusicDAO.getQueryUri(PlaylistDAO.getPlaylistMembersUri(Integer.parseInt(selection))),
                            MusicDAO.TrackQueryProperty.PLAYLIST.projection(), null, null, sortOrder);
                } else {
                    // The caller's selection is joined with AND, so it must be a full SQL
                    // condition whose placeholders match selectionArgs.
                    String where = selection != null ? selection + " AND title != '' AND is_music = 1"
                            : "title != '' AND is_music = 1";
                    cursor = MusicDAO.queryCursor(MusicDAO.getQueryUri(MusicDAO.TrackQueryProperty.TRACK.uri()),
                            MusicDAO.TrackQueryProperty.TRACK.projection(), where, selectionArgs, sortOrder);
                }
                return readTracks(cursor);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            }
            return Collections.emptyList();
        }

        @Override
        protected void onPostExecute(List<DLTrack> tracks) {
            super.onPostExecute(tracks);
            if (trackUpdater != null) {
                // The caller gets the list only while it is still reachable and reports
                // isActive(). Otherwise the result is dropped and only logged.
                MusicManager.ITracksUpdater itracksupdater = trackUpdater.get();
                if (tracks != null && itracksupdater != null && itracksupdater.isActive())
                    itracksupdater.onTracksRetrieved(tracks);
                else
                    Log.d(className, "GetTracks AsyncTask: NO Caller to receive Info");
            }
        }

    }


    TrackDAO() {
    }

    /**
     * The cursor must be positioned before its first row, as a fresh query leaves it. Each
     * moveToNext reads one row, so a null or empty cursor gives an empty list. The caller closes
     * the cursor.
     */
    static List<DLTrack> readTracks(Cursor cursor) {
        List<DLTrack> tracks = new ArrayList<>();
        if (cursor != null) {
            for (; cursor.moveToNext(); tracks.add(readTrack(cursor))) ;
        }
        return tracks;
    }

    /**
     * The pattern is passed to LIKE unchanged, so the caller adds any % wildcards. With
     * ignoreSpaces the selection becomes only the space-stripped title match. A null pattern
     * queries the track table with no filter.
     */
    static List<DLTrack> searchTracks(String s, boolean ignoreSpaces) {
        Cursor cursor = null;
        String selection;
        String[] selectionArgs;
        if (s != null) {
            selection = "title LIKE ? AND title != '' AND is_music = 1";
            selectionArgs = new String[]{s};
            if (ignoreSpaces) {
                selection = "replace(title,' ','') LIKE ?";
            }
        } else {
            selectionArgs = null;
            selection = null;
        }
        try {
            // Results are sorted by title ignoring case, not with the UNICODE collation the other
            // track queries use.
            cursor = queryCursor(getQueryUri(TrackQueryProperty.TRACK.uri()), TrackQueryProperty.TRACK.projection(), selection, selectionArgs, "title COLLATE NOCASE");
            return readTracks(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return Collections.emptyList();
    }

    /**
     * Reads columns by position, in the order of the MusicDAO track projections: id, title,
     * display name, artist, album id, duration, album, file path.
     */
    private static DLTrack readTrack(Cursor cursor) {
        DLTrack track = new DLTrack();
        track.setId(cursor.getInt(0));
        track.setTitle(cursor.getString(1));
        track.setArtist(cursor.getString(3));
        track.setAlbum(cursor.getString(6));
        track.setDuration(cursor.getInt(5));
        track.setAlbumId(cursor.getInt(4));
        track.setData(cursor.getString(7));
        // The album art is a URI built from the album id. The art is not loaded here.
        track.setAlbumArt(AlbumDAO.getAlbumArtUri(track.getAlbumId()));
        return track;
    }

    /**
     * Builds an IN clause from the album ids: ids 3 and 7 give "album_id in (3,7," then the
     * trailing comma is dropped and ")" is added, giving "album_id in (3,7)".
     */
    private static String albumIdClause(List<DLAlbum> list) {
        StringBuilder stringbuilder = new StringBuilder("album_id in (");
        for (DLAlbum album : list) {
            stringbuilder.append(album.getId()).append(',');
        }
        if (stringbuilder.length() > 0) {
            stringbuilder
                    .deleteCharAt(stringbuilder.length() - 1);
        }
        stringbuilder.append(")");
        return stringbuilder.toString();
    }

    /**
     * Same construction as albumIdClause, over artist ids.
     */
    private static String artistIdClause(List<DLArtist> list) {
        StringBuilder stringbuilder = new StringBuilder("artist_id in (");
        for (DLArtist artist : list) {
            stringbuilder.append(artist.getId()).append(',');
        }
        if (stringbuilder.length() > 0) {
            stringbuilder
                    .deleteCharAt(stringbuilder.length() - 1);
        }
        stringbuilder.append(")");
        return stringbuilder.toString();
    }

    /**
     * Summed duration in milliseconds of the tracks the track lists show.
     */
    long getTotalDuration() {
        Cursor cursor = null;
        try {
            // sum() gives one row, and getLong(0) reads it. No exception is caught here, so query
            // failures reach the caller, unlike the other queries in this class.
            cursor = queryCursor(MusicDAO.TrackQueryProperty.TRACK.uri(), new String[]{"sum(duration)"}, "title != '' AND is_music = 1", null, null);
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
    }

    @Override
    protected int getItemCount() {
        // Counts with the same non-empty-title, music-only filter that the track lists use.
        return queryCount(MusicDAO.TrackQueryProperty.TRACK.uri(), MusicDAO.TrackQueryProperty.COUNT.projection(), "title != '' AND is_music = 1");
    }

    /**
     * No selection arguments are passed, so the selection must be complete literal SQL.
     */
    List<DLTrack> queryTracks(Uri uri, String[] projection, String selection, String sortOrder) {
        Cursor cursor = null;
        try {
            cursor = queryCursor(getQueryUri(uri), projection, selection, null, sortOrder);
            return readTracks(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return Collections.emptyList();
    }

    List<DLTrack> getTracksForAlbums(List<DLAlbum> list) {
        String s = albumIdClause(list) + " AND title != '' AND is_music = 1";
        // Sorting by album_id first keeps each album's tracks together, ordered by title within
        // the album.
        return queryTracks(MusicDAO.TrackQueryProperty.TRACK.uri(), MusicDAO.TrackQueryProperty.ALBUM.projection(), s, "album_id,title COLLATE UNICODE");
    }

    List<DLTrack> getTracksForArtists(List<DLArtist> list) {
        String s = artistIdClause(list) + " AND title != '' AND is_music = 1";
        return queryTracks(MusicDAO.TrackQueryProperty.TRACK.uri(), MusicDAO.TrackQueryProperty.ARTIST.projection(), s, "artist_id,title COLLATE UNICODE");
    }

    List<DLTrack> getTracksForPlaylists(List<DLPlaylist> playlists) {
        List<DLTrack> tracks = new ArrayList<>();
        for (DLPlaylist playlist : playlists) {
            tracks.addAll(getTracksForPlaylist(playlist));
        }
        // The playlists are queried one by one and their tracks joined in order, then cut to
        // getLimit(). With a limit of 50 and three playlists of 20 tracks each, 60 tracks shrink
        // to the first 50. subList returns a view backed by the joined list.
        return tracks.size() > getLimit() ? tracks.subList(0, getLimit()) : tracks;
    }

    List<DLTrack> getTracksForPlaylist(DLPlaylist playlist) {
        return queryTracks(PlaylistDAO.getPlaylistMembersUri(playlist.getId()), TrackQueryProperty.PLAYLIST.projection(), null, null);
    }

    long getLastPlayedId() {
        Cursor cursor = null;
        try {
            // The most recently played row comes first, and its first column is returned. -1 means
            // no row, or a failed query.
            cursor = queryCursor(PlaylistDAO.getNowPlayingPlaylistUri(), TrackQueryProperty.COUNT.projection(), null, null, "recently_played DESC");
            if (cursor == null || !cursor.moveToFirst()) {
                return -1L;
            }
            return cursor.getLong(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return -1L;
    }

    int getLastPlayedTrackId() {
        Cursor cursor = null;
        String[] projection = {"audio_id", "album_id"};
        try {
            // limitUri asks for a single row, the most recent by recently_played. Column 0 is
            // audio_id.
            cursor = queryCursor(limitUri(PlaylistDAO.getNowPlayingPlaylistUri(), 1), projection, null, null, "recently_played DESC");
            if (cursor == null || !cursor.moveToFirst()) {
                return -1;
            }
            return cursor.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return -1;
    }

    List<DLTrack> getRecentTracks() {
        // No sort order is passed, so the tracks come back in the provider's default order for the
        // now-playing list.
        return queryTracks(PlaylistDAO.getNowPlayingPlaylistUri(), TrackQueryProperty.PLAYLIST.projection(), null, null);
    }

}
