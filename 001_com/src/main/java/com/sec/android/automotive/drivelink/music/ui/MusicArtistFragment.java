/*
 * Lists the device's artists and lets the user open an artist or queue every track by them. Each
 * onCreateView sends MusicManager.loadArtists a weak reference to artistsUpdater. Its callback
 * swaps in the new artist list and posts message 10, and the handler then calls showArtists, which
 * turns artists into items and sets a new MusicAdapter on the list. Tapping a row passes the
 * artist id and name to callBack.showFragment. The row's add-to-queue button loads that artist's
 * tracks through tracksUpdater and enqueues them. Both click paths look rows up by position in
 * items, the list the adapter was given.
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
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLArtist;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MusicArtistFragment extends BaseMusicFragment {
    final String tag = MusicArtistFragment.class.getSimpleName();
    private MusicDetailActivity activity;
    private Context context;
    private View fragmentView;
    private MusicAdapter adapter;
    /**
     * Rows behind the current adapter; the adapter holds this same list, so a click position
     * indexes it directly.
     */
    private List<MusicItem> items = new ArrayList<MusicItem>();
    MusicManager musicManager;
    /**
     * Most recent artist list; each onArtistsRetrieved replaces the reference, and the list
     * outlives onDestroyView.
     */
    List<DLArtist> artists =  new ArrayList<DLArtist>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(tag, " MusicArtistsFragment - onCreate");
        // Throws ClassCastException if the hosting activity is not a MusicDetailActivity; the
        // application context is used for strings and DrabeFenManager.
        activity = (MusicDetailActivity) getActivity();
        context = activity.getApplicationContext();
        musicManager = MusicManager.getInstance();
    }

    public MusicArtistFragment() {
    }

    public static MusicArtistFragment newInstance(Bundle args) {
        MusicArtistFragment fragment = new MusicArtistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Artists are requested on every view creation, even when the cached view is returned, so
        // the list is refreshed each time the fragment is shown again.
        requestArtists();
        // A view from an earlier call already has its click listener and header, so it is reused
        // without change.
        if (fragmentView != null) {
            return fragmentView;
        } else {
            fragmentView = inflater.inflate(R.layout.music_main_list_view, container, false);
            listView = (ListView) fragmentView.findViewById(R.id.list_view);
            listView
                    .setOnItemClickListener(itemClickListener);
            String name = context.getResources().getString(R.string.artists);
            setHeader(fragmentView,name);
            return fragmentView;
        }
    }

    @Override
    public void onDestroyView(){
        // The rows are dropped and the list's adapter is detached. The artists list is kept and
        // rebuilt into items by the next showArtists.
        items.clear();
        if (listView != null) {
            listView.setAdapter(null);
        }
        super.onDestroyView();
    }

    private void requestArtists() {
            // Four positional slots for loadArtists: two false flags, the weak updater reference,
            // and a fourth slot left null.
            Object[] args = new Object[4];
            args[0] = false;
            args[1] = false;
            args[2] = artistsUpdaterRef();
            musicManager.loadArtists(args);
    }

    private void buildItems(List<DLArtist> artists) {
        // Clearing first means each build reflects only the latest artists, with no rows left over
        // from an earlier list.
        items.clear();
        for (DLArtist artist : artists) {
            MusicItem item = new MusicItem(artist.getArtistID(),
                            artist.getArtistName(), describeArtist(artist), 0, artist.getAlbumArtUri());
            items.add(item);
        }
    }

    private String describeArtist(DLArtist artist) {
    	context.getResources().getString(R.string.albums);
    	context.getResources().getString(R.string.tracks);
        int albumCount = artist.getAlbumCount();

        // Singular strings apply to counts of 0 and 1 and plural ones only above 1, so 3 albums
        // and 12 tracks give "3 albums  12 tracks", with two spaces between.
        String albumBuffer = (albumCount > 1) ? ( albumCount + " " + context.getResources().getString(R.string.albums) )
                : (albumCount + " " + context.getResources().getString(R.string.album));
        
        int trackCount = artist.getTrackCount();
        String trackBuffer = (trackCount > 1) ? ( trackCount + " " + context.getResources().getString(R.string.tracks) )
                : (trackCount + " " + context.getResources().getString(R.string.track));

        return albumBuffer + "  " + trackBuffer;
    }

    /**
     * Only a weak reference leaves the fragment; the artistsUpdater field keeps the callback
     * reachable while the fragment is.
     */
    private WeakReference<MusicManager.IArtistUpdater>  artistsUpdaterRef() {
        return new WeakReference(artistsUpdater);
    }

    /**
     * Handles only message 10, redrawing the list from artists on the looper of the thread that
     * created this fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d(tag, "handleMessage : " + msg.what);
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    showArtists();
                    break;
            }
        }
    };

    private MusicManager.IArtistUpdater artistsUpdater = new MusicManager.IArtistUpdater() {
        @Override
        public void onArtistsRetrieved(List<DLArtist> artists) {
            Log.e(tag, " onArtistsRetrieved - Artists Size == " + artists.size());
            // The old list is emptied, then the field is pointed at the received list instead of
            // copying it.
            MusicArtistFragment.this.artists.clear();
            MusicArtistFragment.this.artists =  artists ;
            // Any pending redraw is removed before posting, so a burst of results leads to a
            // single showArtists.
            handler.removeMessages(10);
            handler.sendEmptyMessage(10);

        }

        @Override
        public boolean isActive() {
            // Active only while the fragment is added, not hidden and its view is attached and
            // visible.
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
            // Nothing is queued or shown for an empty result; otherwise all tracks are enqueued
            // and their count is shown.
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

    final void showArtists() {
        // An empty artist list only logs and leaves the current adapter untouched.
        if (artists.size() > 0) {
            buildItems(artists);
            // A fresh adapter per redraw picks up the current isMLSessionEstablished state.
            adapter = new MusicAdapter(activity, items, addToQueueListener, DrabeFenManager.getInstance(context).isMLSessionEstablished());
            listView.setAdapter(adapter);
        } else {
            Log.c(tag, "Artists List is Empty");
        }
    }

    final void openArtist(int pos) {
        MusicItem item = items.get(pos);
        Log.e(tag, " Artist Name = " + item.getPriText() + ", Artist ID = " + item.getItemId());
        Bundle arguments = new Bundle();
        // The next screen receives the "artist_id= ?" clause, the artist id as text, launch screen
        // 0 and the artist name, with 3 as the second showFragment argument.
        arguments.putString("SELECTION_TYPE", "artist_id= ?");
        arguments.putString("ID", Integer.toString(item.getItemId()));
        arguments.putInt("LAUNCH_SCREEN", 0);
        arguments.putString("SELECTION_VALUE", item.getPriText());
        callBack.showFragment(arguments, 3);
    }

    private View.OnClickListener addToQueueListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The view tag must be an Integer row position. It indexes items, the rows as
            // currently shown.
            int position = (int) view.getTag();
            Log.e(tag, " Add to queue Btn Clicked position = " + position);
            String artistId = String.valueOf(items.get(position).getItemId());
            String isRadio = String.valueOf(false);
            // Tracks are requested by artist with the "artist_id= ?" clause and this artist's id,
            // followed by "title" and the radio flag as the string "false".
            Object[] args = {false, false, tracksUpdaterRef(), "artist_id= ?"
                    , artistId, "title", isRadio};
            musicManager.loadTracks(args);
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
       @Override
       public void onItemClick(AdapterView<?> parent, final View view, int position,
               long id) {
           Log.e(tag, " MusicArtistsFragment - OnItemClick - Position = " + position);
           openArtist(position);
       }
   };

    @Override
    public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus status){
        // The status value is not used; any drive-state change reloads the artists, and the list
        // is redrawn once they arrive.
        requestArtists();
    }

    @Override
    protected void refreshDrawables(){
        super.refreshDrawables();
        // Posting message 10 after the base refresh rebuilds the rows from artists so they pick up
        // the refreshed drawables.
        handler.removeMessages(10);
        handler.sendEmptyMessage(10);
    }

}
