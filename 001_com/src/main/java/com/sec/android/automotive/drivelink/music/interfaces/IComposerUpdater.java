/*
 * Callback interface for composer results, with an isActive check and a list-delivery method.
 */
package com.sec.android.automotive.drivelink.music.interfaces;

import com.sec.android.automotive.drivelink.music.backend.musicdata.DLComposer;

import java.util.List;

public interface IComposerUpdater {
    boolean isActive();

    void onComposersRetrieved(List<DLComposer> list);
}
