/*
 * Callback through which the push service hands each parsed message to a listener.
 */
package com.sec.android.automotive.drivelink.framework.manager.pushmessage;

public interface IPushMessageServiceListener {
    
    void onMessage(String groupId, String groupType, String data);
}
