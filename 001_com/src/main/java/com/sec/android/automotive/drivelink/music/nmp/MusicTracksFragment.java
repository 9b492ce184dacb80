package com.sec.android.automotive.drivelink.music.nmp;

import android.app.Activity;
import android.media.session.MediaController;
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
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.music.interfaces.ITracksUpdater;
import com.sec.android.automotive.drivelink.music.templateUI.common.BaseMusicFragment;
import com.sec.android.automotive.drivelink.music.templateUI.common.MusicAdapter;
import com.sec.android.automotive.drivelink.music.templateUI.common.MusicItem;
import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Tracks of the list chosen in another fragment (album, artist, playlist, composer, folder,
 * genre, or all tracks when there are no arguments). A row plays its track in the partner app and
 * goes back to Now Playing; its add button queues it.
 */
public class MusicTracksFragment extends BaseMusicFragment {

    private final String TAG = MusicTracksFragment.class.getSimpleName();
    private static final int UPDATE_ITEMS = 10;

    private List<DLTrack> mTracks = new ArrayList<DLTrack>();
    private List<MusicItem> mTrackItems = new ArrayList<MusicItem>();
    private View mTracksView;
    private MusicNMPHelper mMusicNMPHelper;
    private MusicDetailActivity mActivity;

    private Handler uiUpdateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_ITEMS) {
                updateAdapter();
            }
        }
    };

    public static MusicTracksFragment newInstance(Bundle bundle) {
        MusicTracksFragment f = new MusicTracksFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MusicDetailActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMusicNMPHelper = MusicNMPHelper.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView");
        fetchTracks();
        if (mTracksView == null) {
            mTracksView = inflater.inflate(R.layout.music_main_list_view, container, false);
            mListView = (ListView) mTracksView.findViewById(R.id.list_view);
            mListView.setOnItemClickListener(mItemClickListener);
            Bundle arguments = getArguments();
            String title = arguments != null ? arguments.getString("SELECTION_VALUE") : null;
            setViewToHeader(mTracksView, title != null ? title : getString(R.string.tracks));
        }
        return mTracksView;
    }

    /**
     * The arguments name the selection as the other fragments put it: playlists (LAUNCH_SCREEN 2)
     * pass a boolean ID, composer (4), folder (5) and genre (6) lists match by their name.
     */
    private void fetchTracks() {
        String selectionType = null;
        String selectionId = null;
        boolean selectionFlag = false;
        int launchScreen = -1;
        Bundle arguments = getArguments();
        if (arguments != null) {
            launchScreen = arguments.getInt("LAUNCH_SCREEN");
            selectionType = arguments.getString("SELECTION_TYPE");
            if (launchScreen == 2) {
                selectionFlag = arguments.getBoolean("ID");
            } else {
                selectionId = arguments.getString("ID");
            }
            if (launchScreen == 4 || launchScreen == 5 || launchScreen == 6) {
                selectionId = arguments.getString("SELECTION_VALUE");
            }
        }
        Object[] params = {isInDrivingMode(), false, new WeakReference<ITracksUpdater>(tracksUpdater),
                selectionType, selectionId, "title COLLATE UNICODE", String.valueOf(selectionFlag)};
        if (launchScreen == 6) {
            mMusicNMPHelper.getGenresTracks(params);
        } else if (launchScreen == 5) {
            mMusicNMPHelper.getFoldersTracks(params);
        } else if (launchScreen == 4) {
            mMusicNMPHelper.getComposersTracks(params);
        } else {
            mMusicNMPHelper.getTracks(params);
        }
    }

    private ITracksUpdater tracksUpdater = new ITracksUpdater() {
        @Override
        public void onTracksRetrieved(List<DLTrack> tracks) {
            Log.v(TAG, "onTracksRetrieved = " + tracks.size());
            mTracks = tracks;
            uiUpdateHandler.removeMessages(UPDATE_ITEMS);
            uiUpdateHandler.sendEmptyMessage(UPDATE_ITEMS);
        }

        @Override
        public boolean isActive() {
            return isVisible();
        }
    };

    private View.OnClickListener mAddBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            List<DLTrack> track = new ArrayList<DLTrack>();
            track.add(mTracks.get(position));
            mMusicNMPHelper.queueSongsToPlaylist(track);
            showAddQueueToast(1);
        }
    };

    private void updateAdapter() {
        mTrackItems.clear();
        for (DLTrack track : mTracks) {
            mTrackItems.add(new MusicItem(track.getId(), track.getTitle(), track.getArtist(), 3, null));
        }
        mListView.setAdapter(new MusicAdapter(mActivity, mTrackItems, mAddBtnListener,
                DrabeFenManager.getInstance(mActivity.getApplicationContext()).isMLSessionEstablished()));
    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DLTrack track = mTracks.get(position);
            Log.v(TAG, "play track = " + track.getTitle());
            MediaController controller = mActivity.getActivityMediaController();
            if (controller != null) {
                mMusicNMPHelper.playSongsFromSearch(controller, track.getTitle());
            }
            mCallBack.popToNowPlaying();
        }
    };

    @Override
    public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus status) {
        fetchTracks();
    }

    @Override
    protected void onMLStateChanged() {
        uiUpdateHandler.removeMessages(UPDATE_ITEMS);
        uiUpdateHandler.sendEmptyMessage(UPDATE_ITEMS);
    }
}
