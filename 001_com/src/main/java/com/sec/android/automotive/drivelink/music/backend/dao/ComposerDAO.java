/*
 * Builds composer summaries and per-composer track lists from the music tracks in the media store.
 * GetComposersAsyncTask walks every music track ordered by composer and folds the tracks into one
 * DLComposer per name, summing track counts and durations. Null or blank names are merged under
 * the localized "unknown" label. queryTracksByComposer reverses that mapping to fetch one
 * composer's tracks, and GetComposersTracksAsyncTask runs it in the background. Both tasks hand
 * their results to a weakly held updater on the main thread, and getItemCount counts distinct
 * composer values.
 */
package com.sec.android.automotive.drivelink.music.backend.dao;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore.Audio.AudioColumns;
import android.util.Log;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLComposer;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

final class ComposerDAO extends MusicDAO {

    class GetComposersAsyncTask extends AsyncTask<Object, Object, List<DLComposer>> {

        private WeakReference<MusicManager.IComposerUpdater> composerUpdater;


        /**
         * 
         * @param values
         * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
         */
        @Override
        protected List<DLComposer> doInBackground(Object... values) {

            Cursor c = null;
            Thread.currentThread().setName("GetComposers");
            Log.v(ComposerDAO.this.className, " GetComposers - Inside doInBackground ");
            composerUpdater = toWeakReference(values[2]);

            List<DLComposer> result = new ArrayList<DLComposer>();
            // Maps a composer name to its row in result, so all tracks of one composer add to the
            // same object even when they are not adjacent. This happens for unknown tracks merged
            // from null and blank names.
            Hashtable<String, DLComposer> counter = new Hashtable<String, DLComposer>();
            try {
                String[] proj = {AudioColumns.COMPOSER, AudioColumns.ALBUM_ID, AudioColumns.DURATION};
                c = queryCursor(TrackQueryProperty.COMPOSER.uri(), proj, AudioColumns.IS_MUSIC + " = 1",
                        null, AudioColumns.COMPOSER + " COLLATE UNICODE");
                if (c != null) {
                    // getLimit() caps the number of distinct composers. With a limit of 0, every
                    // track is skipped and the list stays empty.
                    int limit = getLimit();
                    while (c.moveToNext()) {
                        String composer = c.getString(0);
                        // Null and whitespace-only names share the single "unknown" row.
                        if (composer == null || composer.trim().length() == 0) {
                            composer = MusicDAO.appContext.getString(R.string.unknown);
                        }
                        c.getInt(1);
                        long dur = c.getLong(2);
                        DLComposer row = counter.get(composer);
                        if (row == null) {
                            // Once limit distinct composers exist, tracks of further composers
                            // are skipped, so every listed composer's totals cover all its tracks.
                            if (result.size() == limit) {
                                continue;
                            }
                            // Album id and art come from the first track seen for each composer.
                            int album_id = c.getInt(1);
                            row = new DLComposer();
                            row.setName(composer);
                            row.setAlbumId(album_id);
                            Uri albumArtUri = AlbumDAO.getAlbumArtUri(album_id);
                            row.setAlbumArtUri(albumArtUri);
                            result.add(row);
                            counter.put(composer, row);
                        }
                        // Example: tracks (A, 180000), (A, 200000) and (null, 60000) give A with 2
                        // tracks and duration 380000, and unknown with 1 track and 60000.
                        row.setTrackCount(row.getTrackCount() + 1);
                        row.setDuration(dur + row.getDuration());
                    }
                }
            } catch (Exception e) {
                // An exception after some rows were read leaves those rows in result, so a partial
                // list is returned rather than an empty one.
                e.printStackTrace();
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }

            return result;
        }

        /**
         * @param result
         * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
         */
        @Override
        protected void onPostExecute(List<DLComposer> result) {
            super.onPostExecute(result);

            if (composerUpdater != null) {
                MusicManager.IComposerUpdater updater = composerUpdater.get();

                // The list is passed on only to a live, active updater; otherwise it is dropped
                // and one line is logged.
                if (result != null && updater != null && updater.isActive()) {
                    updater.onComposersRetrieved(result);
                } else {
                    Log.d(ComposerDAO.this.className,
                            "GetComposers AsyncTask: NO Caller to receive Genre Info");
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
		
		// COUNT(DISTINCT) skips NULL composers and counts an empty string as its own value, and it
		// is not capped by the limit. So this number need not equal the size of the list built
		// above, which merges both into one unknown row.
		String[] projection = { "COUNT(DISTINCT " + AudioColumns.COMPOSER + ")" };
		return queryCount(TrackQueryProperty.COMPOSER.uri(), projection,
				AudioColumns.IS_MUSIC + " = 1");

	}
	
	/**
	 * The "unknown" label maps back to a null or blank composer. Any other name must match exactly. Only
	 * music tracks are returned, and an empty list is returned on failure.
	 */
	private List<DLTrack> queryTracksByComposer(String composer) {

        Cursor c = null;
        String composerString = appContext.getString(R.string.unknown);
        String whereClause = AudioColumns.IS_MUSIC + " = 1";
        String[] selectionArgs = null;
        // Compared against the same localized label used when the list was built, so the unknown
        // row maps back to its null or blank tracks.
        if (composerString.equals(composer)) {
            whereClause += " AND (" + AudioColumns.COMPOSER + " IS NULL OR TRIM("
                    + AudioColumns.COMPOSER + ") = '')";
        } else {
            whereClause += " AND " + AudioColumns.COMPOSER + " = ?";
            // The name is bound as an argument, so quotes in a composer name need no escaping.
            selectionArgs = new String[] { composer };
        }
        try {

            c =
                    queryCursor(getQueryUri(TrackQueryProperty.COMPOSER.uri()),
                            TrackQueryProperty.COMPOSER.projection(), whereClause, selectionArgs,
                            null);
            // readTracks copies the rows before the finally block closes the cursor.
            return TrackDAO.readTracks(c);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        return Collections.emptyList();

    }
	
	class GetComposersTracksAsyncTask extends AsyncTask<Object, Object, List<DLTrack>> {

        private WeakReference<MusicManager.ITracksUpdater> folderUpdater;


        @Override
        protected List<DLTrack> doInBackground(Object... values) {

            Thread.currentThread().setName("GetFolders");
            Log.v(className, " GetFolders - Inside doInBackground ");
            folderUpdater = toWeakReference(values[2]);
            // values[2] is the updater and values[4] carries the composer name. String.valueOf
            // turns a null into the text "null", which is then matched as an exact name.
            String foldername = String.valueOf(values[4]);
            return queryTracksByComposer(foldername);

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


                // If the updater was collected or is inactive, or the result is null, the list is
                // dropped and only logged.
                if ((result != null) && (updater != null) && updater.isActive()) {
                    updater.onTracksRetrieved(result);
                } else {
                    Log.d(className, "GetFolders AsyncTask: NO Caller to receive Genre Info");
                }
            }

        }

    }

}
