/*
 * Lists composers and lets the user open a composer or queue tracks matched to that composer. The
 * first onCreateView inflates the view and calls fetchComposers, which hands a weak
 * composerUpdater to MusicNMPHelper. The callback copies the results into mComposers and posts
 * UPDATE_ITEMS, so updateAdapter rebuilds the rows on the handler's thread. Row taps send a Bundle
 * to mCallBack. Add-button taps call getComposersTracks, and tracksUpdater queues any tracks that
 * come back. onAttach must come first, because onCreate reads the context from mActivity.
 */
package com.sec.android.automotive.drivelink.music.nmp;

import com.sec.android.automotive.drivelink.music.interfaces.ITracksUpdater;

import com.sec.android.automotive.drivelink.music.interfaces.IComposerUpdater;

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
import com.sec.android.automotive.drivelink.common.DLDateUtils;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLComposer;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.music.templateUI.common.BaseMusicFragment;
import com.sec.android.automotive.drivelink.music.templateUI.common.MusicAdapter;
import com.sec.android.automotive.drivelink.music.templateUI.common.MusicItem;
import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MusicComposerFragment extends BaseMusicFragment {
    private final String TAG = MusicComposerFragment.class.getSimpleName();

    private MusicDetailActivity mActivity;

    private Context mContext;

    private View mComposerView;

    private MusicAdapter mComposerAdapter;

    private MusicNMPHelper mMusicNMPHelper;

    private List<DLComposer> mComposers = new ArrayList<DLComposer>();

    private List<MusicItem> mComposerItems = new ArrayList<MusicItem>();

    private static final int UPDATE_ITEMS = 10;

    /**
     * Bound to the looper of the constructing thread, so adapter rebuilds happen there rather than
     * on the callback thread.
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

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.v(TAG, " onItemClick - Position = " + position);
            itemClick(position);
        }

    };

    private View.OnClickListener mAddBtnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The params are positional: the current driving-mode flag, false, the weak track
            // updater, a LIKE selection bound to the row's composer name, and two nulls.
            Object[] param = {
                    isInDrivingMode(), false, getTrackUpdater(),
                    "title LIKE ?",
                    mComposerItems.get((Integer) v.getTag()).getItemPriText(),
                    null, null
            };
            mMusicNMPHelper.getComposersTracks(param);
        }

    };

    private IComposerUpdater composerUpdater = new IComposerUpdater() {

        @Override
        public boolean isActive() {
            return isVisible();
        }

        @Override
        public void onComposersRetrieved(List<DLComposer> composers) {
            Log.v(TAG, " onFoldersRetrieved - Count " + composers.size());
            // The results are copied into this fragment's own list rather than stored by
            // reference, so mComposers keeps its identity.
            mComposers.clear();
            mComposers.addAll(composers);
            // Removing pending messages first merges quick repeated results into one rebuild.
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
        public void onTracksRetrieved(List<DLTrack> tracks) {
            Log.d(TAG, "onTracksRetrieved");
            // A null or empty result is ignored, with no queueing and no toast.
            if (tracks != null && tracks.size() > 0) {
                mMusicNMPHelper.queueSongsToPlaylist(tracks);
                showAddQueueToast(tracks.size());
            }
        }

    };

    @Override
    public void onAttach(Activity activity) {
        Log.d(TAG, "onAttach");
        super.onAttach(activity);
        mActivity = (MusicDetailActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        // Set before super.onCreate, and this needs mActivity from onAttach.
        mContext = mActivity.getApplicationContext();
        mMusicNMPHelper = MusicNMPHelper.getInstance();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // A cached view is returned without refetching; its rows are rebuilt from the composers
        // already loaded. Composers load again only on first inflation or a driving-status change.
        if(mComposerView != null){
            updateAdapter();
            return mComposerView;
        }
        mComposerView = inflater.inflate(R.layout.music_main_list_view, container, false);
        mListView = (ListView) mComposerView.findViewById(R.id.list_view);
        mListView.setOnItemClickListener(mItemClickListener);
        fetchComposers();
        String composersString = mContext.getResources().getString(R.string.composers);
        setViewToHeader(mComposerView, composersString);
        return mComposerView;
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        // Only the row models are cleared. The view and mComposers are kept, so a later
        // onCreateView can rebuild the rows at once.
        mComposerItems.clear();
        super.onDestroyView();
    }

    private void prepareComposerItems(List<DLComposer> pComposers) {
        Log.d(TAG, "prepareComposerItems");
        mComposerItems.clear();
        for (DLComposer dlComposer : pComposers) {
            // The secondary text combines the song count with the formatted duration.
            MusicItem item = new MusicItem(dlComposer.getComposerID(), dlComposer.getComposerName(),
                    getSecondaryText(dlComposer.getSongCount(), dlComposer.getDuration(), mContext), 4,
                    dlComposer.getAlbumArtUri());
            mComposerItems.add(item);
        }
    }

    /**
     * It is static and takes a Context so it works without a fragment instance. For 1 track it
     * gives "1 " + track + " " + formatted duration; 0 also takes the singular because the test is
     * greater than 1.
     */
    public static String getSecondaryText(int trackCount, long duration, Context context) {
        return new StringBuffer().append(trackCount).append(" ")
                .append(trackCount > 1 ? context.getResources().getString(R.string.tracks) : context.getResources().getString(R.string.track))
                .append(" ").append(DLDateUtils.getFormatedTime(duration)).toString();
    }

    public void itemClick(int pPosition) {

        // The position indexes mComposerItems, which the current adapter was built from.
        MusicItem musicItem = mComposerItems.get(pPosition);

        Bundle clickBundle = new Bundle();
        // The selection placeholder is filled with the composer name, not the id; the id is sent
        // as a string in the same Bundle.
        clickBundle.putString("SELECTION_TYPE", "title LIKE ?");
        clickBundle.putString("ID", Integer.toString(musicItem.getItemId()));
        clickBundle.putInt("LAUNCH_SCREEN", 4);
        clickBundle.putString("SELECTION_VALUE", musicItem.getItemPriText());
        mCallBack.onItemSelected(clickBundle, 3);

    }

    private void fetchComposers() {
        Log.d(TAG, "fetchComposers");
        // The array holds two false flags, the weak composer updater and a text argument.
        Object[] composerParams = {
                false, false, getComposerUpdater(), ""
        };
        mMusicNMPHelper.getComposers(composerParams);
    }

    /**
     * Each call wraps the same composerUpdater field, which stays reachable while the fragment
     * exists.
     */
    private WeakReference<IComposerUpdater> getComposerUpdater() {
        return new WeakReference<IComposerUpdater>(composerUpdater);
    }

    private WeakReference<ITracksUpdater> getTrackUpdater() {
        return new WeakReference<ITracksUpdater>(tracksUpdater);
    }

    private void updateAdapter() {
        Log.d(TAG, "updateAdapter");
        // An empty composer list keeps the current adapter and only logs an error.
        if (mComposers.size() > 0) {
            prepareComposerItems(mComposers);
            // A new adapter is built each time so it reflects the current DrabeFen session
            // state.
            mComposerAdapter = new MusicAdapter(mContext, mComposerItems, mAddBtnListener,
                    DrabeFenManager.getInstance(mContext).isMLSessionEstablished());
            mListView.setAdapter(mComposerAdapter);
        } else {
            Log.e(TAG, "Composer List is Empty");
        }
    }

    // Get An instance
    public static MusicComposerFragment newInstance(Bundle arguments) {

        MusicComposerFragment f = new MusicComposerFragment();
        f.setArguments(arguments);
        return f;
    }

    @Override
    public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus status){
        // A driving-status change refetches the composers, and the new result rebuilds the rows.
        fetchComposers();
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
