package com.samsung.velvet.listeners;

import com.samsung.velvet.model.SnapshotData;

import java.util.List;

/**
 * Listener to be implemented to get access to snapshot data
 */
public interface GetSnapShotListener {
    /**
     * Called on the LogReaderWriter worker thread, not the main thread.
     */
    public void updateSnapShot(List<SnapshotData> data);
}
