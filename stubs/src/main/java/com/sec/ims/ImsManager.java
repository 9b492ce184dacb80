/*
 * Stand-in for the IMS stack's ImsManager. The IMS service is the device's own and does not run
 * here: connecting reaches nothing and no IMS service is available.
 */
package com.sec.ims;

import android.content.Context;

public class ImsManager {
    public interface ConnectionListener {
        void onConnected();

        void onDisconnected();
    }

    private final Context mContext;
    private final ConnectionListener mListener;

    public ImsManager(Context context, ConnectionListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void connectService() {
    }

    public boolean isServiceAvailable(String service) {
        return false;
    }
}
