/*
 * Receives the voice service's Binder callbacks for a bound client and acts only on errors: every
 * callback except onError has an empty body. On onError it logs the code. Then, if a cleanup
 * listener was supplied, it hands the error and its extra Bundle to that listener, clears the
 * listener's pending handler messages and disconnects the client, in that order. The listener is
 * fixed at construction and used by every onError call.
 */
package com.samsung.voicecontroller.listener;

import android.os.Bundle;
import android.os.RemoteException;

import com.samsung.voicecontroller.IVoiceServiceCallBack;
import com.samsung.voicecontroller.SVResult;
import com.samsung.voicecontroller.interaction.service.IVoiceInterfaceCleanUpListener;
import com.samsung.voicecontroller.logging.VILog;

/***
 * This ServiceResultListener is used to listen call backs when a voice client
 * application binds with voice service
 * 
 */
public class ServiceResultListener extends IVoiceServiceCallBack.Stub
{

	/**
	 * May be null; then onError only logs, and none of the cleanup steps run.
	 */
	private final IVoiceInterfaceCleanUpListener voiceInterfaceCleanUpListener;

	public ServiceResultListener(IVoiceInterfaceCleanUpListener voiceInterfaceCleanUpListener)
	{
		this.voiceInterfaceCleanUpListener = voiceInterfaceCleanUpListener;
	}

	@Override
	public void onReady(int sessionId) throws RemoteException
	{
	}

	@Override
	public void onBeginning(int sessionId) throws RemoteException
	{
	}

	@Override
	public void onRmsChanged(float rmsdB) throws RemoteException
	{
	}

	@Override
	public void onBufferReceived(byte[] buffer) throws RemoteException
	{
	}

	@Override
	public void onEnd(int sessionId) throws RemoteException
	{
	}

	@Override
	public void onError(int error, Bundle extra) throws RemoteException
	{
		VILog.debug("ServiceResultListener ", "mServiceResultListener onError : " + error + " removing all msgs from queue");
		if (voiceInterfaceCleanUpListener != null)
		{
			// The code and Bundle reach the client unchanged before its pending messages are
			// removed and the connection is dropped.
			voiceInterfaceCleanUpListener.updateErrorToClient(error, extra);
			voiceInterfaceCleanUpListener.removeHandlerMessages();
			voiceInterfaceCleanUpListener.disconnectClient();
		}
	}

	@Override
	public void onPartialResults(SVResult partialResults) throws RemoteException
	{
	}

	@Override
	public void onResults(SVResult results) throws RemoteException
	{
	}

	@Override
	public void onEvent(int eventType, Bundle params) throws RemoteException
	{
	}

	@Override
	public void onSoftwareVoiceWakeupCommandRecognized(String result, int swwType, boolean needRestart) throws RemoteException
	{
	}

	@Override
	public void onUserDataSyncStarted(boolean needSync) throws RemoteException
	{
	}

	@Override
	public void onUserDataSyncEnded(boolean result) throws RemoteException
	{
	}

	@Override
	public void onInitialTonePlayingCompleted() throws RemoteException
	{
	}

	@Override
	public void onUserDataWipe(boolean success) throws RemoteException
	{
	}

	@Override
	public void onCancel() throws RemoteException
	{
	}

	@Override
	public void onInitComplete(int result) throws RemoteException
	{
	}
}
