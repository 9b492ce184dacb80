/*
 * Groups every music track row by its bucket display name into DLFolder entries that count songs.
 * Each entry takes its album art from the first row seen for it. The list is then sorted
 * case-insensitively by folder name and delivered on the UI thread to a weakly held
 * IFolderUpdater. While driving, reading stops once 30 folders exist and a new name appears.
 */
package com.sec.android.automotive.drivelink.music.dao.async;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLFolder;
import com.sec.android.automotive.drivelink.music.dao.AlbumDAO;
import com.sec.android.automotive.drivelink.music.dao.MusicDAO;
import com.sec.android.automotive.drivelink.music.interfaces.IFolderUpdater;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetFoldersAsyncTask extends AsyncTask<Object, Object, List<DLFolder>> {
	private final static String TAG = GetFoldersAsyncTask.class.getSimpleName();
	private WeakReference<IFolderUpdater> folderUpdater;

	@Override
	protected List<DLFolder> doInBackground(Object... params) {
		Thread.currentThread().setName("GetFolders");
		Log.v(TAG," GetFolders - Inside doInBackground ");
		folderUpdater = MusicDAO.asWeakReference(params[2]);

		// Column 0 is the folder's display name and column 1 is the album ID; the loop reads them
		// by these indexes.
		String[] projection = { "bucket_display_name", MediaStore.Audio.Media.ALBUM_ID };

		List<DLFolder> folderList = new ArrayList<DLFolder>();
		// Counts rows, not folders. Each row overwrites its folder's ID with the running total, so
		// a folder ends with the number of its last row. For example, rows A, A, B, A give folder
		// A the ID 4 and folder B the ID 3.
		int folderID = 0;
		DLFolder folder = null;
		Map<String, DLFolder> folders = new HashMap<String, DLFolder>();

		StringBuilder whereQueryString =  new StringBuilder();
		whereQueryString.append(MediaStore.Audio.Media.IS_MUSIC).append(" = 1");

		// Orders rows by file path only while reading. The final order comes from the sort after
		// the loop.
		String sortExpression = MediaStore.Files.FileColumns.DATA + " COLLATE UNICODE";

		Cursor folderCursor = null;

		try {
			folderCursor = MusicDAO.query(MusicDAO.TrackQueryProperty.FOLDER.uri(), projection, whereQueryString.toString(),
					null, sortExpression);

			if (folderCursor != null) {
				int maxQueryResult = MusicDAO.getMaxQueryResult();
				while (folderCursor != null && folderCursor.moveToNext()) {

					String folderName = folderCursor.getString(0);
					// Keyed only by the display name string, so rows with equal names but
					// different paths fall into one entry.
					folder = folders.get(folderName);
					if (folder == null) {
						// Stops when a new folder appears after the limit is reached; with no limit
						// every row is read.
						if (!folderList.isEmpty() && folderList.size() == maxQueryResult) {
							// Rows of already-listed folders that come after this point are not
							// read, so song counts can be partial when the limit is hit.
							break;
						}
						folder = new DLFolder();
						folders.put(folderName, folder);
						folderList.add(folder);
					}

					// The first track of a folder provides its album art
					if (folder.getSongCount() == 0) {
						folder.setAlbumId(folderCursor.getInt(1));
						folder.setAlbumArtUri(AlbumDAO.getAlbumArtUri(folder.getAlbumId()));
					}
					folderID++;
					folder.setFolderID(folderID);
					// Sets the same name again on every row of the folder.
					folder.setFolderName(folderName);
					folder.setSongCount(folder.getSongCount() + 1);
				}
			}
		} catch (Exception e) {
			// After an exception, the partial list is still sorted and returned.
			DLApplication.exceptionLogger(TAG, e);
		} finally {
			if (folderCursor != null && !folderCursor.isClosed()) {
				folderCursor.close();
			}
		}

		// For example, names "music", "Downloads" and null sort as null, "Downloads", "music".
		Collections.sort(folderList, new Comparator<DLFolder>() {
			@Override
			public int compare(DLFolder lhs, DLFolder rhs) {
				String lhsName = lhs.getFolderName();
				String rhsName = rhs.getFolderName();
				if (lhsName == null || rhsName == null) {
					// A null name sorts before any non-null name, and two nulls compare equal.
					return lhsName == null ? (rhsName == null ? 0 : -1) : 1;
				}
				return lhsName.compareToIgnoreCase(rhsName);
			}
		});

		return folderList;
	}


	@Override
	protected void onPostExecute(List<DLFolder> result) {
		Log.d(TAG, "onPostExecute");
		super.onPostExecute(result);

		if(folderUpdater != null) {
			IFolderUpdater updater = folderUpdater.get();
			// The list is dropped with only a log line when the result is null, or when the
			// updater was collected or is inactive.
			if ((result != null) && (updater != null) && (updater.isActive()) ) {
				updater.onFoldersRetrieved(result);
			} else {
				Log.d(TAG, "GetFolders AsyncTask: NO Caller to receive Genre Info");
			}
		}

	}
}
