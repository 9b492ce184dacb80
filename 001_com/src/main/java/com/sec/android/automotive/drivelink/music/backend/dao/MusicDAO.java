/*
 * Provides the shared base for the music DAOs. TrackQueryProperty maps each kind of media query to
 * its MediaStore URI and column list, and static helpers run queries through the application's
 * ContentResolver. Driving state, read from DrivingManager on every call, decides both the
 * in-memory cap from getLimit() and the row cap that getQueryUri() adds to a URI as a limit query
 * parameter. Subclasses supply getItemCount(), and queryCount() reads one aggregate value from the
 * first row.
 */
package com.sec.android.automotive.drivelink.music.backend.dao;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.sec.android.automotive.drivelink.driving.DrivingManager;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.DLApplication;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

abstract class MusicDAO
{
        /**
         * Each constant's uri() and projection() come from the static maps below. COUNT has a
         * projection but no URI, and ALBUM_ART has a URI but no projection, so those calls return
         * null.
         */
        protected enum TrackQueryProperty {
		TRACK,
        COMPOSER,
        ALBUM,
        ARTIST,
        GENRE,
        PLAYLIST,
		FOLDER,
		ALBUM_ART,
		COUNT;

        private final static Map<TrackQueryProperty,String[]> projectionMap;
	private final static Map<TrackQueryProperty,Uri> uriMap;
        static {
                projectionMap = new HashMap<TrackQueryProperty,String[]>();
                uriMap = new HashMap<TrackQueryProperty,Uri>();
		uriMap.put(TRACK,MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                uriMap.put(COMPOSER,MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
		uriMap.put(ALBUM, MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI);
		uriMap.put(ARTIST, MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI);
		uriMap.put(GENRE, MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI);
		uriMap.put(PLAYLIST, MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI);
		uriMap.put(FOLDER, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
		uriMap.put(ALBUM_ART, Uri.parse("content://media/external/audio/albumart"));

                projectionMap.put(TRACK, new String[] {
			"_id",
			"title",
			"_display_name",
			"artist",
			"album_id",
			"duration",
			"album",
			"_data"
                });
                projectionMap.put(COMPOSER, new String[] {
			"_id",
			"title",
			"_display_name",
			"artist",
			"album_id",
			"duration",
			"album",
			"_data"
                });
		projectionMap.put(ALBUM, new String[] {
			"_id",
			"title",
			"_display_name",
			"artist",
			"album_id",
			"duration",
			"album",
			"_data"
		});
		projectionMap.put(ARTIST, new String[] {
			"_id",
			"title",
			"_display_name",
			"artist",
			"album_id",
			"duration",
			"album",
			"_data"

		});
		projectionMap.put(GENRE, new String[] {
			"_id",
			"title",
			"_display_name",
			"artist",
			"album_id",
			"duration",
			"album",
			"_data"
		});
		// Starts with audio_id instead of _id, the track id column on playlist member rows, as
		// queried in the playlist mode of GenericMusicDAO.
		projectionMap.put(PLAYLIST, new String[] {
			"audio_id",
			"title",
			"_display_name",
			"artist",
			"album_id",
			"duration",
			"album",
			"_data"
		});
		projectionMap.put(FOLDER, new String[] {
			"audio_id",
			"title",
			"_display_name",
			"artist",
			"album_id",
			"duration",
			"album",
			"_data"
		});
		projectionMap.put(COUNT, new String[] { "count(*)"  });
	}
	/**
	 * Returns the stored array itself, so a caller that edits it changes the projection for every
	 * later query.
	 */
	String[] projection() {
            return projectionMap.get(this);
	}

	Uri uri() {
            return uriMap.get(this);
	}
}

/**
 * Read when the class is initialized, so DLApplication.getInstance() must already return the
 * application before any DAO is first used.
 */
protected static final Context appContext = DLApplication.getInstance().getApplicationContext();

protected final String className = this.getClass().getSimpleName();

/**
 * Only checks that the object is a WeakReference. The referent type goes unchecked, so a wrong one
 * fails later where the referent is used, and null passes through.
 */
protected static <T> WeakReference<T> toWeakReference(Object object) {
        @SuppressWarnings("unchecked")
        final WeakReference<T> ref = (WeakReference<T>) object;
        return ref;
}

protected static Uri limitUri(Uri uri, int limit) {

        return buildLimitUri(uri,0,limit);
}

// Results are capped while the vehicle is moving
protected int getLimit()
{
        // Integer.MAX_VALUE leaves lists uncapped when not driving. The 30 here and the 30 in
        // drivingLimitUri are separate literals, so changing one leaves the list cap and the URI
        // row cap different.
        int limit = Integer.MAX_VALUE;
        if (isDriving()) {
            limit = 30;
        }
        return limit;
}

protected static final boolean isDriving() {
        return DrivingManager.getInstance().getMovementStatus() == IDrivingStatusChange.MovementStatus.STATUS_IN_MOVEMENT;
}

/**
 * ContentResolver.query may return null, so callers check for null and close the cursor
 * themselves.
 */
protected static Cursor queryCursor(Uri uri, String[] projection, String selection, String[] selectionArgs,
                String sortOrder) {
        final ContentResolver cr = appContext.getContentResolver();
        return cr.query(uri, projection, selection, selectionArgs, sortOrder);
}

protected static Uri getQueryUri(final Uri uri) {
        if (isDriving()) {
            return drivingLimitUri(uri);
        }
        return uri;
}

private static Uri drivingLimitUri(final Uri uri) {
        return limitUri(uri,30);
}

/**
 * Reads the first column of the first row as a long and narrows it to int. Returns -1 for a null
 * or empty cursor or a thrown exception. No selection args are passed, so the selection must
 * contain no ? placeholders.
 */
protected int queryCount(Uri uri, String[] projection, String selection) {
        Cursor c = null;
        int value = -1;
        try {
                c = queryCursor(uri, projection, selection, null, null);
                if ((null != c) && c.moveToFirst()) {
                        value = (int)c.getLong(0);
                }
        } catch (Exception e) {
                e.printStackTrace();
                return value;
        } finally {
                if (c != null && !c.isClosed()) {
                        c.close();
                }
        }
        return value;
}

protected abstract int getItemCount();

/**
 * Sets the URI's encoded query to limit=start,end, replacing any existing query. limitUri passes 0
 * and the limit, giving limit=0,30 while driving.
 */
private static Uri buildLimitUri(Uri uri,int start, int end) {
    return uri.buildUpon().encodedQuery(String.format("limit=%d,%d", start, end)).build();
}

}
