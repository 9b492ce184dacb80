/*
 * Loads artists in the background through ArtistDAO.getAllByName, using an optional name filter.
 * It then delivers the list on the UI thread to a weakly held IArtistUpdater. If that updater has
 * been collected or is inactive, the list is only logged and not delivered.
 */
package com.sec.android.automotive.drivelink.music.dao.async;

import android.os.AsyncTask;
import android.util.Log;

import com.sec.android.automotive.drivelink.music.backend.musicdata.DLArtist;
import com.sec.android.automotive.drivelink.music.dao.ArtistDAO;
import com.sec.android.automotive.drivelink.music.dao.MusicDAO;
import com.sec.android.automotive.drivelink.music.interfaces.IArtistUpdater;

import java.lang.ref.WeakReference;
import java.util.List;

public class GetArtistsAsyncTask extends AsyncTask<Object, Object, List<DLArtist>> {
	private static final String TAG = GetArtistsAsyncTask.class.getSimpleName();
	private WeakReference<IArtistUpdater> artistUpdater;

	@Override
	protected List<DLArtist> doInBackground(Object... params) {
		Thread.currentThread().setName("GetArtists");
		Log.v(TAG, "doInBackground");

		// params[2] must be a WeakReference to an IArtistUpdater. It is stored for onPostExecute.
		artistUpdater = MusicDAO.asWeakReference(params[2]);

		// params[3] is an optional name filter, wrapped for a LIKE match
		String searchParam = params[3] != null ? "%" + params[3] + "%" : null;
		// For example, a params[3] of "jazz" becomes "%jazz%", and a null params[3] passes null.
		return ArtistDAO.getAllByName(searchParam);
	}

	@Override
	protected void onPostExecute(List<DLArtist> result) {
		Log.d(TAG, "onPostExecute");
		super.onPostExecute(result);

		// Only deliver to a caller that is still alive and active
		if(artistUpdater != null){
			IArtistUpdater updater = artistUpdater.get();
			// A null result is also dropped, so the updater never receives null.
			if(result != null && updater != null && true == updater.isActive()) {
				updater.onArtistsRetrieved(result);
			} else {
				Log.d(TAG, "GetArtists AsyncTask: NO Caller to receive Artis Info");
			}
		}

	}
}
