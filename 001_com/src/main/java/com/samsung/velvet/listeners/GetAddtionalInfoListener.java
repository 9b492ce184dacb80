package com.samsung.velvet.listeners;

/**
 * Listener to be implemented to get access to additional information data
 */
public interface GetAddtionalInfoListener {
    /**
     * Called on the LogReaderWriter worker thread, not the main thread.
     */
    public void updateData(String data);
}
