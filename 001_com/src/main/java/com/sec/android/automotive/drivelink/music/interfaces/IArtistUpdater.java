/*
 * Callback interface for artist results, with an isActive check and a list-delivery method.
 */
package com.sec.android.automotive.drivelink.music.interfaces;

import com.sec.android.automotive.drivelink.music.backend.musicdata.DLArtist;

import java.util.List;

public interface IArtistUpdater {
    boolean isActive();

    void onArtistsRetrieved(List<DLArtist> list);
}
