/*
 * Loads albums in the background through AlbumDAO.getAllByName, using an optional name filter. It
 * then passes the list to the updater on the UI thread. The updater is held only weakly, so a
 * caller that has gone away is not kept alive, and the result is dropped.
 */
package com.sec.android.automotive.drivelink.music.dao.async;

import android.os.AsyncTask;
import android.util.Log;

import com.sec.android.automotive.drivelink.music.backend.musicdata.DLAlbum;
import com.sec.android.automotive.drivelink.music.dao.AlbumDAO;
import com.sec.android.automotive.drivelink.music.dao.MusicDAO;
import com.sec.android.automotive.drivelink.music.interfaces.IAlbumsUpdater;

import java.lang.ref.WeakReference;
import java.util.List;

public class GetAlbumsAsyncTask extends AsyncTask<Object, Object, List<DLAlbum>> {
	private static final String TAG = GetAlbumsAsyncTask.class.getSimpleName();
	private WeakReference<IAlbumsUpdater> albumUpdater;

	@Override
	protected List<DLAlbum> doInBackground(Object... params) {
		Log.v(TAG, "doInBackground");
		Thread.currentThread().setName("GetAlbums");

		// params[2] must be a WeakReference to an IAlbumsUpdater. The task keeps it in a field so
		// onPostExecute can reach it.
		albumUpdater = MusicDAO.asWeakReference(params[2]);

		// params[3] is an optional name filter, wrapped for a LIKE match
		String searchParam = params[3] != null ? "%" + params[3] + "%" : null;
		// For example, a params[3] of "rock" becomes "%rock%", and a null params[3] passes null.
		return AlbumDAO.getAllByName(searchParam);
	}

	@Override
	protected void onPostExecute(List<DLAlbum> result) {
		Log.d(TAG, "onPostExecute");
		super.onPostExecute(result);
		if(albumUpdater != null) {
			IAlbumsUpdater updater = albumUpdater.get();
			// The list is dropped, with only a log line, when the result is null, the updater was
			// collected, or the updater reports itself inactive.
			if ((result != null) && (updater != null) && (updater.isActive()) ) {
				updater.onAlbumsRetrieved(result);
			} else {
				Log.d(TAG, "GetAlbums AsyncTask: NO Caller to receive Info");
			}
		}

	}
}
