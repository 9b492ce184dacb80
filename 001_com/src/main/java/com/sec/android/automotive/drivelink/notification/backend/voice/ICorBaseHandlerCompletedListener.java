/*
 * Callback through which a running handler chain reports each finished handler.
 */
package com.sec.android.automotive.drivelink.notification.backend.voice;

public interface ICorBaseHandlerCompletedListener {

    public void onHandlerCompleted(CORBaseHandler cl);
}
