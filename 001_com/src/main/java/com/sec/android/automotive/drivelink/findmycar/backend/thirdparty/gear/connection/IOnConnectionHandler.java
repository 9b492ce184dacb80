package com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.connection;

/**
 * onConnectionHandler
 */
public interface IOnConnectionHandler {


    /**
     * Callback method when Sap connection is established.
     */
    public void onServiceConnectionEstablish();

    /**
     * Callback method When Sap Connection is lost.
     *
     * @param reason: reason for the disconnection
     */
    public void onServiceConnectionLost(int reason);

    /**
     * Respond to receive message from gear.
     *
     * @param channelId Channel ID.
     * @param data Message data.
     */
    public void onReceive(int channelId, byte[] data);

    /**
     * Error occurred during connection.
     *
     * @param channelId Channel ID.
     * @param errorString Error message.
     * @param error Error code.
     */
    public void onError(final int channelId, String errorString, int error);
}
