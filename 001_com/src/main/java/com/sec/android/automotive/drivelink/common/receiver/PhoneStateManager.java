/*
 * A lazily created singleton that passes PhoneManager call events on to the registered
 * PhoneStateBroadcastListener objects, reducing the backend states to three. It registers its
 * internal IPhoneStateListener with PhoneManager when the first listener is added, and unregisters
 * it when the last one is removed, so the backend subscription exists only while someone is
 * listening. Incoming and dialing calls map to onRinging, idle and disconnected map to onIdle, and
 * active maps to onCall; the other backend events are only logged or ignored. The listeners are
 * held in a ConcurrentLinkedQueue, so dispatch can iterate over it while other threads add or
 * remove listeners.
 */
package com.sec.android.automotive.drivelink.common.receiver;

import com.sec.android.automotive.drivelink.phone.backend.IPhoneStateListener;
import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The Class PhoneStateManager.
 */
public class PhoneStateManager {
    private static final String TAG = PhoneStateManager.class.getSimpleName();
    private static PhoneStateManager mPhoneStateManager = null;
    private ConcurrentLinkedQueue<PhoneStateBroadcastListener> mListenerList =
            new ConcurrentLinkedQueue<PhoneStateBroadcastListener>();

    /**
     * Gets the single instance of PhoneStateManager.
     *
     * @return single instance of PhoneStateManager
     */
    public static PhoneStateManager getInstance() {
        // The second check runs under the class lock, so two threads that both pass the first
        // check still construct only one instance.
        if (mPhoneStateManager == null) {
            synchronized (PhoneStateManager.class) {
                if (mPhoneStateManager == null) {
                    mPhoneStateManager = new PhoneStateManager();
                }
            }
        }
        return mPhoneStateManager;
    }

    /**
     * Instantiates a new phone state manager.
     */
    private PhoneStateManager() {
    }

    /**
     * Register phone state listener.
     *
     * @param listener the listener
     */
    public void registerPhoneStateListener(PhoneStateBroadcastListener listener) {
        // A listener that is already present is ignored. The size becoming exactly 1 marks the
        // first listener, which triggers the backend registration.
        if (!mListenerList.contains(listener)) {
            mListenerList.add(listener);
            if (1 == mListenerList.size()) {
                PhoneManager.getInstance().registerPhoneStateListener(
                        mInternalPhoneStateListener);
            }
        }
    }

    /**
     * Unregister phone state listener.
     *
     * @param listener the listener
     */
    public void unregisterPhoneStateListener(PhoneStateBroadcastListener listener) {
        // An unknown listener is a no-op. When the size drops to 0, the last listener is gone and
        // the backend registration is dropped.
        if (mListenerList.contains(listener)) {
            mListenerList.remove(listener);
            if (0 == mListenerList.size()) {
                PhoneManager.getInstance().unRegisterPhoneStateListener(
                        mInternalPhoneStateListener);
            }
        }
    }

    /** The m internal phone state listener. */
    private IPhoneStateListener mInternalPhoneStateListener = new IPhoneStateListener() {

        @Override
        public void onCallWaiting(PhoneCallData call) {
            Log.i(TAG, "onCallWaiting");
        }

        @Override
        public void onCallIncoming(PhoneCallData call) {
            Log.i(TAG, "onCallIncoming");
            // Incoming calls and outgoing dialing both reach listeners as onRinging, so listeners
            // cannot tell the two apart.
            for (PhoneStateBroadcastListener listener : mListenerList) {
                listener.onRinging();
            }
        }

        @Override
        public void onCallIdle(PhoneCallData call) {
            Log.i(TAG, "onCallIdle");
            for (PhoneStateBroadcastListener listener : mListenerList) {
                listener.onIdle();
            }
        }

        @Override
        public void onCallHolding(PhoneCallData call) {
            Log.i(TAG, "onCallHolding");
        }

        @Override
        public void onCallDisconnecting(PhoneCallData call) {
            Log.i(TAG, "onCallDisconnecting");
        }

        @Override
        public void onCallDisconnected(PhoneCallData call) {
            Log.i(TAG, "onCallDisconnected");
            // A disconnect is reported as onIdle, the same as onCallIdle.
            for (PhoneStateBroadcastListener listener : mListenerList) {
                listener.onIdle();
            }
        }

        @Override
        public void onCallDialing(PhoneCallData call) {
            Log.i(TAG, "onCallDialing");
            for (PhoneStateBroadcastListener listener : mListenerList) {
                listener.onRinging();
            }
        }

        // A cancelled dial is not forwarded, so listeners get no onIdle from this event.
        @Override
        public void onCallDialingCancelled(PhoneCallData call) {
        }

        @Override
        public void onCallAlerting(PhoneCallData call) {
            Log.i(TAG, "onCallAlerting");
        }

        @Override
        public void onCallActive(PhoneCallData call) {
            Log.i(TAG, "onCallActive");
            // The only backend event that reaches listeners as onCall.
            for (PhoneStateBroadcastListener listener : mListenerList) {
                listener.onCall();
            }
        }

        @Override
        public void onCallPreDial(PhoneCallData call, int inputSize) {
        }

    };

    /**
     * Checks if is idle state.
     *
     * @return true, if is idle state
     */
    public boolean isIdleState() {
        // Idle means PhoneManager reports no call present. This queries the backend directly and
        // works whether or not any listeners are registered.
        return !PhoneManager.getInstance().isCallPresent();
    }
}
