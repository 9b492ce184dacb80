/*
 * Reads album rows from the media store into DLAlbum objects, optionally filtered by a LIKE
 * pattern on the album name and ordered by name without regard to case. queryAlbums builds the
 * selection and opens a cursor. It copies every row through readAlbums and albumFromCursor, and it
 * closes the cursor whatever happens. GetAlbumsAsyncTask runs that query off the main thread and
 * hands the list to a weakly held updater in onPostExecute. getItemCount reports the total number
 * of album rows.
 */
package com.sec.android.automotive.drivelink.music.backend.dao;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.BaseColumns;
import android.provider.MediaStore.Audio.AlbumColumns;
import android.provider.MediaStore.Audio.AudioColumns;
import android.util.Log;

import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLAlbum;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AlbumDAO extends MusicDAO {

	public static Uri getAlbumArtUri(int albumId) {
		return ContentUris.withAppendedId(TrackQueryProperty.ALBUM_ART.uri(), albumId);
	}

	static  List<DLAlbum> queryAlbums(String filter) {
		  return queryAlbums(filter, false);
	}
	
	static  List<DLAlbum> queryAlbums(String filter, boolean ignoreSpaces) {
		Cursor c = null;
		String[] projection = new String[]
				{
			        AudioColumns._ID,
			        AudioColumns.ALBUM,
			        AlbumColumns.NUMBER_OF_SONGS,
			        AlbumColumns.ARTIST
		        };
		
		String selection = null;
		String[] selectionArgs = null;
		try {
			if (filter != null) {
				selection = AlbumColumns.ALBUM + " LIKE ?";
				selectionArgs = new String[] { filter };
				// With ignoreSpaces, spaces are removed from the stored album name only, and the
				// filter is bound unchanged. So "%bluesky%" matches "Blue Sky", but a pattern that
				// itself holds spaces cannot match.
				if (ignoreSpaces)
					selection = "replace("+AlbumColumns.ALBUM+",' ','') LIKE ?";
			}

			c = queryCursor(getQueryUri(TrackQueryProperty.ALBUM.uri()),
					projection, selection, selectionArgs, AlbumColumns.ALBUM + " COLLATE NOCASE");
			
			// Rows are copied into a new list before the finally block closes the cursor, so the
			// returned list never depends on the open cursor. Any exception is logged and a shared
			// immutable empty list is returned.
			return readAlbums(c);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}

		return Collections.emptyList();
	}

	private static  DLAlbum albumFromCursor(Cursor cursor) {
		DLAlbum album = new DLAlbum();
		// Columns are looked up by name, so the projection order does not matter, but every name
		// read here must appear in the projection.
		album.setAlbumId(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
		album.setName(cursor.getString(cursor.getColumnIndex(AudioColumns.ALBUM)));
		album.setArtist(cursor.getString(cursor.getColumnIndex(AlbumColumns.ARTIST)));
		album.setTrackCount(cursor.getInt(cursor.getColumnIndex(AlbumColumns.NUMBER_OF_SONGS)));

		// The art URI is the album-art base URI with the album id appended; for example, id 42
		// gives ".../42".
		album.setAlbumArtUri(getAlbumArtUri(album.getAlbumId()));

		return album;
	}

	private static  List<DLAlbum> readAlbums(Cursor c) {
		List<DLAlbum> albums = new ArrayList<DLAlbum>();

		if (c != null) {
			while (c.moveToNext()) {
				albums.add(albumFromCursor(c));
			}
		}

		return albums;
	}

	class GetAlbumsAsyncTask extends AsyncTask<Object, Object, List<DLAlbum>> {

		private WeakReference<MusicManager.IAlbumsUpdater> albumUpdater;
		// This implementation is to call any updating with weak reference.

		@Override
		protected void onPostExecute(List<DLAlbum> result) {
			super.onPostExecute(result);

			// The updater is held weakly so that a screen which has gone away can be collected
			// while the query runs. A cleared reference, an inactive updater or a null result only
			// produces a log line.
			if (albumUpdater != null) {
				MusicManager.IAlbumsUpdater updater = albumUpdater.get();

				if (result != null && updater != null && updater.isActive()) {
					updater.onAlbumsRetrieved(result);
				} else {
					Log.d(AlbumDAO.this.className,
							"GetAlbums AsyncTask: NO Caller to receive Info");
				}
			}
		}

		@Override
		protected List<DLAlbum> doInBackground(Object... values) {
			Log.v(AlbumDAO.this.className, " AlbumFragment - Inside doInBackground ");
			Thread.currentThread().setName("GetAlbums");
			// values[2] holds the updater and values[3] the optional search text. Text "rock"
			// becomes "%rock%", a substring match.
			albumUpdater = toWeakReference(values[2]);
			String filter = values[3] == null ? null : "%"
					+ (String) values[3] + "%";
			return queryAlbums(filter);
		}

	}

	@Override
	protected int getItemCount() {

		return queryCount(TrackQueryProperty.ALBUM.uri(), TrackQueryProperty.COUNT.projection(), null);

	}

}
