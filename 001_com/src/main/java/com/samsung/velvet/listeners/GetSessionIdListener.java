/*
 * Callback that receives one session id string, called on the database worker thread.
 */
package com.samsung.velvet.listeners;

public interface GetSessionIdListener {
    public void updateData(String sessionId);
}
