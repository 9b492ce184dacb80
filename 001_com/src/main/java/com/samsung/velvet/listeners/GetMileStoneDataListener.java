package com.samsung.velvet.listeners;

import com.samsung.velvet.model.MileStoneData;

import java.util.List;

/**
 * Listener to be implemented to get access to milestone data from DB
 */
public interface GetMileStoneDataListener {
    /**
     * Called on the LogReaderWriter worker thread, not the main thread.
     */
    public void updateData(List<MileStoneData> data);
}
