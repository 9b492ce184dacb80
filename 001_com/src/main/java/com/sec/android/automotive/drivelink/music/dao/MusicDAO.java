/*
 * Provides what the music DAOs and async tasks share for querying MediaStore audio tables.
 * TrackQueryProperty picks a content URI and a column list for each query kind, query runs a
 * request through the application's ContentResolver, and getCountCommon reads one count value from
 * a cursor. While DrivingManager reports the vehicle in movement, getMaxQueryResult caps callers
 * at 30 results and resolveUri appends a 30-row limit to a URI. The driving check runs again on
 * every call, so the cap can change between two calls.
 */
package com.sec.android.automotive.drivelink.music.dao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.sec.android.automotive.drivelink.driving.DrivingManager;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Base class for the music DAOs and shared query helpers for the async tasks.
 */
public abstract class MusicDAO {
	/**
	 * Resolved once when the class loads, so DLApplication.getInstance() must already return
	 * the running application before any DAO or helper here is first used.
	 */
	protected static final Context mContext = DLApplication.getInstance().getApplicationContext();

	private final String TAG = MusicDAO.class.getSimpleName();
	/**
	 * Static maps fill in once when the enum loads. COUNT has no URI entry and ALBUM_ART has no
	 * projection entry, so uri() returns null for COUNT and projection() returns null for
	 * ALBUM_ART.
	 */
	public enum TrackQueryProperty {
		TRACK, COMPOSER, ALBUM, ARTIST, GENRE, PLAYLIST, FOLDER, ALBUM_ART, COUNT;
		private static final Map<TrackQueryProperty, String[]> projectionMap = new HashMap<TrackQueryProperty, String[]>();

		private static final Map<TrackQueryProperty, Uri> uriMap = new HashMap<TrackQueryProperty, Uri>();



		static {
			// TRACK, COMPOSER and FOLDER all read the plain media table; callers group those track
			// rows by composer or folder themselves.
			uriMap.put(TRACK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
			uriMap.put(COMPOSER, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
			uriMap.put(ALBUM, MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI);
			uriMap.put(ARTIST, MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI);
			uriMap.put(GENRE, MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI);
			uriMap.put(PLAYLIST, MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI);
			uriMap.put(FOLDER,  MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
			uriMap.put(ALBUM_ART, Uri.parse("content://media/external/audio/albumart"));

			projectionMap.put(TRACK, new String[] { BaseColumns._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM });
			projectionMap.put(COMPOSER, new String[] { BaseColumns._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM });
			projectionMap.put(ALBUM, new String[] { BaseColumns._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM });
			projectionMap.put(ARTIST, new String[] { BaseColumns._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM });
			projectionMap.put(GENRE, new String[] { BaseColumns._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM });
			// PLAYLIST and FOLDER lead with the playlist-members AUDIO_ID column name instead of
			// _ID. The six columns after it match every other kind in name and order, so column
			// indexes 1 to 6 mean the same thing for all of them.
			projectionMap.put(PLAYLIST, new String[] { MediaStore.Audio.Playlists.Members.AUDIO_ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM });
			projectionMap.put(FOLDER, new String[] { MediaStore.Audio.Playlists.Members.AUDIO_ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM });
			// A single aggregate column, which getCountCommon reads as column 0.
			projectionMap.put(COUNT, new String[] { "count(*)" });
		}

		/**
		 * Returns the shared array stored in the map, so a caller that edits it changes the
		 * projection for every later caller.
		 */
		public String[] projection() {
			return projectionMap.get(this);
		}

		public Uri uri() {
			return uriMap.get(this);
		}
	}

	/**
	 * Performs an unchecked cast. A null input gives null, and a non-WeakReference input throws
	 * ClassCastException. A referent of the wrong type is not caught here; it fails only where the
	 * referent is used.
	 */
	public static <T> WeakReference<T> asWeakReference(Object paramAsObject) {
		@SuppressWarnings("unchecked")
		WeakReference<T> myWeakUpdaterReference = (WeakReference<T>)paramAsObject;
		return myWeakUpdaterReference;
	}

	protected static Uri buildUriForLimitedQuery(Uri uri, int count) {
		return buildUriForLimitedQuery(uri, 0, count);
	}

	/**
	 * Callers compare their list size against this. Integer.MAX_VALUE means no practical cap when
	 * not driving.
	 */
	public static int getMaxQueryResult() {
		return isInDrivingMode() ? 30 : Integer.MAX_VALUE;
	}

	public  static final boolean isInDrivingMode() {
		return DrivingManager.getInstance().getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT ? true : false;
	}

	/**
	 * May return null. The caller owns the cursor and must close it.
	 */
	public static Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return mContext.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
	}

	public static Uri resolveUri(Uri baseUri) {
		return (isInDrivingMode()) ? buildUriForDrivingMode(baseUri) : baseUri;
	}

	private static Uri buildUriForDrivingMode(Uri baseUri) {
		return buildUriForLimitedQuery(baseUri, 30);
	}

	private static Uri buildUriForLimitedQuery(Uri uri, int startIndex, int pageSize) {
		return uri.buildUpon()
				.encodedQuery(String.format("limit=%d,%d", startIndex, pageSize))
				.build();
	}


	protected abstract int getCount();

	/**
	 * Expects a projection whose first column holds the count, such as COUNT.projection(). It
	 * returns -1 when the cursor is null, has no rows, or the query throws.
	 */
	protected int getCountCommon(Uri uri, String[] projection, String selection)
	{
		Log.d(TAG, "getCountCommon");

		Cursor cursor = null;
		int count = -1;

		try
		{
			cursor = query(uri, projection, selection, null, null);
			if (cursor != null && cursor.moveToFirst())
			{
				// Narrows the long to int, so a count above Integer.MAX_VALUE would wrap.
				count = (int) cursor.getLong(0);
			}
		}
		catch (Exception e)
		{
			DLApplication.exceptionLogger(TAG, e);
		}
		finally
		{
			// The finally block closes the cursor whether or not the read threw.
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
		}

		Log.d(TAG, "count: " + count);

		return count;
	}


}
