/*
 * Stand-in for the accessory SDK's SASocket: a service connection to a peer agent. No accessory
 * connects here, so a socket is never connected and sending fails.
 */
package com.samsung.android.sdk.accessory;

import java.io.IOException;

public abstract class SASocket {
    private final String mName;

    protected SASocket(String name) {
        mName = name;
    }

    public abstract void onError(int channelId, String errorMessage, int errorCode);

    public abstract void onReceive(int channelId, byte[] data);

    protected abstract void onServiceConnectionLost(int reason);

    public void send(int channelId, byte[] data) throws IOException {
        throw new IOException(mName + " is not connected");
    }

    public void close() {
    }
}
