/*
 * Holds the single current system state, which starts at idle (1), and turns each change into
 * SVClientInternal callbacks. updateSystemStates ignores a repeat of the current state, then
 * stores and logs the new one. It then calls onBeginning, onReady or onEnd for listening, getting
 * ready or thinking, once for each registered SystemStateListener. As a Recorder listener it acts
 * only on recording failure, returning to idle and reporting an error.
 */
package com.samsung.vsf.core.framework;

import android.util.Log;

import com.samsung.vsf.core.SVClientInternal;
import com.samsung.vsf.shared.logging.VSFLog;

import java.util.ArrayList;

public class StateManager implements Recorder.RecorderListener {

    private ArrayList<StateListeners.SystemStateListener> mSystemListenerList;
    private int mCurrentSystemState = 1;
    private static volatile StateManager stateManager;

    private StateManager() {
    }

    public static StateManager getInstance() {

        if (stateManager == null) {
            synchronized (StateManager.class) {
                if (stateManager == null) {

                    stateManager = new StateManager();
                }
            }
        }
        return stateManager;
    }

    /**
     * The list is made on first registration, and the contains check keeps any listener from
     * appearing twice.
     */
    public void registerSystemListener(StateListeners.SystemStateListener listener) {
        if (mSystemListenerList == null) {
            mSystemListenerList = new ArrayList<StateListeners.SystemStateListener>();
        }
        if (!mSystemListenerList.contains(listener)) {
            mSystemListenerList.add(listener);
        }
    }

    /**
     * Does nothing before any registration; a listener that was never registered is ignored.
     */
    public void unRegisterSystemListener(StateListeners.SystemStateListener listener) {
        if (mSystemListenerList != null) {
            mSystemListenerList.remove(listener);
        }
    }

    /**
     * States: 1 idle, 2 thinking, 3 listening, 4 listening getting ready.
     */
    public void updateSystemStates(int state,boolean nonvoicecommand) {
        // Duplicate updates are dropped before any logging or callbacks, so updating to 3 twice
        // calls onBeginning only for the first update.
        if (state == mCurrentSystemState) {
            VSFLog.info("StateManager",
                    "Current System State is same as previous, so ignoring");
            return;
        }
        // Stored before the switch, so an unknown state value is kept even though nothing is
        // logged for it.
        mCurrentSystemState = state;

        switch (state) {

            case 1:
                Log.d("SystemState", "updateSystemState to SYSTEM_STATE_IDLE.");
                VSFLog.saveLogIntoDB("StateManager", "updateSystemStates(), setting system state as : IDLE");
                break;

            case 2:
                Log.d("SystemState", "updateSystemState to SYSTEM_STATE_THINKING.");
                VSFLog.saveLogIntoDB("StateManager", "updateSystemStates(), setting system state as : THINKING");
                break;

            case 3:
                Log.d("SystemState", "updateSystemState to SYSTEM_STATE_LISTENING.");
                VSFLog.saveLogIntoDB("StateManager", "updateSystemStates(), setting system state as : LISTENING");
                break;

            case 4:
                Log.d("SystemState",
                        "updateSystemState to SYSTEM_STATE_LISTENING_GETTING_READY.");
                VSFLog.saveLogIntoDB("StateManager", "updateSystemStates(), setting system state as : LISTENING GETTING READY");
                break;

            default:
                break;
        }

        // When no listener has ever been registered the list is null, and no SVClientInternal
        // callback runs.
        if (mSystemListenerList == null)
            return;

        // The number of calls follows the list size: with two listeners registered the callback
        // fires twice, and with an empty list it does not fire. The listener objects themselves
        // are never called.
        for (StateListeners.SystemStateListener listener : mSystemListenerList) {

            switch (state) {

                case 1:
                    VSFLog.info("StateManager", "Current System State Updated to  IDLE");

                    break;

                case 3:
                    VSFLog.info("StateManager",
                            "Current System State Updated to  LISTENING");
                    com.samsung.vsf.core.SVClientInternal.onBeginning(0);
                    break;

                case 4:
                    VSFLog.info("StateManager",
                            "Current System State Updated to LISTENING Getting Ready");
                    com.samsung.vsf.core.SVClientInternal.onReady();
                    break;

                case 2:
                    // nonvoicecommand appears only in this log line; it does not change which
                    // callback runs.
                    VSFLog.info("StateManager",
                            "Current System State Updated to  THINKING isNonVoiceCommand:"+ nonvoicecommand);
                    com.samsung.vsf.core.SVClientInternal.onEnd();
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Same as passing false for nonvoicecommand.
     */
    public void updateSystemStates(int state) {
        updateSystemStates(state,false);
    }

    public int getSystemState() {
        return mCurrentSystemState;
    }

    /**
     * Returns to idle, which only logs, and then reports error 3 with null to SVClientInternal. If
     * the state was already idle, the update is skipped but the error is still reported.
     */
    @Override
    public void onRecordingFailed(int errorCode) {
        Log.d("SystemState", "Updated by StateManager : onRecordingfailed ");
        updateSystemStates(1);
        SVClientInternal.onError(3,null);
    }

    /**
     * Start and stop cause no state change here.
     */
    @Override
    public void onRecordingStart() {

    }

    @Override
    public void onRecordingStop() {

    }

}
