/*
 * Builds the genre list, and the track list of a single genre, from MediaStore audio rows in
 * background tasks, then returns them to weakly held callers. GetGenresAsyncTask scans every music
 * track sorted by genre. It folds the rows of each genre into one DLGenre holding a track count, a
 * summed duration and the album art of the genre's first track, and it stops adding genres once
 * getLimit() is reached. GetGenresTracksAsyncTask fetches one genre's tracks by name through
 * getTracksOfGenre. Both tasks deliver in onPostExecute only when the callback is still reachable
 * and active.
 */
package com.sec.android.automotive.drivelink.music.backend.dao;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLGenre;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class GenreDAO extends MusicDAO {
    /**
     * Reads params[2] as a WeakReference to the MusicManager.ITracksUpdater and params[4], through
     * toString(), as the genre name. A null params[4] throws, and no other slots are read.
     */
    class GetGenresTracksAsyncTask extends AsyncTask<Object, Object, List<DLTrack>> {
        private WeakReference<MusicManager.ITracksUpdater> genreUpdater;

        @Override
        protected List<DLTrack> doInBackground(Object... params) {
            Thread.currentThread().setName("GetGenres");
            Log.v(className, " GetGenresMembers - Inside doInBackground ");
            genreUpdater = toWeakReference(params[2]);

            String genreName = params[4].toString();
            return getTracksOfGenre(genreName);
        }

        @Override
        protected void onPostExecute(List<DLTrack> result) {
            super.onPostExecute(result);
            if (genreUpdater != null) {
                MusicManager.ITracksUpdater dataUpdater = genreUpdater.get();
                if (result == null || dataUpdater == null
                        || !dataUpdater.isActive()) {
                    Log.d(className,
                            "GetTracks AsyncTask: NO Caller to receive Info");
                } else {
                    dataUpdater.onTracksRetrieved(result);
                }
            }
        }
    }

    /**
     * Reads only params[2], a WeakReference to the MusicManager.IGenreUpdater.
     */
    class GetGenresAsyncTask extends AsyncTask<Object, Object, List<DLGenre>> {
        private WeakReference<MusicManager.IGenreUpdater> genreUpdater;

        @Override
        protected List<DLGenre> doInBackground(Object... params) {
            Thread.currentThread().setName("GetGenres");
            genreUpdater = toWeakReference(params[2]);
            List<DLGenre> result = new ArrayList<DLGenre>();
            // Maps each genre name to its DLGenre, so every row of a genre adds to the same entry.
            Map<String, DLGenre> genreNames = new HashMap<String, DLGenre>();
            Cursor mCursor = null;
            try {
                String[] projection = {
                        "genre_name",
                        "album_id",
                        "duration"
                };
                mCursor = queryCursor(
                        TrackQueryProperty.TRACK.uri(),
                        projection,
                        "title != '' AND is_music = 1",
                        null,
                        "genre_name COLLATE UNICODE, title COLLATE UNICODE"
                        );
                // The cap is 30 while driving and Integer.MAX_VALUE otherwise, so the check below
                // stops the scan only when moving. E.g. with 31 genres, the first row of the 31st
                // breaks out of the loop with 30 genres listed.
                int genreLimit = (int) getLimit();
                if (mCursor != null) {
                    // Tracks are sorted by genre, so each genre is built up from consecutive rows
                    while (mCursor.moveToNext()) {
                        // Column indexes follow the projection: 0 genre_name, 1 album_id, 2
                        // duration.
                        final String genre = mCursor.getString(0);
                        final long duration = mCursor.getLong(2);
                        DLGenre currentGenre = genreNames.get(genre);
                        if (currentGenre == null) {
                            // The loop stops at the first row of the genre past the cap, so every
                            // listed genre counts all of its rows.
                            if (genreLimit > 0 && result.size() == genreLimit)
                            {
                                break;
                            }
                            // A genre's album art comes from its first row, which the sort makes
                            // its first track by title.
                            int albumId = mCursor.getInt(1);
                            currentGenre = new DLGenre();
                            currentGenre.setName(genre);
                            currentGenre.setAlbumId(albumId);
                            currentGenre.setAlbumArtUri(AlbumDAO.getAlbumArtUri(albumId));
                            result.add(currentGenre);
                            genreNames.put(genre, currentGenre);
                        }
                        // Every row, the first one included, adds one track and its duration.
                        currentGenre.setTrackCount(currentGenre.getTrackCount() + 1);
                        currentGenre.setDuration(currentGenre.getDuration() + duration);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the genres gathered so far are returned.
                return result;
            } finally {
                if (mCursor != null && !mCursor.isClosed()) {
                    mCursor.close();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<DLGenre> result) {
            super.onPostExecute(result);
            if (genreUpdater != null) {
                MusicManager.IGenreUpdater dataUpdater = genreUpdater.get();
                if (result == null || dataUpdater == null
                        || !dataUpdater.isActive()) {
                    Log.d(className,
                            "GetGenres AsyncTask: NO Caller to receive Genre Info");
                } else {
                    dataUpdater.onGenresRetrieved(result);
                }
            }
        }
    }

    @Override
    protected int getItemCount() {
        // Counts distinct non-null genre names among music tracks with non-empty titles.
        // queryCount returns -1 when the query fails or yields no row.
        String[] projection = new String[] { "COUNT(DISTINCT genre_name)" };
        return queryCount(TrackQueryProperty.TRACK.uri(), projection, "title != '' AND is_music = 1");
    }

    /**
     * Matches the genre name exactly and sorts by title, with the row cap of getQueryUri applied
     * while driving. A failed query yields an empty list, and the cursor is closed only after
     * readTracks returns.
     */
    private List<DLTrack> getTracksOfGenre(String genre) {
        Cursor mCursor = null;
            String select = "genre_name = ? AND title != '' AND is_music = 1";
        try {
                mCursor = queryCursor(
                    getQueryUri(TrackQueryProperty.TRACK.uri()),
                    TrackQueryProperty.GENRE.projection(),
                    select,
                    new String[] { genre },
                    "title COLLATE UNICODE");
            return TrackDAO.readTracks(mCursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null && !mCursor.isClosed()) {
                mCursor.close();
            }
        }
        return Collections.emptyList();
    }
}
