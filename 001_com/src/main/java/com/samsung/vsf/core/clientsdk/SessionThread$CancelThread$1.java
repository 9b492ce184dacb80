/*
 * Handler for a session's cancel thread: on message 1 it reads the isTimeout flag from the message
 * data and passes it to cancelCommand, logging before and after.
 */
package com.samsung.vsf.core.clientsdk;

import android.os.Handler;
import android.os.Message;

import com.samsung.vsf.sharedlib.logging.SVoiceLog;

class SessionThread$CancelThread$1 extends Handler {
	final SessionThread.CancelThread this$1;

	SessionThread$CancelThread$1(SessionThread.CancelThread thread) {
		super();
		this.this$1 = thread;
	}

	public void handleMessage(Message message) {
		switch(message.what) {
		case 1:
			SVoiceLog.info(this.this$1.this$0.TAG, "CANCEL_COMMAND Cancelling current command");

			// A message without this key still cancels, and the cancel is treated as not a
			// timeout.
			boolean isTimeOut = message.getData().getBoolean("isTimeout", false);
			this.this$1.cancelCommand(isTimeOut);
			SVoiceLog.info(this.this$1.this$0.TAG, "Cancelling current command");
			break;
		default:
			break;
		}
	}
}
