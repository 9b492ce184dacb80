/*
 * Searches the device media store in the background for a text term and returns one list of tracks
 * built from four searches, in this order: track titles, artist names, album names and playlist
 * names. The caller passes three arguments to execute: the result receiver, the search String and
 * a Boolean that says whether spaces are ignored. doInBackground stores the flag and original
 * string in fields before any search helper runs, because every helper reads the flag to build its
 * where clause. onPostExecute then hands the list and the original string to the receiver on the
 * UI thread, but only if the receiver still exists and reports itself active.
 */
package com.sec.android.automotive.drivelink.music.dao.async;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.music.dao.GenericMusicDAO;
import com.sec.android.automotive.drivelink.music.dao.MusicDAO;
import com.sec.android.automotive.drivelink.music.dao.PlaylistDAO;
import com.sec.android.automotive.drivelink.music.interfaces.ISearchResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchAllTracksAsyncTask extends AsyncTask<Object, Object, List<Object>> {
    private static final String TAG = SearchAllTracksAsyncTask.class.getSimpleName();

    /**
     * Held weakly so a receiver that has gone away can still be garbage collected while the search
     * runs; set in doInBackground and read in onPostExecute.
     */
    private WeakReference<ISearchResult> resultUpdater;
    /**
     * The term actually bound into the LIKE queries, which is either the original string or that
     * string with its spaces removed.
     */
    private String stringToSearch = "";
    private List<Object> mTrackList = new ArrayList<Object>();
    /**
     * Kept unmodified so the receiver gets back exactly what it asked for, even when spaces were
     * stripped for the query.
     */
    private String originalString = null;
    private boolean ignoreWhiteSpaces;

    @Override
    protected List<Object> doInBackground(Object... param) {
        Thread.currentThread().setName(TAG);

        Log.d(TAG, "SearchAllTracksAsyncTask doInBackground");
        // Argument layout is fixed: [0] receiver, [1] String term, [2] Boolean flag; other types
        // throw ClassCastException, and a null flag throws on unboxing.
        this.originalString = (String) param[1];
        this.ignoreWhiteSpaces = (Boolean) param[2];

        if (ignoreWhiteSpaces == true) {
            // Only plain spaces are removed, for example "the beat les" becomes "thebeatles"; the
            // where clauses strip spaces from the column too, so both sides compare without them.
            this.stringToSearch = originalString.replaceAll(" ", "");
        } else {
            this.stringToSearch = originalString;
        }

        // The % wildcards on both sides make LIKE a substring match, so "beat" becomes "%beat%"
        // and matches any title containing it.
        String[] stringValue = new String[]{"%" + stringToSearch + "%"};
        resultUpdater = MusicDAO.asWeakReference(param[0]);
        // The call order sets the order of the combined list: title matches first, then artist,
        // album and playlist tracks.
        mTrackList = (List<Object>) GenericMusicDAO.addToCollection(mTrackList, searchTracks(stringValue));
        mTrackList = (List<Object>) GenericMusicDAO.addToCollection(mTrackList, searchArtists(stringValue));
        mTrackList = (List<Object>) GenericMusicDAO.addToCollection(mTrackList, searchAlbums(stringValue));
        mTrackList = (List<Object>) GenericMusicDAO.addToCollection(mTrackList, searchPlaylist(stringValue));

        return mTrackList;
    }

    @Override
    protected void onPostExecute(List<Object> result) {
        Log.d(TAG, "onPostExecute");
        super.onPostExecute(result);
        if (resultUpdater != null) {
            ISearchResult resultCaller = resultUpdater.get();
            // Results are dropped with only a log when the list is null, the receiver was
            // collected, or it is no longer active.
            if (result != null && resultCaller != null && resultCaller.isActive()) {
                resultCaller.onResultRetrieved(result, originalString);
            } else {
                Log.d(TAG, "GetTracks AsyncTask: NO Caller to receive Info");
            }
        }
    }

    /**
     * Finds albums whose name matches, then fetches each album's tracks by its id, sorted by
     * title, and appends them album by album.
     */
    private List<Object> searchAlbums(String[] stringValue) {
        Log.d(TAG, "searchAlbums");
        Log.d(TAG, "get Tracks from Album");
        String where;
        List<Object> albumSongs = new ArrayList<Object>();
        String[] columns = {
                MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.NUMBER_OF_SONGS, MediaStore.Audio.Albums.ARTIST};
        // SQLite replace() removes spaces from the stored album name so it can match the
        // space-stripped term.
        if (ignoreWhiteSpaces == true) {
            where = "replace(" + MediaStore.Audio.Albums.ALBUM + ",' ','') LIKE ?";
        } else {
            where = MediaStore.Audio.Albums.ALBUM + " LIKE ?";
        }
        Cursor cursorAlbum = null;

        try {
            cursorAlbum = MusicDAO.query(MusicDAO.TrackQueryProperty.ALBUM.uri(), columns,
                            where, stringValue, MediaStore.Audio.Albums.ALBUM + " COLLATE NOCASE");
            if (cursorAlbum != null) {
                while (cursorAlbum.moveToNext()) {
                    int index = cursorAlbum.getColumnIndex(MediaStore.Audio.Albums._ID);
                    String albumId = String.valueOf(cursorAlbum.getInt(index));
                    albumSongs.addAll(GenericMusicDAO.getTracks(false, false, null,
                            MediaStore.Audio.Media.ALBUM_ID + "= ?",
                            albumId, MediaStore.Audio.Media.TITLE, String.valueOf(false)));
                }
            }
        } catch (Exception e) {
            // Any failure is logged, and the tracks gathered before it are still returned, so one
            // bad album cuts the list short without failing the whole task.
            DLApplication.exceptionLogger(TAG, e);
        } finally {
            // Runs on both the normal and the exception path so the cursor is always released.
            if ((cursorAlbum != null) && (!cursorAlbum.isClosed())) {
                cursorAlbum.close();
            }
        }
        return albumSongs;
    }

    /**
     * Same two-step pattern as searchAlbums: matching artist rows first, then each artist's tracks
     * fetched by artist id and sorted by title.
     */
    private List<Object> searchArtists(String[] stringValue) {
        Log.d(TAG, "searchArtists");
        List<Object> artistSongs = new ArrayList<Object>();
        String where;
        if (ignoreWhiteSpaces == true) {
            where = "replace(" + MediaStore.Audio.Artists.ARTIST + ",' ','') LIKE ?";
        } else {
            where = MediaStore.Audio.Artists.ARTIST + " LIKE ?";
        }
        Cursor cursorArtist = null;
        try {
            cursorArtist = MusicDAO.query(MusicDAO.TrackQueryProperty.ARTIST.uri(), null,
                    where, stringValue, MediaStore.Audio.Artists.ARTIST + " COLLATE NOCASE");
            if (cursorArtist != null) {
                while (cursorArtist.moveToNext()) {
                    // If the _ID column were missing, getColumnIndex would return -1 and getInt
                    // would throw, which ends in the catch below.
                    int index = cursorArtist.getColumnIndex(MediaStore.Audio.Artists._ID);
                    String artistId = String.valueOf(cursorArtist.getInt(index));
                    artistSongs.addAll(GenericMusicDAO.getTracks(false, false, null,
                            MediaStore.Audio.Media.ARTIST_ID + "= ?",
                            artistId, MediaStore.Audio.Media.TITLE, String.valueOf(false)));
                }
            }
        } catch (Exception e) {
            DLApplication.exceptionLogger(TAG, e);
        } finally {
            if (cursorArtist != null && (!cursorArtist.isClosed())) {
                cursorArtist.close();
            }
        }
        return artistSongs;
    }

    /**
     * Finds playlists whose name matches and appends their tracks, skipping any playlist whose
     * first count from PlaylistDAO is zero.
     */
    private List<Object> searchPlaylist(String[] stringValue) {
        Log.d(TAG, "searchPlayList");
        List<Object> playListSongs = new ArrayList<Object>();
        String[] columns = {MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME};
        String where;
        Cursor cursorPlaylist = null;
        try {
            if (ignoreWhiteSpaces == true) {
                where = "replace(" + MediaStore.Audio.Playlists.NAME + ",' ','') LIKE ?";
            } else {
                where = MediaStore.Audio.Playlists.NAME + " LIKE ?";
            }
            cursorPlaylist = MusicDAO.query(MusicDAO.TrackQueryProperty.PLAYLIST.uri(),
                    columns, where, stringValue, MediaStore.Audio.Playlists.NAME + " COLLATE NOCASE");
            if (cursorPlaylist != null) {
                while (cursorPlaylist.moveToNext()) {
                    int index = cursorPlaylist.getColumnIndex(MediaStore.Audio.Playlists._ID);
                    int playListId = cursorPlaylist.getInt(index);
                    int counts[] = PlaylistDAO.getSongCountWithPlaylistId(playListId);
                    // Avoids a track query for playlists that report no songs.
                    if (counts[0] > 0) {
                        String playlistIdStr = String.valueOf(playListId);
                        // Unlike the other searches, the playlist id goes where they pass a where
                        // clause, the selection arguments are null, and the last argument is
                        // "true" instead of "false".
                        playListSongs.addAll(GenericMusicDAO.getTracks(false, false,
                                null,playlistIdStr, null,
                                MediaStore.Audio.Playlists.NAME + " COLLATE NOCASE",
                                String.valueOf(true)));
                    }
                }
            }
        } catch (Exception e) {
            DLApplication.exceptionLogger(TAG, e);
        } finally {
            if ((cursorPlaylist != null) && (!cursorPlaylist.isClosed())) {
                cursorPlaylist.close();
            }
        }
        return playListSongs;
    }

    /**
     * Matches track titles directly with a single query, so no cursor has to be walked or closed
     * here.
     */
    private List<Object> searchTracks(String[] stringValue) {
        Log.d(TAG, "searchTracks" + stringValue[0]);
        List<Object> commonList = new ArrayList<Object>();
        List<Object> justSongs;
        String where;
        if (ignoreWhiteSpaces == true) {
            where = "replace(" + MediaStore.Audio.Media.TITLE + ",' ','') LIKE ?";
        } else {
            where = MediaStore.Audio.Media.TITLE + " LIKE ?";
        }
        justSongs = GenericMusicDAO.getTracks(false, false, null,
                where, stringValue, MediaStore.Audio.Media.TITLE, String.valueOf(false));
        // The result is copied into a new list that this method owns before being returned.
        commonList.addAll(justSongs);
        return commonList;
    }
}
