/*
 * Sends byte payloads to each connected Wear node through the Google Play services Wearable
 * message API. connect builds and starts a GoogleApiClient from the Context passed to the
 * one-argument constructor, so it has to run before send can do anything. send then moves to a
 * background thread that waits briefly for the client, fetches the connected nodes and sends the
 * bytes to each one on the message path "rg". Failures before any message goes out are reported
 * through the callback, and that callback is static, so every instance shares it.
 */
package com.selbetix.mai.connect;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

public class MAIWearConnector extends WearableListenerService implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
		MessageApi.MessageListener, MAIConnector {
	GoogleApiClient mGoogleApiClient;
	
	private boolean mIsRGBroadcast = false;
	
	private String mPackageName = null;
	
	private Context mContext;
	
	/**
	 * Static, so setting it on any instance replaces the callback that all instances use.
	 */
	private static MAIConnectorCallback mCallback;
	
	public MAIWearConnector() {
		Log.e("OBN", "OBNWearConnector constructor");
	}
	
	public MAIWearConnector(Context context) {
		mContext = context;
	}

	@Override
	public boolean connect(String btAddress) {
		// Each call builds a fresh client and replaces mGoogleApiClient; the connection itself
		// completes asynchronously.
		setupGoogleApi();

		// True only means the attempt has started, not that the client is connected.
		return true;
	}

	@Override
	public boolean disconnect() {
		if(mGoogleApiClient != null)
			mGoogleApiClient.disconnect();
		
		return true;
	}

	// 3 = connected, 0 = disconnected
	@Override
	public int getConnectState() {
		// Reports 0 until connect has created a client.
		if(mGoogleApiClient == null)
			return 0;
		
		if(mGoogleApiClient.isConnected()) {
			return 3;
		} else {
			return 0;
		}
	}

	@Override
	public boolean send(final byte[] data) {
		// With no client, the failure goes to the callback at once and false is returned;
		// otherwise true only means the send thread was started.
		if(mGoogleApiClient != null) {
			// The await calls below block, so the wait, node lookup and sends all run on their own
			// thread instead of the caller's.
			Thread txThread = new Thread(new Runnable() {
				@Override
				public void run() {
					int retry = 0;
					// wait briefly for the client to connect before giving up
					while(!mGoogleApiClient.isConnected()) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							// An interrupt is only printed; the wait loop keeps going and keeps
							// counting.
							e.printStackTrace();
						}
						
						// Post-increment compares the old value, so the loop gives up when retry
						// reaches 11, after 12 sleeps of 100 ms, about 1.2 seconds.
						if(retry++ > 10) {
							if(mCallback != null)
								mCallback.onSendFailed(MAIAppConnector.ERROR_SERVICE_NOT_FOUND);
							return;
						}
					}
					
					// Blocks until the node list arrives; with no connected nodes the loop sends
					// nothing and the callback is not told.
					NodeApi.GetConnectedNodesResult result = Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).await();
					if(result != null && result.getNodes() != null) {
						for(Node node: result.getNodes()) {
							MessageApi.SendMessageResult messageResult = Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(), "rg", data).await();
							// Each node's result is only logged; a failed send does not stop the
							// other nodes or reach the callback.
							Log.e("OBNWearConnector", "sendToWear rg " + messageResult.getStatus().isSuccess());
						}
					}
				}
			});
			
			txThread.start();
		} else {
			Log.e("OBNWearConnector", "not connected");
			if(mCallback != null)
				mCallback.onSendFailed(MAIAppConnector.ERROR_SERVICE_NOT_FOUND);
			return false;
		}
		
		return true;
	}

	@Override
	public boolean request(byte[] data) {
		return true;
	}

	@Override
	public void setCallback(MAIConnectorCallback callback) {
		mCallback = callback;
	}
	
	private void setupGoogleApi() {
		mGoogleApiClient = new GoogleApiClient.Builder(mContext).addApi(Wearable.API)
				.addConnectionCallbacks(this).addOnConnectionFailedListener(this)
				.build();
		mGoogleApiClient.connect();
		
	}

	@Override
	public void onConnected(Bundle arg0) {
	}

	@Override
	public void onConnectionFailed(ConnectionResult arg0) {
	}

	@Override
	public void onConnectionSuspended(int arg0) {
	}
}
