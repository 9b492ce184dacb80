/*
 * Pairs an integer sending type with a DLMessageImpl built from the given name and body, and hands
 * that message out through the DLMessage interface.
 */
package com.sec.android.automotive.drivelink.notification;

import com.sec.android.automotive.drivelink.framework.iface.data.DLMessage;
import com.sec.android.automotive.drivelink.framework.manager.content.message.DLMessageImpl;

public class NotificationSendigInfo {
    private int mSendingType = 0;
    private DLMessageImpl mDLMessage = null;

    public NotificationSendigInfo(int ntype, String name, String body) {
        mSendingType = ntype;
        mDLMessage = new DLMessageImpl(name, body);
    }

    public int getSendingType() {
        return mSendingType;
    }

    public DLMessage getDLMessage() {
        return mDLMessage;
    }
}
