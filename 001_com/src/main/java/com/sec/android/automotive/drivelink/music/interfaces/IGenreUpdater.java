/*
 * Callback interface for genre results, with an isActive check and a list-delivery method.
 */
package com.sec.android.automotive.drivelink.music.interfaces;

import com.sec.android.automotive.drivelink.music.backend.musicdata.DLGenre;

import java.util.List;

public interface IGenreUpdater {
    boolean isActive();

    void onGenresRetrieved(List<DLGenre> list);
}
