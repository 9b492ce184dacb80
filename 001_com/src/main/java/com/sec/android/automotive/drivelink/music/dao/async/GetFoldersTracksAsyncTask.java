/*
 * Fetches the tracks of one folder on an AsyncTask worker thread and passes them to a caller on
 * the UI thread. doInBackground stores a weak reference to the caller from params[2], reads the
 * folder path from params[4] and leaves the lookup to FolderDAO. onPostExecute then delivers the
 * list only if the caller is still reachable and reports itself active.
 */
package com.sec.android.automotive.drivelink.music.dao.async;

import android.os.AsyncTask;
import android.util.Log;

import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.music.dao.FolderDAO;
import com.sec.android.automotive.drivelink.music.dao.MusicDAO;
import com.sec.android.automotive.drivelink.music.interfaces.ITracksUpdater;

import java.lang.ref.WeakReference;
import java.util.List;

public class GetFoldersTracksAsyncTask extends AsyncTask<Object, Object, List<DLTrack>> {
    private static final String TAG = GetFoldersTracksAsyncTask.class.getSimpleName();
    private WeakReference<ITracksUpdater> folderUpdater;

    @Override
    protected List<DLTrack> doInBackground(Object... params) {
        Thread.currentThread().setName("GetFolders");
        Log.v(TAG, " GetFolders - Inside doInBackground ");
        // Kept weak so a caller that goes away while the query runs can still be collected;
        // written here and read in onPostExecute, which AsyncTask runs after this method returns.
        folderUpdater = MusicDAO.asWeakReference(params[2]);
        String folderPath = params[4].toString();
        return FolderDAO.getTracksByFolderName(folderPath);
    }

    @Override
    protected void onPostExecute(List<DLTrack> trackList) {
        Log.d(TAG, "onPostExecute");
        super.onPostExecute(trackList);

        if (folderUpdater != null) {
            ITracksUpdater callee = folderUpdater.get();
            // A null list, a collected caller or an inactive one are all treated alike: the result
            // is dropped and only logged.
            if (trackList != null && callee != null && callee.isActive())
                callee.onTracksRetrieved(trackList);
            else {
                Log.d(TAG, "GetFolders AsyncTask: NO Caller to receive Genre Info");
            }
        }
    }

}
