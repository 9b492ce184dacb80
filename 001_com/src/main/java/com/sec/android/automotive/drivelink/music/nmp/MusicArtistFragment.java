/*
 * Shows the artists in a list and lets the user open an artist or queue all of that artist's
 * tracks. onCreateView asks MusicNMPHelper for artists, passing a weak reference to artistUpdater.
 * The result is stored in mArtists, and a message to uiUpdateHandler makes updateAdapter rebuild
 * mArtistsItems and a new MusicAdapter. Row taps send a Bundle to mCallBack. Add-button taps
 * request that artist's tracks, and tracksUpdater queues them and shows a toast. onAttach must run
 * before onCreate, because mContext is read from the host activity.
 */
package com.sec.android.automotive.drivelink.music.nmp;

import com.sec.android.automotive.drivelink.music.interfaces.ITracksUpdater;

import com.sec.android.automotive.drivelink.music.interfaces.IArtistUpdater;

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
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLArtist;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.music.templateUI.common.BaseMusicFragment;
import com.sec.android.automotive.drivelink.music.templateUI.common.MusicAdapter;
import com.sec.android.automotive.drivelink.music.templateUI.common.MusicItem;
import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MusicArtistFragment extends BaseMusicFragment {

    private final String TAG = MusicArtistFragment.class.getSimpleName();

    private MusicDetailActivity mActivity;

    private Context mContext;

    private View mArtistsView;

    private MusicAdapter mArtistsAdapter;

    private MusicNMPHelper mMusicNMPHelper;

    /**
     * Replaced by the list passed to onArtistsRetrieved, so after the first result it is the same
     * object the caller delivered.
     */
    private List<DLArtist> mArtists = new ArrayList<DLArtist>();

    /**
     * Row models in display order; both click listeners index into this list by position.
     */
    private List<MusicItem> mArtistsItems = new ArrayList<MusicItem>();

    private static final int UPDATE_ITEMS = 10;

    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs the
     * fragment, and updateAdapter runs there rather than on the thread that delivers results.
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

    private IArtistUpdater artistUpdater = new IArtistUpdater() {

        @Override
        public void onArtistsRetrieved(List<DLArtist> artists) {
            Log.v(TAG, " onArtistsRetrieved - Artists Size == " + artists.size());
            mArtists.clear();
            mArtists = artists;
            // Removing pending messages first merges several quick results into one adapter
            // rebuild.
            uiUpdateHandler.removeMessages(UPDATE_ITEMS);
            uiUpdateHandler.sendEmptyMessage(UPDATE_ITEMS);
        }

        @Override
        public boolean isActive() {
            // The updater counts as active only while the fragment is visible.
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
            // An empty result queues nothing and shows no toast.
            if (!tracks.isEmpty()) {
                mMusicNMPHelper.queueSongsToPlaylist(tracks);
                showAddQueueToast(tracks.size());
            }

        }
    };

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.v(TAG, " MusicArtistsFragment - OnItemClick - Position = " + position);
            itemClick(position);
        }

    };

    private View.OnClickListener mAddBtnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag must be an Integer row position. It indexes mArtistsItems, which holds the
            // rows the adapter was built from.
            int position = (Integer) v.getTag();
            Log.v(TAG, " Add to queue Btn Clicked position = " + position);
            // The params array is positional: two false flags, the weak track updater, a selection
            // whose ? is bound to selectionId, the sort column, and "false" as a string.
            String selection = "artist_id= ?";
            long artistId = mArtistsItems.get(position).getItemId();
            String selectionId = String.valueOf(artistId);
            String sortOrder = "title";
            Object[] params = {
                    false, false, getTrackUpdater(), selection, selectionId, sortOrder,
                    String.valueOf(false)
            };
            mMusicNMPHelper.getTracks(params);
        }

    };

    /**
     * Fragment API
     */

    // Get an instance
    public static MusicArtistFragment newInstance(Bundle arguments) {
        MusicArtistFragment f = new MusicArtistFragment();
        f.setArguments(arguments);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        Log.d(TAG, "onAttach");
        super.onAttach(activity);
        // Throws ClassCastException if the host is not a MusicDetailActivity.
        mActivity = (MusicDetailActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");
        // Depends on mActivity, which onAttach set.
        mContext = mActivity.getApplicationContext();
        mMusicNMPHelper = MusicNMPHelper.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // Runs on every call, even when the cached view is returned, so the rows refresh each time
        // the view is recreated.
        fetchArtists();
        // The inflated view is kept across onDestroyView, so mListView and its click listener set
        // below stay valid for reuse.
        if(mArtistsView != null){
            return mArtistsView;
        }
        mArtistsView = inflater.inflate(R.layout.music_main_list_view, container, false);

        mListView = (ListView) mArtistsView.findViewById(R.id.list_view);

        mListView.setOnItemClickListener(mItemClickListener);

        String artistString = mContext.getResources().getString(R.string.artists);
        setViewToHeader(mArtistsView, artistString);

        return mArtistsView;
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        // Items and adapter are dropped here; the next UPDATE_ITEMS rebuilds both.
        mArtistsItems.clear();
        mListView.setAdapter(null);
        super.onDestroyView();
    }

    /**
     * Implementation
     */
    // Request the list of artists; the result arrives through artistUpdater
    private void fetchArtists() {
        Log.d(TAG, "fetchArtists");
        // Only the first three slots are filled: two false flags and the weak artist updater.
        Object[] params = new Object[4];
        params[0] = false;
        params[1] = false;
        params[2] = getArtistUpdater();
        mMusicNMPHelper.getArtists(params);
    }

    private void updateAdapter() {
        Log.d(TAG, "updateAdapter");
        // With no artists the current adapter stays in place and only an error is logged.
        if (mArtists.size() > 0) {
            prepareArtistsItems(mArtists);
            // A new adapter is built each time so it picks up the current DrabeFen session
            // state.
            mArtistsAdapter = new MusicAdapter(mActivity, mArtistsItems, mAddBtnListener,
                    DrabeFenManager.getInstance(mContext).isMLSessionEstablished());
            mListView.setAdapter(mArtistsAdapter);
        } else {
            Log.e(TAG, "Artists List is Empty");
        }

    }

    private void prepareArtistsItems(List<DLArtist> pArtists) {
        Log.d(TAG, "prepareArtistsItems");
        mArtistsItems.clear();
        for (DLArtist dlArtist : pArtists) {
            MusicItem item = new MusicItem(dlArtist.getArtistID(), dlArtist.getArtistName(),
                    getSecondaryText(dlArtist), 0, dlArtist.getAlbumArtUri());
            mArtistsItems.add(item);
        }
    }

    /**
     * Builds text such as "3 " + albums + "  " + "1 " + track for 3 albums and 1 song. Counts of 0
     * or 1 use the singular string because the test is greater than 1.
     */
    private String getSecondaryText(DLArtist dlArtist) {
        String albumText;
        String trackText;
        String albumStr = mContext.getResources().getString(R.string.albums);
        String tracksStr = mContext.getResources().getString(R.string.tracks);
        int albumCount = dlArtist.getAlbumCount();
        if (albumCount > 1) {
            albumText = albumCount + " " + mContext.getResources().getString(R.string.albums);
        }
        else {
            albumText = albumCount + " "  +mContext.getResources().getString(R.string.album);
        }
        int trackCount = dlArtist.getSongCount();
        if (trackCount > 1) {
            trackText = trackCount + " " + mContext.getResources().getString(R.string.tracks);
        }
        else {
            trackText = trackCount + " "  +mContext.getResources().getString(R.string.track);
        }
        return (albumText + "  " + trackText);
    }

    // Echo the click action to the parent for further processing
    private void itemClick(int pPosition) {

        // The position indexes mArtistsItems directly, so it must come from the adapter built on
        // that list.
        MusicItem musicItem = mArtistsItems.get(pPosition);
        Log.v(TAG, " Artist Name = " + musicItem.getItemPriText() + ", Artist ID = " + musicItem.getItemId());

        // The Bundle carries the selection, the artist id as a string and the artist name as the
        // value that fills the selection's placeholder.
        Bundle clickBundle = new Bundle();
        clickBundle.putString("SELECTION_TYPE", "artist_id= ?");
        clickBundle.putString("ID", Integer.toString(musicItem.getItemId()));
        clickBundle.putInt("LAUNCH_SCREEN", 0);
        clickBundle.putString("SELECTION_VALUE", musicItem.getItemPriText());
        mCallBack.onItemSelected(clickBundle, 3);
    }

    /**
     * A new WeakReference is made on each call, but it points to the artistUpdater field, which
     * lives as long as the fragment.
     */
    private WeakReference<IArtistUpdater> getArtistUpdater() {
        return new WeakReference<IArtistUpdater>(artistUpdater);
    }

    private WeakReference<ITracksUpdater> getTrackUpdater() {
        return new WeakReference<ITracksUpdater>(tracksUpdater);
    }

    @Override
    public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus status){
        // The artist list is requested again whenever the driving status changes.
        fetchArtists();
    }

    @Override
    protected void onMLStateChanged() {
        Log.d(TAG, "onMLStateChanged");
        super.onMLStateChanged();
        // Rebuilds the adapter so the rows follow the new DrabeFen state.
        uiUpdateHandler.removeMessages(UPDATE_ITEMS);
        uiUpdateHandler.sendEmptyMessage(UPDATE_ITEMS);
    }
}
