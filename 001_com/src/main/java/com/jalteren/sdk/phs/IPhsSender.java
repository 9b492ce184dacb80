package com.jalteren.sdk.phs;

/**
 * Sends the points queued in the PHS controller to the server.
 */
public interface IPhsSender {

    /**
     * @param userId the user report id of a wrong traffic report, or null.
     */
    void send(String userId);
}
