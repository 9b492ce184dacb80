/*
 * Shows the active media session's play queue as a list. Tapping a row jumps to that track or
 * restarts the current one, and the screen then returns to the first tab. onCreateView reads the
 * queue from MusicManager's MediaController, and onResume turns it into MediaBrowserItem rows and
 * attaches the adapter. The listener, registered only between onResume and onPause, repaints rows
 * when playback or metadata changes. While driving, a queue longer than 30 is cut to a window of
 * at most 30 rows around the current queue position, and listOffset maps visible rows back to
 * queue positions for selection and clicks.
 */
package com.sec.android.automotive.drivelink.music.ui;

import android.content.Context;
import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.receiver.PhoneStateManager;
import com.sec.android.automotive.drivelink.common.ui.DLToast;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.music.backend.BaseMusicChangeListener;
import com.sec.android.automotive.drivelink.music.backend.MediaBrowserItem;
import com.sec.android.automotive.drivelink.music.backend.MusicChangeListener;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class MusicBrowserQueueFragment extends BaseMusicFragment implements AdapterView.OnItemClickListener {
    static final String logTag = MusicBrowserQueueFragment.class.getSimpleName();

    MusicBrowserAdapter adapter;
    private View fragmentView;
    private MusicManager musicManager;
    private ArrayList<MediaSession.QueueItem> queueItems = new ArrayList<MediaSession.QueueItem>();
    private ArrayList<MediaBrowserItem> browserItems = new ArrayList<MediaBrowserItem>();
    /**
     * Queue index of the first visible row: 0 when the whole queue is shown, otherwise the start
     * of the trimmed window, so queue position equals row plus listOffset.
     */
    private int listOffset;


    /**
     * Both callbacks post the refresh to the UI thread, and the null check skips it once
     * onDestroyView has cleared the adapter. Only rows are redrawn here; the queue itself is not
     * read again.
     */
    private MusicChangeListener musicListener = new BaseMusicChangeListener() {

        @Override
        public void onPlaybackChanged(PlaybackState state) {
            Log.e(logTag, " Fragment - onPlaybackChanged - Notify Adapter");
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (MusicBrowserQueueFragment.this.adapter != null) {
                        MusicBrowserQueueFragment.this.adapter.notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public void onMetaDataChanged(MediaMetadata metadata) {
            Log.e(logTag, " Fragment - onMetaDataChanged - Notify Adapter");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (MusicBrowserQueueFragment.this.adapter != null) {
                        MusicBrowserQueueFragment.this.adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        musicManager = MusicManager.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(logTag, " OnCreateView");

        MediaController mediaController = musicManager.getMediaController();
        if (mediaController != null) {
            // getQueue can return null when the session has no queue, and updateDrawables allows
            // for that. With no controller, queueItems keeps its earlier value, which starts as an
            // empty list.
            queueItems = (ArrayList<MediaSession.QueueItem>) mediaController.getQueue();
        }
        fragmentView = inflater.inflate(R.layout.music_main_list_view, container, false);
        listView = (ListView) fragmentView.findViewById(R.id.list_view);

        listView.setOnItemClickListener(this);
        setHeader(fragmentView, getActivity().getResources().getString(R.string.queue));
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e(logTag, " Back Button is pressed");
                callBack.popFragment();
            }
        });
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are rebuilt on every resume, so trimming and the visible window are recomputed only
        // here.
        updateDrawables();
        musicManager.addMusicChangeListener(musicListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        musicManager.removeMusicChangeListener(musicListener);
    }

    /**
     * A change in driving state therefore reaches the list only at the next onResume.
     */
    @Override
    public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus movementStatus) {
        //No UI invalidation on driving mode
    }

    /**
     * browserItems is cleared and refilled in place rather than reassigned, then handed to
     * updateSearchButton together with the new listOffset.
     */
    private void updateDrawables() {
        browserItems.clear();
        if (queueItems != null) {
            for (MediaSession.QueueItem queueItem : queueItems) {
                MediaDescription description = queueItem.getDescription();
                MediaBrowserItem item = new MediaBrowserItem();
                // Fields are used as they stand: the title goes into mediaId, and the queue id
                // goes into duration, which onItemClick reads back for skipToQueueItem. The
                // subtitle becomes the title and the media id becomes the album.
                item.setMediaId(description.getTitle() != null ? description.getTitle().toString() : null);
                item.setDuration(queueItem.getQueueId());
                item.setIconUri(description.getIconUri());

                // A null or empty subtitle shows the unknown-artist string instead.
                if (TextUtils.isEmpty(description.getSubtitle())) {
                    item.setTitle(getResources().getString(R.string.music_unknown_artist));
                } else {
                    item.setTitle(description.getSubtitle().toString());
                }
                if (description.getMediaId() != null) {
                    item.setAlbum(description.getMediaId());
                } else {
                    Log.e(logTag, " MediaId is NULL");
                }
                browserItems.add(item);
            }
        } else {
            Log.e(logTag, "QueueItems is NULL");
        }
        // Reset first so that an untrimmed list maps rows one-to-one onto queue positions.
        listOffset = 0;
        // If Drive Mode is on and no of tracks are greater than 30, then the list must be trimmed.
        if ((isDriving() && !browserItems.isEmpty() && (browserItems.size() > 30))) {
            Log.e(logTag, " Driving Mode and List size is greater than 30.. Hence to be trimmed");
            // computeListRange throws IllegalArgumentException if this position is outside 0 to
            // size-1, and nothing here catches it.
            int centerIndex = musicManager.getQueuePosition();
            // Example: with 100 items and position 50, the window is 36 to 65, so listOffset is 36
            // and the current track is row 14.
            listOffset = computeListRange(browserItems.size(), centerIndex).startIndex;
            List<MediaBrowserItem> listCopy = trimToRange(browserItems, centerIndex);
            browserItems.clear();
            browserItems.addAll(listCopy);
        }
        updateSearchButton();
    }

    private void updateSearchButton() {
        // The adapter and initial scroll position are set up once per view. Later calls only
        // refresh the shared list.
        if (adapter != null) {
            adapter.setPositionOffset(listOffset);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MusicBrowserAdapter(getActivity().getApplicationContext(), browserItems, 11);
            adapter.setPositionOffset(listOffset);
            listView.setAdapter(adapter);
            // Scrolls to the current track in visible-row terms; for example, queue position 50
            // minus offset 36 selects row 14.
            listView.setSelection(musicManager.getQueuePosition() - listOffset);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the adapter makes the next updateDrawables build a new one and attach it to the
        // ListView created by the next onCreateView.
        adapter = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e(logTag, " Item clicked position = " + position);

        // The list acts only while the phone is idle. During a call a toast is shown instead, and
        // in every case the screen goes back to the first tab.
        if (PhoneStateManager.getInstance().isIdleState()) {
            // Row plus offset gives the queue position. Tapping the current track restarts it with
            // stop then play instead of skipping.
            if (position + listOffset == musicManager.getQueuePosition()) {
                musicManager.stopMusic();
                musicManager.play();
            } else {
                // position indexes browserItems directly because that list holds only the visible
                // window. The queue id stored through setDuration is sent to skipToQueueItem, and
                // nothing happens if there is no controller or no transport controls.
                MediaBrowserItem item = browserItems.get(position);
                MusicManager musicManager = MusicManager.getInstance();
                MediaController mediaController = musicManager.getMediaController();
                if (mediaController != null) {
                    MediaController.TransportControls controls = mediaController.getTransportControls();
                    if (controls != null) {
                        controls.skipToQueueItem(item.getDuration());
                    }
                }
            }
        } else {
            Context applicationContext = DLApplication.getInstance().getAppContext();
            final Toast toast = DLToast.makeText(applicationContext, R.string.tts_srib_disable_during_call, Toast.LENGTH_SHORT);
            toast.show();
        }
        callBack.goToFirstTab();
    }

    /**
     * Returns a half-open window [startIndex, endIndex) of up to 30 items that starts 14 before
     * currentIndex. For size 100: index 50 gives 36 to 66 from the middle branch, and index 5
     * gives rangeBegin -9 and rangeEnd 21, which the third branch turns into 0 to 30. Index 95
     * gives 81 and 111, so the last branch yields 70 to 100. For size 20 and index 10, the first
     * branch returns the whole list.
     */
    private static DynamicListRange computeListRange(int size, int currentIndex) {

        if (currentIndex < 0 || currentIndex >= size) {
            throw new IllegalArgumentException(String.format("Index out of range [0,%d]. Current %d", size > 0 ? (size - 1) : 0, currentIndex));
        }
        int rangeEnd = currentIndex + 15 + 1;
        int rangeBegin = currentIndex - 15 + 1;
        int normalizedRangeBegin, normalizedRangeEnd;

        // Checking if the selected item is at the beginning/end of the list. If it is, the list is returned starting from the beginning/end.
        if ((rangeBegin <= 0) && (rangeEnd >= (size -1))) {
            // Return the complete list.
            normalizedRangeBegin = 0;
            normalizedRangeEnd = size;
        } else if (rangeBegin > 0  && rangeEnd < (size -1)) {
            normalizedRangeBegin = currentIndex - 15 + 1;
            normalizedRangeEnd = currentIndex + 15 + 1;
        } else if (rangeBegin <= 0) {
            normalizedRangeBegin = 0;
            normalizedRangeEnd = rangeEnd - rangeBegin;
        } else {
            normalizedRangeBegin = rangeBegin - rangeEnd + size;
            normalizedRangeEnd = size;
        }

        DynamicListRange range = new DynamicListRange();
        // The clamps keep the window within 0 to size when a shifted branch overshoots, for
        // example size 25 at index 22, where the last branch gives -5.
        range.startIndex = normalizedRangeBegin >= 0 ? normalizedRangeBegin : 0;
        range.endIndex = normalizedRangeEnd <= size ? normalizedRangeEnd : size;

        return range;
    }

    /**
     * Copies the computed window of list into a new list, leaving the input unchanged.
     */
    private static List<MediaBrowserItem> trimToRange(List<MediaBrowserItem> list, int currentIndex) {
        if (list == null) {
            throw new IllegalArgumentException("List cannot be null");
        }
        DynamicListRange range = computeListRange(list.size(), currentIndex);
        List<MediaBrowserItem> trimmedList = new ArrayList<MediaBrowserItem>();
        for (int i = range.startIndex; i < range.endIndex; i++) {
            trimmedList.add(list.get(i));
        }
        return trimmedList;
    }
}
