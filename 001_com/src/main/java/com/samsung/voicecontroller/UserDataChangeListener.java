package com.samsung.voicecontroller;

/**
 * UserDataChangeListener interface declares sync wipe functionality
 */

public interface UserDataChangeListener {
    /**
     * SVclientMultiResultHandler passes each service flag to these methods unchanged.
     */
    public void onUserDataSyncStarted(boolean state);
    public void onUserDataSyncEnded(boolean state);
    public void onUserDataWipe(boolean state);
}
