package com.samsung.vsf.core.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.svoice.R;
import com.samsung.voicecontroller.SVConstants;
import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.constants.ServiceConstants;
import com.samsung.vsf.core.SVClientInternal;
import com.samsung.vsf.core.VoiceServicePlatformSdk;
import com.samsung.vsf.core.helper.DefaultPreferenceBuilder;
import com.samsung.vsf.core.helper.RecognitionPreferenceHandler;
import com.samsung.vsf.core.server.ClientSDKManager;
import com.samsung.vsf.sharedlib.N66SVAction;
import com.samsung.vsf.shared.logging.VSFLog;
import com.samsung.vsf.utils.PLMUtils;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * State of the voice session inside the service: the recognition and user preferences of the
 * current request, the network state, the audio path chosen for the spotter and the seamless
 * (wake-up word followed by a command) flags. It starts and stops the recognition engines and the
 * server session for the service handler, and reports session ends and errors to the client.
 */
public class SessionRuntime {

    private static final String TAG = "SessionRuntime";
    private static final String WAKE_UP_PROVIDER = "com.samsung.android.voicewakeup.setting.provider";
    private static volatile SessionRuntime mInstance;

    private static boolean mSeamlessState = false;
    private static boolean mSecondIntentState = false;
    private static int mSpottingEngine = SVConstants.RecognitionConfig.SpottingEngine.WAKEUPVERIFY.getIntValue();

    private Context mContext;
    private RecognitionPreferenceHandler mRecogPrefHandler = new RecognitionPreferenceHandler();
    private DefaultPreferenceBuilder mUserPreferences;
    private boolean mEnginesRegistered = false;
    private boolean mSoftwareWakeUpActive = false;
    private int mNetworkState = 1;
    private boolean mServerSessionOpened = true;
    private int mAudioChannel;
    private int mAudioSource;
    private int mDrabeFenStatus;
    private BroadcastReceiver mNetworkReceiver;

    private SessionRuntime() {
    }

    public static SessionRuntime getInstance() {
        if (mInstance == null) {
            synchronized (SessionRuntime.class) {
                if (mInstance == null) {
                    mInstance = new SessionRuntime();
                }
            }
        }
        return mInstance;
    }

    /**
     * Registers the engines by key (2 listening, 4 audio file streaming, 5 phrase spotter), binds
     * the recognition manager to the service context with the state manager as recorder listener,
     * opens the server client and applies the initial recognition preferences (the client's init
     * bundle holds them under "recognitionConfig").
     */
    public void init(Context context, Bundle config) {
        VSFLog.info(TAG, "init");
        mContext = context;
        VoiceServicePlatformSdk.setAppContext(context);
        RecognitionManager recognitionManager = RecognitionManager.getInstance();
        recognitionManager.registerRecognitionEngine(ListeningEngine.class, 2);
        recognitionManager.registerRecognitionEngine(AudioFileStreamerEngine.class, 4);
        recognitionManager.registerRecognitionEngine(SpotterEngine.class, 5);
        mEnginesRegistered = true;
        recognitionManager.init(context, StateManager.getInstance());
        ClientSDKManager.getInstance().init(context);
        if (config != null) {
            mRecogPrefHandler.overrideRecognitionPreferences(config.getBundle("recognitionConfig"));
        }
        checkandUpdateNetworkState();
        registerBroadcastReceivers();
    }

    /**
     * Ends the session of the client that deinitialized: recognition stops, the server session
     * closes and the network receiver is released.
     */
    public void deinit() {
        VSFLog.info(TAG, "deinit");
        cancelReco();
        ClientSDKManager.getInstance().closeServerSession(0);
        if (mContext != null) {
            unregisterBroadcastReceivers(mContext);
        }
    }

    /**
     * Message 1: the bundle holds "recognitionConfig", "userPreferencesConfig" and
     * "recoStateConfig". The preferences apply to this request; then the server session is
     * prepared and the listening engine starts.
     */
    public void startRecognition(Bundle bundle) {
        VSFLog.info(TAG, "startRecognition");
        Bundle recognitionConfig = bundle == null ? null : bundle.getBundle("recognitionConfig");
        Bundle userPreferencesConfig = bundle == null ? null : bundle.getBundle("userPreferencesConfig");
        String recoStateConfig = bundle == null ? null : bundle.getString("recoStateConfig");
        mRecogPrefHandler.overrideRecognitionPreferences(recognitionConfig);
        setSeamlessState(mRecogPrefHandler.isSeamlessState());
        try {
            getUserPreferences().overrideUserPreferences(userPreferencesConfig);
        } catch (JSONException e) {
            VSFLog.error(TAG, "JSONException " + e.getMessage());
        }
        checkandUpdateNetworkState();
        // getting ready: the client is told the mic is about to listen (onReady)
        StateManager.getInstance().updateSystemStates(4);
        mServerSessionOpened = mNetworkState == 1;
        if (mServerSessionOpened) {
            prepareServerSession(0, recoStateConfig != null, recoStateConfig);
        }
        RecognitionManager.getInstance().startListening(getSeamlessState());
        // no start tone is played here, so the speech is encoded for the server at once
        setStartEncoding(true);
    }

    /**
     * Whether the current command opened a server session (only with the network up).
     */
    public boolean isServerSessionOpened() {
        return mServerSessionOpened;
    }

    public RecognitionPreferenceHandler getRecogPrefHandler() {
        return mRecogPrefHandler;
    }

    /**
     * The user preferences sent with each server request, built on first use.
     */
    public DefaultPreferenceBuilder getUserPreferences() {
        if (mUserPreferences == null) {
            try {
                mUserPreferences = new DefaultPreferenceBuilder();
            } catch (JSONException e) {
                VSFLog.error(TAG, "JSONException " + e.getMessage());
            }
        }
        return mUserPreferences;
    }

    public boolean getEnginesRegistered() {
        return mEnginesRegistered;
    }

    /**
     * 1 when a network is connected, 2 when none is.
     */
    public int getNetworkState() {
        return mNetworkState;
    }

    public void updateNetworkStates(int networkState) {
        mNetworkState = networkState;
    }

    public void checkandUpdateNetworkState() {
        if (mContext == null) {
            return;
        }
        ConnectivityManager conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conMgr == null ? null : conMgr.getActiveNetworkInfo();
        updateNetworkStates(info == null || !info.isConnected() ? 2 : 1);
    }

    public void registerBroadcastReceivers() {
        if (mContext == null || mNetworkReceiver != null) {
            return;
        }
        mNetworkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                checkandUpdateNetworkState();
            }
        };
        mContext.registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregisterBroadcastReceivers(Context context) {
        if (mNetworkReceiver != null) {
            context.unregisterReceiver(mNetworkReceiver);
            mNetworkReceiver = null;
        }
    }

    /**
     * Opens the server session for the next command with the recognition state the app gave.
     */
    public void prepareServerSession(int recoState, boolean recoStateEnabled) {
        prepareServerSession(recoState, recoStateEnabled, null);
    }

    private void prepareServerSession(int recoState, boolean recoStateEnabled, String recoStateConfig) {
        Bundle openServerSessionParams = new Bundle();
        openServerSessionParams.putInt("RECO_STATE_VALUE", recoState);
        openServerSessionParams.putBoolean("RECO_STATE_ENABLED", recoStateEnabled);
        if (recoStateConfig != null) {
            openServerSessionParams.putString("recoStateConfig", recoStateConfig);
        }
        ClientSDKManager.getInstance().prepareServerSession(openServerSessionParams, true);
    }

    public void stopListening(boolean nonVoiceCommand) {
        RecognitionManager.getInstance().stopListening(nonVoiceCommand);
    }

    public void cancelReco() {
        VSFLog.info(TAG, "cancelReco");
        RecognitionManager.getInstance().cancelReco();
        ClientSDKManager.getInstance().cancelCurrentCommand();
        setSeamlessState(false);
    }

    public void setStartEncoding(boolean encoding) {
        RecognitionManager.getInstance().setStartEncoding(encoding);
    }

    public void notifyBufferReceived() {
        RecognitionManager.getInstance().notifyBufferReceived();
    }

    /**
     * Message 9: the spotter listens for the wake-up word with the given preferences.
     */
    public void startPhraseSpotter(Bundle bundle) {
        mSoftwareWakeUpActive = true;
        RecognitionManager.getInstance().startPhraseSpotter(bundle);
    }

    public void stopPhraseSpotter() {
        mSoftwareWakeUpActive = false;
        RecognitionManager.getInstance().stopPhraseSpotter();
    }

    public boolean isSoftwareWakeUpActive() {
        return mSoftwareWakeUpActive;
    }

    public boolean isPhraseSpotterListening() {
        return RecognitionManager.getInstance().isSpotterRunning();
    }

    public void setAudioChannel(int audioChannel) {
        mAudioChannel = audioChannel;
    }

    public void setAudioSource(int audioSource) {
        mAudioSource = audioSource;
    }

    public void setDrabeFenConnected(int drabeFenStatus) {
        mDrabeFenStatus = drabeFenStatus;
    }

    public void setSpottingEngine(int spottingEngine) {
        mSpottingEngine = spottingEngine;
    }

    public static int getSpottingEngine() {
        return mSpottingEngine;
    }

    public static boolean getSeamlessState() {
        return mSeamlessState;
    }

    public static void setSeamlessState(boolean seamlessState) {
        mSeamlessState = seamlessState;
    }

    public static boolean getSecondIntentState() {
        return mSecondIntentState;
    }

    public static void setSecondIntentState(boolean secondIntentState) {
        mSecondIntentState = secondIntentState;
    }

    /**
     * Stereo recording is used when the request asked for two channels.
     */
    public static boolean isAudioSterioSupported() {
        return mInstance != null
                && mInstance.mAudioChannel == SVConstants.RecognitionConfig.AudioChannel.STEREO.getIntValue();
    }

    /**
     * The spotter records from audio source 19 when the request asked for it.
     */
    public static boolean is19PathAudioSupportedForSpotter() {
        return mInstance != null && mInstance.mAudioSource == 19;
    }

    /**
     * Wake-up mode set in the voice wake-up app's provider; 1 when it gives none.
     */
    public static int getWakeupMode(Context context) {
        int value = 1;
        Cursor cursor = null;
        try {
            if (context != null) {
                cursor = context.getContentResolver().query(Uri.parse("content://" + WAKE_UP_PROVIDER), null, null, null, null);
            }
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    value = cursor.getInt(cursor.getColumnIndex("wakeupMode"));
                }
            }
        } catch (Exception e) {
            VSFLog.info(TAG, "Exception Occured in getWakeupMode");
            value = 1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Language of the wake-up word's acoustic model in the voice wake-up app's provider, or null.
     */
    public static String getWakeupAccousticLanguage(Context context) {
        String value = null;
        Cursor cursor = null;
        try {
            if (context != null) {
                cursor = context.getContentResolver().query(Uri.parse("content://" + WAKE_UP_PROVIDER), null, null, null, null);
            }
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    value = cursor.getString(cursor.getColumnIndex("wakeupLanguage"));
                }
            }
        } catch (Exception e) {
            VSFLog.info(TAG, "Exception Occured in getWakeupAccousticLanguage");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Log query page of the server in use.
     */
    public static String getCurrentServerLogURL() {
        return "https://log-" + ServiceConstants.SERVER_HOST_IP + "/log_query.html";
    }

    public void clearContext() {
        ClientSDKManager.getInstance().clearContext();
    }

    public void wipeServerData() {
        PLMUtils.requestPLMWipe(mContext);
    }

    /**
     * No command followed the wake-up word for 3 seconds: the seamless session ends, the start
     * tone plays and listening starts again for the command.
     */
    public void play3secWakeUpSilenceTTS() {
        setSeamlessState(false);
        TonePlayer.getInstance().play(R.raw.voice_start);
        RecognitionManager.getInstance().startListening(false);
    }

    /**
     * With no network the command cannot reach the server: the session ends with the network
     * error.
     */
    public void playTTSNetworkErrorMessage() {
        StateManager.getInstance().updateSystemStates(1);
        SVClientInternal.onError(3010, null);
    }

    public void onError(int errorCode, Bundle extras) {
        RecognitionManager.getInstance().onError(errorCode, extras);
    }

    public void onCommandCancelled(boolean sendUiEvent) {
        StateManager.getInstance().updateSystemStates(1);
        if (sendUiEvent) {
            SVClientInternal.onCancel();
        }
    }

    /**
     * Embedded (on-device) results reach the client as final results.
     */
    public void onN66SVActionListReceived(ArrayList<N66SVAction> actions) {
        if (actions == null) {
            return;
        }
        for (N66SVAction action : actions) {
            SVResult result = new SVResult();
            result.setResponseType(action.getResponseType());
            result.setActionName(action.getActionName());
            result.setActionType(action.getActionType());
            result.setAgentName(action.getAgentName());
            result.setUtterance(action.getUtterance());
            result.setDisplayText(action.getDisplayText());
            result.setSpokenText(action.getSpokenText());
            result.setResultType(action.getResultType());
            result.setRecognitionEngine(action.getRecognitionEngine());
            result.setBundleData(action.getBundleData());
            if (action.getJSONData() != null) {
                result.setJSONResponse(action.getJSONData().toString());
            }
            SVClientInternal.onResults(result);
        }
        SVClientInternal.onEnd();
    }
}
