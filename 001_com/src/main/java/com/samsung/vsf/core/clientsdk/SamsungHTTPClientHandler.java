/*
 * Runs on the Looper of the thread that created the client and reacts to numbered messages:
 * results and errors that carry their data in msg.obj, and the client's own timer messages.
 * Results are passed to the client's listener and drive the shared StateManager; an NLU result, a
 * TTS reply or an exception removes the pending LOCAL_TIMEOUT. UPLOAD_DATA re-arms LOCAL_TIMEOUT,
 * which cancels the command and reports error 3003 if the system state is not 1 when it fires.
 * Codes without a case are ignored.
 */
package com.samsung.vsf.core.clientsdk;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.samsung.vsf.core.SVClientInternal;
import com.samsung.vsf.core.framework.ListeningEngine;
import com.samsung.vsf.core.framework.StateManager;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A custom Handlers for {@link SamsungHTTPClient}
 */
/* package */class SamsungHTTPClientHandler extends Handler {

	public static final int ASR_RESULT = 5;
	public static final int NLU_RESULT = 6;
	public static final int SVOICE_EXCEPTION = 9;
	public static final int CHANGE_THE_STATE = 16;
	public static final int START_RECOREDING_TIMEOUT = 17;
	public static final int UPLOAD_DATA = 18;
	public static final int LOCAL_TIMEOUT = 19;
	/**
	 * The client whose listener, handler and session thread the cases below use; it is set once.
	 */
	private final SamsungHTTPClient mClient;
	public static final int COMMAND_CANCEL_TIME_OUT = 20;
	public static final int SEND_TTS_TEXT_TO_SERVER = 21;

	SamsungHTTPClientHandler(SamsungHTTPClient samsungHTTPClient) {
		mClient = samsungHTTPClient;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		// Skipped entirely when no listener is set. msg.obj must be a Properties. islast goes
		// through Boolean.valueOf, so a missing property reads as false, and it changes only the
		// logging. The listener is called before the dump files are renamed to the utteranceid
		// value.
		case ASR_RESULT:
			if (mClient.mClientSDKResponseListener != null) {
				Properties asrProp = (Properties) msg.obj;
				final String utterence = asrProp.getProperty("utterance");
				SVoiceLog.debug(SamsungHTTPClient.TAG, "SVoice asr::"
						+ utterence);
				SVoiceLog.saveLogIntoDB(SamsungHTTPClient.TAG, "SVoice asr::"
						+ utterence);
				final boolean islast = Boolean.valueOf(asrProp
						.getProperty("islast"));
				
				if (islast) {
					SVoiceLog.debug(SamsungHTTPClient.TAG, "TEST_PLATFORM: RESULTS: asr result: " 
						+ (utterence == null? "" : ("\"" + utterence + "\"")));
				}
				
				mClient.mClientSDKResponseListener.onAsrResponseReceived(asrProp);
				// renaming pcm file as per utterance Id
				mClient.renamePCMFile(asrProp
						.getProperty("utteranceid"));
				SVoiceLog
						.saveLogIntoDB(
								SamsungHTTPClient.TAG,
								"SVoice asr for audio file "
										+ ListeningEngine.fileName
										+ " :: " + utterence);
				
				SVoiceLog.saveLogIntoDB(SamsungHTTPClient.TAG,
						"Utterence ID ::  " + asrProp.getProperty("utteranceid") + "  , and STT is ::  " + utterence);

			}
			break;
		// Empty or missing result text sets state 1 and reports 3007 without calling the listener.
		// Otherwise the JSON is parsed and result.type is read, and a type of Driver Request, in
		// any letter case, sets state 2.
		case NLU_RESULT:
			
			Properties props = (Properties) msg.obj;
			String resultData = props.getProperty("result");
			JSONObject resultJsonObject = null;
			String parsedResult = null;
			if(resultData == null || resultData.isEmpty()){
				SVoiceLog.info(SamsungHTTPClient.TAG, "NLU result received is empty or null");
				StateManager.getInstance().updateSystemStates(1);
				SVClientInternal.onError(3007);
			} else {
				try {
					resultJsonObject = new JSONObject(resultData);
					if (SVoiceLog.isDebugLoggingEnabled()) {
						System.out.println("TEST_PLATFORM: RESULTS: nlu result: " 
								+ (resultJsonObject == null? "" : ("\"" + resultJsonObject.toString(2) + "\"")));
					}
					if (resultJsonObject != null) {
						JSONObject result = resultJsonObject
								.optJSONObject("result");
						if (result != null) {
							parsedResult = result.optString("type");
						}
					}
					
					if (parsedResult != null
							&& parsedResult
									.equalsIgnoreCase("Driver Request")) {
						Log.d("SystemState",
								"Updated by SHHTPClnt : OperationValue.NLU_RESULT");
						StateManager.getInstance().updateSystemStates(2);
					}
				} catch (JSONException e) {
					StateManager.getInstance().updateSystemStates(1);
					SVClientInternal.onError(3006);
					Log.d(SamsungHTTPClient.TAG, "JSONException " + e.toString());
					break;
				}

				// optString gives an empty string when result has no type; that is not Driver
				// Request, so state 1 is set after the listener runs. Only when there is no result
				// object at all does parsedResult stay null and leave the state unchanged. With no
				// listener, the state stays where the parse step left it.
				if (mClient.mClientSDKResponseListener != null) {
					SVoiceLog.saveLogIntoDB(SamsungHTTPClient.TAG,
							"SVoice nlu response:: " + resultData);
					mClient.samsungHTTPClientHandler.removeMessages(LOCAL_TIMEOUT);
					
					mClient.mClientSDKResponseListener.onNluResponseReceived(msg);
					
					if(parsedResult != null && !parsedResult.equalsIgnoreCase("Driver Request")){
						StateManager.getInstance().updateSystemStates(1);
					}

				}
			}
			break;
		// Each UPLOAD_DATA restarts the 50 second window. A command at 0 s arms LOCAL_TIMEOUT for
		// 50 s; another UPLOAD_DATA at 30 s removes that one and arms a new one for 80 s.
		case UPLOAD_DATA:
			mClient.samsungHTTPClientHandler.removeMessages(LOCAL_TIMEOUT);
			mClient.samsungHTTPClientHandler.sendEmptyMessageDelayed(
					LOCAL_TIMEOUT, mClient.DEFAULT_TIMEOUT_VALUE);
			break;
		// Acts only when the system state is not 1. It then sets state 1 itself, cancels with the
		// timeout flag true and without listener confirmation, and reports 3003.
		case LOCAL_TIMEOUT:

			final int currentState = StateManager.getInstance()
					.getSystemState();
			if (currentState != 1) {
				SVoiceLog
						.saveLogIntoDB(SamsungHTTPClient.TAG,
								"SDK : cancelRequest got called because of default timeout");
				SVoiceLog
						.info(SamsungHTTPClient.TAG,
								"SDK : cancelRequest got called because of default timeout");
				StateManager.getInstance().updateSystemStates(1);

				mClient.cancelCurrentCommand(true, false);

				SVClientInternal.onError(3003);

			}
			break;
		// Unlike LOCAL_TIMEOUT, this case runs whatever the current state is, and it cancels with
		// the timeout flag false.
		case COMMAND_CANCEL_TIME_OUT:
			SVoiceLog
					.saveLogIntoDB(
							SamsungHTTPClient.TAG,
							"SDK : cancelRequest got called because of prepare timeout");
			SVoiceLog
					.info(SamsungHTTPClient.TAG,
							"SDK : cancelRequest got called because of prepare timeout");
			StateManager.getInstance().updateSystemStates(1);

			mClient.cancelCurrentCommand(false, false);

			SVClientInternal.onError(3003);

			break;
		// An arg1 of 0 marks the error as fatal, and any other value as non-fatal. The listener is
		// called only when both it and msg.obj exist, but the four timers are cleared in every
		// case.
		case SVOICE_EXCEPTION:

			SVoiceLog.saveLogIntoDB(SamsungHTTPClient.TAG,
					"SVoiceException has occurred!");
			if (mClient.mClientSDKResponseListener != null
					&& msg.obj != null) {
				boolean isFatalError = false;
				if (msg.arg1 == 0) {
					isFatalError = true;
				}
				mClient.mClientSDKResponseListener.onError(msg.obj.toString(),
						null, isFatalError);
			}
			mClient.samsungHTTPClientHandler
					.removeMessages(COMMAND_CANCEL_TIME_OUT);
			mClient.samsungHTTPClientHandler
					.removeMessages(START_RECOREDING_TIMEOUT);
			mClient.samsungHTTPClientHandler.removeMessages(LOCAL_TIMEOUT);
			mClient.samsungHTTPClientHandler
					.removeMessages(SamsungHTTPClientHandler.UPLOAD_DATA);
			break;

		// Both branches end in state 1. Without a listener, error 3010 is reported instead of
		// forwarding the reply.
		case SEND_TTS_TEXT_TO_SERVER:
			if (mClient.mClientSDKResponseListener != null) {

				SVoiceLog.info(SamsungHTTPClient.TAG,
						"SVoice SEND_TTS_TEXT_TO_SERVER::");

				mClient.samsungHTTPClientHandler.removeMessages(LOCAL_TIMEOUT);
				mClient.mClientSDKResponseListener.onServerTTSResponseReceived(msg);
				StateManager.getInstance().updateSystemStates(1);
			} else {
				SVoiceLog
						.info(SamsungHTTPClient.TAG,
								"SVoice SEND_TTS_TEXT_TO_SERVER:: mClientSDKResponseListener is null");
				StateManager.getInstance().updateSystemStates(1);

				SVClientInternal.onError(3010);

			}
			break;
		// Queues task code 17 as process() does, but with 3 as the QueueItems argument and without
		// setting the command-placed flag. It then stops recording through ClientSDKManager and
		// restarts the upload timeout.
		case START_RECOREDING_TIMEOUT:
			SVoiceLog
			.saveLogIntoDB(
					SamsungHTTPClient.TAG,
					"Trigger process call for audio 40 sec over");
			SVoiceLog
					.info(SamsungHTTPClient.TAG,
							"Trigger process call for audio 40 sec over");
	
			Message notifyMsg = Message.obtain();
			notifyMsg.what = 17;
			mClient.mSessionThread.addToTaskList(new QueueItems(notifyMsg,
					3, System.currentTimeMillis()));
			ClientSDKManager.getInstance().stopRecording();
			mClient.samsungHTTPClientHandler
					.removeMessages(SamsungHTTPClientHandler.UPLOAD_DATA);
			// a new request is placed. so start the upload data timeout also.
			mClient.samsungHTTPClientHandler
					.sendEmptyMessage(SamsungHTTPClientHandler.UPLOAD_DATA);
	
			break;
		case CHANGE_THE_STATE:
			StateManager.getInstance().updateSystemStates(1);
			break;

		}

	}
}
