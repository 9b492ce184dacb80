package com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.connection;

import android.content.Context;

import com.samsung.android.sdk.accessory.SAAgentV2;
import com.samsung.android.sdk.accessory.SAPeerAgent;
import com.samsung.android.sdk.accessory.SASocket;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.FindMyCarSyncManager;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.filetransfer.FileAction;
import com.sec.android.automotive.drivelink.utils.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The Samsung Accessory agent that carries the find-my-car sync with Gear. GearManager requests it;
 * once a peer is connected it hands itself to FindMyCarSyncManager as the command dispatcher and
 * passes on what the socket receives.
 */
public class SAParkingLocationProvider extends SAAgentV2 implements IGearCommandDispatcher {

    private static final String TAG = "FMCGear." + SAParkingLocationProvider.class.getSimpleName();

    private static final Class<ServiceConnection> SASOCKET_CLASS = ServiceConnection.class;

    private ServiceConnection mConnectionHandler = null;

    public SAParkingLocationProvider(Context context) {
        super(TAG, context, SASOCKET_CLASS);
    }

    /**
     * Starts the asynchronous peer search; the outcome arrives in onFindPeerAgentsResponse.
     */
    public boolean findPeers() {
        Log.d(TAG, "findPeers");
        findPeerAgents();
        return true;
    }

    @Override
    protected void onFindPeerAgentsResponse(SAPeerAgent[] peerAgents, int result) {
        Log.d(TAG, "onFindPeerAgentsResponse " + result);
        if (result == PEER_AGENT_FOUND && peerAgents != null && peerAgents[0] != null) {
            requestServiceConnection(peerAgents[0]);
        }
    }

    @Override
    protected void onServiceConnectionRequested(SAPeerAgent peerAgent) {
        Log.d(TAG, "onServiceConnectionRequested");
        if (peerAgent != null) {
            acceptServiceConnectionRequest(peerAgent);
        }
    }

    @Override
    protected void onServiceConnectionResponse(SAPeerAgent peerAgent, SASocket serviceSocket, int result) {
        Log.d(TAG, "onServiceConnectionResponse " + result);
        if (result == 0 && serviceSocket != null) {
            mConnectionHandler = (ServiceConnection) serviceSocket;
            FindMyCarSyncManager.getInstance().setGearCommandDispatcher(this);
            FindMyCarSyncManager.getInstance().onServiceConnectionEstablish();
        }
    }

    @Override
    public boolean hasEstablishedConnection() {
        return mConnectionHandler != null;
    }

    @Override
    public boolean sendMessage(int id, String message) {
        if (mConnectionHandler == null || message == null) {
            Log.e(TAG, "sendMessage: no connection or no message");
            return false;
        }
        try {
            mConnectionHandler.send(id, message.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.e(TAG, "sendMessage: " + e.getMessage());
            return false;
        }
    }

    /**
     * The accessory file transfer service is not on this device: the transfer fails at once.
     */
    @Override
    public void sendFile(String filePath) {
        Log.e(TAG, "sendFile: file transfer not available for " + filePath);
        FileAction fileAction = FindMyCarSyncManager.getInstance().getFileAction();
        fileAction.onError("File transfer not available", -1);
    }

    @Override
    public void receiveFile(int type, String destPath, boolean syncResult) {
        Log.e(TAG, "receiveFile: file transfer not available for " + destPath);
        FileAction fileAction = FindMyCarSyncManager.getInstance().getFileAction();
        fileAction.onError("File transfer not available", type);
    }

    /**
     * The socket of one Gear connection.
     */
    public class ServiceConnection extends SASocket {
        public ServiceConnection() {
            super(ServiceConnection.class.getName());
        }

        @Override
        public void onError(int channelId, String errorString, int error) {
            FindMyCarSyncManager.getInstance().onError(channelId, errorString, error);
        }

        @Override
        public void onReceive(int channelId, byte[] data) {
            FindMyCarSyncManager.getInstance().onReceive(channelId, data);
        }

        @Override
        protected void onServiceConnectionLost(int reason) {
            mConnectionHandler = null;
            FindMyCarSyncManager.getInstance().setGearCommandDispatcher(null);
            FindMyCarSyncManager.getInstance().onServiceConnectionLost(reason);
        }
    }
}
