/*
 * Single-method callback with no arguments and no return value.
 */
package com.sec.android.automotive.drivelink.firstaccess.interfaces;

public interface InitializeUIInternface {

    void sendCallbackForInitUI();
}
