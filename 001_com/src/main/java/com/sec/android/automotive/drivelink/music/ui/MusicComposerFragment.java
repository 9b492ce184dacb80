/*
 * Shows the composer list inside the music detail screen and turns a chosen composer into either a
 * tracks screen or a queue request. setupViews asks MusicManager for composers and hands it a weak
 * reference to composerUpdater. The updater copies the results into composers and posts message
 * 10, and the handler then runs refreshList, which rebuilds composerItems and a new MusicAdapter.
 * A row click opens that composer's tracks through the host callback. A tap from the adapter asks
 * MusicManager to load the composer's tracks, which tracksUpdater then enqueues. Both paths read
 * composerItems by position, so they match the screen only after a refresh.
 */
package com.sec.android.automotive.drivelink.music.ui;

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
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLComposer;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MusicComposerFragment extends BaseMusicFragment {

    final String logTag = MusicComposerFragment.class.getSimpleName();
    private MusicDetailActivity activity;
    private Context context;
    private View fragmentView;
    MusicManager musicManager;

    /**
     * Raw results of the last composer load; composerUpdater replaces the whole list, and
     * refreshList reads it.
     */
    List<DLComposer> composers = new ArrayList<DLComposer>();
    /**
     * Row models built from composers in the same order; list positions and view tags index into
     * this list, so it has to match what the adapter shows.
     */
    List<MusicItem> composerItems = new ArrayList<>();
    private MusicAdapter adapter;

    /**
     * Message 10 means "rebuild the list". Posting it moves the rebuild out of the MusicManager
     * callback and onto this handler's looper.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Log.debug(logTag, "handleMessage : " + msg.what);
            super.handleMessage(msg);

            switch (msg.what) {
                case 10:
                    refreshList();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The host is cast to MusicDetailActivity, so this fragment needs that activity as its
        // host; another host would throw ClassCastException here.
        activity = (MusicDetailActivity) getActivity();
        context = activity.getApplicationContext();
        musicManager = MusicManager.getInstance();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across calls. On a later call the list is rebuilt from the
        // loaded composers and the view is returned, so the load and header setup run only once.
        if (fragmentView != null) {
            refreshList();
            return fragmentView;
        }
        fragmentView = inflater.inflate(R.layout.music_main_list_view, container, false);
        listView = (ListView) fragmentView.findViewById(R.id.list_view);

        listView.setOnItemClickListener(itemClickListener);

        setupViews();
        String label = context.getResources().getString(R.string.composers);
        setHeader(fragmentView, label);

        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        // Only the row models are cleared and composers is kept, so the next onCreateView can
        // rebuild the rows through refreshList without a new load.
        composerItems.clear();
        super.onDestroyView();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.info(logTag, " onItemClick - Position = " + position);
            openComposer(position);
        }
    };

    private View.OnClickListener itemTapListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The last two slots of the request stay empty
            Object[] args = new Object[7];
            // Slots 0 to 4 are the driving state, a flag that is false here, the weak tracks
            // callback, the selection clause and its argument. The argument is the name of the
            // composer whose position in composerItems is the tapped view's tag.
            args[0] = isDriving();
            args[1] = false;
            args[2] = updateSearchButton();
            args[3] = "composer LIKE ?";
            args[4] = composerItems.get((Integer) view.getTag()).getPriText();
            musicManager.loadComposerTracks(args);
        }
    };

    private MusicManager.IComposerUpdater composerUpdater = new MusicManager.IComposerUpdater() {

        @Override
        public void onComposersRetrieved(List<DLComposer> newComposers) {
            Log.info(logTag, " onFoldersRetrieved - Count " + newComposers.size());
            composers.clear();
            composers.addAll(newComposers);
            // Dropping a pending message before posting merges a burst of results or redraws into
            // one rebuild.
            handler.removeMessages(10);
            handler.sendEmptyMessage(10);
        }

        @Override
        public boolean isActive() {
            // Tied to visibility, so a hidden fragment reports inactive even though it still owns
            // this updater.
            return isVisible();
        }

    };

    private void loadComposerItems(List<DLComposer> trackList) {
        // composerItems is rebuilt in the order of the given list, so row i always belongs to
        // element i.
        composerItems.clear();

        for (DLComposer composer : trackList) {
            MusicItem item = new MusicItem(composer.getId(), composer.getName(),
                    formatSummary(composer.getTrackCount(), composer.getDuration(), context),
                    4, composer.getAlbumArtUri());
            composerItems.add(item);
        }
    }

    /**
     * Builds the count, the track or tracks label and the formatted duration. Only a count above 1
     * picks the plural string, so 1, 0 and negative counts get the singular one. For example,
     * count 3 gives "3 ", the tracks string, a space, then the text DLDateUtils.getFormatedTime
     * returns.
     */
    public static String formatSummary(int trackCount, long duration, Context context) {

        StringBuffer summary = new StringBuffer();
        summary.append(trackCount).append(" ");

        summary.append(trackCount > 1 ? context.getResources().getString(R.string.tracks)
                : context.getResources().getString(R.string.track))
                .append(" ").append(DLDateUtils.getFormatedTime(duration));

        return summary.toString();
    }

    /**
     * Opens the track list of the composer at the given position
     *
     * @param position Item Position
     */
    public void openComposer(int position) {
        // position comes from the list view and has to be inside composerItems; an index past the
        // end throws.
        MusicItem musicItem = composerItems.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("SELECTION_TYPE", "composer LIKE ?");
        bundle.putString("ID", Integer.toString(musicItem.getItemId()));
        bundle.putInt("LAUNCH_SCREEN", 4);
        bundle.putString("SELECTION_VALUE", musicItem.getPriText());
        // Launch screen 3 makes the host's showFragment push a MusicTracksFragment with this
        // bundle as its arguments. The selection clause is the same one the tap path sends.
        callBack.showFragment(bundle, 3);

    }

    private void setupViews() {
        // Starts a new composer load. The two flags are false and the last slot is an empty
        // string. It runs from the first onCreateView and again on every driving status change.
        Object[] args = {false, false, updateDrawables(), ""};
        musicManager.loadComposers(args);
    }

    private WeakReference<MusicManager.IComposerUpdater> updateDrawables() {
        // Only the composerUpdater field keeps the callback reachable, and it lives as long as
        // this fragment; the weak reference alone does not.
        return new WeakReference<MusicManager.IComposerUpdater>(composerUpdater);
    }

    final void refreshList() {

        // An empty result leaves the current adapter in place, so whatever list was shown stays on
        // screen.
        if (composers.size() > 0) {
            loadComposerItems(composers);
            // A new adapter is built on every refresh, so the DrabeFen state is read at that
            // moment.
            adapter = new MusicAdapter(context, composerItems, itemTapListener, DrabeFenManager
                    .getInstance(context).isMLSessionEstablished());
            listView.setAdapter(adapter);
        } else {
            Log.warn(logTag, "Composer List is Empty");
        }
    }

    /**
     * Creates an instance of the Composer Fragment
     *
     * @param bundle Arguments
     * @return Instance of Fragment
     */
    public static MusicComposerFragment newInstance(Bundle bundle) {
        MusicComposerFragment musicComposerFragment = new MusicComposerFragment();
        musicComposerFragment.setArguments(bundle);
        return musicComposerFragment;
    }

    @Override
    public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus status) {
        // A status change starts a fresh load, and its results redraw the list through
        // composerUpdater and the handler.
        setupViews();
    }

    @Override
    protected void refreshDrawables() {
        super.refreshDrawables();
        // A redraw uses the same merged message as new data, so the adapter is rebuilt and picks
        // up the current DrabeFen state.
        handler.removeMessages(10);
        handler.sendEmptyMessage(10);
    }

    private MusicManager.ITracksUpdater tracksUpdater = new MusicManager.ITracksUpdater() {

        @Override
        public void onTracksRetrieved(List<DLTrack> trackList) {
            // A null or empty result is ignored, so nothing is enqueued and no added-to-queue
            // notice appears.
            if (trackList != null && trackList.size() > 0) {
                musicManager.enqueueTracks(trackList);

                showAddedToQueue(trackList.size());
            }
        }

        @Override
        public boolean isActive() {
            return isVisible();
        }

    };

    /**
     * Wraps tracksUpdater in a new weak reference for each tap request; the field keeps the target
     * reachable.
     */
    final WeakReference<MusicManager.ITracksUpdater> updateSearchButton() {
        return new WeakReference<MusicManager.ITracksUpdater>(tracksUpdater);
    }
}
