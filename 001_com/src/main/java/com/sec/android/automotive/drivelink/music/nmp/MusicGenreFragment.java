/*
 * Presents the genre list inside a MusicDetailActivity and converts row taps and add-button
 * presses into requests. The first onCreateView asks MusicNMPHelper for genres with a weakly
 * referenced genreUpdater. Its callback stores the result in mGenres and posts UPDATE_ITEMS, and
 * the handler's updateAdapter turns mGenres into mGenreItems and a new MusicAdapter. Tapping a row
 * hands a Bundle for that genre to mCallBack; the add button fetches the genre's tracks, which
 * tracksUpdater queues before showing a toast. A drive status change refetches, and an ML state
 * change rebuilds from the cached genres.
 */
package com.sec.android.automotive.drivelink.music.nmp;

import com.sec.android.automotive.drivelink.music.interfaces.ITracksUpdater;

import com.sec.android.automotive.drivelink.music.interfaces.IGenreUpdater;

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
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLGenre;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.music.templateUI.common.BaseMusicFragment;
import com.sec.android.automotive.drivelink.music.templateUI.common.MusicAdapter;
import com.sec.android.automotive.drivelink.music.templateUI.common.MusicItem;
import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MusicGenreFragment extends BaseMusicFragment {
    private final String TAG = MusicGenreFragment.class.getSimpleName();

    /**
     * Assigned in onAttach and read only by onCreate, for the application context.
     */
    private MusicDetailActivity mActivity;
    /**
     * Survives onDestroyView, so returning to this fragment reuses the inflated layout and skips
     * the fetch.
     */
    private View mGenreView;
    private MusicAdapter mGenreAdapter;
    /**
     * mGenres is the cached fetch result and mGenreItems the adapter's rows; positions in
     * mGenreItems are what both listeners look up.
     */
    private List<DLGenre> mGenres = new ArrayList<DLGenre>();
    private List<MusicItem> mGenreItems = new ArrayList<MusicItem>();
    private Context mContext;
    private MusicNMPHelper mMusicManager;

    /**
     * The only message code the handler acts on; removing before sending coalesces repeated
     * requests into one rebuild.
     */
    private static final int UPDATE_ITEMS = 10;

    @Override
    public void onAttach(Activity activity){
        Log.d(TAG, "onAttach");
        super.onAttach(activity);
        // The cast fails unless the host is a MusicDetailActivity, and onCreate needs mActivity
        // set here first.
        mActivity = (MusicDetailActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        mContext = mActivity.getApplicationContext();
        mMusicManager = MusicNMPHelper.getInstance();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // The view already exists, so the rows are rebuilt from mGenres, which onDestroyView left
        // intact while it emptied mGenreItems.
        if (mGenreView != null) {
            updateAdapter();
            return mGenreView;
        }
        mGenreView = inflater.inflate(R.layout.music_main_list_view, container, false);
        mListView = (ListView)mGenreView.findViewById(R.id.list_view);
        mListView.setOnItemClickListener(mItemClickListener);
        // Rows appear only after genreUpdater receives the result and the posted message runs.
        fetchGenres();
        String title = mContext.getResources().getString(R.string.genres);
        setViewToHeader(mGenreView, title);
        return mGenreView;
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        // The item list is rebuilt from mGenres when the view is created again.
        mGenreItems.clear();
        super.onDestroyView();
    }

    private void prepareGenreItems(List<DLGenre> genres) {
        Log.d(TAG, "prepateGenreItems");
        mGenreItems.clear();
        for (DLGenre genre : genres) {
            // The subtitle comes from MusicComposerFragment's helper with both the song count and
            // the duration; 6 matches the LAUNCH_SCREEN value that itemClick sends.
            MusicItem genreItem = new MusicItem(genre.getGenreID(),
                    genre.getGenreName(), MusicComposerFragment.getSecondaryText(genre.getSongCount(), genre.getDuration(), mContext),
                    6, genre.getAlbumArtUri());
            mGenreItems.add(genreItem);
        }
    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.v(TAG, " onItemClick - Position = " + position);
            itemClick(position);
        }
    };

    private void fetchGenres() {
        Log.d(TAG, "fetchGenres");
        // Slots 0 and 1 are false, slot 2 is the weak updater and slot 3 is empty; the genres come
        // back later through onGenresRetrieved.
        Object[] parameters = new Object[4];
        parameters[0] = false;
        parameters[1] = false;
        parameters[2] = getGenreUpdater();
        parameters[3] = "";
        mMusicManager.getGenres(parameters);
    }

    /**
     * The tapped position is read from mGenreItems, so it only lines up while the adapter was
     * built from that same list; the genre name is the value for the name LIKE ? selection.
     */
    public void itemClick(int position) {
        MusicItem item = mGenreItems.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("SELECTION_TYPE", "name LIKE ?");
        bundle.putString("ID", Integer.toString(item.getItemId()));
        bundle.putInt("LAUNCH_SCREEN", 6);
        bundle.putString("SELECTION_VALUE", item.getItemPriText());
        mCallBack.onItemSelected(bundle, 3);
    }

    private View.OnClickListener mAddBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button's tag must hold the row position as an Integer; a null tag throws on
            // unboxing. Slot 0 passes the driving mode, and slots 3 and 4 pass the name LIKE ?
            // query with the genre name.
            Object[] parameters = new Object[7];
            parameters[0] = isInDrivingMode();
            parameters[1] = false;
            parameters[2] = getTrackUpdater();
            parameters[3] = "name LIKE ?";
            parameters[4] = mGenreItems.get((Integer) v.getTag()).getItemPriText();
            mMusicManager.getGenresTracks(parameters);
        }
    };

    /**
     * Each call creates a fresh WeakReference to the same field, which stays reachable while the
     * fragment is.
     */
    private WeakReference<IGenreUpdater> getGenreUpdater() {
        return new WeakReference<IGenreUpdater>(genreUpdater);
    }

    private WeakReference<ITracksUpdater> getTrackUpdater() {
        return new WeakReference<ITracksUpdater>(tracksUpdater);
    }

    private IGenreUpdater genreUpdater = new IGenreUpdater() {
        @Override
        public boolean isActive() {
            return isVisible();
        }

        @Override
        public void onGenresRetrieved(List<DLGenre> genreList) {
            Log.v(TAG, " onGenresRetrieved - Count " + genreList.size());
            // Replaces the cache entirely; an empty list leaves whatever adapter was already set,
            // since updateAdapter skips empty lists.
            mGenres.clear();
            mGenres.addAll(genreList);
            // Posting defers the rebuild to the handler's thread, and dropping pending messages
            // first means a burst of results produces one rebuild.
            uiUpdateHandler.removeMessages(UPDATE_ITEMS);
            uiUpdateHandler.sendEmptyMessage(UPDATE_ITEMS);
        }
    };

    private ITracksUpdater tracksUpdater = new ITracksUpdater() {

        @Override
        public void onTracksRetrieved(List<DLTrack> trackList) {
            Log.d(TAG, "onTracksRetrieved");
            // Nothing is queued and no toast appears for a null or empty track list.
            if (trackList!= null && trackList.size() > 0) {
                mMusicManager.queueSongsToPlaylist(trackList);
                showAddQueueToast(trackList.size());
            }
        }

        @Override
        public boolean isActive() {
            return isVisible();
        }
    };

    /**
     * The no-argument constructor ties this handler to the looper of the thread that creates the
     * fragment, where updateAdapter then runs.
     */
    private Handler uiUpdateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "handleMessage : " + msg.what);
            super.handleMessage(msg);
            if (msg.what == UPDATE_ITEMS) {
                updateAdapter();
            }
        }
    };

    private void updateAdapter() {
        Log.d(TAG, "updateAdapter");
        // Requires mListView from onCreateView; on an empty list only an error is logged.
        if (mGenres.size() > 0) {
            prepareGenreItems(mGenres);
            // A new adapter is built each time because the DrabeFen session state is read only
            // here.
            mGenreAdapter = new MusicAdapter(mContext, mGenreItems, mAddBtnListener, DrabeFenManager.getInstance(mContext).isMLSessionEstablished());
            mListView.setAdapter(mGenreAdapter);
        } else {
            Log.e(TAG, "Genres List is Empty");
        }
    }

    /**
     * Setting the arguments before the fragment is added keeps them across re-creation by the
     * framework.
     */
    public static MusicGenreFragment newInstance(Bundle args) {
        MusicGenreFragment fragment = new MusicGenreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus status) {
        // Any movement status, whatever its value, refetches the whole genre list.
        fetchGenres();
    }

    @Override
    protected void onMLStateChanged() {
        Log.d(TAG, "onMLStateChanged");
        super.onMLStateChanged();
        // Rebuilds from the cached genres without fetching, so the adapter picks up the new
        // DrabeFen state.
        uiUpdateHandler.removeMessages(UPDATE_ITEMS);
        uiUpdateHandler.sendEmptyMessage(UPDATE_ITEMS);
    }
}
