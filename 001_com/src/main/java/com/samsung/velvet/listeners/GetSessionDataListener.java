package com.samsung.velvet.listeners;

import com.samsung.velvet.model.TagData;

/**
 * Listener interface to be used to get session data information
 */
public interface GetSessionDataListener {
    /**
     * Called on the LogReaderWriter worker thread, not the main thread.
     */
    public void updateData(TagData data);
}
