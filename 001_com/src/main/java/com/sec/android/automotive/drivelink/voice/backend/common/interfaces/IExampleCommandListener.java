/*
 * Single no-argument callback for the example command.
 */
package com.sec.android.automotive.drivelink.voice.backend.common.interfaces;

public interface IExampleCommandListener {
    public void onHandleExampleCommand();
}
