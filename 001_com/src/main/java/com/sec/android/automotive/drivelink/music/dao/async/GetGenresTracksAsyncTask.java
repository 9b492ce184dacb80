/*
 * Fetches the tracks belonging to one genre on a worker thread and delivers them to a caller.
 * doInBackground keeps a weak reference to the caller from params[2], reads the genre name from
 * params[4] and leaves the lookup to GenreDAO.getTracksByGenreName. onPostExecute passes the list
 * on only when it is non-null and the caller is still referenced and reports itself active;
 * otherwise it just logs.
 */
package com.sec.android.automotive.drivelink.music.dao.async;

import android.os.AsyncTask;
import android.util.Log;

import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.music.dao.GenreDAO;
import com.sec.android.automotive.drivelink.music.dao.MusicDAO;
import com.sec.android.automotive.drivelink.music.interfaces.ITracksUpdater;

import java.lang.ref.WeakReference;
import java.util.List;

public class GetGenresTracksAsyncTask extends AsyncTask<Object, Object, List<DLTrack>> {
    private static final String TAG = GetGenresTracksAsyncTask.class.getSimpleName();
    private WeakReference<ITracksUpdater> genreUpdater;

    @Override
    protected List<DLTrack> doInBackground(Object... params) {
        Thread.currentThread().setName("GetGenres");
        Log.v(TAG, " GetGenresMembers - Inside doInBackground ");
        genreUpdater = MusicDAO.asWeakReference(params[2]);
        // params[4] must be non-null, since toString() is called on it.
        String genreName = params[4].toString();
        return GenreDAO.getTracksByGenreName(genreName);
    }

    @Override
    protected void onPostExecute(List<DLTrack> trackList) {
        Log.d(TAG, "onPostExecute");
        super.onPostExecute(trackList);

        if (genreUpdater != null) {
            ITracksUpdater callee = genreUpdater.get();
            if (trackList != null && callee != null && callee.isActive())
                callee.onTracksRetrieved(trackList);
            else {
                Log.d(TAG, "GetTracks AsyncTask: NO Caller to receive Info");
            }
        }
    }

}
