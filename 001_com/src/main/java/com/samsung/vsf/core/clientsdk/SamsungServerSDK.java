/*
 * Implements the abstract client SDK operations by forwarding them to the shared client singleton,
 * several of them under other names or with fewer arguments. init, createNewRequestForServer and
 * stopRecording have empty bodies. Because getInstance returns any existing client, a second
 * adapter shares the first client and the listener that client was created with.
 */
package com.samsung.vsf.core.clientsdk;

import android.content.Context;

import org.json.JSONObject;

/**
 * This is child of {@link AbstractClientSDK}.Class is responsible to actual
 * communication with server.
 */
/* package */class SamsungServerSDK extends AbstractClientSDK {

	/**
	 * Fetched once, in the constructor. If prepareServerSession later replaces the singleton after
	 * its thread terminated, this field still refers to the earlier client.
	 */
	private SamsungHTTPClient mSamsungHTTPClient;

	public SamsungServerSDK(Context context,ClientSDKResponseListener clientSDKResponseListener) {
		mSamsungHTTPClient = SamsungHTTPClient.getInstance(clientSDKResponseListener, context);
	}

	@Override
	public void init() {
	}

	@Override
	public void createNewRequestForServer(int reqMethod) {
	}

	/**
	 * The notification goes out as a driver response: task code 14, with the upload timeout armed.
	 */
	@Override
	public void uploadData(JSONObject criNotification) {
		mSamsungHTTPClient.sendDriverResponseToServer(criNotification);
	}

	/**
	 * Uses the one-argument cancel, which always calls the listener's onCommandCancelled.
	 */
	@Override
	public void stopProcessingCurrentCommand() {
		mSamsungHTTPClient.cancelCurrentCommand(false);
	}

	@Override
	public void stopRecording() {

	}

	@Override
	public void createNewRequestFromRecordedFile(int requestType, String fileName) {
		mSamsungHTTPClient.sendRequestToServer(fileName);
	}

	@Override
	public void createNewRequestFromUserInput(int requestType, String text) {
		mSamsungHTTPClient.sendTextCommandToServer(text);
	}

	/**
	 * stoppedBuffer becomes isTriggerProcess: when it is true, processing starts and the bytes are
	 * not cached.
	 */
	@Override
	public void sendAudioBufferToServer(byte[] audioByte,boolean stoppedBuffer) {
		mSamsungHTTPClient.sendAudioBufferToServer(audioByte,stoppedBuffer);
	}
	@Override
	public void sendListItemClickEventsToServer(JSONObject jsonObject) {
		mSamsungHTTPClient.sendListItemClickEventsToServer(jsonObject);		
	}

	@Override
	public void openServerSession() {
		mSamsungHTTPClient.sessionOpen();

	}

	@Override
	public void closeServerSession(int closeReason) {
		mSamsungHTTPClient.sessionClose(closeReason);

	}
	/**
	 * isEarlyOpen is sent as the mic flag in arg2 of the prepare message.
	 */
	@Override
	public void prepareServerSession(int startRecSource, boolean isEarlyOpen) {
		mSamsungHTTPClient.prepareServerSession(startRecSource,isEarlyOpen);
		
	}

	@Override
	public void closeSessionToChangeServer() {
		mSamsungHTTPClient.closeSessionToChangeServer();
		
	}

	/**
	 * isByUser is forwarded as the isTimeOut flag, which both the session thread's cancel and the
	 * queued cancel task receive.
	 */
	@Override
	public void cancelCurrentCommand(boolean isByUser , boolean noConfirmationReqd) {
		mSamsungHTTPClient.cancelCurrentCommand(isByUser,noConfirmationReqd);
	}

	@Override
	public void sendHapticCommandsToServer(JSONObject jsonObject) {
		mSamsungHTTPClient.sendHapticCommandToServer(jsonObject);
		
	}

	@Override
	public void sendServerTTSRequestToServer(String ttstext) {
		mSamsungHTTPClient.sendServerTTSRequestToServer(ttstext);
	}

	@Override
	public void sendPreProcessRequestToServer() {
		mSamsungHTTPClient.sendPreProcessRequestToServer();
	}

	/**
	 * Reports false if no client was obtained.
	 */
	@Override
	public boolean isServerTTSSupported() {
		boolean isServerTTSSupported = false;
		if (mSamsungHTTPClient != null) {
			isServerTTSSupported = mSamsungHTTPClient.isServerTTSSupported();
		}
		return isServerTTSSupported;
	}


	@Override
	public void handleClientExceptions() {
		mSamsungHTTPClient.handleClientException();

	}

	@Override
	public void clearContext() {
		mSamsungHTTPClient.clearContext();

	}
	@Override
	public void setContext(String startPosition){
		mSamsungHTTPClient.setContext(startPosition);
	}

}
