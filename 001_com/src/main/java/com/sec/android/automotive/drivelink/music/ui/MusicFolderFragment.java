/*
 * Shows the music folders as a list, and lets the user open a folder or add all of its tracks to
 * the queue. The first onCreateView call sends the folder query through setupViews, passing a weak
 * reference to mFolderUpdater. That callback copies the result into mFolderLists and posts
 * HANDLE_UPDATE_FOLDERS, and mHandler then calls showFolders to turn the folders into MusicItem
 * rows behind a new MusicAdapter. Tapping a row goes to openFolder, which asks callBack to show
 * another fragment. A row's button goes through clickListener to a track query, whose result
 * mTracksUpdater adds to the queue.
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
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLFolder;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MusicFolderFragment extends BaseMusicFragment{

	private Context mContext;

	private MusicAdapter mAdapter;
	MusicManager mMusicManager;

	final String TAG = MusicFolderFragment.class.getSimpleName();
	List<DLFolder> mFolderLists = new ArrayList<DLFolder>();
	List<MusicItem> mItemLists = new ArrayList<MusicItem>();
	
	private View mView;
	private MusicDetailActivity mActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The cast needs the host to be a MusicDetailActivity; any other host throws
		// ClassCastException here.
		mActivity = (MusicDetailActivity)getActivity();
		mContext = mActivity.getApplicationContext();
		mMusicManager = MusicManager.getInstance();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is built and the folder query sent only once. Later calls return the cached
		// view, with its rows rebuilt from the cached folders, without querying again.
		if(mView == null){

			mView = inflater.inflate(R.layout.music_main_list_view, container, false);

			listView = (ListView) mView.findViewById(R.id.list_view);
			listView.setOnItemClickListener(itemClickListener);

			setupViews();

			String header_name =  mContext.getResources().getString(R.string.folders);
			setHeader(mView, header_name);
		} else {
			showFolders();
		}

		return mView;
	}

	@Override
	public void onDestroyView() {
		// Only the rows are dropped; mFolderLists survives, so a recreated view can rebuild its
		// rows without a new query.
		mItemLists.clear();
		super.onDestroyView();
	}
	
	private void buildItems(List<DLFolder> folderList){
		
		// Clearing first keeps rows from doubling when the same folders are shown again.
		mItemLists.clear();				
		for(DLFolder folder: folderList ){
			// Type 5 matches the LAUNCH_SCREEN value that openFolder sends for the same row.
			MusicItem item = new MusicItem(folder.getId(), 
					folder.getName(), getTrackCountText(folder.getTrackCount()), 5, folder.getAlbumArtUri());
			mItemLists.add(item);
		}
	}

	// count followed by the singular or plural track label
	private String getTrackCountText(int count) {
		// Only counts above 1 take the plural label, so 3 gives "3 " plus the tracks string, while
		// both 1 and 0 take the singular track string.
		return new StringBuffer().append(count).append(" ")
				.append(count > 1 ? mContext.getResources().getString(R.string.tracks)
						: mContext.getResources().getString(R.string.track)).toString();
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Log.error(TAG, " onItemClick - Position = " + position);
			
			openFolder(position);			
		}
	};
	
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// The button's tag must hold the Integer row index into mItemLists; any other tag
			// throws on this cast.
			int idx = (Integer) view.getTag();
			
			// Seven slots are made but only the first five are filled, so the rest stay null.
			Object parms[] = new Object[7];
			parms[0] = isDriving();
			parms[1] = false;
			parms[2] = updateSearchButton();
			parms[3] = "title LIKE ?";
			parms[4] = mItemLists.get(idx).getPriText();
			mMusicManager.loadFolderTracks(parms);
		}
	};

	public void openFolder(int idx) {

		// idx is a list position, so it must be below mItemLists.size(), which holds one entry per
		// row shown.
		MusicItem item = mItemLists.get(idx);

		Bundle bundle = new Bundle();
		bundle.putString("SELECTION_TYPE", "title LIKE ?");
		bundle.putString("ID", Integer.toString(item.getItemId()));
		bundle.putInt("LAUNCH_SCREEN", 5);
		bundle.putString("SELECTION_VALUE", item.getPriText());

		// The bundle's selection and value match those that clickListener passes to
		// loadFolderTracks for the same row.
		callBack.showFragment(bundle, 3);
	}
	
	private void setupViews() {
		// folder query; the result is delivered to mFolderUpdater
		Object parms[] = new Object[4];
		// Also called on every drive status change, so each change re-sends the query and ends in
		// a fresh showFolders.
		parms[0] = false;
		parms[1] = false;
		parms[2] = updateDrawables();
		parms[3] = "";
		mMusicManager.loadFolders(parms);
	}

	/**
	 * The fields keep both updaters reachable while the fragment lives, because the manager is
	 * handed only weak references to them.
	 */
	private MusicManager.IFolderUpdater mFolderUpdater = new MusicManager.IFolderUpdater() {

		@Override
		public boolean isActive() {
			return isVisible();
		}

		@Override
		public void onFoldersRetrieved(List<DLFolder> folders) {
			Log.error(TAG, " onFoldersRetrieved - Count " + folders.size() );
			mFolderLists.clear();
			mFolderLists.addAll(folders);
			// Removing a pending message first folds back-to-back results into one rebuild, and
			// posting moves it onto the thread that owns mHandler.
			mHandler.removeMessages(HANDLE_UPDATE_FOLDERS);
			mHandler.sendEmptyMessage(HANDLE_UPDATE_FOLDERS);
		}
	};

	private MusicManager.ITracksUpdater mTracksUpdater = new MusicManager.ITracksUpdater() {

		@Override
		public boolean isActive() {
			return isVisible();
		}

		@Override
		public void onTracksRetrieved(List<DLTrack> tracks) {
			if(tracks != null && tracks.size() > 0) {
				mMusicManager.enqueueTracks(tracks);
				showAddedToQueue(tracks.size());
			}
		}
	};
	
	private WeakReference<MusicManager.IFolderUpdater> updateDrawables() {
		return new WeakReference<MusicManager.IFolderUpdater>(mFolderUpdater);
	}

	final WeakReference<MusicManager.ITracksUpdater> updateSearchButton() {
		return new WeakReference<MusicManager.ITracksUpdater>(mTracksUpdater);
	}
	
	/**
	 * Each fragment has its own handler, so reusing 10 in the genre fragment causes no clash.
	 */
	final static int HANDLE_UPDATE_FOLDERS = 10;

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Log.debug(TAG, "handleMessage : " + msg.what);
			super.handleMessage(msg);

			switch(msg.what) {
			case HANDLE_UPDATE_FOLDERS:
				showFolders();
				break;
			}
		}
	};
	
	final void showFolders() {

		// An empty result leaves the previous adapter and rows in place and only logs a warning.
		if (mFolderLists.size() > 0) {
			
			buildItems(mFolderLists);
			
			// The DrabeFen state is read only when the adapter is built.
			mAdapter = new MusicAdapter(mContext, mItemLists, clickListener,DrabeFenManager.getInstance(mContext).isMLSessionEstablished());
			listView.setAdapter(mAdapter);
		} else {
			Log.warn(TAG, "Folders List is Empty");
		}
	}

	public static MusicFolderFragment newInstance(Bundle args)
	{
		MusicFolderFragment pane = new MusicFolderFragment();
		pane.setArguments(args);
		return  pane;
	}

	@Override
	public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus status) {
		setupViews();
	}

	@Override
	protected void refreshDrawables() {
		super.refreshDrawables();
		// Re-posting the update builds a new adapter, which picks up the current DrabeFen state.
		mHandler.removeMessages(HANDLE_UPDATE_FOLDERS);
		mHandler.sendEmptyMessage(HANDLE_UPDATE_FOLDERS);
	}

}
