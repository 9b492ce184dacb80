/*
 * Runs library-wide text searches off the main thread and hands the results to a caller held only
 * through a weak reference. SearchAllAsyncTask picks which of artists, albums, tracks and
 * playlists to search from Boolean flags and passes each search to that kind's own DAO.
 * SearchAllTracksAsyncTask turns every match into tracks: direct title matches, plus the tracks of
 * each matching artist, album and playlist, all read through getTracks. Both wrap the text in %
 * wildcards for a SQL LIKE match, and both deliver in onPostExecute only if the caller is still
 * reachable and reports isActive(). The track search caps its list with getLimit() and its track
 * queries with getQueryUri(), and both caps shrink while driving.
 */
package com.sec.android.automotive.drivelink.music.backend.dao;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class GenericMusicDAO extends MusicDAO {
    /**
     * Reads params by position: [0] is a WeakReference to the MusicManager.ISearchResult caller
     * and [1] is the search text. The Boolean flags follow: [2] artists, [3] albums, [4] tracks,
     * [5] playlists and [6] ignore-spaces. Each flag is unboxed, so a null or missing slot throws
     * in doInBackground.
     */
    class SearchAllAsyncTask extends AsyncTask<Object, Object, List<Object>> {
        private final String TAG = SearchAllAsyncTask.class
                .getName();

        private WeakReference<MusicManager.ISearchResult> trackUpdater;
        /**
         * Keeps the text exactly as the caller sent it, so onPostExecute hands back the caller's
         * own string rather than the LIKE pattern.
         */
        private String originalString =  null;

        @Override
        protected List<Object> doInBackground(Object... params) {
            Thread.currentThread().setName(TAG);
            originalString = (String)params[1];
            // Wrapping in % lets LIKE match anywhere in the value, e.g. "rock" becomes "%rock%"
            // and matches "hard rock live".
            String stringToSearch = "%" + params[1]  + "%";
            trackUpdater = toWeakReference(params[0]);
            boolean getAlbumTracks = (Boolean) params[3];
            boolean getArtistTracks = (Boolean) params[2];
            boolean getMusicTracks = (Boolean) params[4];
            boolean getPlaylistTracks = (Boolean) params[5];
            boolean isWhiteSpaceIgnored = (Boolean)params[6];

            // Results go into one mixed list in the fixed order artists, albums, tracks,
            // playlists, whatever flags are set; this task applies no size cap of its own.
            List<Object> tracks = new ArrayList<Object>();
            if (getArtistTracks) {
                tracks.addAll(ArtistDAO.queryArtists(stringToSearch,
                        isWhiteSpaceIgnored));
            }
            if (getAlbumTracks) {
                tracks.addAll(AlbumDAO.queryAlbums(stringToSearch,
                        isWhiteSpaceIgnored));
            }
            if (getMusicTracks) {
                tracks.addAll(TrackDAO.searchTracks(stringToSearch,
                        isWhiteSpaceIgnored));
            }
            if (getPlaylistTracks) {
                tracks.addAll(PlaylistDAO.findPlaylistsByName(stringToSearch,
                        isWhiteSpaceIgnored));
            }
            return tracks;
        }

        @Override
        protected void onPostExecute(List<Object> result) {
            super.onPostExecute(result);
            // trackUpdater is null when params[0] was null, and the result is then dropped without
            // a log line.
            if (trackUpdater != null) {
                MusicManager.ISearchResult dataUpdater = trackUpdater.get();
                if (result == null || dataUpdater == null
                        || !dataUpdater.isActive()) {
                    Log.d(TAG,
                            "GetTracks AsyncTask: NO Caller to receive Info");
                } else {
                    dataUpdater.onResultRetrieved(result, originalString);
                }
            }
        }
    }

    /**
     * Reads params[0] as a WeakReference to the MusicManager.ISearchResult caller, [1] as the
     * search text and [2] as the ignore-spaces Boolean.
     */
    class SearchAllTracksAsyncTask extends AsyncTask<Object, Object, List<Object>> {
        private final String TAG = SearchAllTracksAsyncTask.class
                .getName();

        private WeakReference<MusicManager.ISearchResult> resultUpdater;

        private String stringToSearch;

        private boolean ignoreWhiteSpaces;

        /**
         * Reassigned by addToCollection, so after a cut it holds a subList view of the earlier
         * list.
         */
        private List<Object> mTrackList = new ArrayList<Object>();

        @Override
        protected List<Object> doInBackground(Object... params) {
            Thread.currentThread().setName(TAG);
            stringToSearch = ((String) params[1]);
            String arg = "%" + stringToSearch + "%";
            resultUpdater = toWeakReference(params[0]);
            ignoreWhiteSpaces = (Boolean)params[2];
            String strings[] = { arg };

            // The order decides which results keep their slots once the cap is hit. Direct title
            // matches fill first, then the tracks of matching artists, albums and playlists. Later
            // categories are still queried but add nothing once the list is full.
            mTrackList = addToCollection(mTrackList, searchTracks(strings));
            mTrackList = addToCollection(mTrackList, searchArtists(strings));
            mTrackList = addToCollection(mTrackList, searchAlbums(strings));
            mTrackList = addToCollection(mTrackList, searchPlaylist(strings));

            return mTrackList;
        }

        /**
         * Appends only while the list is below getLimit(), then trims any overshoot. E.g. with a
         * limit of 30, 25 held plus 10 new gives 35, which is cut to the first 30, and the next
         * call adds nothing. getLimit() is re-read on each call, so a change in driving state
         * mid-task moves the cap.
         */
        private List<Object> addToCollection(List<Object> list, List<Object> newList) {
            int limit = getLimit();
            if (list.size() < limit) {
                list.addAll(newList);
            }

            if(list.size() > limit) {
                list = list.subList(0, limit);
            }

            return list;
        }

        @Override
        protected void onPostExecute(List<Object> result) {
            super.onPostExecute(result);
            if (resultUpdater != null) {
                MusicManager.ISearchResult dataUpdater = resultUpdater.get();
                if (result == null || dataUpdater == null
                        || !dataUpdater.isActive()) {
                    Log.d(TAG,
                            "GetTracks AsyncTask: NO Caller to receive Info");
                } else {
                    dataUpdater.onResultRetrieved(result, stringToSearch);
                }
            }
        }

        /**
         * Expects seven positional args: [0]-[2] are not read and [3] is the selection, or a
         * playlist id when [6] is "true". [4] holds its argument(s), [5] the sort order and [6]
         * "true" or "false" for playlist mode. With fewer than seven args, it lists all music
         * tracks sorted by title.
         */
        private List<DLTrack> getTracks(Object... args){
            String[] selectionArgs = null;
            String sortOrder = "title COLLATE UNICODE";
            Boolean isPlaylist = false;

            Cursor mCursor = null;
            String info = null;
            try {
                if (args != null && args.length >= 7) {
                    if (args[3] != null) {
                        info = (String) args[3];

                        // LIKE selections take [4] as a String[]. The replace(...) forms match
                        // none of these substrings and fall to the else branch, which casts the
                        // same way.
                        if (info.contains("artist LIKE ?") || info.contains("album LIKE ?") || info.contains("title LIKE ?")) {
                            selectionArgs = (String[]) args[4];
                        } else if (info.equals("artist_id= ?") || info.equals("album_id= ?") || info.equals("_id = ?")){
                            // Id selections carry a single String, wrapped here into a one-element
                            // array, e.g. "album_id= ?" with "42" gives {"42"}.
                            selectionArgs = new String[] {(String)args[4]};
                        }
                        else {
                            selectionArgs = (String[])args[4];
                        }
                    }

                    sortOrder = (String) args[5];
                    isPlaylist = Boolean.valueOf((String) args[6]);
                }
                if (isPlaylist.booleanValue()) {
                    // For playlists the selection argument carries the playlist id
                    Uri playlistMembersUri = PlaylistDAO.getPlaylistMembersUri(Integer.parseInt(info));
                    // The members URI already names the playlist, so no selection is passed.
                    // PLAYLIST's projection begins with audio_id, the track id column on member
                    // rows.
                    mCursor = queryCursor(getQueryUri(playlistMembersUri), TrackQueryProperty.PLAYLIST.projection(), null, null, sortOrder);
                } else {
                    if (info != null) {
                        // Both paths filter out tracks with empty titles and rows not flagged as
                        // music.
                        info = info + " AND title != '' AND is_music = 1";
                    } else {
                        info = "title != '' AND is_music = 1";
                    }
                    Log.d(TAG, "info: " + info + " " + Arrays.toString(selectionArgs));
                    mCursor = queryCursor(getQueryUri(TrackQueryProperty.TRACK.uri()), TrackQueryProperty.TRACK.projection(), info, selectionArgs, sortOrder);
                }
                // readTracks receives the cursor before finally closes it. Any failure, including
                // a non-numeric playlist id in Integer.parseInt, yields an empty list.
                return TrackDAO.readTracks(mCursor);
            } catch (Exception e) {
                e.printStackTrace();
                return Collections.emptyList();
            } finally {
                if (mCursor != null && !mCursor.isClosed()) {
                    mCursor.close();
                }
            }
        }

        private List<Object> searchAlbums(final String[] newValues) {
            Cursor mCursor = null;
            Log.d(TAG, "get Tracks from Album");
            final List<Object> albumTracks = new ArrayList<Object>();
            String[] projection = {"_id", "album", "numsongs", "artist"};
            // Ignoring whitespace strips spaces only from the stored album name; the pattern is
            // used exactly as passed in.
            String info = ignoreWhiteSpaces ? "replace(album,' ','') LIKE ?"
                                                    : "album LIKE ?";
            try {
                mCursor = queryCursor(
                        TrackQueryProperty.ALBUM.uri(),
                        projection,
                        info,
                        newValues, "album COLLATE NOCASE");
                if (mCursor != null) {
                    while (mCursor.moveToNext()) {
                        final int id = mCursor.getInt(mCursor.getColumnIndex("_id"));
                        final String argument = String.valueOf(id);

                        // Runs one track query per matching album, each row-capped by getQueryUri
                        // while driving. The leading three values fill the unread slots of
                        // getTracks.
                        final List<DLTrack> res = getTracks(false, false, null, "album_id= ?",
                                argument, "title",
                                String.valueOf(false));
                        albumTracks.addAll(res);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the albums already expanded are still returned.
                return albumTracks;
            } finally {
                if (mCursor != null && !mCursor.isClosed()) {
                    mCursor.close();
                }
            }
            return albumTracks;
        }

        private List<Object> searchArtists(String[] newValues) {
            Cursor mCursor = null;
            Log.d(TAG, "get Tracks from Artist");
            List<Object> artistTracks = new ArrayList<Object>();
            String info = ignoreWhiteSpaces ? "replace(artist,' ','') LIKE ?"
                    : "artist LIKE ?";
            try {
                mCursor = queryCursor(
                        TrackQueryProperty.ARTIST.uri(),
                        null,
                        info,
                        newValues, "artist COLLATE NOCASE");
                if (mCursor != null) {
                    while (mCursor.moveToNext()) {
                        final int id = mCursor.getInt(mCursor.getColumnIndex("_id"));
                        final String argument = String.valueOf(id);
                        final List<DLTrack> res = getTracks(false, false, null, "artist_id= ?",
                                argument, "title", String.valueOf(false));
                        artistTracks.addAll(res);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return artistTracks;
            } finally {
                if (mCursor != null && !mCursor.isClosed()) {
                    mCursor.close();
                }
            }
            return artistTracks;
        }

        private List<Object> searchPlaylist(String[] newValues){
            Cursor mCursor = null;
            Log.d(TAG, "get Tracks from playlist");
            List<Object> playListTracks = new ArrayList<Object>();
            String[] projection = {"_id", "name"};

            try {

                String info = ignoreWhiteSpaces ? "replace(name,' ','') LIKE ?"
                        : "name LIKE ?";
                mCursor = queryCursor(
                        TrackQueryProperty.PLAYLIST.uri(),
                        projection,
                        info,
                        newValues, "name COLLATE NOCASE");


                if (mCursor != null) {
                    while (mCursor.moveToNext()) {
                        final int id = mCursor.getInt(mCursor.getColumnIndex("_id"));
                        // Playlists whose getPlaylistTrackInfo(id)[0] is not positive are skipped.
                        if (PlaylistDAO.getPlaylistTrackInfo(id)[0] > 0) {
                            final String argument = String.valueOf(id);
                            // Playlist mode passes the id in the selection slot and null as its
                            // argument; getTracks parses the id and queries that playlist's
                            // members.
                            final List<DLTrack> res = getTracks(false, false, null, argument,
                                    null,
                                    "name COLLATE NOCASE",
                                    String.valueOf(true));
                            playListTracks.addAll(res);

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return playListTracks;
            } finally {
                if (mCursor != null && !mCursor.isClosed()) {
                    mCursor.close();
                }
            }
            return playListTracks;
        }

        private List<Object> searchTracks(String[] newValues) {
            Log.d(TAG, "get Tracks " + newValues[0]);
            String columnsName = ignoreWhiteSpaces ? "replace(title,' ','') LIKE ?"
                                            : "title LIKE ?";
            // These three values only fill the unread leading slots of getTracks.
            Boolean shouldContain = false, shouldStartWith = false, shouldEndWith = null;
            String sortOrder = "title";
            String startendTracks = String.valueOf(false);
            Object [] args = {shouldContain,shouldStartWith,shouldEndWith, columnsName,
                    newValues, sortOrder, startendTracks};
            List<Object> tracks = new ArrayList<Object>();
            tracks.addAll(getTracks(args));
            return tracks;
        }

    }

    /**
     * Returns 0: this DAO keeps no item count of its own.
     */
    @Override
    protected int getItemCount() {
        return 0;
    }
}
