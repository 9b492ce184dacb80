/*
 * Shows the playlists obtained from MusicNMPHelper in a list and turns row taps into a selection
 * Bundle for mCallBack. Playlists are requested with a weakly referenced IPlaylistUpdater; each
 * delivery is copied into mPlaylist and an UPDATE_PLAYLIST message is queued, and the handler then
 * builds MusicItem rows and a fresh MusicAdapter. Each row's add button requests that playlist's
 * tracks, which a second updater passes to addSongsToPlaylist. Playlists are fetched again on
 * every view creation and every drive-status change, and a session-state change rebuilds the
 * adapter.
 */
package com.sec.android.automotive.drivelink.music.nmp;

import com.sec.android.automotive.drivelink.music.interfaces.ITracksUpdater;

import com.sec.android.automotive.drivelink.music.interfaces.IPlaylistUpdater;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLDateUtils;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLPlaylist;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.music.templateUI.common.BaseMusicFragment;
import com.sec.android.automotive.drivelink.music.templateUI.common.MusicAdapter;
import com.sec.android.automotive.drivelink.music.templateUI.common.MusicItem;
import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MusicPlaylistFragment extends BaseMusicFragment {


    public static final String TAG = MusicPlaylistFragment.class.getSimpleName();

    /**
     * Rows shown by the adapter, rebuilt from mPlaylist in preparePlaylistList; list click
     * positions and add-button tags index into this list.
     */
    private List<MusicItem> mPlaylistItems = new ArrayList<MusicItem>();
    /**
     * Latest playlists delivered by the updater, replaced as a whole on each delivery.
     */
    private List<DLPlaylist> mPlaylist = new ArrayList<DLPlaylist>();
    private MusicAdapter mPlaylistAdapter;
    private Context mContext;

    private MusicDetailActivity mActivity;

    private View mPlaylistView;

    private static final int UPDATE_PLAYLIST = 10;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * adapter rebuilds run on that thread and repeated requests can be collapsed into one message.
     */
    private Handler uiUpdateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "handleMessage : " + msg.what);
            super.handleMessage(msg);
            if (msg.what == UPDATE_PLAYLIST) {
                updateAdapter();
            }
        }
    };

    /**
     * Arguments are attached here, before the fragment is added, as setArguments requires.
     */
    public static MusicPlaylistFragment newInstance(Bundle arg) {
        MusicPlaylistFragment playlistFragment = new MusicPlaylistFragment();
        playlistFragment.setArguments(arg);
        return playlistFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(TAG, "OnCreate");
        super.onCreate(savedInstanceState);
        // The host must be a MusicDetailActivity, or this cast throws ClassCastException; mContext
        // is taken from it and used for resources.
        mActivity = (MusicDetailActivity) getActivity();
        mContext = mActivity.getApplicationContext();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView");
        // Playlists are requested on every call, even when the cached view is returned; the result
        // reaches the list through the handler rather than being applied inline.
        fetchPlaylists();
        // The inflated view is kept across onDestroyView, so the click listener and header are set
        // only on the first inflation.
        if (mPlaylistView != null) {
            return mPlaylistView;
        } else {
            mPlaylistView = inflater.inflate(R.layout.music_main_list_view, container, false);
            mListView = (ListView) mPlaylistView.findViewById(R.id.list_view);
            mListView.setOnItemClickListener(mItemClickListener);
            String headerText = mContext.getResources().getString(
                    R.string.playlists);
            setViewToHeader(mPlaylistView, headerText);
            return mPlaylistView;
        }

    }

    @Override
    public void onDestroyView() {
        Log.v(TAG, "onDestroyView");
        // Rows and adapter are dropped with the view; the fetch in the next onCreateView rebuilds
        // them.
        mPlaylistItems.clear();
        mListView.setAdapter(null);
        super.onDestroyView();

    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.v(TAG, "MusicPlaylistFragment - OnItemClick ListView = " + position);
            // Rows for playlists with no songs are disabled in preparePlaylistList, so taps on
            // them are ignored.
            if(mPlaylistItems.get(position).isEnabled())
            itemClick(position);
        }
    };

    /**
     * Builds the selection Bundle for the tapped row and hands it to mCallBack. Example: a user
     * playlist with id 12 gives SELECTION_TYPE "12" and ID true, while id -4 gives the
     * recently_played filter and ID false. The same id-to-filter mapping is repeated in
     * mAddBtnListener, so the two must change together. LAUNCH_SCREEN 2 and request code 3 are
     * passed as fixed values.
     */
    public void itemClick(int position) {
        MusicItem musicItem = mPlaylistItems.get(position);
        String selectionType = null;
        boolean id = false;
        int mPlaylistId = musicItem.getItemId();
        Log.v(TAG, " Playlist = " + musicItem.getItemPriText() );
        // Built-in playlists are selected by a column filter, user playlists by their id
        if (mPlaylistId == -3) {
            selectionType = "most_played != 0";
        } else if (mPlaylistId == -5) {
            selectionType = "recently_added_remove_flag != 1";
        } else if (mPlaylistId == -4) {
            selectionType = "recently_played != 0";
        } else {
            selectionType = String.valueOf(mPlaylistId);
            id =  true;
        }
        Bundle itemData = new Bundle();
        itemData.putString("SELECTION_TYPE", selectionType);
        itemData.putBoolean("ID", id);
        itemData.putInt("LAUNCH_SCREEN", 2);
        itemData.putString("SELECTION_VALUE", musicItem.getItemPriText());
        mCallBack.onItemSelected(itemData, 3);
    }

    /**
     * Receives playlist lists from MusicNMPHelper; isActive reports whether the fragment is
     * currently visible.
     */
    private IPlaylistUpdater playlistUpdater = new IPlaylistUpdater() {

        @Override
        public void onPlaylistsRetrieved(List<DLPlaylist> playlists) {
            Log.v(TAG, " OnPlaylistsRetrieved Playlists Size = " + playlists.size());
            // The entries are copied into mPlaylist's own list, so later changes to the delivered
            // list do not reach it.
            mPlaylist.clear();
            mPlaylist.addAll(playlists);
            // Removing any pending message first leaves at most one queued rebuild, however many
            // deliveries arrive before it runs.
            uiUpdateHandler.removeMessages(UPDATE_PLAYLIST);
            uiUpdateHandler.sendEmptyMessage(UPDATE_PLAYLIST);

        }

        @Override
        public boolean isActive() {
            return isVisible();
        }
    };

    private void fetchPlaylists() {
        Log.d(TAG, "fetchPlaylists");
        // Arguments are passed as a positional Object array. The updater is wrapped in a
        // WeakReference, while the playlistUpdater field keeps a strong reference for the
        // fragment's lifetime.
        MusicNMPHelper.getInstance().getPlaylists(
                new Object[] {
                        false, false,
                        getPlaylistUpdater(), null
                });
    }

    /**
     * Rebuilds mPlaylistItems in playlist order, one row per playlist, so row positions match
     * mPlaylist indices.
     */
    private void preparePlaylistList(List<DLPlaylist> playlists) {
        Log.d(TAG, "preparePlaylist");
        mPlaylistItems.clear();
        for (DLPlaylist mDLPlaylist : playlists) {
            Log.v(TAG, " Playlist Name = " + mDLPlaylist.getPlaylistName());
            MusicItem item = new MusicItem(mDLPlaylist.getPlaylistID(),
                    mDLPlaylist.getPlaylistName(), getSongCount(mDLPlaylist),
                    2, mDLPlaylist.getAlbumArtUri());
            // A song count of zero disables the row; any other count, negative included, leaves it
            // enabled.
            item.setEnabled(mDLPlaylist.getSongCount() == 0?false:true);
            mPlaylistItems.add(item);
        }
    }

    /**
     * Builds a row's secondary text. Example: count 5 with duration d gives "5 " + the tracks
     * string + " " + formatted d; count 1 uses the singular track string; count 0 gives the
     * no_track string and ignores duration. A negative count falls into the singular branch. The
     * initial unknown string is always overwritten.
     */
    private String getSongCount(DLPlaylist mSelectedPlaylist) {
        Log.d(TAG, "getSongCount");
        String songCount = mContext.getResources().getString(R.string.unknown);
        int count = mSelectedPlaylist.getSongCount();
        long duration = mSelectedPlaylist.getDuration();

        if (count == 0) {
            songCount = mContext.getResources().getString(R.string.no_track);
        } else if (count > 1) {
            songCount = count + " " + mContext.getResources().getString(R.string.tracks) + " "
                    + DLDateUtils.getFormatedTime(duration);
        } else {
            songCount = count + " " + mContext.getResources().getString(R.string.track) + " "
                    + DLDateUtils.getFormatedTime(duration);
        }
        return songCount;
    }

    /**
     * Each call wraps the same updater in a new WeakReference.
     */
    private WeakReference<IPlaylistUpdater> getPlaylistUpdater() {
        return new WeakReference<IPlaylistUpdater>(
                playlistUpdater);
    }


    private WeakReference<ITracksUpdater> getTrackUpdater() {
        return new WeakReference<ITracksUpdater>(
                tracksUpdater);
    }

    /**
     * Receives the tracks requested by an add button and passes non-empty results to
     * addSongsToPlaylist; an empty result is dropped.
     */
    private ITracksUpdater tracksUpdater = new ITracksUpdater() {

        @Override
        public boolean isActive() {
            return isVisible();
        }

        @Override
        public void onTracksRetrieved(List<DLTrack> tracks) {

            Log.v(TAG, " OnTracksRetrieved Size of tracks = " + tracks.size());
            if (!tracks.isEmpty()) {
                MusicNMPHelper.getInstance().addSongsToPlaylist(tracks);
            }
        }

    };

    /**
     * An empty mPlaylist leaves the current adapter and visibility unchanged. Otherwise a new
     * adapter is created, so it picks up the current DrabeFen session state.
     */
    private void updateAdapter() {
        Log.d(TAG, "updateAdapter");
        if (mPlaylist.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            // Rows are rebuilt before the adapter is created, because the adapter is given
            // mPlaylistItems.
            preparePlaylistList(mPlaylist);
            mPlaylistAdapter = new MusicAdapter(
                    mActivity, mPlaylistItems, mAddBtnListener, DrabeFenManager
                    .getInstance(mContext).isMLSessionEstablished());
            mListView.setAdapter(mPlaylistAdapter);
        } else {
            Log.e(TAG, "Playlist is Empty");
        }
    }

    @Override
    public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus status) {
        // Refetches on every movement-status change, whatever the new status; the result rebuilds
        // the adapter through the handler.
        fetchPlaylists();
    }

    /**
     * Each add button's tag must hold its row position as an Integer, or the cast fails. The
     * tracks request uses the same id-to-filter mapping as itemClick, and its last element is the
     * special-playlist flag inverted, as the string "true" or "false". Example: id 12 sends
     * selection "12" with "true", and id -3 sends the most_played filter with "false".
     */
    private View.OnClickListener mAddBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.v(TAG, " Add to queue Button Clicked Position = " + v.getTag());
            int pos = (Integer) v.getTag();
            String selectionType = null;
            boolean isNotSpecialPlaylist = false;
            int mPlaylistId = mPlaylistItems.get(pos).getItemId();

            if (mPlaylistId == -3) {
                selectionType = "most_played != 0";
            } else if (mPlaylistId == -4) {
                selectionType = "recently_played != 0";
            } else if (mPlaylistId == -5) {
                selectionType = "recently_added_remove_flag != 1";
            } else {
                selectionType = String.valueOf(mPlaylistId);
                isNotSpecialPlaylist = true;
            }
            Object[] params = {
                    false,
                    false,
                    getTrackUpdater(), selectionType, null,
                    "title", String.valueOf(isNotSpecialPlaylist)
            };
            MusicNMPHelper.getInstance().getTracks(params);

        }
    };

    @Override
    protected void onMLStateChanged() {
        Log.d(TAG, "onMLStateChanged");
        // A rebuild is queued so the new adapter receives the changed DrabeFen session flag.
        uiUpdateHandler.removeMessages(UPDATE_PLAYLIST);
        uiUpdateHandler.sendEmptyMessage(UPDATE_PLAYLIST);
    }

}
