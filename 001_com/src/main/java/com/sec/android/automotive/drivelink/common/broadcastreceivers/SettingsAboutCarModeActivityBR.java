/*
 * Lazily created shared BaseBroadcastReceiver subclass whose own code only adds logging:
 * verboseLog writes the given action name under this class's tag, and onReceive is not overridden,
 * so receiving comes from the base class.
 */
package com.sec.android.automotive.drivelink.common.broadcastreceivers;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * The Class SettingsAboutCarModeActivityBR.
 */
public class SettingsAboutCarModeActivityBR extends BaseBroadcastReceiver {
    
    /** The m instance. */
    private static SettingsAboutCarModeActivityBR mInstance;

    /* (non-Javadoc)
     * @see com.sec.android.automotive.drivelink.common.broadcastreceivers.BaseBroadcastReceiver#verboseLog(java.lang.String)
     */
    @Override
    protected void verboseLog(String broadcastActionName) {
        // The passed action name becomes the message, and the tag tells which receiver logged it.
        Log.v("[SettingsAboutCarModeActivityBR]", broadcastActionName);
    }
    
    /**
     * Gets the single instance of SettingsAboutCarModeActivityBR.
     *
     * @return single instance of SettingsAboutCarModeActivityBR
     */
    public static SettingsAboutCarModeActivityBR getInstance() {
        if (mInstance == null) {
            synchronized (SettingsAboutCarModeActivityBR.class) {
                // Second check inside the lock, so a thread that waited on it reuses the instance
                // another thread just created.
                if (mInstance == null) {
                    mInstance = new SettingsAboutCarModeActivityBR();
                }
            }
        }
        return mInstance;
    }


}
