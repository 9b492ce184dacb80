/*
 * Loads a list of tracks on a worker thread and delivers it to a caller: all music, a filtered
 * subset or the contents of one playlist. doInBackground reads its settings from a params array of
 * at least seven entries: caller at 2, filter clause at 3, filter value at 4, sort order at 5 and
 * playlist flag at 6. With fewer entries it falls back to all music sorted by title. TrackDAO
 * turns the rows into DLTrack objects, and onPostExecute passes them only to a caller that is
 * still referenced and active.
 */
package com.sec.android.automotive.drivelink.music.dao.async;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;
import android.text.TextUtils;
import android.util.Log;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.music.dao.MusicDAO;
import com.sec.android.automotive.drivelink.music.dao.PlaylistDAO;
import com.sec.android.automotive.drivelink.music.dao.TrackDAO;
import com.sec.android.automotive.drivelink.music.interfaces.ITracksUpdater;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class GetTracksAsyncTask extends AsyncTask<Object, Object, List<DLTrack>> {

    private static final String TAG = GetTracksAsyncTask.class.getSimpleName();

    private WeakReference<ITracksUpdater> trackUpdater;

    @Override
    protected List<DLTrack> doInBackground(Object... params) {
        Log.d(TAG, "doInBackground");
        Thread.currentThread().setName("GetTracks");
        
		/* Criteria to be applied for search */
        String filterBy = null;
        
		/* Values to be matched with filtering criteria */
        String[] filterByValue = null;
        
		/* Sorting criteria to be applied for result */
        String sortBy = null;
        String isPlaylist = "false";

        // A null or short params array records no caller, so the fallback query still runs but its
        // result reaches nobody.
        if (params != null && params.length >= 7) {
            Object iTrackUpdater = params[2];
            trackUpdater = MusicDAO.asWeakReference(iTrackUpdater);

                /* Criteria to be applied for search */
            if (params[3] != null) {
                filterBy = (String) params[3];
                // Only these exact clause strings get a bound value; LIKE clauses wrap params[4]
                // in % for a substring match, e.g. "lov" becomes "%lov%", while the id clauses
                // bind params[4] as it is.
                if (params[3].equals("artist LIKE ?") || params[3].equals("album LIKE ?") || params[3].equals("title LIKE ?"))
                    filterByValue = new String[]{"%" + params[4] + "%"};
                else if (params[3].equals("artist_id= ?") || params[3].equals("album_id= ?") || params[3].equals("_id = ?"))
                    filterByValue = new String[]{(String) params[4]};
                else if (TextUtils.equals(filterBy, DLApplication.getInstance().getApplicationContext().getResources().getString(R.string.folder_now_playing_track_list)))
                    return TrackDAO.getNowPlayingList();
            }

                /* Sorting criteria to be applied for result */
            sortBy = (String) params[5];

            // Read later with Boolean.valueOf, so only "true", in any letter case, selects the
            // playlist query.
            isPlaylist = (String) params[6];

        } else {
            filterBy = null;
            filterByValue = null;
            sortBy = MediaStore.Audio.Media.TITLE + " COLLATE UNICODE";
            isPlaylist = "false";
        }
        
		/* Container of Querying result */
        Cursor cursor = null;

        try {
            if (isPlaylist != null && Boolean.valueOf(isPlaylist)) {
                // In playlist mode filterBy holds the playlist id as text rather than a clause;
                // parseInt throws for any other value, including null, and the catch below turns
                // that into an empty result.
                Uri playlistUri = PlaylistDAO.getContentUri(Integer.parseInt(filterBy));
                Uri uri = MusicDAO.resolveUri(playlistUri);
                cursor = MusicDAO.query(uri, MusicDAO.TrackQueryProperty.PLAYLIST.projection(),
                        null, null, sortBy);
            } else {
                // Every non-playlist query also requires a non-empty title and the music flag,
                // ANDed after the caller's clause; e.g. "album_id= ?" becomes "album_id= ? AND
                // title != '' AND is_music = 1".
                String selection = (filterBy != null) ? filterBy + " AND " + AudioColumns.TITLE
                        + " != '' AND " + AudioColumns.IS_MUSIC + " = 1"
                        : AudioColumns.TITLE + " != '' AND " + AudioColumns.IS_MUSIC + " = 1";
                Uri uri = MusicDAO.resolveUri(MusicDAO.TrackQueryProperty.TRACK.uri());
                cursor = MusicDAO.query(uri, MusicDAO.TrackQueryProperty.TRACK.projection(),
                        selection, filterByValue, sortBy);
            }
            // Returned from inside try, so finally still closes the cursor after the list is
            // built.
            return TrackDAO.createDLTrackListFromCursor(cursor);
        } catch (Exception e) {
            DLApplication.exceptionLogger(TAG, e);
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        // Reached only when the query or conversion threw; an empty immutable list is returned, so
        // onPostExecute still reports to the caller.
        return Collections.emptyList();
    }

    @Override
    protected void onPostExecute(List<DLTrack> trackList) {
        Log.d(TAG, "onPostExecute");
        super.onPostExecute(trackList);

        if (trackUpdater != null) {
            ITracksUpdater callee = trackUpdater.get();
            if (trackList != null && callee != null && callee.isActive())
                callee.onTracksRetrieved(trackList);
            else {
                Log.d(TAG, "GetTracks AsyncTask: NO Caller to receive Info");
            }
        }
    }
}
