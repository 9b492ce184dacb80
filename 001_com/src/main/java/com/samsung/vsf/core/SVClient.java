/*
 * Acts as the single entry point a client app uses to drive the voice service. A lazily created
 * singleton keeps the application context, starts VoiceFrameworkService if it isn't running, and
 * then forwards calls. Recording, stop, cancel and session open or close requests go to
 * VoiceFrameworkServiceHandler as numbered messages, some carrying a Bundle. Other calls go
 * straight to singletons such as ClientSDKManager, SessionRuntime, StateManager, DeviceInfo and
 * PLMUtils. Static fields hold shared configuration (voice mode, input mode, audio and music
 * flags), filled from Properties by setConfigurations and setUserPreference, and getInstance or
 * setApplicationContext must run before any method that reads the static context.
 */
package com.samsung.vsf.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.samsung.n66sdk.R;
import com.samsung.vsf.core.clientsdk.ClientSDKManager;
import com.samsung.vsf.core.framework.RecognitionResultListener;
import com.samsung.vsf.core.framework.SessionRuntime;
import com.samsung.vsf.core.framework.StateManager;
import com.samsung.vsf.core.framework.TonePlayer;
import com.samsung.vsf.core.framework.VoiceFrameworkService;
import com.samsung.vsf.core.framework.VoiceFrameworkServiceHandler;
import com.samsung.vsf.core.framework.VoiceServiceClientMgr;
import com.samsung.vsf.core.framework.embedded.EmbeddedFrameworkManager;
import com.samsung.vsf.core.helper.DebugMenu;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib.logging.SVoiceLogWriter;
import com.samsung.vsf.sharedlib.utils.AudioFocusManager;
import com.samsung.vsf.sharedlib.utils.DeviceInfo;
import com.samsung.vsf.sharedlib.utils.GoogleMusicUtils;
import com.samsung.vsf.sharedlib.utils.PLMUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Only one instance exists per process, and most state is static, so static callers that never
 * obtain the instance still share it.
 */
public class SVClient {

    /**
     * Version string that only startPhraseSpotter writes to the logs.
     */
    private static final String CARMODE_SDK_VERSION = "20161111.1_N";
    private final static String TAG = "SVClient";
    /**
     * Null until the first getInstance call; nothing in this class clears it, so destroy leaves
     * the same object in place.
     */
    private static SVClient mN66FrameworkManager;
    /**
     * Shared by every static and instance method here and set by the constructor and by
     * setApplicationContext. While it is null, most methods that dereference it throw, and
     * updateNetworkState falls back to reporting no network.
     */
    private static Context mContext = null;
    public static boolean registrationSuccess = false;
    /**
     * Handed to createNewCommandSR in startRecordingInternal; the register and unregister methods
     * below go to SVClientInternal and do not touch this field.
     */
    private RecognitionResultListener mRecognitionResultListener = null;
    /**
     * Starts as N66_GLOBAL_MODE; in this class only setConfigurations assigns it, and only to
     * CAR_MODE, so nothing here moves it back or to GEAR_MODE.
     */
    private static SVoiceMode mSVoiceMode = SVoiceMode.N66_GLOBAL_MODE;
    /**
     * Full recognition, NLU and TTS by default; only setSVoiceInputMode changes it.
     */
    private static SVoiceInputMode mSVoiceInputMode = SVoiceInputMode.N66_ASR_NLU_TTS_MODE;
    /**
     * Seamless flag given to the most recent command created in startRecordingInternal.
     */
    private boolean mSeamleass = false;
    private static final String SEAMLESS = "SEAMLESS";
    private static final String RECOSTATE = "RECOSTATE";
    private static final String IS_RECO_STATE = "IS_RECO_STATE";
    public static final String WAKE_UP_PROVIDER = "com.samsung.android.voicewakeup.setting.provider";
    private static final String TTS_STRING = "TTS_STRING";
    private static final int START_SCO_FOR_TTS = 100;
    private static final int PLAY_TTS = 200;
    private static final int START_SCO_FOR_RECORDING = 300;
    private static final int START_RECORDING = 400;
    private static boolean isMyVoiceWakeup = false;
    private static int MAX_AUDIO_FOCUS_RETRY = 1000;
    /**
     * Settings provider authority; CONTENT_URI points at its SettingsValueTable for
     * getCurrentLocale, while updateServertoSettingValueDb builds its own URI on the same
     * authority.
     */
    private static final String PROVIDER_NAME = "com.samsung.voiceserviceplatform.database.SettingsValueDB";
    private static final String URL = "content://" + PROVIDER_NAME + "/SettingsValueTable";
    private static final Uri CONTENT_URI = Uri.parse(URL);
    /**
     * Static although only instance accessors exist, so a value set through one reference is seen
     * everywhere; starts at 0.
     */
    private static int mEpdHangoverValue = 0;
    /**
     * Null until the car mode app calls setRecoStateJsonObject.
     */
    private JSONObject mRecoStateJsonObject = null;
    /**
     * Flags filled from Properties: isAudioSterio by setConfigurations, the other three by
     * setUserPreference. Each keeps its default (false, false, false, true) while its key is
     * absent.
     */
    private static boolean isAudioSterio = false;
    private static boolean isSpotterAudio19Path = false;
    private static boolean isThirdPartyMusicEnabled = false;
    private static boolean isPhoneTypeDisambiguationAllowed = true;


    /**
     * Column names used in selection strings and ContentValues for the settings table.
     */
    private static final String FIELD_NAME = "field_name";
    private static final String VALUE = "value";
    private static final String ID = "id";

    /**
     * Filled as a side effect of getSupportedLanguagesISO and getSupportedLanguageNames, mapping
     * each ISO code to its display name. A repeated code keeps the last name seen; the map is
     * public, static and not synchronized.
     */
    public static Map<String, String> ALL_ISO_NAME_MAP = new HashMap<String, String>();
    private ArrayList<String> downloadedLangNames = null;



    /**
     * Device mode returned by getSVoiceMode; only the default and CAR_MODE are ever assigned in
     * this class.
     */
    public enum SVoiceMode {
        N66_GLOBAL_MODE,
        GEAR_MODE,
        CAR_MODE
    }

    /**
     * Input modes for switching between ASR only, ASR with NLU, and ASR with NLU and TTS.
     *
     * N66_ASR_NLU_TTS_MODE : speech recognition followed by NLU and TTS.
     *
     * N66_ASR_NLU_MODE : speech recognition followed by NLU.
     *
     * N66_ASR_ONLY_MODE : speech recognition output only.
     */
    public enum SVoiceInputMode {
        N66_ASR_ONLY_MODE,
        N66_ASR_NLU_MODE,
        N66_ASR_NLU_TTS_MODE
    }

    /**
     * Private, so instances come only from getInstance. The context reaches this class, the
     * platform SDK and N66_CommonHandler before initVSF runs, because initVSF builds its Intent
     * from getApplicationContext. The service is started only when isVSFInitailzed reports it is
     * not already running.
     */
    private SVClient(Context context) {
        //Get the applicationContext to setup mContext in all its handlers.
        //This applicationContext is required as initVSF() will start the VSF service.
        SVoiceLog.debug(TAG, "SVClient initialization with applicationContext : " + context);
        mContext = context;

        VoiceServicePlatformSdk.setAppContext(context);
        N66_CommonHandler.setApplicationContext(context);

        if (!isVSFInitailzed()) {
            initVSF();
        }
    }


    /**
     * Synchronized lazy creation, so concurrent first calls build one instance. Only the first
     * caller's context is kept; later arguments are ignored, which is why the context passed first
     * should outlive any single screen.
     */
    public static synchronized SVClient getInstance(Context context) {
        if (mN66FrameworkManager == null) {
            SVoiceLog.debug(TAG, "Creating new object for SVClient!");
            mN66FrameworkManager = new SVClient(context);
        }

        return mN66FrameworkManager;
    }

    /**
     * Returns true unless VoiceServicePlatformSdk.onInit throws; any Exception is logged and
     * turned into false, never rethrown.
     */
    public boolean init() {
        boolean voiceServiceInitSuccess = true;

        try
        {
            VoiceServicePlatformSdk.getInstance().onInit();

        }
        catch (Exception e)
        {
            voiceServiceInitSuccess = false;
            Log.d("SVClient", "Exception " + e.toString());
        }

        return voiceServiceInitSuccess;
    }

    public static SVoiceMode getSVoiceMode() {
        return mSVoiceMode;
    }

    // Sets the input mode as ASR_ONLY, ASR_NLU, ASR_NLU_TTS
    public static void setSVoiceInputMode(SVoiceInputMode voiceMode) {
        mSVoiceInputMode = voiceMode;
    }

    public static SVoiceInputMode getSVoiceInputMode() {
        return mSVoiceInputMode;
    }

    // Checks whether a network connection is available and updates the session state
    public void updateNetworkState() {
        ConnectivityManager cm = null;

        if (mContext != null) {
            SVoiceLog.debug(TAG, "mContext is not null");
            cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        } else {
            SVoiceLog.debug(TAG, "mContext is null");
        }

        // Reports 1 only when a ConnectivityManager exists and its active network is present and
        // connected. A null context, no active network or a disconnected one all report 2.
        if (cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {
            SessionRuntime sessionRuntime = SessionRuntime.getInstance();
            sessionRuntime.updateNetworkStates(1);
        } else {
            SessionRuntime sessionRuntime = SessionRuntime.getInstance();
            sessionRuntime.updateNetworkStates(2);
        }
    }

    public void unregisterRecognitionResultListener(RecognitionResultListener mRecognitionListener) {
        SVClientInternal.unRegisterRecognitionResultListener(mRecognitionListener);
    }

    /**
     * Listeners are held by SVClientInternal, so registering here does not set
     * mRecognitionResultListener.
     */
    public void registerRecognitionResultListener(RecognitionResultListener mRecognitionListener) {
        SVClientInternal.registerRecognitionResultListener(mRecognitionListener);
    }

    // Starts the recording initiated from car mode
    public void startRecording(boolean seamless, int recostate, boolean isRecostate, boolean isType_playStartTone) {
        SVoiceLog.info(TAG, " SVClient: startRecording: seamless " + seamless);
        SVoiceLog.info(TAG, " SVClient: startRecording: recoState " + recostate);
        SVoiceLog.info(TAG, " SVClient: startRecording: isRecoState " + isRecostate);
        SVoiceLog.info(TAG, " SVClient: startRecording: isPlayStartTone " + isType_playStartTone);

        // Parameters travel under fixed Bundle keys to the service handler as message 1 rather
        // than through a direct call to startRecordingInternal, so whatever handles message 1 must
        // read these same keys.
        Bundle startRecordingParams = new Bundle();
        startRecordingParams.putBoolean("SEAMLESS_STATE", seamless);
        startRecordingParams.putInt("RECOSTATE_VALUE", recostate);
        startRecordingParams.putBoolean("IS_RECOSTATE", isRecostate);
        startRecordingParams.putBoolean("IS_PLAYSTARTTONE", isType_playStartTone);

        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(1, startRecordingParams);
    }

    /**
     * Creates the recognition command directly through VoiceServiceClientMgr with the listener
     * field and the new seamless flag. Only IllegalStateException is caught; any other exception
     * propagates with mSeamleass already changed.
     */
    public void startRecordingInternal(boolean SEAMLESS, int recoState,
                                       boolean isRecoState, boolean isType_playStartTone) {
        SVoiceLog.debug(TAG, "Robin---Start Recording");

        boolean previousSeamless = mSeamleass;
        mSeamleass = SEAMLESS;
        try {
            Log.d("Casey", "startRecordingInternal:" + mSeamleass);

            // mSeamleass is stored before the command is created. If creation throws an
            // IllegalStateException, the previous value is restored and the failure is logged.
            VoiceServiceClientMgr
                    .getVoiceServiceClientMgrInstance()
                    .createNewCommandSR(
                            0,
                            mRecognitionResultListener, mSeamleass, false, recoState, isRecoState, isType_playStartTone);
        } catch (IllegalStateException e) {
            mSeamleass = previousSeamless;
            SVoiceLog.info(TAG, "startRecordingInternal: command not created " + e.toString());
        }
    }


    /**
     * Passes the mode and buffer unchanged to ClientSDKManager.
     */
    public void createCommandFromUserInput(int commandMode, String audioBuffer) {
        ClientSDKManager clientSDKManager = ClientSDKManager.getInstance();
        clientSDKManager.createNewCommandFromUserInput(commandMode, audioBuffer);
    }

    /**
     * Same effect as the is_private_mode_on key in setUserPreference.
     */
    @Deprecated
    public void setPrefPrivateModeOnOff(String string) {
        DeviceInfo mDeviceInfo = DeviceInfo.getInstance(mContext);
        mDeviceInfo.setPrivateModeOnOffState(string);

    }

    /* Updates the car mode default navigation app preference */
    public void setIsCarmodeDefaultNaviAppPref(boolean isCarModeDefaultNaviSet) {
        DeviceInfo mDeviceInfo = DeviceInfo.getInstance(mContext);
        mDeviceInfo.setIsCarModeDefaultNaviSet(isCarModeDefaultNaviSet);

    }

    /**
     * Sends message 2 with no parameters; cancelCurrentState calls this before it cancels the
     * command.
     */
    public void stopRecording() {
        SVoiceLog.debug(TAG, "Robin---Stop Recording");
        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(2, null);
    }

    /**
     * The listener goes to SessionRuntime, not to the listener field; the SDK version is logged
     * twice, at debug and at info level.
     */
    public void startPhraseSpotter(RecognitionResultListener mRecoListener) {
        SVoiceLog.debug(TAG, "N66CarMode---Start Spotter");
        SVoiceLog.debug(TAG, "Carmode Release SDK Version " + CARMODE_SDK_VERSION);
        SVoiceLog.info(TAG, "Carmode Release SDK Version " + CARMODE_SDK_VERSION);
        SessionRuntime.getInstance().startPhraseSpotter(mRecoListener);
    }

    /**
     * Tone playback state: cancelCurrentState reads nMediaPlayer and records in
     * mCancelStateInProgress whether it was playing when the cancel began.
     */
    private boolean mCancelStateInProgress = false;
    private MediaPlayer nMediaPlayer = null;

    /**
     * The flag is recomputed on every call, true only when a player exists and is playing, so a
     * true left from an earlier cancel is cleared. Recording is stopped first, then
     * cancelCurrentCommand resets a busy tone and sends message 3.
     */
    public void cancelCurrentState() {
        Log.d("SVClient", "SVClient::cancelCurrentState before making mCancelStateInProgress to true " + mCancelStateInProgress);
        boolean isDingPlaying = false;
        if (nMediaPlayer != null) {
            isDingPlaying = nMediaPlayer.isPlaying();
        }
        Log.d("SVClient", "SVClient::cancelCurrentState: isDingPlaying " + isDingPlaying);
        if (isDingPlaying) {
            Log.d("SVClient", "SVClient::cancelCurrentState: mCancelStateInProgress to true! ");
            mCancelStateInProgress = true;
        } else {
            mCancelStateInProgress = false;
        }
        stopRecording();
        cancelCurrentCommand();
    }

    public void stopPhraseSpotter() {
        SVoiceLog.debug(TAG, "N66CarMode---Stop Spotter");
        SessionRuntime.getInstance().stopPhraseSpotter();
    }

    /**
     * The TonePlayer is reset only while it reports busy, and the null check covers getInstance
     * returning null; message 3 is sent in every case.
     */
    public void cancelCurrentCommand() {
        Log.d("SVClient", "Cancel triggerd in SVClient");

        TonePlayer ttsManager = TonePlayer.getInstance();
        if (ttsManager != null) {
            if (ttsManager.isBusy()) {
                ttsManager.reset();
            }
        }
        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(3, null);
    }

    /**
     * Synchronized so two callers cannot both see the writer thread as not alive and both start
     * it. When no writer is returned, nothing happens.
     */
    public synchronized void initLogWriter() {
        SVoiceLogWriter loggerTemp = SVoiceLogWriter.getInstance(getApplicationContext());
        if (loggerTemp != null) {
            if (loggerTemp.isAlive() != true) {
                loggerTemp.start();
            }
        }
    }

    /**
     * ClientSDKManager.init receives the static context, so this must run after the context is
     * set.
     */
    public void initSDK() {
        ClientSDKManager clientSDKManager = ClientSDKManager.getInstance();
        clientSDKManager.init(getApplicationContext());
    }

    public static Context getApplicationContext() {
        return mContext;
    }

    /**
     * Replaces the shared context for this class and the platform SDK only; it neither starts the
     * service nor recreates the singleton.
     */
    public static void setApplicationContext(Context context) {
        mContext = context;
        VoiceServicePlatformSdk.setAppContext(context);
    }

    public void openServerSession() {
        ClientSDKManager clientSDKManager = ClientSDKManager.getInstance();
        clientSDKManager.openServerSession();
    }

    /**
     * Sends the recognition state and flag as message 6; openServerSession, by contrast, calls
     * ClientSDKManager directly.
     */
    public void prepareServerSession(int reco_state, boolean enabled) {
        Bundle openServerSessionParams = new Bundle();
        openServerSessionParams.putInt("RECO_STATE_VALUE", reco_state);
        openServerSessionParams.putBoolean("RECO_STATE_ENABLED", enabled);
        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(6, openServerSessionParams);
    }

    /**
     * The close type is passed through unchanged as message 4; restartServerOnLanguageChange
     * closes with type 3 through VoiceServiceClientMgr instead.
     */
    public void closeServerSession(int closeSessionParamValue) {
        Bundle closeSessionParam = new Bundle();
        closeSessionParam.putInt("CLOSE_TYPE_VALUE", closeSessionParamValue);

        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(4, closeSessionParam);
    }

    public void sendDataResponseToVSF(JSONObject dataObjectInfo) {
        ClientSDKManager clientSDKManager = ClientSDKManager.getInstance();
        clientSDKManager.uploadData(dataObjectInfo);
    }

    /**
     * Marks system state 2 as true and stops the listening session before the commands go to the
     * server; sendListItemClickEventsToVSF follows the same three steps in the same order.
     */
    public void sendHapticCommandsToVSF(JSONObject dataObjectInfo) {
        StateManager stateManager = StateManager.getInstance();
        stateManager.updateSystemStates(2, true);

        SessionRuntime mSession = SessionRuntime.getInstance();
        mSession.stopListening(true);

        ClientSDKManager clientSDKManager = ClientSDKManager.getInstance();
        clientSDKManager.sendHapticCommandsToServer(dataObjectInfo);
    }

    public boolean sendServerTTSRequestToVSF(String ttsString) {
        /* The server TTS request is sent only when server TTS is supported */
        boolean isTTSSupported = false;
        ClientSDKManager clientSDKManager = ClientSDKManager.getInstance();

        if (clientSDKManager.isServerTTSSupported()) {
            SVoiceLog.info(TAG, "sendServerTTSRequestToVSF Supported");
            clientSDKManager.sendServerTTSRequestToServer(ttsString);
            isTTSSupported = true;
        } else {
            SVoiceLog.info(TAG, "sendServerTTSRequestToVSF NOT Supported");
        }
        // False means nothing was sent and the string was dropped.
        return isTTSSupported;
    }

    public void sendListItemClickEventsToVSF(JSONObject clickEventsObj) {
        StateManager stateManager = StateManager.getInstance();
        stateManager.updateSystemStates(2, true);

        SessionRuntime mSession = SessionRuntime.getInstance();
        mSession.stopListening(true);

        ClientSDKManager clientSDKManager = ClientSDKManager.getInstance();
        clientSDKManager.sendListItemClickEventsToServer(clickEventsObj);
    }

    public static boolean isMyVoiceWakeup() {
        return isMyVoiceWakeup;
    }

    public static void setMyVoiceWakeup(boolean isMyVoiceWakeup) {
        SVClient.isMyVoiceWakeup = isMyVoiceWakeup;
    }

    /**
     * A null or empty locale is only logged. Otherwise N66_CommonHandler stores the locale first
     * and then chooses the server from it.
     */
    public static void setN66Locale(String locale) {
        if (locale != null && !locale.isEmpty()) {
            N66_CommonHandler.setLocale(locale);
            N66_CommonHandler.updateServerBasedOnlanguage(locale);
        } else {
            SVoiceLog.info(TAG, "retrieved locale from voice engine is null");
        }
    }

    /**
     * Passes false to requestSync, where setServerSpecs passes true after changing the server.
     */
    public void startPLMSync() {
        PLMUtils.requestSync(false, getApplicationContext());
        return;
    }

    public void setAppLastActive() {
        PLMUtils.setAppLastActive(getApplicationContext());
        return;
    }

    public void clearContext() {
        ClientSDKManager clientSDKManager = ClientSDKManager.getInstance();
        clientSDKManager.clearContext();
    }

    /**
     * The String here is the conversation context kept by ClientSDKManager and is unrelated to the
     * Android Context.
     */
    public void setContext(String context) {
        ClientSDKManager clientSDKManager = ClientSDKManager.getInstance();
        clientSDKManager.setContext(context);
    }

    public boolean isPhraseSpotterListening() {
        return SessionRuntime.getInstance().isPhraseSpotterListening();
    }

    public DebugMenu getDebugMenu() {
        return DebugMenu.getInstance();
    }

    /**
     * Sets system state 1 and resets the debug menu. The singleton, static context and
     * configuration flags stay as they are, so getInstance still returns the same object
     * afterwards.
     */
    public void destroy() {
        StateManager stateManager = StateManager.getInstance();
        stateManager.updateSystemStates(1);
        DebugMenu debugMenu = DebugMenu.getInstance();
        debugMenu.reset();
    }

    /**
     * Reads the parallel ISO and name arrays from resources. Index i of one pairs with index i of
     * the other, so the name array must be at least as long as the ISO array. Returns a fresh list
     * of codes in resource order and refreshes ALL_ISO_NAME_MAP; for ISO entries a, b with names
     * A, B it returns [a, b] and maps a to A and b to B.
     */
    public ArrayList<String> getSupportedLanguagesISO() {
        String[] languagesiso = mContext.getResources().getStringArray(R.array.languages_iso_sandbox);
        String[] languagesName = mContext.getResources().getStringArray(R.array.languages_names_sandbox);
        ArrayList<String> supportedLang = new ArrayList<String>();

        for (int i = 0; i < languagesiso.length; i++) {
            ALL_ISO_NAME_MAP.put(languagesiso[i], languagesName[i]);
            supportedLang.add(languagesiso[i]);
            SVoiceLog.info(TAG, languagesiso[i] + " : " + languagesName[i]);
        }
        return supportedLang;
    }

    /**
     * Same loop as getSupportedLanguagesISO but returns the names, so the two lists line up by
     * index.
     */
    public ArrayList<String> getSupportedLanguageNames() {
        String[] languagesiso = mContext.getResources().getStringArray(R.array.languages_iso_sandbox);
        String[] languagesName = mContext.getResources().getStringArray(R.array.languages_names_sandbox);
        ArrayList<String> supportedLang = new ArrayList<String>();

        for (int i = 0; i < languagesiso.length; i++) {
            ALL_ISO_NAME_MAP.put(languagesiso[i], languagesName[i]);
            supportedLang.add(languagesName[i]);
            SVoiceLog.info(TAG, languagesiso[i] + " : " + languagesName[i]);
        }
        return supportedLang;
    }


    /**
     * Queries the settings table for rows whose field_name matches 'language' and returns the
     * value column of the first one. Null comes back when the cursor is null or empty or any
     * exception occurs, including a null static context. The finally block closes the cursor even
     * after the early return.
     */
    public static String getCurrentLocale() {
        String languageSet = null;
        Cursor cr = null;
        try {
            SVoiceLog.info(TAG, " getCurrentLocale ");
            String select = FIELD_NAME + " LIKE 'language'";

            cr = mContext.getContentResolver().query(CONTENT_URI, null, select, null, null);
            if (cr != null) {
                if (cr.moveToFirst()) {
                    languageSet = cr.getString(cr.getColumnIndex(VALUE));
                    SVoiceLog.info(TAG, " getCurrentLocale  :  " + languageSet);
                    return languageSet;
                }
            }

        } catch (Exception e) {
            Log.d("SVClient", e.getMessage());
        } finally {
            if (cr != null) {
                cr.close();
            }
        }
        return null;
    }


    /**
     * Order: store the locale and pick the server, restart the session after both, then notify
     * PLMUtils. Any exception skips the remaining steps and is only logged, so the caller is not
     * told of the failure.
     */
    public void updateLocale(String locale) {
        SVoiceLog.info(TAG, " updateLocale ");

        try {
            {
                setN66Locale(locale);

            restartServerOnLanguageChange();
            PLMUtils.onLaunchageChange(locale, getApplicationContext());
            }
        } catch (Exception e) {
            Log.d("SVClient", "Exception " + e.toString());
        }
    }

    /**
     * Call abandonAudioFocusForGear afterwards to release the focus taken here.
     */
    public void requestAudioFocusForGear() {
        AudioFocusManager audioFocusManager = AudioFocusManager.getInstance();
        audioFocusManager.requestAudioFocus(0, 2);
    }

    public void abandonAudioFocusForGear() {
        AudioFocusManager audioFocusManager = AudioFocusManager
                .getInstance();
        audioFocusManager.releaseAudioFocus();
    }

    public void setServerIp(String serverIpAddr) {
        setServerSpecs(serverIpAddr);
    }

    /* Sets the server address, stores it and restarts the server session */
    public void setServerSpecs(String serverIpAddr) {
        // The global IP must change before updateServertoSettingValueDb, which reads
        // SERVER_HOST_IP, and before the restart reopens the session. The port is left as it is;
        // the closing log line shows the existing value.
        SamsungDataConstants.SERVER_HOST_IP = serverIpAddr;
        SamsungDataConstants.IP_PORT_CHANGED = true;

        // Update server IP in to SVoice Provider Table
        updateServertoSettingValueDb();

        // Restart Server
        restartServer();
        PLMUtils.requestSync(true, mContext);

        SVoiceLog.debug(TAG, SamsungDataConstants.SERVER_HOST_IP + " , " + SamsungDataConstants.PORT);
    }

    private void updateServertoSettingValueDb() {
        /* Updates the server IP in the SVoice provider table */
        try {
            ContentValues values = new ContentValues();
            ContentResolver cr = mContext.getContentResolver();

            values.put(VALUE, String.valueOf(SamsungDataConstants.SERVER_HOST_IP));
            final Uri SVOICE_CONTENT_URL = Uri.parse("content://" + PROVIDER_NAME + "/" + "SettingsvalueTb");

            // Updates every row whose field_name matches 'server_ip'; update inserts nothing when
            // no row matches, and failures are logged without reaching the caller.
            cr.update(SVOICE_CONTENT_URL, values, FIELD_NAME + " LIKE 'server_ip'", null);
        } catch (Exception e) {
            SVoiceLog.info(TAG, "updateServertoSettingValueDb failed " + e.getMessage());
            Log.d("SVClient", "Exception " + e.toString());
        }

    }

    public String getCurrentServer() {
        return SamsungDataConstants.SERVER_HOST_IP;
    }

    /**
     * The PDS receiver, wipe and callback methods below pass the static context or callback
     * straight to PLMUtils and keep no state in this class.
     */
    public void registerPdsReceiver() {
        PLMUtils.registerPdssReceiver(mContext);
    }


    public void unregisterPdsReceiver() {
        PLMUtils.unregisterPdssReceiver(mContext);

    }

    public void performPdsWipe() {
        PLMUtils.requestPLMWipe(mContext);

    }


    public void registerPdsCallBacks(PLMUtils.PdssCallbacks pdsCallbacks) {
        PLMUtils.registerPdssCallback(pdsCallbacks);

    }


    public void unRegisterPdsCallBacks() {
        PLMUtils.unregisterPdssCallback();
    }

    /**
     * Records the current wall-clock time as the last TOS query time before saving the acceptance,
     * then returns the int result of PLMUtils.setTOSAccepted.
     */
    public static int setTOSAccepted(Context context, boolean acceptedTOS) {
        PLMUtils.setLastTOSQueryTime(System.currentTimeMillis(), context);

        return PLMUtils.setTOSAccepted(context, acceptedTOS);
    }

    /**
     * Calls reset_mtosAccepted before each read, as isAllTOSAccepted does; the GPS variants below
     * skip that step.
     */
    public static int getTOSAccepted(Context context) {
        PLMUtils.reset_mtosAccepted();
        return PLMUtils.getTOSAccepted(context);
    }


    public static int setGPSTOSAccepted(Context context, boolean acceptedTOS) {
        return PLMUtils.setGPSTOSAccepted(context, acceptedTOS);
    }


    public static int getGPSTOSAccepted(Context context) {
        return PLMUtils.getGPSTOSAccepted(context);
    }

    /**
     * Reads the wakeupMode column from every row and keeps the last one, so rows holding 0 then 2
     * give 2. It returns 1 when the context is null, the cursor is null or empty, or any exception
     * occurs, and the cursor is closed in finally.
     */
    public static int getWakeupMode(Context context) {

        final Uri CONTENT_URI = Uri.parse("content://" + WAKE_UP_PROVIDER);
        final String MODE_COLUMN = "wakeupMode";
        Cursor Cr = null;
        int value = 1; // default wakeup mode

        try {
            if (context != null) {
                Cr = context.getContentResolver().query(CONTENT_URI, null, null, null, null);
            }

            if (Cr != null) {
                while (Cr.moveToNext()) {
                    value = Cr.getInt(Cr.getColumnIndex(MODE_COLUMN));
                }
            }
        } catch (Exception e) {
            SVoiceLog.info(TAG, "Exception Occured in getWakeupMode");
            value = 1;
        } finally {
            if (Cr != null) {
                Cr.close();
            }
        }
        SVoiceLog.info(TAG, "Current column getWakeupMode value " + value);
        return value;
    }

    /**
     * Same scan as getWakeupMode for the wakeupLanguage column, but the fallback is null rather
     * than 1, and an exception keeps whatever value an earlier row had set.
     */
    public static String getWakeupAccousticLanguage(Context context) {
        final Uri CONTENT_URI = Uri.parse("content://" + WAKE_UP_PROVIDER);
        final String LANGUAGE_COLUMN = "wakeupLanguage";
        Cursor Cr = null;
        String value = null;
        try {
            if (context != null) {
                Cr = context.getContentResolver().query(CONTENT_URI, null, null, null, null);
            }

            if (Cr != null) {
                while (Cr.moveToNext()) {
                    value = Cr.getString(Cr.getColumnIndex(LANGUAGE_COLUMN));
                }
            }

        } catch (Exception e) {
            SVoiceLog.info(TAG, "Exception Occured in getWakeupAccousticLanguage");
        } finally {
            if (Cr != null) {
                Cr.close();
            }
        }
        SVoiceLog.info(TAG, "Current column WakeupAccousticLanguage value " + value);
        return value;
    }


    public static boolean isAllTOSAccepted(Context context) {
        PLMUtils.reset_mtosAccepted();
        return PLMUtils.isAllTOSAccepted(context);
    }

    /**
     * These deprecated setters write straight to the music utility singleton; setUserPreference
     * sets the same fields through its song, artist, album, genre and playing keys.
     */
    @Deprecated
    public void setSongName(String songName) {
        GoogleMusicUtils.getInstance().setSongName(songName);
    }

    @Deprecated
    public void setArtistName(String artistName) {
        GoogleMusicUtils.getInstance().setArtistName(artistName);
    }

    @Deprecated
    public void setAlbumName(String albumName) {
        GoogleMusicUtils.getInstance().setAlbumName(albumName);
    }

    @Deprecated
    public void setGenreName(String genreName) {
        GoogleMusicUtils.getInstance().setGenreName(genreName);
    }

    @Deprecated
    public void setIsMusicPlaying(String playingState) {
        GoogleMusicUtils.getInstance().setIsMusicPlaying(playingState);
    }

    /**
     * Getters read the same singleton, so values set through the deprecated setters or
     * setUserPreference come back here.
     */
    public String getSongName() {
        return GoogleMusicUtils.getInstance().getSongName();
    }

    public String getArtistName() {
        return GoogleMusicUtils.getInstance().getArtistName();
    }

    public String getAlbumName() {
        return GoogleMusicUtils.getInstance().getAlbumName();
    }

    public String getGenreName() {
        return GoogleMusicUtils.getInstance().getGenreName();
    }

    public int getNetworkState() {
        return SessionRuntime.getInstance().getNetworkState();
    }

    // Closes the session so that the server can be changed
    public void closeSessionToChangeServer() {
        // Sent as message 5; restartServer instead calls closeSessionToChangeServer on
        // VoiceServiceClientMgr directly.
        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(5, null);
    }

    public void updateEmbeddedLocale() {
        EmbeddedFrameworkManager.getInstance().changeLocale();
    }

    public boolean isEmbeddedEnabled() {
        EmbeddedFrameworkManager embManager = EmbeddedFrameworkManager.getInstance();
        return embManager.isEmbeddedEnabled();
    }

    /**
     * The seamless and second-intent flags live statically in SessionRuntime; these accessors keep
     * nothing here and are separate from mSeamleass.
     */
    public void setSeamlessState(boolean seamlessState) {
        SessionRuntime.setSeamlessState(seamlessState);
    }

    public boolean getSeamlessState() {
        return SessionRuntime.getSeamlessState();
    }

    public boolean getSecondIntentState() {
        return SessionRuntime.getSecondIntentState();
    }

    public void setSecondIntentState(boolean secondIntentState) {
        SessionRuntime.setSecondIntentState(secondIntentState);
    }

    /**
     * Takes the raw state value, whereas updateNetworkState derives 1 or 2 from the connectivity
     * check.
     */
    public void updateNetworkStates(int isNetworkAvailable) {
        SessionRuntime.getInstance().updateNetworkStates(isNetworkAvailable);
    }

    /**
     * Fixed value, independent of mode, device or any recorder setting.
     */
    public int getRecorderReadBlockSize() {
        return 320;
    }

    public boolean isMusicPlaying() {
        return GoogleMusicUtils.getInstance().isMusicPlaying();
    }

    public void findMusicPlayersStates() {
        GoogleMusicUtils.getInstance().findMusicPlayersStates();
    }

    /**
     * The constructor uses this check so that startService is not called when the service already
     * runs.
     */
    public boolean isVSFInitailzed() {
        return VoiceServicePlatformSdk.isVsfServiceRunning();
    }

    /**
     * Starts VoiceFrameworkService with an explicit Intent and needs a non-null static context; on
     * Android, startService on a running service does not create a second instance.
     */
    public void initVSF()
    {
        Log.d("Morgan", "initVSF called : " + Thread.getAllStackTraces());

        /* Start the VoiceFrameworkService */
        Intent intent = new Intent(getApplicationContext(), VoiceFrameworkService.class);
        getApplicationContext().startService(intent);
    }

    public void updateServerBasedonLang(String locale)
    {
        VoiceServiceClientMgr.updateServerBasedonLang(locale);
    }

    /**
     * Stored statically and only returned by getEpdHangoverValue; nothing in this class applies
     * it.
     */
    public void setEpdHangoverValue ( int epdHangoverValue) {
        mEpdHangoverValue  = epdHangoverValue;
    }

    public int getEpdHangoverValue () {
        return mEpdHangoverValue;
    }

    public JSONObject getRecoStateJsonObject(){
        return mRecoStateJsonObject;
    }

    /**
     * The argument must be non-null: toString runs for the log before the assignment, so null
     * throws and leaves the old object in place.
     */
    public void setRecoStateJsonObject(JSONObject recoStateJsonObject){
        SVoiceLog.info(TAG, "Current recostate detail set by carmode app is " + recoStateJsonObject.toString());
        mRecoStateJsonObject = recoStateJsonObject;
    }

    /**
     * Keys read by setConfigurations.
     */
    private static final String ENABLE_EMBEDDED_KEY = "is_embedded_enabled";
    private static final String CARMODE_STATE_KEY = "is_carmode";
    private static final String AUDIO_STERIO_KEY = "is_audio_sterio";

    /**
     * Keys read by setUserPreference.
     */
    private static final String PAGE_SIZE = "page_size";
    private static final String TEMPERATURE_MODE = "temperature_mode";
    private static final String NOTIFICATION_STATUS = "notification_status";
    private static final String SONG_NAME = "song_name";
    private static final String ARTIST_NAME = "artist_name";
    private static final String ALBUM_NAME = "album_name";
    private static final String GENRE_NAME = "genre_name";
    private static final String IS_MUSIC_PLAYING = "is_music_playing";
    private static final String IS_PRIVATE_MODE_ON = "is_private_mode_on";
    private static final String IS_SPOTTER_AUDIO_19_PATH = "is_spotter_audio_19_path";
    private static final String IS_THIRD_PARTY_MUSIC_ENABLED = "is_third_party_music_enabled";
    private static final String IS_PHONE_TYPE_DISAMBIGUATION_ENABLED = "is_phone_type_disambiguation_allowed";



    /**
     * Only keys that are present are applied, so a missing key keeps the previous setting. Values
     * go through Boolean.parseBoolean, where "true" in any case gives true and anything else, such
     * as "yes", gives false. is_carmode can switch the mode to CAR_MODE, but a false value does
     * not switch it back; a null object is only logged.
     */
    public static void setConfigurations(Properties configuration) {
        if (configuration != null) {
            if (configuration.containsKey(ENABLE_EMBEDDED_KEY)) {
                boolean isEmbedded = Boolean
                        .parseBoolean(configuration.getProperty(ENABLE_EMBEDDED_KEY, "true"));
                EmbeddedFrameworkManager.setEmbeddedFeature(isEmbedded);
            }

            if (configuration.containsKey(CARMODE_STATE_KEY)) {
                boolean isCarMode = Boolean
                        .parseBoolean(configuration.getProperty(CARMODE_STATE_KEY, "false"));
                if (isCarMode) {
                    mSVoiceMode = SVoiceMode.CAR_MODE;
                }
            }

            if (configuration.containsKey(AUDIO_STERIO_KEY)) {
                isAudioSterio = Boolean
                        .parseBoolean(configuration.getProperty(AUDIO_STERIO_KEY, "false"));
            }
        }else{
            SVoiceLog.info(TAG, "Configuration object is empty");
        }

    }

    /**
     * Applies each present key in the order written, to DeviceInfo, the music utility singleton or
     * a static flag. page_size goes through Integer.parseInt, so a value such as "five" throws
     * NumberFormatException out of this method and the keys after it are not applied. The static
     * context must be set before the DeviceInfo keys are used.
     */
    public static void setUserPreference(Properties userPreference) {
        if (userPreference != null) {
            SVoiceLog.debug(TAG, "setting user preferences");
            if (userPreference.containsKey(PAGE_SIZE)) {
                SVoiceLog.debug(TAG, "setting user preferences page size " + userPreference.getProperty(PAGE_SIZE, "5"));
                DeviceInfo mDeviceInfo = DeviceInfo.getInstance(mContext);
                mDeviceInfo.setListPageSize(Integer.parseInt(userPreference.getProperty(PAGE_SIZE, "5")));
            }
            if (userPreference.containsKey(TEMPERATURE_MODE)) {
                SVoiceLog.debug(TAG, "setting user preferences temperature mode" + userPreference.getProperty(TEMPERATURE_MODE, ""));
                DeviceInfo mDeviceInfo = DeviceInfo.getInstance(mContext);
                mDeviceInfo.setTemperatureMode(userPreference.getProperty(TEMPERATURE_MODE, ""));
            }
            if (userPreference.containsKey(NOTIFICATION_STATUS)) {
                SVoiceLog.debug(TAG, "setting user preferences notification sattus" + userPreference.getProperty(NOTIFICATION_STATUS, "Not Available"));
                DeviceInfo mDeviceInfo = DeviceInfo.getInstance(mContext);
                mDeviceInfo.setNotificationOnOffState(userPreference.getProperty(NOTIFICATION_STATUS, "Not Available"));
            }
            if (userPreference.containsKey(SONG_NAME)) {
                GoogleMusicUtils.getInstance().setSongName(userPreference.getProperty(SONG_NAME, ""));
            }
            if (userPreference.containsKey(ARTIST_NAME)) {
                GoogleMusicUtils.getInstance().setArtistName(userPreference.getProperty(ARTIST_NAME, ""));
            }
            if (userPreference.containsKey(ALBUM_NAME)) {
                GoogleMusicUtils.getInstance().setAlbumName(userPreference.getProperty(ALBUM_NAME, ""));
            }
            if (userPreference.containsKey(GENRE_NAME)) {
                GoogleMusicUtils.getInstance().setGenreName(userPreference.getProperty(GENRE_NAME, ""));
            }
            if (userPreference.containsKey(IS_MUSIC_PLAYING)) {
                GoogleMusicUtils.getInstance().setIsMusicPlaying(userPreference.getProperty(IS_MUSIC_PLAYING, ""));
            }
            if (userPreference.containsKey(IS_PRIVATE_MODE_ON)) {
                SVoiceLog.debug(TAG, "setting user preferences private mode" + userPreference.getProperty(IS_PRIVATE_MODE_ON, "NA"));
                DeviceInfo mDeviceInfo = DeviceInfo.getInstance(mContext);
                mDeviceInfo.setPrivateModeOnOffState(userPreference.getProperty(IS_PRIVATE_MODE_ON, "NA"));
            }

            if (userPreference.containsKey(IS_SPOTTER_AUDIO_19_PATH)) {
                isSpotterAudio19Path = Boolean.parseBoolean(userPreference.getProperty(IS_SPOTTER_AUDIO_19_PATH, "false"));
            }

            if (userPreference.containsKey(IS_THIRD_PARTY_MUSIC_ENABLED)) {
                isThirdPartyMusicEnabled = Boolean.parseBoolean(userPreference.getProperty(IS_THIRD_PARTY_MUSIC_ENABLED, "false"));
            }
            if (userPreference.containsKey(IS_PHONE_TYPE_DISAMBIGUATION_ENABLED)) {
                isPhoneTypeDisambiguationAllowed = Boolean.parseBoolean(userPreference.getProperty(IS_PHONE_TYPE_DISAMBIGUATION_ENABLED, "true"));
            }
        }else{
            SVoiceLog.info(TAG, "User Preference is empty");
        }
    }

    /**
     * These flag getters return the values stored by setConfigurations and setUserPreference, or
     * the field defaults when those keys never arrived.
     */
    public static boolean isPhoneTypeDisambiguationAllowed() {
        return isPhoneTypeDisambiguationAllowed;
    }

    public static boolean isThirdPartyMusicAppEnabled(){
        return isThirdPartyMusicEnabled;
    }

    public static boolean isAudioSterioSupported() {
        return isAudioSterio;
    }

    public static boolean is19PathAudioSupportedForSpotter() {
        return isSpotterAudio19Path;
    }

    /**
     * Closes the session through the change-server path and then opens a new one, so the reopened
     * session starts after SERVER_HOST_IP has changed; setServerSpecs calls it after updating the
     * settings table.
     */
    private void restartServer() {
        VoiceServiceClientMgr.getVoiceServiceClientMgrInstance().closeSessionToChangeServer();
        VoiceServiceClientMgr.getVoiceServiceClientMgrInstance().openServerSession();
        SVoiceLog.info(TAG, "Server is restarted in restartServer()");
    }

    /**
     * Language-change variant: closes with type 3 rather than the change-server call, then
     * reopens; static because it uses no instance state.
     */
    private static void restartServerOnLanguageChange() {
        VoiceServiceClientMgr.getVoiceServiceClientMgrInstance().closeServerSession(3);
        VoiceServiceClientMgr.getVoiceServiceClientMgrInstance().openServerSession();
        SVoiceLog.info(TAG, "Server is restarted in restartServer()");
    }

}
