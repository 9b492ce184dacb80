/*
 * Shows a list of music tracks that MusicManager loads for the selection given in the fragment
 * arguments, and plays or enqueues a track when a row or its add button is clicked. setupViews
 * sends a load request, and its callback stores the result in pendingTracks and posts message 10.
 * RefreshHandler then calls refreshTracks, which builds a new MusicAdapter over either the full
 * list or, while driving, a window of about 30 tracks around a centre track. That window lives in
 * a static field shared by all instances, and each windowed track records its full-list index so a
 * click can be mapped back. Playback, metadata and phone-state events only redraw the current
 * adapter.
 */
package com.sec.android.automotive.drivelink.music.ui;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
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
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.music.backend.BaseMusicChangeListener;
import com.sec.android.automotive.drivelink.music.backend.MusicChangeListener;
import com.sec.android.automotive.drivelink.music.backend.MusicManager;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MusicTracksFragment extends BaseMusicFragment {
	private Context context;
	MusicDetailActivity activity;
	MusicManager musicManager;
	MusicAdapter adapter;
	final String TAG = MusicTracksFragment.class.getSimpleName();
	List<DLTrack> pendingTracks = new ArrayList<>();
	/**
	 * Driving window of tracks. It is static, so every instance reads and writes the same list,
	 * through the synchronized accessors below only; null means no window is set.
	 */
	private static List<DLTrack> queuedTracks;

	private int launchScreen = -1;
	private String title = null;

	/**
	 * Bound to the Looper of the thread that constructs the fragment; message 10 triggers
	 * refreshTracks.
	 */
	Handler handler = new RefreshHandler(this);
	private OnQueueTracksListener queueListener = new QueueTracksChangeListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		Log.e(TAG, " MusicTracksFragment - onCreate");
		activity = (MusicDetailActivity) getActivity();
		context = activity.getApplicationContext();
		musicManager = MusicManager.getInstance();

		title = context.getResources().getString(R.string.tracks);
		launchScreen = 3;
		// Paired with the removal in onDestroyView.
		musicManager.addQueueTracksListener(queueListener);
	}

	public static MusicTracksFragment newInstance(Bundle args) {
		MusicTracksFragment instance = new MusicTracksFragment();
		instance.setArguments(args);
		return instance;
	}


	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		Log.e(TAG, " MusicTracksFragment - onCreateView");
		// Removed again in onDestroyView.
		musicManager.addMusicChangeListener(musicChangeListener);

		// Results arrive through tracksUpdater, which posts message 10, so the list is filled
		// later in refreshTracks, once listView below is set.
		setupViews();

		View v = inflater.inflate(R.layout.music_main_list_view, container, false);

		listView = (ListView) v.findViewById(R.id.list_view);	    
		listView.setOnItemClickListener(itemClickListener);
		setHeader(v, title);
		return v;
	}

	@Override
	public void onDestroyView() {
		musicManager.removeQueueTracksListener(queueListener);
		musicManager.removeMusicChangeListener(musicChangeListener);
		super.onDestroyView();
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Log.e(TAG, " MusicTracksFragment - onClick - Position = " + position);

			playTrackAt(position);
		}


	};

	/**
	 * Plays pendingTracks from the clicked position only when the phone is idle. Otherwise, unless
	 * an ML session is established, it shows the during-call toast; callBack.onTrackSelected runs
	 * in every case.
	 */
	private void playTrackAt(int position) {
		Log.e(TAG, "Following Native behavior. Add All songs upon clicking a single track");
		if(PhoneStateManager.getInstance().isIdleState()){
			// While driving only a window of the list is shown, so map back to the full list position
			if(isDriving() && updateDrawables() != null){
				// Example: if the window starts at full index 36, row 0 maps to getIndex 36.
				position = updateDrawables().get(position).getIndex();
			}
			musicManager.playTracksAt(pendingTracks, position);
		}else if(!DrabeFenManager.getInstance(getActivity()).isMLSessionEstablished()){
			DLToast.makeText(DLApplication.getInstance().getContext(), context.getResources().getString(R.string.tts_srib_disable_during_call), Toast.LENGTH_SHORT).show();
		}
		callBack.onTrackSelected();
	}

	/**
	 * Reads the selection from the fragment arguments and sends the matching MusicManager load.
	 * With no arguments, title and launchScreen keep the values set in onCreate, and loadTracks
	 * runs with a null type and id.
	 */
	private void setupViews()  {
		Log.e(TAG, " fetchTracks = " + isDriving() );

		String selectionType = null;
		String selectionId = null;
		boolean selectionFlag = false;

		Bundle bd = getArguments();
		if (bd != null){
			title = bd.getString("SELECTION_VALUE") ;
			launchScreen = bd.getInt("LAUNCH_SCREEN") ;
			selectionType = bd.getString("SELECTION_TYPE") ;
			// On launch screen 2 the ID entry is read as a boolean flag and selectionId stays
			// null; otherwise ID is read as a string.
			if(launchScreen == 2){
				selectionFlag = bd.getBoolean("ID") ;
			}else{
				selectionId = bd.getString("ID") ;
			}
		}

		if(launchScreen == 7){
			// Launch screen 7 passes the title as the selection type.
			selectionType = title;
		}

		// The order of these entries matters to the loaders. Slot 4 is the selection id, which the
		// genre, folder and composer loads replace with title.
		Object[] params = new Object[] { false, false, new WeakReference<MusicManager.ITracksUpdater>(tracksUpdater), 
				selectionType,
				selectionId,
				"title COLLATE UNICODE", 
				String.valueOf(selectionFlag) };
		if(launchScreen == 6){
			params[4] = title;
			musicManager.loadGenreTracks(params);
		} else if(launchScreen == 5){
			params[4] = title;
			musicManager.loadFolderTracks(params);
		} else if(launchScreen == 4){
			params[4] = title;
			musicManager.loadComposerTracks(params);
		} else{
			musicManager.loadTracks(params);
		}     
	}

	/**
	 * Held in a field so the WeakReference in the load params has a strong owner for as long as
	 * the fragment lives.
	 */
	private MusicManager.ITracksUpdater tracksUpdater = new TracksUpdateCallback(this);

	final class TracksUpdateCallback implements MusicManager.ITracksUpdater {
		final private MusicTracksFragment fragment;
		TracksUpdateCallback(MusicTracksFragment fragment){ 
			this.fragment = fragment;
		}

		@Override
		public void onTracksRetrieved(List<DLTrack> tracks) {
			// Removing before sending keeps at most one refresh queued when several results arrive
			// close together.
			pendingTracks = tracks;
			handler.removeMessages(10);
			handler.sendEmptyMessage(10);
		}

		@Override
		public boolean isActive() {
			return fragment.isVisible();
		}
	}

	private static synchronized void setQueuedTracks(List<DLTrack> visibleTracks){ queuedTracks = visibleTracks; }

	/**
	 * Returns the current driving window, or null when none is set.
	 */
	private static synchronized List<DLTrack> updateDrawables(){
		return queuedTracks;
	}

	private MusicChangeListener musicChangeListener = new BaseMusicChangeListener()
	{
		@Override
		public void onPlaybackChanged(PlaybackState playbackstate) {
			Log.e(TAG, " AllSongs Fragment - onPlaybackChanged - Notify Adapter");
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onMetaDataChanged(MediaMetadata metadata) {
			Log.e(TAG, " AllSongs Fragment - onMetaDataChanged - Notify Adapter");

			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			});
		}
	};

	/**
	 * True only for launch screen 7, the one mode where queue updates are accepted and the list
	 * scrolls to the queue position.
	 */
	final boolean updateSearchButton() {
		return launchScreen == 7;
	}

	private void showTracks(List<DLTrack> tracks) {
		// Clears the driving window so that playTrackAt uses the row position directly.
		setQueuedTracks(null);

		List<MusicItem> list = toMusicItems(tracks);

		int nowPlayingIndex = -1;
		if(updateSearchButton()){
			// Only launch screen 7 passes the queue position to the adapter and scrolls to it;
			// otherwise the adapter gets -1.
			nowPlayingIndex = musicManager.getQueuePosition();
		}

		adapter = new MusicAdapter(activity, list, addClickListener, nowPlayingIndex, DrabeFenManager.getInstance(context).isMLSessionEstablished());

		listView.setAdapter(adapter);

		if(updateSearchButton()){
			listView.setSelection(nowPlayingIndex);
		}
		Log.e(TAG, "nowPlayingIndex = " + nowPlayingIndex);
	}


	private void showQueuedTracks(List<DLTrack> tracks) {
		// Centre of the window: the queue position on launch screen 7, else the index whose track
		// id equals getTrackCount(). A miss (-1) centres on 0.
		int trackId = updateSearchButton() ? musicManager.getQueuePosition() : findTrackIndex(musicManager.getTrackCount(), tracks);
		// computeListRange throws if the centre lies past the end, so the queue position must be
		// an index into tracks.
		setQueuedTracks(getVisibleTracks(tracks, (trackId == -1) ? 0 : trackId));

		List<MusicItem> list = toMusicItems(updateDrawables());

		if(updateSearchButton()){
			// Recomputed within the window, so it is a row of the windowed adapter, or -1.
			int nowPlayingIndex = findTrackIndex(musicManager.getTrackCount(), updateDrawables());

			adapter = new MusicAdapter(activity, list, addClickListener, nowPlayingIndex, DrabeFenManager.getInstance(context).isMLSessionEstablished());
			listView.setAdapter(adapter);
			listView.setSelection(nowPlayingIndex);
		}else{
			adapter = new MusicAdapter(activity, list, addClickListener, DrabeFenManager.getInstance(context).isMLSessionEstablished());
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Linear search that returns the first position whose track id equals trackId, or -1 when none
	 * does.
	 */
	private static int findTrackIndex(int trackId, List<DLTrack> tracks){
		int numTracks = tracks.size();
		int queuePos = -1;
		for (int i = 0; i < numTracks; i++) {
			if(tracks.get(i).getId()==trackId){
				return i;
			}
		}
		return queuePos;
	}

	final void refreshTracks() {
		// A null or empty list is skipped, which also keeps computeListRange from throwing on zero
		// tracks.
		if(pendingTracks!=null && pendingTracks.size()>0){
			if (isDriving()) {
				showQueuedTracks(pendingTracks);
			} else {
				showTracks(pendingTracks);
			}
		}
	}

	/**
	 * Returns a half-open range [startIndex, endIndex) of up to about 30 rows: 14 before trackId,
	 * trackId itself and 15 after, shifted to fit near either end. Examples: 100 tracks with id 50
	 * give [36, 66); id 3 gives [0, 30); id 95 gives startOffset 81, endOffset 111 and [70, 100);
	 * 20 tracks with id 5 give [0, 20).
	 */
	private static DynamicListRange computeListRange(int numTracks, int trackId){
		if (trackId < 0 || trackId >= numTracks) {
			throw new IllegalArgumentException( String.format("Index out of range [0,%d]. Current %d", numTracks>0?numTracks-1:0, trackId ) );
		}
		int nStart = 0;
		int nEnd = 0;
		int startOffset = trackId - (15-1);
		int endOffset = trackId + 15 + 1;
		if(startOffset<=0 && endOffset>=numTracks-1)
		{
			nStart = 0;
			nEnd = numTracks;
		}
		else if(startOffset>0 && endOffset<numTracks-1)
		{
			nStart = trackId - (15-1);
			nEnd = trackId + 15 + 1;
		}
		else if (startOffset<=0)
		{
			nStart = 0;
			nEnd = endOffset-startOffset;
		}
		else
		{
			nStart = (startOffset-endOffset+numTracks);
			nEnd = numTracks;
		}
		// Clamps keep the range inside [0, numTracks] if a shifted start or end overshoots.
		int startIndex = nStart>=0? nStart:0;
		int endIndex = nEnd<=numTracks? nEnd:numTracks;
		DynamicListRange range = new DynamicListRange();
		range.startIndex = startIndex;
		range.endIndex = endIndex;
		return range;
	}

	private static List<DLTrack> getVisibleTracks(List<DLTrack> tracks, int trackId) {

		if (tracks == null){
			throw new IllegalArgumentException("List cannot be null");
		}
		DynamicListRange range = computeListRange(tracks.size(), trackId);

		List<DLTrack> visibleDrawables = new ArrayList<>();
		for(int i = range.startIndex; i < range.endIndex; i++){
			DLTrack item = tracks.get(i);
			// Writes the full-list position into each shared DLTrack; playTrackAt reads it back
			// through getIndex.
			item.setIndex(i);
			visibleDrawables.add(item);
		}

		return visibleDrawables;
	}

	@Override
	public void onResume() {
		super.onResume();
		// When this list is the queue, the queue button stays disabled while the fragment is
		// resumed and is re-enabled in onPause.
		if(title.equals(context.getResources().getString(R.string.queue))){
			callBack.setQueueButtonEnabled(false);
		} 
	}

	@Override
	public void onPause() {
		if(title.equals(context.getResources().getString(R.string.queue))){
			callBack.setQueueButtonEnabled(true);
		} 		
		super.onPause();

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private List<MusicItem> toMusicItems(List<DLTrack> tracks) {
		List<MusicItem> list = new ArrayList<>();
		for(DLTrack item : tracks){
			// Every item gets the same type from getItemType.
			list.add(new MusicItem(item.getId(), 
					item.getTitle(), 
					item.getArtist(), 
					getItemType(), 
					item.getAlbumArt()));
		}
		return list;
	}

	/**
	 * The default type is 3. Launch screen 7 gives 7, and launch screen 2 gives 9 unless the title
	 * is in the system-created playlist array.
	 */
	private int getItemType() {
		int type = 3;

		if(launchScreen == 7){
			type = 7;
		}
		else if(launchScreen == 2){
			if(!isSystemPlaylist(title)){
				type = 9;
			}
		}   

		return type;
	}

	private boolean isSystemPlaylist(String val)
	{
		String[] systemPlaylist  = context.getResources().getStringArray(R.array.system_created_playlist);
		// binarySearch needs a sorted array, so the resource order is not relied on.
		Arrays.sort(systemPlaylist);
		int index = Arrays.binarySearch(systemPlaylist, val);

		if(index >=0){
			return true;
		} else {
			return false;
		}
	}
	private View.OnClickListener addClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag carries the row position, which is looked up in pendingTracks; the queued
			// DLTrack carries only the id.
			int position = (Integer) v.getTag();
			Log.e(TAG, " Add Button clicked position = " + position
					+ ", Name = " + pendingTracks.get(position).getTitle());

			DLTrack dlTrack = new DLTrack();
			dlTrack.setId(pendingTracks.get(position).getId());
			ArrayList<DLTrack> addList = new ArrayList<>();
			addList.add(dlTrack);
			musicManager.enqueueTracks(addList);
			showAddedToQueue(addList.size());
		}
	};

	@Override
	public void onDriveStatusChanged(IDrivingStatusChange.MovementStatus movementState) {
		// Reloads so that the next refresh picks the windowed or the full list for the new driving
		// state.
		setupViews();
	}

	@Override
	protected void refreshDrawables() {
		super.refreshDrawables();
		// Uses the same coalesced message 10 as a finished load.
		handler.removeMessages(10);
		handler.sendEmptyMessage(10);
	}

	@Override
	public void onRinging() {
		// Redraws the rows on the UI thread when a call starts ringing.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		});
		super.onRinging();
	}

	@Override
	public void onIdle() {
		// Redraws 2000 ms later through a Handler on the calling thread's Looper.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(adapter!=null)
					adapter.notifyDataSetChanged();
			}
		}, 2000L);
		super.onIdle();
	}
}
