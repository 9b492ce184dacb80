/*
 * Callback interface for folder results, with an isActive check and a list-delivery method.
 */
package com.sec.android.automotive.drivelink.music.interfaces;

import com.sec.android.automotive.drivelink.music.backend.musicdata.DLFolder;

import java.util.List;

public interface IFolderUpdater {
    boolean isActive();

    void onFoldersRetrieved(List<DLFolder> list);
}
