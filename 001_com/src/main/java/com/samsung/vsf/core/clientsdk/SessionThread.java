/*
 * Runs a worker thread that drives one voice-server session through the open, prepare, send,
 * preProcess, process, cancel and close states by calling the SVoice client. Callers queue Message
 * items with addToTaskList. processTask takes them one at a time and turns each message code into
 * a request mode and a target state. setState checks the current state before calling the matching
 * client method, and opens or prepares first when that is needed. Server replies come back through
 * the SVoiceCallback sentinel, which caches a context id with an expiry, assembles and decodes
 * streamed TTS audio, and posts result or error messages to the client handler. A separate
 * CancelThread makes cancel calls under the same lock as close, and the isCancelled flag blocks
 * state updates while a cancel is running.
 */
package com.samsung.vsf.core.clientsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.samsung.SMTCodec.VoiceCodec;
import com.samsung.n66sdk.R;
import com.samsung.vsf.core.SVClient;
import com.samsung.vsf.core.SVClient.SVoiceInputMode;
import com.samsung.vsf.core.VoiceServicePlatformSdk;
import com.samsung.vsf.core.framework.RecognitionManager;
import com.samsung.vsf.core.framework.SessionRuntime;
import com.samsung.vsf.core.framework.VoiceServiceClientMgr;
import com.samsung.vsf.core.framework.embedded.EmbeddedFrameworkManager;
import com.samsung.vsf.core.helper.ClientLogger;
import com.samsung.vsf.core.helper.DebugMenu;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib.utils.DeviceInfo;
import com.samsung.vsf.sharedlib.utils.PLMUtils;
import com.sec.svoice.api.SVoice;
import com.sec.svoice.api.SVoiceDNSLookupException;
import com.sec.svoice.api.SVoiceIncompatibilityException;
import com.sec.svoice.api.SVoiceRPCTimeoutException;
import com.sec.svoice.api.SVoiceRuntimeException;
import com.sec.svoice.api.SVoiceSentinel;
import com.sec.svoice.api.SVoiceTcpConnectionException;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.PriorityBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionThread extends Thread
{
	String TAG = "sessionThread";
	private String TAG_SERVERTTS = "SERVERTTS";
	private Handler samsungClientHandler;
	private Context mContext;
	private ServerRequestJSONComposer mServerRequestJSONComposer;
	private SVoiceCallback cb = null;
	/**
	 * Context id parsed from the last NLU result. Speech prepares, list clicks and session opens
	 * reuse it only while cachedContextIdValidityTime lies in the future. Both null and "" mean no
	 * context is cached.
	 */
	private String cachedContextId = "";
	/**
	 * Absolute wall-clock time in milliseconds after which the cached context id is ignored. 0
	 * means it was never set, and every validity check then fails.
	 */
	private long cachedContextIdValidityTime = 0;
	/**
	 * Default context lifetime used when the server sends no validity seconds: 360000 ms, which is
	 * six minutes.
	 */
	private final long cachedContextIdDefaultTimeout = 360000;
	private SVoice mSVoiceClient;
	/**
	 * A failed prepare is retried only while currentRetryCountForPrepare is below this value. With
	 * 1, the first failure gets one retry and the second failure is reported.
	 */
	private int maxRetryCount = 1;
	/**
	 * Counts prepare retries. It is reset to 0 after a successful send or process, and when a
	 * retry fails.
	 */
	private int currentRetryCountForPrepare = 0;
	/**
	 * Monitor the worker waits on while the queue is empty. addToTaskList notifies it.
	 */
	Object mLockObject = new Object();
	/**
	 * Volatile because the producer thread reads it. It is false only while the loop is idle or
	 * about to wait, and addToTaskList notifies only in that case.
	 */
	private volatile boolean isSessionThreadBusy = false;
	public static final String ENABLE_DEBUG = "enable_debug";
	private static final String IS_RETRY_FOR_PREPARE = "isRetryForPrepare";
	private static final String NOT_AGENT_RESPONSE = "NOT_AGENT_RESPONSE";
	/**
	 * Milliseconds subtracted from and added to the utterance id to build the from/until window in
	 * composeServerURL.
	 */
	private static final int SERVER_URL_TIME_PADDING = 30000;
	/**
	 * Set by each speech-mode prepare and cleared by the first send, which also cancels the
	 * prepare timeout (message 20).
	 */
	private boolean isFirstPacket = true;
	private SharedPreferences mTestCaseSharedPreferences, nluVersionPrefs;
	/**
	 * Static, so it carries over between instances. Holds the session id from the last open that
	 * returned one, and the next open sends it as "prevsession" only while the cached context is
	 * still valid.
	 */
	private static String prevSessionID = "";
	public static String currentUtteranceId = "";
	public static boolean isASRMetadataEnabled = false;
	/**
	 * Built by performASRLogging from the ASR metadata when isASRMetadataEnabled is true, and null
	 * otherwise.
	 */
	public static String asrMeta = null;
	private static final int CANCEL_COMMAND = 1;
	private Handler cancelHandler;
	/**
	 * Set true when a final ASR result arrives in PARALLEL embedded mode. Reset at every prepare
	 * and every cancel.
	 */
	public static boolean isServerResponseReceived = false;

	/* Server TTS variables begin */
	private boolean isLittleEndian = true;
	/**
	 * Collects server TTS chunks until the chunk marked last. Each prepare creates a new one, and
	 * releaseServerTTSComponents closes it and sets it to null.
	 */
	ByteArrayOutputStream serverTtsStream = null;
	/**
	 * True when the latest NLU properties carried useservertts "true". It decides whether later
	 * chunks are buffered.
	 */
	private boolean isServerTTSReceived;
	/**
	 * NLU properties kept from a result callback so they can be sent together with the decoded TTS
	 * audio when the final chunk arrives.
	 */
	Properties savedNluParams = null;
	/* Server TTS variables end */

	private VoiceCodec mCodec;
	private final boolean useOpusEncoder = true;
	/**
	 * Request kind: 1 speech, 2 text, 3 spoken cancel, 4 list item click, 5 driver response, 6
	 * server TTS. 0 means idle.
	 */
	private int mCurrentMode = 0;
	/**
	 * Mode before the last setCurrentMode. A process request uses it to detect that a speech
	 * prepare is still pending.
	 */
	private int mPreviousMode = 0;
	/**
	 * Session state: 0 close, 1 open, 2 prepare, 3 send, 4 process, 5 cancel. It is read and
	 * written only under stateSyncObject.
	 */
	private int currentState = 0;
	/**
	 * Held while a queue item is taken and around each client call on the session thread.
	 */
	private Object syncObject = new Object();
	private Object stateSyncObject = new Object();
	/**
	 * Makes close/destroy and cancel exclusive, so the cancel thread never uses a client that is
	 * being destroyed.
	 */
	private Object cclCancelCloseSyncObject = new Object();
	/**
	 * Values set in prepare: 1 ASR only, 3 ASR+NLU, 11 ASR+NLU+TTS, 2 and 10 for the matching text
	 * requests, and 8 for server TTS. The process state checks for 3 or 11 to decide whether a
	 * dummy send is needed.
	 */
	private int flag = 0; // service flag passed to prepare2
	DeviceInfo mDeviceInfo;

	/**
	 * Pending requests. processTask takes them and flushTaskListItems clears them. Their order
	 * comes from QueueItems' ordering.
	 */
	PriorityBlockingQueue<QueueItems>	mTaskList;

	private static final int MSG_SESSION_CLOSE = 100;

	/**
	 * True only while cancelCommand is inside the client cancel call. While it is true, state
	 * updates other than cancel are ignored and the session-thread calls are skipped.
	 */
	private boolean isCancelled;
	/**
	 * Set by every setState call. Cleared by close, results, errors and cancel. isCurrentlyBusy
	 * combines it with the queue size.
	 */
	private boolean isBusy;

	public int mRecoState = 0;
	/**
	 * Set from arg2 == 1 of message 11. When true, getNluParams drops the cached context and asks
	 * for the reco-state configuration.
	 */
	public boolean isRecoState;
	public static long sendLastTime, sendStartedTime;
	/**
	 * Cleared after each process, close and cancel. setIsCommandProcessPlaced sets it from
	 * outside.
	 */
	public static boolean isCommandProcessPlaced = false;
	/**
	 * Watchdog delay of 40000 ms. Each speech prepare posts message 17 to the client handler with
	 * this delay.
	 */
	private final int SPEECH_MAX_DURATION = 40 * 1000;
	/**
	 * Audio bytes waiting to be sent. Writers must hold mStreamLockObject, and the send state
	 * drains it under the same lock.
	 */
	public ByteArrayOutputStream mSendDataCache;
	public Object mStreamLockObject;  // guards mSendDataCache
	byte[] dummySendArray = new byte[]{0x01,0x01}; // dummy payload sent to complete a pending ASR prepare
	private String deviceId = null;
	public int PREPARE_TIMEOUT_VALUE = 10000; // prepare response timeout in ms

	/**
	 * Static, so the constructor's switch to CCL_CHINESE_API_TIMEOUT_VALUE on matching devices
	 * affects every instance. It is applied through time_out before each client call.
	 */
	public static int CCL_API_TIMEOUT_VALUE = 10000; // CCL TIMEOUT VALUE default 10s
	public static int CCL_CHINESE_API_TIMEOUT_VALUE = 20000; // CCL Chinese api timeout 20s
	/**
	 * Set by the presence of "ttscap" in the open reply, or by OnServerTTSHelper's capacity query.
	 */
	private boolean isServerTTSSupported = false;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object.
	 * Callbacks post MSG_SESSION_CLOSE here so that the close runs on that thread and not on the
	 * thread that delivered the reply.
	 */
	Handler sessHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == MSG_SESSION_CLOSE)
			{
				isBusy = false;
				setState(0, null); // close the session
			}
		}
	};

	CancelThread cancelThread;

	/**
	 * Checks whether the server offers TTS for the device locale. It builds a temporary SVoice
	 * client with no callback, calls getTtsCapacity and destroys the client. isServerTTSSupported
	 * becomes true only when errorcode is "0" and the capacity text contains the locale. Any
	 * exception is logged and leaves the flag false.
	 */
	class OnServerTTSHelper extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected Void doInBackground(Void... arg0)
		{
			SVoiceLog.info(TAG_SERVERTTS, "OnServerTTSHelper doInBackground");
			SVoice mServerTTSClient = null;
			// Cleared first so that an early return or a failed query leaves TTS marked
			// unsupported.
			isServerTTSSupported = false;
			String device_id = null;
			if(mServerRequestJSONComposer != null)
				device_id = mServerRequestJSONComposer.getUniqueId();

			if (device_id == null || device_id.isEmpty())
			{
				SVoiceLog.info(TAG_SERVERTTS, "For ServerTTS CCL Instance creation - device id received is null or empty");
				return null;
			}
			mServerTTSClient = new SVoice(SamsungDataConstants.SERVER_HOST_IP, SamsungDataConstants.PORT, device_id, null, true, SamsungDataConstants.CERT_PATH);
			if (mServerTTSClient == null)
			{
				SVoiceLog.info(TAG_SERVERTTS, "For ServerTTS CCL - mServerTTSClient is null");
				return null;
			}
			Properties ttsCap_Info = null;
			if (mServerTTSClient != null)
			{
				SVoiceLog.info(TAG_SERVERTTS, " mDeviceInfo.getLocale() = " + mDeviceInfo.getLocale());
				try
				{
					ttsCap_Info = mServerTTSClient.getTtsCapacity(mDeviceInfo.getLocale());
				}
				catch (SVoiceTcpConnectionException e)
				{
					SVoiceLog.info(TAG_SERVERTTS, "CCL API:  SVoiceClient.sessionopen() configure exception SVoiceTcpConnectionException : " + e);
					e.printStackTrace();
				}
				catch (SVoiceDNSLookupException e)
				{
					SVoiceLog.info(TAG_SERVERTTS, "CCL API:  SVoiceClient.sessionopen() configure exception SVoiceDNSLookupException: " + e);
					e.printStackTrace();
				}
				catch (SVoiceRPCTimeoutException e)
				{
					SVoiceLog.info(TAG_SERVERTTS, "CCL API:  SVoiceClient.sessionopen() configure exception SVoiceRPCTimeoutException: " + e);
					e.printStackTrace();
				}
				catch (SVoiceRuntimeException e)
				{
					SVoiceLog.info(TAG_SERVERTTS, "CCL API:  SVoiceClient.sessionopen() configure exception SVoiceRuntimeException : " + e);
					e.printStackTrace();
				}
				catch (Exception e)
				{
					SVoiceLog.info(TAG_SERVERTTS, "CCL API:  SVoiceClient.sessionopen() configure generic exception : " + e);
					e.printStackTrace();
				}
				SVoiceLog.info(TAG_SERVERTTS, " TTS capacity info = " + ttsCap_Info);
				String retValue = null;
				if (ttsCap_Info != null)
				{
					retValue = ttsCap_Info.getProperty("errorcode");
				}
				SVoiceLog.info(TAG_SERVERTTS, "Server TTS getTtsCapacity retValue = " + retValue);
				if (retValue != null && "0".equalsIgnoreCase(retValue))
				{
					// The match is a substring search over the whole key/value dump from
					// Properties.toString(), not a lookup of one key.
					if (ttsCap_Info.toString().contains(mDeviceInfo.getLocale()))
					{
						isServerTTSSupported = true;
						SVoiceLog.info(TAG_SERVERTTS, "Server TTS getTtsCapacity Supported");
					}
					else
					{
						isServerTTSSupported = false;
						SVoiceLog.info(TAG_SERVERTTS, "Server TTS getTtsCapacity not Supported");
					}
				}
			}
			// Reached on every path after the client was created, so the temporary connection is
			// always released.
			mServerTTSClient.destroy();
			mServerTTSClient = null;
			return null;
		}
	}

	/**
	 * The composer must exist before configure, which reads the unique id from it. The cancel
	 * thread is started last, and its handler is created asynchronously once that thread's looper
	 * is prepared.
	 */
	SessionThread(Handler handler, Context context)
	{
		mContext = context;
		samsungClientHandler = handler;
		mServerRequestJSONComposer = new ServerRequestJSONComposer(mContext);
		SVoiceLog.saveLogIntoDB(TAG, "SessionThread initialized!");
		mDeviceInfo = DeviceInfo.getInstance(mContext);
		// Creates the callback and, when a device id is available, the first SVoice client.
		this.configure();
		mTaskList = new PriorityBlockingQueue<QueueItems>(); 
		// Overwrites the static default of 10000 ms with 20000 ms for every later client call.
		if(DeviceInfo.checkForChineseModel())
			CCL_API_TIMEOUT_VALUE = CCL_CHINESE_API_TIMEOUT_VALUE;
		mSendDataCache = new ByteArrayOutputStream();
		mStreamLockObject = new Object();
		startCancelThread();
	}

	/**
	 * Builds a new callback and reads the device id again. A client is created only when the id is
	 * non-empty, so with an empty id mSVoiceClient keeps its previous value, which is null after a
	 * close. sessionOpen calls this again whenever the client is null.
	 */
	private void configure()
	{
		Log.i(TAG, "create instance for svoice client");
		cb = new SVoiceCallback(this, this.samsungClientHandler);
		deviceId = mServerRequestJSONComposer.getUniqueId();
		if(deviceId == null || deviceId.isEmpty())
		{
			SVoiceLog.info(TAG, "CCL API : device id received is null or empty");
		}
		else
		{
			mSVoiceClient = new SVoice(SamsungDataConstants.SERVER_HOST_IP, SamsungDataConstants.PORT, deviceId, cb, true, SamsungDataConstants.CERT_PATH);
		}
	}

	@Override
	public void run()
	{
		SVoiceLog.saveLogIntoDB(TAG, "DEBUG : SDK : Session Thread run got called : ");
		Log.i(TAG, "DEBUG : SDK : Session Thread run got called : ");
		Looper.prepare();
		processTask();
	}

	/**
	 * Producer side of the queue. It may run on any thread. A null item makes the queue throw, so
	 * the method returns false.
	 */
	public boolean
			addToTaskList(QueueItems item)
	{
		boolean ret = false;
		try
		{
			mTaskList.add(item);
			ret = true;
			SVoiceLog.saveLogIntoDB(TAG, "CCL API : addToTaskList: item: "+ item.getMessageObject().what);
			SVoiceLog.info(TAG, "CCL API : addToTaskList: item: "+ item.getMessageObject().what);
			// The worker sets the busy flag to false and checks the queue again inside the same
			// lock before waiting. Either the worker sees the new item, or this notify reaches it
			// once it waits, so no wake-up is lost.
			if(!isSessionThreadBusy)
			{
				synchronized (mLockObject)
				{
					SVoiceLog.saveLogIntoDB(TAG, "addToTaskList: lockobject notified");
					SVoiceLog.info(TAG, "addToTaskList: lockobject notified");
					mLockObject.notify();
				}
			}
		}
		catch (Exception e)
		{
			ret = false;
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Consumer loop. It blocks on mLockObject while the queue is empty, then handles one item per
	 * iteration by calling setState synchronously, so requests never overlap on this thread.
	 */
	private void
			processTask()
	{
		while(true)
		{
			if(mTaskList.isEmpty())
			{
				synchronized (mLockObject)
				{
					try
					{
						SVoiceLog.saveLogIntoDB(TAG,"Inside processTask while loop; task is empty so sleeping : ");
						SVoiceLog.info(TAG,"Inside processTask while loop; task is empty so sleeping : ");
						isSessionThreadBusy = false;
						// Checked again under the lock, because an item added between the outer
						// check and this point would otherwise leave the thread waiting with work
						// queued.
						if (mTaskList.isEmpty())
							mLockObject.wait();
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}
			if (!mTaskList.isEmpty())
			{
				isSessionThreadBusy = true;
				QueueItems messageItem = null;
				synchronized (syncObject)
				{
					try
					{
						// take() does not block here because the queue was just seen non-empty and
						// only this thread removes items. flushTaskListItems can clear it, though.
						messageItem = mTaskList.take();
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}

				if(messageItem !=  null)
				{
					Message msg = messageItem.messageObj;
					if (msg != null)
					{
						SVoiceLog.info(TAG, "CCL API: msg queue item taken: " + msg.what);
						SVoiceLog.saveLogIntoDB(TAG, "CCL API: msg queue item taken: " + msg.what);
						switch (msg.what)
						{
						// Message codes map to a mode and a state transition. Here 0 opens the
						// session, and setState rejects the open unless the state is close or
						// cancel.
						case 0: // trigger to send open call to ccl
							{
								setState(1, null);
								break;
							}

						case 2: // trigger to send buffered audio to ccl
							{
								// While a speech request is already being processed, further
								// buffered audio is stale, so the queue and the audio cache are
								// emptied instead of sent.
								if(getCurrentState() == 4 && getCurrentMode() == 1)
								{
									flushTaskListItems();
								}
								else
								{
									setState(3, msg.getData());
								}
								break;
							}

						// Full reset: drops the cached context and session id, returns to idle
						// mode and clears the cancel flag, so the next open can update the state
						// again.
						case 3: // trigger to send sessionclose call to ccl
							{
								SVoiceLog.info(TAG, "clossing session");
								cachedContextId = "";
								DebugMenu.getInstance().currentSessionId = "";
								setCurrentMode(0);
								// Assigned directly because setCurrentMode would copy the old mode
								// into mPreviousMode.
								mPreviousMode = 0;
								isSessionThreadBusy = false;
								setState(0, null);
								setCancelFlag(false);
								isBusy = false;
								break;
							}

						// From open, process, cancel or close (1, 4, 5, 0) a prepare runs first,
						// and setState(2) opens the session itself when needed. From prepare or
						// send (2, 3) the request goes straight to process.
						case 13: // trigger to process only spoken cancel
							{
								setCurrentMode(3);
								if(getCurrentState()  == 1 || getCurrentState()  == 4
										|| getCurrentState()  == 5 || getCurrentState()  == 0)
								{
									setState(2, null);
								}
								setState(4, msg.getData());
								break;
							}
						case 11: // set recognition state and prepare ASR
							{
								// arg1 holds the reco state value, and arg2 of 1 turns on
								// reco-state NLU configuration for the coming prepare.
								mRecoState = msg.arg1;
								isRecoState = (msg.arg2 == 1);
								setCurrentMode(1);
								setState(2, null);
								break;
							}

						case 12:
							{
								setState(0, null); // close the session
								break;
							}

						case 14: // trigger to send driver response
							{
								setCurrentMode(5);
								setState(4, msg.getData());
								break;
							}
						case 15: // drop the cached context
							{
								// Setting it to null disables reuse until a new NLU result or
								// message 22 stores one.
								if (cachedContextId != null)
								{
									cachedContextId = null;
								}
								break;
							}
						// Watchdog handling. During speech processing the queued audio is flushed.
						// During speech sending (state 3) process is forced with null args, which
						// mode 1 does not read. In any other mode the pending messages 18 and 19
						// are removed.
						case 17: // wake-up handling
							{
								int current_state = getCurrentState();
								int current_mode = getCurrentMode();
								if (current_state == 4 && current_mode == 1)
								{
									flushTaskListItems();
								}
								else if (current_mode == 1)
								{
									if (current_state == 3)
									{
										setState(4, null);
									}
								}
								else
								{
									SVoiceLog.info(TAG, "Remove the watching response messages");
									samsungClientHandler.removeMessages(18);
									samsungClientHandler.removeMessages(19);
								}
								break;
							}
						case 22:
							{
								{
									// Stores a context id supplied by the caller. The validity
									// time is not renewed here, so the id is used only if an
									// earlier result set an expiry that has not passed.
									cachedContextId = msg.getData().getString("SET_CONTEXT", "");
									break;
								}
							}
						case 10: // trigger to send list item click
							{
								setCurrentMode(4);
								if(getCurrentState()  == 1 || getCurrentState()  == 4
										|| getCurrentState()  == 5 || getCurrentState()  == 0)
								{
									setState(2, null);
								}
								setState(4, msg.getData());
								break;
							}
						case 23: // trigger to send preProcess call
							{
								int currentState = getCurrentState();
								int currentMode = getCurrentMode();
								SVoiceLog.debug(TAG, "sendPreProcessRequestToServer currentState = " + currentState + "currentMode ="
										+ currentMode);
								// A preProcess is sent only in the middle of a speech upload. In
								// any other case the message is dropped.
								if(currentState == 3 && currentMode == 1)
								{
									setState(6, null);
								}
								break;
							}
						case 8: // trigger to send text for NLU
							{
								setCurrentMode(2);
								if(getCurrentState()  == 1 || getCurrentState()  == 4
										|| getCurrentState()  == 5 || getCurrentState()  == 0)
								{
									setState(2, null);
								}
								setState(4, msg.getData());
								break;
							}
						case 21: // trigger to send server TTS request
							{
								setCurrentMode(6);
								if(getCurrentState()  == 1 || getCurrentState()  == 4
										|| getCurrentState()  == 5 || getCurrentState()  == 0)
								{
									setState(2, null);
								}
								setState(4, msg.getData());
								// Cleared so that a later getNluParams can use the cached context
								// again instead of forcing the reco-state configuration.
								isRecoState = false;
								break;
							}

						default:
							{
								break;
							}
						}
						// Every message with a non-null payload goes back to the top of the loop.
						// Only a null item or null message reaches the return below.
						continue;
					}
					else
					{
						SVoiceLog.info(TAG, "msg is null  ");
					}
				}
				else
				{
					SVoiceLog.info(TAG, "messageItem is null ");
				}
				// a missing queue item or message ends the task loop
				return;
			}
		}
	}

	/**
	 * Synchronized on this instance. It records the outgoing mode, which the process state uses to
	 * tell that a speech prepare was followed by a text-type request.
	 */
	private synchronized void setCurrentMode(int newMode)
	{
		SVoiceLog.saveLogIntoDB(TAG, "setCurrentMode :: newMode :" + newMode);
		SVoiceLog.info(TAG, "setCurrentMode :: newMode :" + newMode);
		mPreviousMode = mCurrentMode;
		mCurrentMode = newMode;
	}

	private int getCurrentMode()
	{
		SVoiceLog.info(TAG, "getCurrentMode : " + mCurrentMode);
		return mCurrentMode;
	}

	private int getPreviousMode()
	{
		return mPreviousMode;
	}

	/**
	 * Central dispatcher. Each target state checks the current state before calling the client
	 * wrapper, and some cases call setState again: prepare may open first, and process may send
	 * first. Example: in state 0, setState(2) calls setState(1). sessionOpen sets state 1, then
	 * setState(2) runs again and calls prepare.
	 */
	private void setState(int newState, Bundle args)
	{
		boolean isStateValid = false;
		SVoiceLog.saveLogIntoDB(TAG, "setState :: newState :" + newState);
		SVoiceLog.info(TAG, "setState :: newState :" + newState);
		isBusy = true;
		switch (newState)
		{
		case 0: // close
			{
				boolean isRetryForPrepare = false;
				// A retry close carries this flag so that sessionClose keeps the queued requests
				// for the prepare that follows.
				if (args != null && args.containsKey(IS_RETRY_FOR_PREPARE))
				{
					isRetryForPrepare = args.getBoolean(IS_RETRY_FOR_PREPARE);
				}
				sessionClose(isRetryForPrepare);
				break;
			}

		case 1: // open
			{
				// An open is only valid after a close or cancel. From any other state the caller
				// gets a retryable error and the session is closed.
				if(getCurrentState() != 5 && getCurrentState() != 0)
				{
					SVoiceLog.info(TAG, "Session State is not cancel/close during Open() Call");
					sendExceptionMessage();
					break;
				}
				sessionOpen();
				break;
			}

		case 2: // prepare
			{
				if(getCurrentState() == 2)
				{
					SVoiceLog.info(TAG, "Session State is already in Prepare . Ignore Prepare Request");
					break;
				}
				// Prepare is called directly from open or after a finished process. From close or
				// cancel the session is opened first. In state 3, that open attempt is rejected
				// and the session closes.
				if(getCurrentState() == 1 || getCurrentState() == 4)
				{
					prepare();
				}
				else
				{
					setState(1, null);
					// The state stays 1 only if the open succeeded. A failed open closes the
					// session (state 0), and the recursive prepare is then skipped.
					if (getCurrentState() == 1)
					{
						setState(2, null);
					}
				}
				break;
			}

		case 3: // send
			{
				// Audio may only follow a prepare (2) or an earlier send (3). In any other state
				// the data stays in the cache for a later send or flush.
				if (getCurrentState() != 2 && getCurrentState() != 3)
				{
					if(getCurrentState() == 5)
						Log.v(TAG, "Send received but state is in CANCEL");
					break;
				}
				byte msg[] = null;
				if(mSendDataCache.size() > 0)
				{
					SVoiceLog.info(TAG, "OperationValue.State.SEND mSendDataCache.size() > 0");
						if(mStreamLockObject != null)
						{
							synchronized (mStreamLockObject)
							{
								// The copy and reset happen together under the lock, so bytes
								// written during the send go into the next batch and none are lost
								// or sent twice.
								msg = mSendDataCache.toByteArray();
								SVoiceLog.info(TAG, "OperationValue.State.SEND copy mSendDataCache");
								mSendDataCache.reset();
							}
						}
						SVoiceLog.info(TAG, "OperationValue.State.SEND sendBufferToServer");
						sendBufferToServer(msg);
				}
				else
				{
					// The cache is empty, so no client call is made. The thread only sleeps 10 ms
					// before taking the next item.
					Log.v("Kiran","Skip empty send: Buffer already sent in piggybacking");
					try
					{
						Thread.sleep(10);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
				break;
			}// Sending Data

		case 4: // process
			{
				// Valid states depend on the mode. Speech needs an upload in progress (3).
				// Text-type modes need a prepare or an upload (2 or 3). Driver response (5) skips
				// prepare and needs open or a finished process (1 or 4).
				switch (mCurrentMode)
				{
				case 1:
					isStateValid = (getCurrentState() == 3);
					break;
				case 2:
				case 3:
				case 4:
				case 6:
					if (getCurrentState() == 2 || getCurrentState() == 3)
					{
						// A prepare made for speech with an NLU flag (3 or 11) is still waiting
						// for audio while a text-type request arrives. One dummy payload is sent
						// through the normal send path before processing, which moves the state to
						// 3.
						if(getCurrentState() == 2 && getPreviousMode() == 1
								   && (flag == 3 || flag == 11))
						{
							if(mStreamLockObject != null)
							{
								synchronized (mStreamLockObject)
								{
									if(mSendDataCache != null)
									{
										SVoiceLog.info(TAG, "setState :: DummySend Called");
										mSendDataCache.write(dummySendArray, 0, dummySendArray.length); // queue the dummy payload for the send below
									}
								}
							}
							setState(3, new Bundle());
						}
						isStateValid = true;
					}
					break;
				case 5:
					isStateValid = (getCurrentState() == 1 || getCurrentState() == 4);
					break;
				default:
					isStateValid = false;
					break;
				}
				// An invalid state drops the request silently. isBusy stays true until a later
				// close, result or cancel clears it.
				if (isStateValid)
					process(args);
				break;
			}
		case 6: // preProcess
			{
				// Only speech mode during an upload (state 3) accepts preProcess. Every other
				// combination is ignored.
				switch (mCurrentMode)
				{
				case 1:
					isStateValid = (getCurrentState() == 3);
					break;
				default:
					isStateValid = false;
					break;
				}
				SVoiceLog.debug(TAG, "sendPreProcessRequestToServer isStateValid = " + isStateValid);
				if (isStateValid)
					preProcess(args);
				break;
			}
		default:
			{
				break;
			}
		}
	}

	/**
	 * Cancel (5) is always stored. Any other state is ignored while isCancelled is true. Example:
	 * a send that finishes during a cancel cannot overwrite 5 with 3.
	 */
	private synchronized void setCurrentStateValue(int newState)
	{
		synchronized (stateSyncObject)
		{
			SVoiceLog.info(TAG, "setCurrentState: currentstate:" + currentState + ", newState:" + newState + ", is cancelled:: " + isCancelled);
			if (newState == 5)
			{
				currentState = newState;
			}
			else if(!isCancelled)
			{
				currentState = newState;
			}
			else
			{
				SVoiceLog.info(TAG, "Cannot update state as command is cancelled");
			}
		}
	}

	public int getCurrentState()
	{
		synchronized (stateSyncObject)
		{
			SVoiceLog.info(TAG, "getCurrentState: " + currentState);
			return currentState;
		}
	}

	/**
	 * Empties both the pending audio and the pending requests. cancel also calls it from the
	 * caller's thread.
	 */
	public void flushTaskListItems()
	{
		if(mSendDataCache != null)
			mSendDataCache.reset();
		SVoiceLog.info(TAG, "CCL API: clear queue");
		if (mTaskList != null)
		{
			mTaskList.clear();
		}
	}

	/**
	 * Opens a session with up to five attempts. The loop repeats only when the server marks the
	 * endpoint invalid and the device is not blocked. In that case SERVER_HOST_IP is replaced with
	 * the returned serverEndpoint and the client is rebuilt. Example: invalid on try 1 and valid
	 * on try 2 leaves rCounter at 2, which triggers the server-IP update hooks.
	 */
	private void sessionOpen()
	{
		Properties sessionInfo = null;
		int rCounter = 0;
		if(mSVoiceClient == null)
		{
			this.configure();
			Log.i(TAG, "create instance for svoice client");
		}
		try
		{
			// While cancelled no open is sent, but the codec below is still recreated.
			if(!isCancelled)
			{
				synchronized (syncObject)
				{
					// Set before the call so that a thrown exception leads handleExceptionState to
					// a close that sees state 1 and really closes.
					setCurrentStateValue(1);
					while (rCounter < 5)
					{
						rCounter = rCounter + 1;
						Properties opt = new Properties();
						String locale = mServerRequestJSONComposer.getCurrentLocale();
						opt.put("locale", locale);
						SVoiceLog.info(TAG, "CCL API: Open() locale : " + locale);
						String deviceInfo = mDeviceInfo.getModelAndVersion();
						opt.put("serviceinfo", deviceInfo);
						// "prevsession" is added only when a previous id exists. It carries that
						// id while the cached context is valid, and an empty value (after clearing
						// the id) when it is not.
						if(prevSessionID != null && prevSessionID.trim().length()>0)
						{
							if ((cachedContextId != null && !cachedContextId.isEmpty()) && (cachedContextIdValidityTime != 0))
							{
								long currentTime = System.currentTimeMillis();
								if (currentTime < cachedContextIdValidityTime)
								{
									opt.put("prevsession", prevSessionID);
								}
								else
								{
									Log.i(TAG, "SessionOpen Reset prevSessionID");
									prevSessionID = "";
									opt.put("prevsession", prevSessionID);
								}
							}
							else
							{
								Log.i(TAG, "SessionOpen Reset prevSessionID");
								prevSessionID = "";
								opt.put("prevsession", prevSessionID);
							}
						}
						opt.put("usehash", "true");
						opt.put("ttscap", "true");
						opt.put("client_log", ClientLogger.getInstance().getOpenClientLog());
						opt.put("currentendpoint", SamsungDataConstants.SERVER_HOST_IP);
						long startTime = System.currentTimeMillis();
						// Open options must be rebuilt on each attempt because the locale,
						// endpoint and client log may change after a redirect.
						sessionInfo = mSVoiceClient.open(opt);
						long latency = System.currentTimeMillis() - startTime;
						ClientLogger.getInstance().setOpenLatency(latency);
						if (sessionInfo != null && sessionInfo.size() != 0)
						{
							String ttsCapacity = sessionInfo.getProperty("ttscap");
							if (ttsCapacity != null)
							{
								isServerTTSSupported = true;
								SVoiceLog.info(TAG_SERVERTTS, "sessionOpen getTtsCapacity Supported");
							}
							else
							{
								isServerTTSSupported = false;
								SVoiceLog.info(TAG_SERVERTTS, "sessionOpen getTtsCapacity not Supported");
							}
							String retValue = sessionInfo.getProperty("isValidEndpoint");
							SVoiceLog.info(TAG, "CCL API: Open() isValid : " + retValue);
							// A missing or empty isValidEndpoint, or the value "true", accepts
							// this open and ends the loop.
							if (retValue != null && retValue.length() > 0)
							{
								if ((retValue != null && retValue.equalsIgnoreCase("true")) == false)
								{
									retValue = sessionInfo.getProperty("permission");
									SVoiceLog.info(TAG, "CCL API: Open() Permission " + retValue);
									// permission "1" stops the loop without redirecting. The reply
									// is kept, so its session id is still recorded below.
									if (retValue != null && retValue.length() >= 0 && retValue.equalsIgnoreCase("1"))
									{
										retValue = null;
										SVoiceLog.info(TAG, "CCL API: Open() Device is BLOCKED ");
										break;
									}
									retValue = null;
									// This changes a static host used by every later client until
									// it changes again. The old client is destroyed under the
									// cancel/close lock so that a concurrent cancel never uses it.
									SamsungDataConstants.SERVER_HOST_IP = sessionInfo.getProperty("serverEndpoint");
									synchronized (cclCancelCloseSyncObject)
									{
										mSVoiceClient.destroy();
										mSVoiceClient = null;
									}
									this.configure();
									Log.i(TAG, "create instance for svoice client");
									SVoiceLog.saveLogIntoDB(TAG, "create instance for svoice client");
									SVoiceLog.info(TAG, "CCL API: Open() rCounter " + rCounter);
								}
								else
								{
									break;
								}
							}
							else
							{
								retValue = null;
								break;
							}
						}
						else
						{
							SVoiceLog.info(TAG, "CCL API: Open() Info is null");
							break;
						}
					}
					if (sessionInfo != null && sessionInfo.size() != 0)
					{
						// Remembered for the next open's "prevsession" and shown in the debug
						// menu.
						String retValue = sessionInfo.getProperty("sessionid");
						if (retValue != null && !retValue.isEmpty())
						{
							SVoiceLog.info(TAG, "CCL API: Open() Session id : " + retValue);
							prevSessionID = retValue;
							DebugMenu.getInstance().currentSessionId = retValue;
						}
						retValue = null;
					}
					// rCounter counts attempts made, so a value above 1 means the endpoint was
					// switched at least once.
					if (rCounter > 1)
					{
						N66_CommonHandler.updateServerIP();
						N66_CommonHandler.triggerPLMSynconServerIPChange();
					}
				}
			}
			if (mCodec != null)
			{
				mCodec.finalize();
			}
			// Each open gets a new codec, which later decodes server TTS audio. The previous one
			// is finalized first.
			mCodec = new VoiceCodec();
		}
		catch (Exception e)
		{
			SVoiceLog.info(TAG, "CCL API:  SVoiceClient.sessionopen() exception : " + e);
			SVoiceLog.saveLogIntoDB(TAG, "CCL API:  SVoiceClient.sessionopen() exception : " + e);
			handleExceptionState(e);
			e.printStackTrace();
		}
	}

	/**
	 * Builds the ASR, NLU and prepare parameters for the current mode, picks the service flag and
	 * calls prepare2. In speech mode it then starts the prepare-timeout and watchdog timers. A
	 * failure is retried through a close and a reopen while the retry budget allows, and is
	 * otherwise reported.
	 */
	private void prepare()
	{
		SVoiceLog.info(TAG, "Currently configured server for NLU is on prepare " + SamsungDataConstants.SERVER_HOST_IP);
		flag = 0;
		Properties asrParams = null;
		Properties nluParams = null;
		Properties paramsForPrepare = null;
		long latency = 0;
		isServerResponseReceived = false;

		SVoiceLog.info(TAG, "CCL API: Prepare() IN Mode:" + mCurrentMode + ", sessionId: " + DebugMenu.getInstance().currentSessionId + " , deviceid: " + deviceId
				+ " , cachedContextId: " + cachedContextId);
		// Any TTS audio or NLU result left from an earlier request is discarded before a new
		// request is prepared.
		releaseServerTTSComponents();
		savedNluParams = null;
		serverTtsStream = new ByteArrayOutputStream();

		switch (mCurrentMode)
		{
		case 1:
			{
				SVoiceInputMode voiceInputMode = SVClient.getSVoiceInputMode();
				if (DebugMenu.getInstance().isOnlyASRTest || voiceInputMode == SVoiceInputMode.N66_ASR_ONLY_MODE)
				{
					SVoiceLog.info(TAG, "CCL API: Prepare() ASR only Mode");
					flag = 1;
				}
				else if (voiceInputMode == SVoiceInputMode.N66_ASR_NLU_MODE)
				{
					SVoiceLog.info(TAG, "CCL API: Prepare() N66_ASR_NLU_MODE only Mode");
					flag = 3;
				}
				else
				{
					SVoiceLog.info(TAG, "CCL API: Prepare() N66_ASR_NLU_TTS_MODE only Mode");
					flag = 11;
				}
				// getAsrParams adds the sample rate to this type. A mic rate of 16000 gives
				// "audio/x-speex-with-header-byte;rate=16000".
				String contentType = "audio/x-speex-with-header-byte";
				asrParams = getAsrParams(contentType, RecognitionManager.getMicSampleRate(), isLittleEndian, mServerRequestJSONComposer.getCurrentLocale(),
						"true");
				if (DebugMenu.getInstance().isOnlyASRTest || SVClient.getSVoiceInputMode() == SVoiceInputMode.N66_ASR_ONLY_MODE)
				{
					SVoiceLog.info(TAG, "CCL API: Prepare() ASR only Mode");
					// ASR-only requests send an empty NLU parameter set.
					nluParams = new Properties();
				}
				else
				{
					nluParams = getNluParams("true");
					nluParams.put("client_log", ClientLogger.getInstance().getPrepareClientLog());
				}
				paramsForPrepare = new Properties();
				String locale = mServerRequestJSONComposer.getCurrentLocale();
				paramsForPrepare.put("locale", locale);
				// Asks for 24000 Hz Opus TTS audio, the same rate handleServerTTSBuffer passes to
				// decode_OPUS.
				paramsForPrepare.put("accept", "audio/raw;coding=opus;sampleRate=24000;bitRate=24000");
				isFirstPacket = true;
				break;
			}
		case 2:
		case 3:
		case 4:
		case 6:
			{
				if (SVClient.getSVoiceInputMode() == SVoiceInputMode.N66_ASR_NLU_MODE)
				{
					SVoiceLog.info(TAG, "CCL API: Prepare() N66_ASR_NLU_MODE only Mode");
					flag = 2;
				}
				else
				{
					SVoiceLog.info(TAG, "CCL API: Prepare() N66_ASR_NLU_TTS_MODE only Mode");
					flag = 10;
				}

				// Server TTS always uses flag 8, whatever the input mode.
				if(mCurrentMode == 6)
					flag = 8;
				asrParams = new Properties();
				nluParams = getNluParams("true");
				paramsForPrepare = new Properties();
				String locale = mServerRequestJSONComposer.getCurrentLocale();
				paramsForPrepare.put("locale", locale);
				paramsForPrepare.put("accept", "audio/raw;coding=opus;sampleRate=24000;bitRate=24000"); // Server TTS Capacity
				break;
			}
		default:
			// Idle, or a mode that prepare does not handle: nothing is prepared and no timers are
			// touched.
			return;
		}

		try
		{
			int currentState = getCurrentState();
			// Open and process-done are the only states a prepare may start from. This is checked
			// again here because a cancel may have arrived since setState decided.
			if(isCancelled == false && (currentState == 1 || currentState == 4))
			{
				synchronized (syncObject)
				{
					if(mSVoiceClient != null)
					{
						mSVoiceClient.time_out(CCL_API_TIMEOUT_VALUE);
						setCurrentStateValue(2);
						long startTime = System.currentTimeMillis();
						if (mCurrentMode == 6)
						{
							// A TTS-only prepare sends empty properties in the ASR and NLU
							// positions, together with the locale and accept options.
							Properties captions = new Properties();
							Properties event = new Properties();
							mSVoiceClient.prepare2(flag, captions, event, paramsForPrepare);
						}
						else
						{
							mSVoiceClient.prepare2(flag, asrParams, nluParams, paramsForPrepare);
						}
						long endTime = System.currentTimeMillis();
						latency = endTime - startTime;
					}
				}
				ClientLogger.getInstance().setPrepareLatency(latency);
				if(mCurrentMode  == 1)
				{
					// Message 20 fires if no audio is sent within PREPARE_TIMEOUT_VALUE, and the
					// first send cancels it. Message 17 limits the utterance to 40 s.
					samsungClientHandler.removeMessages(20);
					samsungClientHandler.sendEmptyMessageDelayed(20, PREPARE_TIMEOUT_VALUE); // prepare response timeout
					samsungClientHandler.removeMessages(17); // Since new prepare, stop the watch dog timer
					samsungClientHandler.sendEmptyMessageDelayed(17, SPEECH_MAX_DURATION); // Since new prepare, start watch dog timer
				}
			}
		}
		catch (Exception e)
		{
			SVoiceLog.info(TAG, "CCL API:  SVoiceClient.prepare() exception : " + e);
			SVoiceLog.saveLogIntoDB(TAG, "CCL API:  SVoiceClient.prepare() exception : " + e);

			// The retry closes and reopens the session. A second failure finds the count already
			// at the limit, shows the error and closes.
			if (maxRetryCount > currentRetryCountForPrepare)
			{
				retryForPrepare();
			}
			else
			{
				Log.i(TAG, "CCL API:  prepare retry failed due to exception");
				SVoiceLog.saveLogIntoDB(TAG, "CCL API:  prepare retry failed due to exception");
				currentRetryCountForPrepare = 0;
				handleExceptionState(e);
				e.printStackTrace();
			}
		}
		finally
		{
			// Runs even on failure, so the send timestamps always restart from this prepare and
			// the client-log fields are cleared.
			sendLastTime = System.currentTimeMillis();
			sendStartedTime = System.currentTimeMillis();
			ClientLogger.getInstance().resetClientLogParams();
		}
	}

	/**
	 * Closes without flushing the queue, reopens, and prepares again if the open left state 1. The
	 * mode is restored by direct assignment, so mPreviousMode stays unchanged. The nested prepare
	 * uses the raised count, so it does not retry again.
	 */
	private void retryForPrepare()
	{
		int previousMode = mCurrentMode;
		currentRetryCountForPrepare++;
		Bundle bundle = new Bundle();
		bundle.putBoolean(IS_RETRY_FOR_PREPARE, true);
		setState(0, bundle);
		setState(1, null);
		if (getCurrentState() == 1)
		{
			mCurrentMode = previousMode;
			setState(2, null);
		}
	}

	private void sendBufferToServer(byte[] buffer)
	{
		try
		{
			if (isFirstPacket)
			{
				isFirstPacket = false;
				// sendStartedTime marks the first audio byte of the utterance. sendLastTime is
				// updated after every send.
				sendStartedTime = System.currentTimeMillis();
				samsungClientHandler.removeMessages(20);
			}
			SVoiceLog.info(TAG, "CCL API: Send() IN Mode:" + mCurrentMode + ",sessionId: " + DebugMenu.getInstance().currentSessionId + ",deviceid:" + deviceId);
			if(isCancelled == false)
			{
				synchronized (syncObject)
				{
					SVoiceLog.debug("SVoiceProfiling", "Sending data to Server :: " + System.currentTimeMillis());
					if ( mSVoiceClient != null )
					{
						// Set to 3 before the call. This is the state that the process, preProcess
						// and watchdog checks look for.
						setCurrentStateValue(3);
						mSVoiceClient.time_out(CCL_API_TIMEOUT_VALUE);
						mSVoiceClient.send(buffer);
					}
				}
			}
			sendLastTime  = System.currentTimeMillis();
			// A successful send proves the prepare worked, so the retry budget is restored.
			currentRetryCountForPrepare = 0;
		}
		catch (Exception e)
		{
			SVoiceLog.info(TAG, "CCL API: SVoiceClient.send() exception : " + e);
			SVoiceLog.saveLogIntoDB(TAG, "CCL API: SVoiceClient.send() exception : " + e);
			e.printStackTrace();
			handleExceptionState(e);
		}
	}

	/**
	 * Sends a preProcess event with an empty event property set during a speech upload. It also
	 * stops the prepare-timeout and watchdog timers. Any other mode does nothing after the timers
	 * are removed.
	 */
	private void preProcess(Bundle args)
	{
		SVoiceLog.info(TAG, "CCL API: preProcess IN Mode: " + mCurrentMode + ", Session ID: " + DebugMenu.getInstance().currentSessionId + ", Device id: " + deviceId);
		samsungClientHandler.removeMessages(20);
		samsungClientHandler.removeMessages(17);
		Properties event = new Properties();
		switch (mCurrentMode)
		{
		case 1:
			try
			{
				if(isCancelled == false)
				{
					synchronized (syncObject)
					{
						if(mSVoiceClient != null)
						{
							SVoiceLog.debug(TAG, "sendPreProcessRequestToServer");
							mSVoiceClient.time_out(CCL_API_TIMEOUT_VALUE);
							mSVoiceClient.preProcess(event);
						}
					}
				}
			}
			catch (Exception e)
			{
				SVoiceLog.info(TAG, "CCL API: SVoiceClient.preProcess() exception : " + e);
				SVoiceLog.saveLogIntoDB(TAG, "CCL API: SVoiceClient.preProcess() exception : " + e);
				e.printStackTrace();
				handleExceptionState(e);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Fills the event properties for the current mode and sends them with process. Bundles from
	 * processTask are never null because Message.getData() creates an empty one. Mode 1 does not
	 * read args, so the null passed from the watchdog path is tolerated. Any other mode returns
	 * before any client call.
	 */
	private void process(Bundle args)
	{
		SVoiceLog.info(TAG, "CCL API: process IN Mode: " + mCurrentMode + ", Session ID: " + DebugMenu.getInstance().currentSessionId + ", Device id: " + deviceId);
		SVoiceLog.info(TAG, "Currently configured server for NLU is on process " + SamsungDataConstants.SERVER_HOST_IP);
		samsungClientHandler.removeMessages(20);
		samsungClientHandler.removeMessages(17); // Stop listen to the server response
		Properties event = new Properties();
		switch (mCurrentMode)
		{
		case 1:
			{
				// Set start time
				ClientLogger.getInstance().setEpdTime(System.currentTimeMillis());
				break;
			}
		case 2:
			{
				String SpokenString = args.getString("textData");
				event.put("_text", SpokenString);
				break;
			}
		case 5:
			{
				String driverResponse = args.getString("driverResponse");
				String command = mServerRequestJSONComposer.getJSONObjectForDriverResponseToServer(driverResponse);
				event.put("state", command);
				SVoiceLog.debug("SVoiceProfiling", "Driver request Sent :: " + System.currentTimeMillis());
				break;
			}
		case 4:
			{
				String itemClicked = args.getString("selectListItem");
				// Returns "" once the cached context has expired, and that empty command is still
				// sent.
				String command = getJSONObjectForListItemClick(itemClicked);
				event.put("command", command);
				break;
			}
		case 3:
			{
				String spokenCancel = args.getString("hapticCommand");
				String command = mServerRequestJSONComposer.getJSONObjectForHapticCommand(spokenCancel);
				event.put("command", command);
				break;
			}
		case 6:
			{
				String ttsRequestText = args.getString("serverTTSRequestText");
				event.put("_ttstext", ttsRequestText);
				break;
			}
		default:
			return;
		}
		try
		{
			if(isCancelled == false)
			{
				synchronized (syncObject)
				{
					if ( mSVoiceClient != null )
					{
						event.put("client_log", ClientLogger.getInstance().getProcessClientLog());
						// Set before the call. Both the prepare case and the wake-up message check
						// for it.
						setCurrentStateValue(4);
						mSVoiceClient.time_out(CCL_API_TIMEOUT_VALUE);
						mSVoiceClient.process(event);
					}
				}
			}
			currentRetryCountForPrepare = 0;
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(VoiceServicePlatformSdk.getAppContext());
			// When the debug preference is on, speech requests record their start time for the
			// latency logging done in the callbacks.
			if (prefs.getBoolean(ENABLE_DEBUG, false))
			{
				addProcessTimeToSharedPreference(false);
			}
		}
		catch (Exception e)
		{
			SVoiceLog.info(TAG, "CCL API: SVoiceClient.process() exception : " + e);
			SVoiceLog.saveLogIntoDB(TAG, "CCL API: SVoiceClient.process() exception : " + e);
			e.printStackTrace();
			handleExceptionState(e);
		}
		finally
		{
			isCommandProcessPlaced = false;
		}
	}

	/**
	 * Only speech mode records anything. The server-process start time it sets is later subtracted
	 * in performASRLogging. A QA test-case line is added when a positive tc_id is stored.
	 */
	private void addProcessTimeToSharedPreference(boolean addDelay)
	{
		if (mCurrentMode == 1)
		{
			if (mTestCaseSharedPreferences == null)
				mTestCaseSharedPreferences = getQATCSharedPrefs();
			SVoiceLog.setServerProcessStartedTime(System.currentTimeMillis());
			if ((mTestCaseSharedPreferences.getInt("tc_id", 0)) > 0)
			{
				long count = mTestCaseSharedPreferences.getLong("running_count", 0);
				String tts_Log = "\n\n Test Case No|" + (mTestCaseSharedPreferences.getInt("tc_id", 0)) + "-" + (mTestCaseSharedPreferences.getInt("tc_sub_id", 0))
						+ "|START TIME|" + getFormattedDate() + "|Running Count|" + count;
				System.out.println("QALogging-Testing ==> process  " + tts_Log);
				SVoiceLog.appendServerQATCSTTAndSystemResp(tts_Log);
			}
		}

	}

	/**
	 * Stops the timers and empties the queue unless this close is part of a prepare retry. It
	 * sends close only when not cancelled and not already cancelled or closed, then always
	 * destroys the client and the codec. The next open must therefore rebuild the client through
	 * configure.
	 */
	private void
			sessionClose(boolean isRetryForPrepare)
	{
		SVoiceLog.info(TAG, "CCL API: Close() IN Current state :" + currentState);
		samsungClientHandler.removeMessages(20);
		samsungClientHandler.removeMessages(17); // Stop listen to the server response

		synchronized (cclCancelCloseSyncObject)
		{
			try
			{
				if(!isRetryForPrepare)
				{
					flushTaskListItems();
				}
				if(isCancelled == false)
				{
					if(mSVoiceClient != null)
					{
						int tempState = getCurrentState(); // reading current state
						// skip the close call if the session is already cancelled or closed
						if (tempState != 5 && tempState != 0)
						{
							// State 0 is set before the call, so the session counts as closed even
							// if close throws.
							setCurrentStateValue(0);
							mSVoiceClient.time_out(CCL_API_TIMEOUT_VALUE);
							mSVoiceClient.close();
						}
					}
				}
				else
				{
					SVoiceLog.info(TAG, "CCL API : close() isCancelled : " + isCancelled);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				SVoiceLog.info(TAG, "CCL API : close() OUT Mode:" + mCurrentMode);
				SVoiceLog.saveLogIntoDB(TAG, "CCL API : SVoiceClient.sessionClose() exception : " + e);
			}
			finally
			{
				SVoiceLog.info(TAG, "CCL API : Close Called mSVoiceClient = " + mSVoiceClient);
				isCommandProcessPlaced = false;
				{
					// Inside finally, so the client is released even when close was skipped or
					// failed.
					if( mSVoiceClient != null )
					{
						SVoiceLog.info(TAG, "CCL API : Destroy Called");
						mSVoiceClient.destroy();
						mSVoiceClient = null;
					}
				}
			}
		}

		if(mCodec != null)
		{
			mCodec.finalize();
			mCodec = null;
		}
		
	}

	/**
	 * Turns a client failure into a user-facing error and closes the session. Connection, DNS and
	 * timeout failures are marked retryable (arg1 0). Other failures use arg1 1. When the failure
	 * came from a cancel, no message is posted and the runtime is told the command was cancelled.
	 */
	private void
			handleExceptionState(Exception e)
	{
		String[] exceptionMessages = null;
		boolean shouldRetry = false;

		// Seamless state is cleared on every error.
		if(SessionRuntime.getSeamlessState())
		{
			SessionRuntime.setSeamlessState(false);
		}

		if (isCancelled)
		{
			/**
			 * Exception happened due to cancel() call.
			 * Hence, don't show error message to the user in that case.
			 **/
			SVoiceLog.debug(TAG, "Exception happened due to previous cancel call. Hence, DO NOT show any error message to user");
			SessionRuntime.getInstance().onCommandCancelled();
		}
		else if (e instanceof SVoiceTcpConnectionException || e instanceof SVoiceDNSLookupException)
		{
			exceptionMessages = mContext.getResources().getStringArray(R.array.connection_fail_exception);
			shouldRetry = true;
		}
		else if (e instanceof SVoiceRPCTimeoutException)
		{
			exceptionMessages = mContext.getResources().getStringArray(R.array.network_timeout_exception);
			shouldRetry = true;
		}
		else if (e instanceof SVoiceIncompatibilityException)
		{
			exceptionMessages = mContext.getResources().getStringArray(R.array.incompatibility_exception);
		}
		else
		{
			exceptionMessages = new String[] { mContext.getResources().getString(R.string.application_error) };
		}

		if (exceptionMessages != null)
		{
			// One string is picked at random from the resource array. Each branch supplies at
			// least one string.
			String exceptionMessage = exceptionMessages[new Random().nextInt(exceptionMessages.length)];
			Message msg = Message.obtain();
			msg.what = 9;
			msg.obj = exceptionMessage;
			msg.arg1 = shouldRetry ? 0 : 1;
			samsungClientHandler.sendMessage(msg);
		}

		isBusy = false;
		// The close runs on the current thread and clears busy first, so the next request starts
		// from state 0.
		setState(0, null);
	}

	/**
	 * Rewinds the current client if one exists. A failure goes through the same error path, which
	 * also closes the session.
	 */
	void sessionRewind()
	{
		try
		{
			if ( mSVoiceClient != null )
			{
				mSVoiceClient.rewind();
			}
		}
		catch (Exception e)
		{
			SVoiceLog.info(TAG, "CCL API : SVoiceClient.rewind() exception : ");
			SVoiceLog.saveLogIntoDB(TAG, "CCL API : SVoiceClient.rewind() exception : " + e);
			e.printStackTrace();
			handleExceptionState(e);
		}
	}

	/**
	 * Builds the list-click command only while the cached context is set and unexpired. Otherwise
	 * it returns "".
	 */
	private String
			getJSONObjectForListItemClick(String itemClicked)
	{
		String itemSelectedJSON = "";
		if ((cachedContextId != null && !cachedContextId.isEmpty()) && (cachedContextIdValidityTime != 0))
		{
			long currentTime = System.currentTimeMillis();
			if (currentTime < cachedContextIdValidityTime)
			{
				itemSelectedJSON = mServerRequestJSONComposer.getJSONObjectForListItemClick(cachedContextId, itemClicked);
			}
		}
		return itemSelectedJSON;
	}

	/**
	 * Builds the ASR options. Example: "audio/raw" with 16000 Hz, little-endian, becomes
	 * "audio/raw;coding=linear;sampleRate=16000;byteorder=LE". ko-KR requests never carry
	 * coordinates. Other locales send 0.0/0.0 when no location is known. Fake GPS values from the
	 * QA preferences replace the real ones when enabled.
	 */
	private Properties
			getAsrParams(String contentType, int sampleRate, boolean isLittleEndian, String locale, String censor)
	{
		Properties asrParams = new Properties();
		String byteOrder = isLittleEndian ? "LE" : "BE";
		if (contentType.compareTo("audio/raw") == 0)
		{
			contentType = contentType + ";coding=linear;sampleRate=" + sampleRate + ";byteorder=" + byteOrder;
			asrParams.put("contenttype", contentType);
		}
		else if (contentType.compareTo("audio/x-speex-with-header-byte") == 0)
		{
			contentType = contentType + ";rate=" + sampleRate;
			asrParams.put("contenttype", contentType);
		}
		else
		{
			asrParams.put("contenttype", contentType);
		}
		if (isASRMetadataEnabled)
		{
			asrParams.put("getmetadata", "true");
		}
		
		// The wake-up word flag and its text are added only during a seamless session.
		if (SessionRuntime.getSeamlessState())
		{
			Context context = VoiceServicePlatformSdk.getAppContext();
			boolean ret = PLMUtils.getWakeUpwordSyncedStatus(context);
			SVoiceLog.info(TAG, "anil wakeup : status being sent to ASR server is : " + ret);
			if (ret)
			{
				SVoiceLog.info( TAG, "DEBUG : wakeupword parameter sent:");
				asrParams.put("wakeupword", "true");
			}
			else
			{
				SVoiceLog.info( TAG, "DEBUG : wakeupword word is not synced");
			}

			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			String wu_word = pref.getString("wuw_text", "");
			if(wu_word != null && !wu_word.isEmpty())
			{
				asrParams.put("wuwtext", wu_word);
				SVoiceLog.info(TAG, "wakeup word is :"+ wu_word);
			}
		}
		else
		{
			SVoiceLog.info(TAG, "DEBUG : seamless state is FALSE");
		}
		asrParams.put("locale", locale);

		Location location = DeviceInfo.getLatLong( mContext );
		if( location == null && !locale.equalsIgnoreCase("ko-KR") )
		{
			asrParams.put("longitude", "0.0");
			asrParams.put("latitude", "0.0");
		}
		else if( !locale.equalsIgnoreCase("ko-KR") )
		{
			asrParams.put("longitude", "" + location.getLongitude());
			asrParams.put("latitude", "" + location.getLatitude());
		}

		SharedPreferences preferences = VoiceServicePlatformSdk.getAppContext().getSharedPreferences("qa_tc_id_pref", Context.MODE_PRIVATE);
		String lat = preferences.getString("latitude", "");
		String longitude = preferences.getString("longitude", "");
		// This local variable hides the field of the same name. It holds the fake GPS switch only.
		boolean flag = preferences.getBoolean("enable_fake_gps", false);
		if((!lat.isEmpty() && !longitude.isEmpty()) && flag)
		{
			asrParams.put("latitude", ""+lat);
			asrParams.put("longitude", ""+longitude);
		}
		asrParams.put("censor", censor);
		// The default of true for enable_dnn means rampcode is sent unless that preference was
		// explicitly turned off.
		if (SamsungDataConstants.SERVER_HOST_IP.equalsIgnoreCase("dev-asr.example") || PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("enable_dnn", true))
		{
			asrParams.put("rampcode", "dash");
		}
		asrParams.put("client_log", ClientLogger.getInstance().getPrepareClientLog());

		return asrParams;
	}

	/**
	 * Chooses the NLU configuration. Reco state always wins and discards the cached context. A
	 * cached context within its validity time is reused. Every other case, expired contexts
	 * included, falls back to the reco-state configuration.
	 */
	private Properties
			getNluParams(String censor)
	{
		Properties nluParams = new Properties();
		String configurationParam = "";

		Log.d("N66NobleCarMode","SessionThread : getNluParams : mRecoState :: "+mRecoState);
		Log.d("N66NobleCarMode","SessionThread : getNluParams : isRecoState :: "+isRecoState);
		if(isRecoState)
		{
			Log.d("N66NobleCarMode","RecoState triggered");
			if (cachedContextId != null)
			{
				cachedContextId = null;
			}
			configurationParam = mServerRequestJSONComposer.getNluParamsForSetRecoState();
		}
		else if ( (cachedContextId != null && !cachedContextId.isEmpty()) && (cachedContextIdValidityTime != 0))
		{
			long currentTime = System.currentTimeMillis();
			if (currentTime < cachedContextIdValidityTime)
			{
				configurationParam = mServerRequestJSONComposer.getNluParamsForCachedContext(cachedContextId);
			}
			else
			{
				configurationParam = mServerRequestJSONComposer.getNluParamsForSetRecoState();
			}
		}
		else
		{
			configurationParam = mServerRequestJSONComposer.getNluParamsForSetRecoState();
		}

		nluParams.put("locale", mServerRequestJSONComposer.getCurrentLocale());
		nluParams.put("configure", configurationParam);
		nluParams.put("censor", censor);
		SVoiceLog.info(TAG, "DEBUG : getNluParams : " + nluParams.toString());
		return nluParams;
	}

	public static String getCurrentUtteranceId()
	{
		return currentUtteranceId;
	}

	public static void setIsCommandProcessPlaced(boolean isCommandProcessPlaced)
	{
		SVoiceLog.info("sessionThread", "setIsCommandProcessPlaced = " + isCommandProcessPlaced);
		SessionThread.isCommandProcessPlaced = isCommandProcessPlaced;
	}

	/**
	 * Receives server replies from the SVoice client and forwards them to the client handler as
	 * messages: 5 for ASR, 6 for NLU, 21 for TTS only, 9 for errors, 16 for idle. Failures close
	 * the session through sessHandler.
	 */
	class SVoiceCallback extends SVoiceSentinel
	{
		Handler tempHandler;

		SVoiceCallback(SessionThread sessionThread, Handler handler)
		{
			tempHandler = handler;

		}

		/* Server TTS functionality begin */
		public void resultNLU( int r, Properties properties )
		{
			SVoiceLog.info(TAG, "CCL API : resultNLU called, SessionID:" + DebugMenu.getInstance().currentSessionId + ",DeviceId:" + deviceId);
			SVoiceLog.debug("SVoiceProfiling", "NLU result received :: " + System.currentTimeMillis());

			if (DebugMenu.getInstance().isOnlyASRTest || SVClient.getSVoiceInputMode() == SVoiceInputMode.N66_ASR_ONLY_MODE)
			{
				SVoiceLog.info(TAG, "ASR only Mode - Ignore resultNLU ");
				return;
			}

			Message msg = Message.obtain();
			msg.what = 6;
			currentUtteranceId = getUtteranceId( properties.getProperty("result") );
			msg.obj = properties;

			if (properties.getProperty("status") != null && !properties.getProperty("status").equalsIgnoreCase("NR_EMPTY_UTTERANCE"))
			{
				cachedContextId = parseCachedContextId( properties.getProperty("result") );
			}
			SVoiceLog.info(TAG, "Got CachedContextId : " + cachedContextId);
			tempHandler.sendMessage(msg);

			Log.d(TAG, "Inside resultNLU() case in SessionThread");

			String errValue = properties.getProperty("err");
			if ( errValue != null && !"0".equals(errValue) )
			{
				msg = Message.obtain();
				String arr [] = mContext.getResources().getStringArray(R.array.resultNLU_error);
				msg.obj = arr[new Random().nextInt(arr.length)];
				msg.what = 9;
				msg.arg1 = 1;
				tempHandler.sendMessage(msg);
				if (msg.obj != null)
					SVoiceLog.saveLogIntoDB(TAG, msg.obj.toString());
				sessHandler.sendEmptyMessage(MSG_SESSION_CLOSE); // Call close on sdk thread itself
			}
			else
			{
				ClientLogger.getInstance().setNLUresponseTime(System.currentTimeMillis()); // Set NLU response time
			}

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(VoiceServicePlatformSdk.getAppContext());
			if (prefs.getBoolean(ENABLE_DEBUG, false))
			{
				Log.d(TAG, "performNLULogging");
				performNLULogging(properties);
			}

			isBusy = false;

		}

		/**
		 * NLU reply that may carry server TTS audio in chunks. A chunk with empty properties and
		 * an islast key, or a result with agent responses and useservertts "true", goes to the TTS
		 * buffer. Every other reply is posted at once. Buffered chunks return until the last one
		 * arrives. The NLU properties saved earlier and the decoded audio are then posted
		 * together.
		 */
		@Override
		public void
				resultNLU(int r, Properties properties, int ttsResult, Properties ttsParams, byte[] serverttsBytes)
		{
			SVoiceLog.info(TAG, "CCL API : resultNLU called, SessionID:" + DebugMenu.getInstance().currentSessionId + ",DeviceId:" + deviceId);
			SVoiceLog.debug("SVoiceProfiling", "NLU result received for Server TTS :: " + System.currentTimeMillis());
			Message msg = Message.obtain();

			boolean isAgentResponseMissing = false;
			if (properties != null && properties.containsKey("result"))
			{
				String useservertts = properties.getProperty("useservertts");
				isServerTTSReceived = "true".equalsIgnoreCase(useservertts) ? true : false;
				SVoiceLog.debug(TAG_SERVERTTS, "NLU result received :: isServerTTSReceived " + isServerTTSReceived);
				savedNluParams = properties;
				try
				{
					// Any parse failure leaves isAgentResponseMissing false, so buffering then
					// depends only on isServerTTSReceived.
					JSONObject resultJSON = new JSONObject((String) properties.get("result")).optJSONObject("result");
					isAgentResponseMissing = !resultJSON.has("agentResponses");
				}
				catch (Exception e)
				{
				}
			}
			// the TTS audio buffer is only collected when this callback can carry server TTS
			boolean skipTTSBuffer = (properties == null || !properties.isEmpty() || !ttsParams.containsKey("islast"))
					&& (isAgentResponseMissing || !isServerTTSReceived);
			// Buffered TTS chunks return here until a chunk whose params carry islast "true". At
			// that point the NLU properties saved in savedNluParams by an earlier callback are sent
			// together with the decoded audio.
			if (!skipTTSBuffer && !handleServerTTSBuffer(r, properties, ttsResult, ttsParams, serverttsBytes, msg))
			{
				return;
			}
			Properties nluProperties = savedNluParams;

			if (!DebugMenu.getInstance().isOnlyASRTest && SVClient.getSVoiceInputMode() != SVoiceInputMode.N66_ASR_ONLY_MODE)
			{
				msg.what = 6;
				if (nluProperties != null && !nluProperties.isEmpty())
					currentUtteranceId = getUtteranceId(nluProperties.getProperty("result"));
				else
					msg.what = 21;
				msg.obj = nluProperties;

				if (nluProperties != null && !nluProperties.isEmpty() && nluProperties.getProperty("status") != null && !nluProperties.getProperty("status").equalsIgnoreCase("NR_EMPTY_UTTERANCE"))
				{
					cachedContextId = parseCachedContextId(nluProperties.getProperty("result"));
				}
				SVoiceLog.info(TAG, "Got CachedContextId : " + cachedContextId);
				tempHandler.sendMessage(msg);
				Log.d(TAG, "Inside resultNLU() case in SessionThread");
				String errValue = "0";
				// With no NLU properties the error value stays "0", so a TTS-only reply is never
				// reported as an error.
				if (nluProperties != null && !nluProperties.isEmpty())
					errValue = nluProperties.getProperty("err");
				if (errValue != null && !"0".equals(errValue))
				{
					msg = Message.obtain();
					String arr[] = mContext.getResources().getStringArray(R.array.resultNLU_error);
					msg.obj = arr[new Random().nextInt(arr.length)];
					msg.what = 9;
					msg.arg1 = 1;
					tempHandler.sendMessage(msg);
					if (msg.obj != null)
						SVoiceLog.saveLogIntoDB(TAG, msg.obj.toString());
					sessHandler.sendEmptyMessage(MSG_SESSION_CLOSE); // Call close on sdk thread itself

				}
				else
				{
					ClientLogger.getInstance().setNLUresponseTime(System.currentTimeMillis()); // Set NLU response time
				}
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(VoiceServicePlatformSdk.getAppContext());
				if (prefs.getBoolean(ENABLE_DEBUG, false))
				{
					Log.d(TAG, "performNLULogging");
					if (nluProperties != null)
						performNLULogging(nluProperties);
				}
				isBusy = false;
				// Cleared so that the next request's chunks cannot be paired with this result.
				savedNluParams = null;
			}
			else
			{
				SVoiceLog.info(TAG, "ASR only Mode - Ignore resultNLU ");
			}
		}

		/**
		 * Appends each chunk to serverTtsStream. On the chunk whose islast is "true" it decodes
		 * the whole stream as 24000 Hz Opus, puts the audio under SERVER_TTS_BUFFER in msg's data,
		 * releases the TTS state and returns true. Earlier chunks return false. A failed header
		 * check (-1), a failed decode, or an exception leaves the bundle empty.
		 */
		private boolean handleServerTTSBuffer(int r, Properties properties, int ttsResult, Properties ttsParams, byte[] serverttsBytes,
				Message msg)
		{
			if (serverttsBytes != null)
			{
				SVoiceLog.info(TAG_SERVERTTS, "resultNLU length:" + serverttsBytes.length);
				try
				{
					serverTtsStream.write(serverttsBytes);
					SVoiceLog.info(TAG_SERVERTTS, "TTSStream size is : " + serverTtsStream.size());
				}
				catch (Exception e)
				{
					e.printStackTrace();
					releaseServerTTSComponents();
				}

			}
			byte[] buffer = null;
			if (ttsParams.containsKey("islast") && ttsParams.getProperty("islast").equalsIgnoreCase("true"))
			{
				try
				{
					// checkHeader gives the size needed for the decoded output, which sizes the
					// decode buffer. decodedLen then trims it.
					int tempLen = mCodec.checkHeader(serverTtsStream.toByteArray());
					if (tempLen != -1)
					{
						byte decodedStream[] = new byte[tempLen];
						int decodedLen;
						decodedLen = mCodec.decode_OPUS(serverTtsStream.toByteArray(), serverTtsStream.size(), 24000, 24000, decodedStream);
						if (decodedLen != -1)
						{
							buffer = Arrays.copyOf(decodedStream, decodedLen);
						}
					}
				}
				catch (Exception e)
				{
					SVoiceLog.info(TAG_SERVERTTS, "Decode Exception");
					e.printStackTrace();
					releaseServerTTSComponents();
				}
				Bundle bundle = new Bundle();
				if (buffer != null && buffer.length != 0)
				{
					bundle.putByteArray("SERVER_TTS_BUFFER", buffer);
				}

				msg.setData(bundle);
				SVoiceLog.info(TAG_SERVERTTS, "TTSStream sent to TTSPlayer instance ");

				releaseServerTTSComponents();
			}
			else
			{
				SVoiceLog.info(TAG_SERVERTTS, "I'm returning");
				return false;
			}
			return true;
		}

		/* Server TTS functionality end */

		@Override
		public void resultPrepare(int r, Properties properties)
		{
			String errValue = properties.getProperty("err");
			Log.d(TAG,"resultPrepare Error code is: "+errValue);
			if(errValue != null && !"0".equals(errValue))
			{
				Message msg = Message.obtain();
				String arr [] = mContext.getResources().getStringArray(R.array.network_timeout_exception);
				if (arr != null)
				{
					msg.obj = arr[new Random().nextInt(arr.length)];
					msg.what = 9;
					msg.arg1 = 1;
					tempHandler.sendMessage(msg);
					if (msg.obj != null)
						SVoiceLog.saveLogIntoDB(TAG, msg.obj.toString());
				}

				sessHandler.sendEmptyMessage(MSG_SESSION_CLOSE); // Call close on sdk thread itself
			}

			isBusy = false;
		}

		/**
		 * ASR reply. Errors are reported only in speech mode. With streaming enabled, partial
		 * results are posted as they arrive. A final result is posted unless PARALLEL embedded
		 * mode already accepted its own result, in which case it is dropped. Otherwise embedded
		 * recognition is cancelled first. ASR-only mode then returns the system to idle.
		 */
		@Override
		public void resultASR(int r, Properties properties)
		{
			SVoiceLog.debug("SVoiceProfiling", "ASR result received :: " + System.currentTimeMillis());
			SVoiceLog.info(TAG, "CCL API :  ASR result received " + System.currentTimeMillis() + ", SessionID:" + DebugMenu.getInstance().currentSessionId + ",DeviceId:" + deviceId);
			Log.d(TAG, "Value of IsLast in SessionThread="+properties.getProperty("islast"));
			Log.d(TAG, "value of state in SessionThread="+currentState);

			Message retmsg = null;
			boolean isLast = false;
			String errValue = properties.getProperty("err");
			if(errValue != null && !"0".equalsIgnoreCase(errValue))
			{
				Log.d(TAG,"Inside Error case in Session Thread");

				// Outside speech mode an ASR error is neither shown nor does it close the session.
				if ( getCurrentMode() == 1)
				{
					retmsg = Message.obtain();
					retmsg.what = 9;
					String arr [] = mContext.getResources().getStringArray(R.array.resultASR_error);
					retmsg.obj = arr[new Random().nextInt(arr.length)];
					retmsg.arg1 = 1;

					tempHandler.sendMessage(retmsg);

					if (retmsg.obj != null)
						SVoiceLog.saveLogIntoDB(TAG, retmsg.obj.toString());
					sessHandler.sendEmptyMessage(MSG_SESSION_CLOSE); // Call close on sdk thread itself
				}
			}
			else
			{
				retmsg = Message.obtain();
				retmsg.what = 5;

				// A missing islast counts as last for response timing, and such a result is sent by
				// the final-result branch below.
				if("true".equalsIgnoreCase(properties.getProperty("islast")) || properties.getProperty("islast") == null )
				{
					isLast = true;
					ClientLogger.getInstance().setASRresponseTime(System.currentTimeMillis()); // Set ASR response time as last Response trigger
				}
				retmsg.obj = properties;

				if (SamsungDataConstants.USE_ASR_STREAMING)
				{
					if(!isLast)
					{
						Log.d(TAG, "Coming inside isLast == false case in SessionThread,retmsg="+retmsg);
						tempHandler.sendMessage(retmsg);
					}
				}
				if(isLast)
				{
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(VoiceServicePlatformSdk.getAppContext());
					if (prefs.getBoolean(ENABLE_DEBUG, false))
					{
						Log.d(TAG, "performASRLogging");
						performASRLogging(properties);
					}
					Log.d(TAG, "Coming inside isLast == true case in SessionThread,retmsg="+retmsg);

					if( EmbeddedFrameworkManager.getInstance().getCurrentMode() == EmbeddedFrameworkManager.Mode.PARALLEL ) {
						SessionThread.isServerResponseReceived = true;
						if( !EmbeddedFrameworkManager.getInstance().getIsEmbeddedAccepted() ) {
							EmbeddedFrameworkManager.getInstance().cancelRecognition();
							tempHandler.sendMessage(retmsg);
						}
					} else {
						tempHandler.sendMessage(retmsg);
					}
					if (DebugMenu.getInstance().isOnlyASRTest || SVClient.getSVoiceInputMode() == SVoiceInputMode.N66_ASR_ONLY_MODE)
					{
						SVoiceLog.debug(TAG, "SystemState: In ASR only Mode Received last response, hence setting IDLE");
						samsungClientHandler.sendEmptyMessage(16); // Reset system to IDLE as this is the only test
						isBusy = false;
					}
				}
			}
		}

		/**
		 * Logs the final ASR result and stores its latency. Example: a server-process start 1200
		 * ms before the reply stores 1200. It adds a QA test-case line when tc_id is positive and
		 * a QA automation file entry that replaces earlier content.
		 */
		private void performASRLogging(Properties properties)
		{
			String utteranceId = properties.getProperty("utteranceid");
			String errValue = properties.getProperty("err");
			String utterance = properties.getProperty("utterance");
			if (isASRMetadataEnabled)
			{
				asrMeta = properties.getProperty("metadata");
				asrMeta = "Utterance ID : " + utteranceId + "\nUtterance : " + utterance + "\nASR Response Meta : " + asrMeta;
				SVoiceLog.saveLogIntoDB(TAG, asrMeta);
			}
			else
			{
				asrMeta = null;
			}
			SVoiceLog.info(TAG, "resultASR, utterance:" + utterance + ", utteranceid:" + utteranceId + ", error:" + errValue);
			SVoiceLog.saveLogIntoDB(TAG, "resultASR, utterance:" + utterance + ", utteranceid:" + utteranceId + ", error:" + errValue);
			mTestCaseSharedPreferences = getQATCSharedPrefs();
			long latency = System.currentTimeMillis() - SVoiceLog.getServerProcessStartedTime();
			mTestCaseSharedPreferences.edit().putLong("latency", latency).apply();
			if ((mTestCaseSharedPreferences.getInt("tc_id", 0) > 0))
			{
				String tts_Log = "|UID|" + utteranceId + "|STT Text|" + utterance + "|STT Response TIME|" + getFormattedDate() + "|STT Latency|" + latency + "|err Value|"
						+ errValue;
				System.out.println("QALogging-Testing ==> performasrlogging  " + tts_Log);
				SVoiceLog.appendServerQATCSTTAndSystemResp(tts_Log);
			}
			logForQAAutomation("resultASR , utterance : " + utterance + " , utteranceid : " + utteranceId + " , error : " + errValue + " , STT Latency : " + latency, false);
		}

		/**
		 * Builds a log query URL from the current log server, device id, session id and utterance
		 * id. Example: utterance id 1000000 gives from=970000 and until=1030000. An empty id gives
		 * 0 ± 30000. A trailing space is appended.
		 */
		private String composeServerURL()
		{
			String serverURL = VoiceServiceClientMgr.getCurrentServerLogURL();
			String did = "?did=" + DeviceInfo.getInstance(mContext).getUniqueDeviceIdentifier();
			String sID = "&sid=" + DebugMenu.getInstance().currentSessionId;
			long requestID = 0;

			if (currentUtteranceId != null && !currentUtteranceId.isEmpty())
			{
				requestID = Long.parseLong(currentUtteranceId);
			}
			String from = "&uid=" + currentUtteranceId;
			long fromTime = requestID - SERVER_URL_TIME_PADDING;
			from = from + "&from=" + fromTime;
			long untilTime = requestID + SERVER_URL_TIME_PADDING;
			String until = "&until=" + untilTime;
			serverURL = serverURL + did + sID + from + until + " ";
			return serverURL;
		}

		/**
		 * QA logging for an NLU result. It adds the text and URL line for test cases, and saves
		 * the whole QA log when the display text is silence or blank. It stores the engine
		 * versions when they change, writes the raw JSON to the QA file and records the action
		 * type. A JSON error only skips the version and action-type steps.
		 */
		private void performNLULogging(Properties properties)
		{
			String errValue = properties.getProperty("err");
			mTestCaseSharedPreferences = getQATCSharedPrefs();
			if ((mTestCaseSharedPreferences.getInt("tc_id", 0) > 0))
			{
				String sdkLogText = parseForDisplayAndSpokentext(properties.getProperty("result"));
				if (!sdkLogText.isEmpty())
				{
					String tts_Log = "|NLU Text|" + sdkLogText + "|NLU Response Time|" + getFormattedDate() + "|err value|" + errValue + "|URL|" + composeServerURL();
					SVoiceLog.appendServerQATCSTTAndSystemResp(tts_Log);

					String displayText = parseForDisplaytext(properties.getProperty("result"));
					SVoiceLog.info(TAG, "displaytext " + displayText);
					if (displayText != null
							&& !displayText.equalsIgnoreCase(NOT_AGENT_RESPONSE)
							&& (displayText.equalsIgnoreCase("<silence/>") || displayText.isEmpty() || displayText
									.equalsIgnoreCase(" ")))
					{
						tts_Log = "|E2E Latency|" + (System.currentTimeMillis() - SVoiceLog.getServerProcessStartedTime());
						SVoiceLog.appendServerQATCSTTAndSystemResp(tts_Log);
						SVoiceLog.saveQALogIntoDB(SVoiceLog.getQATCSTTAndSystemResp());
						SVoiceLog.info(TAG, "displaytext saveQALogIntoDB");
					}
				}
			}
			nluVersionPrefs = VoiceServicePlatformSdk.getAppContext().getSharedPreferences("nlu_version", Context.MODE_PRIVATE);
			JSONObject jo;
			try
			{
				String resResult = properties.getProperty("result");
				if (resResult != null && !resResult.isEmpty())
				{
					jo = new JSONObject(properties.getProperty("result"));
					JSONObject resultJo = jo.optJSONObject("result");
					JSONObject engineJo = resultJo != null ? resultJo.optJSONObject("engineVersion") : null;
					JSONObject versionJo = engineJo != null ? engineJo.optJSONObject("version") : null;
					if (versionJo != null)
					{
						String nlu_bin = versionJo.optString("nlu_bin");
						String nlu_data = versionJo.optString("nlu_data");
						String prevNluBinVersion = nluVersionPrefs.getString("nlu_bin", "");
						String prevNluDataVersion = nluVersionPrefs.getString("nlu_data", "");
						// Preferences are written only when either version differs from the stored
						// one, so repeated equal results cause no writes.
						if(!prevNluBinVersion.equalsIgnoreCase(nlu_bin) || !prevNluDataVersion.equalsIgnoreCase(nlu_data))
						{
							nluVersionPrefs.edit().putString("nlu_bin", nlu_bin).apply();
							nluVersionPrefs.edit().putString("nlu_data", nlu_data).apply();
						}
					}
					logForQAAutomation(jo.toString(), true);
				}
				mTestCaseSharedPreferences.edit().putString("action_type", getActionType(properties.getProperty("result"))).apply();
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

		}

		/**
		 * Reads result.client.utteranceId. Returns null for empty input, a missing client object
		 * or bad JSON, and "" when client lacks the key.
		 */
		private String getUtteranceId(String result)
		{
			String utteranceId = null;
			if(result != null && !result.equals(""))
			{
				try
				{
					JSONObject jo = new JSONObject(result);
					if (jo.optJSONObject("result").has("client"))
						utteranceId = jo.optJSONObject("result").optJSONObject("client").optString("utteranceId");
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			return utteranceId;
		}

	}

	public static String
			getPrevSessionID()
	{
		return prevSessionID;
	}

	/**
	 * Reads result.client.cachedContextId. As a side effect it always renews the validity time
	 * once the JSON parses, even when no client object exists. The return value is null in that
	 * case, or on any parse failure.
	 */
	private String
			parseCachedContextId(String result)
	{
		String contactId = null;
		if(result != null && !result.equals(""))
		{
			try
			{
				JSONObject jo = new JSONObject(result);
				if (jo != null)
				{
					if (jo.optJSONObject("result").has("client"))
						contactId = jo.optJSONObject("result").optJSONObject("client").optString("cachedContextId");
					parseCachedContextIdValidity(jo);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return contactId;
	}

	private void
			parseCachedContextIdValidity(JSONObject jo)
	{
		// Default expiry is set first so that a missing or unparsable seconds value leaves now +
		// 360000 ms.
		cachedContextIdValidityTime = System.currentTimeMillis() + cachedContextIdDefaultTimeout;
		try
		{
			JSONObject jo_result = jo.optJSONObject("result");
			if (jo_result.has("client"))
			{
				JSONObject jo_client = jo_result.optJSONObject("client");
				if (jo_client.has("cachedContextIdValiditySeconds"))
				{
					String value = jo_client.optString("cachedContextIdValiditySeconds");
					if (value != null)
					{
						long timeoutInSeconds = Long.parseLong(value);
						Log.i(TAG, "cachedContextId Timeout Value = " + timeoutInSeconds);
						// Example: "120" seconds gives an expiry 120000 ms from now.
						cachedContextIdValidityTime = (timeoutInSeconds * 1000) + System.currentTimeMillis();
					}
				}
				else
				{
					Log.i(TAG, "cachedContextId ValidityTime is set as default");
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first agent response's displayText when the result code equals the literal
	 * checked here. Returns the NOT_AGENT_RESPONSE marker when that result has no agent responses,
	 * and "" in every other case.
	 */
	private String
			parseForDisplaytext(String result)
	{
		String displaytext = "";
		if(result != null && !result.equals(""))
		{
			try
			{
				JSONObject jo = new JSONObject(result);
				if ( jo.optJSONObject("result").has("resultCode") && jo.optJSONObject("result").optJSONObject("resultCode").optString("value").equalsIgnoreCase("0x00000000"))
				{
					if (jo.optJSONObject("result").has("agentResponses"))
					{
						if (jo.optJSONObject("result").optJSONArray("agentResponses").optJSONObject(0).has("displayText"))
						{
							displaytext = jo.optJSONObject("result").optJSONArray("agentResponses").optJSONObject(0).optString("displayText");
						}
					}
					else
					{
						displaytext = NOT_AGENT_RESPONSE;
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return displaytext;
	}

	/**
	 * Formats "display|NLU Spoken Text|spoken" for QA logs. When displayText is absent, spokenText
	 * fills both parts. A different result code uses its message as the display part. A result
	 * with neither resultCode nor type gives "|NLU Spoken Text|". Everything else gives "", which
	 * performNLULogging skips.
	 */
	private String parseForDisplayAndSpokentext(String result)
	{
		String NLU_Log = "";
		if(result != null && !result.equals(""))
		{
			try
			{
				JSONObject jo = new JSONObject(result);
				if(jo.optJSONObject("result").has("resultCode"))
				{
					if(jo.optJSONObject("result").optJSONObject("resultCode").optString("value").equalsIgnoreCase("0x00000000"))
					{
						if (jo.optJSONObject("result").has("agentResponses"))
						{
							if (jo.optJSONObject("result").optJSONArray("agentResponses").optJSONObject(0).has("displayText"))
							{
								String displayText = jo.optJSONObject("result").optJSONArray("agentResponses").optJSONObject(0).optString("displayText");
								String spokenText = jo.optJSONObject("result").optJSONArray("agentResponses").optJSONObject(0).optString("spokenText");
								NLU_Log = displayText + "|NLU Spoken Text|" + spokenText;
							}
							else
							{
								String displayText = jo.optJSONObject("result").optJSONArray("agentResponses").optJSONObject(0).optString("spokenText");
								String spokenText = jo.optJSONObject("result").optJSONArray("agentResponses").optJSONObject(0).optString("spokenText");
								NLU_Log = displayText + "|NLU Spoken Text|" + spokenText;
							}
						}
					}
					else
					{
						String displayText = jo.optJSONObject("result").optJSONObject("resultCode").optString("message");
						String spokenText = "";
						NLU_Log = displayText + "|NLU Spoken Text|" + spokenText;
					}
				}
				else if (!jo.optJSONObject("result").has("type"))
				{
					NLU_Log = "|NLU Spoken Text|";
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return NLU_Log;
	}

	private SharedPreferences
			getQATCSharedPrefs()
	{
		// Loaded once and kept, so every QA logging path reads the same preferences object.
		if (mTestCaseSharedPreferences == null)
		{
			mTestCaseSharedPreferences = VoiceServicePlatformSdk.getAppContext().getSharedPreferences("qa_tc_id_pref", Context.MODE_PRIVATE);
		}
		return mTestCaseSharedPreferences;
	}

	/**
	 * Returns the first agent response's action type for an "Agent Response" result whose trimmed
	 * code is one of the four literals listed. Otherwise it returns "", including on JSON errors.
	 */
	private String getActionType(String nluResp)
	{
		String actionType = "";
		try
		{
			if (nluResp != null && !nluResp.isEmpty())
			{
				JSONObject jo = new JSONObject(nluResp);
				if (jo.optJSONObject("result").has("type"))
				{
					String respType = jo.optJSONObject("result").optString("type");
					if (respType != null && respType.equalsIgnoreCase("Agent Response"))
					{
						String error = jo.optJSONObject("result").optJSONObject("resultCode").optString("value");
						if ((error.trim().equals("0x00000000") || error.trim().equals("0x00000001") || error.trim().equals("0x00000002")
								|| error.trim().equals("0x82bc0011")) && (respType.equalsIgnoreCase("Agent Response") || respType.equalsIgnoreCase("Status Response")))
						{
							actionType = jo.optJSONObject("result").optJSONArray("agentResponses").getJSONObject(0).optJSONObject("action").optString("type");
						}
					}
				}
			}
			else
			{
				SVoiceLog.info(TAG, "NLU resp is null or empty");
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return actionType;
	}

	/**
	 * Writes only when qa_automation_mode is on. With append false the file on external storage is
	 * replaced by this one message.
	 */
	private void logForQAAutomation(String message, boolean append)
	{
		SharedPreferences appPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		if (appPrefs.getBoolean("qa_automation_mode", false))
		{
			String path = Environment.getExternalStorageDirectory() + "/SVoicePCMResponse.txt";
			BufferedWriter bw = null;
			try
			{
				bw = new BufferedWriter(new FileWriter(path, append));
				bw.append(message + "\n");
				bw.flush();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (bw != null)
				{
					try
					{
						bw.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}

	private String getFormattedDate()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		String formattedDate = sdf.format(new Date());
		return formattedDate;
	}

	public void setCancelFlag(boolean isCancelled)
	{
		SVoiceLog.info(TAG, "setCancelFlag :"+isCancelled);
		this.isCancelled = isCancelled;
	}

	/**
	 * A request still queued counts as busy even while the worker is idle.
	 */
	public boolean isCurrentlyBusy()
	{
		SVoiceLog.info(TAG, "isCurrentlyBusy: isBusy:"+isBusy+", taskList size: "+mTaskList.size());
		return isBusy || !mTaskList.isEmpty();
	}

	/**
	 * Runs on the caller's thread. The queue is flushed at once, and the client cancel is handed
	 * to CancelThread only when work is pending or running. A dead cancel thread is started again
	 * first.
	 */
	public void cancel(boolean isTimeout)
	{
		SVoiceLog.info(TAG, "cancel :: isTimeout: " + isTimeout + ", isCancelled: " + isCancelled);
		flushTaskListItems();
		isServerResponseReceived = false; // Reset Server response received flag
		if (isCurrentlyBusy())
		{
			if (!cancelThread.isAlive())
			{
				startCancelThread();
			}
			cancelThread.cancel(isTimeout);
		}
	}

	private void startCancelThread()
	{
		cancelThread = new CancelThread();
		cancelThread.setName("Cancelthread");
		cancelThread.start();
	}

	/**
	 * Owns a looper so that cancel requests run one at a time, apart from the session thread. A
	 * new request removes any unhandled one, so only the latest runs.
	 */
	class CancelThread extends Thread
	{
		@Override
		public void run()
		{
			Looper.prepare();
			// Created on this thread after Looper.prepare, so handleMessage runs here.
			cancelHandler = new Handler()
			{
				public void handleMessage(Message msg)
				{
					switch (msg.what)
					{
					case CANCEL_COMMAND:
						cancelCommand(msg.getData().getBoolean("isTimeout"));
						break;
					default:
						break;
					}
				}
			};
			Looper.loop();
		}

		public void cancel(boolean isTimeout)
		{
			SVoiceLog.info(TAG, "cancel , isTimeout:" + isTimeout + ", thread: " + Thread.currentThread().getName());
			Message msg = Message.obtain();
			msg.what = CANCEL_COMMAND;
			Bundle bundle = new Bundle();
			bundle.putBoolean("isTimeout", isTimeout);
			msg.setData(bundle);
			cancelHandler.removeMessages(CANCEL_COMMAND);
			cancelHandler.sendMessage(msg);
		}

		/**
		 * Cancels under the close lock when a client exists and the session is neither cancelled
		 * nor closed. The state is set to 5 first, so later state writes are ignored. isCancelled
		 * stays true during the client call, so failures on the session thread are treated as
		 * cancellation. A timeout also posts the retry error. A failed cancel closes the session
		 * on the constructing thread.
		 */
		final void cancelCommand(boolean isTimeout)
		{
			SVoiceLog.info(TAG, "cancelCommand IN");
			try
			{
				samsungClientHandler.removeMessages(20);
				samsungClientHandler.removeMessages(17); // Stop listen to the server response
				SVoiceLog.info(TAG, "CCL API: cancel IN Mode:" + mCurrentMode + ", " + Thread.currentThread().getName());
				SVoiceLog.debug("SVoiceProfiling", "Cancel Command Called :: " + System.currentTimeMillis());
				synchronized (cclCancelCloseSyncObject)
				{
					if ( mSVoiceClient != null )
					{
						int tempState = getCurrentState(); // reading current state
						if (tempState != 5 && tempState != 0)
						{
							setCurrentStateValue(5);
							setCancelFlag(true); // set cancel flag true before Cancel call
							mSVoiceClient.time_out(CCL_API_TIMEOUT_VALUE);
							mSVoiceClient.cancel();
							setCancelFlag(false); // then resetting it back to false
						}
					}
				}
				isBusy = false;
				if (isTimeout) {
					Message msg = Message.obtain();
					msg.what = 9;
					msg.obj = getRetryErrorMessage();
					msg.arg1 = 1;
					samsungClientHandler.sendMessage(msg);
				}
			}
			catch (Exception e)
			{
				SVoiceLog.info(TAG, "CCL API: SVoiceClient.cancel() exception " + e);
				SVoiceLog.saveLogIntoDB(TAG, "CCL API: SVoiceClient.cancel() exception " + e);
				e.printStackTrace();
				setCancelFlag(false);
				sessHandler.sendEmptyMessage(MSG_SESSION_CLOSE); // Call close on sdk thread itself
			}
			finally
			{
				isCommandProcessPlaced = false;
			}
		}
	}

	private String getRetryErrorMessage()
	{
		// Always the first entry of the retry_error array.
		return mContext.getResources().getStringArray(R.array.retry_error)[0];
	}

	public boolean isServerTTSSupported()
	{
		return isServerTTSSupported;
	}

	/**
	 * Posts a retryable error (arg1 0) and closes the session. State 0 is then forced, so a
	 * session left in cancel (5), which sessionClose does not touch, also ends closed unless a
	 * cancel is running.
	 */
	private void sendExceptionMessage()
	{
		Message msg = Message.obtain();
		msg.what = 9;
		msg.obj = getRetryErrorMessage();
		msg.arg1 = 0;
		samsungClientHandler.sendMessage(msg);
		isBusy = false;
		setState(0, null);
		setCurrentStateValue(0);
	}

	/**
	 * Clears the TTS flag, releases the codec's Opus decoder and drops the chunk stream. Prepare
	 * creates a new stream afterwards. Exceptions are only logged.
	 */
	private void releaseServerTTSComponents()
	{
		SVoiceLog.info(TAG_SERVERTTS, "releaseServerTTSComponents");
		try
		{
			isServerTTSReceived = false;
			if (mCodec != null)
			{
				mCodec.release_OPUS();
			}
			if (serverTtsStream != null)
			{
				serverTtsStream.flush();
				serverTtsStream.reset();
				serverTtsStream.close();
				serverTtsStream = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
