/*
 * Lazily created singleton that owns one client connection together with the registered listener
 * and client info. register stores both and starts binding; unRegister tears the binding down and
 * clears them. Command and wake-up calls are delegated to the connection, which defers them until
 * bound. Results from the service come back through onResponseReceived and reach the listener only
 * while registered.
 */
package com.samsung.vsf.voicecontroller;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.samsung.voicecontroller.ClientInfo;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

public final class VoiceServiceController {

	private static final String TAG = "VoiceServiceController";

	/**
	 * Request codes passed as registerClient's first argument when binding, unbinding or
	 * disconnecting.
	 */
	public static final int CLIENT_REGISTRATION_REQUEST = 201;
	public static final int CLIENT_REGISTRATION_SUCCESSFUL = 202;
	public static final int CLIENT_REGISTRATION_FAILED = 203;

	public static final int CLIENT_UNREGISTRATION_REQUEST = 204;
	public static final int CLIENT_UNREGISTRATION_SUCCESSFUL = 205;
	public static final int CLIENT_UNREGISTRATION_FAILED = 206;

	private ClientInfo mClientInfo;

	private VoiceServiceClientConnection mVoiceServiceClientConnection = new VoiceServiceClientConnection();
	private VoiceServiceCommandListener mVoiceServiceCommandListener;

	private static VoiceServiceController mVoiceServiceController = null;

	/**
	 * synchronized keeps two threads from creating separate instances on first use.
	 */
	public static synchronized VoiceServiceController getInstance() {
		if (mVoiceServiceController == null) {
			mVoiceServiceController = new VoiceServiceController();
		}
		return mVoiceServiceController;
	}

	private VoiceServiceController() {

	}

	void onResponseReceived(Bundle bundle) {
		System.out.println(" onResponseReceived enter");
		// unRegister clears both fields, so results arriving after it are dropped.
		if ((mVoiceServiceCommandListener != null) && (mClientInfo != null)) {
			System.out
					.println(" onResponseReceived call onVoiceServiceCommandReceived now");
			mVoiceServiceCommandListener.onVoiceServiceCommandReceived(bundle);
		}
	}

	public void register(Context context, ClientInfo mClient,
			VoiceServiceCommandListener mListener) {
		SVoiceLog.info(TAG, " Register");

		// Listener and client info are stored before binding so a reply arriving once connected
		// finds them set.
		mVoiceServiceCommandListener = mListener;
		mClientInfo = mClient;
		mVoiceServiceClientConnection.bindService(context, mClient);
	}

	public void unRegister() {
		SVoiceLog.info(TAG, " unRegister");
		// The listener is cleared only after unbinding, and replies handled after this point are
		// ignored.
		mVoiceServiceClientConnection.unBindService();
		mVoiceServiceCommandListener = null;
		mClientInfo = null;
	}

	public void startCommandListening() throws RemoteException {
		SVoiceLog.info(TAG, " startCommandListening");
		mVoiceServiceClientConnection.createCommandClientConn();
	}

	public void stopCommandListening() throws RemoteException {
		mVoiceServiceClientConnection.stopCommandListening();
	}

	public void startWakeUp(int mMode) throws RemoteException {
		mVoiceServiceClientConnection.startWakeUp(mMode);
	}

	public void stopWakeUp() throws RemoteException {
		mVoiceServiceClientConnection.stopWakeUp();
	}
}
