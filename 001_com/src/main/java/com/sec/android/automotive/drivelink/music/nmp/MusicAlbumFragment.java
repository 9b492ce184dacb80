/*
 * Shows the album list of a music detail screen and lets the user open an album or queue all of
 * its tracks. Albums are requested from the MusicNMPHelper singleton each time the view is created
 * and on drive-status changes. The helper answers through albumUpdater, which stores the list and
 * posts UPDATE_ITEMS to uiUpdateHandler; the handler rebuilds mAlbumItems and a new MusicAdapter.
 * A row click hands an album bundle to mCallBack. The add button requests that album's tracks
 * through tracksUpdater, which queues them on the helper.
 */
package com.sec.android.automotive.drivelink.music.nmp;

import android.app.Activity;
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
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLAlbum;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.music.interfaces.IAlbumsUpdater;
import com.sec.android.automotive.drivelink.music.interfaces.ITracksUpdater;
import com.sec.android.automotive.drivelink.music.templateUI.common.BaseMusicFragment;
import com.sec.android.automotive.drivelink.music.templateUI.common.MusicAdapter;
import com.sec.android.automotive.drivelink.music.templateUI.common.MusicItem;
import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MusicAlbumFragment extends BaseMusicFragment {

    private final String TAG = MusicAlbumFragment.class.getSimpleName();

    private MusicAdapter mAlbumsAdapter;
    /**
     * Latest albums from the helper, replaced on each result; turned into mAlbumItems only when
     * UPDATE_ITEMS is handled.
     */
    private List<DLAlbum> mAlbums = new ArrayList<DLAlbum>();
    /**
     * Rows in adapter order; positions from row clicks and the add button index into this list, so
     * it must match the adapter shown.
     */
    private List<MusicItem> mAlbumItems = new ArrayList<MusicItem>();
    /**
     * Kept across onDestroyView, so later calls to onCreateView return the same inflated view and
     * list.
     */
    private View mAlbumsView;
    private Context mContext;

    private static final int UPDATE_ITEMS = 10;
    /**
     * Built with no Looper argument, this Handler runs on the thread that constructs the fragment,
     * and it routes album results into updateAdapter there.
     */
    private Handler uiUpdateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "handleMessage : " + msg.what);
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_ITEMS:
                    updateAdapter();
                    break;
                default:
                    break;
            }
        }
    };

    private MusicNMPHelper mMusicNMPHelper;
    private MusicDetailActivity mActivity;

    @Override
    public void onAttach(Activity activity) {
        Log.d(TAG, "onAttach");
        super.onAttach(activity);
        // The host must be a MusicDetailActivity; any other activity throws ClassCastException
        // here.
        mActivity = (MusicDetailActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Relies on mActivity from onAttach, which the framework calls before onCreate.
        mContext = mActivity.getApplicationContext();
        mMusicNMPHelper = MusicNMPHelper.getInstance();
    }

    /**
     * Stores bundle as the fragment arguments, which the framework keeps when it recreates the
     * fragment.
     */
    public static MusicAlbumFragment newInstance(Bundle bundle) {
        MusicAlbumFragment mf = new MusicAlbumFragment();
        mf.setArguments(bundle);
        return mf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView");

        // Albums are requested again on every view creation, even when the cached view is reused,
        // so returning to the fragment refreshes the list.
        fetchAlbums();

        if (mAlbumsView != null) {
            return mAlbumsView;
        } else {
            mAlbumsView = inflater.inflate(R.layout.music_main_list_view, container, false);
            mListView = (ListView) mAlbumsView.findViewById(R.id.list_view);
            mListView.setOnItemClickListener(mItemClickListener);
            String headerText = mContext.getResources().getString(R.string.albums);
            setViewToHeader(mAlbumsView, headerText);
        }

        return mAlbumsView;
    }

    @Override
    public void onDestroyView() {
        Log.v(TAG, "onDestroyView");
        mAlbumItems.clear();
        // Clearing the rows and detaching the adapter leaves the list empty until the next album
        // result builds a new adapter.
        mListView.setAdapter(null);
        super.onDestroyView();
    }

    private void fetchAlbums() {
        Log.d(TAG, "fetchAlbums");
        Object[] params = {false, false,
                getAlbumUpdater(),
                ""
        };
        mMusicNMPHelper.getAlbums(params);
    }

    private IAlbumsUpdater albumUpdater = new IAlbumsUpdater() {
        @Override
        public void onAlbumsRetrieved(List<DLAlbum> albums) {
            // Only stores the list and posts UPDATE_ITEMS. Removing any pending message first
            // means several results in quick succession lead to one rebuild with the latest list.
            Log.v(TAG, "onAlbumsRetrieved = " + albums.size());
            mAlbums.clear();
            mAlbums = albums;
            uiUpdateHandler.removeMessages(UPDATE_ITEMS);
            uiUpdateHandler.sendEmptyMessage(UPDATE_ITEMS);
        }

        @Override
        public boolean isActive() {
            // Reports whether the fragment is visible at the moment of the call.
            return isVisible();
        }
    };

    private ITracksUpdater tracksUpdater = new ITracksUpdater() {
        @Override
        public boolean isActive() {
            return isVisible();
        }

        @Override
        public void onTracksRetrieved(List<DLTrack> tracks) {
            Log.v(TAG, " OnTracksRetrieved Size of tracks = " + tracks.size());
            // An album with no tracks queues nothing and shows no toast.
            if (!tracks.isEmpty()) {
                mMusicNMPHelper.queueSongsToPlaylist(tracks);
                showAddQueueToast(tracks.size());
            }
        }
    };

    // Queues all tracks of the album whose position is stored in the button's tag
    private View.OnClickListener mAddBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the row position as an Integer. It indexes mAlbumItems, which holds the
            // rows the adapter was built from.
            int position = (Integer) v.getTag();
            Log.v(TAG, " Add to queue Btn Clicked position = " + position);
            String selection = "album_id= ?";
            // The item id is the album id set in prepareAlbumItems, matched against album_id in
            // the track query.
            String selectionArgs = String.valueOf(mAlbumItems.get(position).getItemId());
            // Results come back through tracksUpdater, which queues the tracks and shows a toast
            // with their count.
            Object[] queryParams = {false, false,
                    getTrackUpdater(),
                    selection,
                    selectionArgs,
                    "title",
                    String.valueOf(false)
            };
            mMusicNMPHelper.getTracks(queryParams);
        }
    };

    /**
     * The helper gets only a weak reference; the albumUpdater field keeps the listener reachable
     * for as long as the fragment is.
     */
    private WeakReference<IAlbumsUpdater> getAlbumUpdater() {
        @SuppressWarnings("unchecked")
        WeakReference<IAlbumsUpdater> albumUpdaterWeak = new WeakReference(
                albumUpdater);
        return albumUpdaterWeak;
    }

    private WeakReference<ITracksUpdater> getTrackUpdater() {
        @SuppressWarnings("unchecked")
        WeakReference<ITracksUpdater> trackUpdaterWeak = new WeakReference(
                tracksUpdater);
        return trackUpdaterWeak;
    }

    private void updateAdapter() {
        Log.d(TAG, "updateAdapter");
        // An empty result leaves the previous adapter and rows in place.
        if (mAlbums.size() > 0) {
            prepareAlbumItems(mAlbums);
            // A new adapter is built each time, so it picks up the current DrabeFen session
            // state.
            mAlbumsAdapter = new MusicAdapter(mActivity, mAlbumItems, mAddBtnListener, DrabeFenManager.getInstance(mContext).isMLSessionEstablished());
            mListView.setAdapter(mAlbumsAdapter);
        } else {
            Log.e(TAG, "Albums List is Empty");
        }
    }

    private void prepareAlbumItems(List<DLAlbum> albums) {
        Log.d(TAG, "prepareAlbumItems");
        mAlbumItems.clear();

        for (DLAlbum album : albums) {
            // Rows are rebuilt in the same order as the albums, so list positions line up with
            // mAlbums.
            MusicItem item = new MusicItem(album.getAlbumId(), album
                    .getAlbumName(), getSecondaryText(album),
                    1, album.getAlbumArtUri());
            mAlbumItems.add(item);
        }
    }

    public void itemClick(int position) {
        // The position comes from the list view and indexes mAlbumItems, which backs the current
        // adapter.
        MusicItem item = mAlbumItems.get(position);
        Log.v(TAG, " Album Name = " + item.getItemPriText() + ", Album ID = " + item.getItemId());

        Bundle bundle = new Bundle();
        String selection = "album_id= ?";
        bundle.putString("SELECTION_TYPE", selection);
        bundle.putString("ID", Integer.toString(item.getItemId()));
        bundle.putInt("LAUNCH_SCREEN", 1);
        bundle.putString("SELECTION_VALUE", item.getItemPriText());
        mCallBack.onItemSelected(bundle, 3);
    }

    private String getSecondaryText(DLAlbum album) {
        String artistName = album.getArtistName();
        String tracks = mContext.getResources().getString(R.string.tracks);
        int count = album.getSongCount();

        // A count above 1 uses the tracks string, and 0 or 1 uses the track string: 12 songs by A
        // gives "A  12 " followed by the tracks text.
        if (count > 1) {
            tracks = count + " " + mContext.getResources().getString(R.string.tracks);
        } else {
            tracks = count + " " + mContext.getResources().getString(R.string.track);
        }

        return artistName + "  " + tracks;
    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.v(TAG, " MusicAlbumFragment - OnItemClick - Position = " + position);
            itemClick(position);
        }
    };

    @Override
    public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus status) {
        // A change in driving status requests the album list again, and the result rebuilds the
        // adapter.
        fetchAlbums();
    }

    @Override
    protected void onMLStateChanged() {
        Log.d(TAG, "onMLStateChanged");
        super.onMLStateChanged();
        // Posting an update rebuilds the adapter with the new DrabeFen state; removing the
        // pending one first avoids a duplicate rebuild.
        uiUpdateHandler.removeMessages(UPDATE_ITEMS);
        uiUpdateHandler.sendEmptyMessage(UPDATE_ITEMS);
    }
}
