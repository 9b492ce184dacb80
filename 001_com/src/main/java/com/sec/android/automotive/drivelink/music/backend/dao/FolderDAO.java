/*
 * Groups music tracks by the display name of their containing folder and fetches the tracks of one
 * such folder. GetFoldersAsyncTask scans tracks ordered by file path and builds one DLFolder per
 * display name, with a track count and the album art of its first track. It then sorts the folders
 * by name, ignoring case. queryTracksByFolder returns the tracks whose folder display name equals
 * a given name, and GetFoldersTracksAsyncTask runs it in the background. Both tasks pass results
 * to a weakly held updater on the main thread, and getItemCount counts distinct folder names.
 */
package com.sec.android.automotive.drivelink.music.backend.dao;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore.Audio.AudioColumns;
import android.util.Log;

import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLFolder;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class FolderDAO extends MusicDAO {

	class GetFoldersAsyncTask extends AsyncTask<Object, Object, List<DLFolder>> {

        private WeakReference<MusicManager.IFolderUpdater> folderUpdater;


        @Override
        protected List<DLFolder> doInBackground(Object... values) {

            Cursor c = null;
            Thread.currentThread().setName("GetFolders");
            Log.v(FolderDAO.this.className, " GetFolders - Inside doInBackground ");
            folderUpdater = toWeakReference(values[2]);

            String[] projection =
                    {AudioColumns.BUCKET_DISPLAY_NAME, AudioColumns.ALBUM_ID};
            String selection = AudioColumns.IS_MUSIC + " = 1";
            // Ordering by full path keeps the tracks of one directory together, so the limit check
            // below meets folders in path order.
            String sortOrder = AudioColumns.DATA + " COLLATE UNICODE";
            List<DLFolder> rows = new ArrayList<DLFolder>();
            // Keyed by display name, so two directories with the same name in different paths fold
            // into one DLFolder. A null name is a valid HashMap key and yields one folder whose
            // name is null.
            Map<String, DLFolder> index = new HashMap<String, DLFolder>();
            try {
                c = queryCursor(TrackQueryProperty.FOLDER.uri(), projection, selection, null, sortOrder);
                if (c != null) {
                    int count = 0;
                    int limit = getLimit();
                    while (c.moveToNext()) {
                        String album = c.getString(0);
                        DLFolder row = index.get(album);
                        if(row == null){
                        	// Stops when a new folder appears after limit folders exist, so every
                        	// listed folder's track count covers all its tracks.
                        	if (rows.size() == limit) {
                        		break;
                        	}
                        	row = new DLFolder();
                        	index.put(album, row);
                        	rows.add(row);
                        }
                        // A track count of 0 marks a row created on this track, so the album id
                        // and art come from each folder's first track.
                        if ((row.getTrackCount() == 0)) {
                            int album_id = c.getInt(1);
                            row.setAlbumId(album_id);
                            Uri albumArtUri = AlbumDAO.getAlbumArtUri(row.getAlbumId());
                            row.setAlbumArtUri(albumArtUri);
                        }
                        // count runs over all tracks, so each folder's index is the running total
                        // at its last track. Folders of 3 and then 2 tracks get indexes 3 and 5.
                        count++;
                        row.setIndex(count);
                        row.setName(album);
                        row.setTrackCount(row.getTrackCount() + 1);
                    }
                }
            } catch (Exception e) {
                // An exception mid-scan keeps the folders gathered so far, which are still sorted
                // and returned.
                e.printStackTrace();
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }
            // Sorting happens after the scan, so path order decides which folders make the limit,
            // while names decide the output order.
            Collections.sort(rows, new Comparator<DLFolder>() {

				@Override
				public int compare(DLFolder lhs, DLFolder rhs) {
					String lhsName = lhs.getName();
					String rhsName = rhs.getName();
					// Null names sort before all others, and two nulls compare equal. Names that
					// differ only in case also compare equal and, since Collections.sort is
					// stable, keep their scan order.
					if (lhsName == null || rhsName == null) {
						return lhsName == null ? (rhsName == null ? 0 : -1) : 1;
					}
					return lhsName.compareToIgnoreCase(rhsName);
				}
            	
            });

            return rows;
        }

        /**
         * @param result
         * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
         */
        @Override
        protected void onPostExecute(List<DLFolder> result) {
            super.onPostExecute(result);
            if (folderUpdater != null) {
                MusicManager.IFolderUpdater updater = folderUpdater.get();

                // Results are delivered only to a live, active updater; otherwise one line is
                // logged and the list is dropped.
                if ((result != null) && (updater != null) && updater.isActive()) {
                    updater.onFoldersRetrieved(result);

                } else {
                    Log.d(FolderDAO.this.className,
                            "GetFolders AsyncTask: NO Caller to receive Genre Info");
                }
            }

        }

    }
	
	

	/**
	 * @return
	 * @see com.sec.android.automotive.drivelink.music.backend.dao.MusicDAO#getItemCount()
	 */
	@Override
	protected int getItemCount() {
		
		// COUNT(DISTINCT) ignores NULL folder names, which the list above gathers into one row,
		// and it is not capped by the limit.
		String[] projection = { "COUNT(DISTINCT " + AudioColumns.BUCKET_DISPLAY_NAME + ")" };
		return queryCount(TrackQueryProperty.FOLDER.uri(), projection,
				AudioColumns.IS_MUSIC + " = 1");

	}
	

    private List<DLTrack> queryTracksByFolder(String folder) {

        Cursor c = null;
        String whereClause =
                AudioColumns.IS_MUSIC + " = 1 AND " + AudioColumns.BUCKET_DISPLAY_NAME + " = ?";
        String[] selectionArgs = { folder };

        try {

            c =
                    queryCursor(getQueryUri(TrackQueryProperty.FOLDER.uri()),
                            TrackQueryProperty.TRACK.projection(), whereClause, selectionArgs,
                            AudioColumns.DATA + " COLLATE UNICODE");
            return TrackDAO.readTracks(c);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(c != null && !c.isClosed()){
                c.close();
            }
        }

        return Collections.emptyList();

    }
    
    class GetFoldersTracksAsyncTask extends AsyncTask<Object, Object, List<DLTrack>> {

        private WeakReference<MusicManager.ITracksUpdater> folderUpdater;


        @Override
        protected List<DLTrack> doInBackground(Object... values) {

            Thread.currentThread().setName("GetFolders");
            Log.v(className, " GetFolders - Inside doInBackground ");
            folderUpdater = toWeakReference(values[2]);
            // values[4] must hold the folder name and be non-null, since toString is called on it;
            // values[2] is the updater.
            String foldername = values[4].toString();
            return queryTracksByFolder(foldername);

        }

        /**
         * @param result
         * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
         */
        @Override
        protected void onPostExecute(List<DLTrack> result) {
            super.onPostExecute(result);

            if (folderUpdater != null) {
                MusicManager.ITracksUpdater updater = folderUpdater.get();


                // A collected or inactive updater, or a null result, leads only to a log line.
                if ((result != null) && (updater != null) && updater.isActive()) {
                    updater.onTracksRetrieved(result);
                } else {
                    Log.d(className, "GetFolders AsyncTask: NO Caller to receive Genre Info");
                }
            }

        }

    }

}
