/*
 * Turns voice-session requests into queued work for a background SessionThread and keeps a set of
 * timers on a Handler. getInstance creates one instance lazily, and its constructor starts the
 * session thread and hands it the handler. Each request method builds a Message with a numeric
 * what code and an optional Bundle, wraps it in QueueItems with the current time, and adds it to
 * the thread's task list. The command senders (list click, driver response, text, haptic, TTS,
 * pre-process and audio processing) also post UPLOAD_DATA, which the handler turns into a 50
 * second LOCAL_TIMEOUT; cancel, close and exception paths remove pending timers. Ordinary audio
 * buffers skip the task payload and are written into the thread's send cache under its stream
 * lock.
 */
package com.samsung.vsf.core.clientsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.samsung.vsf.core.VoiceServicePlatformSdk;
import com.samsung.vsf.core.framework.ListeningEngine;
import com.samsung.vsf.core.framework.StateManager;
import com.samsung.vsf.core.helper.DebugMenu;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;

class SamsungHTTPClient {

	/**
	 * Shared instance. prepareServerSession sets it to null when the session thread has
	 * terminated, so that getInstance builds a replacement.
	 */
	private static SamsungHTTPClient mSamsungHTTPClient = null;
	/**
	 * Receives the callbacks made by this class and by the handler; it is set once, in the
	 * constructor.
	 */
	ClientSDKResponseListener mClientSDKResponseListener;
	static String TAG = "SamsungHTTPClient";
	/**
	 * Milliseconds, because the handler passes it to sendEmptyMessageDelayed: 50000 gives a 50
	 * second wait before LOCAL_TIMEOUT fires.
	 */
	int DEFAULT_TIMEOUT_VALUE = 50000;
	SessionThread mSessionThread;

	/**
	 * Synchronized lazy creation, so concurrent first calls build only one client. The listener
	 * and context are used only on the call that creates the client and are ignored afterwards.
	 */
	public synchronized static SamsungHTTPClient getInstance(
			ClientSDKResponseListener clientSDKResponseListener, Context context) {
		if (mSamsungHTTPClient == null) {
			mSamsungHTTPClient = new SamsungHTTPClient(
					clientSDKResponseListener, context);
		}
		return mSamsungHTTPClient;
	}

	/**
	 * Field initializers run before the constructor body, so this handler already exists when it
	 * is passed to the session thread. The no-argument Handler binds to the Looper of the thread
	 * that creates the client, so timeouts and results run on that thread, and that thread must
	 * have a Looper.
	 */
	Handler samsungHTTPClientHandler = new SamsungHTTPClientHandler(this);

	private SamsungHTTPClient(
			ClientSDKResponseListener clientSDKResponseListener, Context context) {
		SVoiceLog.saveLogIntoDB(TAG, "MY THREAD ID UI : "
				+ Thread.currentThread().getId());
		SVoiceLog.info(TAG, "MY THREAD ID UI : "
				+ Thread.currentThread().getId());
		mClientSDKResponseListener = clientSDKResponseListener;

		mSessionThread = new SessionThread(samsungHTTPClientHandler, context);
		mSessionThread.setName("SessionThread");
		// Started at once, before getInstance returns; prepareServerSession later restarts the
		// thread or replaces the whole client if the thread is found not alive.
		mSessionThread.start();

	}

	public void clearContext() {
		Message message = Message.obtain();
		message.what = 15;
		mSessionThread.addToTaskList(new QueueItems(message, 1, System
				.currentTimeMillis()));

	}
	/**
	 * The string travels in the Bundle under SET_CONTEXT with task code 22. Unlike the command
	 * senders, neither context call arms the upload timeout.
	 */
	public void setContext(String context){
		Message message = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putString("SET_CONTEXT", context);
		message.setData(bundle);
		message.what = 22;
		mSessionThread.addToTaskList(new QueueItems(message, 1, System
				.currentTimeMillis()));
	}

	public void sendRequestToServer(String fileName) {
		// NOTE; fileName not used here
	}

	/**
	 * Nothing is queued for the session thread here. The method only drops the pending upload and
	 * local timers and sets system state 1 directly.
	 */
	public void handleClientException() {
		SVoiceLog.debug(TAG, " handleClientException() ");
		samsungHTTPClientHandler
				.removeMessages(SamsungHTTPClientHandler.UPLOAD_DATA);
		samsungHTTPClientHandler
				.removeMessages(SamsungHTTPClientHandler.LOCAL_TIMEOUT);
		Log.d("SystemState",
				"Updated by SHTTPClient : handleClientException");
		StateManager.getInstance().updateSystemStates(1);
	}

	/**
	 * Only close types 2 and 3 do anything: they queue task code 3 with the type in arg1 and clear
	 * the upload, cancel, local and recording timers. Any other value, for example 1, is only
	 * logged.
	 */
	void sessionClose(int closeType) {
		SVoiceLog.debug(TAG, " sessionClose() type = " + closeType);
		if (closeType == 2
				|| closeType == 3) {
			Message closeMsg = Message.obtain();
			closeMsg.what = 3;
			closeMsg.arg1 = closeType;
			// Close and change-server tasks are queued with 3 as the second QueueItems argument,
			// where most other tasks use 1.
			mSessionThread.addToTaskList(new QueueItems(closeMsg,
					3, System.currentTimeMillis()));
			samsungHTTPClientHandler
					.removeMessages(SamsungHTTPClientHandler.UPLOAD_DATA);
			samsungHTTPClientHandler
					.removeMessages(SamsungHTTPClientHandler.COMMAND_CANCEL_TIME_OUT);
			samsungHTTPClientHandler
					.removeMessages(SamsungHTTPClientHandler.LOCAL_TIMEOUT);
			samsungHTTPClientHandler
					.removeMessages(SamsungHTTPClientHandler.START_RECOREDING_TIMEOUT);
		}
	}

	/**
	 * Queues task code 12 and leaves the timers alone.
	 */
	void closeSessionToChangeServer() {
		Message msg = Message.obtain();
		msg.what = 12;
		mSessionThread.addToTaskList(new QueueItems(msg,
				3, System.currentTimeMillis()));

	}

	/**
	 * Queues task code 0 with no payload and no timer.
	 */
	void sessionOpen() {
		Message msg = Message.obtain();
		msg.what = 0;
		mSessionThread.addToTaskList(new QueueItems(msg,
				1, System.currentTimeMillis()));

	}

	/**
	 * When isTriggerProcess is true the buffer is ignored and processing starts at once. Otherwise
	 * task code 2 is queued for every buffer, the end marker included, and ordinary buffers are
	 * copied into the session thread's send cache. The array must be non-null, because its length
	 * is read for logging before anything else.
	 */
	public void sendAudioBufferToServer(byte[] audioBufferArray,
			boolean isTriggerProcess) {

		if (!isTriggerProcess) {
			SVoiceLog.saveLogIntoDB(TAG, "SDK : Sending AudioBuffer : "
					+ audioBufferArray.length);
			SVoiceLog.info(TAG, "SDK : Sending AudioBuffer : "
					+ audioBufferArray.length);
			Message msg = Message.obtain();
			msg.what = 2;
			mSessionThread.addToTaskList(new QueueItems(msg,
					1, System.currentTimeMillis()));
			// a two byte {1, 1} buffer marks the end of the audio stream
			if ((2 == audioBufferArray.length)
					&& (audioBufferArray[0] == (byte) 1)
					&& (audioBufferArray[1] == (byte) 1)) {
				// The flag is cleared by each ordinary data buffer and set by process(). The
				// marker therefore triggers processing only when process() has not run since
				// the last data buffer.
				if (!SessionThread.isCommandProcessPlaced) {
					SVoiceLog.debug(TAG, "calling process() from send()"
							+ SessionThread.isCommandProcessPlaced);
					process();
				}
			} else {

				SessionThread.isCommandProcessPlaced = false;
				// The copy detaches the cached bytes from the caller's array, so the caller may
				// reuse that array as soon as the call returns.
				byte[] tmpData = Arrays.copyOf(audioBufferArray,
						audioBufferArray.length);
				// Both the lock object and the cache can be null after prepareServerSession tears
				// down a terminated thread; a buffer that arrives then is dropped without an
				// error.
				if (mSessionThread.mStreamLockObject != null) {
					synchronized (mSessionThread.mStreamLockObject) {
						if (mSessionThread.mSendDataCache != null)
							mSessionThread.mSendDataCache.write(tmpData, 0,
									tmpData.length);
					}
				}

			}

		} else {
			process();
		}

	}

	/**
	 * Queues task code 17, sets the static flag, then restarts the upload timeout. Any pending
	 * UPLOAD_DATA is removed before a new one is posted, so calls close together leave one pending
	 * message rather than several.
	 */
	private void process() {
		SVoiceLog
				.saveLogIntoDB(
						TAG,
						"Trigger process call for audio");
		SVoiceLog
				.info(TAG,
						"Trigger process call for audio");
		Message notifyMsg = Message.obtain();
		notifyMsg.what = 17;
		mSessionThread.addToTaskList(new QueueItems(notifyMsg,
				1, System.currentTimeMillis()));
		SVoiceLog.debug(TAG, "calling process()"
				+ SessionThread.isCommandProcessPlaced);
		// This is set before the upload timeout is armed, so a following end marker does not
		// trigger process() again.
		SessionThread.isCommandProcessPlaced = true;
		samsungHTTPClientHandler
				.removeMessages(SamsungHTTPClientHandler.UPLOAD_DATA);
		// a new request is placed. so start the upload data timeout also.
		samsungHTTPClientHandler
				.sendEmptyMessage(SamsungHTTPClientHandler.UPLOAD_DATA);
	}

	/**
	 * The JSON goes into the Bundle as a string under selectListItem. A pending command-cancel
	 * timer is dropped and the upload timeout is restarted. The driver, text, haptic, TTS and
	 * pre-process senders below follow the same pattern, each with its own task code and Bundle
	 * key.
	 */
	public void sendListItemClickEventsToServer(JSONObject object) {
		Message msg = Message.obtain();
		msg.what = 10;
		Bundle data = new Bundle();
		data.putString("selectListItem", object.toString());
		SVoiceLog
				.info(TAG, "sendListItemClickEventsToServer " + object.toString());
		msg.setData(data);
		mSessionThread.addToTaskList(new QueueItems(msg,
				1, System.currentTimeMillis()));
		samsungHTTPClientHandler
				.removeMessages(SamsungHTTPClientHandler.COMMAND_CANCEL_TIME_OUT);
		samsungHTTPClientHandler
				.removeMessages(SamsungHTTPClientHandler.UPLOAD_DATA);
		// a new request is placed. so start the upload data timeout also.
		samsungHTTPClientHandler
				.sendEmptyMessage(SamsungHTTPClientHandler.UPLOAD_DATA);
	}

	/**
	 * The session thread's cancel is called before task code 7 is queued, so the thread hears of
	 * the cancel directly as well as through its queue. All four timers are then cleared, and the
	 * listener is always told onCommandCancelled.
	 */
	public void cancelCurrentCommand(boolean isTimeOut) {
		mSessionThread.cancel(isTimeOut);
		Message msg = Message.obtain();
		msg.what = 7;
		Bundle data = new Bundle();
		data.putBoolean("isTimeout", isTimeOut);
		msg.setData(data);
		mSessionThread.addToTaskList(new QueueItems(msg,
				1, System.currentTimeMillis()));
		samsungHTTPClientHandler
				.removeMessages(SamsungHTTPClientHandler.COMMAND_CANCEL_TIME_OUT);
		samsungHTTPClientHandler
				.removeMessages(SamsungHTTPClientHandler.UPLOAD_DATA);
		samsungHTTPClientHandler
				.removeMessages(SamsungHTTPClientHandler.LOCAL_TIMEOUT);
		samsungHTTPClientHandler
				.removeMessages(SamsungHTTPClientHandler.START_RECOREDING_TIMEOUT);
		mClientSDKResponseListener.onCommandCancelled();
	}

	/**
	 * Takes the same steps as the one-argument form, but the listener hears onCommandCancelled
	 * only when noConfirmationReqd is true. The handler's timeout cases pass false and report
	 * their own error instead.
	 */
	public void cancelCurrentCommand(boolean isTimeOut,
			boolean noConfirmationReqd) {
		mSessionThread.cancel(isTimeOut);
		Message msg = Message.obtain();
		msg.what = 7;
		Bundle data = new Bundle();
		data.putBoolean("isTimeout", isTimeOut);
		msg.setData(data);
		mSessionThread.addToTaskList(new QueueItems(msg,
				1, System.currentTimeMillis()));
		samsungHTTPClientHandler
				.removeMessages(SamsungHTTPClientHandler.COMMAND_CANCEL_TIME_OUT);
		samsungHTTPClientHandler
				.removeMessages(SamsungHTTPClientHandler.UPLOAD_DATA);
		samsungHTTPClientHandler
				.removeMessages(SamsungHTTPClientHandler.LOCAL_TIMEOUT);
		samsungHTTPClientHandler
				.removeMessages(SamsungHTTPClientHandler.START_RECOREDING_TIMEOUT);
		if (noConfirmationReqd) {
			mClientSDKResponseListener.onCommandCancelled();
		}

	}

	public void sendDriverResponseToServer(JSONObject jsonObject) {
		Message msg = Message.obtain();
		msg.what = 14;
		Bundle data = new Bundle();
		data.putString("driverResponse", jsonObject.toString());
		msg.setData(data);
		mSessionThread.addToTaskList(new QueueItems(msg,
				1, System.currentTimeMillis()));
		samsungHTTPClientHandler
				.removeMessages(SamsungHTTPClientHandler.COMMAND_CANCEL_TIME_OUT);
		samsungHTTPClientHandler
				.removeMessages(SamsungHTTPClientHandler.UPLOAD_DATA);
		samsungHTTPClientHandler
				.sendEmptyMessage(SamsungHTTPClientHandler.UPLOAD_DATA);
	}

	public void sendTextCommandToServer(String input) {
		Message msg = Message.obtain();
		msg.what = 8;
		Bundle data = new Bundle();
		data.putString("textData", input);
		msg.setData(data);
		mSessionThread.addToTaskList(new QueueItems(msg,
				1, System.currentTimeMillis()));
		samsungHTTPClientHandler
				.removeMessages(SamsungHTTPClientHandler.COMMAND_CANCEL_TIME_OUT);
		samsungHTTPClientHandler
				.removeMessages(SamsungHTTPClientHandler.UPLOAD_DATA);
		samsungHTTPClientHandler
				.sendEmptyMessage(SamsungHTTPClientHandler.UPLOAD_DATA);
	}

	public void sendHapticCommandToServer(JSONObject object) {
		Message msg = Message.obtain();
		msg.what = 13;
		Bundle data = new Bundle();
		data.putString("hapticCommand", object.toString());
		msg.setData(data);
		mSessionThread.addToTaskList(new QueueItems(msg,
				1, System.currentTimeMillis()));
		samsungHTTPClientHandler
				.removeMessages(SamsungHTTPClientHandler.COMMAND_CANCEL_TIME_OUT);
		samsungHTTPClientHandler
				.removeMessages(SamsungHTTPClientHandler.UPLOAD_DATA);
		samsungHTTPClientHandler
				.sendEmptyMessage(SamsungHTTPClientHandler.UPLOAD_DATA);
	}

	/**
	 * Both arg1 and arg2 are set to 0 explicitly. The text travels under serverTTSRequestText with
	 * task code 21.
	 */
	public void sendServerTTSRequestToServer(String ttstext) {
		Message msg = Message.obtain();
		msg.what = 21;
		Bundle data = new Bundle();
		data.putString("serverTTSRequestText", ttstext);
		SVoiceLog.info(TAG, "serverTTSRequestText " + ttstext);
		msg.setData(data);
		msg.arg1 = 0;
		msg.arg2 = 0;
		mSessionThread.addToTaskList(new QueueItems(msg,
				1, System.currentTimeMillis()));
		samsungHTTPClientHandler
				.removeMessages(SamsungHTTPClientHandler.COMMAND_CANCEL_TIME_OUT);
		samsungHTTPClientHandler
				.removeMessages(SamsungHTTPClientHandler.UPLOAD_DATA);
		samsungHTTPClientHandler
				.sendEmptyMessage(SamsungHTTPClientHandler.UPLOAD_DATA);
	}

	/**
	 * Queues task code 23 with no payload, but still arms the upload timeout like the other
	 * command senders.
	 */
	public void sendPreProcessRequestToServer() {
		SVoiceLog.debug(TAG,"sendPreProcessRequestToServer");
		Message msg = Message.obtain();
		msg.what = 23;
		mSessionThread.addToTaskList(new QueueItems(msg,
				1, System.currentTimeMillis()));
		samsungHTTPClientHandler
				.removeMessages(SamsungHTTPClientHandler.COMMAND_CANCEL_TIME_OUT);
		samsungHTTPClientHandler
				.removeMessages(SamsungHTTPClientHandler.UPLOAD_DATA);
		samsungHTTPClientHandler
				.sendEmptyMessage(SamsungHTTPClientHandler.UPLOAD_DATA);

	}

	/**
	 * Returns false while there is no session thread; otherwise the answer comes from the thread.
	 */
	public boolean isServerTTSSupported() {
		boolean isServerTTSSupported = false;
		if (mSessionThread != null) {
			isServerTTSSupported = mSessionThread.isServerTTSSupported();
		}
		return isServerTTSSupported;
	}

	/**
	 * Queues task code 11 with recoState in arg1 and the mic flag, as 1 or 0, in arg2, after first
	 * making sure a live session thread exists. A thread that is not alive is either NEW, in which
	 * case it is started and used, or TERMINATED, in which case the whole client is replaced.
	 */
	public void prepareServerSession(int recoState, boolean isMicOn) {

		Log.d(TAG, "SamsungHttpClient: prepareServerSession recoState "
				+ recoState);

		Message msg = Message.obtain();
		msg.what = 11;
		msg.arg1 = recoState;
		msg.arg2 = isMicOn ? 1 : 0;

		// With no thread, the request is logged and dropped, and the message is never queued.
		if (mSessionThread == null) {
			SVoiceLog.error(TAG,
					" prepareServerSession() mSessionThread is null!!");
			return;
		}

		Thread.State state = mSessionThread.getState();
		boolean isAlive = mSessionThread.isAlive();

		SVoiceLog.info(TAG, " prepareServerSession() session thread state : "
				+ state + " and isAlive : " + isAlive);
		SVoiceLog.saveLogIntoDB(TAG,
				" prepareServerSession() session thread state : " + state
						+ " and isAlive : " + isAlive);

		if (!isAlive) {
			SVoiceLog.saveLogIntoDB(TAG,
					"SesstionThread was not alive. Restarting it");
			// Clearing the static instance lets getInstance build a new client, with a new handler
			// and session thread, from VoiceServicePlatformSdk's application context and this
			// client's listener. The old thread's cache is reset and unlinked and its lock nulled,
			// so later audio sent through this instance is discarded. The message goes to the new
			// thread, while callers that still hold this instance keep pointing at the terminated
			// one.
			if (state == Thread.State.TERMINATED) {

				// make it null since a new one should be created
				mSamsungHTTPClient = null;
				if (mSessionThread.mSendDataCache != null) {
					mSessionThread.mSendDataCache.reset();
					mSessionThread.mSendDataCache = null;
				}
				mSessionThread.mStreamLockObject = null;
				getInstance(mClientSDKResponseListener,
						VoiceServicePlatformSdk.getAppContext()).mSessionThread
						.addToTaskList(new QueueItems(msg, 1, System.currentTimeMillis()));
				return;
			} else if (state == Thread.State.NEW) {
				mSessionThread.start();
			}
		}

		mSessionThread.addToTaskList(new QueueItems(msg,
				1, System.currentTimeMillis()));

	}

	/**
	 * Acts only when the debug menu's dumpPCM flag is on. It renames the three dump files named in
	 * ListeningEngine to carry the utterance ID; for example, the ID "u7" gives u7_withNS.pcm,
	 * u7_withoutNS.pcm and u7_hd.spx. Each static name is updated only if its own rename
	 * succeeded. A null ID yields names such as null_withNS.pcm through string concatenation.
	 */
	final void renamePCMFile(String utteranceID) {
		String newName;
		boolean fileFound;
		if (DebugMenu.getInstance().dumpPCM) {

			newName = utteranceID + "_withNS" + ".pcm";
			fileFound = renameDumpedFile(ListeningEngine.dumperFileName, "_withNS.pcm",
					utteranceID);
			if (fileFound)
				ListeningEngine.dumperFileName = newName;

			newName = utteranceID + "_withoutNS" + ".pcm";
			fileFound = renameDumpedFile(ListeningEngine.preDumperFileName, "_withoutNS.pcm",
					utteranceID);
			if (fileFound)
				ListeningEngine.preDumperFileName = newName;

			newName = utteranceID + "_hd" + ".spx";
			fileFound = renameDumpedFile(ListeningEngine.speexWriteFileName, "_hd.spx",
					utteranceID);
			if (fileFound)
				ListeningEngine.speexWriteFileName = newName;
		}

	}

	/**
	 * Looks for the file in the PCM dump directory under external storage and renames it, in the
	 * same directory, to the prefix plus the extension. Returns false when the name is null, the
	 * file is absent or File.renameTo fails.
	 */
	private boolean renameDumpedFile(String file, String extension, String newFileNamePrefix) {
		boolean isFileFound = false;
		String newFileName;

		if (file != null) {
			File repFile = new File(Environment.getExternalStorageDirectory()
					+ "/N66_SVoice/PCM/" + file);
			if (repFile.exists()) {
				newFileName = newFileNamePrefix + extension;
				isFileFound = repFile.renameTo(new File(
						Environment.getExternalStorageDirectory()
								+ "/N66_SVoice/PCM/" + newFileName));
			}
		}
		return isFileFound;
	}

}
