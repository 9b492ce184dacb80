package com.sec.android.automotive.drivelink.common.broadcastreceivers;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * The Class StatusBarFragmentBR.
 */
public class StatusBarFragmentBR extends BaseBroadcastReceiver {
    
    /** The m instance. */
    private static StatusBarFragmentBR mInstance;

    /* (non-Javadoc)
     * @see com.sec.android.automotive.drivelink.common.broadcastreceivers.BaseBroadcastReceiver#verboseLog(java.lang.String)
     */
    @Override
    protected void verboseLog(String broadcastActionName) {
        // Tags the base class's log output with this receiver's name so its messages can be told
        // apart.
        Log.v("[StatusBarFragmentBR]", broadcastActionName);
    }
    
    /**
     * Gets the single instance of StatusBarFragmentBR.
     *
     * @return single instance of StatusBarFragmentBR
     */
    public static StatusBarFragmentBR getInstance() {
        if (mInstance == null) {
            synchronized (StatusBarFragmentBR.class) {
                // Checked again under the lock so a thread that waited here does not make a second
                // instance.
                if (mInstance == null) {
                    mInstance = new StatusBarFragmentBR();
                }
            }
        }
        return mInstance;
    }


}
