/*
 * Stand-in for the device's sound assistant: it keeps the per-application volume that callers set.
 */
package com.samsung.android.media;

import android.content.Context;
import android.util.SparseIntArray;

public class SemSoundAssistantManager {
    private static final SparseIntArray sVolumes = new SparseIntArray();

    public SemSoundAssistantManager(Context context) {
    }

    public void setApplicationVolume(int uid, int volume) {
        sVolumes.put(uid, volume);
    }
}
