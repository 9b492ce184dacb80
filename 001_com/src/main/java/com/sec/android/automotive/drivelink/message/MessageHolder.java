/*
 * Keeps one process-wide holder through which code can store the current DLInbox and read it back
 * later. getMessageHolder creates the single instance lazily under a lock on the class.
 */
package com.sec.android.automotive.drivelink.message;

import com.sec.android.automotive.drivelink.framework.iface.data.DLInbox;

public class MessageHolder {
    private static volatile MessageHolder _instance;
    static DLInbox mCurrentInbox;

    private MessageHolder() {

    }

    public static MessageHolder getMessageHolder() {
        synchronized (MessageHolder.class) {
            if (_instance == null)
                _instance = new MessageHolder();
        }

        return _instance;
    }

    public void setInbox(DLInbox inbox) {
        mCurrentInbox = inbox;
    }

    public DLInbox getCurrentInbox() {
        return mCurrentInbox;
    }
}
