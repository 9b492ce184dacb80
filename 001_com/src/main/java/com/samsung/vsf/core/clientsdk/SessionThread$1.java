/*
 * Handler for a session thread: on message 100 it posts a new message with what 3 to the thread's
 * task list, wrapped with 3 and the current time.
 */
package com.samsung.vsf.core.clientsdk;

import android.os.Handler;
import android.os.Message;

class SessionThread$1 extends Handler {
	final SessionThread this$0;

	SessionThread$1(SessionThread thread) {
		super();
		this.this$0 = thread;
	}

	public void handleMessage(Message message) {
		switch(message.what) {
		case 100:
			Message message1 = Message.obtain();
			message1.what = 3;
			this.this$0.addToTaskList(new QueueItems(message1, 3, System.currentTimeMillis()));
			break;
		default:
			break;
		}
	}
}
