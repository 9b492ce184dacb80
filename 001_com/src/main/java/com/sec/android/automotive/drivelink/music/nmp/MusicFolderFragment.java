/*
 * Shows the music folder list inside a MusicDetailActivity and turns taps into navigation or
 * queueing requests. On the first view creation it asks MusicNMPHelper for folders, passing a weak
 * reference to folderUpdater. That callback copies the result into mFolders and posts UPDATE_ITEMS
 * to uiUpdateHandler, whose updateAdapter rebuilds mFolderItems and a fresh MusicAdapter. A row
 * tap sends a Bundle describing the folder to mCallBack, while a row's add button asks the helper
 * for that folder's tracks, which tracksUpdater queues. Drive status changes refetch the folders;
 * ML state changes only rebuild the adapter.
 */
package com.sec.android.automotive.drivelink.music.nmp;

import com.sec.android.automotive.drivelink.music.interfaces.ITracksUpdater;

import com.sec.android.automotive.drivelink.music.interfaces.IFolderUpdater;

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
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLFolder;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.music.templateUI.common.BaseMusicFragment;
import com.sec.android.automotive.drivelink.music.templateUI.common.MusicAdapter;
import com.sec.android.automotive.drivelink.music.templateUI.common.MusicItem;
import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MusicFolderFragment extends BaseMusicFragment {

    private final String TAG = MusicFolderFragment.class.getSimpleName();

    /**
     * Set in onAttach and used only in onCreate to reach the application context.
     */
    private MusicDetailActivity mActivity;
    /**
     * Inflated once and kept across onDestroyView, so a recreated view reuses it instead of
     * inflating and fetching again.
     */
    private View mFolderView;
    private MusicAdapter mFolderAdapter;
    /**
     * The last fetched result; mFolderItems below is the row list that the adapter and both click
     * listeners index by position, so the two stay in the same order.
     */
    private List<DLFolder> mFolders = new ArrayList<DLFolder>();
    private List<MusicItem> mFolderItems = new ArrayList<MusicItem>();
    private Context mContext;
    private MusicNMPHelper mMusicNMPHelper;

    /**
     * Message code for uiUpdateHandler; each sender removes pending copies before sending, so at
     * most one rebuild waits in the queue.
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
        mMusicNMPHelper = MusicNMPHelper.getInstance();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // On a repeat call the cached view is returned and the adapter is rebuilt from the cached
        // folders, because onDestroyView emptied mFolderItems; no new fetch is made.
        if (mFolderView != null) {
            updateAdapter();
            return mFolderView;
        }
        mFolderView = inflater.inflate(R.layout.music_main_list_view, container, false);
        mListView = (ListView)mFolderView.findViewById(R.id.list_view);
        mListView.setOnItemClickListener(mItemClickListener);
        // The list stays empty until onFoldersRetrieved posts UPDATE_ITEMS.
        fetchFolders();
        String title = mContext.getResources().getString(R.string.folders);
        setViewToHeader(mFolderView, title);
        return mFolderView;
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        // The item list is rebuilt from mFolders when the view is created again.
        mFolderItems.clear();
        super.onDestroyView();
    }

    private void prepareFolderItems(List<DLFolder> folders) {
        Log.d(TAG, "prepareFolderItems");
        mFolderItems.clear();
        for (DLFolder folder : folders) {
            // The 5 passed here is the same value itemClick sends as LAUNCH_SCREEN for these rows.
            MusicItem folderItem = new MusicItem(folder.getFolderID(), folder.getFolderName(), getSecondaryText(folder.getSongCount()), 5, folder.getAlbumArtUri());
            mFolderItems.add(folderItem);
        }
    }

    /**
     * Builds the row subtitle from the song count: 3 gives "3 " plus the plural tracks string,
     * while 1 and also 0 take the singular track string, because only counts above 1 pick the
     * plural.
     */
    private String getSecondaryText(int trackCount) {
        return new StringBuffer().append(trackCount).append(" ")
                .append(trackCount > 1 ? mContext.getResources().getString(R.string.tracks): mContext.getResources().getString(R.string.track))
                .toString();
    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.v(TAG, " onItemClick - Position = " + position);
            itemClick(position);
        }
    };

    /**
     * position indexes mFolderItems, the list the current adapter shows; the folder name becomes
     * the value for the title LIKE ? selection, and 3 goes to the callback as its second argument.
     */
    public void itemClick(int position) {
        MusicItem item = mFolderItems.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("SELECTION_TYPE", "title LIKE ?");
        bundle.putString("ID", Integer.toString(item.getItemId()));
        bundle.putInt("LAUNCH_SCREEN", 5);
        bundle.putString("SELECTION_VALUE", item.getItemPriText());
        mCallBack.onItemSelected(bundle, 3);
    }

    private void fetchFolders() {
        Log.d(TAG, "fetchFolders");
        // Slots 0 and 1 are false, slot 2 carries the updater and slot 3 an empty string; the
        // result arrives later through folderUpdater.
        Object[] parameters = new Object[4];
        parameters[0] = false;
        parameters[1] = false;
        parameters[2] = getFolderUpdater();
        parameters[3] = "";
        mMusicNMPHelper.getFolders(parameters);
    }

    private View.OnClickListener mAddBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each add button's tag must be an Integer row position, since a null tag throws on
            // unboxing; slot 0 carries the current driving mode, and slots 3 and 4 hold the same
            // title query and folder name that itemClick uses.
            Object[] parameters = new Object[7];
            parameters[0] = isInDrivingMode();
            parameters[1] = false;
            parameters[2] = getTrackUpdater();
            parameters[3] = "title LIKE ?";
            parameters[4] = mFolderItems.get((Integer) v.getTag()).getItemPriText();
            mMusicNMPHelper.getFoldersTracks(parameters);
        }
    };

    /**
     * A new WeakReference wraps the same field on each call; the field keeps the updater reachable
     * for as long as the fragment itself is.
     */
    private WeakReference<IFolderUpdater> getFolderUpdater() {
        return new WeakReference<IFolderUpdater>(folderUpdater);
    }

    private WeakReference<ITracksUpdater> getTrackUpdater() {
        return new WeakReference<ITracksUpdater>(tracksUpdater);
    }

    private IFolderUpdater folderUpdater = new IFolderUpdater() {
        @Override
        public boolean isActive() {
            return isVisible();
        }

        @Override
        public void onFoldersRetrieved(List<DLFolder> folderList) {
            Log.v(TAG, " onFoldersRetrieved - Count " + folderList.size());
            // The cached list is replaced, not appended to; an empty result leaves the old adapter
            // showing, because updateAdapter skips empty lists.
            mFolders.clear();
            mFolders.addAll(folderList);

            // The rebuild is posted rather than run here, so it happens on the handler's thread,
            // and removing first merges several quick deliveries into one rebuild.
            uiUpdateHandler.removeMessages(UPDATE_ITEMS);
            uiUpdateHandler.sendEmptyMessage(UPDATE_ITEMS);
        }
    };

    private ITracksUpdater tracksUpdater = new ITracksUpdater() {
        @Override
        public boolean isActive() {
            return isVisible();
        }

        @Override
        public void onTracksRetrieved(List<DLTrack> trackList) {
            // A null or empty result queues nothing and shows no toast.
            if (trackList != null && trackList.size() > 0) {
                mMusicNMPHelper.queueSongsToPlaylist(trackList);
                showAddQueueToast(trackList.size());
            }
        }
    };

    /**
     * Built with the no-argument constructor during field initialization, so it is bound to the
     * looper of the thread that constructs the fragment.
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
        // mListView must already have been set by onCreateView when this branch runs.
        if (mFolders.size() > 0) {
            prepareFolderItems(mFolders);
            // A new adapter is built each time because the DrabeFen session state is read only
            // here.
            mFolderAdapter = new MusicAdapter(mContext, mFolderItems, mAddBtnListener, DrabeFenManager.getInstance(mContext).isMLSessionEstablished());
            mListView.setAdapter(mFolderAdapter);
        } else {
            Log.e(TAG, "Folders List is Empty");
        }
    }

    /**
     * Arguments are attached before the fragment is added, so they survive re-creation by the
     * framework.
     */
    public static MusicFolderFragment newInstance(Bundle args) {
        MusicFolderFragment fragment = new MusicFolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus status) {
        // The movement status itself is ignored; any change triggers a full refetch, whose result
        // arrives through folderUpdater.
        fetchFolders();
    }

    @Override
    protected void onMLStateChanged() {
        Log.d(TAG, "onMLStateChanged");
        super.onMLStateChanged();
        // Rebuilds from the cached folders without fetching, so the adapter picks up the new
        // DrabeFen state.
        uiUpdateHandler.removeMessages(UPDATE_ITEMS);
        uiUpdateHandler.sendEmptyMessage(UPDATE_ITEMS);
    }
}
