/*
 * Assembles the playlists shown to the user on a worker thread and returns them to a caller. With
 * no filter text in params[3], the list starts with the favourites, recently added, most played
 * and most recently played playlists, each only if it exists. With filter text those are skipped,
 * and user playlists are matched by name instead. User-created playlists come next, trimmed in
 * driving mode, and onPostExecute hands the result to a caller that is still referenced and
 * active.
 */
package com.sec.android.automotive.drivelink.music.dao.async;

import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLPlaylist;
import com.sec.android.automotive.drivelink.music.dao.MusicDAO;
import com.sec.android.automotive.drivelink.music.dao.PlaylistDAO;
import com.sec.android.automotive.drivelink.music.interfaces.IPlaylistUpdater;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GetPlaylistsAsyncTask extends AsyncTask<Object, Object, List<DLPlaylist>> {
    private static final String TAG = GetPlaylistsAsyncTask.class.getSimpleName();

    /**
     * Weak reference to the caller, set from params[2], so a caller released while the query runs
     * can be collected.
     */
    private WeakReference<IPlaylistUpdater> playlistUpdater = null;

    @Override
    protected List<DLPlaylist> doInBackground(Object... params) {
        Thread.currentThread().setName("GetPlaylists");
        playlistUpdater = MusicDAO.asWeakReference(params[2]);
        Log.v(TAG, " PlaylistFragment GetPlaylists - Inside doInBackground ");
        List<DLPlaylist> playlistList = new ArrayList<DLPlaylist>();
        List<DLPlaylist> playlistList_temp = null;

        String filterSelection = null;
        String[] filterSelectionArg = null;

        if (params[3] == null) {
            // Entries 1 to 3 of this resource array name the fixed playlists, so the array must
            // hold at least four names; favourites come from a separate lookup.
            String[] fixedPlaylistName = DLApplication.getInstance().getApplicationContext().getResources()
                    .getStringArray(R.array.fixed_playlist_name);
            DLPlaylist recentlyAdded = PlaylistDAO.getFixedPlaylist(fixedPlaylistName[1]);
            DLPlaylist mostPlayed = PlaylistDAO.getFixedPlaylist(fixedPlaylistName[2]);
            DLPlaylist mostRecentlyPlayed = PlaylistDAO.getFixedPlaylist(fixedPlaylistName[3]);
            DLPlaylist favourite = PlaylistDAO.getFavoritesPlaylist();
            // Fixed playlists are only listed when they exist
            if (favourite != null)
                playlistList.add(favourite);
            if (recentlyAdded != null)
                playlistList.add(recentlyAdded);
            if (mostPlayed != null)
                playlistList.add(mostPlayed);
            if (mostRecentlyPlayed != null)
                playlistList.add(mostRecentlyPlayed);
        } else {
            // A filtered search keeps user playlists whose name contains the text anywhere, via
            // SQL LIKE with % on both sides; e.g. "rock" becomes "%rock%" and matches "Classic
            // Rock Hits".
            filterSelection = MediaStore.Audio.Playlists.NAME + " LIKE ?";
            filterSelectionArg = new String[]{"%" + params[3] + "%"};
        }

        // With no filter both selection arguments stay null and are passed on as such.
        playlistList_temp = PlaylistDAO.getUserCreatedPlaylists(filterSelection, filterSelectionArg);
        if (playlistList_temp.size() > 0) {
            // In driving mode the user playlists are cut to the query limit minus 4, the room for
            // the four fixed ones; e.g. a limit of 20 keeps the first 16. The four slots are set
            // aside even when the fixed playlists were skipped or absent.
            if (MusicDAO.isInDrivingMode() &&
                    playlistList_temp.size() > (MusicDAO.getMaxQueryResult() - 4)) {
                playlistList.addAll(playlistList_temp.subList(0, MusicDAO.getMaxQueryResult() - 4));
            } else
                playlistList.addAll(playlistList_temp);
        }
        return playlistList;
    }

    @Override
    protected void onPostExecute(List<DLPlaylist> playlistList) {
        Log.d(TAG, "onPostExecute");
        super.onPostExecute(playlistList);

        if (playlistUpdater != null) {
            IPlaylistUpdater callee = playlistUpdater.get();
            if (playlistList != null && callee != null && callee.isActive())
                callee.onPlaylistsRetrieved(playlistList);
            else {
                Log.d(TAG, "GetPlaylists AsyncTask: NO Caller to receive Info");
            }
        }
    }

}
