/*
 * Builds a list of music genres from the media store on a worker thread and passes it to a caller.
 * doInBackground queries every track with a non-empty title that is flagged as music, sorted by
 * genre name then title. It folds the rows into one DLGenre per name, counting songs and summing
 * durations, and the first row seen for a genre supplies its album id and album art. The number of
 * genres is capped by MusicDAO.getMaxQueryResult(), and onPostExecute delivers the list only to a
 * caller that is still referenced and active.
 */
package com.sec.android.automotive.drivelink.music.dao.async;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore.Audio.AudioColumns;
import android.util.Log;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLGenre;
import com.sec.android.automotive.drivelink.music.dao.AlbumDAO;
import com.sec.android.automotive.drivelink.music.dao.MusicDAO;
import com.sec.android.automotive.drivelink.music.interfaces.IGenreUpdater;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetGenresAsyncTask extends AsyncTask<Object, Object, List<DLGenre>> {
    private static final String TAG = GetGenresAsyncTask.class.getSimpleName();
    /**
     * Weak reference to the caller, taken from params[2] in doInBackground and read in
     * onPostExecute.
     */
    private WeakReference<IGenreUpdater> genreUpdater;

    @Override
    protected List<DLGenre> doInBackground(Object... params) {

        Log.d(TAG, "GetGenres doInBackground");
        Thread.currentThread().setName("GetGenres");
        genreUpdater = MusicDAO.asWeakReference(params[2]);

        List<DLGenre> genreList = new ArrayList<DLGenre>();
        Cursor cursor = null;
        // Maps a genre name to the DLGenre already in genreList, so repeated rows for a genre
        // update the same object; HashMap accepts a null key, so tracks without a genre name form
        // one entry with a null name.
        Map<String, DLGenre> mapGenre = new HashMap<String, DLGenre>();

        DLGenre genre = null;
        int albumId = 0;
        String genreName = null;
        long genreDuration = 0;

        try {
            String[] projection = new String[]{
                    "genre_name",
                    AudioColumns.ALBUM_ID,
                    AudioColumns.DURATION
            };
            // The sort puts genres into genreList in name order, while the map is what merges rows
            // that share a genre.
            cursor = MusicDAO.query(MusicDAO.TrackQueryProperty.TRACK.uri(), projection,
                    AudioColumns.TITLE + " != '' AND " + AudioColumns.IS_MUSIC + " = 1", null,
                    "genre_name COLLATE UNICODE, " + AudioColumns.TITLE + " COLLATE UNICODE");

            // Read once before the loop and used as the highest number of distinct genres kept.
            long maxDisplayCount = MusicDAO.getMaxQueryResult();

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    genreName = cursor.getString(0);
                    genreDuration = cursor.getLong(2);
                    genre = mapGenre.get(genreName);
                    // Example with a limit of 2 and rows Jazz, Jazz, Pop, Rock: Jazz ends with 2
                    // songs, Pop with 1, and the loop stops at Rock without adding it.
                    if (genre == null) {
                        // Stops reading before a genre beyond the limit is added. A limit of
                        // zero or less never matches, since the list is checked only when
                        // it holds at least one genre.
                        if (!genreList.isEmpty() && genreList.size() == maxDisplayCount)
                            break;
                        // Album id and art come only from the first row of each genre, which is
                        // the lowest title within that genre because of the sort order.
                        albumId = cursor.getInt(1);
                        genre = new DLGenre();
                        genre.setGenreName(genreName);
                        genre.setAlbumId(albumId);
                        genre.setAlbumArtUri(AlbumDAO.getAlbumArtUri(albumId));
                        genreList.add(genre);
                        mapGenre.put(genreName, genre);
                    }
                    // Runs for new and existing genres alike, so the row that created the genre is
                    // counted too.
                    genre.setSongCount(genre.getSongCount() + 1);
                    genre.setDuration(genre.getDuration() + genreDuration);
                }
            }
        } catch (Exception e) {
            // A failure while reading is logged, and the genres collected so far are still
            // returned rather than an error.
            DLApplication.exceptionLogger(TAG, e);
        } finally {
            // Closed in finally so the cursor is released on every path, including the early break
            // and an exception.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return genreList;
    }

    @Override
    protected void onPostExecute(List<DLGenre> genreList) {
        Log.d(TAG, "onPostExecute");
        super.onPostExecute(genreList);

        if (genreUpdater != null) {
            IGenreUpdater callee = genreUpdater.get();
            if (genreList != null && callee != null && callee.isActive())
                callee.onGenresRetrieved(genreList);
            else {
                Log.d(TAG, "GetGenres AsyncTask: NO Caller to receive Genre Info");
            }
        }
    }

}
