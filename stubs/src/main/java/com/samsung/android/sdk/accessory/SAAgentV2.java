/*
 * Stand-in for the accessory SDK's SAAgentV2: an agent that finds peer agents on connected
 * accessories and connects to them. No accessory is connected here, so a search finds none
 * (FINDPEER_DEVICE_NOT_CONNECTED) and a connection request fails.
 */
package com.samsung.android.sdk.accessory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public abstract class SAAgentV2 {
    public static final int PEER_AGENT_FOUND = 0;
    public static final int FINDPEER_DEVICE_NOT_CONNECTED = 1793;
    public static final int CONNECTION_FAILURE_DEVICE_UNREACHABLE = 1028;
    public static final int ERROR_FATAL = 2048;

    public interface RequestAgentCallback {
        void onAgentAvailable(SAAgentV2 agent);

        void onError(int errorCode, String message);
    }

    private final String mName;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    protected SAAgentV2(String name, Context context, Class<? extends SASocket> socketClass) {
        mName = name;
        mContext = context;
    }

    // Makes the agent of the named class (its constructor takes a Context) and hands it over.
    public static void requestAgent(Context context, String agentClassName, RequestAgentCallback callback) {
        try {
            SAAgentV2 agent = (SAAgentV2) Class.forName(agentClassName).getConstructor(Context.class)
                    .newInstance(context.getApplicationContext());
            callback.onAgentAvailable(agent);
        } catch (ReflectiveOperationException | ClassCastException e) {
            callback.onError(ERROR_FATAL, "Cannot make agent " + agentClassName + ": " + e);
        }
    }

    public Context getApplicationContext() {
        return mContext.getApplicationContext();
    }

    protected void findPeerAgents() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onFindPeerAgentsResponse(null, FINDPEER_DEVICE_NOT_CONNECTED);
            }
        });
    }

    protected void requestServiceConnection(final SAPeerAgent peerAgent) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onServiceConnectionResponse(peerAgent, null, CONNECTION_FAILURE_DEVICE_UNREACHABLE);
            }
        });
    }

    protected void acceptServiceConnectionRequest(SAPeerAgent peerAgent) {
    }

    public void releaseAgent() {
        mHandler.removeCallbacksAndMessages(null);
    }

    protected void onFindPeerAgentsResponse(SAPeerAgent[] peerAgents, int result) {
    }

    protected void onServiceConnectionRequested(SAPeerAgent peerAgent) {
    }

    protected void onServiceConnectionResponse(SAPeerAgent peerAgent, SASocket socket, int result) {
    }

    protected void onPeerAgentsUpdated(SAPeerAgent[] peerAgents, int result) {
    }

    protected void onError(SAPeerAgent peerAgent, String errorMessage, int errorCode) {
        Log.e(mName, "onError " + errorCode + ": " + errorMessage);
    }
}
