/*
 * Feeds track lists from queue updates into a MusicTracksFragment, but only non-empty lists, and
 * only when the fragment is on launch screen 7.
 */
package com.sec.android.automotive.drivelink.music.ui;

import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;

import java.util.List;

class QueueTracksChangeListener implements OnQueueTracksListener {
	final MusicTracksFragment fragment;
	QueueTracksChangeListener(MusicTracksFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onQueueTracks(List<DLTrack> tracks) {
		if(tracks!=null && tracks.size()>0 && fragment.updateSearchButton()){
			fragment.pendingTracks = tracks;
			// Uses the same coalesced message 10 as a finished load, so one refresh covers bursts.
			fragment.handler.removeMessages(10);
			fragment.handler.sendEmptyMessage(10);
		}
	}
}
