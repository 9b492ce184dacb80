/*
 * Shows six music categories (tracks, albums, artists, genres, folders, composers) as a list in
 * which each row carries a count label and is switched on or off by whether its loaded count is
 * above zero. setupViews fills items with labels read directly from MusicManager.
 * onActivityCreated then starts six loaders whose ids equal the row positions. Each finished load
 * flags its row, bumps loadedCount and posts message 10, and the handler rebuilds the adapter only
 * after all six results have arrived since onStart. A click on an enabled row passes that row's
 * category code to callBack.showFragment.
 */
package com.sec.android.automotive.drivelink.music.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.GenericLoader;
import com.sec.android.automotive.drivelink.driving.IDrivingStatusChange;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the music categories of the Music Application with their item counts.
 * 
 */

public class MusicMoreFragment extends BaseMusicFragment implements
		LoaderManager.LoaderCallbacks<Integer> {

	/**
	 * Application context set in onCreate and used for resources, loaders and the adapter, so
	 * getCountLabel and setupViews must not run before onCreate.
	 */
	private Context context;
	final String tag = MusicMoreFragment.class.getSimpleName();

	private MusicAdapter adapter;
	private View fragmentView;

	private MusicDetailActivity activity;
	private MusicManager musicManager;

	/**
	 * Number of loader results delivered since the last onStart; updateDrawables compares it with
	 * loaderCount.
	 */
	private int loadedCount;

	/**
	 * Must equal the number of initLoader calls and the number of rows added by setupViews, or
	 * updateDrawables never sees the two counts match.
	 */
	private final int loaderCount = 6;

	/**
	 * Rebuilds the list adapter when message 10 arrives
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Log.debug(tag, "handleMessage : " + msg.what);
			super.handleMessage(msg);
			switch (msg.what) {
			case 10:
				updateDrawables();
				break;
			}
		}
	};

	/**
	 * Row order is fixed by setupViews, and a position here is used both as a loader id in
	 * onCountLoaded and as the clicked position in itemClickListener.
	 */
	List<MusicItem> items = new ArrayList<MusicItem>();

	/**
	 * Each count loader asks the MusicManager singleton for one total; which row it updates is set
	 * by the id it is created under in onCreateLoader, not by this class.
	 */
	private static class ComposerCountLoader extends
			GenericLoader<Integer> {

		public ComposerCountLoader(Context context) {
			super(context);
		}

		@Override
		protected Integer requestContent() {
			return MusicManager.getInstance().getComposerCount();
		}

	}

	private static class FolderCountLoader extends
			GenericLoader<Integer> {

		public FolderCountLoader(Context context) {
			super(context);
		}

		@Override
		protected Integer requestContent() {
			return MusicManager.getInstance().getFolderCount();
		}

	}

	private static class GenreCountLoader extends
			GenericLoader<Integer> {

		public GenreCountLoader(Context context) {
			super(context);
		}

		@Override
		protected Integer requestContent() {
			return MusicManager.getInstance().getGenreCount();
		}

	}

	private static class ArtistCountLoader extends
			GenericLoader<Integer> {

		public ArtistCountLoader(Context context) {
			super(context);
		}

		@Override
		protected Integer requestContent() {
			return MusicManager.getInstance().getArtistCount();
		}

	}

	private static class AlbumCountLoader extends
			GenericLoader<Integer> {

		public AlbumCountLoader(Context context) {
			super(context);
		}

		@Override
		protected Integer requestContent() {
			return MusicManager.getInstance().getAlbumCount();
		}

	}

	private static class TrackCountLoader extends
			GenericLoader<Integer> {

		public TrackCountLoader(Context context) {
			super(context);
		}

		@Override
		protected Integer requestContent() {
			return MusicManager.getInstance().getTrackCount();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast requires the host activity to be a MusicDetailActivity; any other host throws
		// ClassCastException here.
		this.activity = (MusicDetailActivity) getActivity();
		this.context = this.activity.getApplicationContext();
		musicManager = MusicManager.getInstance();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// The inflated view is cached in fragmentView and reused, so setupViews runs only the
		// first time and items is not filled twice.
		View currentView = fragmentView;

		if (currentView == null) {

			// Runs before inflation and reads each count synchronously through getCountLabel; it
			// depends on context and musicManager from onCreate.
			setupViews();

			fragmentView = inflater.inflate(R.layout.music_main_list_view,
					container, false);
			// listView is the inherited field that updateDrawables and onLoaderReset later set the
			// adapter on.
			listView = (ListView) fragmentView.findViewById(R.id.list_view);
			listView.setOnItemClickListener(itemClickListener);
			currentView = fragmentView;
		}

		return currentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// Loader ids 0 to 5 must match the row positions from setupViews: id 0 is tracks at
		// position 0, id 5 is composers at position 5.
		getLoaderManager().initLoader(0, null, this);
		getLoaderManager().initLoader(1, null, this);
		getLoaderManager().initLoader(2, null, this);
		getLoaderManager().initLoader(3, null, this);
		getLoaderManager().initLoader(4, null, this);
		getLoaderManager().initLoader(5, null, this);
	}

	private void setupViews() {

		// Rows are added in the order tracks, albums, artists, genres, folders, composers, which
		// differs from their category codes; for example albums sits at position 1 with code 1,
		// but genres sits at position 3 with code 6.
		MusicItem tracks = new MusicItem(context.getResources().getString(
				R.string.tracks), getCountLabel(3));
		// The item id is the category code used by getCountLabel and forwarded by the click
		// listener; all six rows share item type 8.
		tracks.setItemId(3);
		tracks.setItemType(8);

		MusicItem albums = new MusicItem(context.getResources().getString(
				R.string.albums), getCountLabel(1));
		albums.setItemId(1);
		albums.setItemType(8);

		MusicItem artists = new MusicItem(context.getResources().getString(
				R.string.artists), getCountLabel(0));
		artists.setItemId(0);
		artists.setItemType(8);

		MusicItem genres = new MusicItem(context.getResources().getString(
				R.string.genres), getCountLabel(6));
		genres.setItemId(6);
		genres.setItemType(8);

		MusicItem folders = new MusicItem(context.getResources().getString(
				R.string.folders), getCountLabel(5));
		folders.setItemId(5);
		folders.setItemType(8);

		MusicItem composers = new MusicItem(context.getResources().getString(
				R.string.composers), getCountLabel(4));
		composers.setItemId(4);
		composers.setItemType(8);

		items.add(tracks);
		items.add(albums);
		items.add(artists);
		items.add(genres);
		items.add(folders);
		items.add(composers);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Resetting here makes updateDrawables wait for six fresh results after every start.
		loadedCount = 0;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Reads the count for a category code synchronously and appends the singular resource only
	 * when the count is exactly 1, otherwise the plural, so 0 gets the plural; for example code 1
	 * with one album gives "1 " plus the album string. A code outside 0, 1, 3, 4, 5 and 6 returns
	 * the unknown string.
	 */
	private String getCountLabel(int type) {
		String countLabel = this.context.getResources().getString(
				R.string.unknown);
		switch (type) {

		case 3:
			int trackCount = musicManager.getTrackCount();
			if (trackCount == 1) {
				countLabel = trackCount + " "
						+ this.context.getResources().getString(R.string.track);
			} else {
				countLabel = trackCount + " "
						+ this.context.getResources().getString(R.string.tracks);
			}

			break;

		case 0:
			int artistCount = musicManager.getArtistCount();
			if (artistCount == 1) {
				countLabel = artistCount
						+ " "
						+ this.context.getResources().getString(
								R.string.artist);
			} else {
				countLabel = artistCount
						+ " "
						+ this.context.getResources().getString(
								R.string.artists);
			}
			break;

		case 1:
			int albumCount = musicManager.getAlbumCount();
			if (albumCount == 1) {
				countLabel = albumCount + " "
						+ this.context.getResources().getString(R.string.album);
			} else {
				countLabel = albumCount + " "
						+ this.context.getResources().getString(R.string.albums);
			}
			break;

		case 4:

			int composerCount = musicManager.getComposerCount();
			if (composerCount == 1) {
				countLabel = composerCount
						+ " "
						+ this.context.getResources().getString(
								R.string.composer);
			} else {
				countLabel = composerCount
						+ " "
						+ this.context.getResources().getString(
								R.string.composers);
			}
			break;

		case 6:
			int genreCount = musicManager.getGenreCount();
			if (genreCount == 1) {
				countLabel = genreCount + " "
						+ this.context.getResources().getString(R.string.genre);
			} else {
				countLabel = genreCount + " "
						+ this.context.getResources().getString(R.string.genres);
			}
			break;

		case 5:
			int folderNo = musicManager.getFolderCount();
			if (folderNo == 1) {
				countLabel = folderNo
						+ " "
						+ this.context.getResources().getString(
								R.string.folder);
			} else {
				countLabel = folderNo
						+ " "
						+ this.context.getResources().getString(
								R.string.folders);
			}
			break;
		}
		return countLabel;
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View v,
				int position, long id) {
			Log.e(tag, " OnItemClick Position = " + position);
			// The position indexes items directly, so the list must still be in setupViews order.
			int itemId = items.get(position).getItemId();

			// Rows switched off by onCountLoaded because their count was zero ignore clicks.
			if (items.get(position).isEnabled()) {
				// Each case forwards the row's code unchanged; any code not listed does nothing.
				switch (itemId) {
				case 3:
					callBack.showFragment(null, 3);
					break;

				case 1:
					callBack.showFragment(null, 1);
					break;

				case 0:
					callBack.showFragment(null, 0);
					break;

				case 6:
					callBack.showFragment(null, 6);
					break;

				case 4:
					callBack.showFragment(null, 4);
					break;

				case 5:
					callBack.showFragment(null, 5);
					break;
				}
			}
		}
	};

	/**
	 * Driving status changes do not affect this list.
	 */
	@Override
	public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus newStatus) {
	}

	@Override
	public Loader<Integer> onCreateLoader(int id, Bundle extras) {
		// An id outside 0 to 5 returns null.
		GenericLoader<Integer> integerLoader = null;
		switch (id) {
		case 0:
			integerLoader = new TrackCountLoader(context);
			break;

		case 1:
			integerLoader = new AlbumCountLoader(context);
			break;

		case 2:
			integerLoader = new ArtistCountLoader(context);
			break;

		case 3:
			integerLoader = new GenreCountLoader(context);
			break;

		case 4:
			integerLoader = new FolderCountLoader(context);
			break;

		case 5:
			integerLoader = new ComposerCountLoader(context);
			break;
		}
		return integerLoader;
	}

	@Override
	public void onLoadFinished(Loader<Integer> loader, Integer data) {
		onCountLoaded(loader, data);
	}

	/**
	 * Uses the loader id as the row position and enables the row only for a positive count; for
	 * example loader 2 returning 0 switches off position 2, the artists row. data is unboxed, so
	 * it must not be null.
	 */
	public void onCountLoaded(Loader<Integer> loader, Integer data) {
		int id = loader.getId();
		items.get(id).setEnabled(data > 0);
		loadedCount++;

		// Dropping any pending message before sending collapses a burst of completions into a
		// single rebuild.
		handler.removeMessages(10);
		handler.sendEmptyMessage(10);
	}

	final void updateDrawables() {
		// The adapter is built only when exactly six results have arrived since onStart; until
		// then the list keeps whatever adapter it had.
		if (loadedCount == loaderCount) {
			// The DrabeFen connection state is read at build time, so each rebuild picks up the
			// current state.
			adapter = new MusicAdapter(
					context,
					items,
					DrabeFenManager.getInstance(context).isMLSessionEstablished());

			listView.setAdapter(adapter);
		}

	}

	@Override
	public void onLoaderReset(Loader<Integer> loader) {
		// Any single loader reset detaches the whole adapter, emptying the list.
		listView.setAdapter(null);
	}

	@Override
	protected void refreshDrawables() {
		// Uses the same message as onCountLoaded, so a refresh rebuilds only once all counts have
		// loaded.
		handler.removeMessages(10);
		handler.sendEmptyMessage(10);
	}
}
