/*
 * Receives a connector's outcomes: connection success or failure with an error id, send failures,
 * response events and debug text.
 */
package com.selbetix.mai.connect;

import com.selbetix.mai.event.MAIEventBase;

public interface MAIConnectorCallback {
	public void onConnected();
	public void onConnectFailed(int errId);
	public void onSendFailed(int errId);
	public void onResponse(MAIEventBase event);
	public void onDebugMessage(String msg);
}
