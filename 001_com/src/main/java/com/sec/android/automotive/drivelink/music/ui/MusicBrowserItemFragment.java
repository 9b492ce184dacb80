/*
 * Browses the sub-levels of a media browser service, starting from the item that
 * MusicBrowserFragment stored in MusicManager. It keeps one subscription at a time: loadChildren
 * drops the previous one and records the new id, and onChildrenLoaded rebuilds the list, choosing
 * the row layout from the item data. rootItem is the level the fragment opened on, and
 * selectedItem is the deeper level being shown. Back navigation goes from any deeper level
 * straight to rootItem; otherwise it hands back to the host through callBack. Playable rows start
 * playback only when the phone is idle.
 */
package com.sec.android.automotive.drivelink.music.ui;

import android.media.MediaDescription;
import android.media.browse.MediaBrowser;
import android.media.session.MediaController;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.receiver.PhoneStateManager;
import com.sec.android.automotive.drivelink.common.ui.DLToast;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.music.backend.MediaBrowserItem;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class MusicBrowserItemFragment extends BaseMusicFragment implements AdapterView.OnItemClickListener {
    final String TAG = MusicBrowserItemFragment.class.getSimpleName();

    MusicBrowserAdapter adapter;
    MediaBrowserItem selectedItem;
    ArrayList<MediaBrowserItem> items = new ArrayList<MediaBrowserItem>();
    private MediaBrowser mediaBrowser;
    private MediaController.TransportControls transportControls;
    private MusicManager musicManager;
    int viewType = 0;
    ProgressBar progressBar;
    private View rootView;
    MediaBrowserItem rootItem;
    private String subscribedId;


    @Override
    public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus status) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        musicManager = MusicManager.getInstance();
        mediaBrowser = musicManager.getMediaBrowser();
        // Retaining the instance keeps rootItem, selectedItem, rootView and the progress bar
        // across activity recreation, which onCreateView relies on once selectedItem is set.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = null;
        // selectedItem is null only before the first browsable click, so only then is the root
        // item read from MusicManager and the view inflated. Later calls reuse the retained view
        // and reload the last opened level.
        if (selectedItem == null) {
            rootItem = musicManager.getMediaBrowserItem();
            rootView = inflater.inflate(R.layout.music_main_list_view, container, false);
            progressBar = (ProgressBar) rootView.findViewById(R.id.search_animation);
            loadChildren(rootItem.getAlbum());
        } else {
            loadChildren(selectedItem.getAlbum());
        }

        listView = (ListView) rootView.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        String title = getResources().getString(R.string.unknown);

        // The header shows the root item's display title, held in its mediaId field, or the
        // unknown label when that is empty.
        if (!rootItem.getMediaId().isEmpty())
            title = rootItem.getMediaId();
        setHeader(rootView, title);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, " Back Button is pressed");
                // Levels are compared by album, the browser media id. Below the root, back reloads
                // the root; at the root, or before any click, the host handles it. For example,
                // after opening A then B then C, back from C shows A and a second back leaves.
                if (selectedItem != null && !rootItem.getAlbum().equals(selectedItem.getAlbum())) {
                    selectedItem = rootItem;
                    loadChildren(rootItem.getAlbum());
                } else {
                    callBack.onBackPressed();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops the active subscription so the callback, which touches this fragment's views,
        // stops receiving loads once the view is gone.
        if (subscribedId != null) {
            mediaBrowser.unsubscribe(subscribedId);
            subscribedId = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        openItem(index);
    }

    private void loadChildren(String root) {
        Log.e(TAG, " loadChildren root " + root);
        if (subscribedId != null) {
            mediaBrowser.unsubscribe(subscribedId);
        }
        // root is also unsubscribed when it differs from subscribedId, so the subscribe below
        // replaces any callback on it; subscribedId then tracks it for the next switch and for
        // onDestroyView.
        mediaBrowser.unsubscribe(root);
        mediaBrowser.subscribe(root, subscriptionCallback);
        subscribedId = root;
        progressBar.setVisibility(View.VISIBLE);
    }

    private MediaBrowser.SubscriptionCallback subscriptionCallback = new MediaBrowser.SubscriptionCallback() {

        @Override
        public void onChildrenLoaded(String parentId, List<MediaBrowser.MediaItem> children) {
            Log.e(TAG, " Parent ID == " + parentId + ", Children = " + children);
            progressBar.setVisibility(View.GONE);
            if (children != null) {
                if (!isAdded()) {
                    return;
                }
                Log.e(TAG, " Children == " + children.size());
                ArrayList<MediaBrowserItem> list = new ArrayList<MediaBrowserItem>();
                for (MediaBrowser.MediaItem item : children) {
                    MediaDescription description = item.getDescription();
                    MediaBrowserItem mediaBrowserItem = new MediaBrowserItem();
                    mediaBrowserItem.setAlbum(item.getMediaId());
                    mediaBrowserItem.setTitle((String) description.getDescription());
                    mediaBrowserItem.setIconUri(description.getIconUri());
                    if (description.getDescription() != null) {
                        mediaBrowserItem.setTitle((String) description.getDescription());
                    }
                    // One layout value serves the whole list, so the last child decides it. Any
                    // subtitle selects the two-line artist layout 12. Without one, children of the
                    // three category parents named below use single-line layout 10, and other
                    // parents set the artist to the unknown label and use 12.
                    if (description.getSubtitle() != null && !description.getSubtitle().toString().isEmpty()) {
                        mediaBrowserItem.setArtist((String) description.getSubtitle());
                        viewType = 12;
                    } else {
                        // the top-level category lists show a single line per entry
                        if (parentId.equals("com.google.android.music.generic/root/albums")
                                || parentId.equals("com.google.android.music.generic/root/artists")
                                || parentId.equals("com.google.android.music.generic/root/playlist")) {
                            viewType = 10;
                        } else {
                            mediaBrowserItem.setArtist(getResources().getString(R.string.unknown));
                            viewType = 12;
                        }
                    }

                    // An empty or missing title becomes the unknown label, so the adapter gets no
                    // empty primary text from this fragment.
                    if (description.getTitle() == null || description.getTitle().toString().isEmpty()) {
                        mediaBrowserItem.setMediaId(getResources().getString(R.string.unknown));
                    } else
                        mediaBrowserItem.setMediaId(description.getTitle().toString());
                    mediaBrowserItem.setMediaItem(item);
                    list.add(mediaBrowserItem);
                }
                // After a deeper level loads, the header switches to that level's display title.
                if (selectedItem != null) {
                    String title = getResources().getString(R.string.unknown);
                    if (!selectedItem.getMediaId().isEmpty())
                        title = selectedItem.getMediaId();
                    setTitle(title);
                }
                items.clear();
                items.addAll(list);

                // A new adapter is built on each load because the layout type may differ between
                // levels.
                adapter = new MusicBrowserAdapter(getActivity().getApplicationContext(), items, viewType);
                listView.setAdapter(adapter);

            }
        }

        @Override
        public void onError(String id) {
            Log.e(TAG, " OnError == " + id);
            progressBar.setVisibility(View.GONE);
        }
    };

    private void openItem(int index) {
        try {
            MediaBrowserItem item = items.get(index);
            if (item.getMediaItem().isBrowsable()) {
                Log.e(TAG, " Browsable item");
                selectedItem = item;
                loadChildren(selectedItem.getAlbum());
            } else if (item.getMediaItem().isPlayable()) {
                Log.e(TAG, " PLayable item");

                // When the phone is not idle, playback is refused with a toast; in either case the
                // host is told a playable item was chosen.
                if (PhoneStateManager.getInstance().isIdleState()) {
                    MediaController controller = musicManager.getMediaController();
                    if (controller != null) {
                        transportControls = controller.getTransportControls();
                        if (transportControls != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("root", item.getTitle());
                            transportControls.playFromMediaId(item.getMediaItem().getMediaId(), bundle);
                        }
                    }
                } else {
                    DLToast.makeText(DLApplication.getInstance().getContext(),
                            getResources().getString(R.string.tts_srib_disable_during_call),
                            Toast.LENGTH_SHORT).show();
                }
                callBack.onPlayableItemSelected();
            } else {
                Log.e(TAG, " Not Browsable or playable item");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same back logic as the header back button, available to callers outside this fragment.
     */
    public void setupViews() {
        if (selectedItem != null && !rootItem.getAlbum().equals(selectedItem.getAlbum())) {
            selectedItem = rootItem;
            loadChildren(rootItem.getAlbum());
        } else {
            callBack.onBackPressed();
        }
    }

}
