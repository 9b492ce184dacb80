/*
 * Callback interface for album results, with an isActive check and a list-delivery method.
 */
package com.sec.android.automotive.drivelink.music.interfaces;

import com.sec.android.automotive.drivelink.music.backend.musicdata.DLAlbum;

import java.util.List;

public interface IAlbumsUpdater {
    boolean isActive();

    void onAlbumsRetrieved(List<DLAlbum> list);
}
