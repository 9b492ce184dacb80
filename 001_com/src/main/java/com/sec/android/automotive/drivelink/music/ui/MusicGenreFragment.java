/*
 * Shows the music genres as a list, and lets the user open a genre or add all of its tracks to the
 * queue. The first onCreateView call runs setupViews, which sends the genre query with a weak
 * reference to mGenreUpdater. The result is stored in mGenreLists and posted as
 * HANDLE_UPDATE_GENRE, and mHandler then runs showGenres to build rows with a track and album
 * summary. Tapping a row goes to openGenre. A row's button sends a "name LIKE ?" track query,
 * whose tracks mTracksUpdater adds to the queue. Drive status changes send the query again, and
 * refreshDrawables rebuilds the adapter.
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
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLGenre;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MusicGenreFragment extends BaseMusicFragment {

	private Context mContext;
	
	private MusicAdapter mAdapter;
	MusicManager mMusicManager;
	
	final String TAG = MusicGenreFragment.class.getSimpleName();
	List<DLGenre> mGenreLists = new ArrayList<DLGenre>();
	List<MusicItem> mItemLists = new ArrayList<MusicItem>();

	private View mView;
	private MusicDetailActivity mActivity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The host must be a MusicDetailActivity, or this cast throws.
		mActivity = (MusicDetailActivity)getActivity();
		mContext = mActivity.getApplicationContext();
		mMusicManager = MusicManager.getInstance();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is built and the genre query sent only once. Later calls return the cached
		// view, with its rows rebuilt from the cached genres.
		if(mView == null) {
			mView = inflater.inflate(R.layout.music_main_list_view, container, false);
			listView = (ListView) mView.findViewById(R.id.list_view);
			listView.setOnItemClickListener(itemClickListener);
			setupViews();
			
			String header_name =  mContext.getResources().getString(R.string.genres);
			setHeader(mView, header_name);
		} else {
			showGenres();
		}

		return mView;
	}

	@Override
	public void onDestroyView() {
		// mGenreLists is kept, so a later onCreateView can call showGenres without sending the
		// query again.
		mItemLists.clear();
		super.onDestroyView();
	}
	
	private void buildItems(List<DLGenre> genreList){
		
		mItemLists.clear();				
		for(DLGenre genre: genreList ){
			// The second line of each row comes from the composer fragment's summary of track and
			// album counts.
			String SecText = MusicComposerFragment.formatSummary(genre.getTrackCount(), genre.getAlbumCount(), mContext);
			// Type 6 is the same value that openGenre sends as LAUNCH_SCREEN.
			MusicItem item = new MusicItem(genre.getId(), 
					genre.getName(), SecText, 6, genre.getAlbumArtUri());
			mItemLists.add(item);
		}
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Log.error(TAG, " onItemClick - Position = " + position);
			
			openGenre(position);			
		}
	};
	
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// The tag must be the Integer row index; slots 5 and 6 of the array below stay null.
			int idx = (Integer) view.getTag();
			
			Object parms[] = new Object[7];
			parms[0] = isDriving();
			parms[1] = false;
			parms[2] = updateSearchButton();
			parms[3] = "name LIKE ?";
			parms[4] = mItemLists.get(idx).getPriText();
			mMusicManager.loadGenreTracks(parms);
		}
	};
	
	public void openGenre(int idx) {

		// idx must be a valid position in mItemLists, whose rows follow the order of mGenreLists.
		MusicItem item = mItemLists.get(idx);

		Bundle bundle = new Bundle();
		bundle.putString("SELECTION_TYPE", "name LIKE ?");
		bundle.putString("ID", Integer.toString(item.getItemId()));
		bundle.putInt("LAUNCH_SCREEN", 6);
		bundle.putString("SELECTION_VALUE", item.getPriText());

		// The selection and value match what clickListener uses to queue the same genre's tracks.
		callBack.showFragment(bundle, 3);
	}
	
	private void setupViews() {
		// genre query; the result is delivered to mGenreUpdater
		Object parms[] = new Object[4];
		parms[0] = false;
		parms[1] = false;
		parms[2] = updateDrawables();
		parms[3] = "";
		mMusicManager.loadGenres(parms);
	}

	/**
	 * The manager receives only weak references, so these fields hold the updaters for as long as
	 * the fragment lives.
	 */
	private MusicManager.IGenreUpdater mGenreUpdater = new MusicManager.IGenreUpdater() {

		@Override
		public boolean isActive() {
			return isVisible();
		}

		@Override
		public void onGenresRetrieved(List<DLGenre> genres) {
			Log.error(TAG, " onGenresRetrieved - Count " + genres.size() );

			mGenreLists.clear();
			mGenreLists.addAll(genres);
			// Dropping any pending update first means a burst of results triggers just one rebuild
			// on mHandler's thread.
			mHandler.removeMessages(HANDLE_UPDATE_GENRE);
			mHandler.sendEmptyMessage(HANDLE_UPDATE_GENRE);
		}
	};

	private MusicManager.ITracksUpdater mTracksUpdater = new MusicManager.ITracksUpdater() {

		@Override
		public void onTracksRetrieved(List<DLTrack> tracks) {
			if(tracks != null && tracks.size() > 0) {
				mMusicManager.enqueueTracks(tracks);
				showAddedToQueue(tracks.size());
			}
		}

		@Override
		public boolean isActive() {
			return isVisible();
		}
	};
	
	private WeakReference<MusicManager.IGenreUpdater> updateDrawables() {
		return new WeakReference<MusicManager.IGenreUpdater>(mGenreUpdater);
	}

	final WeakReference<MusicManager.ITracksUpdater> updateSearchButton() {
		return new WeakReference<MusicManager.ITracksUpdater>(mTracksUpdater);
	}

	final static int HANDLE_UPDATE_GENRE = 10;
	
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Log.debug(TAG, "handleMessage : " + msg.what);
			super.handleMessage(msg);

			switch(msg.what) {
			case HANDLE_UPDATE_GENRE:
				showGenres();
				break;
			}
		}
	};
	
	final void showGenres() {

		// With no genres the old adapter stays and only a warning is logged.
		if (mGenreLists.size() > 0) {
			
			buildItems(mGenreLists);

			// A fresh adapter reads the current DrabeFen session state each time the rows are
			// rebuilt.
			mAdapter = new MusicAdapter(mContext, mItemLists, clickListener,DrabeFenManager.getInstance(mContext).isMLSessionEstablished());
			listView.setAdapter(mAdapter);
		} else {
			Log.warn(TAG, "Genres List is Empty");
		}
	}
	
	public static MusicGenreFragment newInstance(Bundle args)
	{
		MusicGenreFragment pane = new MusicGenreFragment();
		pane.setArguments(args);
		return  pane;
	}
	
	@Override
	public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus status) {
		// Every movement change re-sends the genre query, which leads to a new showGenres.
		setupViews();
	}

	@Override
	protected void refreshDrawables() {
		super.refreshDrawables();
		mHandler.removeMessages(HANDLE_UPDATE_GENRE);
		mHandler.sendEmptyMessage(HANDLE_UPDATE_GENRE);
	}

}
