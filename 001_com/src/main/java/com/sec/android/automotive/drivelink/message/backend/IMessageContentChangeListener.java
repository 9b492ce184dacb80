/*
 * Callback with one method, invoked when message data has changed.
 */
package com.sec.android.automotive.drivelink.message.backend;

public interface IMessageContentChangeListener {
	public void onMessageDataChanged();
}
