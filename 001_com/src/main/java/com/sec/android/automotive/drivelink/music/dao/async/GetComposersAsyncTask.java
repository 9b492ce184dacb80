/*
 * Builds composer entries from the rows of every music track. Rows for the same composer name are
 * merged into one DLComposer that sums song count and duration. The album ID and album art come
 * from the first row seen for that composer. The finished list is delivered on the UI thread to a
 * weakly held IComposerUpdater. While driving, at most 30 composers are collected.
 */
package com.sec.android.automotive.drivelink.music.dao.async;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLComposer;
import com.sec.android.automotive.drivelink.music.dao.AlbumDAO;
import com.sec.android.automotive.drivelink.music.dao.MusicDAO;
import com.sec.android.automotive.drivelink.music.interfaces.IComposerUpdater;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class GetComposersAsyncTask extends AsyncTask<Object, Object, List<DLComposer>> {
	private final static String TAG = GetComposersAsyncTask.class.getSimpleName();
	private WeakReference<IComposerUpdater> composerUpdater;

	@Override
	protected List<DLComposer> doInBackground(Object... params) {
		Thread.currentThread().setName("GetComposers");
		Log.v(TAG, "doInBackground");
		// params[2] must be a WeakReference to an IComposerUpdater.
		composerUpdater = MusicDAO.asWeakReference(params[2]);

		List<DLComposer> composerList = new ArrayList<DLComposer> ();

		// Maps each composer name to its list entry so that later rows add to the same object. The
		// list keeps first-seen order, which is the query's sort order.
		Hashtable<String, DLComposer> composerTable = new Hashtable<String, DLComposer>();

		String[] projection = { MediaStore.Audio.Media.COMPOSER,
				MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media.DURATION};
		//Taking all the music in result
		StringBuilder whereQueryString = new StringBuilder();
		whereQueryString.append(MediaStore.Audio.Media.IS_MUSIC).append(" = 1");
		// Sorting by composer puts rows with the same name next to each other. When the loop stops
		// at the limit, the composers already listed therefore have complete counts.
		String sortExpression = MediaStore.Audio.Media.COMPOSER + " COLLATE UNICODE";

		Cursor cursor = null;
		try{
			// The URI is not passed through resolveUri, so the query returns every row. The loop
			// enforces the limit instead.
			cursor = MusicDAO.query(MusicDAO.TrackQueryProperty.COMPOSER.uri(), projection, whereQueryString.toString(), null, sortExpression);
			if (cursor != null)
			{
				int maxQueryResult = MusicDAO.getMaxQueryResult();
				while (cursor.moveToNext())
				{
					String currentComposerName = cursor.getString(0);
					// Rows with a null or empty composer name add nothing to any count or
					// duration.
					if (TextUtils.isEmpty(currentComposerName) == false)
					{
						int albumID = cursor.getInt(1);
						long duration = cursor.getLong(2);
						DLComposer currentComposerItem = composerTable.get(currentComposerName);
						if (currentComposerItem == null)
						{
							// Stop once the result limit is reached and another composer begins
							if(maxQueryResult > 0 && composerList.size() == maxQueryResult) {
								break;
							}
							// For example, while driving the limit is 30. The first row of a 31st
							// distinct name stops the loop before this point, so that composer is
							// never added.
							currentComposerItem = new DLComposer();
							currentComposerItem.setComposerName(currentComposerName);
							currentComposerItem.setAlbumId(cursor.getInt(1));
							currentComposerItem.setAlbumArtUri(AlbumDAO.getAlbumArtUri(albumID));
							composerList.add(currentComposerItem);
							composerTable.put(currentComposerName, currentComposerItem);
						}
						// Each kept row adds one song and its duration. For example, two rows of
						// 180000 and 200000 add 2 songs and 380000 to that composer's totals.
						currentComposerItem.setSongCount(currentComposerItem.getSongCount() + 1);
						currentComposerItem.setDuration(currentComposerItem.getDuration() + duration);
					}
				}
			}
		}catch(Exception e){
			// After an exception, the entries built so far are still returned.
			DLApplication.exceptionLogger(TAG, e);
		}finally{
			if (cursor != null && cursor.isClosed() == false)
			{
				cursor.close();
			}
		}

		// Never null. The list is empty when the query returned no usable rows.
		return composerList;
	}

	@Override
	protected void onPostExecute(List<DLComposer> result) {
		Log.d(TAG, "onPostExecute");
		super.onPostExecute(result);

		if(composerUpdater != null){
			IComposerUpdater updater = composerUpdater.get();
			if ((result != null) && (updater != null) && (updater.isActive()) ) {
				updater.onComposersRetrieved(result);
			}  else {
				Log.d(TAG, "GetComposers AsyncTask: NO Caller to receive Genre Info");
			}
		}

	}
}
