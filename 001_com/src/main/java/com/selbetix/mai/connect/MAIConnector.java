/*
 * Contract for a byte transport: connect by address, disconnect, report a state number, send or
 * request raw bytes, and take a callback.
 */
package com.selbetix.mai.connect;

public interface MAIConnector {
	public boolean connect(String btAddress);
	public boolean disconnect();
	
	public int getConnectState();
	
	public boolean send(byte[] data);
	public boolean request(byte[] data);

	public void setCallback(MAIConnectorCallback callback);
}
