/*
 * Loads artists from the media store as DLArtist objects and gives each one an album id and
 * album-art URI taken from one of its tracks. queryArtists builds an optional LIKE filter on the
 * artist name and reads the artist rows. readArtists then indexes those rows by id and scans every
 * track to attach album art. GetArtistsAsyncTask runs this on a background thread and passes the
 * list to a weakly held updater. getItemCount returns the number of artist rows.
 */
package com.sec.android.automotive.drivelink.music.backend.dao;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.BaseColumns;
import android.provider.MediaStore.Audio.ArtistColumns;
import android.provider.MediaStore.Audio.AudioColumns;
import android.util.Log;
import android.util.SparseArray;

import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLArtist;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ArtistDAO extends MusicDAO {

	static List<DLArtist> queryArtists(String filter) {
		return queryArtists(filter, false);
	}
	
	static List<DLArtist> queryArtists(String filter, boolean ignoreSpaces) {
		Cursor c = null;
		List<DLArtist> emptyList = new ArrayList<DLArtist>();
		String selection = null;
		String[] selectionArgs = null;
		if (filter != null) {
			selection = ArtistColumns.ARTIST + " LIKE ?";
			selectionArgs = new String[]{ filter };
			// Only the stored artist name has its spaces removed; the bound filter is used exactly
			// as given.
			if (ignoreSpaces)
				selection = "replace("+ArtistColumns.ARTIST+",' ','') LIKE ?";
		}
		String[] projection = {
		       BaseColumns._ID, ArtistColumns.ARTIST,
               ArtistColumns.NUMBER_OF_TRACKS, 
               ArtistColumns.NUMBER_OF_ALBUMS
		};
        try {
        	c = queryCursor(getQueryUri(TrackQueryProperty.ARTIST.uri()),
        			projection, selection, selectionArgs, ArtistColumns.ARTIST + " COLLATE UNICODE");
        	return readArtists(c);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
        // Reached only when a step above threw, so callers still get a list rather than null.
        return emptyList;
	}

	private static DLArtist artistFromCursor(Cursor cursor) {		
		DLArtist artist = new DLArtist();
		artist.setId(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
		artist.setName(cursor.getString(cursor.getColumnIndex(ArtistColumns.ARTIST)));
		artist.setTrackCount(cursor.getInt(cursor.getColumnIndex(ArtistColumns.NUMBER_OF_TRACKS)));
		artist.setAlbumCount(cursor.getInt(cursor.getColumnIndex(ArtistColumns.NUMBER_OF_ALBUMS)));
		return artist;
	}

	private static List<DLArtist> readArtists(Cursor c) {
		if (c == null) {
			return Collections.emptyList();
		}		
		Cursor cAudio = null;
		List<DLArtist> artists = new ArrayList<DLArtist>();
		// Maps artist id to the same object already placed in the list, so the track pass below
		// updates the list entries in place.
		SparseArray<DLArtist> index = new SparseArray<DLArtist>();
		while (c.moveToNext()) {
			DLArtist artist = artistFromCursor(c);
			index.put(artist.getId(), artist);
			artists.add(artist);
		}
		String[] projection = {AudioColumns.ARTIST_ID, AudioColumns.ALBUM_ID};
        try {
			// Tracks are ordered by album then title, so each artist gets the album of its first
			// track in that order. For example, an artist with tracks on "Zeta" (id 12) and
			// "Alpha" (id 9) gets album 9.
			cAudio = queryCursor(TrackQueryProperty.TRACK.uri(),
					projection, null, null, AudioColumns.ALBUM + " COLLATE UNICODE, " + AudioColumns.TITLE + " COLLATE UNICODE");
			if (cAudio != null) {
				while (cAudio.moveToNext()) {
					// Indexes 0 and 1 follow the projection order: artist id, then album id.
					int idArtist = cAudio.getInt(0);
					DLArtist artist = index.get(idArtist);
					// An album id of 0 is treated as not yet assigned, so only the first matching
					// track sets it. Tracks whose artist is not in the index, such as artists
					// excluded by the filter, are skipped.
					if (artist != null && artist.getAlbumId() == 0) {
						int albumId = cAudio.getInt(1);
						artist.setAlbumId(albumId);
						Uri albumArtUri = AlbumDAO.getAlbumArtUri(albumId);
						artist.setAlbumArtUri(albumArtUri);
					}
				}
			}
        } catch (Exception e) {
			e.printStackTrace();
			// A failure in the track pass discards the artists already read and returns an empty
			// list.
			return Collections.emptyList();
		} finally {
			if (cAudio != null && !cAudio.isClosed()) {
				cAudio.close();
			}
		}
		return artists;
	}

	class GetArtistsAsyncTask extends AsyncTask<Object, Object, List<DLArtist>> {

		private WeakReference<MusicManager.IArtistUpdater> artistUpdater;


		@Override
		protected List<DLArtist> doInBackground(Object... values) {

			Thread.currentThread().setName("GetArtists");
			Log.v(ArtistDAO.this.className, " ArtistFragment - Inside doInBackground ");
			artistUpdater = toWeakReference(values[2]);
			// values[2] is the updater; values[3], when present, is wrapped as "%text%" for a
			// substring match.
			String s = values[3] == null ? null : "%" + (String) values[3] + "%";

			return queryArtists(s);
		}

		@Override
		protected void onPostExecute(List<DLArtist> result) {
			super.onPostExecute(result);

			if(artistUpdater != null) {
				MusicManager.IArtistUpdater updater = artistUpdater.get();


				// Delivery happens only if the result exists and the weakly held updater is still
				// alive and active; otherwise a line is logged.
				if ((result != null) && (updater != null) && updater.isActive()) {
					updater.onArtistsRetrieved(result);
				} else {
					Log.d(className, "GetArtists AsyncTask: NO Caller to receive Artis Info");
				}
			}
		}
	}

	@Override
	protected int getItemCount() {

		return queryCount(TrackQueryProperty.ARTIST.uri(), TrackQueryProperty.COUNT.projection(), null);

	}

}
