/*
 * Bridges on-device speech recognition into the voice platform. A lazily created singleton
 * configures the hybrid speech library (SHL) for embedded recognition without its own recorder or
 * speech detector. It receives audio through processAudio and gets ASR text and agent actions back
 * through its listener and handler callbacks. onASRResult decides whether the embedded result is
 * confident, and each agent callback appends an N66SVAction to the shared list. sendSVActionList
 * then either hands the list to SessionRuntime or discards it through ignoreSHLResult, based on
 * SERIAL or PARALLEL mode, confidence, network state and whether a server response already
 * arrived. In SERIAL mode raw PCM is also queued so an Encoder can stream it to the server audio
 * sink when the embedded result is discarded.
 */
package com.samsung.vsf.core.framework.embedded;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Toast;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.core.SVClientInternal;
import com.samsung.vsf.core.VoiceServicePlatformSdk;
import com.samsung.vsf.core.server.ClientSDKManager;
import com.samsung.vsf.core.server.SessionThread;
import com.samsung.vsf.core.framework.AudioSink;
import com.samsung.vsf.core.framework.Encoder;
import com.samsung.vsf.core.framework.RecognitionManager;
import com.samsung.vsf.core.framework.SessionRuntime;
import com.samsung.vsf.core.framework.StateManager;
import com.samsung.vsf.core.framework.VoiceFrameworkServiceHandler;
import com.samsung.vsf.core.helper.DebugMenu;
import com.samsung.vsf.sharedlib.N66SVAction;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.database.AppInfoData;
import com.samsung.vsf.sharedlib.database.ContactData;
import com.samsung.vsf.sharedlib.database.ContactDescData;
import com.samsung.vsf.sharedlib.database.DataController;
import com.samsung.vsf.sharedlib.database.SettingsData;
import com.samsung.vsf.sharedlib.database.TypedItemData;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib.utils.DeviceInfo;
import com.samsung.vsf.sharedlib.utils.PLMUtils;
import com.sec.vsf.hybrid.SHL;
import com.sec.vsf.hybrid.audio.AudioBufferFormat;
import com.sec.vsf.hybrid.recognition.IRecognitionManager;
import com.sec.vsf.hybrid.recognition.RecognitionErrorCode;
import com.sec.vsf.hybrid.recognition.RecognitionListener;
import com.sec.vsf.hybrid.recognition.RecognitionPath;
import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.CallAgentResponse;
import com.sec.vsf.hybrid.response.CameraAgentResponse;
import com.sec.vsf.hybrid.response.LaunchAppAgentResponse;
import com.sec.vsf.hybrid.response.SettingsAgentResponse;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Acts as the SHL recognition listener and as the action handler for the call, camera, launch-app
 * and settings agents, and as the Encoder's response callback, so ASR text, parsed actions and
 * encoded audio all come back to this one object.
 */
public class EmbeddedFrameworkManager implements Encoder.SpeexEncoderResponse,
        RecognitionListener, CallAgentResponse.ActionHandler, CameraAgentResponse.ActionHandler,
        LaunchAppAgentResponse.ActionHandler, SettingsAgentResponse.ActionHandler
{
    private static final String TAG = "EmbeddedFrameworkManager";
    public static  long processStartedTime;

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile EmbeddedFrameworkManager mEmbeddedFrameworkManager = null;
    /**
     * Static switch read by init, startRecognition, processAudio, stopRecognition,
     * cancelRecognition, changeLocale and destroy; when false, each of them does nothing and
     * processAudio returns false.
     */
    private static boolean isEmbeddedEnabled = true;
    /**
     * Set in startRecognition and read only by the "Time taken" latency log lines in the action
     * callbacks.
     */
    private long startTime;
    /**
     * Set in stopRecognition; onCallAction also logs the time elapsed since this point.
     */
    private long stopTime;
    /**
     * Written on every onASRResult and read by sendSVActionList; a stale value from the previous
     * utterance is used if an action callback arrives without a fresh ASR result.
     */
    private boolean isEmbeddedConfidenceHigh = false;
    /**
     * Per-utterance result list: onASRResult clears it and adds the ASR action, the action
     * callbacks append to it, and ignoreSHLResult clears it. This same list object is passed to
     * SessionRuntime when accepted.
     */
    ArrayList<N66SVAction> mSVActionList = new ArrayList<N66SVAction>();
    /**
     * Reassigned from the hybrid policy on each startRecognition that reaches the recognition
     * manager; PARALLEL applies until then.
     */
    private Mode currentMode = Mode.PARALLEL;

    /**
     * Native-order PCM chunks queued by processAudio in SERIAL mode; an Encoder built by
     * initEncoder reads from this same queue.
     */
    private BlockingQueue<byte[]> mSpeexEncodeBuffer = new LinkedBlockingQueue<byte[]>();
    /**
     * Handed to each Encoder together with the queue so both sides synchronise on one shared
     * monitor.
     */
    private Object mSpeexLockObject = new Object();
    /**
     * Captured only when a SERIAL recognition starts; while it is null, processByteArray drops the
     * encoded audio.
     */
    private AudioSink mSink;
    /**
     * Becomes true only in sendSHLResultsToN66; startRecognition and ignoreSHLResult reset it, and
     * callers read it through getIsEmbeddedAccepted.
     */
    private boolean isEmbeddedAccepted = false;
    /**
     * Utterance id stamped on the ASR action and on settings spoken-text actions so they can be
     * told apart as embedded results.
     */
    public static final String UID_EMBEDDED = "uid-embedded";

    /**
     * asrResult through asrGrmmrConf keep the last ASR strings only for the debug toasts;
     * asrPLMConf becomes "N/A" when no PLM word was present.
     */
    private String asrResult = null;
    private String asrConf = null;
    private String asrPLMConf = null;
    private String asrGrmmrConf = null;
    private DeviceInfo mDeviceInfo = null;
    private SharedPreferences mTestCaseSharedPreferences = null;

    /**
     * The literal "NULL" is a sentinel: performNLUQATCLogging appends the E2E latency and saves
     * the QA log only when it still matches "NULL" case-insensitively. Only onSettingsEnableAction
     * replaces it, and it is reset after every send or ignore.
     */
    private String spokenText = "NULL";
    /**
     * True once the last startRecognition succeeded; onError clears it so the SERIAL error
     * fallback runs at most once per start.
     */
    private boolean isEmbeddedStrtd = false;

    /**
     * SERIAL: the embedded result is judged first, and the server is only engaged from the
     * buffered audio when it is discarded. PARALLEL: the server runs alongside, and the embedded
     * result loses if the server answered first.
     */
    public enum Mode {
        SERIAL,
        PARALLEL
    }

    /**
     * Double-checked locking: the unsynchronised check avoids locking after creation, and the
     * second check inside the lock stops two threads from each creating an instance.
     */
    public static EmbeddedFrameworkManager getInstance() {
        if (mEmbeddedFrameworkManager == null) {
            synchronized (EmbeddedFrameworkManager.class) {
                if (mEmbeddedFrameworkManager == null) {
                    mEmbeddedFrameworkManager = new EmbeddedFrameworkManager();
                }
            }
        }
        return mEmbeddedFrameworkManager;

    }
    /**
     * Caches DeviceInfo for the airplane-mode and S Pen checks made later.
     */
    private EmbeddedFrameworkManager() {
        mDeviceInfo = DeviceInfo.getInstance(VoiceServicePlatformSdk.getAppContext());
    }

    /**
     * Must run before startRecognition; the SHL is set to take externally supplied
     * noise-suppressed PCM through processAudio, with RMS computation turned off.
     */
    public void init() {
        if (isEmbeddedEnabled) {
            SHL.Config config = new SHL.Config().setLocale(getLocale()).setRecognitionPath(RecognitionPath.EMBEDDED)
                    .setAudioBufferFormat(AudioBufferFormat.PCM_NS).useInternalRecorder(false)
                    .useInternalSpeechDetector(false)
                    .enableRMSComputation(false);
            SVoiceLog.info(TAG, "SHL init():\n" + config);

            SHL.init(VoiceServicePlatformSdk.getAppContext(), config);

            // If the SHL produced no recognition manager, no listener is registered and every
            // later recognition call skips its SHL work because of the same null check.
            if (SHL.getRecognitionManager() != null) {
                SHL.getRecognitionManager().setRecognitionListener(this);
                SHL.getRecognitionManager().setActionHandler(this);
            }
        }
    }

    /**
     * Any agent response without a dedicated handler is discarded through the normal ignore path,
     * which may fall back to the server.
     */
    @Override
    public void onDefaultAction(AgentResponse response)
    {
        SVoiceLog.info(TAG, " onDefaultAction: agent :" + response.getAgentName());
        ignoreSHLResult();
    }

    public boolean isEmbeddedEnabled() {
        return isEmbeddedEnabled;
    }

    /**
     * Needs number, name and id all non-null; otherwise the result is ignored. Underscores in the
     * name become spaces for the display name only, so "Mom_Home" is shown as "Mom Home", while
     * the raw name is still passed to ContactData.
     */
    @Override
    public void onCallAction(CallAgentResponse response)
    {
        // The first figure is measured from startRecognition and the bracketed one from
        // stopRecognition.
        SVoiceLog.info(TAG, "onCallAction() Time taken: " + (SystemClock.uptimeMillis() - startTime) + "(" + (SystemClock.uptimeMillis() - stopTime) + ")ms");
        System.out.println("TEST_PLATFORM: RESULTS: onCallAction");

        if (response.getContactNumber() != null && response.getContactName() != null && response.getContactId() != null) {
            ArrayList<ContactDescData> listOfACC = new ArrayList<ContactDescData>();

            ContactDescData msr = new ContactDescData();
            // Wraps the returned number as the contact's single phone entry.
            TypedItemData phonWrapper = new TypedItemData("", "", response.getContactNumber());
            ArrayList<TypedItemData> phoneList = new ArrayList<>();
            phoneList.add(phonWrapper);

            msr.setFullName(response.getContactName().replace('_', ' '));
            msr.setContactId(response.getContactId());
            msr.setPhoneNumbers(phoneList);
            listOfACC.add(msr);

            ContactData contactData = new ContactData(null, "Call Contact Confirmed",
                    "Task Complete", listOfACC, null, null, response.getContactName(), 0, null);
            N66SVAction svAction = new N66SVAction();
            svAction.setActionName("Call Contact Confirmed");
            // Sent with widget id 4 under agent name "HFD", which also selects the appID lookup in
            // createAndSendSVActionDataList.
            createAndSendSVActionDataList(svAction, "Launch", 4, contactData, "HFD");

        } else {
            ignoreSHLResult();
        }
    }

    /**
     * Both the package name and the app name are required; the app name has its underscores
     * replaced by spaces before splitPackageName may override both values.
     */
    @Override
    public void onLaunchAppAction(LaunchAppAgentResponse response)
    {
        SVoiceLog.info(TAG, "onLaunchAppAction() Time taken: " + (SystemClock.uptimeMillis() - startTime) + "ms");
        SVoiceLog.info(TAG, " onLaunchAppAction app name::" + response.getAppName() + ", package name: " + response.getPackageName());
        System.out.println("TEST_PLATFORM: RESULTS: onLaunchAppAction");

        if (response.getPackageName() != null && response.getAppName() != null) {
            String packageName = response.getPackageName();
            String activityName = response.getAppName().replace('_', ' ');
            AppInfoData newAppInfo = new AppInfoData(activityName, packageName, "Launch App");
            // Can rewrite both fields on newAppInfo when the package name carries a name prefix
            // joined by "_"; see splitPackageName.
            splitPackageName(packageName, activityName, newAppInfo);
            N66SVAction svAction = new N66SVAction();
            createAndSendSVActionDataList(svAction, "Launch", 1, newAppInfo, "Launch Apps");

        } else {
            ignoreSHLResult();
        }
    }

    /**
     * Stamps the action as an embedded NLU result and attaches a Bundle carrying the widget
     * action, the widget id and, when the agent name is known, the appID. It then appends the
     * action after the ASR entry and runs the mode-dependent send decision immediately.
     */
    private void createAndSendSVActionDataList(N66SVAction svAction,
                                               String actionName, int result, Object parsedData,
                                               String agentName) {
        svAction.setResultType(SamsungDataConstants.KEY_RESULT_TYPE_NLU);
        svAction.setUtteranceId("");
        svAction.setDriverRequestId(null);
        svAction.setRecognitionEngine(SamsungDataConstants.RESPONSE_ENGINE_EMBEDDED);
        svAction.setShldoverride(false);
        svAction.setAgentName(agentName);

        Bundle bundle = null;
        if (svAction.getBundleData() == null) {
            bundle = new Bundle();
        }
        // An agent name absent from the application map leaves the bundle without an "appID" key
        // instead of failing.
        Integer appID = DataController.mHashMapAllApplications.get(agentName);
        if (appID != null) {
            if (bundle != null)
                bundle.putInt("appID", appID);
        }
        if (bundle != null) {
            bundle.putString("widgetAction", actionName);
            bundle.putInt("widgetId", result);
        }
        svAction.setBundleData(bundle);
        svAction.setParsedData(parsedData);
        mSVActionList.add(svAction);
        sendSVActionList();
    }

    private void sendSVActionList()
    {
        // The outcome depends on mode, confidence and connectivity, and the result is either
        // handed over or discarded, never both.
        switch (currentMode) {
            case SERIAL:
                // Serial logic
                if (isEmbeddedConfidenceHigh == false
                        && mDeviceInfo.isAirplaneModeOn().equalsIgnoreCase("False")
                        && SessionRuntime.getInstance().getNetworkState()
                        == 1) {
                    // SERIAL drops only a low-confidence result while the server is reachable
                    // (airplane mode off and network state 1). Offline, even a low-confidence
                    // result is accepted because no fallback exists. For example, with airplane
                    // mode on, a low-confidence result still goes to sendSHLResultsToN66.
                    ignoreSHLResult();
                } else {
                    sendSHLResultsToN66();
                    ClientSDKManager.getInstance().clearContext();
                }
                break;

            case PARALLEL:
                // Parallel logic
                if (isEmbeddedConfidenceHigh) {
                    // A high-confidence result still loses in PARALLEL mode if the server response
                    // is already in.
                    if (SessionThread.isServerResponseReceived) {
                        ignoreSHLResult();
                        if (PreferenceManager.getDefaultSharedPreferences(
                                VoiceServicePlatformSdk.getAppContext()).getBoolean("enable_debug", false)) {
                            showToast("Conf: " + asrConf + ", PLM conf: " + asrPLMConf
                                    + ", Grammer confidence: " + asrGrmmrConf
                                    + "\n ASR text: " + asrResult
                                    + "\n  eNLU Accept: No, server came first");
                        }
                    } else {
                        // Accepting is followed by handler message 3 and a client-context clear,
                        // the same steps taken when PARALLEL discards a result while no server
                        // session is open.
                        sendSHLResultsToN66();

                        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(
                                3, null);

                        ClientSDKManager.getInstance().clearContext();

                        if (PreferenceManager.getDefaultSharedPreferences(
                                VoiceServicePlatformSdk.getAppContext()).getBoolean("enable_debug", false)) {
                            showToast("Conf: " + asrConf + ", PLM conf: " + asrPLMConf
                                    + ", Grammer confidence: " + asrGrmmrConf
                                    + "\n ASR text: " + asrResult + "\n  eNLU Accept: Yes");
                        }
                    }
                } else {
                    ignoreSHLResult();
                }
                break;

            default:
                break;
        }
        // Reset only after the send or ignore path, because sendSHLResultsToN66 logs spokenText
        // first.
        spokenText = "NULL";
    }

    /**
     * Order matters: the QA log flag and NLU logging run before the list is handed over, so they
     * record this utterance's spokenText.
     */
    private void sendSHLResultsToN66()
    {
        System.out.println("QALogging-Testing ==> sendSHLResultsToN66");

        updateForEmbeddedQATC();
        performNLUQATCLogging();
        // Reported by getIsEmbeddedAccepted until the next startRecognition or ignoreSHLResult.
        isEmbeddedAccepted = true;
        System.out.println("TEST_PLATFORM: RESULTS: asr result: \"" + asrResult + "\"");
        StateManager.getInstance().updateSystemStates(1);
        SessionRuntime.getInstance().onN66SVActionListReceived(mSVActionList);
    }

    /**
     * Discards the embedded result and decides how the session continues without it, based on
     * mode, network state and whether a server session is open.
     */
    void ignoreSHLResult()
    {
        System.out.println("QALogging-Testing ==> ignoreSHLResult");
        // The list is cleared before any fallback, so nothing from this utterance can later be
        // handed to SessionRuntime.
        isEmbeddedAccepted = false;
        if (mSVActionList != null) {
            mSVActionList.clear();
        }

        if (PreferenceManager.getDefaultSharedPreferences(
                VoiceServicePlatformSdk.getAppContext()).getBoolean("enable_debug", false)) {
            showToast("Conf: " + asrConf + ", PLM conf: " + asrPLMConf
                    + ", Grammer confidence: " + asrGrmmrConf
                    + "\n ASR text: " + asrResult + "\n  eNLU Accept: No");
        }

        switch (currentMode) {
            case SERIAL:
                if (SessionRuntime.getInstance().getNetworkState()
                        == 1) {
                    // With the network up, SERIAL hands over to the server: a session is prepared,
                    // then a fresh Encoder reads the PCM that processAudio queued and reports
                    // encoded data through onReceiveSpeexEncodedBuffer into mSink.
                    SessionRuntime.getInstance().prepareServerSession(0, false);
                    Encoder encoder = initEncoder();
                    if (encoder != null) {
                        encoder.startEncode();
                        encoder.stopEncode();
                    }
                } else {
                    // Without a network, SERIAL has no fallback, so the network error prompt is
                    // played and the system state is updated with 1.
                    SessionRuntime.getInstance().playTTSNetworkErrorMessage();
                    StateManager.getInstance().updateSystemStates(
                            1);
                }
                break;

            case PARALLEL:
                // Parallel logic
                if (SessionRuntime.getInstance().getNetworkState()
                        != 1) {
                    // PARALLEL and offline: the error prompt plays, and handler message 3 is sent
                    // only if no server session was opened.
                    SessionRuntime.getInstance().playTTSNetworkErrorMessage();
                    StateManager.getInstance().updateSystemStates(
                            1);

                    if (!SessionRuntime.getInstance()
                            .isServerSessionOpened()) {
                        // clear the buffered data
                        SVoiceLog.info(TAG,
                                " Server session is not Opened. "
                                        + "clear the buffered data  NETWORK ERROR Case");
                        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(
                                3, null);
                    }
                } else {
                    // PARALLEL and online: if the server session is open, nothing more is done
                    // here. Otherwise the state goes to 1, message 3 is sent and client error 3010
                    // is raised.
                    if (!SessionRuntime.getInstance()
                            .isServerSessionOpened()) {
                        SVoiceLog.info(TAG,
                                " Server session is not Opened. Set app state to idle");
                        StateManager.getInstance().updateSystemStates(
                                1);

                        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(
                                3, null);

                        SVClientInternal.onError(3010);
                    }
                }
                break;
            default:
                break;
        }
        spokenText = "NULL";
    }

    /**
     * Parses the SHL result properties, computes the confidence decision used later by
     * sendSVActionList, and starts a fresh action list whose first entry is the ASR text action.
     */
    @Override
    public void onASRResult(Properties data)
    {
        long endTime = SystemClock.uptimeMillis() - startTime;
        String asrText = data.getProperty("asr-result-text");
        asrConf = data.getProperty("confidence");
        asrPLMConf = data.getProperty("plm-confidence");
        boolean isPLMfound = true;

        // A missing PLM word drops the PLM score from the decision, and the toasts show "N/A" for
        // it.
        if (data.getProperty("is-plm-word-present").equalsIgnoreCase("false")) {
            isPLMfound = false;
            asrPLMConf = "N/A";
        }

        asrGrmmrConf = data.getProperty("grammer-confidence");

        // asrResult never holds null, so toasts show an empty string; the action itself still
        // receives the raw asrText.
        asrResult = asrText == null ? "" : asrText;

        SVoiceLog.info(TAG, "onASRResult() Time taken: " + endTime + "ms");

        // Clearing here discards any actions left from an earlier utterance, so actions appended
        // after this call follow this utterance's ASR entry.
        mSVActionList.clear();

        // The threshold starts from the debug menu, is replaced by the engine's
        // "confidence-thresh" when every parse succeeds, and is then forced back to the debug
        // value whenever that value is above 0.
        float confidenceThreshold = DebugMenu.getInstance().CONFIDENCE_LEVEL;

        float plmConfidence = 0.0F;
        float confidence = 0.0F;
        float grammerConfidence = 0.0F;

        // Parses run in order and stop at the first NumberFormatException. For example, if the PLM
        // score is unparsable, the grammar confidence stays 0.0 and the decision below fails for
        // any threshold of zero or more.
        try {
            confidence = Float.parseFloat(data.getProperty("confidence"));
            if (isPLMfound) {
                plmConfidence = Float.parseFloat(asrPLMConf);
            } else {
                plmConfidence = 0.0F;
            }
            grammerConfidence = Float.parseFloat(asrGrmmrConf);
            confidenceThreshold = Float.parseFloat(data.getProperty("confidence-thresh"));
        } catch (NumberFormatException err) {
            SemLog.d(TAG, "NumberFormatException " + err.toString());
        }

        if (DebugMenu.getInstance().CONFIDENCE_LEVEL > 0.0f) {
            confidenceThreshold = DebugMenu.getInstance().CONFIDENCE_LEVEL;
        }

        if (PreferenceManager.getDefaultSharedPreferences(
                VoiceServicePlatformSdk.getAppContext()).getBoolean("enable_debug", false)) {
            if (PreferenceManager.getDefaultSharedPreferences(
                    VoiceServicePlatformSdk.getAppContext()).getBoolean("enable_debug", false)) {
                if (confidence < confidenceThreshold) {
                    showToast("Conf: " + asrConf + ", PLM conf: " + asrPLMConf
                            + ", Grammer confidence: " + asrGrmmrConf
                            + "\n ASR text: " + asrResult
                            + "\n  eNLU Accept: No");
                }
            }
            // In debug mode the utterance carries a leading "*", so "call home" becomes "*call
            // home".
            if (asrText != null) {
                asrText = "*".concat(asrText);
            }
        }

        // Strict comparisons: with a threshold of 0.5, PLM 0.7 and grammar 0.6 pass, while grammar
        // exactly 0.5 fails. Without a PLM word, grammar alone decides. The overall "confidence"
        // value only affects the debug toast.
        if ((plmConfidence > confidenceThreshold ||!isPLMfound) && (grammerConfidence > confidenceThreshold)) {
            isEmbeddedConfidenceHigh = true;
        } else {
            isEmbeddedConfidenceHigh = false;
        }

        // Marked as the last result and tagged with UID_EMBEDDED and the raw confidence string,
        // with result type ASR.
        N66SVAction action = new N66SVAction();
        action.setUtterance(asrText).setUtteranceId(UID_EMBEDDED).setPlmid(null)
                .setIsLast(true).setItnValue(null).setRecognitionEngine(
                SamsungDataConstants.RESPONSE_ENGINE_EMBEDDED).setConfidenceScore(asrConf)
                .setResultType(SamsungDataConstants.KEY_RESULT_TYPE_ASR);
        mSVActionList.add(action);
        performASRQATCLogging(asrText);
    }

    /**
     * Only a CONFIG error after a successful SERIAL start is acted on; every other error is only
     * logged.
     */
    @Override
    public void onError(RecognitionErrorCode code, String message)
    {
        SVoiceLog.info(TAG, " onError code::" + code + ", error msg: " + message
                + " Current Choosen Mode :" + currentMode);

        if (isEmbeddedStrtd && currentMode != null && currentMode == Mode.SERIAL
                && code == RecognitionErrorCode.CONFIG) {
            isEmbeddedStrtd = false;
            SVoiceLog.info(TAG, "Action for serial mode and SHL in error state.");
            // Same connectivity rule as SERIAL in sendSVActionList but without a confidence check:
            // online falls back to the server, offline hands over whatever the list holds.
            if (mDeviceInfo.isAirplaneModeOn().equalsIgnoreCase("False")
                    && SessionRuntime.getInstance().getNetworkState()
                    == 1) {
                ignoreSHLResult();
            } else {
                sendSHLResultsToN66();
                ClientSDKManager.getInstance().clearContext();
            }
        }
    }

    /**
     * Only shows a toast, and only when embedded is enabled and debug is on.
     */
    @Override
    public void onLoadingComplete()
    {
        SVoiceLog.info(TAG, "Models loaded!!");
        if (isEmbeddedEnabled
                && PreferenceManager.getDefaultSharedPreferences(
                VoiceServicePlatformSdk.getAppContext()).getBoolean("enable_debug", false)) {
                showToast("Models loaded!!");
        }
    }

    @Override
    public void onRecognitionStateChanged(IRecognitionManager.State state)
    {
        // Not Used
    }

    @Override
    public void onSpeechTimedOut()
    {
        // Not Used
    }

    public Mode getCurrentMode()
    {
        return currentMode;
    }

    /**
     * Resets the per-utterance flags and the PCM queue first, even when embedded is disabled.
     * Returns false when disabled or when there is no recognition manager.
     */
    public boolean startRecognition(boolean isWakeupWord)
    {
        boolean isStarted = false;
        isEmbeddedAccepted = false;
        isEmbeddedStrtd = false;
        mSpeexEncodeBuffer.clear();

        if (isEmbeddedEnabled && SHL.getRecognitionManager() != null)
        {
            // Any policy other than "parallel", compared case-insensitively, selects SERIAL.
            currentMode = PLMUtils.getHybridPolicy(
                    VoiceServicePlatformSdk.getAppContext()).equalsIgnoreCase("parallel")
                    ? Mode.PARALLEL : Mode.SERIAL;
            SVoiceLog.info(TAG, "startRecognition current Mode is : " + currentMode);

            isStarted = SHL.getRecognitionManager().startRecognition(getASRModelId(isWakeupWord));
            // Only SERIAL needs the sink, because only that mode replays buffered audio to the
            // server.
            if (currentMode == Mode.SERIAL) {
                mSink = ClientSDKManager.getInstance().getAudioSink();
            }

            // The start time is recorded even if the SHL refused to start.
            startTime = SystemClock.uptimeMillis();
            isEmbeddedStrtd = isStarted;
        }

        return isStarted;
    }

    /**
     * Returns 1 only for a wake-up-word request whose sync status is set; all other requests get
     * 2.
     */
    private int getASRModelId(boolean isWakeupWord)
    {
        if (isWakeupWord) {
            if (PLMUtils.getWakeUpwordSyncedStatus(VoiceServicePlatformSdk.getAppContext())) {
                return 1;
            }
            return 2;
        } else {
            return 2;
        }
    }

    /**
     * Builds a new Encoder on each call, wired to the shared PCM queue and lock and configured
     * with the mic sample rate and the Speex mode.
     */
    private Encoder initEncoder()
    {
        Encoder encoder = null;
        if (encoder == null)
        {
            encoder = new Encoder(this);
            encoder.mInBuffer = mSpeexEncodeBuffer;
            encoder.mLockObject = mSpeexLockObject;
            encoder.init(RecognitionManager.getMicSampleRate(),
                    RecognitionManager.getInstance().getSpeexEncoderMode());
        }
        return encoder;
    }

    public boolean getIsEmbeddedAccepted()
    {
        return isEmbeddedAccepted;
    }

    /**
     * QA start logging comes first because it records the start timestamp that
     * performASRQATCLogging later subtracts for STT latency.
     */
    public void stopRecognition()
    {
        if (isEmbeddedEnabled && SHL.getRecognitionManager() != null)
        {
            startLoggingForQATC();
            stopTime = SystemClock.uptimeMillis();
            System.out.println("QALogging-Testing ==> embedded f/w mgr stopRecognition");
            SHL.getRecognitionManager().stopRecognition();
        }
    }

    /**
     * In SERIAL mode the queued PCM is dropped so a later fallback cannot send audio from the
     * cancelled utterance.
     */
    public void cancelRecognition()
    {
        SVoiceLog.info(TAG, "cancelRecognition start");
        if (isEmbeddedEnabled && SHL.getRecognitionManager() != null)
        {
            SHL.getRecognitionManager().cancelRecognition();
            if (mSpeexEncodeBuffer != null && currentMode == Mode.SERIAL)
            {
                mSpeexEncodeBuffer.clear();
            }
        }
        SVoiceLog.info(TAG, "cancelRecognition end");
    }

    /**
     * Audio is fed only while the SHL is LISTENING. The return value is true only when the frame
     * was consumed in SERIAL mode, which is also when it was queued for a possible server
     * fallback.
     */
    public boolean processAudio(short[] data)
    {
        boolean isAudioProcessed = false;

        if (isEmbeddedEnabled && SHL.getRecognitionManager() != null &&
                (SHL.getRecognitionManager().getState()
                        == IRecognitionManager.State.LISTENING))
        {
            SHL.getRecognitionManager().processAudio(data);
            isAudioProcessed = true;
            if (currentMode == Mode.SERIAL) {
                // Two bytes per sample: a 160-sample frame becomes a 320-byte array in native byte
                // order.
                ByteBuffer byteBuffer = ByteBuffer.allocate(data.length * 2);
                byteBuffer.order(ByteOrder.nativeOrder());

                for (int i = 0; i < data.length; i++) {
                    byteBuffer.putShort(data[i]);
                }
                byte[] bytearray = byteBuffer.array();
                // This queue grows until an encoder drains it or cancelRecognition or the next
                // startRecognition clears it.
                mSpeexEncodeBuffer.add(bytearray);

            }
        }
        return isEmbeddedEnabled() && isAudioProcessed && currentMode == Mode.SERIAL;
    }

    /**
     * Recomputes the engine locale from the current system configuration through getLocale.
     */
    public void changeLocale()
    {
        if (isEmbeddedEnabled)
        {
            SVoiceLog.info(TAG, "Change locale");
            SHL.changeLocale(getLocale());
        }
    }

    /**
     * Only flips the static flag; it neither initialises nor shuts down the SHL, so it affects
     * calls made afterwards.
     */
    public static void setEmbeddedFeature(boolean value)
    {
        isEmbeddedEnabled = value;
    }

    /**
     * Shuts the SHL down only when embedded is enabled; startRecognition does not re-run init.
     */
    public void destroy()
    {
        if (isEmbeddedEnabled) {
            SVoiceLog.info(TAG, "destroy");
            SHL.shutdown();
        }
    }

    /**
     * Picks the SHL locale from the system locale: a bare two-letter language is mapped to a
     * supported full locale, while a longer tag is used as is.
     */
    private Locale getLocale() {

        String n66Locale = VoiceServicePlatformSdk.getAppContext().getResources()
                .getConfiguration().locale.toString();
        SVoiceLog.info(TAG, "N66 locale is " + n66Locale);

        Locale locale = Locale.US;

        // For a language-only string, a matching prefix selects one of the fixed locales: "ko"
        // gives Locale.KOREA because "ko_KR" starts with "ko", and "es" gives es_US. An unmatched
        // code such as "de" stays Locale.US.
        if (n66Locale != null && n66Locale.length() == 2)
        {
            String langback = n66Locale.substring(0, 2).toLowerCase();

            if (Locale.KOREA.toString().startsWith(langback)) {
                locale = Locale.KOREA;
            } else if (Locale.CHINA.toString().startsWith(langback)) {
                locale = Locale.CHINA;
            } else if (Locale.JAPAN.toString().startsWith(langback)) {
                locale = Locale.JAPAN;
            } else if (Locale.FRANCE.toString().startsWith(langback)) {
                locale = Locale.FRANCE;
            } else if ("es_US".startsWith(langback)) {
                locale = new Locale("es", "US");
            }
        } else if (n66Locale != null && n66Locale.length() > 2)
        {
            // A full tag such as "en_GB" is passed through unchanged; an empty locale string keeps
            // Locale.US.
            locale = VoiceServicePlatformSdk.getAppContext().getResources()
                    .getConfiguration().locale;
        }
        return locale;
    }

    /**
     * Debug-only feedback, shown long and centred at the top of the screen.
     */
    private void showToast(String message)
    {
        Toast toast;
        toast = Toast.makeText(VoiceServicePlatformSdk.getAppContext(),
                message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    @Override
    public void onReceiveSpeexEncodedBuffer(byte[] buffer,
            int bufferLenWithHeadBytes, int headerSize) {
        // Forwards from offset 0 with a length of bufferLenWithHeadBytes plus headerSize, so 40
        // and 2 forward 42 bytes.
        processByteArray(buffer, 0,
                (bufferLenWithHeadBytes + headerSize));
        SVoiceLog.info(TAG, "processByteArray : " + buffer);
    }

    /**
     * Left empty, so only the header-including variant reaches the sink.
     */
    @Override
    public void onReceiveSpeexEncodedBufferWithOutHeaderByte(byte[] buffer,
            int bufferLength, int headerSize) {
    }

    /**
     * A null buffer is turned into an end-of-stream call with zero length and the final flag set.
     * With no sink, the data is dropped, and the method always returns null.
     */
    public String processByteArray(byte[] buffer, int offset, int len) {
        if (mSink != null)
        {
            if (buffer == null) {
                mSink.addBuffer(null, 0, 0, true);
            } else {
                mSink.addBuffer(buffer, offset, len, false);
            }
        }
        return null;
    }

    /**
     * Turns an enable or disable settings request into an action using the bundle from
     * EmbeddedResponseGenerator. A null response or a null option is discarded.
     */
    @Override
    public void onSettingsEnableAction(SettingsAgentResponse response, boolean enable)
    {
        SVoiceLog.info(TAG, "onSettingsEnableAction() Time taken: " +
                (SystemClock.uptimeMillis() - startTime) + "ms");
        SVoiceLog.info(TAG, "onSettingsEnableAction : settings option :" +
                ( response == null ? "" : response.getSettingsOption()) + ", action :" +
                ( response == null ? "" : response.getAction()));
        System.out.println("TEST_PLATFORM: RESULTS: onSettingsEnableAction" +
                ( response == null? "" :  "\"" + response + "\""));
        EmbeddedResponseGenerator embeddedResp = new EmbeddedResponseGenerator();
        if(response != null && response.getSettingsOption() != null) {
            Bundle settingsBundle = embeddedResp.getSettingsEnableResponse(
                    response.getSettingsOption(), enable);

            String uiText = settingsBundle.getString("displayText");
            // Keeps the display text for performNLUQATCLogging; any non-"NULL" value stops that
            // logging step from appending E2E latency and saving to the database.
            spokenText = uiText;
            String actionName = settingsBundle.getString("actionName");
            String actionType = settingsBundle.getString("actionType");
            String value = settingsBundle.getString("value");
            int widgetId = settingsBundle.getInt("widgetId");

            N66SVAction n66SVAction = new N66SVAction();
            n66SVAction.setParsedData(null);
            n66SVAction.setRecognitionEngine(SamsungDataConstants.RESPONSE_ENGINE_EMBEDDED);

            // Only a non-empty display text makes this a spoken, last, "Task Complete" action
            // tagged UID_EMBEDDED.
            if (uiText != null && !uiText.isEmpty()) {
                n66SVAction.setUtteranceId(UID_EMBEDDED);
                n66SVAction.setDisplayText(uiText);
                n66SVAction.setIsLast(true);
                n66SVAction.setSpokenText(uiText);
                n66SVAction.setActionType("Task Complete");
            }

            SVoiceLog.info(TAG, "action name :" + actionName + ", action type: " + actionType);
            if (actionName != null && actionType != null) {
                // The two unsupported names are sent as spoken text alone, with no bundle or
                // parsed data attached.
                if ("unSupportedByEmbedded".equalsIgnoreCase(actionName) ||
                        "unSupportedInSecuredKeyGuard".equalsIgnoreCase(actionName)) {
                    n66SVAction.setResultType(SamsungDataConstants.KEY_RESULT_TYPE_SPOKEN_TEXT);
                    mSVActionList.add(n66SVAction);
                    sendSVActionList();
                } else {
                    // Supported settings are sent as SettingsData under the "Settings" agent,
                    // using the widget id from the bundle.
                    createAndSendSVActionDataList(n66SVAction, "DISPLAY", widgetId,
                            new SettingsData(actionName, actionType, value, null), "Settings");
                }
            } else {
                // With no action name or type, the list is sent as it stands, without a settings
                // action.
                sendSVActionList();
            }
        } else {
            ignoreSHLResult();
        }
    }

    @Override
    public void onSettingsOpenAction(SettingsAgentResponse response)
    {
        SVoiceLog.info(TAG, "onSettingsOpenAction() Time taken: " + (SystemClock.uptimeMillis() - startTime) + "ms");
        SVoiceLog.info(TAG, "onSettingsOpenAction : settings option :" + response.getSettingsOption() + ", action :" + response.getAction());
        System.out.println("TEST_PLATFORM: RESULTS: onSettingsOpenAction" + "\"" + response + "\"");
        // Only OPEN requests with an option are handled; anything else is discarded.
        if (response.getSettingsOption() != null && response.getAction() != null &&
                response.getAction().equals(SettingsAgentResponse.SettingsAction.OPEN))
        {
            String actionType = null;
            String actionName = null;
            // Maps each option to one label used as both action name and type. Several options
            // share a label (HELP and USER_GUIDE map to "Users", WALLPAPER to "Theme"), and
            // unsupported ones map to "unSupportedByEmbedded".
            switch (response.getSettingsOption()) {
                case ACCESSIBILITY:
                    actionType = "Accessibility";
                    actionName = "Accessibility";
                    break;

                case ACCOUNTS:
                    actionType = "Accounts";
                    actionName = "Accounts";
                    break;

                case AIRPLANE_MODE:
                    actionType = "Airplane Mode";
                    actionName = "Airplane Mode";
                    break;

                case APPLICATIONS:
                    actionType = "Applications";
                    actionName = "Applications";
                    break;

                case BACKUP_RESET:
                    actionType = "Backup and Reset";
                    actionName = "Backup and Reset";
                    break;

                case BATTERY:
                    actionType = "Battery";
                    actionName = "Battery";
                    break;

                case BLUETOOTH:
                    actionType = "Bluetooth";
                    actionName = "Bluetooth";
                    break;

                case CURVED_SCREEN:
                    actionType = "Edge Screen";
                    actionName = "Edge Screen";
                    break;

                case DATA_USAGE:
                    actionType = "Data Usage";
                    actionName = "Data Usage";
                    break;

                case DATE_TIME:
                    actionType = "Date and Time";
                    actionName = "Date and Time";
                    break;

                case DEVICE_INFO:
                    actionType = "About Device";
                    actionName = "About Device";
                    break;

                case DISPLAY:
                    actionType = "Display";
                    actionName = "Display";
                    break;

                case EASY_MODE:
                    actionType = "Easy Mode";
                    actionName = "Easy Mode";
                    break;

                case LANGUAGE_INPUT:
                    actionType = "Language and Input";
                    actionName = "Language and Input";
                    break;

                case LOCATION:
                    actionType = "location";
                    actionName = "location";
                    break;

                case HELP:
                case USER_GUIDE:
                    actionType = "Users";
                    actionName = "Users";
                    break;

                case LOCK_SCREEN_SECURITY:
                    actionType = "Lock Screen And Security";
                    actionName = "Lock Screen And Security";
                    break;

                case MOBILE_NETWORKS:
                    actionType = "Mobile Networks";
                    actionName = "Mobile Networks";
                    break;

                case MOTIONS_GESTURES:
                    actionType = "unSupportedByEmbedded";
                    actionName = "unSupportedByEmbedded";
                    break;

                case PRIVACY_SAFETY:
                    actionType = "unSupportedByEmbedded";
                    actionName = "unSupportedByEmbedded";
                    break;

                case SECURITY:
                    actionType = "Lock Screen And Security";
                    actionName = "Lock Screen And Security";
                    break;

                case SOUNDS_NOTIFICATIONS:
                    actionType = "sound and notifications";
                    actionName = "sound and notifications";
                    break;

                case STORAGE:
                    actionType = "Storage";
                    actionName = "Storage";
                    break;

                case TETHERING:
                    actionType = "Tethering and Mobile Hotspot";
                    actionName = "Tethering and Mobile Hotspot";
                    break;

                case THEMES:
                    actionType = "Theme";
                    actionName = "Theme";
                    break;

                case WALLPAPER:
                    actionType = "Theme";
                    actionName = "Theme";
                    break;

                case WIFI:
                    actionType = "Wi-fi";
                    actionName = "Wi-fi";
                    break;

                case GLOBAL_ROAMING:
                    actionType = "unSupportedByEmbedded";
                    actionName = "unSupportedByEmbedded";
                    break;

                case NFC_PAYMENT:
                    actionType = "NFC and Payment";
                    actionName = "NFC and Payment";
                    break;

                case MORE_CONNECTION_SETTINGS:
                    actionType = "More";
                    actionName = "More";
                    break;

                case S_PEN:
                    // S Pen settings open only when DeviceInfo reports the pen as "On"; otherwise
                    // the request is treated as unsupported.
                    if(mDeviceInfo.isSpenAvailable().equalsIgnoreCase("On")) {
                        actionType = "S Pen";
                        actionName = "S Pen";
                    } else {
                        actionType = "unSupportedByEmbedded";
                        actionName = "unSupportedByEmbedded";
                    }
                    break;

                case MOBILE_HOTSPOT:
                    actionType = "Tethering and Mobile Hotspot";
                    actionName = "Tethering and Mobile Hotspot";
                    break;
                // An unmapped option is discarded here, and the null labels stop the send below
                // from running as well.
                default:
                    ignoreSHLResult();
                    actionType = null;
                    actionName = null;
            }

            // Unlike the enable path, "unSupportedByEmbedded" labels are still sent here as
            // SettingsData, with widget id 2.
            if (actionType != null) {
                SVoiceLog.info(TAG, "action name :" + actionType + ", action type: Task Complete");
                SettingsData settingsData = new SettingsData(actionType, "Task Complete", actionName, null);
                N66SVAction svAction = new N66SVAction();
                createAndSendSVActionDataList(svAction, "DISPLAY", 2, settingsData, "Settings");
            }

        } else {
            ignoreSHLResult();
        }
    }

    /**
     * Only SELFIE yields an action, sent as a "Take Selfie" launch with widget id 1 under "Launch
     * Apps"; every other camera action is discarded.
     */
    @Override
    public void onCameraAction(CameraAgentResponse response)
    {
        String actionType = null;
        AppInfoData appInfo = null;
        SVoiceLog.info(TAG, "action name :" + response.getAction());
        switch (response.getAction()) {

            case SELFIE:
                appInfo = new AppInfoData();
                appInfo.setAction("Take Selfie");
                actionType = "Launch";
                break;

            default:
                actionType = null;
        }

        if (appInfo != null) {
            N66SVAction svAction = new N66SVAction();
            createAndSendSVActionDataList(svAction, actionType, 1 , appInfo, "Launch Apps");
        } else {
            ignoreSHLResult();
        }
    }

    /**
     * Used for the QA log timestamps, formatted in the device's default locale.
     */
    private String getFormattedDate() {
        String timestamp = null;

        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        timestamp = spf.format(date);

        return timestamp;
    }

    /**
     * Records the embedded start time for the latency figures, and writes a test-case header only
     * when a test case id above 0 is set.
     */
    private void startLoggingForQATC() {
        System.out.println("QALogging-Testing ==> embedded f/w mgr startLoggingForQATC");
        mTestCaseSharedPreferences = SVoiceLog.getQATCSharedPrefs();
        SVoiceLog.setEmbeddedProcessStartedTime(System.currentTimeMillis());
        if (mTestCaseSharedPreferences.getInt("tc_id", 0) > 0) {
            long i = mTestCaseSharedPreferences.getLong("running_count", 0);
            String tag = "\n\n Test Case No|"
                    + mTestCaseSharedPreferences.getInt("tc_id", 0) + "-"
                    + mTestCaseSharedPreferences.getInt("tc_sub_id", 0) + "|"
                    + "START TIME|" + getFormattedDate() + "|Running Count|" + i;
            SVoiceLog.appendEmbeddedQATCSTTAndSystemResp(tag);
        }
    }

    /**
     * STT latency is the time since startLoggingForQATC ran at stopRecognition. The record is
     * pipe-delimited, for example "|UID|NULL|STT Text|hello|STT Response TIME|...|STT
     * Latency|850|err Value|NULL".
     */
    private void performASRQATCLogging(String asrResult) {

        long toSpeak = System.currentTimeMillis();
        long sttLatency = toSpeak
                - SVoiceLog.getEmbeddedProcessStartedTime();
        mTestCaseSharedPreferences = SVoiceLog.getQATCSharedPrefs();
        if (mTestCaseSharedPreferences.getInt("tc_id", 0) > 0) {
            String uid, sttText, sttResponseTime, sttLatencyText, err_value;
            uid = "NULL";
            sttText = asrResult;
            sttResponseTime = getFormattedDate();
            err_value = "NULL";
            uid = "|UID|" + uid;
            sttText = "|STT Text|" + sttText;
            sttResponseTime = "|STT Response TIME|" + sttResponseTime;
            sttLatencyText = "|STT Latency|" + sttLatency;
            err_value = "|err Value|" + err_value;
            uid = uid + sttText + sttResponseTime + sttLatencyText + err_value;
            System.out.println("QALogging-Testing ==> embedded f/w mgr performASRQATCLogging");
            SVoiceLog.appendEmbeddedQATCSTTAndSystemResp(uid);
        }
    }

    /**
     * Logs the NLU text from spokenText. Only while spokenText still equals "NULL" does it also
     * append the end-to-end latency and save the accumulated QA log to the database.
     */
    private void performNLUQATCLogging() {

        String displayText = spokenText;
        mTestCaseSharedPreferences = SVoiceLog.getQATCSharedPrefs();
        if (mTestCaseSharedPreferences.getInt("tc_id", 0) > 0) {
            String nluSpokenText, nluRespTime, nluText, urlLink, errorVal;
            nluText = displayText;
            nluSpokenText = displayText;
            nluRespTime = getFormattedDate();
            errorVal = "NULL";
            urlLink = "NULL";
            nluText = nluText + "|NLU Spoken Text|" + nluSpokenText;
            nluText = "|NLU Text|" + nluText + "|NLU Response Time|"
                    + nluRespTime + "|err value|" + errorVal + "|URL|" + urlLink;
            System.out.println("QALogging-Testing ==> embdeddef f/w mgr performNLUQATCLogging displayText" + displayText);
            SVoiceLog.appendEmbeddedQATCSTTAndSystemResp(nluText);

            if (displayText != null) {
                if (displayText.equalsIgnoreCase("NULL")) {
                    long span = System.currentTimeMillis()
                            - SVoiceLog
                            .getEmbeddedProcessStartedTime();
                    displayText = "|E2E Latency|" + span;
                    SVoiceLog.appendEmbeddedQATCSTTAndSystemResp(displayText);
                    SVoiceLog.saveQALogIntoDB(SVoiceLog.getQATCSTTAndSystemResp());
                    SVoiceLog.info(TAG, "displaytext saveQALogIntoDB");
                }
            }
        }
    }

    /**
     * Flags the QA log as holding an embedded acceptance; called only from sendSHLResultsToN66.
     */
    private void updateForEmbeddedQATC(){
        SVoiceLog.setIsEmbeddedAccepted(true);
    }

    /**
     * Splits a package name that carries a display prefix joined by "_" into separate package and
     * activity values, and always writes both back to data, even when they are unchanged.
     */
    private void splitPackageName(String packageName, String activityName, AppInfoData data) {

        String[] packageInfo = packageName.split("_");
        if (packageInfo.length > 2) {
            // With three or more "_" parts, only an exact split around "_com" is used:
            // "My_Files_com.example.files" gives package "com.example.files" and activity
            // "My_Files".
            String[] packageInfo_c =  packageName.split("_com");
            if (packageInfo_c.length == 2) {
                SVoiceLog.debug(TAG, "Package name with '_com' is found");
                packageName = "com".concat(packageInfo_c[1]);
                activityName = packageInfo_c[0];
            } else {
                SVoiceLog.debug(TAG, "Package name with '_com' is not found");
            }
        } else if (packageInfo.length == 2) {
            SVoiceLog.debug(TAG, "Package name with '_' as delimiter is found");
            // With exactly two parts, "Camera_com.example.cam" gives package "com.example.cam" and
            // activity "Camera"; a name without "_" keeps the values passed in.
            packageName = packageInfo[1];
            activityName = packageInfo[0];
        } else {
            SVoiceLog.debug(TAG, "Package name with '_com' or delimiter as '_' is not found");
        }
        data.setPackageName(packageName);
        data.setActivityName(activityName);
    }
}
