/*
 * Shows the device's albums as a list and lets the user open an album or queue all of its tracks.
 * Each onCreateView asks MusicManager for albums and passes a weak reference to albumsUpdater. The
 * result replaces albums and posts message 10, so showAlbums runs on the handler's looper, turns
 * albums into items and installs a fresh MusicAdapter. A row tap hands the album id and name to
 * callBack.showFragment. The row's add-to-queue button loads that album's tracks through
 * tracksUpdater and enqueues them. items is the same list handed to the adapter, so both click
 * paths index it by position.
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
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLAlbum;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MusicAlbumFragment extends BaseMusicFragment {
    final String tag = MusicAlbumFragment.class.getSimpleName();
    private MusicDetailActivity activity;
    private Context context;
    private View fragmentView;
    private MusicAdapter adapter;
    /**
     * Latest album list from MusicManager; each onAlbumsRetrieved swaps in the received list
     * rather than copying it, and the list is kept across view destruction.
     */
    List<DLAlbum> albums = new ArrayList<DLAlbum>();
    /**
     * Rows backing the current adapter; MusicAdapter gets this very list, so click positions index
     * it directly.
     */
    private List<MusicItem> items = new ArrayList<MusicItem>();
    MusicManager musicManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.e(tag, " MusicAlbumFragment - onCreate");
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host activity is a MusicDetailActivity;
        // the application context taken next serves resource lookups and DrabeFenManager.
        activity = (MusicDetailActivity) getActivity();
        context = activity.getApplicationContext();
        musicManager = MusicManager.getInstance();
    }

    public MusicAlbumFragment() {
    }

    public static MusicAlbumFragment newInstance(Bundle args) {
        MusicAlbumFragment fragment = new MusicAlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(tag, " MusicAlbumFragment - onCreateView");
        // Albums are requested on every view creation, even when the cached fragmentView is reused
        // below, so coming back to this fragment refreshes the list.
        requestAlbums();
        // A view kept from an earlier onCreateView is returned as is, since its click listener and
        // header were set when it was first inflated.
        if (fragmentView != null) {
            return fragmentView;
        } else {
            fragmentView = inflater.inflate(R.layout.music_main_list_view, container, false);
            listView = (ListView) fragmentView.findViewById(R.id.list_view);
            listView
                    .setOnItemClickListener(itemClickListener);
            String name = context.getResources().getString(R.string.albums);
            setHeader(fragmentView,name);
            return fragmentView;
        }
    }

    @Override
    public void onDestroyView(){
        Log.e(tag, " MusicAlbumFragment - onDestroyView");
        // The row items are cleared and the list's adapter is detached. The albums list survives
        // and is rebuilt into items on the next showAlbums.
        items.clear();
        if (listView != null) {
            listView.setAdapter(null);
        }
        super.onDestroyView();
    }

    private void requestAlbums() {
        // Positional arguments for MusicManager.loadAlbums: two false flags, the weak updater
        // reference, and an empty string in the fourth slot.
        Object[] args = {false, false, albumsUpdaterRef(), ""};
        musicManager.loadAlbums(args);
    }

    /**
     * MusicManager gets only a weak reference, while the albumsUpdater field holds the strong one,
     * so the callback stays reachable as long as this fragment is.
     */
    private WeakReference<MusicManager.IAlbumsUpdater> albumsUpdaterRef() {
        return new WeakReference(albumsUpdater);
    }

    /**
     * Message 10 is the only code handled; it redraws the list from albums on the looper of the
     * thread that built this fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d(tag, "handleMessage : " + msg.what);
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    showAlbums();
                    break;
            }
        }
    };

    private MusicManager.IAlbumsUpdater albumsUpdater = new MusicManager.IAlbumsUpdater() {
        @Override
        public void onAlbumsRetrieved(List<DLAlbum> albums) {
            Log.e(tag, " onAlbumsRetrieved = " + albums.size());
            // The previous list is emptied before the field is pointed at the received one.
            MusicAlbumFragment.this.albums.clear();
            MusicAlbumFragment.this.albums = albums;
            // Dropping any pending message 10 first collapses several quick results into one
            // redraw.
            handler.removeMessages(10);
            handler.sendEmptyMessage(10);
        }

        @Override
        public boolean isActive() {
            // Counts as active only while the fragment is visible: added, not hidden and with its
            // view attached to a window.
            return isVisible();
        }
    };


    final WeakReference<MusicManager.ITracksUpdater> tracksUpdaterRef() {
        return new WeakReference(tracksUpdater);
    }

    private MusicManager.ITracksUpdater tracksUpdater = new MusicManager.ITracksUpdater() {
        @Override
        public void onTracksRetrieved(List<DLTrack> tracks) {
            Log.e(tag, " OnTracksRetrieved Size of tracks = " + tracks.size());
            // An empty result queues nothing and shows no message; otherwise every track is
            // enqueued and the count, for example 12 for a 12-track album, is shown.
            if (!tracks.isEmpty()) {
                musicManager.enqueueTracks(tracks);
                showAddedToQueue(tracks.size());
            }
        }

        @Override
        public boolean isActive() {
            return isVisible();
        }
    };

    private View.OnClickListener addToQueueListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The button's tag must hold the row position as an Integer. It indexes items, the
            // rows as currently shown.
            int position = (int) view.getTag();
            Log.e(tag, " Add to queue Btn Clicked position = " + position);
            String albumId = String.valueOf(items.get(position).getItemId());
            String isRadio = String.valueOf(false);
            // Track request: the "album_id= ?" clause with this album's id as its value, then
            // "title" and the radio flag as the string "false".
            Object[] args = {false, false, tracksUpdaterRef(),
                    "album_id= ?", albumId, "title", isRadio};
            musicManager.loadTracks(args);
        }
    };

    final void showAlbums() {
        // With no albums this only logs, leaving any adapter already on the list in place.
        if (albums.size() > 0) {
            buildItems(albums);
            // A new adapter is built on each call, so the current isMLSessionEstablished value is
            // read again every time the list is redrawn.
            adapter = new MusicAdapter(activity, items, addToQueueListener, DrabeFenManager.getInstance(context).isMLSessionEstablished());
            listView.setAdapter(adapter);
        } else {
            Log.c(tag, "Albums List is Empty");
        }
    }

    private void buildItems(List<DLAlbum> albums) {
        items.clear();
        for (DLAlbum album : albums) {
            // The literal 1 passed here differs from the 0 the artist list passes.
            MusicItem item = new MusicItem(album.getAlbumId(),
                            album.getAlbumName(), describeAlbum(album), 1, album.getAlbumArtUri());
            items.add(item);
        }
    }

    public void openAlbum(int pos) {
        MusicItem item = items.get(pos);
        Log.e(tag, " Album Name = " + item.getPriText() + ", Album ID = " + item.getItemId());
        Bundle arguments = new Bundle();
        // The next screen gets the selection clause, the album id as text, launch screen 1 and the
        // album name; 3 is passed as the second showFragment argument.
        arguments.putString("SELECTION_TYPE", "album_id= ?");
        arguments.putString("ID", Integer.toString(item.getItemId()));
        arguments.putInt("LAUNCH_SCREEN", 1);
        arguments.putString("SELECTION_VALUE", item.getPriText());
        callBack.showFragment(arguments, 3);
    }

    private String describeAlbum(DLAlbum album) {
        String artist = album.getArtistName();
        context.getResources().getString(R.string.tracks);
        int trackCount = album.getTrackCount();
        // Only counts above 1 take the plural: 5 gives "5 " plus R.string.tracks, while 1 and 0
        // use R.string.track, and the artist name plus two spaces comes first.
        String description =
                (trackCount > 1) ? (trackCount + " " + context.getResources().getString(
                        R.string.tracks))
                        : (trackCount + " " + context.getResources().getString(R.string.track));
        return artist + "  " + description;
    }


    private AdapterView.OnItemClickListener itemClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position,
                        long id) {
                    Log.e(tag, " MusicAlbumFragment - OnItemClick - Position = " + position);
                    openAlbum(position);
                }
            };

    @Override
    public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus status){
        // The movement status itself is ignored; any drive-state change re-requests albums, and
        // the list is redrawn when they arrive.
        requestAlbums();
    }

    @Override
    protected void refreshDrawables(){
        super.refreshDrawables();
        // Reposting message 10 rebuilds the rows from albums after the base class has refreshed
        // its drawables.
        handler.removeMessages(10);
        handler.sendEmptyMessage(10);
    }

   
}
