package com.sec.android.automotive.drivelink.common.broadcastreceivers;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * The Class WidgetFragmentBR.
 */
public class WidgetFragmentBR extends BaseBroadcastReceiver {

    /** The m instance. */
    private static WidgetFragmentBR mInstance;

    /*
     * (non-Javadoc)
     * @see
     * com.sec.android.automotive.drivelink.common.broadcastreceivers.BaseBroadcastReceiver#verboseLog(java.lang
     * .String)
     */
    @Override
    protected void verboseLog(String broadcastActionName) {
        // Tags the base class's log output with this receiver's name so its messages can be told
        // apart.
        Log.v("[WidgetFragmentBR]", broadcastActionName);
    }

    /**
     * Gets the single instance of WidgetFragmentBR.
     *
     * @return single instance of WidgetFragmentBR
     */
    public static WidgetFragmentBR getInstance() {
        if (mInstance == null) {
            synchronized (WidgetFragmentBR.class) {
                // Checked again under the lock so a thread that waited here does not make a second
                // instance.
                if (mInstance == null) {
                    mInstance = new WidgetFragmentBR();
                }
            }
        }
        return mInstance;
    }

}
