/*
 * Shows the top level of a media browser service and lets the user drill in or play. onCreateView
 * subscribes to the browser root, and the first onChildrenLoaded fills the list with layout 10
 * rows. A click on a browsable row subscribes to that child. When its children arrive, the
 * fragment does not list them; it hands the clicked item to MusicManager and pushes a
 * MusicBrowserItemFragment that browses from there. A click on a playable row asks the session
 * controller to play it.
 */
package com.sec.android.automotive.drivelink.music.ui;

import android.media.MediaDescription;
import android.media.browse.MediaBrowser;
import android.media.session.MediaController;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.music.backend.MediaBrowserItem;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class MusicBrowserFragment extends BaseMusicFragment implements AdapterView.OnItemClickListener {
    final String TAG = MusicBrowserFragment.class.getSimpleName();
    private MediaBrowser mediaBrowser;
    private MediaController.TransportControls transportControls;
    MusicManager musicManager;
    MediaBrowserItem currentItem;
    MusicBrowserAdapter adapter;
    ProgressBar progressBar;

    ArrayList<MediaBrowserItem> items = new ArrayList<MediaBrowserItem>();
    private String rootId;

    @Override
    public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus status) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        musicManager = MusicManager.getInstance();

        mediaBrowser = musicManager.getMediaBrowser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.music_main_list_view, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.search_animation);
        // Without a connected browser nothing is subscribed and the list stays empty; the toast is
        // the only feedback.
        if (mediaBrowser.isConnected()) {
            rootId = mediaBrowser.getRoot();
            loadChildren(rootId);
        } else {
            Toast.makeText(getActivity(), " Google PlayMusic Browser not connected", Toast.LENGTH_SHORT).show();
        }
        listView = (ListView) rootView.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the adapter makes the next load after the view is rebuilt fill this list again
        // instead of opening a sub-level fragment.
        adapter = null;
    }

    private void loadChildren(String root) {
        Log.e(TAG, " loadChildren root " + root);
        // Dropping any earlier subscription to the same id first means the subscribe below
        // replaces its callback, and a repeated click loads the children again.
        mediaBrowser.unsubscribe(root);
        mediaBrowser.subscribe(root, subscriptionCallback);
        progressBar.setVisibility(View.VISIBLE);
    }

    private MediaBrowser.SubscriptionCallback subscriptionCallback = new MediaBrowser.SubscriptionCallback() {
        @Override
        public void onChildrenLoaded(String parentId, List<MediaBrowser.MediaItem> children) {
            Log.e(TAG, " Parent ID == " + parentId + ", Children = " + children);
            // The spinner is hidden before the isAdded check, so it also stops when the fragment
            // is no longer attached.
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

                    // The fields are filled crosswise: album gets the browser media id, later used
                    // to subscribe, and mediaId gets the display title that the adapter shows.
                    mediaBrowserItem.setAlbum(item.getMediaId());
                    mediaBrowserItem.setTitle((String) description.getDescription());
                    mediaBrowserItem.setIconUri(description.getIconUri());
                    mediaBrowserItem.setMediaId(description.getTitle().toString());

                    mediaBrowserItem.setMediaItem(item);
                    list.add(mediaBrowserItem);
                }


                // once the list is shown, a loaded sub-level opens in its own fragment
                if (adapter != null && !parentId.equals(rootId)) {
                    // The clicked item is passed through the MusicManager singleton because the
                    // new fragment reads it from there in onCreateView; this list keeps showing
                    // the top level underneath.
                    musicManager.setMediaBrowserItem(currentItem);
                    MusicBrowserItemFragment musicBrowserItemFragment = new MusicBrowserItemFragment();
                    FragmentTransaction fragmentTransaction =
                            getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.fragmentContainer, musicBrowserItemFragment, musicBrowserItemFragment.getClass().getSimpleName());
                    fragmentTransaction.addToBackStack("fragment");
                    fragmentTransaction.commit();
                } else {
                    items.clear();
                    items.addAll(list);

                    // 10 selects the single-line layout, and the items list is passed over itself,
                    // so later refills show in the adapter.
                    adapter = new MusicBrowserAdapter(
                            getActivity().getApplicationContext(), items, 10);
                    listView.setAdapter(adapter);
                }
            }
        }

        @Override
        public void onError(String id) {
            Log.e(TAG, " OnError == " + id);
            progressBar.setVisibility(View.GONE);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // Clicks are ignored while MusicManager reports no folders, matching the disabled look the
        // adapter gives rows then.
        if (musicManager.getFolderCount() > 0) {
            openItem(index);
        }
    }

    private void openItem(int index) {
        try {
            // currentItem must be set before loadChildren because the sub-level callback hands it
            // to MusicManager; any exception here, such as a bad index, is only printed.
            currentItem = items.get(index);
            if (currentItem.getMediaItem().isBrowsable()) {
                Log.e(TAG, " Browsable item");
                loadChildren(currentItem.getAlbum());
            } else if (currentItem.getMediaItem().isPlayable()) {
                Log.e(TAG, " PLayable item");
                MediaController controller = musicManager.getMediaController();
                if (controller != null) {
                    transportControls = controller.getTransportControls();
                    if (transportControls != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("root", currentItem.getTitle());
                        transportControls.playFromMediaId(currentItem.getMediaItem().getMediaId(), bundle);
                    }
                }
            } else {
                Log.e(TAG, " Not Browsable or playable item");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
