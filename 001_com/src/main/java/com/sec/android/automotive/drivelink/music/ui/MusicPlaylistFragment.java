/*
 * Lists the playlists that MusicManager returns and lets the user either open one or have its
 * tracks played. setupViews requests the playlists through a weakly referenced updater. The result
 * is copied into playlists, and message 10 makes the handler call showPlaylists, which rebuilds
 * items and the adapter. Tapping an enabled row opens screen 3 with a bundle describing the
 * selection, while the per-row control wired to clickListener loads the playlist's tracks and
 * passes them to musicManager.playTracks through tracksUpdater. The ids -3, -4 and -5 become query
 * conditions, and any other id is passed as a plain playlist id.
 */
package com.sec.android.automotive.drivelink.music.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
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
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLPlaylist;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Displays the playlist screen of the Music Application
 * 
 */

public class MusicPlaylistFragment extends BaseMusicFragment {

	public static final String TAG = MusicPlaylistFragment.class.getSimpleName();

	private Context context;
	private MusicDetailActivity activity;

	private MusicAdapter adapter;
	MusicManager musicManager;
	private View fragmentView;

	/**
	 * Rows currently shown, rebuilt from playlists by loadPlaylists; both click paths index it by
	 * position.
	 */
	List<MusicItem> items = new ArrayList<MusicItem>();
	/**
	 * The fragment's own copy of the last retrieved playlist list.
	 */
	List<DLPlaylist> playlists = new ArrayList<DLPlaylist>();

	/**
	 * Bound to the looper of the thread that constructs the fragment; message 10 triggers
	 * showPlaylists.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Log.debug(TAG, "handleMessage : " + msg.what);
			super.handleMessage(msg);
			switch (msg.what) {
			case 10:
				showPlaylists();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.e(TAG, "MusicPlaylistFragment - OnCreate");
		super.onCreate(savedInstanceState);

		this.activity = (MusicDetailActivity) getActivity();
		this.context = this.activity.getApplicationContext();
		musicManager = MusicManager.getInstance();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.e(TAG, " MusicPlaylistFragment - Inside onCreateView ");
		// Unlike the view, which is inflated once, the playlist request runs on every
		// onCreateView, so a reused view is refilled with fresh data.
		setupViews();

		View currentView = fragmentView;
		if (currentView == null) {
			fragmentView = inflater.inflate(R.layout.music_main_list_view,
					container, false);

			listView = (ListView) fragmentView.findViewById(R.id.list_view);
			listView.setOnItemClickListener(itemClickListener);
			currentView = fragmentView;
		}

		return currentView;

	}

	@Override
	public void onDestroyView() {
		Log.e(TAG, " MusicPlaylistFragment - Inside onDestroyView ");
		// Rows and adapter are dropped but fragmentView is kept, so the next onCreateView reuses
		// the view and requests the playlists again.
		items.clear();
		listView.setAdapter(null);
		super.onDestroyView();
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View v,
				int position, long id) {
			Log.e(TAG, "MusicPlaylistFragment - OnItemClick ListView = "
					+ position);
			if (items.get(position).isEnabled()) {
				launchPlaylist(position);
			}

		}
	};

	private MusicManager.IPlaylistUpdater playlistUpdater = new MusicManager.IPlaylistUpdater() {

		@Override
		public boolean isActive() {
			// The updater reports itself active only while the fragment is visible.
			return isVisible();
		}

		@Override
		public void onPlaylistsRetrieved(List<DLPlaylist> list) {
			Log.e(TAG, " OnPlaylistsRetrieved Playlists Size = " + list.size());
			// Clearing before adding replaces the previous result rather than appending to it.
			playlists.clear();
			playlists.addAll(list);

			// Removing a pending message first means several quick results cause one rebuild.
			handler.removeMessages(10);
			handler.sendEmptyMessage(10);
		}
	};

	private MusicManager.ITracksUpdater tracksUpdater = new MusicManager.ITracksUpdater() {

		@Override
		public boolean isActive() {
			return isVisible();
		}

		@Override
		public void onTracksRetrieved(List<DLTrack> tracks) {
			Log.e(TAG, " OnTracksRetrieved Size of tracks = " + tracks.size());
			// An empty result plays nothing.
			if (!tracks.isEmpty()) {

				// send the list of songs to the music manager.
				musicManager.playTracks(tracks);
			}
		}
	};

	/**
	 * Turns the row into a selection bundle; for example id -4 gives "recently_played != 0" with
	 * ID false, while id 12 gives "12" with ID true. It then opens screen 3, the same code the
	 * category list uses for its tracks row.
	 */
	public void launchPlaylist(int position) {

		MusicItem musicItem = items.get(position);
		boolean isKnownId = false;
		String selectionType = null;

		int id = musicItem.getItemId();

		Log.e(TAG, " Playlist = " + musicItem.getPriText());

		if (id == -3) {
			isKnownId = false;
			selectionType = "most_played != 0";
		} else if (id == -5) {
			isKnownId = false;
			selectionType = "recently_added_remove_flag != 1";
		} else if (id == -4) {
			isKnownId = false;
			selectionType = "recently_played != 0";
		} else {
			isKnownId = true;
			selectionType = String.valueOf(musicItem.getItemId());
		}

		Bundle bundle = new Bundle();
		bundle.putString("SELECTION_TYPE", selectionType);
		bundle.putBoolean("ID", isKnownId);
		bundle.putInt("LAUNCH_SCREEN", 2);
		bundle.putString("SELECTION_VALUE", musicItem.getPriText());

		callBack.showFragment(bundle, 3);
	}

	private void setupViews() {
		// Slot 2 carries the weak reference to the updater and slot 3 stays null.
		Object[] params = new Object[4];
		params[0] = false;
		params[1] = false;
		params[2] = playlistUpdaterRef();
		musicManager.loadPlaylists(params);
	}

	/**
	 * Rebuilds items in the order of the given list, each row with type 2 and enabled only when
	 * its playlist has at least one track.
	 */
	private void loadPlaylists(List<DLPlaylist> playlistList) {
		items.clear();
		for (DLPlaylist playlist : playlistList) {
			Log.e(TAG, " Playlist Name = " + playlist.getName());
			MusicItem musicItem = new MusicItem(playlist.getId(),
					playlist.getName(), describePlaylist(playlist),
					2,
					playlist.getAlbumArtUri());
			musicItem.setEnabled(playlist.getTrackCount() != 0);
			items.add(musicItem);
		}
	}

	/**
	 * A count of 0 yields the no_track string with no time, 1 yields the singular track string
	 * plus the converted timestamp, and more than 1 yields the plural; for example 3 gives "3 "
	 * plus the tracks string plus the time. A negative count would also take the singular branch.
	 */
	private String describePlaylist(DLPlaylist playlist) {
		String description = context.getResources().getString(R.string.unknown);

		int trackCount = playlist.getTrackCount();
		long time = playlist.getTimestamp();
		if (trackCount == 0) {
			description = context.getResources().getString(R.string.no_track);
		} else if (trackCount > 1) {
			description = trackCount
					+ " "
					+ context.getResources().getString(R.string.tracks)
					+ " "
					+ DLDateUtils
							.convertLongTimeToString(context, time);
		} else {
			description = trackCount
					+ " "
					+ context.getResources().getString(R.string.track)
					+ " "
					+ DLDateUtils
							.convertLongTimeToString(context, time);
		}
		return description;
	}

	/**
	 * Wraps the strongly held playlistUpdater field, so the updater stays reachable for as long as
	 * the fragment does.
	 */
	private WeakReference<MusicManager.IPlaylistUpdater> playlistUpdaterRef() {
		return new WeakReference<MusicManager.IPlaylistUpdater>(
				playlistUpdater);
	}

	final WeakReference<MusicManager.ITracksUpdater> tracksUpdaterRef() {
		return new WeakReference<MusicManager.ITracksUpdater>(
				tracksUpdater);

	}

	final void showPlaylists() {

		// An empty result leaves the current rows and adapter untouched.
		if (playlists.size() > 0) {
			listView.setVisibility(View.VISIBLE);

			loadPlaylists(playlists);
			// Built with the activity rather than the application context and with clickListener
			// for the row control; the DrabeFen session state is read again on each rebuild.
			adapter = new MusicAdapter(activity,
					items,
					clickListener,
					DrabeFenManager.getInstance(context)
							.isMLSessionEstablished());

			listView.setAdapter(adapter);

		} else {
			Log.info(TAG, "Playlist is Empty");
		}
	}

	@Override
	public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus newStatus) {
		// A driving status change requests the playlists again, and the answer rebuilds the list
		// through message 10.
		setupViews();
	}
	

	// Click Listener to handle click of Add to Queue of List Item
		private View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e(TAG, " Add to queue Button Clicked Position = "
						+ v.getTag());
				// The view tag must hold the row position as an Integer. It indexes items, the
				// rows as currently shown.
				int position = (Integer) v.getTag();
				boolean idKnown = false;

				String selectionType = null;
				
				int id = items.get(position).getItemId();
				
				if (id == -3) {
					idKnown = false;
					selectionType = "most_played != 0";
				} else if (id == -5) {
					idKnown = false;
					selectionType = "recently_added_remove_flag != 1";
				} else if (id == -4) {
					idKnown = false;
					selectionType = "recently_played != 0";
				} else {
					idKnown = true;
					selectionType = String.valueOf(id);
				}
				// Slot 2 is the tracks updater, slot 3 the selection from the id mapping, slot 5
				// the title column name, and slot 6 the id-known flag passed as the text "true" or
				// "false".
				Object[] params = {
						false,
						false,
						tracksUpdaterRef(),
						selectionType,
						null,
						MediaStore.Audio.Media.TITLE,
						String.valueOf(idKnown) };
				musicManager.loadTracks(params);
			}
		};
	@Override
	protected void refreshDrawables() {
		// Redisplays the stored playlists through the same message used when new ones arrive.
		handler.removeMessages(10);
		handler.sendEmptyMessage(10);
	}
}
