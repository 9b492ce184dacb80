/*
 * Handles Bluetooth audio-link callbacks, recognition-state JSON, launch locale selection and
 * recognizer start-up parameters for a single VoiceEngine, reading and writing its state,
 * listeners and cached data through its accessors. SCO connect and disconnect events drive the
 * engine's BLUETOOTH_STATES machine. A recording or TTS request state waits for the link to come
 * up, and a SCO_DISCONNECT_REQUESTED_* state waits for it to go down before audio focus is
 * released and TTS listeners are told. getRecoStateJsonObject turns a numeric state code into a
 * name plus optional engine data, returning null when required data is absent.
 * updateLocaleOnLaunch picks the engine's locale, and setInitialisationParameters fills the Bundle
 * of start-up keys.
 */
package com.sec.android.automotive.drivelink.voice.vsf30;

import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.voicecontroller.SVConstants;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsLanguageManager;
import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeTTSListener;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceUtil;
import com.sec.android.automotive.drivelink.voice.backend.engine.N66DomainConstants;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-private helper with no state of its own beyond the engine reference and a lazily created
 * configuration Bundle that is reused across calls.
 */
class VoiceEngineUtils {

    private static final String TAG = "CM_VE : VSF3.0 : " + VoiceEngineUtils.class.getSimpleName();

    /**
     * Engine this helper reads from and mutates; most methods dereference it without a null check,
     * so the constructor argument must be non-null.
     */
    private VoiceEngine mVoiceEngineContext;

    /**
     * Created on the first setInitialisationParameters call and reused afterwards, so each call
     * overwrites the same keys in the same instance and anyone holding an earlier return value
     * sees the new values.
     */
    private Bundle mRecoStateConfiguration;

    VoiceEngineUtils(VoiceEngine voiceEngineContext){
        mVoiceEngineContext = voiceEngineContext;
    }

    /**
     * Runs when the SCO link comes up. A pending recording or TTS request is started and its state
     * moved to the in-progress state. In any other state the link is stopped, unless a disconnect
     * is already pending.
     */
    void onSCOConnected() {
        Log.i(TAG, "onSCOConnected" + "and the state is " + mVoiceEngineContext.getCurrentState());
        CarmodeVoiceUtil.BLUETOOTH_STATES currentState = mVoiceEngineContext.getCurrentState();
        // A null state means no request is registered; returning here leaves the link as it is and
        // changes no state.
        if (currentState == null) {
            Log.i(TAG, "onSCOConnected: mCurrentState is null so returning");
            return;
        }
        switch (currentState) {

            case RECORDING_REQUESTED:
                HashMap<String, String> recognitionParams = new HashMap<>();
                recognitionParams.put("seamless_state", "false");
                recognitionParams.put("start_tone", "" + !(mVoiceEngineContext.isSeamless()));

                mVoiceEngineContext.startRecording();
                // Once the state is RECORDING_PROGRESS, a later SCO drop takes the
                // cancel-and-report-error branch of onSCODisconnected.
                mVoiceEngineContext.setCurrentState(CarmodeVoiceUtil.BLUETOOTH_STATES.RECORDING_PROGRESS);

                break;

            case PLAY_TTS_REQUESTED:
                // The state is TTS_PLAYING before playback begins, so a SCO drop during playback
                // only records SCO_DISCONNECTED in onSCODisconnected.
                mVoiceEngineContext.setCurrentState(CarmodeVoiceUtil.BLUETOOTH_STATES.TTS_PLAYING);
                // Plays whatever text the engine holds at this moment, so the string has to be
                // stored before the link comes up.
                mVoiceEngineContext.playCarmodeTTS(mVoiceEngineContext.getTTSString());
                break;

            default:
                // The state is re-read from the engine rather than reusing currentState. The three
                // SCO_DISCONNECT_REQUESTED_* states are skipped so a pending TTS stop or cancel
                // keeps its own completion path and its listener calls instead of being
                // overwritten.
                CarmodeVoiceUtil.BLUETOOTH_STATES nextState = mVoiceEngineContext.getCurrentState();
                if (nextState != CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_RECORDING
                        && nextState != CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_CANCELLED
                        && nextState != CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_STOP) {
                    Log.i(TAG, "stop sco is called");
                    mVoiceEngineContext.getmBTManager().stopSCO();
                    // Any state other than the two request states with no disconnect pending ends
                    // here, so the next onSCODisconnected takes the recording-disconnect branch
                    // and releases audio focus.
                    mVoiceEngineContext.setCurrentState(CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_RECORDING);
                }
                break;

        }
    }

    /**
     * Completes whichever request was waiting for SCO to go down. Unlisted states are left
     * unchanged. A null state is ignored.
     */
    void onSCODisconnected() {

        Log.i(TAG, "onSCODisconnected:" + " getCurrentState =" + mVoiceEngineContext.getCurrentState());
        CarmodeVoiceUtil.BLUETOOTH_STATES currentState = mVoiceEngineContext.getCurrentState();
        // Same null guard as onSCOConnected: nothing is changed or notified.
        if (currentState == null) {
            Log.i(TAG, "onSCODisconnected: mCurrentState is null so returning");
            return;
        }
        switch (currentState) {
            // The link dropped while a TTS request was still waiting for it, so SCO is started
            // again. The state stays PLAY_TTS_REQUESTED, and onSCOConnected begins playback once
            // the link is up.
            case PLAY_TTS_REQUESTED:
                mVoiceEngineContext.getmBTManager().startSCO();
                break;
            // Plain teardown with no listener calls: the state becomes SCO_DISCONNECTED and audio
            // focus is released.
            case SCO_DISCONNECT_REQUESTED_FOR_RECORDING:

                mVoiceEngineContext.setCurrentState(CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECTED);
                mVoiceEngineContext.releaseAudioFocus();

                break;

            case SCO_DISCONNECT_REQUESTED_FOR_TTS_STOP:

                mVoiceEngineContext.setCurrentState(CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECTED);
                mVoiceEngineContext.releaseAudioFocus();

                Log.i(TAG, "tts stopped" + Thread.currentThread().getName());
                // A class-wide static flag, cleared only after the state and audio focus are
                // settled.
                VoiceEngine.isTTSPlaying = false;

                // The single listener is cleared before it is called, so a listener set from
                // inside onTTSStop (for example by starting another TTS) is not wiped out
                // afterwards, and the old one is called only once.
                if (mVoiceEngineContext.getmTTSListener() != null) {
                    CarmodeTTSListener ttsListener = mVoiceEngineContext.getmTTSListener();
                    mVoiceEngineContext.setmTTSListener(null);
                    ttsListener.onTTSStop();
                }

                // The listener list is not cleared, so every registered listener is told on each
                // stop.
                if (mVoiceEngineContext.getmTTSListeners() != null) {

                    for (CarmodeTTSListener listener : mVoiceEngineContext.getmTTSListeners()) {
                        listener.onTTSStop();
                    }
                }
                break;


            // Mirrors the stop branch, but both the single listener and the list receive
            // onTTSCanceled instead of onTTSStop.
            case SCO_DISCONNECT_REQUESTED_FOR_TTS_CANCELLED:

                mVoiceEngineContext.setCurrentState(CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECTED);
                mVoiceEngineContext.releaseAudioFocus();
                Log.i(TAG, "tts cancelStopped");
                VoiceEngine.isTTSPlaying = false;
                Log.i(TAG, "resume music is called with BT state on and delay of 500ms ");

                if (mVoiceEngineContext.getmTTSListener() != null) {
                    CarmodeTTSListener mTTSListener = mVoiceEngineContext.getmTTSListener();
                    mVoiceEngineContext.setmTTSListener(null);
                    mTTSListener.onTTSCanceled();
                }

                if (mVoiceEngineContext.getmTTSListeners() != null) {
                    for (CarmodeTTSListener listener : mVoiceEngineContext.getmTTSListeners()) {
                        listener.onTTSCanceled();
                    }
                }

                Log.e(TAG, "onTtsCancelStopped :: checkResumeMusicPausedByVoice()");

                break;


            // SCO dropped mid-recording: the command is cancelled and the state reset. The
            // engine-wide error listener, if present, then receives code 22 with a null payload.
            case RECORDING_PROGRESS:
                Log.d(TAG, "onSCODisconnected : mic state = " + mVoiceEngineContext.getMicState());

                mVoiceEngineContext.cancelCurrentCommand();
                mVoiceEngineContext.setCurrentState(CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECTED);
                if (CarmodeVoiceEngine.getInstance().getErrorListener() != null) {
                    Log.i(TAG, "ERROR_SERVER_RESPONSE | ERROR_OPERATION_FAILED");

                    CarmodeVoiceEngine.getInstance().getErrorListener().onError(22, null);

                }
                break;

            case TTS_PLAYING:

                // Playback itself is not touched here; only the state is recorded.
                mVoiceEngineContext.setCurrentState(CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECTED);
                break;

            default:
                break;

        }

    }


    /**
     * Each new ACL connection clears the engine's seamless flag.
     */
    void onACLConnected() {
        Log.i(TAG, "onACLConnected");
        mVoiceEngineContext.setSeamless(false);
    }

    /**
     * Only logs; no state changes on ACL loss.
     */
    void onACLDisconnected() {

        Log.i(TAG, "onACLDisconnected");

    }

    void onBluetoothServiceConnected() {
        Log.i(TAG, "onBluetoothServiceConnected");
    }

    /**
     * Builds the recognition-state object for a numeric code. "name" is looked up in
     * RECO_STATE_NAME_MAP by that code, and codes with context add engine data under "variables",
     * or under a "context" array for 0. Codes whose data is required return null when it is
     * missing, so callers must handle null. For example, 14 with no playlist data gives null,
     * while 14 with data gives {"variables":…,"name":…}.
     */
    JSONObject getRecoStateJsonObject(int state) {
        JSONObject recoStateJSON = new JSONObject();
        try {

            switch (state) {

                case 0:
                    // The "context" array always holds two entries, location-share first and
                    // old-SMS second, in the order of the put calls.
                    recoStateJSON.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(state));
                    // Add Secondary domains query recoState context info here
                    JSONObject locationShareRecoStateJSON = CarmodeVoiceUtil.ComposeLocationShareJson();
                    JSONObject composeOldSMSJson = CarmodeVoiceUtil.composeOldSMSJson();

                    JSONArray jsonRecoStates = new JSONArray();
                    jsonRecoStates.put(locationShareRecoStateJSON);
                    jsonRecoStates.put(composeOldSMSJson);
                    recoStateJSON.put("context", jsonRecoStates);

                    break;

                case 25:
                    Log.d(TAG, "Location share disambiguation ");
                    // Missing disambiguation data yields null rather than a name-only object.
                    if (mVoiceEngineContext.getLocationShareDisambiguation() == null)
                    {
                        Log.d(TAG, "Location share multi match disambiguation data is null ");
                        return null;
                    }
                    recoStateJSON.put("variables", mVoiceEngineContext.getLocationShareDisambiguation());
                    recoStateJSON.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(state));
                    break;

                case 4:
                    // Codes 4, 7 and 13 pass engine data through CarmodeVoiceUtil converters and
                    // have no null guard here.
                    recoStateJSON.put("variables", CarmodeVoiceUtil.getDictateSMS(mVoiceEngineContext.getDictateSMS()));
                    recoStateJSON.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(state));
                    break;

                case 7:
                    recoStateJSON.put("variables", CarmodeVoiceUtil.getConfirmSendSMS(mVoiceEngineContext.getConfirmSendSMS()));
                    recoStateJSON.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(state));
                    break;

                case 13:
                    recoStateJSON.put("variables", CarmodeVoiceUtil.getPhoneTypeDisambiguation(mVoiceEngineContext.getmPhoneTypeDisambiguation()));
                    recoStateJSON.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(state));
                    Log.i(TAG, "start listening for the domain setRecoPhonetypeDisambiguation" + state + " ");
                    break;

                case 14:
                    // Playlist data must be stored on the engine before this code is requested,
                    // otherwise null is returned.
                    if (mVoiceEngineContext.getPlaylistDisambiguation() == null) {
                        Log.i(TAG, "playlist disambugation is null please set playlist disambugation first ");
                        return null;
                    }
                    recoStateJSON.put("variables", mVoiceEngineContext.getPlaylistDisambiguation());
                    recoStateJSON.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(state));
                    break;

                case 15:
                    // Codes 15, 16, 18, 19, 21, 22 and 28 follow the same pattern: absent engine
                    // data returns null, and present data is put as-is under "variables".
                    if (mVoiceEngineContext.getCarModeIncomingSMS() == null) {
                        Log.d(TAG, "read single sms is null");
                        return null;
                    }
                    Log.d(TAG, "sendcommendSender");
                    recoStateJSON.put("variables", mVoiceEngineContext.getCarModeIncomingSMS());
                    recoStateJSON.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(state));
                    break;

                case 16:
                    if (mVoiceEngineContext.getCarModeMultipleIncomingSMS() == null) {
                        Log.d(TAG, "read multiple sms is null");
                        return null;
                    }
                    recoStateJSON.put("variables", mVoiceEngineContext.getCarModeMultipleIncomingSMS());
                    recoStateJSON.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(state));
                    break;

                case 18:
                    if (mVoiceEngineContext.getmCarModeContactDisambiguation() == null) {
                        Log.d(TAG, "carModeContactDisambiguation");
                        return null;
                    }
                    recoStateJSON.put("variables", mVoiceEngineContext.getmCarModeContactDisambiguation());
                    recoStateJSON.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(state));
                    break;

                case 19:
                    if (mVoiceEngineContext.getmCarModeSMSDisambiguation() == null) {
                        Log.d(TAG, "carModeContactDisambiguation");
                        return null;
                    }
                    recoStateJSON.put("variables", mVoiceEngineContext.getmCarModeSMSDisambiguation());
                    recoStateJSON.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(state));
                    break;

                case 20:
                    // Without messages the state object stays empty
                    if (mVoiceEngineContext.getCarModeReadAllIncomingSMS() == null) {
                        Log.d(TAG, "read all sms is null ");
                        // Unlike the other guarded codes this breaks instead of returning null, so
                        // callers receive an empty {} and cannot use null to detect missing
                        // messages for code 20.
                        break;
                    }
                    recoStateJSON.put("variables", mVoiceEngineContext.getCarModeReadAllIncomingSMS());
                    recoStateJSON.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(state));
                    break;

                case 21:
                    if (mVoiceEngineContext.getCarModeReadOrComposeMultipleMessages() == null) {
                        Log.d(TAG, "read or compose, multiple sms is null");
                        return null;
                    }
                    recoStateJSON.put("variables", mVoiceEngineContext.getCarModeReadOrComposeMultipleMessages());
                    recoStateJSON.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(state));
                    break;

                case 22:
                    if (mVoiceEngineContext.getCarModeReadOrComposeSingleMessage() == null) {
                        Log.d(TAG, "read or compose, single sms is null");
                        return null;
                    }
                    recoStateJSON.put("variables", mVoiceEngineContext.getCarModeReadOrComposeSingleMessage());
                    recoStateJSON.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(state));
                    break;

                case 23:
                    // Name only, like the default branch.
                    recoStateJSON.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(state));
                    break;

                case 27:
                    Log.i(TAG, "Carmode incoming call state");
                    // Variables come from CarmodeVoiceUtil directly, not from data stored on the
                    // engine.
                    recoStateJSON.put("variables", CarmodeVoiceUtil.getIncomingCallJSONVariables());
                    recoStateJSON.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(state));
                    break;

                case 28:
                    Log.d(TAG, "Contacts lookup disambugation");
                    if (mVoiceEngineContext.getmCarModeContactLookUpDisambiguation() == null) {
                        Log.d(TAG, "multiple match data is null");
                        return null;
                    }
                    recoStateJSON.put("variables", mVoiceEngineContext.getmCarModeContactLookUpDisambiguation());
                    recoStateJSON.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(state));
                    break;

                default:
                    Log.i(TAG, "default listening state");
                    // Any other code carries only its name. org.json's put with a null value
                    // removes the key, so a code absent from the map yields an empty object.
                    recoStateJSON.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(state));
                    break;
            }

        } catch (JSONException e) {
            // On a JSONException the partly filled object is still logged and returned, not null.
            DLApplication.exceptionLogger(TAG, e);
        }

        Log.i(TAG, "getRecoStateJsonObject : " + recoStateJSON.toString());
        return recoStateJSON;
    }

    /**
     * Chooses the engine's locale at launch from the stored carmode TTS locale, the system locale
     * and the supported-language list. Chinese devices fall back to zh_CN; other devices fall back
     * to en_US, then to the first supported language. Each path ends in exactly one
     * setCurrentLocale call.
     */
    void updateLocaleOnLaunch() {

        Log.d(TAG, "updateLocaleOnLaunch");
        String voiceLocale = null;
        String carmodeLocale;

        // Checking carmode locale
        try {
            // Any exception while reading the stored locale counts as no stored locale, which
            // sends control to the system-locale branches below.
            carmodeLocale = CarmodeVoiceUtil.getCurrentTTSLocale();
        } catch (Exception e) {
            carmodeLocale = null;
            Log.d(TAG, "Exception in getSharedPreferences(carmodeLocale) : " + e.toString());
        }

        Log.i(TAG, "updateLocaleOnLaunch : voiceLocale = " + voiceLocale + ", carmodeLocale = " + carmodeLocale);

        String systemLocaleStr = SettingsManager.getInstance().getSystemLocale().toString();
        Log.i(TAG, "updateLocaleOnLaunch : systemLocale = " + systemLocaleStr);

        // Set the locale based on the Chinese device / non chinese device
        if (FAUtils.isChineseDevice()) {
            if (TextUtils.isEmpty(carmodeLocale)) {
                // At most the first five characters are compared; e.g. "zh_CN_#Hans" becomes
                // "zh_CN", and a language-only "zh" is compared as it is.
                if (SettingsLanguageManager.mLanguageisoListForChina.contains(systemLocaleStr.substring(0, Math.min(5, systemLocaleStr.length())))) {
                    Log.d(TAG, "getDefaultTTSLocaleForCarmode : Chinese device : contains current locale");
                    mVoiceEngineContext.setCurrentLocale(systemLocaleStr.substring(0, Math.min(5, systemLocaleStr.length())));
                } else {
                    Log.d(TAG, "getDefaultTTSLocaleForCarmode : Chinese device set it to zh_CN");
                    // The zh_CN fallback is set without consulting the engine's supported-language
                    // list.
                    mVoiceEngineContext.setCurrentLocale("zh_CN");
                }
            } else {
                // The stored locale is compared whole here, not cut to five characters as the
                // system locale is.
                if (SettingsLanguageManager.mLanguageisoListForChina.contains(carmodeLocale)) {
                    Log.d(TAG, "getDefaultTTSLocaleForCarmode : Chinese device : carmodeLocale = " + carmodeLocale);
                    mVoiceEngineContext.setCurrentLocale(carmodeLocale);
                } else {
                    Log.d(TAG, "getDefaultTTSLocaleForCarmode : Chinese device set it to zh_CN");
                    mVoiceEngineContext.setCurrentLocale("zh_CN");
                }
            }

        } else {
            // Non chinese devices
            if (TextUtils.isEmpty(carmodeLocale)) {
                // The check returns true only for strings of at least five characters, so the
                // substring below cannot throw. For example, "fr_FR" is kept as it is and
                // "zh_CN_#Hans" becomes "zh_CN".
                if (!TextUtils.isEmpty(systemLocaleStr)
                        && isLocaleAvailableInSupportedLanguages(systemLocaleStr)) {
                    String shortStr = systemLocaleStr.substring(0, 5);
                    Log.d(TAG, "updateLocaleOnLaunch : systemLocale supported, set systemLocale as default locale");
                    mVoiceEngineContext.setCurrentLocale(shortStr);
                } else if (isLocaleAvailableInSupportedLanguages("en_US")) {
                    Log.d(TAG, "updateLocaleOnLaunch : en_US supported, set this as default locale");
                    mVoiceEngineContext.setCurrentLocale("en_US");
                } else {
                    Log.d(TAG, "updateLocaleOnLaunch : system locale & en_US are not supported, " +
                            "set the first lang from list of supported languages as default locale");
                    // Requires a non-empty supported list at this point, since neither candidate
                    // matched.
                    mVoiceEngineContext.setCurrentLocale(mVoiceEngineContext.getSupportedLanguageForCarmode().get(0));
                }

            } else {
                // use the carmode locale
                if (isLocaleAvailableInSupportedLanguages(carmodeLocale)) {
                    // Set untruncated, although the check matched only its first five characters.
                    mVoiceEngineContext.setCurrentLocale(carmodeLocale);
                } else if (isLocaleAvailableInSupportedLanguages("en_US")) {
                    mVoiceEngineContext.setCurrentLocale("en_US");
                } else {
                    mVoiceEngineContext.setCurrentLocale(mVoiceEngineContext.getSupportedLanguageForCarmode().get(0));
                }
            }
        }
    }

    /**
     * True when the first five characters of locale appear in the engine's supported carmode
     * languages. For example, "en_US_POSIX" matches a list containing "en_US", while "en" is
     * rejected for being too short. Empty or null input returns false before any list is loaded.
     */
    private boolean isLocaleAvailableInSupportedLanguages(String locale) {
        Log.d(TAG, "isLocaleAvailableInSupportedLanguages : " + locale);
        if (TextUtils.isEmpty(locale)) {
            Log.d(TAG, "isLocaleAvailableInSupportedLanguages : " + locale + ", is null or empty");
            return false;
        }
        // The lists are loaded only when one of them is null. If loading still leaves the
        // supported list null or empty, the check below returns false rather than throwing.
        if (mVoiceEngineContext.getSupportedLanguageForCarmode() == null || mVoiceEngineContext.getLanguageList() == null) {
            mVoiceEngineContext.getLanguages();
        }
        // Checking only for valid strings, which contain at least 5 characters
        if (mVoiceEngineContext.getSupportedLanguageForCarmode() != null && mVoiceEngineContext.getSupportedLanguageForCarmode().size() > 0
                && locale.length() >= 5
                && (mVoiceEngineContext.getSupportedLanguageForCarmode().contains(locale.substring(0, 5)))) {
            Log.d(TAG, "isLocaleAvailableInSupportedLanguages : " + locale + ", is part of supported languages");
            return true; // current locale is supported for carmode
        } else {
            Log.d(TAG, "isLocaleAvailableInSupportedLanguages : " + locale + ", is NOT part of supported languages");
            return false;
        }
    }

    /**
     * Fills the reused Bundle with fixed start-up values (embedded recognition off, car client
     * mode, ASR_NLU input, WAKEUPVERIFY key spotter) and two live ones: the engine's language and
     * the use_ml_recorder flag. The same Bundle object is returned on every call.
     */
    Bundle setInitialisationParameters() {

        Log.i(TAG, "setInitialisationParameters ");

        if (mRecoStateConfiguration == null) {
            mRecoStateConfiguration = new Bundle();
        }

        boolean embeddedEnabled = false;
        mRecoStateConfiguration.putBoolean("embedded_enabled", embeddedEnabled);
        int clientMode = SVConstants.RecognitionConfig.ClientMode.CAR_MODE.getIntValue();
        mRecoStateConfiguration.putInt("client_mode", clientMode);
        int inputMode = SVConstants.RecognitionConfig.InputMode.ASR_NLU.getIntValue();
        mRecoStateConfiguration.putInt("input_mode", inputMode);


        // To change Language
        mRecoStateConfiguration.putString("set_language", mVoiceEngineContext.getLanguageFromEachVoiceEngine());
        Log.i(TAG, "language at initialisation is " + mVoiceEngineContext.getLanguageFromEachVoiceEngine());

        // The recorder choice reflects the DrabeFen state only at the moment of this call.
        boolean isConnected = DrabeFenManager.getInstance().getMLState();
        Log.d(TAG,"setInitialisationParameters : MLState = " + isConnected);

        int isMirroLinkConnected;
        // Both branches write the same key; only the enum value stored differs.
        if (!isConnected) {
            isMirroLinkConnected = SVConstants.RecognitionConfig.DrabeFenStates.NOT_CONNECTED.getIntValue();
            mRecoStateConfiguration.putInt("use_ml_recorder", isMirroLinkConnected);
        } else {
            isMirroLinkConnected = SVConstants.RecognitionConfig.DrabeFenStates.CONNECTED.getIntValue();
            mRecoStateConfiguration.putInt("use_ml_recorder", isMirroLinkConnected);
        }
        //Setting Key spotter
        int keySpotter = SVConstants.RecognitionConfig.SpottingEngine.WAKEUPVERIFY.getIntValue();

        // The key spotter is written last, and the returned Bundle is the field itself, not a
        // copy.
        mRecoStateConfiguration.putInt("key_spotter_engine", keySpotter);
        return mRecoStateConfiguration;
    }

}
