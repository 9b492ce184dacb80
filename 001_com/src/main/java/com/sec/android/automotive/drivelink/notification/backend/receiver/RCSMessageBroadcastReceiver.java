package com.sec.android.automotive.drivelink.notification.backend.receiver;

import com.sec.android.automotive.drivelink.common.Constants;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.MessageNotification;


/**
 * The same received-message broadcast for chat (RCS) messages, msg_type "im"; filtered like SMS.
 */
public abstract class RCSMessageBroadcastReceiver extends MessageFilterBroadcastReceiver {

    @Override
    protected String getMessageType() {
        return "im";
    }

    @Override
    protected int getDLMessageType() {
        return Constants.MessageConstants.MESSAGE_TYPE_RCS;
    }

    @Override
    public void onMessageReceived(MessageNotification messageNotification) {
        onRCSMessageReceived(messageNotification);
    }

    public abstract void onRCSMessageReceived(MessageNotification messageNotification);
}
