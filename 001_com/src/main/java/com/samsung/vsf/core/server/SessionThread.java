/*
 * Runs one worker thread that drains a priority queue of Message tasks and drives a network speech
 * client through a session state machine: open, prepare, send audio, process, an optional
 * pre-process or NLG request, and close. processTask turns each task into setState calls. setState
 * checks the current state and mode, and opens or prepares first when a command arrives on a
 * closed or idle session. Results come back through the SVoiceCallback inner class, which forwards
 * ASR, NLU, NLG and decoded server TTS audio to the client handler; on an error it queues a
 * session close through sessHandler, so the close runs on the worker. Cancellation runs on a
 * separate CancelThread that shares the state value, the isCancelled flag and
 * cclCancelCloseSyncObject with close, while the cached NLU context id, the audio cache and the
 * TTS stream are shared by the other paths.
 */
package com.samsung.vsf.core.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.samsung.SMTCodec.VoiceCodec;
import com.samsung.android.svoice.R;
import com.samsung.velvet.client.Type;
import com.samsung.vsf.constants.BixbyServerConstants;
import com.samsung.vsf.constants.ServiceConstants;
import com.samsung.vsf.core.framework.embedded.EmbeddedFrameworkManager;
import com.samsung.vsf.core.framework.RecognitionManager;
import com.samsung.vsf.core.framework.SessionRuntime;
import com.samsung.vsf.core.framework.VoiceFrameworkService;
import com.samsung.vsf.core.utils.VSFServiceUtils;
import com.samsung.vsf.core.helper.DebugMenu;
import com.samsung.vsf.logger.ClientLogger;
import com.samsung.vsf.shared.constants.SVConstants;
import com.samsung.vsf.shared.logging.VSFLog;
import com.samsung.vsf.utils.DeviceInfoUtils;
import com.samsung.vsf.utils.LatencyAnalyzer;
import com.samsung.vsf.utils.PLMUtils;
import com.sec.svoice.api.SVoice;
import com.sec.svoice.api.SVoiceDNSLookupException;
import com.sec.svoice.api.SVoiceFatalException;
import com.sec.svoice.api.SVoiceIncompatibilityException;
import com.sec.svoice.api.SVoiceRPCTimeoutException;
import com.sec.svoice.api.SVoiceSentinel;
import com.sec.svoice.api.SVoiceTcpConnectionException;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.PriorityBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Three monitors split the work. syncObject wraps the worker's calls into the client and the queue
 * take. stateSyncObject guards the numeric state. cclCancelCloseSyncObject is held by both close
 * and the cancel thread, so a cancel never runs against a client that close or a redirect in
 * sessionOpen is destroying.
 */
public class SessionThread extends Thread {
    private String TAG_SERVERTTS = "SERVERTTS";
    /**
     * Static, so it is shared by every instance. It is cleared in the finally blocks of process,
     * sessionClose and cancelCommand, so it reads false once any of them has finished, whether
     * that run succeeded, was skipped or failed.
     */
    public static boolean isCommandProcessPlaced = false;
    private SVoiceCallback cb = null;
    // Cached NLU context id, reused while it is still valid.
    private String cachedContextId = "";
    private final long cachedContextIdDefaultTimeout = 360000;//ms, default is 360 sec = 6 mins
    /**
     * Absolute wall-clock deadline in milliseconds for cachedContextId. Zero means no deadline,
     * and every reader requires a non-empty id, a non-zero deadline and the current time before
     * the deadline. Any one of these failing makes the cache count as empty.
     */
    private long cachedContextIdValidityTime = 0;

    /**
     * Together with currentRetryCountForPrepare this allows one retry of a failed prepare. On the
     * first failure the count is 0, which is below 1, so the prepare is retried and the count
     * becomes 1. On a second failure 1 is not below 1, so the error is reported and the count goes
     * back to 0.
     */
    private int maxRetryCount = 1;
    /**
     * Reset to 0 after a successful send or process, and when the retry budget runs out, so each
     * new command gets its own retry.
     */
    private int currentRetryCountForPrepare = 0;
    /**
     * Set by the combined NLU callback when the NLU result has no agentResponses. process() reads
     * it to pick which latency block to end and start, and then clears it, so it covers exactly
     * one following process call.
     */
    private boolean driverRequest = false;
    private final static String NOT_AGENT_RESPONSE = "NOT_AGENT_RESPONSE";
    /**
     * mLockObject and isSessionThreadBusy form the wait/notify handshake between addToTaskList and
     * the idle worker in processTask.
     */
    private final Object mLockObject = new Object();
    private boolean isSessionThreadBusy = false;
    /**
     * Half-width in milliseconds of the time window built around the numeric utterance id in
     * composeServerURL.
     */
    private final static int SERVER_URL_TIME_PADDING = 30000;
    /**
     * Bundle key that setState(0) forwards to sessionClose. When it is true, the close keeps the
     * task queue, so a prepare retry does not drop the commands still waiting behind it.
     */
    private final static String IS_RETRY_FOR_PREPARE = "isRetryForPrepare";
    /**
     * Reset to true only by a listening prepare outside the alternate client mode. The first send
     * after that records sendStartedTime and removes the pending message 20.
     */
    private boolean isFirstPacket = true;
    /**
     * Byte order of the audio sent to the ASR server.
     */
    private boolean isLittleEndian = true;

    /**
     * Collects the server TTS audio until the last packet arrives.
     */
    private ByteArrayOutputStream serverTtsStream = null;
    /**
     * Static, so it outlives any instance. It is sent as "prevsession" on open only while the
     * context cache is still valid; otherwise it is blanked first.
     */
    private static String prevSessionID = "";
    private String deviceId;
    /**
     * Holds the NLU properties from the combined NLU/TTS callback until the last TTS packet
     * arrives, so the NLU result is forwarded together with the decoded audio.
     */
    private Properties savedNluParams = null;
    /**
     * Static flag read outside this class. It is cleared by prepare and cancel, and set when a
     * final ASR result arrives while the embedded framework runs in parallel.
     */
    public static boolean isServerResponseReceived = false;
    /**
     * sendStartedTime and sendLastTime are both set at the end of every prepare; after that, the
     * first send moves sendStartedTime and each send moves sendLastTime.
     */
    public static long sendStartedTime = 0L;
    public static long sendLastTime = 0L;
    /**
     * Static and not final, so the constructor's switch to the 20-second value when
     * DeviceInfoUtils.checkForChineseModel() is true applies to every instance from then on. Every
     * client call sets this timeout first.
     */
    public static int CCL_API_TIMEOUT_VALUE = 10 * 1000;
    public final static int CCL_CHINESE_API_TIMEOUT_VALUE = 20 * 1000;
    /**
     * The only message what that sessHandler acts on.
     */
    private final static int MSG_SESSION_CLOSE = 100;
    public static final String ENABLE_DEBUG = "enable_debug";

    /**
     * The only message what handled by the cancel thread's handler.
     */
    private static final int CANCEL_COMMAND = 1;

    /**
     * cancelThread and cancelHandler live on the cancel thread. cancelHandler is only assigned
     * once that thread's run() has started.
     */
    private CancelThread cancelThread;
    private Handler cancelHandler;
    /**
     * Public audio cache. The send step copies and resets it while holding mStreamLockObject, so
     * any writer must hold the same lock for its bytes to stay whole.
     */
    public ByteArrayOutputStream mSendDataCache;
    private Handler samsungClientHandler;
    /**
     * Copied from the PREPARE message's "isSeamless" extra. getAsrParams reads it to decide
     * whether to add the wake-up word fields.
     */
    public boolean isSeamlessRecording = false;
    /**
     * True when the PREPARE message carried a Bundle in obj. It is forced false after server TTS
     * and NLG requests, so the next getNluParams call takes the cached-context branch when the
     * cache is valid.
     */
    public boolean isRecoState;
    /**
     * Static switch: when true, getAsrParams asks for metadata and performASRLogging stores it in
     * asrMeta.
     */
    public static boolean isASRMetadataEnabled;
    public static String asrMeta;
    private ServerRequestJSONComposer mServerRequestJSONComposer;
    private Context mContext;
    private SharedPreferences mTestCaseSharedPreferences;
    private SharedPreferences nluVersionPrefs;
    private final boolean useOpusEncoder = true;
    public Object mStreamLockObject;
    /**
     * Unbounded PriorityBlockingQueue, so add never blocks. The order in which tasks are taken
     * comes from QueueItems' comparison, not from insertion order.
     */
    private PriorityBlockingQueue<QueueItems> mTaskList;
    /**
     * Further modes are named by the comments in processTask: 3 is a haptic command, 4 a list
     * item, 5 a driver response and 6 server TTS. 0 means none.
     */
    private int mCurrentMode = 0;//1=ASR Mode,2=Text Mode
    private int mPreviousMode = 0;//1=ASR Mode,2=Text Mode
    /**
     * Session state, read and written only through getCurrentState and setCurrentStateValue: 0
     * closed, 1 opened, 2 prepared, 3 sending, 4 processed, 5 cancelled.
     */
    private int currentState = 0;
    /**
     * Null until configure finds a device id, and set back to null by every close, by
     * clearCCLInstance and by the endpoint redirect in sessionOpen. Every step checks it before
     * calling.
     */
    private SVoice mSVoiceClient;
    /**
     * Created once per open and finalized on close. Its OPUS state is released each time the TTS
     * stream is reset.
     */
    private VoiceCodec mCodec;
    private final Object syncObject = new Object();
    private final Object stateSyncObject = new Object();
    private final Object cclCancelCloseSyncObject = new Object(); //This will be used exclusively by cancel & close
    /**
     * The mode flag passed to prepare2. setState(4) reads it later, where the values 3 and 11 mark
     * a listening prepare that needs a dummy send.
     */
    private int flag = 0;
    private final int SPEECH_MAX_DURATION = 40000;//milliseconds
    /**
     * Two bytes written into the audio cache when a non-listening process follows a listening
     * prepare, so that at least one send happens before process.
     */
    private byte[] dummySendArray = new byte[]{0x01, 0x01};
    public static String currentUtteranceId = "";
    private String TAG = "sessionThread";
    /**
     * Delay in milliseconds for message 20, which is scheduled after a listening prepare and
     * removed by the first send.
     */
    public int PREPARE_TIMEOUT_VALUE = 10000;
    /**
     * Set by the cancel thread around client.cancel() and cleared by SESSION_CLOSE. While it is
     * true, setCurrentStateValue accepts only 5, and open, prepare, send, process, NLG and close
     * skip their client calls.
     */
    private boolean isCancelled = false;
    /**
     * Set true on every setState call and cleared by the callbacks, cancel and the error paths.
     * isCurrentlyBusy also counts a non-empty queue as busy.
     */
    private boolean isBusy = false;
    /**
     * Reflects only the most recent open: true when the open reply had any "ttscap" value.
     */
    private boolean isServerTTSSupported = false;
    /**
     * True while the NLU reply says "useservertts". releaseServerTTSComponents resets it.
     */
    private boolean isServerTTSReceived = false;
    /**
     * The args of the last prepare, kept so retryForPrepare can repeat it with the same bundle.
     */
    private Bundle retryPrepareBundle = null;

    // Queues a session close when a callback or cancel reports a failure
    private Handler sessHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The close is not done on the callback or cancel thread. It is queued so the worker
            // performs it in order with the other tasks, which keeps client calls off those
            // threads.
            if (msg.what == MSG_SESSION_CLOSE) {
                Message closeMsg = Message.obtain();
                closeMsg.what = OperationValue.SESSION_CLOSE;
                // Queued with priority 3 and the current time; where it lands among other pending
                // tasks depends on QueueItems' ordering.
                addToTaskList(new QueueItems(closeMsg, 3, System.currentTimeMillis()));
            }
        }
    };

    /**
     * Field initialisers run on the constructing thread, so sessHandler, a no-argument Handler,
     * binds to that thread's Looper. The constructor must therefore run on a thread that has one.
     * run() is not called here; the caller must start the thread.
     */
    SessionThread(Handler samsungClientHandler, Context ctx) {
        this.mContext = ctx;
        this.samsungClientHandler = samsungClientHandler;
        // Must come before configure(), which reads the device id and locale from the composer.
        mServerRequestJSONComposer = new ServerRequestJSONComposer(ctx);
        VSFLog.info(TAG, "SessionThread initialized!");
        configure();
        mTaskList = new PriorityBlockingQueue<QueueItems>();
        // Raising the static timeout here affects instances that already exist as well.
        if (DeviceInfoUtils.checkForChineseModel()) {
            CCL_API_TIMEOUT_VALUE = CCL_CHINESE_API_TIMEOUT_VALUE;
        }
        mSendDataCache = new ByteArrayOutputStream();
        mStreamLockObject = new Object();

        // The cancel thread starts at construction so cancel() has a live looper thread ready to
        // post to.
        startCancelThread();
    }

    /**
     * Builds the result callback and, when a device id exists, a new client for the host and port
     * chosen here. With no device id the client stays as it was, possibly null, and every later
     * step skips its client calls. sessionOpen calls this again when the client is null.
     */
    private void configure() {
        Log.i(TAG, "create instance for svoice client");
        cb = new SVoiceCallback(this, samsungClientHandler);
        deviceId = mServerRequestJSONComposer.getUniqueId();
        // Runs before ServiceConstants.SERVER_HOST_IP is read below, so any host change it makes
        // applies to the client built here.
        VSFServiceUtils.updateServerBasedOnlanguage(mServerRequestJSONComposer.getCurrentLocale(), VoiceFrameworkService.getSerivceContext());
        String deviceIp = ServiceConstants.SERVER_HOST_IP;
        int deviceport = ServiceConstants.PORT;
        // Only a present preference handler in the mode checked here switches to the
        // BixbyServerConstants host and port. A missing handler keeps the default constants.
        if (SessionRuntime.getInstance().getRecogPrefHandler() != null &&
                SessionRuntime.getInstance().getRecogPrefHandler().getClientMode() == SVConstants.RecognitionConfig.ClientMode.BIXBY_MODE.getIntValue()) {
            deviceIp = BixbyServerConstants.SERVER_HOST_IP;
            deviceport = BixbyServerConstants.PORT;
        }
        if (deviceId == null || deviceId.isEmpty()) {
            VSFLog.info(TAG, "CCL API : device id received is null or empty");
        } else {
            mSVoiceClient = new SVoice(deviceIp, deviceport, deviceId, cb, true, "/system/etc/security/cacerts/399e7759.0");
        }
    }

    /**
     * Prepares a Looper for this thread but never calls Looper.loop(): processTask blocks the
     * thread, so work reaches it only through mTaskList.
     */
    @Override
    public void run() {
        VSFLog.saveLogIntoDB(TAG, "DEBUG : SDK : Session Thread run got called : ");
        Log.i(TAG, "DEBUG : SDK : Session Thread run got called : ");
        Looper.prepare();
        processTask();
    }

    /**
     * May be called from any thread. It returns false only when adding or logging throws.
     */
    public boolean addToTaskList(QueueItems item) {
        boolean retStatus = false;
        try {
            mTaskList.add(item);
            VSFLog.saveLogIntoDB(TAG, "CCL API : addToTaskList: item: " + item.getMessageObject().what);
            VSFLog.info(TAG, "CCL API : addToTaskList: item: " + item.getMessageObject().what);
            // The worker clears isSessionThreadBusy and waits inside this same monitor after
            // rechecking the queue, so a wake-up cannot be lost. Either the worker is already
            // waiting and gets this notify, or it has not yet rechecked and will see the new item.
            synchronized (mLockObject) {
                if (!isSessionThreadBusy) {
                    VSFLog.saveLogIntoDB(TAG, "addToTaskList: lockobject notified");
                    VSFLog.info(TAG, "addToTaskList: lockobject notified");
                    mLockObject.notify();

                }
            }

            retStatus = true;
        } catch (Exception e) {
            VSFLog.info(TAG, "Exception ==> " + e.getMessage());
        }
        return retStatus;
    }

    /**
     * Loops forever: it waits while the queue is empty, otherwise takes one item and runs the
     * matching state change on this thread. It returns, which ends the thread, only when a taken
     * item or its message is null.
     */
    private void processTask() {
        while (true) {
            Message msg = null;
            if (mTaskList != null) {
                if (mTaskList.isEmpty()) {
                    synchronized (mLockObject) {

                        try {
                            VSFLog.saveLogIntoDB(TAG, "Inside processTask while loop; task is empty so sleeping : ");

                            VSFLog.info(TAG, "Inside processTask while loop; task is empty so sleeping : ");
                            // Marks the worker idle so producers know to notify it.
                            isSessionThreadBusy = false;

                            // Rechecked under the lock because an item may have been added between
                            // the outer isEmpty check and taking the lock. Waiting then would
                            // sleep with work pending.
                            if (mTaskList.isEmpty()) {
                                mLockObject.wait();
                            }
                        } catch (InterruptedException e) {
                            VSFLog.info(TAG, "Exception ==> " + e.getMessage());
                        }
                    }

                    // After a wake-up or an interrupt the loop starts over and rechecks the queue.
                    continue;
                }

                if (!mTaskList.isEmpty()) {
                    // While this is true, addToTaskList skips notify; the worker finds new items
                    // itself when it loops back.
                    isSessionThreadBusy = true;
                    QueueItems messageItem = null;
                    synchronized (syncObject) {

                        try {
                            // If another thread cleared the queue after the isEmpty check, for
                            // example cancel through flushTaskListItems, take() blocks until the
                            // next item is added.
                            messageItem = mTaskList.take();

                        } catch (InterruptedException e) {
                            VSFLog.info(TAG, "Exception ==> " + e.getMessage());

                        }

                    }

                    if (messageItem != null) {

                        msg = messageItem.getMessageObject();

                        if (msg != null) {

                            VSFLog.info(TAG, "CCL API: msg queue item taken: " + msg.what);
                            VSFLog.saveLogIntoDB(TAG, "CCL API: msg queue item taken: " + msg.what);

                        } else {
                            VSFLog.info(TAG, "msg is null  ");

                            // Returning here ends processTask and run(), so the worker stops and
                            // later queued tasks are never handled.
                            return;
                        }
                    } else {
                        VSFLog.info(TAG, "messageItem is null ");

                        return;
                    }

                    // Each case turns one queued operation into one or more setState calls. A
                    // command that needs a prepared session asks for prepare first, and setState
                    // opens the session itself when needed.
                    switch (msg.what) {
                        case OperationValue.SESSION_OPEN: {
                            // open session
                            setState(1, null);
                        }
                        break;
                        // Audio that arrives after a listening process has started is dropped
                        // together with every queued task and the audio cache. Otherwise
                        // setState(3) sends whatever is in the cache.
                        case OperationValue.SEND_BUFFER: {
                            // send audio
                            if (getCurrentState() == 4 && getCurrentMode() == 1) {
                                flushTaskListItems();
                            } else {
                                setState(3, msg.getData());
                            }
                        }
                        break;
                        // Resets the mode, the context cache and the cancel flag in addition to
                        // closing. The flag is cleared after the close because the close skips
                        // client.close() while cancelled but still destroys the client.
                        case OperationValue.SESSION_CLOSE: {
                            VSFLog.info(TAG, "clossing session");
                            cachedContextId = "";
                            DebugMenu.getInstance().currentSessionId = "";
                            setCurrentMode(0);
                            mPreviousMode = 0;
                            isSessionThreadBusy = false;
                            setState(0, null);
                            setCancelFlag(false);
                            isBusy = false;
                        }
                        break;
                        // A text command needs a fresh prepare when the session is opened,
                        // processed, cancelled or closed. In states 2 or 3 the current prepare is
                        // reused, and setState(4) then adds a dummy send if that prepare was for
                        // listening.
                        case OperationValue.SEND_TEXT: {
                            // text command
                            setCurrentMode(2);
                            if (getCurrentState() == 1 ||
                                    getCurrentState() == 4 ||
                                    getCurrentState() == 5 ||
                                    getCurrentState() == 0) {

                                setState(2, null);
                            }
                            // Example: after PREPARE (mode 1, flag 11, state 2), SEND_TEXT sets
                            // mode 2 with previous mode 1. State 2 skips the prepare, so
                            // setState(4) writes the two dummy bytes, sends them (state 3) and
                            // then processes the text.
                            setState(4, msg.getData());
                        }
                        break;
                        // List selection follows the same prepare-then-process pattern as text.
                        // Its payload depends on a valid cached context id.
                        case OperationValue.LIST_ITEM: {
                            // list item selection
                            setCurrentMode(4);
                            if (getCurrentState() == 1 ||
                                    getCurrentState() == 4 ||
                                    getCurrentState() == 5 ||
                                    getCurrentState() == 0) {

                                setState(2, null);
                            }
                            setState(4, msg.getData());
                        }
                        break;
                        // msg.obj, when present, is the reco-state Bundle that drives the NLU
                        // config. Message.getData() returns an empty Bundle when none was set, so
                        // "isSeamless" defaults to false.
                        case OperationValue.PREPARE: {
                            // listening
                            Bundle recoStateBundle = (Bundle) msg.obj;
                            // Whether a reco-state bundle was supplied decides which branch
                            // getNluParams takes during this prepare.
                            isRecoState = recoStateBundle != null;
                            isSeamlessRecording = msg.getData().getBoolean("isSeamless", false);
                            setCurrentMode(1);
                            setState(2, recoStateBundle);
                        }
                        break;
                        case OperationValue.SVOICE_CLIENT_NULL: {
                            // Closes without the resets done by SESSION_CLOSE.
                            setState(0, null);
                        }
                        break;
                        case OperationValue.SEND_COMMAND: {
                            // haptic command
                            setCurrentMode(3);
                            if (getCurrentState() == 1 ||
                                    getCurrentState() == 4 ||
                                    getCurrentState() == 5 ||
                                    getCurrentState() == 0) {

                                setState(2, null);
                            }
                            setState(4, msg.getData());
                        }
                        break;
                        // No prepare is requested here: setState(4) in mode 5 accepts only an
                        // opened (1) or processed (4) session and otherwise does nothing.
                        case OperationValue.SEND_DRIVER_RESPONSE: {
                            // driver response
                            setCurrentMode(5);
                            setState(4, msg.getData());
                        }
                        break;
                        // Null and empty count the same everywhere the id is read, so this
                        // disables the cache until an NLU result sets it again.
                        case OperationValue.CLEAR_CONTEXT: {
                            if (cachedContextId != null) {
                                cachedContextId = null;
                            }
                        }
                        break;
                        // In listening mode a process is issued only from the sending state. For
                        // other modes this task only drops the pending handler messages 18 and 19.
                        case OperationValue.PROCESS: {
                            int state = getCurrentState();
                            int mode = getCurrentMode();

                            // In case the Send timeout occurs.
                            if (state == 4 && mode == 1) {
                                flushTaskListItems();
                                continue;
                            }

                            // Example: mode 1 and state 3 lead to setState(4) and a process call.
                            // Mode 1 with state 2, where no audio was sent yet, does nothing.
                            if (mode == 1) {
                                if (state == 3) {
                                    setState(4, null);
                                }
                            } else {
                                VSFLog.info(TAG, "Remove the watching response messages");
                                samsungClientHandler.removeMessages(18);
                                samsungClientHandler.removeMessages(19);
                            }
                        }
                        break;
                        // Server TTS prepares with the message bundle so prepare can read the
                        // voice profile. It then processes the same bundle, whose
                        // "server_tts_request_text" becomes the "_ttstext" parameter.
                        case OperationValue.SEND_TTS_TEXT_TO_SERVER:
                        case OperationValue.SEND_PROFILE_TTS_TEXT_TO_SERVER: {
                            // server TTS command
                            setCurrentMode(6);
                            if (getCurrentState() == 1 ||
                                    getCurrentState() == 4 ||
                                    getCurrentState() == 5 ||
                                    getCurrentState() == 0) {

                                Bundle ttsParamBundle = msg.getData();
                                VSFLog.info(TAG, "Before calling the prepare AudioGender " + ttsParamBundle.getString("serverTTSAudioGender"));
                                setState(2, ttsParamBundle);

                            }
                            setState(4, msg.getData());
                            // Cleared so the next prepare builds its NLU config from the cached
                            // context instead of treating the earlier reco-state bundle as still
                            // current.
                            isRecoState = false;
                        }
                        break;
                        // Sets only the id, not the deadline. The id is used only while a deadline
                        // set by an earlier NLU result is still running; with a zero deadline it
                        // is ignored.
                        case OperationValue.SET_CONTEXT: {
                            cachedContextId = msg.getData().getString("SET_CONTEXT", "");
                        }
                        break;
                        // Pre-processing is allowed only while listening audio is being sent (mode
                        // 1, state 3). setState(6) checks the same condition again.
                        case OperationValue.PRE_PROCESS: {
                            int state = getCurrentState();
                            int mode = getCurrentMode();
                            VSFLog.debug(TAG, "sendPreProcessRequestToServer currentState = " + state + "currentMode =" + mode);
                            if (state == 3 && mode == 1) {
                                setState(6, null);
                            }

                        }
                        break;
                        // Closes and destroys the client and clears the queue, but the loop keeps
                        // running and can serve later tasks, which reopen through configure().
                        case OperationValue.DESTROY: {

                            VSFLog.debug(TAG, "DESTROY");
                            cleanUp();
                        }
                        break;
                        // setState(7) reopens the session first unless it is opened, prepared or
                        // processed.
                        case OperationValue.REQUEST_NLG: {
                            VSFLog.info(TAG, "request NLG");
                            if (getCurrentState() != 1 && getCurrentState() != 4 && getCurrentState() != 5) {
                                getCurrentState();
                            }
                            setState(7, msg.getData());
                            isRecoState = false;
                        }
                        break;
                        // Drops the client, resets the stored device id and clears the queue
                        // again, removing any task added while the close was running.
                        case OperationValue.CLEAR_CCL_INSTANTCE_POST_DATA_RESET: {
                            VSFLog.debug(TAG, "CLEAR_CCL_INSTANTCE_POST_DATA_RESET");
                            clearCCLInstance();
                        }
                        break;
                        default:
                            break;
                    }

                } else {
                    continue;
                }
            }

        }
    }

    /**
     * sessionClose(false) already destroys the client and flushes the queue. The repeated null
     * check and clear cover anything set or queued in between. The next open rebuilds the client
     * through configure().
     */
    private void clearCCLInstance() {
        VSFLog.info(TAG, "clearCCLInstance");
        sessionClose(false);
        if (mSVoiceClient != null) {
            mSVoiceClient.destroy();
            mSVoiceClient = null;
        }
        DeviceInfoUtils.reset_mDeviceID();
        if (mTaskList != null) {
            mTaskList.clear();
        }
    }

    /**
     * Records the outgoing mode in mPreviousMode. setState(4) uses it to tell whether the last
     * prepare was for listening.
     */
    private synchronized void setCurrentMode(int mode) {
        VSFLog.saveLogIntoDB(TAG, "setCurrentMode :: newMode :" + mode);
        VSFLog.info(TAG, "setCurrentMode :: newMode :" + mode);
        mPreviousMode = mCurrentMode;
        mCurrentMode = mode;
    }

    /**
     * Synchronized with setCurrentMode on this instance, so a read never sees the mode halfway
     * through an update.
     */
    private synchronized int getCurrentMode() {
        VSFLog.info(TAG, "getCurrentMode : " + mCurrentMode);
        return mCurrentMode;
    }

    private int getPreviousMode() {
        return mPreviousMode;
    }


    /**
     * Central dispatcher for state changes, run on the worker. It marks the session busy, checks
     * the current state and calls the matching step. Prepare and NLG reopen the session themselves
     * and re-enter once, and only if the open reached state 1.
     */
    private void setState(int newState, Bundle args) {
        VSFLog.saveLogIntoDB(TAG, "setState :: newState :" + newState);
        VSFLog.info(TAG, "setState :: newState :" + newState);
        boolean isStateValid = true;
        isBusy = true;
        switch (newState) {
            case 1: {
                // open
                int currentState = getCurrentState();
                // Open is allowed only from cancelled (5) or closed (0). From any other state an
                // error message is sent and the session is forced closed.
                if (currentState != 5 && currentState != 0) {
                    VSFLog.info(TAG, "Session State is not cancel/close during Open() Call");
                    sendExceptionMessage();
                } else {
                    sessionOpen();
                }
            }
            break;
            case 0: {
                // close
                sessionClose(args != null && args.containsKey(IS_RETRY_FOR_PREPARE) ? args.getBoolean(IS_RETRY_FOR_PREPARE) : false);
            }
            break;
            case 2: {
                // prepare
                VSFLog.info(TAG, "Inside setState: prepare case");
                int currentState = getCurrentState();
                // A second prepare on an already prepared session is ignored. This return also
                // skips the rest of the switch.
                if (currentState == 2) {
                    VSFLog.info(TAG, "Session State is already in Prepare . Ignore Prepare Request");
                    return;
                }
                if (currentState == 1 || currentState == 4) {
                    prepare(args);
                } else {
                    // From closed, cancelled or sending, the session is reopened first. If the
                    // open did not reach state 1, for example because it failed and closed, the
                    // prepare is dropped; the open's error path has already reported it.
                    setState(1, null);
                    if (getCurrentState() == 1) {
                        setState(2, args);
                    }
                }
            }
            break;

            case 3: {
                // send
                int state = getCurrentState();
                // Sending is allowed only after prepare or during sending. The cache is copied and
                // reset under mStreamLockObject, so producers can keep appending while the copy
                // goes out over the network.
                if (state == 2 || state == 3) {
                    byte[] data = null;
                    if (mSendDataCache.size() > 0) {
                        VSFLog.info(TAG, "OperationValue.State.SEND mSendDataCache.size() > 0");
                        if (mStreamLockObject != null) {
                            synchronized (mStreamLockObject) {
                                data = mSendDataCache.toByteArray();
                                VSFLog.info(TAG, "OperationValue.State.SEND copy mSendDataCache");
                                mSendDataCache.reset();
                            }
                        }
                        VSFLog.info(TAG, "OperationValue.State.SEND sendBufferToServer");
                        sendBufferToServer(data);
                    } else {
                        // With nothing cached, no bytes are sent; the worker only pauses for 10
                        // ms.
                        Log.v("Alex", "Skip empty send: Buffer already sent in piggybacking");
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            VSFLog.info(TAG, "Exception ==> " + e.getMessage());
                        }
                    }
                } else if (state == 5) {
                    Log.v(TAG, "Send received but state is in CANCEL");
                }

            }
            break;
            case 4: {
                // process
                int state = getCurrentState();
                // Valid process sources by mode: listening (1) needs state 3; text, haptic, list
                // and TTS (2, 3, 4, 6) need 2 or 3; a driver response (5) needs 1 or 4. Any other
                // mode or state leaves the session untouched.
                switch (mCurrentMode) {
                    case 1:
                        if (state != 3) {
                            isStateValid = false;
                        }
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                        if (state != 2 && state != 3) {
                            isStateValid = false;
                            break;
                        }
                        // Dummy send when the previous prepare was a listening request
                        if (state == 2 && getPreviousMode() == 1
                                && (flag == 3 || flag == 11)) {
                            if (mStreamLockObject != null) {
                                synchronized (mStreamLockObject) {
                                    if (mSendDataCache != null) {
                                        VSFLog.info(TAG, "setState :: DummySend Called");
                                        mSendDataCache.write(dummySendArray, 0, dummySendArray.length);
                                    }
                                }
                            }
                            // The empty bundle is ignored by the send step, which sends the cache
                            // holding the dummy bytes and moves the state to 3 before process
                            // runs.
                            setState(3, new Bundle());
                        }
                        break;
                    case 5:
                        if (state != 1 && state != 4) {
                            isStateValid = false;
                        }
                        break;
                    default:
                        isStateValid = false;
                        break;
                }
                // process() is reached only when the check above passed for the current mode.
                if (isStateValid) {
                    process(args);
                }
            }
            break;
            // Pre-processing is allowed only while listening audio is being sent.
            case 6: {
                // preprocess
                boolean allowPreProcess = true;
                if (mCurrentMode != 1 || getCurrentState() != 3) {
                    allowPreProcess = false;
                }
                VSFLog.debug(TAG, "sendPreProcessRequestToServer isStateValid = " + allowPreProcess);
                if (allowPreProcess) {
                    preProcess(args);
                }
            }
            break;
            case 7: {
                // NLG
                int state = getCurrentState();
                // Case disconnects can be happened
                if (state == 1 ||
                        state == 2 ||
                        state == 4) {
                    // NLG is issued from opened, prepared or processed states. Any other state
                    // reopens first and retries once, and only if the open reached state 1.
                    requestNLG(args);
                } else {
                    setState(1, null);
                    if (getCurrentState() == 1) {
                        setState(7, args);
                    }
                }

            }
            break;
            default:
                break;
        }
    }

    /**
     * Holds both this instance's monitor and stateSyncObject. Cancel (5) is always accepted, but
     * no other value is while isCancelled is set, so work racing a cancel cannot overwrite it.
     * Example: cancel sets 5; a send on the worker then asks for 3, is refused, and the state
     * stays 5.
     */
    private synchronized void setCurrentStateValue(int newState) {

        synchronized (stateSyncObject) {
            VSFLog.info(TAG, "setCurrentState: currentstate:" + currentState + ", newState:" + newState + ", is cancelled:: " + isCancelled);
            if (newState == 5) {
                currentState = newState;
            } else if (!isCancelled) {
                currentState = newState;
            } else {
                VSFLog.info(TAG, "Cannot update state as command is cancelled");
            }
        }

    }

    /**
     * Takes only stateSyncObject, so a reader is not held up by threads holding this instance's
     * monitor.
     */
    public int getCurrentState() {
        synchronized (stateSyncObject) {
            VSFLog.info(TAG, "getCurrentState: " + currentState);
            return currentState;
        }

    }

    /**
     * Public, and also called from cancel on the caller's thread. It drops pending audio and every
     * queued task, including a queued close.
     */
    public void flushTaskListItems() {

        if (mSendDataCache != null) {
            mSendDataCache.reset();
        }
        VSFLog.info(TAG, "CCL API: clear queue");
        if (mTaskList != null) {
            mTaskList.clear();
        }

    }

    /**
     * Tries to open up to five times. Each attempt stops on an empty reply, a valid endpoint or a
     * blocked device. Otherwise it moves to the endpoint the server names, rebuilds the client and
     * tries again. It then clears the context cache, records the session id and creates a fresh
     * codec. Any exception is reported and the session closed.
     */
    private void sessionOpen() {
        Log.i(TAG, "Opening session");

        // A client dropped by an earlier close or reset is rebuilt here, which also re-reads the
        // device id and server host.
        if (mSVoiceClient == null) {
            configure();
            Log.i(TAG, "create instance for svoice client");
        }
        try {
            Properties info = null;
            int rCounter = 0;
            // Skipped while cancelled, so a cancelled session stays in its state and only a codec
            // is created.
            if (!isCancelled) {
                synchronized (syncObject) {
                    // The state becomes 1 before the network call, so a failing open leaves state
                    // 1 for the close path, which then calls client.close().
                    setCurrentStateValue(1);
                    // Example: three redirects in a row give three extra rebuild-and-retry passes,
                    // with rCounter ending at 4. On a fifth redirect the loop exits with that last
                    // reply and still records its session id.
                    while (rCounter < 5) {
                        PLMUtils.requestSync(false, mContext);
                        rCounter++;
                        Properties params = new Properties();
                        String locale = mServerRequestJSONComposer.getCurrentLocale();
                        String ccl_locale = locale.replace("_", "-");
                        params.put("locale", ccl_locale);
                        VSFLog.info(TAG, "CCL API: Open() locale : " + ccl_locale);
                        String modelAndVersion = DeviceInfoUtils.getModelAndVersion();
                        params.put("serviceinfo", modelAndVersion);
                        // The previous session id is sent only while the cached context is still
                        // valid. An expired or empty cache blanks it first and sends an empty
                        // "prevsession". A blank stored id omits the key.
                        if (prevSessionID != null && prevSessionID.trim().length() > 0) {
                            if (cachedContextId != null && !cachedContextId.isEmpty() && cachedContextIdValidityTime != 0
                                    && System.currentTimeMillis() < cachedContextIdValidityTime) {
                                params.put("prevsession", prevSessionID);
                            } else {
                                Log.i(TAG, "SessionOpen Reset prevSessionID");
                                prevSessionID = "";
                                params.put("prevsession", prevSessionID);
                            }
                        }
                        params.put("usehash", "true");
                        params.put("ttscap", "true");
                        params.put("client_log", ClientLogger.getInstance().getOpenClientLog());

                        // "currentendpoint" is added only when a preference handler exists and is
                        // not in the mode checked here; without a handler the key is left out.
                        if (SessionRuntime.getInstance().getRecogPrefHandler() != null &&  SessionRuntime.getInstance().getRecogPrefHandler().getClientMode() != SVConstants.RecognitionConfig.ClientMode.BIXBY_MODE.getIntValue()) {
                            params.put("currentendpoint", ServiceConstants.SERVER_HOST_IP);
                        }
                        long openLatency = System.currentTimeMillis();
                        LatencyAnalyzer.addMileStone("open", "openIn");
                        LatencyAnalyzer.d("CCL", Type.START, "open", null);
                        info = mSVoiceClient.open(params);
                        openLatency = System.currentTimeMillis() - openLatency;
                        LatencyAnalyzer.d("CCL", Type.END, "open", null);
                        LatencyAnalyzer.addMileStone("open", "openOut");
                        ClientLogger.getInstance().setOpenLatency(openLatency);
                        // An empty reply ends the loop without an exception, so the session stays
                        // in state 1 with no session id recorded.
                        if (info == null || info.size() == 0) {
                            VSFLog.info(TAG, "CCL API: Open() Info is null");
                            break;
                        }
                        // Any value of "ttscap" counts as support; only its absence turns support
                        // off.
                        String serverTTSSupported = info.getProperty("ttscap");
                        VSFLog.info(TAG, "getTTSCapacity: " + serverTTSSupported);
                        if (serverTTSSupported != null) {
                            isServerTTSSupported = true;
                            VSFLog.info(TAG_SERVERTTS, "sessionOpen getTtsCapacity Supported");
                        } else {
                            isServerTTSSupported = false;
                            VSFLog.info(TAG_SERVERTTS, "sessionOpen getTtsCapacity not Supported");
                        }
                        String isValid = info.getProperty("isValidEndpoint");
                        VSFLog.info(TAG, "CCL API: Open() isValid : " + isValid);
                        // A missing, empty or "true" isValidEndpoint counts as valid and ends the
                        // loop; the wake-up-word sync is requested first unless the old voice
                        // wake-up is installed.
                        if (isValid == null || isValid.length() <= 0 || isValid.equalsIgnoreCase("true")) {

                            if (!DeviceInfoUtils.isOldVoiceWakeupInstalled()) {
                                PLMUtils.wakeupWordPLMSyncRequest(mContext);
                            }

                            break;
                        }
                        // A permission of "1" ends the loop with the current reply, so the session
                        // id is still recorded.
                        String permission = info.getProperty("permission");
                        VSFLog.info(TAG, "CCL API: Open() Permission " + permission);
                        if (permission != null && permission.length() >= 0) {
                            if (permission.equalsIgnoreCase("1")) {
                                VSFLog.info(TAG, "CCL API: Open() Device is BLOCKED ");
                                break;
                            }
                        }
                        // Endpoint is not valid: reconnect to the endpoint given by the server
                        String serverEndPoint = info.getProperty("serverEndpoint");
                        VSFLog.info(TAG, "CCL API: Open() serverEndpoint : " + serverEndPoint);
                        // Writes the shared static host, which configure() reads next. It also
                        // changes the host that later prepares log and that getAsrParams compares
                        // against.
                        ServiceConstants.SERVER_HOST_IP = serverEndPoint;

                        // Destroyed under the cancel/close lock, so the cancel thread never calls
                        // into a client that is being torn down here.
                        synchronized (cclCancelCloseSyncObject) {
                            mSVoiceClient.destroy();
                            mSVoiceClient = null;
                        }
                        VSFLog.info(TAG, " ServiceConstants.SERVER_HOST_IP 1 : " + ServiceConstants.SERVER_HOST_IP);
                        configure();
                        Log.i(TAG, "create instance for svoice client");

                        VSFLog.info(TAG, " ServiceConstants.SERVER_HOST_IP 2 : " + ServiceConstants.SERVER_HOST_IP);
                        Log.i(TAG, "PLMUtils request sync force  = true need to sync to diff end point");
                        // A forced sync follows the switch to the new endpoint, unlike the
                        // unforced sync at the top of each attempt.
                        PLMUtils.requestSync(true, mContext);
                        VSFLog.saveLogIntoDB(TAG, "create instance for svoice client");
                        VSFLog.info(TAG, "CCL API: Open() rCounter " + rCounter);
                    }

                    // Runs after the loop has read the cache for "prevsession", so the previous
                    // context travels only as that id and is never reused as the NLU config after
                    // a reopen.
                    if (cachedContextId != null) {
                        cachedContextId = null;
                    }

                    // Reset cached context validity
                    cachedContextIdValidityTime = 0;

                    // The session id is stored both in the static prevSessionID, for the next
                    // open, and in the debug menu, for logging.
                    if (info != null && info.size() != 0) {
                        String sessionID = info.getProperty("sessionid");
                        if (sessionID != null && !sessionID.isEmpty()) {
                            VSFLog.info(TAG, "CCL API: Open() Session id : " + sessionID);
                            prevSessionID = sessionID;
                            DebugMenu.getInstance().currentSessionId = sessionID;
                        }
                    }
                }
            }

            // Each open replaces the codec, so TTS decoding always starts from a fresh instance.
            if (mCodec != null) {
                mCodec.finalize();
            }
            mCodec = new VoiceCodec();
        } catch (Exception e) {
            VSFLog.info(TAG, "CCL API:  SVoiceClient.sessionopen() exception : " + e);
            VSFLog.saveLogIntoDB(TAG, "CCL API:  SVoiceClient.sessionopen() exception : " + e);
            handleExceptionState(e);
        }
        // Covers the path where an exception came before the codec was created, so later TTS
        // decoding still has an instance.
        if (mCodec == null) {
            mCodec = new VoiceCodec();
        }
    }

    /**
     * Chooses the prepare flag and builds the ASR, NLU and TTS properties for the current mode,
     * then calls prepare2 under syncObject with the API timeout. For listening it schedules the
     * handler messages 20 and 17, and it always starts a new TTS buffer. A failure retries once
     * through a close and reopen, then reports the error.
     */
    private void prepare(Bundle args) {
        Bundle prepareBundle = args;

        VSFLog.info(TAG, "Currently configured server for NLU is on prepare " + ServiceConstants.SERVER_HOST_IP);
        // Reset first, so an unknown mode, which returns below without preparing, leaves flag 0
        // and later skips the dummy send.
        flag = 0;
        isServerResponseReceived = false;
        // Saved before anything can fail, so retryForPrepare repeats the prepare with exactly
        // these args.
        retryPrepareBundle = args;

        Bundle recoStateBundle = null;
        Bundle ttsParamBundle = null;
        // A bundle with the TTS gender key counts as a TTS bundle even when it also has
        // "recoStateConfig"; it is then not used as a reco-state bundle.
        if (prepareBundle != null && prepareBundle.containsKey("server_tts_audio_gender")) {
            VSFLog.info(TAG, "prepare: prepareBundle.containsKey(SVConstants.ServerTTS.KEY_SERVER_TTS_AUDIO_GENDER)");
            ttsParamBundle = prepareBundle;
        } else if (prepareBundle != null && prepareBundle.containsKey("recoStateConfig")) {
            VSFLog.info(TAG, "prepare: recoStateBundle");
            recoStateBundle = prepareBundle;
        } else {
            VSFLog.info(TAG, "recoStateBundle = null");
        }

        VSFLog.info(TAG, "CCL API: Prepare() IN Mode:" + mCurrentMode + ", sessionId: " + DebugMenu.getInstance().currentSessionId + " , deviceid: " + deviceId + " , cachedContextId: " + cachedContextId);
        savedNluParams = null;
        // With no preference handler, the defaults give the global client mode and full ASR, NLU
        // and TTS input.
        int clientMode = SVConstants.RecognitionConfig.ClientMode.GLOBAL_MODE.getIntValue();
        int inputMode = SVConstants.RecognitionConfig.InputMode.ASR_NLU_TTS.getIntValue();
        if (SessionRuntime.getInstance().getRecogPrefHandler() != null) {
            clientMode = SessionRuntime.getInstance().getRecogPrefHandler().getClientMode();
            inputMode = SessionRuntime.getInstance().getRecogPrefHandler().getInputMode();
        }
        Properties asRParam = null;
        Properties nluParam = null;
        Properties ttsParam = null;
        switch (mCurrentMode) {
            case 1: {
                // Listening flag by input mode: ASR only, or the ASR-only debug switch, gives 1;
                // ASR plus NLU gives 3; anything else gives 11.
                if (DebugMenu.getInstance().isOnlyASRTest || inputMode == SVConstants.RecognitionConfig.InputMode.ASR.getIntValue()) {
                    VSFLog.info(TAG, "CCL API: Prepare() ASR only Mode");
                    flag = 1;
                } else {
                    if (inputMode == SVConstants.RecognitionConfig.InputMode.ASR_NLU.getIntValue()) {
                        VSFLog.info(TAG, "CCL API: Prepare() N66_ASR_NLU_MODE only Mode");
                        flag = 3;
                    } else {
                        VSFLog.info(TAG, "CCL API: Prepare() N66_ASR_NLU_TTS_MODE only Mode");
                        flag = 11;
                    }
                }

                if (recoStateBundle != null) {
                    VSFLog.info(TAG, "BIXBY : recoStateBundle : " + recoStateBundle.toString());
                }
                VSFLog.info(TAG, " listening mode ");
                // In the alternate client mode the ASR properties come from
                // BixbyServerRequestJSONComposer; otherwise getAsrParams builds them, with the
                // speex codec and the mic sample rate.
                if (clientMode == SVConstants.RecognitionConfig.ClientMode.BIXBY_MODE.getIntValue()) {
                    asRParam = BixbyServerRequestJSONComposer.getAsrParams(
                            "audio/x-speex-with-header-byte",
                            RecognitionManager.getMicSampleRate(), isLittleEndian,
                            mServerRequestJSONComposer.getCurrentLocale(), "true",
                            recoStateBundle, mContext);
                } else {
                    asRParam = getAsrParams(
                            "audio/x-speex-with-header-byte",
                            RecognitionManager.getMicSampleRate(), isLittleEndian,
                            mServerRequestJSONComposer.getCurrentLocale(), "true",
                            recoStateBundle);
                }

                // ASR-only listening sends empty NLU properties; resultNLU ignores NLU results in
                // this mode.
                if (DebugMenu.getInstance().isOnlyASRTest || inputMode == SVConstants.RecognitionConfig.InputMode.ASR.getIntValue()) {
                    VSFLog.info(TAG, "CCL API: Prepare() ASR only Mode");
                    nluParam = new Properties();
                } else {
                    if (clientMode == SVConstants.RecognitionConfig.ClientMode.BIXBY_MODE.getIntValue()) {
                        nluParam = BixbyServerRequestJSONComposer.getDeviceCogNluParams(recoStateBundle, mContext);
                        VSFLog.info(TAG, "DEBUG : getNluParams : " + nluParam.toString());
                    } else {
                        nluParam = getNluParams("true", recoStateBundle);
                        nluParam.put("client_log", ClientLogger.getInstance().getPrepareClientLog());
                    }
                }
                // The alternate client mode gets empty TTS properties and does not reset
                // isFirstPacket. Other modes ask for 24 kHz OPUS, the same rate the TTS decoder in
                // the callback uses.
                ttsParam = new Properties();
                if (clientMode != SVConstants.RecognitionConfig.ClientMode.BIXBY_MODE.getIntValue()) {
                    String ttsFormat = "audio/raw;coding=opus;sampleRate=24000;bitRate=24000";
                    String ccl_locale = mServerRequestJSONComposer.getCurrentLocale().replace("_", "-");
                    ttsParam.put("locale", ccl_locale);
                    ttsParam.put("accept", ttsFormat);
                    isFirstPacket = true;
                }
            }
            break;
            case 2:
            case 3:
            case 4:
            case 6: {
                // Text, haptic, list and server TTS commands follow the client's input mode
                if (inputMode == SVConstants.RecognitionConfig.InputMode.ASR_NLU.getIntValue()) {
                    VSFLog.info(TAG, "CCL API: Prepare() N66_ASR_NLU_MODE only Mode");
                    flag = 2;
                } else {
                    VSFLog.info(TAG, "CCL API: Prepare() N66_ASR_NLU_TTS_MODE only Mode");
                    flag = 10;
                }
                // Server TTS overrides the input-mode flag with 8 in every client mode.
                if (mCurrentMode == 6) {
                    flag = 8;
                }
                // Text-like modes send no ASR properties; their content goes in the later process
                // call.
                asRParam = new Properties();
                if (clientMode == SVConstants.RecognitionConfig.ClientMode.BIXBY_MODE.getIntValue()) {
                    nluParam = BixbyServerRequestJSONComposer.getDeviceCogNluParams(recoStateBundle, mContext);
                    VSFLog.info(TAG, "DEBUG : getNluParams : " + nluParam.toString());
                    ttsParam = new Properties();
                } else {
                    VSFLog.info(TAG, "Setting prepare params for serverTTS recoStateBundle " + recoStateBundle);
                    nluParam = getNluParams("true", recoStateBundle);
                    ttsParam = new Properties();
                    String ttsFormat = "audio/raw;coding=opus;sampleRate=24000;bitRate=24000";
                    String ccl_locale = mServerRequestJSONComposer.getCurrentLocale();
                    ccl_locale = ccl_locale.replace("_", "-");
                    ttsParam.put("locale", ccl_locale);
                    ttsParam.put("accept", ttsFormat);
                    VSFLog.info(TAG, "ttsParamBundle here is " + ttsParamBundle);
                    // Only a bundle that carried "server_tts_audio_gender" supplies a voice
                    // profile, and a null value is left out.
                    if (ttsParamBundle != null) {
                        String profile = ttsParamBundle.getString("server_tts_audio_gender");
                        VSFLog.info(TAG, "serverTTSprofileGender here is " + profile);
                        if (profile != null) {
                            VSFLog.info(TAG, "The value of profile here is " + profile);
                            ttsParam.put("profile", profile);
                        }
                    }
                }
                break;
            }
            // Unknown modes return before any client call, so no retry, no TTS reset and no timing
            // update happen.
            default: {
                return;
            }
        }
        try {
            long prepareLatency = 0L;
            int currentState = getCurrentState();
            // Only an opened or processed, non-cancelled session is prepared. Otherwise no client
            // call is made, but the TTS buffer is still reset below.
            if (!isCancelled && (currentState == 1 || currentState == 4)) {
                synchronized (syncObject) {
                    if (mSVoiceClient != null) {
                        LatencyAnalyzer.addMileStone("prepare", "prep_in");
                        LatencyAnalyzer.d("CCL", Type.START, "prepare", null);
                        mSVoiceClient.time_out(CCL_API_TIMEOUT_VALUE);
                        // Prepared (2) is recorded before the call, so a send queued behind this
                        // prepare passes the send check.
                        setCurrentStateValue(2);
                        prepareLatency = System.currentTimeMillis();
                        // Server TTS sends empty ASR and NLU properties and only the TTS
                        // properties.
                        if (mCurrentMode == 6) {
                            Properties prepare2_asrParam = new Properties();
                            Properties prepare2_nluParam = new Properties();
                            mSVoiceClient.prepare2(flag, prepare2_asrParam, prepare2_nluParam, ttsParam);
                        } else {
                            mSVoiceClient.prepare2(flag, asRParam, nluParam, ttsParam);
                        }
                        prepareLatency = System.currentTimeMillis() - prepareLatency;
                        LatencyAnalyzer.d("CCL", Type.END, "prepare", null);
                        LatencyAnalyzer.addMileStone("prepare", "prep_out");
                        LatencyAnalyzer.d("CCL", Type.START, "data|Send", null);
                    }
                }
                ClientLogger.getInstance().setPrepareLatency(prepareLatency);
                // Removing each message before sending it again keeps a single pending copy. 20 is
                // removed by the first send; 17 by process, NLG, pre-process, close and cancel.
                if (mCurrentMode == 1) {
                    samsungClientHandler.removeMessages(20);
                    samsungClientHandler.sendEmptyMessageDelayed(20, PREPARE_TIMEOUT_VALUE);
                    samsungClientHandler.removeMessages(17);
                    samsungClientHandler.sendEmptyMessageDelayed(17, SPEECH_MAX_DURATION);
                }
            }
            // Each prepare starts with an empty TTS stream and released OPUS state, so audio from
            // an earlier reply is never mixed into the next one.
            releaseServerTTSComponents();
            serverTtsStream = new ByteArrayOutputStream();
        } catch (Exception e) {
            VSFLog.info(TAG, "CCL API:  SVoiceClient.prepare() exception : " + e);
            releaseServerTTSComponents();
            // Also reached when the client reports a timeout.
            if (maxRetryCount > currentRetryCountForPrepare) {
                VSFLog.info(TAG, "CCL API:  SVoiceClient.prepare() exception : Retrying for prepare server");
                retryForPrepare();
            } else {
                Log.i(TAG, "CCL API:  prepare retry failed due to exception");
                currentRetryCountForPrepare = 0;
                handleExceptionState(e);
                e.printStackTrace();
            }
        } finally {
            // Runs on success, on a skipped call and on failure alike. The client log params are
            // reset only after they were copied into this prepare's properties.
            sendStartedTime = System.currentTimeMillis();
            sendLastTime = System.currentTimeMillis();
            ClientLogger.getInstance().resetClientLogParams();
        }
    }

    /**
     * Closes without flushing the queue, reopens, and repeats the saved prepare if the open
     * reached state 1. The increment happens before the nested prepare, so a second failure in it
     * is not retried again.
     */
    private void retryForPrepare() {
        int currentMode = mCurrentMode;
        currentRetryCountForPrepare++;
        Bundle args = new Bundle();
        args.putBoolean(IS_RETRY_FOR_PREPARE, true);
        setState(0, args);
        setState(1, null);
        if (getCurrentState() == 1) {
            // Writes the saved mode directly instead of through setCurrentMode, so mPreviousMode,
            // and with it the dummy-send check, stays as it was.
            mCurrentMode = currentMode;
            setState(2, retryPrepareBundle);
        }
    }


    /**
     * Sends one chunk of audio under syncObject after setting state 3 and the timeout. A failure
     * is reported and closes the session.
     */
    private void sendBufferToServer(byte[] data) {
        try {
            // Only the first send after a listening prepare records the start time and removes the
            // pending message 20.
            if (isFirstPacket) {
                LatencyAnalyzer.addMileStone("firstSendIn", "firstSendIn");
                isFirstPacket = false;
                sendStartedTime = System.currentTimeMillis();
                samsungClientHandler.removeMessages(20);
            }
            
            VSFLog.info(TAG, "CCL API: Send() IN Mode:" + mCurrentMode + ",sessionId: " + DebugMenu.getInstance()
                    .currentSessionId + ",deviceid:" + deviceId);
            // While cancelled the chunk is dropped, but sendLastTime is still updated.
            if (!isCancelled) {

                synchronized (syncObject) {
                    VSFLog.debug("SVoiceProfiling", "Sending data to Server :: " + System.currentTimeMillis());
                    if (mSVoiceClient != null) {
                        setCurrentStateValue(3);
                        mSVoiceClient.time_out(CCL_API_TIMEOUT_VALUE);
                        mSVoiceClient.send(data);

                    }
                }
            }

            sendLastTime = System.currentTimeMillis();
            // A successful send resets the retry count, so a later failing prepare gets its retry
            // again.
            currentRetryCountForPrepare = 0;
        } catch (Exception e) {
            VSFLog.info(TAG, "CCL API: SVoiceClient.send() exception : " + e);
            e.printStackTrace();
            handleExceptionState(e);
        }
    }

    /**
     * Reads "data" and "content-type" from the bundle and sends them as an NLG request. The
     * request goes out only in listening mode and only while not cancelled and with a client
     * present.
     */
    private void requestNLG(Bundle args) {
        String data = args.getString("data");
        String contentType = args.getString("content-type");
        Properties params;
        VSFLog.info(TAG, " requestNLG  - > data : " + data + " content Type : " + contentType);
        VSFLog.info(TAG, "CCL API: requestNLG IN Mode: " + mCurrentMode + ", Session ID: " + DebugMenu.getInstance()
                .currentSessionId + ", Device id: " + deviceId);

        // Removed in every mode, even those that then send nothing.
        samsungClientHandler.removeMessages(20);
        samsungClientHandler.removeMessages(17);
        params = new Properties();
        params.setProperty("data", data);
        params.setProperty("content-type", contentType);
        switch (mCurrentMode) {
            case 1:
                try {
                    if (!isCancelled) {
                        synchronized (syncObject) {
                            if (mSVoiceClient != null) {
                                VSFLog.debug(TAG, "requestNLG");
                                mSVoiceClient.time_out(CCL_API_TIMEOUT_VALUE);
                                VSFLog.info(TAG, " requestNLG print : " + params);
                                mSVoiceClient.nlgRequest(params);
                            }
                        }
                    }
                } catch (Exception e) {
                    VSFLog.info(TAG, "CCL API: SVoiceClient.requestNLG() exception : " + e.getMessage());
                    handleExceptionState(e);
                }
                break;
        }

    }


    /**
     * Sends an empty pre-process request. setState(6) allows it only in listening mode while
     * sending, so the mode switch here acts only on mode 1.
     */
    private void preProcess(Bundle args) {
        Properties params;
        VSFLog.info(TAG, "CCL API: preProcess IN Mode: " + mCurrentMode + ", Session ID: " + DebugMenu.getInstance()
                .currentSessionId + ", Device id: " + deviceId);
        samsungClientHandler.removeMessages(20);
        samsungClientHandler.removeMessages(17);
        params = new Properties();
        switch (mCurrentMode) {
            case 1:
                try {
                    if (!isCancelled) {
                        synchronized (syncObject) {
                            if (mSVoiceClient != null) {
                                VSFLog.debug(TAG, "sendPreProcessRequestToServer");
                                mSVoiceClient.time_out(CCL_API_TIMEOUT_VALUE);
                                mSVoiceClient.preProcess(params);
                            }
                        }
                    }
                } catch (Exception e) {
                    VSFLog.info(TAG, "CCL API: SVoiceClient.preProcess() exception : " + e.getMessage());
                    handleExceptionState(e);
                }
                break;
        }

    }

    /**
     * Builds the mode's process properties: text, haptic JSON, list-selection JSON, driver state
     * or TTS text. It then sets state 4 and calls process under syncObject. The latency markers
     * depend on driverRequest, and a failure is reported and closes the session.
     */
    private void process(Bundle args) {
        if (!driverRequest) {
            LatencyAnalyzer.d("CCL", Type.END, "data|Send", null);
        }
        VSFLog.info(TAG, "CCL API: process IN Mode: " + mCurrentMode + ", Session ID: " + DebugMenu.getInstance()
                .currentSessionId + ", Device id: " + deviceId);

        LatencyAnalyzer.addAddtionalInfo("Session ID:", DebugMenu.getInstance().currentSessionId + "\n");
        VSFLog.info(TAG, "Currently configured server for NLU is on process " + ServiceConstants.SERVER_HOST_IP);
        samsungClientHandler.removeMessages(20);
        samsungClientHandler.removeMessages(17);
        Properties params = new Properties();
        String jsonString = null;
        // Listening needs no content, since the audio is already sent; only the end-of-speech time
        // is logged.
        switch (mCurrentMode) {
            case 1: {
                long currentTime = System.currentTimeMillis();
                ClientLogger.getInstance().setEpdTime(currentTime);
            }
            break;
            case 2: {
                // The bundle must carry "textData". Properties inherits Hashtable's rejection of
                // null values, and this put is outside the try below.
                params.put("_text", args.getString("textData"));
            }
            break;
            case 3: {
                jsonString = mServerRequestJSONComposer.getJSONObjectForHapticCommand(args.getString("hapticCommand"));
                params.put("command", jsonString);
            }
            break;
            case 4: {
                // The JSON is built only while the context cache is valid. Example: with a
                // deadline 1000 ms ahead it carries the cached id; once the deadline has passed
                // the command is the empty string.
                jsonString = getJSONObjectForListItemClick(args.getString("selectListItem"));
                params.put("command", jsonString);
            }
            break;
            case 5: {
                String driverResValue = args.getString("driverResponse");
                jsonString = mServerRequestJSONComposer.getJSONObjectForDriverResponseToServer(driverResValue);
                params.put("state", jsonString);
                VSFLog.debug("SVoiceProfiling", "Driver request Sent :: " + System.currentTimeMillis());
                LatencyAnalyzer.d("Client", Type.METHOD, "DriverResponse", jsonString);
                LatencyAnalyzer.d("Client", Type.END, "DriverResponse", null);
                LatencyAnalyzer.addMileStone("DriverResponse", "Driver Response");
            }
            break;
            case 6: {
                VSFLog.info(TAG, "case OperationValue.Mode.SERVER_TTS_COMMAND: ENTER");
                // Replaces the empty params, so server TTS sends "_ttstext" plus the client log
                // below.
                params = handleServerTTSCommand(args);
            }
            break;
            default:
                return;
        }
        try {
            // While cancelled or with no client, nothing is sent, but the retry count is still
            // reset below.
            if (!isCancelled) {
                synchronized (syncObject) {
                    if (mSVoiceClient != null) {
                        params.put("client_log", ClientLogger.getInstance().getProcessClientLog());
                        // Processed (4) is recorded before the call, so a SEND_BUFFER or PROCESS
                        // arriving meanwhile in listening mode takes the flush path.
                        setCurrentStateValue(4);
                        LatencyAnalyzer.addMileStone("process", "proc_In");
                        LatencyAnalyzer.d("CCL", Type.START, "process", null);
                        mSVoiceClient.time_out(CCL_API_TIMEOUT_VALUE);
                        mSVoiceClient.process(params);
                        LatencyAnalyzer.d("CCL", Type.END, "process", null);
                        LatencyAnalyzer.addMileStone("process", "proc_Out");

                        // A driver response was prompted by an NLU result without agent responses,
                        // so the NLU block restarts here instead of the final-ASR block.
                        if (driverRequest) {
                            LatencyAnalyzer.d("NLU", Type.START, "NLUBlock", null);
                            driverRequest = false;
                        } else {
                            LatencyAnalyzer.d("ASR", Type.START, "finalASR", null);
                        }
                    }
                }
            }
            // A successful process resets the retry count. The debug preference adds QA timing for
            // listening sessions.
            currentRetryCountForPrepare = 0;
            if (PreferenceManager.getDefaultSharedPreferences(VoiceFrameworkService.getSerivceContext()).getBoolean(ENABLE_DEBUG, false)) {
                addProcessTimeToSharedPreference(false);
            }

        } catch (Exception e) {

            VSFLog.info(TAG, "CCL API: SVoiceClient.process() exception : " + e.getMessage());
            VSFLog.saveLogIntoDB(TAG, "CCL API: SVoiceClient.process() exception : " + e.getMessage());
            handleExceptionState(e);
        } finally {
            // Cleared on every path, including skipped and failed calls.
            isCommandProcessPlaced = false;
        }
    }

    /**
     * Copies "server_tts_request_text" into "_ttstext". The text must be present, because
     * Properties rejects null values.
     */
    private Properties handleServerTTSCommand(Bundle serverTTSBundle) {
        // Server TTS command text to be added
        VSFLog.info(TAG, "handleServerTTSCommand");
        Properties params = new Properties();

        String serverTTSRequestText = serverTTSBundle.getString("server_tts_request_text");
        VSFLog.info(TAG, "handleServerTTSCommand: ServerTTS Text " + serverTTSRequestText);
        params.put("_ttstext", serverTTSRequestText);
        return params;
    }

    /**
     * Only listening sessions record the server-process start time, which performASRLogging later
     * subtracts to get the STT latency. A test-case line is added only when the QA preferences
     * hold a positive "tc_id".
     */
    private void addProcessTimeToSharedPreference(boolean isError) {

        if (mCurrentMode == 1) {
            mTestCaseSharedPreferences = getQATCSharedPrefs();

            VSFLog.setServerProcessStartedTime(System.currentTimeMillis());

            // Example: tc_id 3 and tc_sub_id 2 give a "Test Case No|3-2" line with the start time
            // and running count.
            if (mTestCaseSharedPreferences.getInt("tc_id", 0) > 0) {
                long mRunningCount = mTestCaseSharedPreferences.getLong("running_count", 0);
                String testCase = "\n\n Test Case No|" +
                        mTestCaseSharedPreferences.getInt("tc_id", 0) + "-"
                        + mTestCaseSharedPreferences.getInt("tc_sub_id", 0) +
                        "|START TIME|" + VSFServiceUtils.getFormattedDate() + "|Running Count|" + mRunningCount;
                System.out.println("QALogging-Testing ==> process  " + testCase);
                VSFLog.appendServerQATCSTTAndSystemResp(testCase);
            }

        }


    }

    /**
     * Removes the pending messages 20 and 17. Under the cancel/close lock it flushes the queue
     * unless the close comes from a prepare retry. It calls client.close() only when not cancelled
     * and not already cancelled or closed, and always destroys and nulls the client. The codec is
     * finalized last, so the next open must build both again.
     */
    private void sessionClose(boolean isInternallyTriggered) {
        VSFLog.info(TAG, "CCL API: Close() IN Current state :" + currentState);
        samsungClientHandler.removeMessages(20);
        samsungClientHandler.removeMessages(17);
        synchronized (cclCancelCloseSyncObject) {
            try {
                // A retry close keeps queued tasks, so commands waiting behind the failed prepare
                // still run after the reopen.
                if (!isInternallyTriggered) {
                    flushTaskListItems();
                }

                if (!isCancelled) {

                    if (mSVoiceClient != null) {
                        int currentState = getCurrentState();
                        // The state is set to closed before the call, so a concurrent reader
                        // already sees 0 while close() is running.
                        if (currentState != 5 && currentState != 0) {
                            setCurrentStateValue(0);
                            mSVoiceClient.time_out(CCL_API_TIMEOUT_VALUE);
                            mSVoiceClient.close();
                        }

                    }
                } else {
                    VSFLog.info(TAG, "CCL API : close() isCancelled : " + isCancelled);

                }
            } catch (Exception e) {
                VSFLog.info(TAG, "CCL API : close() OUT Mode:" + mCurrentMode);
                VSFLog.saveLogIntoDB(TAG, "CCL API : SVoiceClient.sessionClose() exception : " + e);
                VSFLog.info(TAG, "Exception ==>" + e.getMessage());
            } finally {
                VSFLog.info(TAG, "CCL API : Close Called mSVoiceClient = " + mSVoiceClient);
                isCommandProcessPlaced = false;
                // Destroy runs even when close threw or was skipped, so no client outlives a
                // close.
                if (mSVoiceClient != null) {
                    VSFLog.info(TAG, "CCL API : Destroy Called");
                    mSVoiceClient.destroy();
                    mSVoiceClient = null;
                }
            }
        }
        if (mCodec != null) {
            mCodec.finalize();
            mCodec = null;
        }
    }

    /**
     * Turns a client exception into an error message for the client handler, then closes the
     * session. A cancel in progress suppresses the message and reports the cancellation to
     * SessionRuntime instead.
     */
    private void handleExceptionState(Exception e) {
        VSFLog.debug(TAG, "handleExceptionState");

        int errorCode = 0;
        // Any exception ends seamless mode.
        if (SessionRuntime.getSeamlessState()) {
            SessionRuntime.getInstance();
            SessionRuntime.setSeamlessState(false);
        }
        // Checked before the exception type, because calls interrupted by cancel throw too and
        // must not surface as errors.
        if (isCancelled) {
            VSFLog.debug(TAG, "Exception happened due to previous cancel call. Hence, DO NOT show any error message to user");
            errorCode = 0;
            SessionRuntime.getInstance().onCommandCancelled(true);

        } else if (e instanceof SVoiceTcpConnectionException || e instanceof SVoiceDNSLookupException) {
            // Example: a DNS lookup failure and a TCP failure both send arg2 18; an RPC timeout
            // sends 1, an incompatibility 16, anything else 5.
            errorCode = 18;
        } else if (e instanceof SVoiceRPCTimeoutException) {
            errorCode = 1;
        } else if (e instanceof SVoiceIncompatibilityException) {
            errorCode = 16;
        } else {
            errorCode = 5;
        }

        if (errorCode != 0) {
            VSFLog.debug(TAG, "handleExceptionState:errorCode :" + errorCode);
            Message msgErr = Message.obtain();
            msgErr.what = SamsungHTTPClientHandler.SVOICE_EXCEPTION;
            msgErr.arg1 = 1;
            msgErr.arg2 = errorCode;
            samsungClientHandler.sendMessage(msgErr);
        }
        isBusy = false;

        // The close runs on the calling thread right away, not through the queue.
        setState(0, null);

    }

    /**
     * Package-private and run on the caller's thread. Only TCP and fatal client exceptions are
     * caught, and each one reports an error and closes the session.
     */
    void sessionRewind() {

        try {
            if (mSVoiceClient != null) {
                mSVoiceClient.rewind();
            }
        } catch (SVoiceTcpConnectionException e) {
            VSFLog.info(TAG, "CCL API : SVoiceClient.rewind() exception : " + e.getMessage());
            VSFLog.saveLogIntoDB(TAG, "CCL API : SVoiceClient.rewind() exception : " + e.getMessage());
            handleExceptionState(e);
        } catch (SVoiceFatalException e) {
            VSFLog.info(TAG, "CCL API : SVoiceClient.rewind() exception : " + e.getMessage());
            VSFLog.saveLogIntoDB(TAG, "CCL API : SVoiceClient.rewind() exception : " + e.getMessage());
            handleExceptionState(e);
        }
    }

    /**
     * Returns the composer's list-click JSON only while the context cache is valid, and the empty
     * string otherwise.
     */
    private String getJSONObjectForListItemClick(String listItemValue) {
        String jsonObjectForListItemClick = "";

        if (cachedContextId != null && !cachedContextId.isEmpty() && cachedContextIdValidityTime != 0
                && System.currentTimeMillis() < cachedContextIdValidityTime) {
            jsonObjectForListItemClick = mServerRequestJSONComposer.getJSONObjectForListItemClick(cachedContextId, listItemValue);
        }
        return jsonObjectForListItemClick;
    }

    /**
     * Builds the ASR properties: content type, optional metadata and wake-up word fields, locale,
     * location, censor, rampcode and client log. Example: "audio/x-speex-with-header-byte" at
     * 16000 Hz gives "audio/x-speex-with-header-byte;rate=16000".
     */
    private Properties getAsrParams(String codec, int sampleRate, boolean isLittleEndian, String locale, String censor, Bundle recoStateBundle) {
        Properties asRParam = new Properties();
        String contentType = codec;
        // The byte order appears only in the "audio/raw" content type. Codecs other than the two
        // handled here are passed through unchanged.
        String byteOrder = (isLittleEndian == true) ? "LE" : "BE";
        if (contentType.compareTo("audio/raw") == 0) {
            contentType = contentType + ";coding=linear;sampleRate=" + sampleRate + ";byteorder=" + byteOrder;
        }else if(contentType.compareTo("audio/x-speex-with-header-byte") == 0){
            contentType = contentType + ";rate=" + sampleRate;
        }
        asRParam.put("contenttype", contentType);

        if (isASRMetadataEnabled) {
            asRParam.put("getmetadata", "true");
        }
        // Wake-up word fields are added only for seamless recording and with a service context
        // available.
        if (isSeamlessRecording) {
            Context ctx = VoiceFrameworkService.getSerivceContext();
            if (ctx != null) {
                boolean wuwStatus = PLMUtils.getWakeUpwordSyncedStatus(ctx);
                VSFLog.info(TAG, "Robin wakeup : status being sent to ASR server is : " + wuwStatus);
                // The flag is sent when the wake-up word is synced, or when the spotting engine is
                // 0 in car mode, even if it is not synced.
                if (wuwStatus ||
                        (SessionRuntime.getSpottingEngine() == 0 &&
                        SessionRuntime.getInstance().getRecogPrefHandler().getClientMode() == SVConstants.RecognitionConfig.ClientMode.CAR_MODE.getIntValue())) {
                    VSFLog.info(TAG, "DEBUG : wakeupword parameter sent:");
                    asRParam.put("wakeupword", "true");
                } else {
                    VSFLog.info(TAG, "DEBUG : wakeupword word is not synced");
                }
                String strWakeupWord;
                // Car mode with engine 0 takes the word from the app resources; otherwise it comes
                // from the "wuw_text" preference, which defaults to empty.
                if (SessionRuntime.getSpottingEngine() == 0 &&
                        SessionRuntime.getInstance().getRecogPrefHandler().getClientMode() == SVConstants.RecognitionConfig.ClientMode.CAR_MODE.getIntValue()) {
                    // Get string from framework
                    VSFLog.info(TAG, "DEBUG : taking from resource");
                    strWakeupWord = ctx.getResources().getString(R.string.wakeupword);

                } else {
                    //Get sring from preference
                    VSFLog.info(TAG, "DEBUG : taking from preference");
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
                    strWakeupWord = sharedPreferences.getString("wuw_text", "");
                }
                // An empty or missing word leaves "wuwtext" out.
                if (strWakeupWord != null && !strWakeupWord.isEmpty()) {
                    asRParam.put("wuwtext", strWakeupWord);
                    VSFLog.info(TAG, "wakeup word is :" + strWakeupWord);
                }
            }
        } else {
            VSFLog.info(TAG, "DEBUG : seamless state is FALSE");
        }

        String actLocale = locale;
        actLocale = actLocale.replace("_", "-");
        asRParam.put("locale", actLocale);
        Location loc = DeviceInfoUtils.getLatLong();
        // Example: locale "ko_KR" becomes "ko-KR" and gets no coordinates here. Any other locale
        // always gets both, "0.0" when no location is known.
        if (!actLocale.equalsIgnoreCase("ko-KR")) {

            if (loc == null) {
                asRParam.put("longitude", "0" + ".0");
            } else {
                asRParam.put("longitude", loc.getLongitude() + "");
            }
            if (loc == null) {
                asRParam.put("latitude", 0 + ".0");
            } else {
                asRParam.put("latitude", loc.getLatitude() + "");
            }
        }
        // The QA preference file can override the coordinates whatever the locale, but only when
        // fake GPS is on and both values are non-empty.
        SharedPreferences p = VoiceFrameworkService.getSerivceContext().getSharedPreferences("qa_tc_id_pref", Context.MODE_PRIVATE);
        String latitude = p.getString("latitude", "");
        String longitude = p.getString("longitude", "");
        boolean is_fakeGPS_Enabled = p.getBoolean("enable_fake_gps", false);

        if (!latitude.isEmpty() && !longitude.isEmpty() && is_fakeGPS_Enabled) {
            asRParam.put("latitude", latitude + "");
            asRParam.put("longitude", longitude + "");
        }


        asRParam.put("censor", censor);
        // "rampcode" is sent when the host equals the fixed staging host name or when the
        // "enable_dnn" preference, true by default, is set.
        if(ServiceConstants.SERVER_HOST_IP.equalsIgnoreCase("asr-staging.example") ||
                PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("enable_dnn", true)){

            asRParam.put("rampcode", "dash");
        }
        asRParam.put("client_log", ClientLogger.getInstance().getPrepareClientLog());
        return asRParam;
    }

    /**
     * Builds the NLU properties. The configure string comes from one of three sources: a
     * reco-state bundle, a still-valid cached context, or the reco-state path with whatever bundle
     * was given, which may be null.
     */
    private Properties getNluParams(String censor, Bundle recoStateBundle) {
        Properties nluParam = new Properties();
        String configString = null;
        Log.d("N66NobleCarMode", "SessionThread : getNluParams : isRecoState :: " + isRecoState);
        // A reco-state request drops the cached context id, so the next request uses it only after
        // an NLU result sets it again.
        if (isRecoState) {
            Log.d("N66NobleCarMode", "RecoState triggered");
            if (cachedContextId != null) {
                cachedContextId = null;
            }
            configString = mServerRequestJSONComposer.getNluParamsForSetRecoState(recoStateBundle);
        } else if (cachedContextId != null && !cachedContextId.isEmpty() && cachedContextIdValidityTime != 0
                && System.currentTimeMillis() < cachedContextIdValidityTime) {
            // Used only while the id is non-empty and its deadline is in the future.
            configString = mServerRequestJSONComposer.getNluParamsForCachedContext(cachedContextId);
        } else {
            configString = mServerRequestJSONComposer.getNluParamsForSetRecoState(recoStateBundle);
        }

        String actLocale = mServerRequestJSONComposer.getCurrentLocale();
        actLocale = actLocale.replace("_", "-");
        nluParam.put("locale", actLocale);
        nluParam.put("configure", configString);
        nluParam.put("censor", censor);
        nluParam.put("client_log", ClientLogger.getInstance().getPrepareClientLog());
        VSFLog.info(TAG, "DEBUG : getNluParams : " + nluParam.toString());
        return nluParam;
    }

    /**
     * Static, so it returns the utterance id of the latest NLU result handled by any instance.
     */
    public static String getCurrentUtteranceId() {
        return currentUtteranceId;
    }

    /**
     * Static setter for the flag that process, close and cancel clear when they finish.
     */
    public static void setIsCommandProcessPlaced(boolean set) {
        VSFLog.info("sessionThread", "setIsCommandProcessPlaced = " + set);
        isCommandProcessPlaced = set;
    }

    /**
     * Logging for QA Automation
     *
     * @param message line to write
     * @param append  whether to append to the log file
     */
    private void logForQAAutomation(String message, boolean append) {
        // Writes only when the "qa_automation_mode" preference is on.
        boolean isQAMode = PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("qa_automation_mode", false);
        if (!isQAMode) {
            return;

        }
        // The file is in external storage. append false truncates it, as the ASR logging does; the
        // NLU logging appends.
        String log_file_name = Environment.getExternalStorageDirectory() + "/SVoicePCMResponse.txt";
        BufferedWriter out = null;
        // The outer try catches an IOException thrown by close() in the inner finally.
        try {
            try {
                out = new BufferedWriter(new FileWriter(log_file_name, append));
                out.append(message + "\n");
                out.flush();
            } catch (IOException e) {
                VSFLog.info(TAG, "Exception ==> " + e.getMessage());
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        } catch (IOException e) {
            VSFLog.info(TAG, "Exception ==> " + e.getMessage());
        }
    }


    /**
     * Returns result.client.utteranceId from the NLU JSON, or null when the input is null or empty
     * or the client object is missing. org.json's optString returns the empty string when only the
     * key is missing.
     */
    private String getUtteranceId(String nluResult) {
        String strUtteranceId = null;
        try {
            if (nluResult != null) {
                if (!nluResult.equals("")) {
                    JSONObject obj = new JSONObject(nluResult);
                    if (obj.optJSONObject("result").has("client")) {
                        strUtteranceId = obj.optJSONObject("result").optJSONObject("client").optString("utteranceId");
                    }
                }
            }
        } catch (JSONException e) {
            VSFLog.info(TAG, "Exception ==> " + e.getMessage());
        }
        return strUtteranceId;
    }

    /**
     * @return the prevSessionID
     */
    public static String getPrevSessionID() {
        return prevSessionID;
    }

    /**
     * Returns result.client.cachedContextId. It also sets the cache deadline for any non-empty
     * input, including one without a client object.
     */
    private String parseCachedContextId(String nluResult) {
        String strCachedCtxId = null;
        try {
            if (nluResult != null) {
                if (!nluResult.equals("")) {
                    JSONObject obj = new JSONObject(nluResult);
                    if ((obj.optJSONObject("result")).has("client")) {
                        strCachedCtxId = obj.optJSONObject("result").optJSONObject("client").optString("cachedContextId");
                    }
                    parseCachedContextIdValidity(obj);
                }
            }
        } catch (JSONException e) {
            VSFLog.info(TAG, "Exception ==> " + e.getMessage());
        }
        return strCachedCtxId;
    }

    /**
     * Sets the deadline to now plus 360000 ms first, then overrides it with now plus the server's
     * "cachedContextIdValiditySeconds" times 1000. Example: "120" gives now plus 120000 ms. A
     * non-numeric value or a missing "result" object is caught and leaves the default.
     */
    private void parseCachedContextIdValidity(JSONObject obj) {
        long cachedContextValiditySeconds;
        cachedContextIdValidityTime = System.currentTimeMillis() + cachedContextIdDefaultTimeout;
        try {
            JSONObject jsonObjectOutResult = obj.optJSONObject("result");
            if (jsonObjectOutResult.has("client")) {
                JSONObject jsonObjectClientData = jsonObjectOutResult.optJSONObject("client");
                if (jsonObjectClientData.has("cachedContextIdValiditySeconds")) {
                    String contextValidityTime = jsonObjectClientData.optString("cachedContextIdValiditySeconds");
                    if (contextValidityTime != null) {
                        cachedContextValiditySeconds = Long.parseLong(contextValidityTime);
                        Log.i(TAG, "cachedContextId Timeout Value = " + cachedContextValiditySeconds);
                        //Convert values to milliseconds and add to currentTime
                        cachedContextIdValidityTime = System.currentTimeMillis() + (cachedContextValiditySeconds * 1000);
                    }
                } else {
                    Log.i(TAG, "cachedContextId ValidityTime is set as default");
                }
            }

        } catch (NullPointerException e) {
            VSFLog.info(TAG, "Exception ==> " + e.getMessage());
        } catch (NumberFormatException e) {
            VSFLog.info(TAG, "Exception ==> " + e.getMessage());
        }
    }

    /**
     * Returns the first agent response's displayText when the result code value is "0x00000000". A
     * success without agentResponses returns NOT_AGENT_RESPONSE; anything else returns the empty
     * string.
     */
    private String parseForDisplaytext(String nluResult) {
        String strResult = "";
        String strResultCode = "";
        try {
            if (nluResult != null) {
                if (!nluResult.equals("")) {
                    JSONObject obj = new JSONObject(nluResult);
                    if (obj.optJSONObject("result").has("resultCode")) {
                        strResultCode = obj.optJSONObject("result").optJSONObject("resultCode").optString("value");
                        // Only the all-zero code counts as success here; every other code yields
                        // the empty string.
                        if (strResultCode.equalsIgnoreCase("0x00000000")) {
                            if (obj.optJSONObject("result").has("agentResponses")) {
                                if (obj.optJSONObject("result").optJSONArray("agentResponses").optJSONObject(0).has("displayText")) {
                                    strResult = obj.optJSONObject("result").optJSONArray("agentResponses").optJSONObject(0).optString("displayText");
                                }
                            } else {
                                strResult = NOT_AGENT_RESPONSE;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            VSFLog.info(TAG, "Exception==>" + e.getMessage());
        }
        return strResult;
    }

    /**
     * Builds "display|NLU Spoken Text|spoken" from the first agent response, for example "Hi|NLU
     * Spoken Text|Hello". Without displayText the spoken text fills both sides.
     */
    private String parseForDisplayAndSpokentext(String nluResult) {
        String strResult = "";
        String strResultCode = "";
        try {
            if (nluResult != null) {
                if (!nluResult.equals("")) {
                    JSONObject obj = new JSONObject(nluResult);
                    if (obj.optJSONObject("result").has("resultCode")) {
                        strResultCode = obj.optJSONObject("result").optJSONObject("resultCode").optString("value");
                        if (strResultCode.equalsIgnoreCase("0x00000000")) {
                            if (obj.optJSONObject("result").has("agentResponses")) {
                                if (obj.optJSONObject("result").optJSONArray("agentResponses").optJSONObject(0).has("displayText")) {
                                    strResult = obj.optJSONObject("result").optJSONArray("agentResponses").optJSONObject(0).optString("displayText");
                                    strResult = strResult + "|NLU Spoken Text|" + obj.optJSONObject("result").optJSONArray("agentResponses").optJSONObject(0).optString("spokenText");
                                } else {
                                    strResult = obj.optJSONObject("result").optJSONArray("agentResponses").optJSONObject(0).optString("spokenText") + "|NLU Spoken Text|" + obj.optJSONObject("result").optJSONArray("agentResponses").optJSONObject(0).optString("spokenText");

                                }
                            }

                        } else {
                            // A failure code gives its message followed by the separator with
                            // nothing after it.
                            strResult = obj.optJSONObject("result").optJSONObject("resultCode").optString("message");
                            strResult = strResult + "|NLU Spoken Text|";
                        }
                    } else {
                        // A result with neither a resultCode nor a type gives just the separator.
                        // With a type it stays empty, so performNLULogging writes no QA line.
                        if (!obj.optJSONObject("result").has("type")) {
                            strResult = "|NLU Spoken Text|";
                        }
                    }
                }
            }
        } catch (JSONException e) {

        }
        return strResult;
    }

    /**
     * To get QA Test Case Shared Preference
     *
     * @return the QA test case preferences
     */
    private SharedPreferences getQATCSharedPrefs() {
        // Opened once, then reused by every later caller.
        if (mTestCaseSharedPreferences == null) {
            mTestCaseSharedPreferences = VoiceFrameworkService.getSerivceContext().
                    getSharedPreferences("qa_tc_id_pref", Context.MODE_PRIVATE);
        }
        return mTestCaseSharedPreferences;
    }

    /**
     * Returns the first agent response's action type for an "Agent Response" whose code is one of
     * the four listed values. Otherwise it returns the empty string, and a JSON error also leaves
     * the empty string.
     */
    private String getActionType(String nluResult) {
        String strResultCode = null;
        String actionType = "";
        try {
            String responseType;
            if (nluResult != null && !nluResult.isEmpty()) {
                JSONObject obj = new JSONObject(nluResult);
                if (obj.optJSONObject("result").has("type")) {
                    responseType = obj.optJSONObject("result").optString("type");
                    if (responseType != null && responseType.equalsIgnoreCase("Agent Response")) {
                        strResultCode = obj.optJSONObject("result").optJSONObject("resultCode").optString("value");
                        if ((strResultCode.trim().equals("0x00000000") || strResultCode.trim().equals("0x00000001") || strResultCode.trim().equals("0x00000002") || strResultCode.trim().equals("0x82bc0011")) && (responseType.equalsIgnoreCase("Agent Response") || responseType.equalsIgnoreCase("Status Response"))) {
                            actionType = obj.optJSONObject("result").optJSONArray("agentResponses").getJSONObject(0).optJSONObject("action").optString("type");
                        }
                    }
                }
            } else {
                VSFLog.info(TAG, "NLU resp is null or empty");
            }

        } catch (JSONException e) {

        }

        return actionType;

    }

    /**
     * Public, so callers outside the cancel thread can change how state updates and client calls
     * behave; see isCancelled.
     */
    public void setCancelFlag(boolean flag) {
        VSFLog.info(TAG, "setCancelFlag :" + flag);
        isCancelled = flag;
    }

    /**
     * Busy means either a step is in flight or tasks are still queued.
     */
    public boolean isCurrentlyBusy() {
        VSFLog.info(TAG, "isCurrentlyBusy: isBusy:" + isBusy);

        if (mTaskList != null) {
            VSFLog.info(TAG, "taskList size: " + mTaskList.size());
        }


        return isBusy || (mTaskList != null && !mTaskList.isEmpty());
    }

    /**
     * Runs on the caller's thread. It flushes the queue first, so when nothing was in flight the
     * cancel is a no-op. Otherwise it makes sure the cancel thread is alive and posts the cancel
     * to it.
     */
    public void cancel(boolean isTimeout) {
        VSFLog.info(TAG, "cancel :: isTimeout: " + isTimeout + ", isCancelled: " + isCancelled);
        flushTaskListItems();
        isServerResponseReceived = false;

        if (!isCurrentlyBusy()) {
            return;
        } else {
            // A dead cancel thread is replaced, so each cancel has a looper thread to run on.
            if (!cancelThread.isAlive()) {
                startCancelThread();
            }
            cancelThread.cancel(isTimeout);
        }
    }

    private void startCancelThread() {
        cancelThread = new CancelThread();
        cancelThread.setName("Cancelthread");
        cancelThread.start();
    }

    public boolean isServerTTSSupported() {
        return isServerTTSSupported;
    }

    /**
     * Cancel runs on its own looper thread and takes only cclCancelCloseSyncObject, not
     * syncObject. It can therefore reach the client while the worker is blocked inside a client
     * call that holds syncObject.
     */
    class CancelThread extends Thread {
        @Override
        public void run() {
            Looper.prepare();
            // Created on this thread after Looper.prepare(), so its messages are handled here once
            // Looper.loop() starts.
            cancelHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case CANCEL_COMMAND: {

                            VSFLog.info(TAG, "CANCEL_COMMAND Cancelling current command");
                            cancelCommand(msg.getData().getBoolean("isTimeout", false));
                            VSFLog.info(TAG, "Cancelling current command");
                            break;
                        }

                    }
                }
            };
            Looper.loop();

        }

        /**
         * Called on the caller's thread; it hands the work to the cancel thread's handler.
         */
        public void cancel(boolean isTimeout) {
            VSFLog.info(TAG, "cancel , isTimeout:" + isTimeout + ", thread: " + Thread.currentThread().getName());
            Message msg = Message.obtain();
            msg.what = CANCEL_COMMAND;
            Bundle data = new Bundle();
            data.putBoolean("isTimeout", isTimeout);
            msg.setData(data);
            // Replaces a cancel that has not run yet, so only the latest isTimeout value takes
            // effect.
            cancelHandler.removeMessages(CANCEL_COMMAND);
            cancelHandler.sendMessage(msg);

        }

        /**
         * Under the cancel/close lock it sets the state to cancelled, raises the cancel flag,
         * calls client.cancel() and lowers the flag. The state stays 5, which allows the next
         * open. A failure queues a session close on the worker.
         */
        private void cancelCommand(boolean isTimeout) {

            VSFLog.info(TAG, "cancelCommand IN");
            try {
                samsungClientHandler.removeMessages(20);
                samsungClientHandler.removeMessages(17);
                VSFLog.info(TAG, "CCL API: cancel IN Mode:" + mCurrentMode + ", " + Thread.currentThread().getName());
                VSFLog.debug("SVoiceProfiling", "Cancel Command Called :: " + System.currentTimeMillis());
                synchronized (cclCancelCloseSyncObject) {
                    if (mSVoiceClient != null) {
                        int currentState = getCurrentState();
                        // Skipped when already cancelled or closed, so repeated cancels call the
                        // client at most once per session.
                        if (currentState != 5 && currentState != 0) {
                            setCurrentStateValue(5);
                            setCancelFlag(true);
                            mSVoiceClient.time_out(CCL_API_TIMEOUT_VALUE);
                            mSVoiceClient.cancel();
                            // Not reached when cancel() throws. The flag then stays set until the
                            // close queued from the catch block reaches SESSION_CLOSE, which clears it.
                            setCancelFlag(false);
                        }

                    }
                }
                // Cleared even when no client call was needed.
                isBusy = false;
                // A timeout cancel also reports an error to the client handler with arg2 17.
                if (isTimeout) {
                    VSFLog.info(TAG, "isTimeout true");
                    Message msg1 = Message.obtain();
                    msg1.what = SamsungHTTPClientHandler.SVOICE_EXCEPTION;
                    msg1.arg1 = 1;
                    msg1.arg2 = 17;
                    samsungClientHandler.sendMessage(msg1);

                }

            } catch (Exception e) {
                VSFLog.info(TAG, "CCL API: SVoiceClient.cancel() exception " + e.getMessage());
                VSFLog.saveLogIntoDB(TAG, "CCL API: SVoiceClient.cancel() exception " + e);
                // Closing through the queue lets SESSION_CLOSE clear the cancel flag that stayed
                // set when cancel() threw.
                sessHandler.sendEmptyMessage(MSG_SESSION_CLOSE);
            } finally {
                isCommandProcessPlaced = false;
            }
        }

    }


    /**
     * Reports an error with arg1 0 and arg2 17, then closes. Setting the state to 0 directly also
     * covers a close that found no client and so left the state unchanged.
     */
    private void sendExceptionMessage() {
        int errorCode = 17;
        Message msg = Message.obtain();
        msg.what = SamsungHTTPClientHandler.SVOICE_EXCEPTION;
        VSFLog.info(TAG, "sendExceptionMessage:errorCode :" + errorCode);
        msg.arg1 = 0;
        msg.arg2 = errorCode;
        samsungClientHandler.sendMessage(msg);
        isBusy = false;
        setState(0, null);
        setCurrentStateValue(0);

    }

    /**
     * Receives results from the client and turns them into messages for the client handler. It
     * updates the shared context cache, busy flag and TTS state, and queues a session close on
     * errors.
     */
    class SVoiceCallback extends SVoiceSentinel {
        private Handler mSamsungHandler = null;

        /**
         * Only the handler is kept; the session-thread argument is not stored.
         */
        SVoiceCallback(SessionThread sessionThread, Handler Samsunghandler) {
            mSamsungHandler = Samsunghandler;
        }

        /**
         * Forwards partial ASR results at once. A final result is forwarded after logging, subject
         * to the parallel embedded check. An error result in listening mode reports arg2 4 and
         * queues a close.
         */
        @Override
        public void resultASR(int result, Properties retParams) {
            Message retmsg = null;
            VSFLog.debug("SVoiceProfiling", "ASR result received :: " + System.currentTimeMillis());
            VSFLog.info(TAG, "CCL API :  ASR result received " + System.currentTimeMillis() + ", SessionID:" + DebugMenu.getInstance().currentSessionId + ",DeviceId:" + deviceId);
            String error = null;
            Log.d(TAG, "Value of IsLast in SessionThread=" + retParams.getProperty("islast"));
            Log.d(TAG, "value of state in SessionThread=" + currentState);
            // An "err" of "0" or a missing "err" counts as success.
            if ((error = retParams.getProperty("err")) != null && !"0".equalsIgnoreCase(error)) {
                Log.d(TAG, "Inside Error case in Session Thread");
                // Errors outside listening mode are neither reported nor closed here.
                if (getCurrentMode() == 1) {
                    retmsg = Message.obtain();
                    retmsg.what = SamsungHTTPClientHandler.SVOICE_EXCEPTION;
                    int errorCode = 4; //send the wrapper error code
                    Log.d(TAG, "resultASR:errorCode :" + errorCode);
                    retmsg.arg1 = 1;
                    retmsg.arg2 = errorCode;
                    mSamsungHandler.sendMessage(retmsg);
                    if (retmsg.obj != null)
                        VSFLog.saveLogIntoDB(TAG, retmsg.obj.toString());
                    sessHandler.sendEmptyMessage(MSG_SESSION_CLOSE);
                }
                return;
            } else {
                retmsg = Message.obtain();
                retmsg.what = SamsungHTTPClientHandler.ASR_RESULT;
                boolean isLastFlag = false;
                // A missing "islast" counts as last here for the response time, and such a
                // result is forwarded by the final branch below.
                if ("true".equalsIgnoreCase(retParams.getProperty("islast")) || retParams.getProperty("islast") == null) {
                    isLastFlag = true;
                    ClientLogger.getInstance().setASRresponseTime(System.currentTimeMillis());
                }
                retmsg.obj = retParams;
                // Partial results are forwarded immediately; the final result goes out only after
                // the latency and debug logging below.
                if (isLastFlag == false) {
                    Log.d(TAG, "Coming inside isLast == false case in SessionThread,retmsg=" + retmsg);
                    mSamsungHandler.sendMessage(retmsg);
                }
                if (isLastFlag && retParams != null) {
                    LatencyAnalyzer.d("ASR", Type.METHOD, "finalASR", "utterance ID: " + retParams.getProperty("utteranceid") + "\nutterance: "
                            + retParams.getProperty("utterance") + "\nmeta-data: " + retParams.getProperty("metadata") + "\nerror: " + retParams.getProperty("err"));
                    LatencyAnalyzer.d("ASR", Type.END, "finalASR", null);
                    LatencyAnalyzer.addMileStone("finalASR", "finalResultASR");

                    LatencyAnalyzer.d("NLU", Type.START, "NLUBlock", null);
                    LatencyAnalyzer.setSessionTitle(retParams.getProperty("utterance"));
                    LatencyAnalyzer.addAddtionalInfo("Utterance ID", retParams.getProperty("utteranceid") + "\n");

                    boolean enableDebug = PreferenceManager.getDefaultSharedPreferences(VoiceFrameworkService.getSerivceContext()).getBoolean(ENABLE_DEBUG, false);
                    if (enableDebug) {
                        Log.d(TAG, "performASRLogging");
                        performASRLogging(retParams);
                    }

                    Log.d(TAG, "Coming inside isLast == true case in SessionThread,retmsg=" + retmsg);
                    // In parallel mode the server result is forwarded, and embedded recognition
                    // cancelled, only when the embedded result has not already been accepted.
                    if (EmbeddedFrameworkManager.getInstance().getCurrentMode() ==
                            EmbeddedFrameworkManager.Mode.PARALLEL) {
                        isServerResponseReceived = true;
                        if (!EmbeddedFrameworkManager.getInstance().getIsEmbeddedAccepted()) {
                            EmbeddedFrameworkManager.getInstance().cancelRecognition();
                            mSamsungHandler.sendMessage(retmsg);
                        }
                    } else {
                        mSamsungHandler.sendMessage(retmsg);
                    }

                    // ASR-only sessions get no NLU result, so the last ASR result also sends
                    // message 16 and clears the busy flag.
                    if (DebugMenu.getInstance().isOnlyASRTest || SessionRuntime.getInstance().getRecogPrefHandler() != null &&
                            SessionRuntime.getInstance().getRecogPrefHandler().getInputMode() == SVConstants.RecognitionConfig.InputMode.ASR.getIntValue()) {
                        VSFLog.debug(TAG, "SystemState: In ASR only Mode Received last response, hence setting IDLE");
                        samsungClientHandler.sendEmptyMessage(16);
                        isBusy = false;
                    }
                }
            }

        }

        /**
         * Forwards the NLU result and refreshes the context cache unless the status is missing or
         * NR_EMPTY_UTTERANCE. An "err" other than "0" also reports arg2 4, drops the cache and
         * queues a close, after the result has already been sent.
         */
        @Override
        public void resultNLU(int result, Properties retParams) {
            LatencyAnalyzer.d("NLU", Type.END, "NLUBlock", null);
            Message retmsg = null;
            VSFLog.info(TAG, "CCL API : resultNLU called, SessionID:" + DebugMenu.getInstance().currentSessionId + ",DeviceId:" + deviceId);
            VSFLog.debug("SVoiceProfiling", "NLU result received :: " + System.currentTimeMillis());
            String error = null;
            // In ASR-only mode NLU results are dropped without clearing the busy flag, which the
            // last ASR result already cleared.
            if (DebugMenu.getInstance().isOnlyASRTest || SessionRuntime.getInstance().getRecogPrefHandler() != null &&
                    SessionRuntime.getInstance().getRecogPrefHandler().getInputMode() == SVConstants.RecognitionConfig.InputMode.ASR.getIntValue()) {
                VSFLog.info(TAG, "ASR only Mode - Ignore resultNLU ");
                return;
            } else {
                retmsg = Message.obtain();
                retmsg.what = SamsungHTTPClientHandler.NLU_RESULT;
                currentUtteranceId = getUtteranceId(retParams.getProperty("result"));
                retmsg.obj = retParams;
                // A missing status leaves the current cached id as it was.
                if (retParams.getProperty("status") != null && !retParams.getProperty("status").equalsIgnoreCase("NR_EMPTY_UTTERANCE")) {
                    cachedContextId = parseCachedContextId(retParams.getProperty("result"));
                }
                VSFLog.info(TAG, "Got CachedContextId : " + cachedContextId);
                mSamsungHandler.sendMessage(retmsg);
            }
            Log.d(TAG, "Inside resultNLU() case in SessionThread");
            if ((error = retParams.getProperty("err")) != null && !"0".equals(error)) {
                int errorCode = 4; //send the wrapper error code
                VSFLog.info(TAG, "resultNLU:errorCode :" + errorCode);
                Message msgErr = Message.obtain();
                msgErr.what = SamsungHTTPClientHandler.SVOICE_EXCEPTION;
                msgErr.arg1 = 1;
                msgErr.arg2 = errorCode;
                mSamsungHandler.sendMessage(msgErr);
                if (msgErr.obj != null)
                    VSFLog.saveLogIntoDB(TAG, msgErr.obj.toString());

                if (cachedContextId != null) {
                    cachedContextId = null;
                }
                // Reset cached context validity
                cachedContextIdValidityTime = 0;
                // The close goes through the queue, so it runs after any task already waiting with
                // higher priority.
                sessHandler.sendEmptyMessage(MSG_SESSION_CLOSE);
            } else {
                ClientLogger.getInstance().setNLUresponseTime(System.currentTimeMillis());
            }

            boolean enableDebug = PreferenceManager.getDefaultSharedPreferences(VoiceFrameworkService.getSerivceContext()).getBoolean(ENABLE_DEBUG, false);
            if (enableDebug) {
                Log.d(TAG, "performNLULogging");
                performNLULogging(retParams);
            }
            // Cleared on both the success and error paths.
            isBusy = false;

        }

        /**
         * Handles replies that carry NLU results and server TTS audio packets together. The NLU
         * result is saved until the last TTS packet, when the decoded audio is attached and the
         * result forwarded. An NLU error reports arg2 4, clears the cache and the saved result,
         * and queues a close.
         */
        @Override
        public void resultNLU(int nluResult, Properties nluParams, int ttsResult, Properties ttsParams, byte[] serverttsBytes) {
            Message retmsg;
            Log.d(TAG, "Inside resultNLU() case in SessionThread");
            // Null or empty NLU params count as no error, and so does a non-empty set without
            // "err".
            String errServer = "0";
            if (nluParams != null) {
                if (!nluParams.isEmpty()) {
                    errServer = nluParams.getProperty("err");
                }
            }
            int errorCode = 0;
            // Any value other than "0", for example "-1", is treated as an error.
            if (errServer != null && !"0".equals(errServer)) {
                errorCode = 4; //send the wrapper error code

                retmsg = Message.obtain();
                retmsg.what = SamsungHTTPClientHandler.SVOICE_EXCEPTION;
                retmsg.arg1 = 1;
                retmsg.arg2 = errorCode;
                mSamsungHandler.sendMessage(retmsg);
                if (retmsg.obj != null)
                    VSFLog.saveLogIntoDB(TAG, retmsg.obj.toString());

                if (cachedContextId != null) {
                    cachedContextId = null;
                }
                // Reset cached context validity
                cachedContextIdValidityTime = 0;
                sessHandler.sendEmptyMessage(MSG_SESSION_CLOSE);
                isBusy = false;
                savedNluParams = null;
                return;
            } else {
                ClientLogger.getInstance().setNLUresponseTime(System.currentTimeMillis());

                boolean enableDebug = PreferenceManager.getDefaultSharedPreferences(VoiceFrameworkService.getSerivceContext()).getBoolean(ENABLE_DEBUG, false);
                if (enableDebug) {
                    Log.d(TAG, "performNLULogging");
                    if (nluParams != null) {
                        performNLULogging(nluParams);
                    }
                }


                // ttsParams must not be null on this path; "islast" marks the final TTS packet.
                if (ttsParams.containsKey("islast") && ttsParams.getProperty("islast").equalsIgnoreCase("true")) {
                    LatencyAnalyzer.addMileStone("NLU", "finalResultNLU");
                    LatencyAnalyzer.d("Client", Type.START, "Widget", null);
                    logDeviceDetails();
                }

                if (nluParams != null && nluParams.containsKey("result")) {
                    LatencyAnalyzer.d("NLU", Type.METHOD, "NLUBlock", (String) nluParams.get("result"));
                }
                LatencyAnalyzer.d("NLU", Type.END, "NLUBlock", null);

                VSFLog.info(TAG, "CCL API : resultNLU called, SessionID:" + DebugMenu.getInstance().currentSessionId + ",DeviceId:" + deviceId);
                VSFLog.debug("SVoiceProfiling", "NLU result received for Server TTS :: " + System.currentTimeMillis());
                retmsg = Message.obtain();
                // A parsed result without agent responses is a driver request
                boolean isDriverRequest = false;
                if (nluParams != null) {
                    if (nluParams.containsKey("result")) {
                        // Only packets carrying an NLU result refresh the server-TTS flag and the
                        // saved params. TTS-only packets keep the values from the earlier packet.
                        isServerTTSReceived = "true".equalsIgnoreCase(nluParams.getProperty("useservertts"));

                        VSFLog.debug(TAG_SERVERTTS, "NLU result received :: isServerTTSReceived " + isServerTTSReceived);
                        savedNluParams = nluParams;
                        JSONObject jsonObj = null;
                        try {
                            jsonObj = new JSONObject((String) nluParams.get("result"));
                            JSONObject jsonObjectResult = jsonObj.optJSONObject("result");
                            // A result that fails to parse leaves isDriverRequest false.
                            isDriverRequest = !jsonObjectResult.has("agentResponses");
                        } catch (Exception exp) {
                            //Ignore exception
                        }

                        try {

                            if (isDriverRequest) {
                                driverRequest = true;
                                LatencyAnalyzer.d("Client", Type.START, "DriverResponse", null);
                                LatencyAnalyzer.addMileStone("DriverResponse", "Driver Request");
                            }
                        } catch (Exception exp) {
                            //Ignore exception
                        }
                    }
                }
                // Audio packets are buffered: a TTS-only packet with an "islast" key, or any
                // packet once server TTS was announced for a non-driver result. Example: packet
                // one has the NLU result, useservertts and bytes, with islast false, so it is
                // saved and returns. Packet two has empty NLU params and islast true, so it
                // decodes and forwards.
                if ((nluParams != null && nluParams.isEmpty() && ttsParams.containsKey("islast")) || (!isDriverRequest && isServerTTSReceived)) {
                    boolean isHandledServerTTSBuffer = handleServerTTSBuffer(nluResult,nluParams,ttsResult,ttsParams,serverttsBytes, retmsg);
                    if (!isHandledServerTTSBuffer){
                        // Not the last packet yet: the result stays in savedNluParams and nothing
                        // is forwarded.
                        return;
                    }
                }
                // On the final packet this is the NLU result saved from an earlier packet, not
                // this packet's empty params.
                Properties serverTTSParams = savedNluParams;
                retmsg.what = SamsungHTTPClientHandler.NLU_RESULT;
                // With no saved NLU params the client gets SEND_TTS_TEXT_TO_SERVER instead. The
                // TTS bundle set by handleServerTTSBuffer still travels with it.
                if (serverTTSParams == null || serverTTSParams.isEmpty() ) { 
                    retmsg.what = SamsungHTTPClientHandler.SEND_TTS_TEXT_TO_SERVER;
                } else {
                    // For DeepLog feature
                    currentUtteranceId = getUtteranceId(serverTTSParams.getProperty("result"));
                    LatencyAnalyzer.addAddtionalInfo("Server URL", " " + composeServerURL() + "\n");
                }
                // The TTS bundle set on retmsg by handleServerTTSBuffer goes out with this message
                // either way.
                retmsg.obj = serverTTSParams;
                // The context cache is refreshed only when the saved params have a status other
                // than NR_EMPTY_UTTERANCE.
                if (serverTTSParams != null && !serverTTSParams.isEmpty() && serverTTSParams.getProperty("status")!=null && !serverTTSParams.getProperty("status").equalsIgnoreCase("NR_EMPTY_UTTERANCE")) {
                    cachedContextId = parseCachedContextId(serverTTSParams.getProperty("result"));
                }
                VSFLog.info(TAG, "Got CachedContextId : " + cachedContextId);
                mSamsungHandler.sendMessage(retmsg);
                // The reply is complete, so the busy flag and the saved NLU result are cleared
                // together.
                isBusy = false;
                savedNluParams = null;
            }
        }

        /**
         * Appends each packet's bytes to serverTtsStream. When "islast" is "true" it decodes the
         * whole stream as 24 kHz OPUS into the message's data Bundle and releases the stream.
         * Returns true only for that final packet.
         */
        private boolean handleServerTTSBuffer(int nluResult, Properties nluParams, int ttsResult, Properties ttsParams, byte[] serverttsBytes, Message retmsg){
            boolean isSendMessageToTTSPlayer = false;
            // Writes are skipped when the stream has been released. A new stream comes only from
            // the next prepare.
            if (serverttsBytes != null) {
                VSFLog.info(TAG_SERVERTTS, "resultNLU length:" + serverttsBytes.length);
                try {
                    if (serverTtsStream != null) {
                        serverTtsStream.write(serverttsBytes);
                        VSFLog.info(TAG_SERVERTTS, "TTSStream size is : " + serverTtsStream.size());

                    }
                } catch (IOException e) {
                    VSFLog.info(TAG, "Exception ==> " + e.getMessage());
                    releaseServerTTSComponents();
                }
            }
            if (ttsParams != null && ttsParams.containsKey("islast") && ttsParams.getProperty("islast").equalsIgnoreCase("true")) {
                byte[] decodedData = null;
                try {

                    // If an earlier failure released the stream, this throws, the catch runs, and
                    // the message goes out with an empty bundle.
                    int numSamples = mCodec.checkHeader(serverTtsStream.toByteArray());
                    if (numSamples != -1) {
                        byte[] data = new byte[numSamples];
                        // The buffer is sized from the count checkHeader reports, and decode_OPUS
                        // returns the count actually filled.
                        numSamples = mCodec.decode_OPUS(serverTtsStream.toByteArray(), serverTtsStream.size(), 24000, 24000, data);
                        if (numSamples != -1) {
                            // Example: checkHeader reports 4800 and decode fills 4000, so the
                            // bundle gets the first 4000 bytes.
                            decodedData = Arrays.copyOf(data, numSamples);
                        }
                    }

                } catch (Exception e) {
                    VSFLog.info(TAG_SERVERTTS, "Decode Exception ==> " + e.getMessage());
                    releaseServerTTSComponents();
                }
                Bundle ttsBundle = new Bundle();
                // Decoding failures and empty output leave "SERVER_TTS_BUFFER" out of the bundle.
                if (decodedData != null && decodedData.length != 0) {
                    ttsBundle.putByteArray("SERVER_TTS_BUFFER", decodedData);
                }
                retmsg.setData(ttsBundle);
                VSFLog.info(TAG_SERVERTTS, "TTSStream sent to TTSPlayer instance ");
                // Releases the OPUS state and the stream, so later packets are not appended until
                // the next prepare.
                releaseServerTTSComponents();
                isSendMessageToTTSPlayer = true;
            } else {
                VSFLog.info(TAG_SERVERTTS, "I'm returning");
                // Returns false, so the caller keeps waiting for the last packet.
                return isSendMessageToTTSPlayer;
            }
            return isSendMessageToTTSPlayer;

        }


        /**
         * A non-"0" "err" reports arg2 1, drops the context cache and queues a close. A missing
         * "err" counts as success. The busy flag is cleared in both cases.
         */
        @Override
        public void resultPrepare(int result, Properties retParams) {
            Message retmsg = null;
            int errorCode = 0;
            Properties properties = retParams;
            String errorMessage = properties.getProperty("err");
            Log.d(TAG, "resultPrepare Error code is: " + errorMessage);

            // Example: "err" "3" takes this branch; "0" or no "err" skips it.
            if (errorMessage != null && !"0".equals(errorMessage)) {
                errorCode = 1; //send the wrapper error code
                retmsg = Message.obtain();
                if (mSamsungHandler != null) {
                    Log.d(TAG, "errorCode: " + errorCode);
                    retmsg.what = SamsungHTTPClientHandler.SVOICE_EXCEPTION;
                    retmsg.arg1 = 1;
                    retmsg.arg2 = errorCode;
                    mSamsungHandler.sendMessage(retmsg);
                    if (retmsg.obj != null)
                        VSFLog.saveLogIntoDB(TAG, retmsg.obj.toString());
                }
                // Reset  ContextID
                if (cachedContextId != null) {
                    cachedContextId = null;
                }
                // Reset cached context validity
                cachedContextIdValidityTime = 0;

                // Queued after the cache reset, so the close runs on the worker with no context
                // left for the next open.
                sessHandler.sendEmptyMessage(MSG_SESSION_CLOSE);
            }
            isBusy = false;

        }

        /**
         * A reply with no "err" key, or with "err" "0", is forwarded as an NLG result. Any other
         * value reports arg2 32 and queues a close. The busy flag is cleared either way.
         */
        @Override
        public void resultNLG(int result, Properties retParams) {
            Message retmsg;
            Log.d(TAG, "resultNLG ");
            String errorCode = null;
            Properties params = retParams;
            boolean condition = params.containsKey("err");
            errorCode = params.getProperty("err");
            Log.d(TAG, "resultNLG errCode msg is: " + errorCode);
            // A present "err" key with a null value also falls to the error branch.
            if (condition) {
                if (errorCode != null && errorCode.equalsIgnoreCase("0")) {
                    retmsg = Message.obtain();
                    retmsg.what = SamsungHTTPClientHandler.NLG_RESULT;
                    retmsg.obj = retParams;
                    mSamsungHandler.sendMessage(retmsg);
                } else {
                    int errorCodeRequest = 32;
                    retmsg = Message.obtain();
                    if (mSamsungHandler != null) {
                        retmsg.what = SamsungHTTPClientHandler.SVOICE_EXCEPTION;
                        retmsg.arg1 = 1;
                        retmsg.arg2 = errorCodeRequest;
                        mSamsungHandler.sendMessage(retmsg);
                        if (retmsg.obj != null)
                            VSFLog.saveLogIntoDB(TAG, retmsg.obj.toString());
                    }
                    sessHandler.sendEmptyMessage(MSG_SESSION_CLOSE);
                }

            } else {
                retmsg = Message.obtain();
                retmsg.what = SamsungHTTPClientHandler.NLG_RESULT;
                retmsg.obj = retParams;
                mSamsungHandler.sendMessage(retmsg);
            }
            isBusy = false;
        }

        /**
         * Stores the ASR metadata in the static asrMeta when enabled, and records the STT latency
         * since the server-process start time in the QA preferences. It adds a test-case line only
         * when "tc_id" is positive.
         */
        private void performASRLogging(Properties retParams) {
            String utteranceId = retParams.getProperty("utteranceid");
            String error = retParams.getProperty("err");
            String utterance = retParams.getProperty("utterance");
            if(isASRMetadataEnabled){
                asrMeta = retParams.getProperty("metadata");
                asrMeta = "Utterance ID : "+utteranceId+"\n"+"Utterance : "+utterance+"\n"+"ASR Response Meta : "+asrMeta;
                VSFLog.saveLogIntoDB(TAG,asrMeta);
            }
            else
                asrMeta = null;


            VSFLog.info(TAG, "resultASR, utterance:" + utterance + ", utteranceid:" + utteranceId + ", error:" + error);
            VSFLog.saveLogIntoDB(TAG, "resultASR, utterance:" + utterance + ", utteranceid:" + utteranceId + ", error:" + error);
            mTestCaseSharedPreferences = getQATCSharedPrefs();

            // The start time is set by addProcessTimeToSharedPreference at the listening process
            // call.
            long latency = System.currentTimeMillis() - VSFLog.getServerProcessStartedTime();

            mTestCaseSharedPreferences.edit().putLong("latency", latency).apply();
            if (mTestCaseSharedPreferences.getInt("tc_id", 0) > 0) {
                String testCase = "|UID|" + utteranceId + "|STT Text|" + utterance
                        + "|STT Response TIME|" + VSFServiceUtils.getFormattedDate()
                        + "|STT Latency|" + latency
                        + "|err Value|" + error;
                System.out.println("QALogging-Testing ==> performasrlogging  " + testCase);
                VSFLog.appendServerQATCSTTAndSystemResp(testCase);

            }
            // Passing false truncates the QA file, so each ASR result starts it afresh.
            logForQAAutomation(
                    "resultASR , utterance : " + utterance + " , utteranceid : " + utteranceId + " , error : " + error + " , STT Latency : " + latency, false);
        }

        // Builds the server log URL for the current session and utterance
        private String composeServerURL() {
            // Builds the log URL from the base, device id, session id and a time window around the
            // utterance id.
            String urlBase = SessionRuntime.getCurrentServerLogURL();
            String did = "?did=" + DeviceInfoUtils.getUniqueDeviceIdentifier();
            String sid = "&sid=" + DebugMenu.getInstance().currentSessionId;
            long issuedTime = 0;
            // The id is parsed as a long, so it must consist of digits. An empty id gives a window
            // around 0.
            if (currentUtteranceId != null && !currentUtteranceId.isEmpty()) {
                issuedTime = Long.parseLong(currentUtteranceId);
            }
            // Example: id "100000" with the 30000 ms padding gives from=70000 and until=130000.
            String uid = "&uid=" + currentUtteranceId + "&from=" + (issuedTime - (long) SERVER_URL_TIME_PADDING) + "&until=" + (issuedTime + (long) SERVER_URL_TIME_PADDING);
            return urlBase + did + sid + uid + " ";
        }

        /**
         * Adds QA lines when "tc_id" is positive and the parsed NLU text is non-empty. It stores
         * the engine's NLU versions when they change, appends the raw result to the QA file, and
         * saves the action type.
         */
        private void performNLULogging(Properties retParams) {
            String error = retParams.getProperty("err");
            mTestCaseSharedPreferences = getQATCSharedPrefs();

            if (mTestCaseSharedPreferences.getInt("tc_id", 0) > 0) {
                String nlu = parseForDisplayAndSpokentext(retParams.getProperty("result"));
                // An empty parse result adds no QA lines and no E2E latency.
                if (!nlu.isEmpty()) {
                    String testCase = "|NLU Text|" + nlu + "|NLU Response Time|" +
                            VSFServiceUtils.getFormattedDate() + "|err value|" + error +
                            "|URL|" + composeServerURL();
                    VSFLog.appendServerQATCSTTAndSystemResp(testCase);

                    String DisplayText = parseForDisplaytext(retParams.getProperty("result"));
                    VSFLog.info(TAG, "displaytext " + DisplayText);

                    String testCase1 = "|E2E Latency|" +
                            (System.currentTimeMillis() - VSFLog.getServerProcessStartedTime());
                    VSFLog.appendServerQATCSTTAndSystemResp(testCase1);
                    VSFLog.saveQALogIntoDB(VSFLog.getQATCSTTAndSystemResp(), mContext);
                    VSFLog.info(TAG, "displaytext saveQALogIntoDB");
                }
            }

            nluVersionPrefs = VoiceFrameworkService.getSerivceContext().getSharedPreferences("nlu_version", Context.MODE_PRIVATE);
            try {
                String result = retParams.getProperty("result");
                if (result != null && !result.isEmpty()) {
                    JSONObject obj = new JSONObject(retParams.getProperty("result"));
                    JSONObject resultJo = obj.optJSONObject("result");
                    JSONObject engineJo = resultJo != null ? resultJo.optJSONObject("engineVersion") : null;
                    JSONObject json = engineJo != null ? engineJo.optJSONObject("version") : null;
                    if (json != null) {
                        String nlu_bin = json.optString("nlu_bin");
                        String nlu_data = json.optString("nlu_data");

                        String prev_nlu_bin = nluVersionPrefs.getString("nlu_bin", "");
                        String prev_nlu_data = nluVersionPrefs.getString("nlu_data", "");

                        // The versions are written only when either one differs from the stored
                        // value.
                        if (!prev_nlu_bin.equalsIgnoreCase(nlu_bin) || !prev_nlu_data.equalsIgnoreCase(nlu_data)) {
                            nluVersionPrefs.edit().putString("nlu_bin", nlu_bin).apply();
                            nluVersionPrefs.edit().putString("nlu_data", nlu_data).apply();
                        }
                    }
                    logForQAAutomation(obj.toString(), true);
                }
                // Written for every result, including an empty string when no action type applies.
                mTestCaseSharedPreferences.edit().putString("action_type", getActionType(retParams.getProperty("result"))).apply();
            } catch (JSONException e) {
                // Malformed NLU result is ignored
            }
        }
    }


    /**
     * To clean up on destroy
     */
    public void cleanUp() {
        // Public, and called by the worker on DESTROY. It closes with a queue flush, clears the
        // queue, closes the audio cache, which has no effect on a ByteArrayOutputStream, and drops
        // handler messages not yet delivered.
        VSFLog.info(TAG, " cleanUp");

        // The close already destroys the client and flushes the queue; the later checks only catch
        // anything set in between.
        sessionClose(false);
        if (mSVoiceClient != null) {
            mSVoiceClient.destroy();
            mSVoiceClient = null;
        }
        if (mTaskList != null) {
            mTaskList.clear();
        }
        if (mSendDataCache != null) {
            try {
                mSendDataCache.close();
            } catch (IOException e) {

                VSFLog.info(TAG, "Exception ==> " + e.getMessage());
            }
        }
        // Results already posted but not yet handled are dropped, so none arrive after cleanup.
        removeMessages();

    }

    /**
     * Removes every result, exception, TTS and NLG message this class posts, plus message 27, from
     * the client handler's queue.
     */
    private void removeMessages() {

        VSFLog.info(TAG, " removeMessages");
        samsungClientHandler.removeMessages(SamsungHTTPClientHandler.ASR_RESULT);
        samsungClientHandler.removeMessages(SamsungHTTPClientHandler.NLU_RESULT);
        samsungClientHandler.removeMessages(SamsungHTTPClientHandler.SVOICE_EXCEPTION);
        samsungClientHandler.removeMessages(SamsungHTTPClientHandler.SEND_TTS_TEXT_TO_SERVER);
        samsungClientHandler.removeMessages(SamsungHTTPClientHandler.NLG_RESULT);
        samsungClientHandler.removeMessages(27);
    }

    /**
     * Added device details to analyze performance from device end
     */
    private void logDeviceDetails() {
        // Adds fixed server details and the device model, OS and API level to the latency report.
        // It runs when the last TTS packet arrives.
        StringBuilder deviceInfo = new StringBuilder();
        String serverInfo = " Server IP : " + "speech-gateway.example" + "\n Server port : " + 443;
        LatencyAnalyzer.addAddtionalInfo("Server Details", "\n" + serverInfo + "\n");

        deviceInfo.append("Device Detail: " + DeviceInfoUtils.getDeviceDetail()).append("\n");
        deviceInfo.append(" Unique Device identifier: \n " + DeviceInfoUtils.getUniqueDeviceIdentifier()).append("\n");
        deviceInfo.append(" Device Model: " + Build.MANUFACTURER.toUpperCase() + " " + Build.MODEL).append("\n");
        deviceInfo.append(" OS Version: " + Build.VERSION.RELEASE).append("\n");
        deviceInfo.append(" API Level: " + Build.VERSION.SDK_INT);

        LatencyAnalyzer.addAddtionalInfo("Device Info", "\n " + deviceInfo.toString() + " \n");

    }

    /**
     * Clears the server-TTS flag, releases the codec's OPUS state and discards the stream. Until
     * the next prepare creates a new stream, TTS packets are not buffered.
     */
    private void releaseServerTTSComponents() {
        VSFLog.info(TAG_SERVERTTS, "releaseServerTTSComponents");
        try {
            // Cleared first, so the flag is reset even if the stream cleanup below throws.
            isServerTTSReceived = false;
            if (mCodec != null) {
                mCodec.release_OPUS();
            }
            // Set to null after closing, so later writes and decodes notice that there is no
            // stream.
            if (serverTtsStream != null) {
                serverTtsStream.flush();
                serverTtsStream.reset();
                serverTtsStream.close();
                serverTtsStream = null;
            }
        } catch (IOException e) {
            VSFLog.info(TAG, "Exception ==>" + e.getMessage());
        }
    }

    
}
