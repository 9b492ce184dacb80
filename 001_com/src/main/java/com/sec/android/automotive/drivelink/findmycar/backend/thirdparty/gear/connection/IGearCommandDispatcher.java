package com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.connection;

/**
 * Gear Message Dispatcher
 */
public interface IGearCommandDispatcher {
    /**
     * Check if the connection is established.
     *
     * @return True if the connection with gear is established.
     */
    public boolean hasEstablishedConnection();

    /**
     * Send message.
     *
     * @param id Message ID.
     * @param message Message to send.
     * @return True if message was delivered and false otherwise.
     */
    public boolean sendMessage(int id, String message);

    /**
     * Send File.
     *
     * @param filePath Path of the file to be send
     */
    public void sendFile(String filePath);

    /**
     * Receive File from gear.
     *
     * @param type File type
     * @param destPath Path to save the received file.
     * @param syncResult Result of the synchronization.
     */
    public void receiveFile(int type, String destPath, boolean syncResult);
}
