/*
 * Callback registered through MusicManager.addQueueTracksListener to receive a list of tracks.
 */
package com.sec.android.automotive.drivelink.music.ui;

import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;

import java.util.List;

public interface OnQueueTracksListener {
	public void onQueueTracks(List<DLTrack> tracks);
}
