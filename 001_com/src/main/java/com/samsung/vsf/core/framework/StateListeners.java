/*
 * Groups the listener interfaces for system and network state with a static map from integer
 * system states to their names; Recorder uses the names in its log lines.
 */
package com.samsung.vsf.core.framework;

import android.util.SparseArray;

public class StateListeners {

    /** Listener for system state changes */
    public interface SystemStateListener {

    }

    /** Listener for network state changes */
    public interface NetworkStateListener {

        void onNetworkConnected();

        void onNetworkDisconnected();
    }

    /**
     * Filled once in the static block; keys 1 to 4 match the states handled in
     * StateManager.updateSystemStates.
     */
    public static SparseArray<String> systemStateMap = new SparseArray<String>();
    static{
        systemStateMap.put(1, "SYSTEM_STATE_IDLE");
        systemStateMap.put(3, "SYSTEM_STATE_LISTENING");
        systemStateMap.put(4, "SYSTEM_STATE_LISTENING_GETTING_READY");
        systemStateMap.put(2, "SYSTEM_STATE_THINKING");
    }
}
