package com.sec.android.automotive.drivelink.drabefen;

/**
 * Interface used by service classes to listen for service disconnect events
 */
public interface ServiceDisconnectedCallback {
    /**
     * Called to indicate that the service has been disconnected.
     */
    public void disconnected();
}
