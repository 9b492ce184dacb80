/*
 * Callback interface for playlist results, with an isActive check and a list-delivery method.
 */
package com.sec.android.automotive.drivelink.music.interfaces;

import com.sec.android.automotive.drivelink.music.backend.musicdata.DLPlaylist;

import java.util.List;

public interface IPlaylistUpdater {
    boolean isActive();

    void onPlaylistsRetrieved(List<DLPlaylist> list);
}
