package com.selbetix.mai.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the link to the map app on the phone (connect types 1010 and 1013): the map app and
 * its service are not on this machine, so connecting fails and nothing can be sent; the callback
 * is told so, as it would be when the map app is not installed.
 */
public class MAIAppConnector implements MAIConnector
{
	private static final String TAG = "MAIAppConnector";

	// same meaning as the callback error id for a missing map app service
	public static final int ERROR_SERVICE_NOT_FOUND = -1;

	private final int mConnectType;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private MAIConnectorCallback mCallback;

	public MAIAppConnector(Context context, int connectType)
	{
		mConnectType = connectType;
	}

	@Override
	public boolean connect(String btAddress)
	{
		Log.d(TAG, "connect type " + mConnectType + ": map app service not found");
		mHandler.post(new Runnable()
		{
			public void run()
			{
				if (mCallback != null)
					mCallback.onConnectFailed(ERROR_SERVICE_NOT_FOUND);
			}
		});
		return false;
	}

	@Override
	public boolean disconnect()
	{
		return true;
	}

	// 0 = disconnected
	@Override
	public int getConnectState()
	{
		return 0;
	}

	@Override
	public boolean send(byte[] data)
	{
		if (mCallback != null)
			mCallback.onSendFailed(ERROR_SERVICE_NOT_FOUND);
		return false;
	}

	@Override
	public boolean request(byte[] data)
	{
		return send(data);
	}

	@Override
	public void setCallback(MAIConnectorCallback callback)
	{
		mCallback = callback;
	}
}
