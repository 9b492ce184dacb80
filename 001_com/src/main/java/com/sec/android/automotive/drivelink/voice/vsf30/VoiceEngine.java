package com.sec.android.automotive.drivelink.voice.vsf30;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.samsung.voicecontroller.SVClient;
import com.samsung.voicecontroller.SVConstants;
import com.samsung.voicecontroller.UserDataChangeListener;
import com.samsung.voicecontroller.permission.VoiceComponentDisabledException;
import com.samsung.voicecontroller.permission.VoiceIncompatibilityException;
import com.samsung.voicecontroller.permission.VoicePermissionException;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib30.utils.BluetoothManager;
import com.samsung.vsf.sharedlib30.utils.BluetoothManagerListener;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.message.backend.data.DLInbox;
import com.sec.android.automotive.drivelink.message.backend.data.DLMessage;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeTTSListener;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceUtil;
import com.sec.android.automotive.drivelink.voice.backend.common.DLWakeupManager;
import com.sec.android.automotive.drivelink.voice.backend.common.ServerDetails;
import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IDeleteDataListener;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IPhraseSpotterListener;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IUiUpdater;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.engine.CarModeAudioFocusManager;
import com.sec.android.automotive.drivelink.voice.backend.engine.N66DomainConstants;
import com.sec.android.automotive.drivelink.voice.backend.engine.N66Utils;
import com.sec.android.automotive.drivelink.voice.vsf30.Listeners.MainThreadHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.Listeners.N66TTSListener;
import com.sec.android.automotive.drivelink.voice.vsf30.Listeners.VoiceEngineHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.Listeners.VoiceErrorResultListener;
import com.sec.android.automotive.drivelink.voice.vsf30.Listeners.VoicePhoneStateListener;
import com.sec.android.automotive.drivelink.voice.vsf30.Listeners.VoiceResponseResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * The voice engine over the voice service client (SVClient): recognition turns with the dialog
 * state of the current screen, the software wake-up phrase, spoken prompts through
 * CarmodeTTSPlayer with Bluetooth SCO routing, and the service housekeeping (terms, languages,
 * server data, service update). Callbacks arrive in the vsf30 Listeners, which read and set the
 * state kept here.
 */
public class VoiceEngine implements IVoiceEngine, BluetoothManagerListener {
    private static final String TAG = "CM_VE : VSF3.0 : " + VoiceEngine.class.getSimpleName();

    /**
     * toString() of these constants is sent as the temperature preference.
     */
    public enum temperatureMode {metric, imperial}

    public static boolean isTTSPlaying = false;
    private static boolean isTTSInProgress = false;

    private static final int START_PHRASE_SPOTTING = 0;
    /** arg1 of the spotting message while exactly one call (a ringing one) exists. */
    private static final int INCOMING_CALL_RINGING = 1;

    private Context mContext;
    private SVClient mSvClient;
    private boolean bSVClientInitialized = false;
    private boolean isFinishing = false;

    private VoiceEngineUtils mVoiceEngineUtils;
    private MainThreadHandler mMainThreadHandler;
    private VoiceEngineHandler mVoiceEngineHandler;
    private PhraseSpotterHandler mPhraseSpotterHandler;
    private VoiceResponseResultListener mResponseResultListener;
    private VoiceErrorResultListener mErrorResultListener;
    private N66TTSListener mN66TTSListener;
    private VoicePhoneStateListener mPhoneStateListener;
    private BluetoothManager mBTManager;

    private VoiceConstants.MicState mCurrentMicState = VoiceConstants.MicState.IDLE;
    private CarmodeVoiceUtil.RecordingStates mRecordingStates = CarmodeVoiceUtil.RecordingStates.PROCESSING_COMPLETED;
    private CarmodeVoiceUtil.PhraseSpotterStates mPhraseSpotterState = CarmodeVoiceUtil.PhraseSpotterStates.STOPPED;
    private CarmodeVoiceUtil.BLUETOOTH_STATES mCurrentState;
    private int mVoiceRecognitionContext = 0;
    private int mDomain = 0;

    private boolean seamless = false;
    private boolean recoState = false;
    private boolean isRecording = false;
    private boolean isPhraseRecognised = false;
    private boolean mOnClickedForRecording = false;
    private boolean isSpotterStoppedDueToSeamless = false;
    private boolean isMusicPlayingWhileGainingAudioFocus = false;
    private boolean isMusicPausedByVoice = false;
    private boolean isThirdPartyMusicEnabled = false;
    private boolean isCallbackForServerTTS = false;
    private boolean isTTSToastEnabled = false;
    private Bundle userPreferenceBundle = null;

    private IPhraseSpotterListener mPhraseSpotterListener;
    private IDeleteDataListener mDataDeletedListener;
    private CarmodeTTSListener mTTSListener;
    private ArrayList<CarmodeTTSListener> mTTSListeners = new ArrayList<CarmodeTTSListener>();
    private final ArrayList<IUiUpdater> mUiUpdaters = new ArrayList<IUiUpdater>();
    private String mTTSString;

    private String mCurrentLocale;
    private List<String> mLanguageList;
    private List<String> mLanguageiso;

    /* Dialog data staged by the screens for the next turn. */
    private DLContact mPhoneTypeDisambiguation;
    private DLContact mDictateSMS;
    private DLMessage mConfirmSendSMS;
    private JSONObject mPlaylistDisambiguation;
    private JSONObject mCarModeIncomingSMS;
    private JSONObject mCarModeMultipleIncomingSMS;
    private JSONObject mCarModeContactDisambiguation;
    private JSONObject mCarModeSMSDisambiguation;
    private JSONObject mCarModeContactLookUpDisambiguation;
    private JSONObject mLocationShareDisambiguation;
    private JSONObject mCarModeReadAllIncomingSMS;
    private JSONObject mCarModeReadOrComposeMultipleMessages;
    private JSONObject mCarModeReadOrComposeSingleMessage;

    public VoiceEngine(Context context) {
        Log.d(TAG, "VoiceEngine : constructor");
        mContext = context;
        init();
    }

    private void init() {
        Log.d(TAG, "init");
        isFinishing = false;
        mVoiceEngineUtils = new VoiceEngineUtils(this);
        mMainThreadHandler = new MainThreadHandler(this);
        mVoiceEngineHandler = new VoiceEngineHandler(this);
        mPhraseSpotterHandler = new PhraseSpotterHandler(this);
        mSvClient = new SVClient(mContext);
        try {
            getLanguages();
            // The locale is chosen among the languages the installed voice service offers.
            if (mLanguageiso.isEmpty()) {
                Log.d(TAG, "init : voice service offers no languages");
            } else {
                mVoiceEngineUtils.updateLocaleOnLaunch();
            }
            mSvClient.initialize(mVoiceEngineUtils.setInitialisationParameters());
            if (mCurrentLocale != null) {
                mSvClient.setLanguage(mCurrentLocale);
                N66_CommonHandler.setLocale(mCurrentLocale);
            }
            mResponseResultListener = new VoiceResponseResultListener(this);
            mSvClient.setResponseResultListener(mResponseResultListener);
            mErrorResultListener = new VoiceErrorResultListener(this);
            mSvClient.setErrorResultListener(mErrorResultListener);
            bSVClientInitialized = true;
        } catch (VoiceIncompatibilityException e) {
            Log.d(TAG, "init : VoiceIncompatibilityException during svclient.initialize");
            CarmodeVoiceEngine.bIsVoiceServiceIncompatible = true;
        } catch (VoicePermissionException e) {
            Log.d(TAG, "init : VoicePermissionException during svclient.initialize");
        } catch (VoiceComponentDisabledException e) {
            Log.d(TAG, "init : VoiceComponentDisabledException, handled at launch");
        }
        CarmodeTTSPlayer.getInstance().initialize(bSVClientInitialized ? mSvClient : null);
        mN66TTSListener = new N66TTSListener(this);
        CarmodeTTSPlayer.getInstance().registerTTSListener(mN66TTSListener);
        if (bSVClientInitialized) {
            N66_CommonHandler.setApplicationContext(mContext);
            CarModeNLUResponseHandler.getInstance().init(mSvClient);
        }
        mPhoneStateListener = new VoicePhoneStateListener(this);
        PhoneManager.getInstance().registerPhoneStateListener(mPhoneStateListener);
        mBTManager = BluetoothManager.getInstance();
        mBTManager.init(mContext);
        mBTManager.registerBTStateListener(this);
        setNotificationMode(SettingsManager.getInstance().isDoNotDisturbOn());
        Log.i(TAG, "init : music playing = " + MusicUtils.isMusicPlaying());
    }

    @Override
    public void destroy() {
        Log.d(TAG, "destroy : bSVClientInitialized = " + bSVClientInitialized);
        // Set first: the cancel below reaches setMicState(IDLE), and no spotting may start then.
        isFinishing = true;
        cancelCurrentState();
        mPhraseSpotterHandler.removeMessages(START_PHRASE_SPOTTING);
        mMainThreadHandler.removeCallbacksAndMessages(null);
        mVoiceEngineHandler.removeCallbacksAndMessages(null);
        CarmodeTTSPlayer.getInstance().unRegisterTTSListener(mN66TTSListener);
        CarmodeTTSPlayer.getInstance().destroy();
        PhoneManager.getInstance().unRegisterPhoneStateListener(mPhoneStateListener);
        if (bSVClientInitialized) {
            mSvClient.stopSoftwareWakeUp();
            mSvClient.unsetResponseResultListener(mResponseResultListener);
            mSvClient.unsetErrorResultListener(mErrorResultListener);
            mSvClient.stopRecognition();
            mSvClient.deinitialize();
            bSVClientInitialized = false;
        }
        mTTSListener = null;
        mTTSListeners.clear();
        mPhraseSpotterListener = null;
        mBTManager.destroy();
        Log.d(TAG, "destroy end");
    }

    /* Recognition */

    @Override
    public int getCurrentDomain() {
        return mVoiceRecognitionContext;
    }

    private int getN66Domain(int domain) {
        return N66DomainConstants.N66DOMAIN_MAP.get(domain, -1);
    }

    @Override
    public void startListening(int domain) {
        Log.i(TAG, "startListening : recording state = " + mRecordingStates + ", domain = " + domain);
        // An earlier request that is still set up, recorded or processed wins.
        if (mRecordingStates == CarmodeVoiceUtil.RecordingStates.PROCESSING_COMPLETED
                || mRecordingStates == CarmodeVoiceUtil.RecordingStates.PROCESSING_CANCELLED
                || mRecordingStates == CarmodeVoiceUtil.RecordingStates.RECORDING_CANCELLED) {
            mRecordingStates = CarmodeVoiceUtil.RecordingStates.RECORDING_REQUESTED;
        } else {
            Log.i(TAG, "startListening : invalid state");
            return;
        }
        if (!bSVClientInitialized) {
            Log.d(TAG, "startListening : voice service not initialized");
            mRecordingStates = CarmodeVoiceUtil.RecordingStates.RECORDING_CANCELLED;
            if (CarmodeVoiceEngine.getInstance().getErrorListener() != null) {
                CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_SERVER, null);
            }
            return;
        }
        mVoiceRecognitionContext = domain;
        mDomain = getN66Domain(domain);
        // Exactly one call, and it ringing: the incoming call state is used.
        if (PhoneManager.getInstance().getTotalCallCount() == 1 && PhoneManager.getInstance().getIncomingCall() != null) {
            mDomain = 27;
        }
        CarModeNLUResponseHandler.getInstance().setCurrentRecoState(mDomain);
        mPhraseSpotterHandler.removeMessages(START_PHRASE_SPOTTING);
        if (CarmodeVoiceEngine.getInstance().getIsCPWakeup() || isPhraseRecognised) {
            isSpotterStoppedDueToSeamless = true;
            setSeamless(true);
        }
        muteMusicStream();
        if (!seamless) {
            stopPhraseSpotter();
        }
        // Taken before focus is requested, so it shows the music as it was.
        userPreferenceBundle = CarmodeVoiceUtil.getUserPreferenceBundle(isThirdPartyMusicEnabled, MusicUtils.isMusicPlaying());
        requestAudioFocus();
        if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
            mOnClickedForRecording = true;
            DrabeFenManager.getInstance().registerAudioContext();
            if (!SettingsManager.getInstance().isVoiceWakeupOn()) {
                DrabeFenManager.getInstance().aquireMicrophone(true, true);
            }
            mVoiceEngineHandler.removeMessages(1);
            mVoiceEngineHandler.sendEmptyMessageDelayed(1, 600);
        } else {
            if (isBTConnected() && !seamless) {
                // Recording starts once SCO is up (VoiceEngineUtils.onSCOConnected).
                setCurrentState(CarmodeVoiceUtil.BLUETOOTH_STATES.RECORDING_REQUESTED);
                mBTManager.startSCO();
            } else {
                startRecording();
            }
            isRecording = true;
            recoState = true;
            isPhraseRecognised = false;
            setSeamless(false);
        }
    }

    @Override
    public void startListening(int domain, boolean isSetVoiceData) {
        setRecoState(isSetVoiceData);
        startListening(domain);
    }

    public void startRecording() {
        Log.i(TAG, "startRecording");
        try {
            mSvClient.startRecognition(CarmodeVoiceUtil.getRecognitionConfig(mContext, mBTManager, seamless),
                    userPreferenceBundle == null
                            ? CarmodeVoiceUtil.getUserPreferenceBundle(isThirdPartyMusicEnabled, MusicUtils.isMusicPlaying())
                            : userPreferenceBundle,
                    mVoiceEngineUtils.getRecoStateJsonObject(mDomain));
        } catch (VoiceIncompatibilityException e) {
            Log.d(TAG, "VoiceIncompatibilityException in startRecognition");
            CarmodeVoiceEngine.bIsVoiceServiceIncompatible = true;
        }
    }

    @Override
    public void stopListening() {
        Log.i(TAG, "stopListening");
        if (getMicState() == VoiceConstants.MicState.LISTENING) {
            mSvClient.stopRecognition();
        }
    }

    /**
     * Cancels the turn or the server speech request in progress, if there is one.
     */
    @Override
    public void cancelCurrentCommand() {
        Log.d(TAG, "cancelCurrentCommand");
        unMuteMusicStream();
        if (getMicState() == VoiceConstants.MicState.IDLE && !CarmodeTTSPlayer.getInstance().isServerTTSInProgress()
                && mRecordingStates != CarmodeVoiceUtil.RecordingStates.RECORDING_REQUESTED
                && mRecordingStates != CarmodeVoiceUtil.RecordingStates.RECORDING_STARTED) {
            Log.d(TAG, "cancelCurrentCommand : nothing to cancel");
        } else {
            mVoiceEngineHandler.removeMessages(1);
            if (bSVClientInitialized) {
                mSvClient.cancel();
            }
            N66Utils.setVolumeNormal(mContext);
            if (!CarmodeTTSPlayer.getInstance().isServerTTSInProgress()) {
                isCallbackForServerTTS = false;
                setMicState(VoiceConstants.MicState.IDLE);
            } else {
                isCallbackForServerTTS = true;
            }
        }
        mRecordingStates = CarmodeVoiceUtil.RecordingStates.RECORDING_CANCELLED;
    }

    @Override
    public void cancelCurrentState() {
        Log.d(TAG, "cancelCurrentState");
        if (isBTConnected()) {
            setCurrentState(mBTManager.isSCOConnected() ? CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_CONNECTED
                    : CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECTED);
        }
        cancelCurrentCommand();
    }

    @Override
    public VoiceConstants.MicState getMicState() {
        return mCurrentMicState;
    }

    @Override
    public void setMicState(VoiceConstants.MicState micState) {
        Log.i(TAG, "setMicState : current = " + mCurrentMicState + ", new = " + micState);
        if (mCurrentMicState != micState && micState == VoiceConstants.MicState.IDLE
                && DrabeFenManager.getInstance().isMLSessionEstablished()) {
            DrabeFenManager.getInstance().unRegisterAudioContext();
        }
        mCurrentMicState = micState;
        synchronized (mUiUpdaters) {
            for (IUiUpdater updater : mUiUpdaters) {
                updater.updateMicState(mCurrentMicState);
            }
        }
        switch (mCurrentMicState) {
            case LISTENING:
                isRecording = true;
                break;
            case THINKING:
                isRecording = true;
                unMuteMusicStream();
                break;
            case IDLE:
                isRecording = false;
                // With the chipset wakeup armed, the software spotter stays off.
                if (!DLWakeupManager.getInstance().getChipsetWakeup()) {
                    startPhraseSpotting();
                }
                releaseAudioFocus();
                if (DrabeFenManager.getInstance().isMLSessionEstablished() && !SettingsManager.getInstance().isVoiceWakeupOn()) {
                    DrabeFenManager.getInstance().releaseMicrophone();
                }
                unMuteMusicStream();
                if (isBTConnected()) {
                    CarmodeVoiceUtil.BLUETOOTH_STATES state = getCurrentState();
                    if (state != CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_RECORDING
                            && state != CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_CANCELLED
                            && state != CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_STOP
                            && state != CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECTED) {
                        setCurrentState(CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_RECORDING);
                        mBTManager.stopSCO();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void registerUiUpdater(IUiUpdater uiUpdater) {
        synchronized (mUiUpdaters) {
            if (!mUiUpdaters.contains(uiUpdater)) {
                mUiUpdaters.add(uiUpdater);
            }
        }
    }

    @Override
    public void unRegisterUiUpdater(IUiUpdater uiUpdater) {
        synchronized (mUiUpdaters) {
            mUiUpdaters.remove(uiUpdater);
        }
    }

    public ArrayList<IUiUpdater> getUiUpdaters() {
        return mUiUpdaters;
    }

    public void muteMusicStream() {
        Log.i(TAG, "muteMusicStream");
        CarmodeVoiceEngine.getInstance().setPackageVolumeControl(0);
    }

    /**
     * The volume comes back 700 ms after the last call, if the mic is not listening and no prompt
     * plays then (MainThreadHandler code 2).
     */
    public void unMuteMusicStream() {
        Log.i(TAG, "unMuteMusicStream");
        mMainThreadHandler.removeMessages(2);
        mMainThreadHandler.sendEmptyMessageDelayed(2, 700);
    }

    public void requestAudioFocus() {
        if (!CarModeAudioFocusManager.getInstance().hasAudioFocus()) {
            isMusicPlayingWhileGainingAudioFocus = MusicUtils.isMusicPlaying();
            // music playing now is paused by the voice session
            isMusicPausedByVoice = isMusicPlayingWhileGainingAudioFocus;
            CarModeAudioFocusManager.getInstance().getAudioFocus();
            if (isBTConnected() && !mBTManager.isSCOConnected()) {
                mBTManager.startSCO();
            }
        } else {
            CarModeAudioFocusManager.getInstance().clearPendingRelease();
        }
    }

    public void releaseAudioFocus() {
        CarModeAudioFocusManager.getInstance().releaseAudioFocusFromVoice();
    }

    /* Phrase spotting */

    @Override
    public void startPhraseSpotting(IPhraseSpotterListener phraseSpotterListener) {
        mPhraseSpotterListener = phraseSpotterListener;
        startPhraseSpotting();
    }

    /**
     * Schedules the software wake-up; PhraseSpotterHandler checks again before it starts it.
     */
    public void startPhraseSpotting() {
        Log.d(TAG, "startPhraseSpotting : bSVClientInitialized = " + bSVClientInitialized);
        if (isFinishing || !bSVClientInitialized) {
            return;
        }
        PhoneCallData incomingCall = PhoneManager.getInstance().getIncomingCall();
        // Before the initial setup, spotting only serves to answer a ringing call.
        if (!SettingsManager.getInstance().getPersistenceHelper().getInitialSetupCompletedStatus() && incomingCall == null) {
            Log.d(TAG, "startPhraseSpotting : initial setup not done and no incoming call");
            return;
        }
        int callCount = PhoneManager.getInstance().getTotalCallCount();
        if (getMicState() != VoiceConstants.MicState.IDLE || CarmodeTTSPlayer.getInstance().isServerTTSInProgress()
                || callCount > 1 || (callCount == 1 && incomingCall == null)) {
            Log.i(TAG, "startPhraseSpotting : mic busy or call in progress");
            return;
        }
        if (!SettingsManager.getInstance().isVoiceWakeupOn()) {
            Log.d(TAG, "startPhraseSpotting : voice wakeup is off");
            return;
        }
        if (mPhraseSpotterState == CarmodeVoiceUtil.PhraseSpotterStates.STARTED && !isSpotterStoppedDueToSeamless) {
            Log.i(TAG, "startPhraseSpotting : already spotting");
            return;
        }
        int delay = 600;
        if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
            // A recording the user just started under ML suppresses this one restart.
            if (mOnClickedForRecording) {
                mOnClickedForRecording = false;
                mPhraseSpotterState = CarmodeVoiceUtil.PhraseSpotterStates.STARTING;
                return;
            }
            delay = 1200;
        }
        mPhraseSpotterHandler.removeMessages(START_PHRASE_SPOTTING);
        Message message = mPhraseSpotterHandler.obtainMessage(START_PHRASE_SPOTTING);
        message.arg1 = callCount == 1 ? INCOMING_CALL_RINGING : 0;
        mPhraseSpotterHandler.sendMessageDelayed(message, delay);
        mPhraseSpotterState = CarmodeVoiceUtil.PhraseSpotterStates.STARTING;
    }

    @Override
    public void stopPhraseSpotting() {
        Log.i(TAG, "stopPhraseSpotting");
        stopPhraseSpotter();
    }

    private void stopPhraseSpotter() {
        mPhraseSpotterHandler.removeMessages(START_PHRASE_SPOTTING);
        if (mPhraseSpotterState == CarmodeVoiceUtil.PhraseSpotterStates.STARTED && bSVClientInitialized) {
            mSvClient.stopSoftwareWakeUp();
        }
        mPhraseSpotterState = CarmodeVoiceUtil.PhraseSpotterStates.STOPPED;
    }

    public void startSoftwareWakeup(Bundle config) {
        Log.i(TAG, "startSoftwareWakeup");
        mSvClient.startSoftwareWakeUp(config);
    }

    /**
     * MONO under a connected display, else STEREO; PhraseSpotterHandler adds the audio source.
     */
    public Bundle getWakeupConfig() {
        Bundle bundle = new Bundle();
        bundle.putInt("audio_channel", DrabeFenManager.getInstance().isMLSessionEstablished()
                ? SVConstants.RecognitionConfig.AudioChannel.MONO.getIntValue()
                : SVConstants.RecognitionConfig.AudioChannel.STEREO.getIntValue());
        return bundle;
    }

    /**
     * The listener handed to startPhraseSpotting; until one is handed on, the car mode screen in
     * front, which is the one DLApplication hands on.
     */
    public IPhraseSpotterListener getPhraseSpotterListener() {
        return mPhraseSpotterListener != null ? mPhraseSpotterListener : DLApplication.getInstance().getPhraseSpotterListener();
    }

    public CarmodeVoiceUtil.PhraseSpotterStates getPhraseSpotterState() {
        return mPhraseSpotterState;
    }

    public void setPhraseSpotterState(CarmodeVoiceUtil.PhraseSpotterStates state) {
        mPhraseSpotterState = state;
    }

    public void setSpotterStoppedDueToSeamlessValue(boolean value) {
        isSpotterStoppedDueToSeamless = value;
    }

    public boolean isFinishingValue() {
        return isFinishing;
    }

    /* Spoken prompts */

    @Override
    public void playTTS(String tts, CarmodeTTSListener listener) {
        stopPhraseSpotter();
        if (isBTConnected()) {
            Log.i(TAG, "playTTS : bluetooth headset connected, SCO requested");
            mTTSString = tts;
            setCurrentState(CarmodeVoiceUtil.BLUETOOTH_STATES.PLAY_TTS_REQUESTED);
            if (listener != null) {
                mTTSListener = listener;
            }
            mBTManager.startSCO();
        } else {
            if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
                DrabeFenManager.getInstance().registerAudioContext();
            }
            mTTSListener = listener;
            playCarmodeTTS(tts);
        }
    }

    void playCarmodeTTS(String tts) {
        Log.d(TAG, "playCarmodeTTS");
        isTTSInProgress = true;
        requestAudioFocus();
        CarmodeTTSPlayer.getInstance().speakOut(tts);
    }

    String getTTSString() {
        return mTTSString;
    }

    @Override
    public void cancelTTS() {
        Log.i(TAG, "cancelTTS");
        setCurrentState(CarmodeVoiceUtil.BLUETOOTH_STATES.CANCEL_TTS_REQUESTED);
        CarmodeTTSPlayer.getInstance().stopTTS();
        isTTSInProgress = false;
    }

    @Override
    public boolean isTTSPlaying() {
        return isTTSPlaying || isTTSInProgress;
    }

    public void setIsTTSPlaying(boolean playing) {
        isTTSPlaying = playing;
    }

    public void setIsTTSInProgress(boolean inProgress) {
        isTTSInProgress = inProgress;
    }

    @Override
    public void setTTSFlag(boolean playing) {
        isTTSPlaying = playing;
    }

    @Override
    public void destroyTTSPlayer() {
        CarmodeTTSPlayer.getInstance().stopTTS();
    }

    @Override
    public void RegisterTTSListener(CarmodeTTSListener listener) {
        if (!mTTSListeners.contains(listener)) {
            mTTSListeners.add(listener);
        }
    }

    @Override
    public void UnRegisterTTSListener(CarmodeTTSListener listener) {
        mTTSListeners.remove(listener);
    }

    public CarmodeTTSListener getmTTSListener() {
        return mTTSListener;
    }

    public void setmTTSListener(CarmodeTTSListener listener) {
        mTTSListener = listener;
    }

    public ArrayList<CarmodeTTSListener> getmTTSListeners() {
        return mTTSListeners;
    }

    public boolean isTTSToastEnabled() {
        return isTTSToastEnabled;
    }

    /* Bluetooth */

    public boolean isBTConnected() {
        return CarmodeVoiceUtil.isBTConnected(mBTManager, mContext);
    }

    @Override
    public boolean isHeadsetConnected() {
        return isBTConnected();
    }

    public BluetoothManager getmBTManager() {
        return mBTManager;
    }

    public synchronized CarmodeVoiceUtil.BLUETOOTH_STATES getCurrentState() {
        return mCurrentState;
    }

    public synchronized void setCurrentState(CarmodeVoiceUtil.BLUETOOTH_STATES state) {
        Log.i(TAG, "setCurrentState : " + state);
        mCurrentState = state;
    }

    @Override
    public void onBluetoothStateChanged(BTState state) {
        Log.i(TAG, "onBluetoothStateChanged : " + state);
        switch (state) {
            case ACL_CONNECTED:
                mVoiceEngineUtils.onACLConnected();
                break;
            case ACL_DISCONNECTED:
                mVoiceEngineUtils.onACLDisconnected();
                break;
            case BT_SERVICE_CONNECTED:
                mVoiceEngineUtils.onBluetoothServiceConnected();
                break;
            case SCO_CONNECTED:
                mVoiceEngineUtils.onSCOConnected();
                break;
            case SCO_DISCONNECTED:
                mVoiceEngineUtils.onSCODisconnected();
                break;
            default:
                break;
        }
    }

    /* Flags read and set by the listeners */

    public boolean isSeamless() {
        return seamless;
    }

    public void setSeamless(boolean seamless) {
        this.seamless = seamless;
    }

    public void setRecoState(boolean state) {
        recoState = state;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    public void setPhraseRecognised(boolean recognised) {
        isPhraseRecognised = recognised;
    }

    @Override
    public boolean isOnClickedForRecording() {
        return mOnClickedForRecording;
    }

    public void setmOnClickedForRecording(boolean clicked) {
        mOnClickedForRecording = clicked;
    }

    public CarmodeVoiceUtil.RecordingStates getmRecordingStates() {
        return mRecordingStates;
    }

    public void setmRecordingStates(CarmodeVoiceUtil.RecordingStates states) {
        mRecordingStates = states;
    }

    public boolean isCallbackForServerTTS() {
        return isCallbackForServerTTS;
    }

    public void setCallbackForServerTTS(boolean callback) {
        isCallbackForServerTTS = callback;
    }

    public boolean isMusicPlayingWhileGainingAudioFocus() {
        return isMusicPlayingWhileGainingAudioFocus;
    }

    public void setIsMusicPlayingWhileGainingAudioFocus(boolean playing) {
        isMusicPlayingWhileGainingAudioFocus = playing;
    }

    public MainThreadHandler getmMainThreadHandler() {
        return mMainThreadHandler;
    }

    @Override
    public boolean isMusicPausedByVoice() {
        // Only while voice still holds the focus.
        return CarModeAudioFocusManager.getInstance().hasAudioFocus() && isMusicPausedByVoice;
    }

    @Override
    public void setMusicPausedByVoice(boolean pausedByVoice) {
        isMusicPausedByVoice = pausedByVoice;
    }

    @Override
    public void setThirdPartyMusicEnabled(boolean enabled) {
        isThirdPartyMusicEnabled = enabled;
    }

    @Override
    public void setDrabeFenCondition(boolean isDrabeFen) {
        Log.d(TAG, "setDrabeFenCondition : " + isDrabeFen);
    }

    @Override
    public void setNotificationMode(boolean notificationFlag) {
        Log.d(TAG, "setNotificationMode : " + notificationFlag);
    }

    @Override
    public void sendNotificationItem(Intent intent) {
    }

    @Override
    public void setTemperatureMode(int degree) {
        Log.d(TAG, "setTemperatureMode : " + (degree == 0 ? temperatureMode.metric : temperatureMode.imperial));
    }

    /* Dialog data for the next turn */

    @Override
    public void setSMSDisambiguation(List<DLContact> contacts, String input) {
        try {
            mCarModeSMSDisambiguation = CarmodeVoiceUtil.getCarModeSMSDisambiguation(contacts, input);
        } catch (JSONException e) {
            Log.e(TAG, "setSMSDisambiguation : " + e);
        }
    }

    @Override
    public void setContactDisambiguation(List<DLContact> contacts, String input) {
        try {
            mCarModeContactDisambiguation = CarmodeVoiceUtil.getCarModeContactDisambiguation(contacts, input);
        } catch (JSONException e) {
            Log.e(TAG, "setContactDisambiguation : " + e);
        }
    }

    @Override
    public void setContactLookUpDisambiguation(List<DLContact> contacts, String input) {
        try {
            mCarModeContactLookUpDisambiguation = CarmodeVoiceUtil.getCarModeContactLookUpDisambiguation(contacts, input);
        } catch (JSONException e) {
            Log.e(TAG, "setContactLookUpDisambiguation : " + e);
        }
    }

    @Override
    public void setLocationShareDisambiguation(List<DLContact> contacts, String input) {
        mLocationShareDisambiguation = CarmodeVoiceUtil.getCarmodeLocationDisambiguation(contacts, input);
    }

    @Override
    public void setDictateSMS(DLContact contact) {
        mDictateSMS = contact;
    }

    @Override
    public void setConfirmSendSMS(DLMessage payload) {
        mConfirmSendSMS = payload;
    }

    public void setPhoneTypeDisambiguation(DLContact contact) {
        mPhoneTypeDisambiguation = contact;
    }

    public void setPlaylistDisambiguation(JSONObject playlist) {
        mPlaylistDisambiguation = playlist;
    }

    @Override
    public void setCarModeReadAllIncomingSMS(List<DLInbox> inboxList) {
        mCarModeReadAllIncomingSMS = CarmodeVoiceUtil.createCarModeAllInboxListJSONObj(inboxList, mContext);
    }

    @Override
    public void setCarModeReadOrComposeMultipleMessages(List<DLInbox> inboxList) {
        mCarModeReadOrComposeMultipleMessages = CarmodeVoiceUtil.createCarModeReadOrComposeMultipleInbox(inboxList, mContext);
    }

    @Override
    public void setCarModeReadOrComposeSingleMessage(DLMessage message) {
        mCarModeReadOrComposeSingleMessage = CarmodeVoiceUtil.createCarModeReadOrComposeSingleMessage(message, mContext);
    }

    @Override
    public void setCarModeIncomingSMS(DLMessage message) {
        mCarModeIncomingSMS = CarmodeVoiceUtil.createCarModeIncomingSMS(mContext, message);
    }

    @Override
    public void setCarModeMultipleIncomingSMS(List<DLMessage> messages) {
        mCarModeMultipleIncomingSMS = CarmodeVoiceUtil.createCarModeMultipleIncomingSMSJSONObj(mContext, messages);
    }

    DLContact getDictateSMS() {
        return mDictateSMS;
    }

    DLMessage getConfirmSendSMS() {
        return mConfirmSendSMS;
    }

    DLContact getmPhoneTypeDisambiguation() {
        return mPhoneTypeDisambiguation;
    }

    JSONObject getPlaylistDisambiguation() {
        return mPlaylistDisambiguation;
    }

    JSONObject getCarModeIncomingSMS() {
        return mCarModeIncomingSMS;
    }

    JSONObject getCarModeMultipleIncomingSMS() {
        return mCarModeMultipleIncomingSMS;
    }

    JSONObject getmCarModeContactDisambiguation() {
        return mCarModeContactDisambiguation;
    }

    JSONObject getmCarModeSMSDisambiguation() {
        return mCarModeSMSDisambiguation;
    }

    JSONObject getmCarModeContactLookUpDisambiguation() {
        return mCarModeContactLookUpDisambiguation;
    }

    JSONObject getLocationShareDisambiguation() {
        return mLocationShareDisambiguation;
    }

    JSONObject getCarModeReadAllIncomingSMS() {
        return mCarModeReadAllIncomingSMS;
    }

    JSONObject getCarModeReadOrComposeMultipleMessages() {
        return mCarModeReadOrComposeMultipleMessages;
    }

    JSONObject getCarModeReadOrComposeSingleMessage() {
        return mCarModeReadOrComposeSingleMessage;
    }

    /* Housekeeping: terms, languages, server data, service update */

    @Override
    public boolean isTosAccepted() {
        return CarmodeVoiceUtil.isTosAccepted(mContext);
    }

    @Override
    public void setTosAccept() {
        CarmodeVoiceUtil.setTosAccept(mContext);
    }

    @Override
    public boolean getGPSTOSAccepted() {
        return CarmodeVoiceUtil.getGPSTOSAccepted(mContext);
    }

    @Override
    public void setGPSTOSAccepted() {
        CarmodeVoiceUtil.setGPSTOSAccepted(mContext);
    }

    /**
     * Rebuilds the paired lists of language codes and display names the service supports.
     */
    void getLanguages() {
        mLanguageiso = new ArrayList<String>();
        mLanguageList = new ArrayList<String>();
        Properties properties = mSvClient.getSupportedLanguages();
        if (properties == null || properties.size() == 0) {
            Log.d(TAG, "getLanguages : voice service returned no languages");
            return;
        }
        Iterator<Object> iterator = properties.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            mLanguageiso.add(key);
            mLanguageList.add(properties.getProperty(key));
        }
    }

    List<String> getSupportedLanguageForCarmode() {
        return mLanguageiso;
    }

    List<String> getLanguageList() {
        return mLanguageList;
    }

    void setCurrentLocale(String locale) {
        mCurrentLocale = locale;
    }

    @Override
    public String getLanguageFromEachVoiceEngine() {
        return mCurrentLocale;
    }

    @Override
    public void updateLocale(Context context, String locale) {
        Log.d(TAG, "updateLocale : " + locale);
        mCurrentLocale = locale;
        mSvClient.setLanguage(locale);
        N66_CommonHandler.setLocale(locale);
        stopPhraseSpotting();
        startPhraseSpotting();
    }

    /**
     * Wipes the user's data on the recognition server; the listener hears the result on the main
     * thread (MainThreadHandler code 1).
     */
    public void deleteServerData(IDeleteDataListener listener) {
        mDataDeletedListener = listener;
        mSvClient.setUserDataChangeListener(new UserDataChangeListener() {
            @Override
            public void onUserDataSyncStarted(boolean state) {
            }

            @Override
            public void onUserDataSyncEnded(boolean state) {
            }

            @Override
            public void onUserDataWipe(boolean state) {
                Log.i(TAG, "onUserDataWipe : " + state);
                Message msg = mMainThreadHandler.obtainMessage(1);
                Bundle data = new Bundle();
                data.putBoolean("USER_DATA_WIPED_STATE", state);
                msg.setData(data);
                mMainThreadHandler.sendMessage(msg);
                mSvClient.unsetUserDataChangeListener(this);
            }
        });
        mSvClient.wipeUserDataOnServer();
    }

    public IDeleteDataListener getmDataDeletedListener() {
        return mDataDeletedListener;
    }

    @Override
    public void updateVoiceServiceApp() {
        Log.d(TAG, "updateVoiceServiceApp");
        try {
            mSvClient.updateVoiceServiceApp();
        } catch (Exception e) {
            Log.e(TAG, "updateVoiceServiceApp : " + e);
        }
    }

    @Override
    public ServerDetails getServerDetails() {
        return null;
    }

    @Override
    public VoiceEngineType getVoiceEngineType() {
        return VoiceEngineType.N66;
    }
}
