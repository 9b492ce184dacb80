package com.sec.android.automotive.drivelink.music.interfaces;

import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;

import java.util.List;

/**
 * Callback for a retrieved track list, plus an isActive check.
 */
public interface ITracksUpdater {
    boolean isActive();

    void onTracksRetrieved(List<DLTrack> list);
}
