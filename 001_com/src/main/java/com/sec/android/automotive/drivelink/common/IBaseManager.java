package com.sec.android.automotive.drivelink.common;

/**
 * Lifecycle callbacks for the application's managers.
 */

public interface IBaseManager {


    void onInitialize();

    void onAppStarted();

    /**
     * ScreenLockManager unregisters here the receivers it registers in onAppStarted.
     */
    void onAppStopped();

}
