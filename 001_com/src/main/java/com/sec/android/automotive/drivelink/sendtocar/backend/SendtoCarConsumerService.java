package com.sec.android.automotive.drivelink.sendtocar.backend;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.accessory.SA;
import com.samsung.android.sdk.accessory.SAAgentV2;
import com.samsung.android.sdk.accessory.SAPeerAgent;
import com.samsung.android.sdk.accessory.SASocket;
import com.sec.android.automotive.drivelink.DLApplication;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * SendtoCarConsumerService manages Samsung Accessory Service Connection Establishment & Message/Data Transfer
 */

public class SendtoCarConsumerService extends SAAgentV2 {

    private static final int HELLOACCESSORY_CHANNEL_ID = 104;
    /**
     * This class is passed to the parent as the socket type. onServiceConnectionResponse casts the
     * returned socket to ServiceConnection, so the two must stay the same class.
     */
    private static final Class<ServiceConnection> SASOCKET_CLASS = ServiceConnection.class;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so this object must
     * be built on a thread with a Looper. Every posted Runnable runs on that thread.
     */
    Handler mHandler = new Handler();
    private final static String TAG = SendtoCarConsumerService.class.getSimpleName();

    private ServiceConnection mConnectionHandler = null;


    /**
     * SendtoCarConsumerService constructor which calls parent class SAAgentV2 Constructor
     *
     * @param context Activity/Service context
     */
    public SendtoCarConsumerService(Context context) {
        super(TAG, context, SASOCKET_CLASS);
        init();
    }

    /**
     * Initialize the Accessory
     */
    private void init() {
        // An unsupported vendor or device, or any other exception, releases the agent. A missing
        // or outdated library is only logged.
        SA mAccessory = new SA();
        try {
            mAccessory.initialize(getApplicationContext());
            Log.e(TAG, "onCreate mAccessory.initialize");
        } catch (SsdkUnsupportedException e) {
            // try to handle SsdkUnsupportedException
            if (processUnsupportedException(e) == true) {
                return;
            }
        } catch (Exception e) {
            DLApplication.exceptionLogger(TAG, e);
            /*
             * Your application can not use Samsung Accessory SDK. Your application
             * should work smoothly without using this SDK, or you may want to notify
             * user and close your application gracefully (release resources, stop
             * Service, etc.)
             */
            Log.e(TAG, "***********************onCreate stopSelf");
            releaseAgent();
        }
    }

    @Override
    protected void onFindPeerAgentsResponse(SAPeerAgent[] peerAgents, int result) {
        Log.e(TAG, "onFindPeerAgentResponse" + result);

        // 0: peer agent found, 1793: device not connected, 1794: service not found
        if ((result == 0) && (peerAgents[0] != null)) {
            Log.e(TAG, "onFindPeerAgentResponse requestServiceConnection");
            requestServiceConnection(peerAgents[0]);
        } else if (result == 1793) {
            Log.e(TAG, "onFindPeerAgentResponse FINDPEER_DEVICE_NOT_CONNECTED");
            updateTextView("Disconnected");
        } else if (result == 1794) {
            Log.e(TAG, "onFindPeerAgentResponse FINDPEER_SERVICE_NOT_FOUND");
            updateTextView("Disconnected");
        } else {
            Log.e(TAG, "onFindPeerAgentResponse else");
        }

    }

    @Override
    protected void onServiceConnectionRequested(SAPeerAgent peerAgent) {

        Log.e(TAG, "onServiceConnectionRequested ");
        if (peerAgent != null) {
            Log.e(TAG, "onServiceConnectionRequested acceptServiceConnectionRequest");
            acceptServiceConnectionRequest(peerAgent);
        }
    }

    /**
     * The onServiceConnectionResponse() method is invoked when a connection is acknowledged.
     *
     * @param peerAgent     the SAPeerAgent that responded to the connection request for the service
     * @param serviceSocket the SASocket that is assigned if the connection is accepted, or null otherwise
     * @param result        the error code of the connection
     */
    @Override
    protected void onServiceConnectionResponse(SAPeerAgent peerAgent, SASocket serviceSocket, int result) {
        Log.e(TAG, "onServiceConnectionResponse " + result);
        // 0: success, 1029: connection already exists, 1040: duplicate request
        if (result == 0) {
            Log.e(TAG, "onServiceConnectionResponse CONNECTION_SUCCESS");
            this.mConnectionHandler = (ServiceConnection) serviceSocket;
            updateTextView("Connected");
        } else if (result == 1029) {
            Log.e(TAG, "onServiceConnectionResponse CONNECTION_ALREADY_EXIST");
            updateTextView("Connected");
        } else if (result == 1040) {
            Log.e(TAG, "onServiceConnectionResponse CONNECTION_DUPLICATE_REQUEST");
        } else {
            Log.e(TAG, "onServiceConnectionResponse else");
        }
    }


    /**
     * The onError() method is invoked when an error occurs.
     *
     * @param peerAgent the SAPeerAgent that responded to the connection request for the service
     * @param errorString     the error String informing the user about the nature of the error
     * @param error        the error code
     */
    @Override
    protected void onError(SAPeerAgent peerAgent, String errorString, int error) {
        Log.e(TAG, "onError " + errorString);
        super.onError(peerAgent, errorString, error);
    }

    /**
     * The onPeerAgentsUpdated() method is invoked when peer agents are available or unavailable.
     *
     * @param peerAgents the array of Samsung Accessory Protocol peer agents
     * @param result     the error code of the connection
     */
    @Override
    protected void onPeerAgentsUpdated(SAPeerAgent[] peerAgents, final int result) {
        Log.e(TAG, "onPeerAgentUpdated " + result);
        final SAPeerAgent peerAgent = peerAgents[0];
        // Logging runs on the handler thread. A result of 1 means available, and any other value
        // is logged as unavailable.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (peerAgent != null) {
                    // 1: peer agent available
                    if (result == 1) {
                        Log.e(TAG, "onPeerAgentUpdated PEER_AGENT_AVAILABLE");
                    } else {
                        Log.e(TAG, "onPeerAgentUpdated PEER_AGENT_UNAVAILABLE");
                    }
                }
            }
        });
    }

    /**
     * The findPeers() method is used to return the acknowledgement if the peer agent present or not.
     *
     * @return true or false depending on the peer agent present & acknowledgement sent.
     */
    public boolean findPeers() {
        Log.e(TAG, "findPeers");
        // The search is asynchronous and its outcome arrives in onFindPeerAgentsResponse, so true
        // here only means the request was made.
        findPeerAgents();
        return true;
    }

    /**
     * The sendData() method is used to send message to Peer App in Gear.
     *
     * @return true or false depending on the peer agent present & data sent.
     */
    public boolean sendData(String message) {
        Log.e(TAG, "sendData" + message);
        boolean retvalue = false;
        // Sends nothing and returns false until a successful connection response has stored the
        // socket, and again after closeConnection.
        if (this.mConnectionHandler != null) {
            try {
                // The peer receives this on channel 104, so both sides must use the same id.
                this.mConnectionHandler.send(HELLOACCESSORY_CHANNEL_ID, message.getBytes());
                retvalue = true;
            } catch (IOException e) {
                DLApplication.exceptionLogger(TAG, e);
            }
            // Runs whether or not send threw, so a failed send is still recorded as sent.
            addMessage("Sent: ", message);
        }
        return retvalue;
    }

    /**
     * The closeConnection() method is used to close the connection between DriveLink & Gear.
     *
     * @return true or false depending on the acknowledgement if the connection is closed.
     */
    public boolean closeConnection() {
        Log.e(TAG, "closeConnection");
        if (this.mConnectionHandler != null) {
            this.mConnectionHandler.close();
            // Clearing the socket makes a second call return false and stops sendData until a new
            // connection is stored.
            this.mConnectionHandler = null;
            return true;
        } else {
            return false;
        }
    }

    /**
     * processUnsupportedException() method is used to return the acknowledgement if there exists any exceptions
     *
     * @return true or false depending on processing of the UnSupportedException
     */
    private boolean processUnsupportedException(SsdkUnsupportedException e) {
        Log.e(TAG, "processUnsupportedException");
        DLApplication.exceptionLogger(TAG, e);
        // Returning true tells init the failure is handled, and only type 4 returns false. Types 2
        // and 3 only log and keep the agent.
        switch (e.getType()) {
            // 0: vendor not supported, 1: device not supported
            case 0:
            case 1:
                /*
                 * Your application can not use Samsung Accessory SDK. You application
                 * should work smoothly without using this SDK, or you may want to
                 * notify user and close your application gracefully (release
                 * resources, stop Service, etc.)
                 */
                releaseAgent();
                break;
            // library not installed
            case 2:
                Log.e(TAG, "You need to install Samsung Accessory SDK to use this application."
                );
                break;
            // library update required
            case 3:
                Log.e(TAG, "You need to update Samsung Accessory SDK to use this application."
                );
                break;
            // library update recommended
            case 4:
                Log.e(TAG, "We recommend that you update your Samsung Accessory SDK before using this application."
                );
                return false;
        }
        return true;
    }


    /**
     * updateTextView() method logs the given status text and posts an empty update to the handler
     */

    private void updateTextView(final String str) {
        Log.e(TAG, "updateTextView" + str);
        mHandler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * addMessage() method logs the given message and posts an empty update to the handler
     */

    private void addMessage(final String key, final String value) {
        Log.e(TAG, "addMessage" + value);

        key.concat(value);
        mHandler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * ServiceConnection Inner Class is used to create new SASocket connection between DriveLink & Gear
     */
    public class ServiceConnection extends SASocket {
        public ServiceConnection() {
            super(ServiceConnection.class.getName());
            Log.e(TAG, "ServiceConnection");
        }

        @Override
        public void onError(int channelId, String errorString, int error) {
            Log.e(TAG, "onError" + errorString);
        }

        /**
         * onReceive is to listen the message/data from Peer App
         *
         * @param channelId specifies the message id
         * @param data      message/data received from the peer app
         */
        @Override
        public void onReceive(int channelId, byte[] data) {
            String msg = new String(data);
            Log.e(TAG, "onReceive");
            addMessage("Received: ", msg);

            Log.d(TAG, "Received the message from Gear");
            STCProtocol.MessageBuilder receiveMsgBuilder = new STCProtocol.MessageBuilder();
            // A parse failure is only logged, and processing continues with whatever the builder
            // holds.
            if (receiveMsgBuilder.parseMessage(new String(data, StandardCharsets.UTF_8)) == null) {
                Log.e(TAG, ".onReceive: Invalid Received message");
            }
            STCProtocol.Result result = STCProtocol.Result.DENY;
            Log.i(TAG, "Receive : SAVE_REQUEST");
            STClocationInfo locationInfo = receiveMsgBuilder.getSTClocationInfo();
            // Only a non-null location is passed on and answered with ACCEPT. Otherwise the result
            // stays DENY and no response is built.
            if (locationInfo != null) {
                SendtocarManager.getInstance().STCdataReceieve(locationInfo);
                result = STCProtocol.Result.ACCEPT;
                sendData(String.valueOf(receiveMsgBuilder.setSTClocationInfo(locationInfo).setReason(-1).setResult(result).setMessageId(STCProtocol.SendToCarMessage.SAVE_RESPONSE).create()));
            }
        }

        @Override
        protected void onServiceConnectionLost(int reason) {
            Log.e(TAG, "onServiceConnectionLost" + reason);
            updateTextView("Disconnected");
            // Clears the stored socket, so later sends return false until a new connection
            // succeeds.
            closeConnection();
        }
    }
}
