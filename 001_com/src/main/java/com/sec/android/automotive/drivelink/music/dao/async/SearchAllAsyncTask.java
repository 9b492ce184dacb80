/*
 * Runs one text search across artists, albums, tracks and playlists on a worker thread and returns
 * the combined matches to a caller. params carry the caller at 0, the search text at 1, four
 * booleans at 2 to 5 choosing which categories to search, and a Japanese-search flag at 6. Matches
 * are appended in the order artists, albums, tracks, playlists into one list of mixed types.
 * onPostExecute passes that list, together with the unmodified search text, to a caller that is
 * still referenced and active.
 */
package com.sec.android.automotive.drivelink.music.dao.async;

import android.os.AsyncTask;
import android.util.Log;

import com.sec.android.automotive.drivelink.music.dao.AlbumDAO;
import com.sec.android.automotive.drivelink.music.dao.ArtistDAO;
import com.sec.android.automotive.drivelink.music.dao.MusicDAO;
import com.sec.android.automotive.drivelink.music.dao.PlaylistDAO;
import com.sec.android.automotive.drivelink.music.dao.TrackDAO;
import com.sec.android.automotive.drivelink.music.interfaces.ISearchResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchAllAsyncTask extends AsyncTask<Object, Object, List<Object>> {
    private static final String TAG = SearchAllAsyncTask.class.getSimpleName();

    private WeakReference<ISearchResult> trackUpdater;

    /* Value to be searched (provided by the Caller) */
    private String originalString = null;
    private String stringToSearch = "";

    @Override
    protected List<Object> doInBackground(Object... params) {
        Log.d(TAG, "SearchAllAsynTask doInbackground");
        Thread.currentThread().setName(TAG);

                /* Flag to strip spaces from the value before searching */
        boolean isJapaneseSearch = (boolean) params[6];

		/* Original value provided, handed back with the result */
        originalString = (String) params[1];

		/* Pre-processed value to be searched */
        stringToSearch = originalString;
        // Japanese search removes every space before the wildcards are added, e.g. "ab c" becomes
        // "%abc%"; the same flag is also passed to each DAO call.
        if (isJapaneseSearch) stringToSearch = originalString.replaceAll(" ", "");
        stringToSearch = "%" + stringToSearch + "%";


        Object iTrackUpdater = params[0];
        trackUpdater = MusicDAO.asWeakReference(iTrackUpdater);
        List<Object> listToReturn = new ArrayList<Object>();
        // The casts to boolean unbox, so each of params[2] to params[6] must be a non-null
        // Boolean.
        if ((boolean) params[2]) {
            listToReturn.addAll(ArtistDAO.getAllByName(stringToSearch, isJapaneseSearch));
        }
        if ((boolean) params[3]) {
            listToReturn.addAll(AlbumDAO.getAllByName(stringToSearch, isJapaneseSearch));
        }
        if ((boolean) params[4]) {
            listToReturn.addAll(TrackDAO.getTracksByTitle(stringToSearch, isJapaneseSearch));
        }
        if ((boolean) params[5]) {// playlist.
            listToReturn.addAll(PlaylistDAO.getAllByName(stringToSearch, isJapaneseSearch));
        }

        return listToReturn;
    }

    @Override
    protected void onPostExecute(List<Object> listToReturn) {
        Log.d(TAG, "onPostExecute");
        super.onPostExecute(listToReturn);

        if (trackUpdater != null) {
            ISearchResult callee = trackUpdater.get();
            if (listToReturn != null && callee != null && callee.isActive()) {
                // The original text is handed back, not the wildcard-wrapped form used for the
                // queries.
                callee.onResultRetrieved(listToReturn, originalString);
            } else {
                Log.d(TAG, "GetTracks AsyncTask: NO Caller to receive Info");
            }
        }
    }
}
