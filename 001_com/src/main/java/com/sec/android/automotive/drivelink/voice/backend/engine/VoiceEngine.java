/*
 * Drives car-mode voice interaction on top of SVClient: software wake-up (phrase spotting), speech
 * recognition sessions and TTS playback, with recognizer callbacks passed on to registered
 * IUiUpdater objects and to CarModeNLUResponseHandler. On a BVRA-capable Bluetooth headset,
 * recording and TTS are not started directly: the request is stored as a BLUETOOTH_STATES value,
 * startSCO is called, and onSCOConnected or onSCODisconnected later completes or unwinds it.
 * setMicState is the hub of the session: LISTENING and THINKING mark recording, and IDLE restarts
 * the spotter, releases audio focus and tears down SCO. RecordingStates keeps startListening from
 * overlapping a session still in progress. Setters store contact, message and playlist data that
 * getRecoStateJsonObject turns into the "variables" JSON sent with the next recognition. The
 * constructor runs init, and destroy unregisters and nulls the collaborators, so it is the last
 * call made on an instance.
 */
package com.sec.android.automotive.drivelink.voice.backend.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.samsung.voicecontroller.ErrorResultListener;
import com.samsung.voicecontroller.PreferenceBuilder;
import com.samsung.voicecontroller.ResponseResultListener;
import com.samsung.voicecontroller.SVClient;
import com.samsung.voicecontroller.SVConstants;
import com.samsung.voicecontroller.SVResult;
import com.samsung.voicecontroller.UserDataChangeListener;
import com.samsung.voicecontroller.permission.VoiceComponentDisabledException;
import com.samsung.voicecontroller.permission.VoiceIncompatibilityException;
import com.samsung.voicecontroller.permission.VoicePermissionException;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.utils.BluetoothManager;
import com.samsung.vsf.sharedlib.utils.BluetoothManagerListener;
import com.samsung.vsf.sharedlib.utils.PLMUtils;
import com.samsung.vsf.sharedlib.utils.TTSPlayer;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.bluetooth.BluetoothCarmodeManager;
import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.message.backend.MessageManager;
import com.sec.android.automotive.drivelink.message.backend.data.DLInbox;
import com.sec.android.automotive.drivelink.message.backend.data.DLMessage;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.phone.backend.IPhoneStateListener;
import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.settings.ui.SettingsLanguageRowItem;
import com.sec.android.automotive.drivelink.settings.ui.SettingsLocaleCustomAdapter;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeTTSListener;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.DLWakeupManager;
import com.sec.android.automotive.drivelink.voice.backend.common.ServerDetails;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IAudioFocusChangeListener;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IDeleteDataListener;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IPhraseSpotterListener;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IUiUpdater;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IVoiceEngine;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceEngine implements IVoiceEngine, BluetoothManagerListener {
    /**
     * Content-provider authority used by getUri for the terms-of-service, GPS terms, query-time
     * and PLM status paths; every shown lookup goes through AUTHORITY.
     */
    private static final String AUTHORITY = "com.samsung.svoice.sync";
    /**
     * Holds the same value as AUTHORITY; getUri does not read this constant, so GPS_TOS_PATH is
     * also resolved under AUTHORITY.
     */
    private static final String AUTHORITY_GPS = "com.samsung.svoice.sync";
    /**
     * Path segments appended to the authority by getUri; each one names a provider row whose
     * column has the same name as the path (for example "tos_accepted").
     */
    private static final String TOS_PATH = "tos_accepted";
    private static final String GPS_TOS_PATH = "gps_tos_accepted";
    private static final String LAST_TOS_QUERY_TIME_PATH = "tos_accepted_time";
    /**
     * Read by getPLMStatus, which returns the first column of the first row under this path.
     */
    private static final String PLM_STATUS_PATH = "plm_status";
    /**
     * Bundle keys filled by setMusicPlayerStates with the current track, genre, artist and a
     * "True"/"False" playing flag.
     */
    private static final String ARTIST_NAME = "artistName";
    private static final String GENERE_NAME = "genreName";
    private static final String SONG_NAME = "songName";
    private static final String IS_PLAYING = "musicPlaying";
    static final String IS_DISAMBUGATION_ALLOWED = "is_phone_type_disambiguation_allowed";
    public static final String NAME = "name";
    public static final String VARIABLE = "variables";
    private static final String TAG = "CM_VE : " + VoiceEngine.class.getSimpleName();
    private Context mContext=null;
    /**
     * Static, so it is shared by every instance; set true in onTtsStart and false when playback
     * stops, is cancelled or fails. isTTSPlaying() ORs it with isTTSInProgress.
     */
    private static boolean isTTSPlaying=false;
    /**
     * When false, playCarmodeTTS replaces the requested text with a single space, so a TTS request
     * still runs its start/stop callbacks without speaking the text; changed through setTTSFlag.
     */
    private static boolean isNaviTTS = true;
    /**
     * Snapshot of whether music was playing when voice took audio focus or built its preferences;
     * the spotter handler reads it to choose the MUSIC_ON audio source, and
     * getUserPreferenceBundle reports it to the server.
     */
    private boolean isMusicPlayingWhileGainingAudioFocus=false;
    /**
     * Reported to the server as thirdPartyAppMusicEnabled in both the System and Music preference
     * groups; set only through setThirdPartyMusicEnabled.
     */
    private boolean isThirdPartyMusicEnabled=false;
    /**
     * Set when a voice session starts while music plays; isMusicPausedByVoice reports it only
     * while audio focus is still held, and getUserPreferenceBundle keeps reporting music as
     * playing while it stays true.
     */
    private boolean isMusicPausedByVoice=false;
    /**
     * Set by cancelCurrentCommand when a server TTS is in progress at cancel time; onCancel then
     * skips the move to IDLE once and clears the flag, so a cancel during server TTS leaves the
     * mic state unchanged.
     */
    private boolean isCallbackForServerTTS=false;
    /**
     * Two-mic noise suppression choice; init seeds it from set2micNS, set2micNs changes it before
     * spotting or Bluetooth recording, and the ML-state receiver clears it when an ML session
     * connects.
     */
    boolean micNs=false;
    /**
     * Set by startListening when the session begins from a seamless wake-up, so the next
     * startPhraseSpotting restarts the spotter even though its state still reads STARTED; the
     * spotter handler clears it each time it runs.
     */
    private boolean isSpotterStoppedDueToSeamlless = false;
    /**
     * Message "what" on mPhraseSpotterHandler; every scheduling path removes pending copies first,
     * so at most one delayed start is queued at a time.
     */
    private static final int START_PHRASE_SPOTTING = 0;
    private static final String USER_DATA_WIPED_STATE = "USER_DATA_WIPED_STATE";
    /**
     * USER_DATA_WIPED and PLAY_TTS share the value 1 without clashing: USER_DATA_WIPED is a "what"
     * on MainThreadHandler, while PLAY_TTS is only ever placed in arg1 of spotter messages.
     */
    private static final int USER_DATA_WIPED = 1;
    /**
     * Put in arg1 of a spotter message when exactly one call exists at scheduling time; the
     * handler then starts wake-up with the MUSIC_ON audio source.
     */
    private static final int PLAY_TTS = 1;
    private static final int UNMUTE_MUSIC_FOR_NAVI_APP = 2;
    private static final int VOICE_INCOMPATIBILITY_ERROR = 3;
    /**
     * Current mic state published to UI updaters; only setMicState changes it, and it starts as
     * IDLE so startPhraseSpotting can run right after init.
     */
    private VoiceConstants.MicState mCurrentMicState= VoiceConstants.MicState.IDLE;
    /**
     * Static flag set when playCarmodeTTS hands text to the player and cleared on stop, cancel or
     * error; it covers the gap before onTtsStart sets isTTSPlaying.
     */
    private static boolean isTTSInProgress = false;
    private MainThreadHandler mMainThreadHandler;
    private IPhraseSpotterListener mPhraseSpotterListerer=null;
    private SVClient mSvClient;
    /**
     * Set from the hasV1 argument of startListening(int, boolean); both recording paths of
     * startListening(int) set it back to true once recording is under way.
     */
    boolean recoState=true;
    /**
     * Set by startListening when an ML session exists and recording will start after a delay; a
     * startPhraseSpotting call made during that delay clears it instead of scheduling the spotter,
     * and VoiceEngineHandler clears it when recording starts.
     */
    private boolean mOnClickedForRecording=false;
    /**
     * Marks a session that continues straight from a wake-up word; it drives seamless_state and
     * start_tone in getRecognitionConfig and keeps startListening from stopping the spotter or
     * requesting SCO.
     */
    private boolean seamless=false;
    /**
     * Set when the wake-up word is recognised so the following startListening treats the session
     * as seamless; cleared once recording has been started.
     */
    private boolean isPhraseRecognised =false;
    /**
     * True from the start of listening until setMicState(IDLE); while true, the spotter handler
     * refuses to start wake-up so the spotter never competes with recognition for the microphone.
     */
    private boolean isRecording =false;
    IAudioFocusChangeListener mAudioFocusListener=null;
    private boolean isMusicPlayingWhileCalled=false;
    /**
     * One-shot TTS listener for the current playTTS call; the local stop, cancel and error paths
     * clear it before calling it, so a callback that issues a new playTTS can install a fresh
     * listener.
     */
    private CarmodeTTSListener mTTSListener=null;
    /**
     * Long-lived TTS listeners notified of every start, stop and cancel; destroy sets it to null
     * and RegisterTTSListener recreates it when needed.
     */
    private ArrayList<CarmodeTTSListener> mTTSListeners = new ArrayList<CarmodeTTSListener>();
    /**
     * Also used as the lock for every iteration and change of the list, since recognizer callbacks
     * and registration can come from different threads.
     */
    private ArrayList<IUiUpdater> mUiUpdaters=new ArrayList<IUiUpdater>();
    /**
     * Stored by setter and turned into JSON only when a session starts: getRecoStateJsonObject
     * reads these objects for reco states 13, 4 and 7, so they must be set before listening in
     * those states.
     */
    private DLContact mPhonetypeDisambiguation = null;
    private DLContact mDictateSMS = null;
    private DLMessage mConfirmSendSMS=null;
    /**
     * Passed through unchanged as the variables of reco state 14; when it is null that state
     * yields a null reco-state object.
     */
    private JSONObject mPlaylistDisambiguation = null;
    private VoiceEngineHandler mVoiceEngineHandler;
    /**
     * Messages given to setCarModeMultipleIncomingSMS; the JSON for reco state 16 is built from it
     * immediately and cached in the next field.
     */
    private List<DLMessage> mIncomingSMSList = null;
    private JSONObject mCarmodeMultipleIncomingSMSJSONObj = null;
    private JSONObject mCarmodeIncomingSMSJSONObj = null;
    private DLMessage mCarModeIncomingSMS = null;
    private JSONObject mCarModeReadAllIncomingSMS =null;
    private JSONObject mCarModeReadOrComposeSingleIncomingSMS = null;
    private JSONObject mCarModeReadOrComposeMultipleIncomingSMS = null;
    /**
     * Raw domain passed to startListening and returned by getCurrentDomain, kept apart from
     * mDomain, which holds the mapped reco state sent to the recognizer.
     */
    private  int mVoicerecognitionContext = 0;
    private boolean isPhraseSpotting = false;
    /**
     * Reused across initialisations, so each call of setInitialisationParameters overwrites the
     * same keys on one bundle.
     */
    Bundle mRecoStateConfiguration;
    int mDomain;
    /**
     * Display names and locale codes kept as parallel lists: index i of mLanguageList is the name
     * of the code at index i of mLanguageiso, because getLanguages adds to both in the same step.
     */
    private List<String> mLanguageList;
    private ArrayList<String> mLanguageiso;
    /**
     * Set first in destroy and cleared in init; while true, startPhraseSpotting and the spotter
     * handler do nothing.
     */
    private boolean isFinishing=false;
    /**
     * Preferences computed in startListening and reused by startRecording, so the music flags seen
     * by the server are taken before audio focus is requested.
     */
    private Bundle userPreferenceBundle=null;
    /**
     * Created in a field initializer, so this Handler is bound to the looper of the thread that
     * constructs VoiceEngine; startPhraseSpotting posts delayed START_PHRASE_SPOTTING messages
     * here.
     */
    public Handler mPhraseSpotterHandler=new Handler(){
        // Starts software wake-up only if no recording is active, the engine is not finishing and
        // the state is still STARTING; a stopPhraseSpotter call during the delay sets STOPPED, so
        // the late message does nothing.
        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "spotter started : isRecording ::" + isRecording + ", getMicState() :: "+ getMicState() + ", isFinishing :: "+isFinishing);
            if (!isRecording && !isFinishing) {
                Log.i(TAG, "spotter started and N66 framework api for starting phrase spotting is called ");
                if (mCurrentPhraseSpotterState == PhraseSpotterStates.STARTING) {
                    Bundle bundle = getWakeupConfig();
                    Log.d(TAG,"mPhraseSpotterHandler : musicplaying = " + MusicUtils.isMusicPlaying() + ", isMusicPlayingWhileGainingAudioFocus = "+ isMusicPlayingWhileGainingAudioFocus);
                    // MUSIC_ON is chosen when one ringing call was seen at scheduling time, music
                    // is playing now, or music was playing when focus was taken; otherwise the
                    // plain VOICE_RECOGNITION source is used.
                    if (msg.arg1 == PLAY_TTS || MusicUtils.isMusicPlaying() || isMusicPlayingWhileGainingAudioFocus) {
                        Log.d(TAG, "mPhraseSpotterHandler . incoming call ringing or music playing");
                        bundle.putInt("audio_source", SVConstants.RecognitionConfig.AudioSource.MUSIC_ON.getIntValue());
                    } else {
                        Log.d(TAG, "mPhraseSpotterHandler . normal wakeup");
                        bundle.putInt("audio_source", SVConstants.RecognitionConfig.AudioSource.VOICE_RECOGNITION.getIntValue());
                    }
                    mSvClient.startSoftwareWakeUp(bundle);
                    // STARTED tells stopPhraseSpotter that the recognizer itself must be told to
                    // stop, not just the message queue.
                    mCurrentPhraseSpotterState = PhraseSpotterStates.STARTED;
                }
            } else {
                Log.i(TAG, "currently recording so no need to start the spotter calm down ");
            }
            // Cleared on every run, whether or not wake-up was started, so the seamless override
            // in startPhraseSpotting applies to at most one restart.
            isSpotterStoppedDueToSeamlless = false;
        }
    };
    private  BluetoothManager mBTManager;
    /**
     * Cached variables for reco state 18, built by setContactDisAmbugation at set time rather than
     * at listening time.
     */
    private JSONObject mCarModeContactDisAmbugation;
    /**
     * When true, onResults shows the utterance and action of each NLU result in a short toast.
     */
    private boolean isTTSToastEnabled;
    private JSONObject mCarModeContactLookUpDisAmbugation;
    /**
     * Text stored by playTTS on the Bluetooth path and spoken by onSCOConnected once the SCO link
     * is up.
     */
    private String mTTSString;
    /**
     * Bluetooth SCO handshake states: the *_REQUESTED values record what to do once the link comes
     * up, and the SCO_DISCONNECT_REQUESTED_FOR_* values record which cleanup onSCODisconnected
     * must finish.
     */
    private enum BLUETOOTH_STATES{SCO_CONNECT_REQUESTED, SCO_CONNECTED, SCO_DISCONNECTED,
        RECORDING_REQUESTED,PLAY_TTS_REQUESTED, TTS_PLAYING,SCO_DISCONNECT_REQUESTED_FOR_RECORDING,
        SCO_DISCONNECT_REQUESTED_FOR_TTS_STOP,SCO_DISCONNECT_REQUESTED_FOR_TTS_CANCELLED,
        CANCEL_TTS_REQUESTED, RECORDING_PROGRESS};

    public String getmTTSString() {
        return mTTSString;
    }

    public void setmTTSString(String mTTSString) {
        this.mTTSString = mTTSString;
    }

    private enum mUserPreferenceType {INITIALISATION, MUSIC, MICNS, AUDIOPATH19};
    /**
     * Starts as null, and onSCOConnected and onSCODisconnected return early while it is null, so
     * SCO events before any request are ignored; read and written only through the synchronized
     * accessors.
     */
    private  BLUETOOTH_STATES currentState;

    private JSONObject mcarmodeLocationDisambugation;
    /**
     * True only after SVClient.initialize succeeded in init or in the permission receiver;
     * startPhraseSpotting and destroy check it before touching the recognizer.
     */
    private boolean bSVClientInitialized = false;
    private VoiceResponseResultListener mrecognitionresultListener = null;
    private VoiceErrorResultListener mErrorResultListener = null;
    private VoicePhoneStateListener mPhoneStateListener = null;
    private N66TTSlistener mN66TTSListener;
    private JSONObject mcarmodeSMSDisambugation;
    private IDeleteDataListener mDataDeletedListener = null;
    private String mCurrentLocale;


    /**
     * Session lifecycle: startListening moves a finished or cancelled session to
     * RECORDING_REQUESTED, onInitComplete to RECORDING_STARTED, onEnd to PROCESSING_STARTED, an
     * NLU result to PROCESSING_COMPLETED, onCancel or onError to PROCESSING_CANCELLED, and
     * cancelCurrentCommand to RECORDING_CANCELLED.
     */
    private enum RecordingStates{RECORDING_REQUESTED,RECORDING_CANCELLED,RECORDING_STARTED,PROCESSING_STARTED,PROCESSING_COMPLETED,PROCESSING_CANCELLED}
    private RecordingStates mRecordingStates;


    /**
     * Synchronized together with setCurrentState, because Bluetooth callbacks, TTS callbacks and
     * UI calls all change the SCO state.
     */
    public synchronized BLUETOOTH_STATES getCurrentState() {
        return currentState;
    }

    /**
     * The constructor runs init at once, so the recognizer, handlers and Bluetooth manager exist
     * as soon as the object is built.
     */
    public VoiceEngine(Context ctxt){
        Log.d(TAG,"VoiceEngine : constructor");
        mContext = ctxt;
        init();
    }



    /**
     * Reflects the hasV1 flag of startListening(int, boolean) until recording starts and resets it
     * to true.
     */
    public boolean getRecoState() {
        return recoState;
    }
    public void setRecoState(boolean state){
        recoState=state;
    }

    @Override
    public IPhraseSpotterListener getmPhraseSpotterListerer() {
        Log.d(TAG, "getmPhraseSpotterListerer: "+ mPhraseSpotterListerer);
        return mPhraseSpotterListerer;
    }

    private void setmPhraseSpotterListerer(IPhraseSpotterListener mPhraseSpotterListerer) {
        Log.d(TAG, "setmPhraseSpotterListerer: "+mPhraseSpotterListerer);
        this.mPhraseSpotterListerer = mPhraseSpotterListerer;
    }

    /**
     * STARTING means a delayed start message is queued, STARTED means the recognizer's software
     * wake-up is running, STOPPED means neither.
     */
    private enum PhraseSpotterStates{STARTING,STARTED,STOPPED};
    private PhraseSpotterStates mCurrentPhraseSpotterState;
    /**
     * Undoes whichever stage was reached: STARTING only drops the queued message, STARTED also
     * stops the recognizer's wake-up; in both cases the state ends as STOPPED.
     */
    private void stopPhraseSpotter(){
        Log.i(TAG,"stop phrase spotting is called");
        if(mCurrentPhraseSpotterState == PhraseSpotterStates.STARTING){
            mPhraseSpotterHandler.removeMessages(START_PHRASE_SPOTTING);
            Log.i(TAG,"phrase spotter handler only had messages so we removed it and phrase spotter is already stopped");
        }else if(mCurrentPhraseSpotterState == PhraseSpotterStates.STARTED){
            mPhraseSpotterHandler.removeMessages(START_PHRASE_SPOTTING);
            mSvClient.stopSoftwareWakeUp();
            Log.i(TAG,"stop phrase spotting is called n66 framework shud stop phrase spotting now ");
        }
        mCurrentPhraseSpotterState = PhraseSpotterStates.STOPPED;
    }

    /**
     * Schedules wake-up through a chain of guards; each guard returns early, so the spotter is
     * queued only when every condition allows it, and the message itself re-checks recording state
     * when it fires.
     */
    private void startPhraseSpotting(){
        Log.d(TAG, "startPhraseSpotting : bSVClientInitialized = " + bSVClientInitialized);
        if(isFinishing || !bSVClientInitialized) {
            Log.d(TAG, "app finished or SVClient not initialized, so ignore");
            return;
        }

        // An unfinished initial setup blocks spotting except while a call is ringing, so the user
        // can still answer by voice.
        PhoneCallData incomingcall = PhoneManager.getInstance(mContext).getIncomingCall();
        if(!SettingsManager.getInstance(mContext).getInitialSetupCompletedtatus() && incomingcall == null){
            Log.d(TAG, "initial setup not done and no incoming call, ignore phrasesptting call");
            return;
        }
        int callCount = PhoneManager.getInstance(mContext).getTotalCallCount();
        // Example: one call ringing (count 1, incoming call set) passes; one active call with no
        // incoming call, or two calls, returns; a non-idle mic or server TTS also returns.
        if ((getMicState() != VoiceConstants.MicState.IDLE) || CarmodeTTSPlayer.getInstance().isServerTTSInProgress() || callCount > 1 || (callCount == 1 && incomingcall == null)) {
            Log.i(TAG,"startPhraseSpotting : phrase spotter is not started from the Carmode side as mic state is not idle go now and come after some time ");
            return;
        }

        // Voice wake-up must be switched on in settings; otherwise the spotter state is left as it
        // is.
        if(SettingsManager.getInstance(mContext).isVoiceWakeupOn()) {
            Log.d(TAG, "startPhraseSpotting : isVoiceWakeupOn is true");
        }else{
            Log.d(TAG, "startPhraseSpotting : isVoiceWakeupOn is false");
            return ;
        }
        // A spotter already running is left alone unless the running session was a seamless
        // wake-up, which needs the spotter re-armed.
        if (mCurrentPhraseSpotterState == PhraseSpotterStates.STARTED && !isSpotterStoppedDueToSeamlless) {
            Log.i(TAG,"startPhraseSpotting : already spotting so returning");
            return;
        }
        // With an ML session the start is delayed 1200 ms, without one 600 ms; the non-ML path
        // also re-enables two-mic noise suppression before scheduling.
        if (DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
            // A recording started by startListening under an ML session is pending, so this call
            // consumes that marker instead of queuing the spotter.
            if(mOnClickedForRecording){
                mOnClickedForRecording=false;
            }else{
                mPhraseSpotterHandler.removeMessages(START_PHRASE_SPOTTING);
                Message message = Message.obtain();
                message.what = START_PHRASE_SPOTTING;
                // arg1 carries PLAY_TTS when exactly one call exists, which makes the handler pick
                // the MUSIC_ON audio source.
                message.arg1 = PhoneManager.getInstance(mContext).getTotalCallCount() != 1 ? 0 : PLAY_TTS;
                mPhraseSpotterHandler.sendMessageDelayed(message, 1200);
                Log.i(TAG,"startPhraseSpotting : phrase spotter will be started after 1200ms");
            }
        }else{
            set2micNs(true);
            Log.i(TAG,"startPhraseSpotting : phrase spotter will be started after 600ms");
            mPhraseSpotterHandler.removeMessages(START_PHRASE_SPOTTING);
            Message message = Message.obtain();
            message.what = START_PHRASE_SPOTTING;
            message.arg1 = PhoneManager.getInstance(mContext).getTotalCallCount() != 1 ? 0 : PLAY_TTS;
            mPhraseSpotterHandler.sendMessageDelayed(message, 600);
        }
        // The state becomes STARTING on both ML paths, including the one that queued no message.
        mCurrentPhraseSpotterState = PhraseSpotterStates.STARTING;
    }

    /**
     * Logged and synchronized so the SCO state seen by the Bluetooth callbacks is always the
     * latest one written.
     */
    public  synchronized void setCurrentState(BLUETOOTH_STATES currentState) {
        Log.i(TAG, "setCurrentState" + currentState);
        this.currentState = currentState;
    }

    /**
     * Runs whatever was waiting for the SCO link. RECORDING_REQUESTED starts recognition, and
     * PLAY_TTS_REQUESTED speaks the stored string. In any other state the link came up with no
     * pending request, so it is stopped unless a disconnect is already in flight; a stopped link's
     * state becomes FOR_RECORDING so the disconnect only releases focus.
     */
    public void onSCOConnected() {
        Log.i(TAG, "onSCOConnectedand the state is " + getCurrentState());
        BLUETOOTH_STATES mCurrentState = getCurrentState();
        if (mCurrentState == null) {
            Log.i(TAG, "onSCOConnected: mCurrentState is null so returning");
            return;
        }
        switch (mCurrentState) {
            case RECORDING_REQUESTED:
                HashMap<String,String> mConfigs= new HashMap<String, String>();
                mConfigs.put("seamless_state","false");
                mConfigs.put("start_tone",""+!seamless);
                // The recording configuration comes from getRecognitionConfig inside
                // startRecording, not from the map built above.
                startRecording();
                setCurrentState(BLUETOOTH_STATES.RECORDING_PROGRESS);
                break;
            case PLAY_TTS_REQUESTED:
                setCurrentState(BLUETOOTH_STATES.TTS_PLAYING);
                playCarmodeTTS(getmTTSString());
                break;
            default:
                // Re-read through the synchronized getter in case the state changed since the
                // switch value was taken.
                BLUETOOTH_STATES mCurrentStates = getCurrentState();
                if ((mCurrentStates != BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_RECORDING)
                        && (mCurrentStates != BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_CANCELLED)
                        && (mCurrentStates != BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_STOP)) {
                    Log.i(TAG, "stop sco is called");
                    mBTManager.stopSCO();
                    setCurrentState(BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_RECORDING);
                }
                break;
        }
    }

    /**
     * True while DrabeFenManager reports an established ML session.
     */
    private boolean isDrabeFenEstablished() {
        boolean val = false;
        if (DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
            Log.i(TAG, "ML as per settings.system is connected");
            val = true;
        } else {
            Log.i(TAG, "ML as per settings.system is notconnected");
        }
        return val;
    }

    /**
     * Bluetooth audio is used only when the manager exists, the SCO path is enabled in settings, a
     * headset is connected whose address prefix is not listed in OUI_List, no ML session exists,
     * and the headset supports BVRA.
     */
    private boolean isBTConnected() {
        if (mBTManager == null) {
            Log.i(TAG,"isBTConnected :false");
            return false;
        }
        if (!SettingsManager.getInstance(mContext).isBtSCOPathSet()) {
            Log.i(TAG,"isBTConnected :false");
            return false;
        }
        // checkOUI runs only after a headset is known to be connected, since it reads the
        // connected device's address.
        if (isHeadsetConnected() && checkOUI()) {
            Log.i(TAG, "blacklist case");
            return false;
        }
        // An ML session takes precedence over the headset, so audio then stays on the ML path even
        // with a BVRA headset.
        if (!isDrabeFenEstablished() && isHeadsetConnected() && mBTManager.isBVRASupported()) {
            Log.i(TAG,"isBTConnected :true");
            return true;
        } else {
            Log.i(TAG,"isBTConnected :false");
            return false;
        }
    }

    /**
     * Compares the first 8 characters of the connected device's address, the "XX:XX:XX" prefix,
     * with each OUI_List entry; for example an address beginning "34:C7:31" matches OUI2 and
     * returns true.
     */
    private  boolean checkOUI() {
        Log.i(TAG, "checkOUI");
        String address = BluetoothCarmodeManager.getInstance(mContext).getConnectedBluetoothDevice().getAddress();
        if (address != null) {
            // substring(0, 8) needs at least 8 characters, which a colon-separated Bluetooth
            // address has.
            address = address.substring(0, 8);
            Log.i(TAG, "BT address : " + address);
            for (int i = 0; i < OUI_List.values().length; i++) {
                if (OUI_List.values()[i].address.equals(address)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Vendor prefixes of Bluetooth devices whose SCO path is not used
    private enum OUI_List {

        OUI1("E0:75:0A"),
        OUI2("34:C7:31"),
        OUI3("00:07:04"),
        OUI4("FC:62:B9"),
        OUI5("9C:DF:03");


        /**
         * Prefix in the same colon-separated upper-case form as the first 8 characters of a device
         * address, which checkOUI compares with equals.
         */
        String address;

        OUI_List(String address) {
            this.address = address;
        }
    }

    /**
     * Finishes whatever operation asked for the disconnect, or reacts to an unexpected drop: the
     * state says which cleanup is owed.
     */
    public void onSCODisconnected() {
        Log.i(TAG,"onSCODisconnected: getCurrentState ="+ getCurrentState());
        BLUETOOTH_STATES mCurrentState = getCurrentState();
        if (mCurrentState == null) {
            Log.i(TAG, "onSCODisconnected: mCurrentState is null so returning");
            return;
        }
        switch(mCurrentState){
            // The link dropped before the pending TTS could start, so SCO is requested again and
            // onSCOConnected will speak the stored text.
            case PLAY_TTS_REQUESTED:
                mBTManager.startSCO();
                break;
            // Completes a TTS cancel deferred by onTtsCancelStopped: audio focus is released and
            // the cancel callbacks are delivered only now that the link is down.
            case SCO_DISCONNECT_REQUESTED_FOR_TTS_CANCELLED:
                setCurrentState(BLUETOOTH_STATES.SCO_DISCONNECTED);
                releaseAudioFocus();
                Log.i(TAG, "tts cancelStopped");
                isTTSPlaying = false;
                Log.i(TAG,"resume music is called with BT state on and delay of 500ms ");
                if (mTTSListener != null) {
                    mTTSListener.onTTSCanceled();
                }
                if (mTTSListeners != null) {
                    for (CarmodeTTSListener mlistener : mTTSListeners) {
                        mlistener.onTTSCanceled();
                    }
                }
                Log.e(TAG,"onTtsCancelStopped :: checkResumeMusicPausedByVoice()");
                break;
            // The disconnect was asked for after a session or an unused link, so only audio focus
            // remains to be released.
            case SCO_DISCONNECT_REQUESTED_FOR_RECORDING:
                setCurrentState(BLUETOOTH_STATES.SCO_DISCONNECTED);
                releaseAudioFocus();
                break;
            // The link was lost mid-session: a listening session is stopped so its audio is
            // processed, and a session already in THINKING is cancelled.
            case RECORDING_PROGRESS:
                if(mCurrentMicState == VoiceConstants.MicState.LISTENING){
                    Log.d(TAG,"mic in listening state, stop listening");
                    stopListening();
                }else if(mCurrentMicState == VoiceConstants.MicState.THINKING){
                    Log.d(TAG,"mic in thinking state, cancel voice flow");
                    cancelCurrentCommand();
                }
                setCurrentState(BLUETOOTH_STATES.SCO_DISCONNECTED);
                break;
            // Playback continues without the link; marking SCO_DISCONNECTED makes onTtsStop take
            // its direct path and notify listeners itself.
            case TTS_PLAYING:
                setCurrentState(BLUETOOTH_STATES.SCO_DISCONNECTED);
                break;
            // Completes a TTS stop deferred by onTtsStop: focus is released and stop callbacks run
            // once the headset has dropped the link.
            case SCO_DISCONNECT_REQUESTED_FOR_TTS_STOP:
                setCurrentState(BLUETOOTH_STATES.SCO_DISCONNECTED);
                releaseAudioFocus();
                Log.i(TAG, "tts stopped"+ Thread.currentThread().getName());
                isTTSPlaying = false;
                if (mTTSListener != null) {
                    mTTSListener.onTTSStop();
                }
                if (mTTSListeners != null) {
                    for (CarmodeTTSListener mlistener : mTTSListeners) {
                        mlistener.onTTSStop();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A new headset link ends any seamless session, so the next recording goes through normal SCO
     * setup.
     */
    public void onACLConnected() {
        Log.i(TAG,"onACLConnected");
        setSeamless(false);
    }

    public void onACLDisconnected() {
        Log.i(TAG,"onACLDisconnected");
    }

    /**
     * Routes each Bluetooth state to its handler; other states are ignored.
     */
    @Override
    public void onBluetoothStateChanged(BTState btState) {
        Log.i(TAG,"blue tooth state is changed to "+btState);
        switch(btState){
            case ACL_CONNECTED: onACLConnected();
                break;
            case ACL_DISCONNECTED:onACLDisconnected();
                break;
            case BT_SERVICE_CONNECTED:onBluetoothServiceConnected();
                break;
            case SCO_CONNECTED:onSCOConnected();
                break;
            case SCO_DISCONNECTED: onSCODisconnected();
                break;
            default:
                break;
        }
    }

    public void onBluetoothServiceConnected() {
        Log.i(TAG,"onBluetoothServiceConnected");
    }

    /**
     * Silences this package's audio through CarmodeVoiceEngine while the mic listens.
     */
    private void muteMusicStream(){
        Log.i(TAG, "mute music stream for carmode");
        CarmodeVoiceEngine.getInstance().setPackageVolumeControl(0);
    }

    /**
     * Volume is restored after a 700 ms delay on MainThreadHandler, and the handler restores it
     * only if the mic is not listening and no TTS plays at that moment.
     */
    private void unMuteMusicStream(){
        Log.i(TAG, "unMuteMusicStream  for carmode");
        if (mMainThreadHandler == null) {
            return;
        }
        // Restarts the delay on each call, so several unmute requests in a row lead to one unmute
        // 700 ms after the last of them.
        if (mMainThreadHandler.hasMessages(UNMUTE_MUSIC_FOR_NAVI_APP)) {
            mMainThreadHandler.removeMessages(UNMUTE_MUSIC_FOR_NAVI_APP);
        }
        mMainThreadHandler.sendEmptyMessageDelayed(UNMUTE_MUSIC_FOR_NAVI_APP, 700);
    }



    /**
     * Stores the listener that onSoftwareVoiceWakeupCommandRecognized calls, then runs the guarded
     * start.
     */
    @Override
    public void startPhraseSpotting(IPhraseSpotterListener mListener) {
        setmPhraseSpotterListerer(mListener);
        startPhraseSpotting();
    }


    @Override
    public void stopPhraseSpotting() {
        Log.i(TAG, "stopPhraseSpotting");
        stopPhraseSpotter();
    }

    /**
     * Cancels only when something is active: a non-idle mic, server TTS, or a session requested or
     * started; otherwise only the music unmute and the RECORDING_CANCELLED state apply.
     */
    @Override
    public void cancelCurrentCommand() {
        Log.d(TAG,"cancelCurrentCommand");

        unMuteMusicStream() ;
        if ((getMicState() == VoiceConstants.MicState.IDLE) && !CarmodeTTSPlayer.getInstance().isServerTTSInProgress()
                && (mRecordingStates!=RecordingStates.RECORDING_REQUESTED) && (mRecordingStates!=RecordingStates.RECORDING_STARTED)){
            Log.d(TAG,"cancelCurrentCommand : not called cancel as its not required");
        } else {
            Log.d(TAG,"cancelCurrentCommand : calling mSvClient.cancel");
            // Message 1 is VoiceEngineHandler.START_USERFLOW_DELAY, so a delayed ML-mode recording
            // start does not fire after the cancel.
            mVoiceEngineHandler.removeMessages(1);
            isPhraseSpotting = false;
            mSvClient.cancel();
            N66Utils.setVolumeNormal(DLApplication.getInstance()
                    .getApplicationContext());
            // During server TTS the mic state is left as it is, and the flag makes onCancel skip
            // its move to IDLE.
            if (!CarmodeTTSPlayer.getInstance().isServerTTSInProgress()) {
                Log.i(TAG, "cancelCurrentCommand setMicState IDLE ");
                isCallbackForServerTTS = false;
                setMicState(VoiceConstants.MicState.IDLE);
            } else {
                isCallbackForServerTTS = true;
            }
        }
        // Set on every call, so a following startListening is accepted even when no cancel was
        // needed.
        mRecordingStates =RecordingStates.RECORDING_CANCELLED;

    }

    /**
     * Resyncs the Bluetooth state with the real SCO link before cancelling, so the later IDLE
     * handling in setMicState sees whether a disconnect is still owed.
     */
    @Override
	@Deprecated
    public void cancelCurrentState() {
        Log.d(TAG,"cancelCurrentState");

        if(isBTConnected()){
            if(mBTManager.isSCOConnected())
                setCurrentState(BLUETOOTH_STATES.SCO_CONNECTED);
            else
                setCurrentState(BLUETOOTH_STATES.SCO_DISCONNECTED);
        }
        cancelCurrentCommand();
    }

    /**
     * Resets the shared TTSPlayer by destroying it and initialising it again with this context.
     */
    @Override
    public void destroyTTSPlayer() {
        Log.d(TAG,"destroyTTSPlayer");
        TTSPlayer.getInstance().destroy();
        TTSPlayer.getInstance().init(mContext);
    }

    /**
     * Cancels the current work, drops queued spotter and unmute messages, then unregisters from
     * the recognizer, TTS player and phone manager before deinitialising the client; the handlers
     * and listeners are nulled afterwards.
     */
    @Override
    public void destroy() {
        Log.d(TAG,"destroy()");
        Log.d(TAG,"VoiceEngine: destroy start : bSVClientInitialized = "+bSVClientInitialized);
        // Set before anything else, so spotter requests raised by the cancel below are ignored.
        isFinishing = true;
        cancelCurrentState();
        Log.d(TAG,"VoiceEngine: destroy : remove pending phrase spotting msgs");
        mPhraseSpotterHandler.removeMessages(START_PHRASE_SPOTTING);
        if (mMainThreadHandler != null) {
            mMainThreadHandler.removeMessages(UNMUTE_MUSIC_FOR_NAVI_APP);
        }
        mMainThreadHandler = null;
        // Recognizer listeners exist only if initialisation succeeded, so the client is torn down
        // only then.
        if (bSVClientInitialized) {
            mSvClient.stopSoftwareWakeUp();
            mSvClient.unsetResponseResultListener(mrecognitionresultListener);
            mSvClient.unsetErrorResultListener(mErrorResultListener);
            CarmodeTTSPlayer.getInstance().unRegisterTTSListener(mN66TTSListener);
            PhoneManager.getInstance(mContext).unRegisterPhoneStateListener(mPhoneStateListener);
            CarmodeTTSPlayer.getInstance().destroy();
            mSvClient.stopRecognition();
            mSvClient.deinitialize();
        }
        mSvClient = null;
        // Both receivers are unregistered here, including the ML-state receiver registered only on
        // the non-ML path of set2micNS.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(bPermissionGrantedReceiver);
        LocalBroadcastManager.getInstance(DLApplication.getInstance()
                .getApplicationContext()).unregisterReceiver(bMLStateReceiver);
        mPhoneStateListener = null;
        mVoiceEngineHandler = null;
        mTTSListener = null;
        mTTSListeners = null;
        mrecognitionresultListener = null;
        mErrorResultListener = null;
        // Destroys the shared BluetoothManager singleton and drops the reference, so isBTConnected
        // returns false from here on.
        mBTManager.destroy();
        mBTManager = null;
        mPhraseSpotterListerer = null;
        Log.d(TAG,"VoiceEngine: destroy end");
    }

    /**
     * Locale is settled first because setInitialisationParameters reads mCurrentLocale; the
     * listeners are attached after initialize succeeds, and handlers and Bluetooth are set up
     * whether or not it succeeded.
     */
    @Override
    public void init() {
        Log.d(TAG,"init");
         isFinishing=false;
        mSvClient = new SVClient(mContext);
        // updateLocaleOnLaunch may call getSupportedLanguages on the new client to check the
        // stored locale.
        updateLocaleOnLaunch();
        Bundle bundle = setInitialisationParameters();
        try{
            // Each exception type below leaves a different follow-up: an incompatible service is
            // flagged, missing permissions arm a retry receiver, and a disabled component is only
            // logged.
            mSvClient.initialize(bundle);
            mSvClient.setLanguage(mCurrentLocale);

            mrecognitionresultListener = new VoiceResponseResultListener();
            mSvClient.setResponseResultListener(mrecognitionresultListener);
            mErrorResultListener = new VoiceErrorResultListener();
            mSvClient.setErrorResultListener(mErrorResultListener);

            CarmodeTTSPlayer.getInstance().initialize(mSvClient);
            mN66TTSListener = new N66TTSlistener();
            CarmodeTTSPlayer.getInstance().registerTTSListener(mN66TTSListener);
            // Marked before the phone listener is registered; an exception from initialize skips
            // every line down to the catch blocks.
            bSVClientInitialized = true;

            mPhoneStateListener = new VoicePhoneStateListener();
            PhoneManager.getInstance(mContext).registerPhoneStateListener(mPhoneStateListener);
        }catch(VoiceIncompatibilityException e){
            bSVClientInitialized = false;
            CarmodeVoiceEngine.bIsVoiceServiceIncompatible = true;
            Log.d(TAG, "init : VoiceIncompatibilityException during svclient.initialize");
        }catch(VoicePermissionException e){
            bSVClientInitialized = false;
            Log.d(TAG, "init : VoicePermissionException during svclient.initialize");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(
                    bPermissionGrantedReceiver, new IntentFilter("ALL_PERMISSIONS_GRANTED"));
        }catch(VoiceComponentDisabledException e){
            Log.d(TAG, "VoiceComponentDisabledException : igonre as while launching it already handled");
        }
        // Noise suppression starts off under an ML session and on otherwise, except on the model
        // prefixes listed in set2micNS.
        boolean isMlEstablished=DrabeFenManager.getInstance(mContext).isMLSessionEstablished();
        micNs=set2micNS(isMlEstablished);
        // The NLU handler receives the client even if initialisation failed.
        CarModeNLUResponseHandler.getInstance(mContext).init( mContext,mSvClient);

        // Read back from the init bundle, so the shared handler uses the same locale as the
        // recognizer.
        String locale = bundle.getString("set_language");
        N66_CommonHandler.setApplicationContext(mContext);
        N66_CommonHandler.setLocale(locale);

        setNotificationMode(SettingsManager.getInstance(mContext).isDoNotDisturbOn());
        // Both handlers use the default constructor and are bound to the looper of the thread
        // running init.
        mVoiceEngineHandler = new VoiceEngineHandler();
        mMainThreadHandler = new MainThreadHandler();
        // Registering this object makes onBluetoothStateChanged receive ACL and SCO events from
        // now on.
        mBTManager=BluetoothManager.getInstance();
        TTSPlayer.getInstance().init(mContext);
        mBTManager.init(mContext);
        mBTManager.registerBTStateListener(this);
        Log.i(TAG,"MusicUtil.isMusicPlaying ="+MusicUtils.isMusicPlaying());
        // PROCESSING_COMPLETED is one of the states startListening accepts, so the first session
        // can begin.
        mRecordingStates= RecordingStates.PROCESSING_COMPLETED;
    }

    /**
     * Car-mode client, ASR plus NLU input, embedded recognition off, and the current locale under
     * set_language.
     */
    private Bundle setInitialisationParameters(){
        Log.i(TAG,"setInitialisationParameters ");
        if (mRecoStateConfiguration == null)
            mRecoStateConfiguration = new Bundle();
        mRecoStateConfiguration.putBoolean("embedded_enabled", false);
        mRecoStateConfiguration.putInt("client_mode", SVConstants.RecognitionConfig.ClientMode.CAR_MODE.getIntValue());
        mRecoStateConfiguration.putInt("input_mode", SVConstants.RecognitionConfig.InputMode.ASR_NLU.getIntValue());
        mRecoStateConfiguration.putString("set_language",mCurrentLocale);

        Log.i(TAG,"language at initialisation is "+mCurrentLocale);
        return mRecoStateConfiguration;
    }

    /**
     * Clears and refills both language lists from the recognizer's Properties, key as locale code
     * and value as display name; order follows the Properties key set, and an empty or null result
     * leaves both lists empty.
     */
    private void getLanguages() {
        Log.i(TAG, "getLanguages()");
        if (mLanguageiso == null)
            mLanguageiso = new ArrayList<String>();
        else {
            mLanguageiso.clear();
        }
        if (mLanguageList == null)
            mLanguageList = new ArrayList<String>();
        else {
            mLanguageList.clear();
        }

         // Requires mSvClient, which exists once init has run.
         Properties mProperties = mSvClient.getSupportedLanguages();

        if (mProperties == null || mProperties.size() == 0) {
            Log.d(TAG, "getLanguages : voice engine return null or empty list");
        } else {
            Iterator<Object> mIterator = mProperties.keySet().iterator();
            Log.i(TAG, "Language list : ");
            while (mIterator.hasNext()) {
                String key = (String) mIterator.next();
                String value = (String) mProperties.get(key);

                mLanguageiso.add(key);
                mLanguageList.add(value);

                Log.i(TAG, "key ==" + key + "  value ==" + value);
            }
        }
    }


    /**
     * Sets the field directly; the listed model prefixes always get false, whatever value is
     * passed.
     */
    private void set2micNs(boolean value){
        Log.i(TAG,"set2micNs Value ="+value);
        String model=Build.MODEL;
        // Build.MODEL is matched with contains, so any model string that includes one of these
        // prefixes counts.
        if (model.contains("SM-A310") || model.contains("SM-A510") || model.contains("SM-A710") || model.contains("SM-A9000")) {
            micNs = false;
        }
        else{
            micNs=value;
        }
    }

    /**
     * Computes the initial setting instead of storing it: false for the listed models or under an
     * ML session, true otherwise, and in that last case the ML-state receiver is registered to
     * clear it later.
     */
    private boolean set2micNS(boolean isMlEstablished){
        Log.i(TAG,"set2micNS isMlEstablished ="+isMlEstablished);
        boolean micNs = false;
        String modelName=Build.MODEL;
        Log.i(TAG,"model name is "+modelName);
        if (modelName.contains("SM-A310") || modelName.contains("SM-A510") || modelName.contains("SM-A710") || modelName.contains("SM-A9000")) {
            micNs = false;
            Log.i(TAG,"model name is "+modelName+" and it wont support 2mic ns");
        } else {
            Log.i(TAG,"model name is "+modelName+" and it will  support 2mic ns");
            // The ML receiver is registered only here, so a session that starts with ML connected
            // never listens for ML changes.
            if (isMlEstablished) {
                micNs = false;
                Log.i(TAG,"2 mic ns =  false");
            } else {
                micNs = true;
                Log.i(TAG,"2 mic ns =  true");
                registerMLBroadcastReceiver();

            }
        }
        return micNs;
    }

    /**
     * Local broadcast action whose boolean extra "isMLstate" reports whether the ML session is
     * connected.
     */
    private final String ML_MODE = "drivelink.drabefen.changed";
    /**
     * Registered with the application context's LocalBroadcastManager, the same instance destroy
     * uses to unregister it.
     */
    private void registerMLBroadcastReceiver() {
        Log.d(TAG, "registerMLBroadcastReceiver");
        IntentFilter intentFilterintentFilter = new IntentFilter(ML_MODE);
        LocalBroadcastManager.getInstance(DLApplication.getInstance()
                .getApplicationContext()).registerReceiver(bMLStateReceiver, intentFilterintentFilter);
    }

    /**
     * Turns two-mic noise suppression off when an ML connection is reported; a disconnected report
     * only logs, so the value is restored only by set2micNs.
     */
    BroadcastReceiver bMLStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context mContext, Intent mIntent) {
            Log.i(TAG, "bMLStateReceiver onReceive");
            boolean result = mIntent.getBooleanExtra("isMLstate", false);
            // A missing extra reads as false, the same as a disconnect.
            if (result) {
                Log.i(TAG,"bMLStateReceiver onReceive and ml connected so set 2 mic ns to false");
                Properties mPreference = new Properties();
                mPreference.setProperty("is_audio_sterio", "false");
                micNs=false;
                Log.i(TAG,"we received a broadcast of ml connected ,set mic ns to false as Drabefen is connected");
            } else {
                Log.i(TAG,"bMLStateReceiver onReceive result = 0");
            }
        }
    };

    /**
     * Duplicates are allowed and there is no hard limit; at five or more entries it only logs a
     * stack trace as a warning before adding the updater.
     */
    @Override
    public void registerUiUpdater(IUiUpdater uiUpdater) {
        synchronized (mUiUpdaters){
            // The exception is thrown and caught at once, only to print the caller's stack for
            // diagnosis.
            if(mUiUpdaters.size()>=5){
                try {
                    throw new IllegalStateException();
                }catch(IllegalStateException  e){
                    Log.i(TAG,"too many UI updaters registered to framework please ensure unregister ui updater is called once the class is in no need of listening to micstates ");
                    e.printStackTrace();
                }
            }
            mUiUpdaters.add(uiUpdater);
        }
        Log.i(TAG,"registerUiUpdater an ui updater is added to the list  "+mUiUpdaters.size());

    }
    /**
     * Read by the spotter guards, cancelCurrentCommand and stopListening to decide whether the
     * recognizer is active.
     */
    @Override
    public VoiceConstants.MicState getMicState() {
        Log.i(TAG,"getMicState: currentstate"+mCurrentMicState);
        return mCurrentMicState;
    }


    /**
     * Takes focus only when voice does not already hold it, recording the music state first so the
     * spotter and preferences see music as it was before focus; when focus is held, a pending
     * release is cancelled instead.
     */
    public void requestAudioFocus() {
        Log.i(TAG,"requestAudioFocus");
        // Requests SCO only if a usable headset is connected and the link is down; the state that
        // onSCOConnected acts on must be set by the caller before this point.
        if (!CarModeAudioFocusManager.getInstance().hasAudioFocus()) {
            setMusicPlayerStates();
            CarModeAudioFocusManager.getInstance().getAudioFocus();
            if(isBTConnected()){
                if (!mBTManager.isSCOConnected()) {
                    Log.i(TAG,"sco is not connected so lets request now hang on ");
                    mBTManager.startSCO();
                }
            }
        } else {
            // Keeps the focus voice already holds, so back-to-back recording and TTS do not drop
            // it between them.
            CarModeAudioFocusManager.getInstance().clearPendingRelease();
        }

    }

    /**
     * Releases through CarModeAudioFocusManager.releaseAudioFocusFromVoice; the
     * clearPendingRelease call in requestAudioFocus shows that a release can remain pending and be
     * called off there.
     */
    public void releaseAudioFocus() {
        Log.i(TAG,"releaseAudioFocus");
        CarModeAudioFocusManager.getInstance().releaseAudioFocusFromVoice();

    }

    /**
     * Updates the state, tells every UI updater, then applies per-state side effects: LISTENING
     * and THINKING mark recording, and IDLE ends recording, re-arms wake-up, releases focus and
     * the ML microphone, unmutes music and stops SCO.
     */
    @Override
    public void setMicState(VoiceConstants.MicState micstate) {
        Log.i(TAG,"*setMicState:current:"+ mCurrentMicState +", new:"+ micstate);
        // Only a real change into IDLE unregisters the ML audio context, so repeated IDLE calls do
        // not unregister it twice.
        if (mCurrentMicState != micstate && micstate == VoiceConstants.MicState.IDLE
                && DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
                    Log.i(TAG, "ML session is established so lets register audio context ");
            DrabeFenManager.getInstance(mContext).unRegisterAudioContext();
        }
        mCurrentMicState = micstate;
        // Null only after destroy has run.
        if(mUiUpdaters!=null){
            Log.i(TAG,"sending update of micstate to all the listeners "+ mCurrentMicState);
            synchronized (mUiUpdaters) {
                for (IUiUpdater updater : mUiUpdaters) {
                    updater.updateMicState(mCurrentMicState);
                }
            }
            }
        switch (mCurrentMicState) {
            case LISTENING:
                isRecording = true;
                break;
            // THINKING means speech capture ended, so the music mute applied for listening is
            // lifted.
            case THINKING:
                isRecording = true;
                unMuteMusicStream();
                break;
            case IDLE:
                isRecording = false;
                // With chipset wake-up active, the software spotter is not restarted here.
                if(!DLWakeupManager.getIntance().getChipsetWakeup())
                    startPhraseSpotting();
                releaseAudioFocus();
                Log.i(TAG,"came from thinking to idle so release audio focus from drivelink to release wakelock");
                // Pairs with the aquireMicrophone call in startListening: without voice wake-up,
                // the ML microphone is held only for the length of a session.
                if(DrabeFenManager.getInstance(mContext).isMLSessionEstablished() && !SettingsManager.getInstance(mContext).isVoiceWakeupOn()) {
                    Log.e(TAG, "releaseMIC at Idle in ML if VoiceWakeup Off");
                    DrabeFenManager.getInstance(mContext).releaseMicrophone();
                }
                unMuteMusicStream();
                // Stops SCO unless a disconnect is already pending or done, marking FOR_RECORDING
                // so onSCODisconnected only releases focus.
                if(isBTConnected()){
                    BLUETOOTH_STATES mCurrentStates=getCurrentState();
                    if((mCurrentStates != BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_RECORDING)
                            && (mCurrentStates != BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_CANCELLED)
                            && (mCurrentStates != BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_STOP)
                            && (mCurrentStates != BLUETOOTH_STATES.SCO_DISCONNECTED)) {
                        Log.i(TAG,"stop sco is called");
                        setCurrentState(BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_RECORDING);
                        mBTManager.stopSCO();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Returns true on every call; setPcmDump only logs the requested value.
     */
    @Override
    public boolean isPcmDumpEnabled() {
        Log.i(TAG,"isPcmDumpEnabled");
        return true;
    }

    /**
     * Starts one recognition session for an app domain: it rejects overlapping sessions, maps the
     * domain to a reco state, decides seamless or not, gathers preferences and focus, then records
     * through the ML path, a Bluetooth SCO request, or directly.
     */
    @Override
    public void startListening(int domain) {
        Log.i(TAG,"startlistening thread name "+Thread.currentThread().getName());
        Log.i(TAG,"mRecordingStates = "+ mRecordingStates+", domain ="+domain);
        // Example: a second call while RECORDING_REQUESTED or PROCESSING_STARTED is ignored; after
        // onResults (PROCESSING_COMPLETED), onCancel or cancelCurrentCommand, a new session is
        // allowed.
        if((mRecordingStates == RecordingStates.PROCESSING_COMPLETED) || (mRecordingStates == RecordingStates.PROCESSING_CANCELLED) || (mRecordingStates == RecordingStates.RECORDING_CANCELLED)){
            mRecordingStates= RecordingStates.RECORDING_REQUESTED;
        }else{
            Log.i(TAG,"invalid state at the time of calling startlistening");
            return;
        }
        // The raw domain is kept for getCurrentDomain before mapping.
        mVoicerecognitionContext=domain;
        // getdomain returns -1 for a domain missing from the map, and that value then goes into
        // the reco-state lookup.
        mDomain = getdomain(domain);

        // Exactly one call, and it ringing, forces reco state 27 whatever the domain mapping gave.
        if(PhoneManager.getInstance(mContext).getTotalCallCount() == 1 && PhoneManager.getInstance(mContext).getIncomingCall() != null){
            Log.d(TAG, "startListening : incoming call ringing, set incomingcall recostate");
            mDomain = 27;
        }

        CarModeNLUResponseHandler.getInstance(mContext).setCurrentRecoState(mDomain);
        // Drops a queued spotter start so wake-up does not begin as recording starts.
        mPhraseSpotterHandler.removeMessages(START_PHRASE_SPOTTING);

        // A session begun from a chip or software wake-up word is seamless: the spotter is flagged
        // for re-arming and SCO setup is skipped below.
        if (CarmodeVoiceEngine.getInstance().getIsCPWakeup() || isPhraseRecognised) {
            isSpotterStoppedDueToSeamlless = true;
            setSeamless(true);
        }
        // Muted now and unmuted 700 ms after the mic leaves LISTENING.
        muteMusicStream();
        Log.d(TAG, "startListening: app reco state = "+domain+", voice reco state = "+mDomain);
        Log.e(TAG,"startListening: seamless ="+seamless);
        // In a seamless session the spotter state is left as it is and re-armed later through
        // isSpotterStoppedDueToSeamlless.
        if(!seamless){
            stopPhraseSpotter();
        }
        // Built before requestAudioFocus, so the music state it reports is taken before focus is
        // requested.
        userPreferenceBundle=getUserPreferenceBundle();
        // On a Bluetooth headset this may also start SCO; the RECORDING_REQUESTED state set below
        // decides what onSCOConnected does with the link.
        requestAudioFocus();
        // ML path: the audio context is registered, and recording starts 600 ms later on
        // VoiceEngineHandler; cancelCurrentCommand removes that message.
        if (DrabeFenManager.getInstance(mContext).isMLSessionEstablished()){
                    mOnClickedForRecording=true;
                    DrabeFenManager.getInstance(mContext).registerAudioContext();
            // Without voice wake-up the ML microphone is not held between sessions, so it is
            // acquired here and released when the mic returns to IDLE.
            if (!SettingsManager.getInstance(mContext).isVoiceWakeupOn()) {
                Log.e(TAG,"aquireMIC at Listening in ML if VoiceWakeup Off");
                DrabeFenManager.getInstance(mContext).aquireMicrophone(true, true);
            }
                    // Removing first leaves at most one delayed start queued.
                    mVoiceEngineHandler.removeMessages(VoiceEngineHandler.START_USERFLOW_DELAY);
                    mVoiceEngineHandler.sendEmptyMessageDelayed(VoiceEngineHandler.START_USERFLOW_DELAY,600);
        } else {
            Log.e(TAG,"Seamless : "+seamless);
            // Non-seamless Bluetooth recording waits for the SCO link: onSCOConnected sees
            // RECORDING_REQUESTED and calls startRecording.
            if(isBTConnected() && !seamless){
                set2micNs(false);
                setCurrentState(BLUETOOTH_STATES.RECORDING_REQUESTED);
                setSeamless(false);
                mBTManager.startSCO();
            }else{
                // Phone-microphone or seamless recording starts at once.
                startRecording();
            }
            // Marked as recording even while waiting for SCO, so the spotter handler will not
            // start wake-up in the meantime.
            isRecording = true;
            this.recoState=true;
            isPhraseRecognised=false;
            setSeamless(false);
        }
    }

    /**
     * Passes the recording configuration, the cached preferences (built here if none were cached)
     * and the reco-state JSON for mDomain, which is null for states whose data was not set.
     */
    private void startRecording() {
        Log.i(TAG,"startRecording");
        try{
            // The reco-state object is built here, so the disambiguation and message setters must
            // have run before the session starts.
            mSvClient.startRecognition(getRecognitionConfig(), userPreferenceBundle==null?getUserPreferenceBundle():userPreferenceBundle, getRecoStateJsonObject(mDomain));
        }catch(VoiceIncompatibilityException e){
            Log.d(TAG, "VoiceIncompatibilityException in startRecognition");
            CarmodeVoiceEngine.bIsVoiceServiceIncompatible = true;
            return;
        }
    }

    /**
     * Carries the delayed ML-mode recording start; its default constructor binds it to the looper
     * of the thread that runs init.
     */
    class VoiceEngineHandler extends Handler{
        public static final int START_USERFLOW_DELAY = 1;

        public VoiceEngineHandler() {
        }

        /**
         * Each branch of the seamless check calls startRecording; afterwards the seamless,
         * wake-word and click markers are cleared and recording is marked active.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case START_USERFLOW_DELAY:
                    Log.e(TAG,"handleMessage : Seamless : "+seamless);
                    if (seamless) {
                        if(isBTConnected()){
                            startRecording();
                        }else {
                            startRecording();
                        }
                    } else {
                        startRecording();
                    }
                    // Cleared only after startRecording, because getRecognitionConfig reads
                    // seamless to set seamless_state and start_tone.
                    setSeamless(false);
                    setRecoState(true);
                    isPhraseRecognised = false;
                    isRecording = true;
                    mOnClickedForRecording = false;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * seamless_state mirrors the seamless flag, and the start tone plays only when not seamless;
     * audio is mono under ML or for non-seamless Bluetooth, and stereo otherwise, with the source
     * always VOICE_RECOGNITION.
     */
    private Bundle  getRecognitionConfig(){
        Log.i(TAG,"getRecognitionConfig");
        Bundle mBundle= new Bundle();
        mBundle.putBoolean("seamless_state",seamless);
        mBundle.putBoolean("start_tone",!seamless);
        // Example: ML connected gives MONO; no ML, headset usable and not seamless gives MONO; a
        // seamless wake-up on the same headset gives STEREO.
        if(DrabeFenManager.getInstance(mContext).isMLSessionEstablished())
            mBundle.putInt("audio_channel",SVConstants.RecognitionConfig.AudioChannel.MONO.getIntValue());
        else if (isBTConnected()&&!seamless)
            mBundle.putInt("audio_channel",SVConstants.RecognitionConfig.AudioChannel.MONO.getIntValue());
        else
            mBundle.putInt("audio_channel",SVConstants.RecognitionConfig.AudioChannel.STEREO.getIntValue());
        mBundle.putInt("audio_source", SVConstants.RecognitionConfig.AudioSource.VOICE_RECOGNITION.getIntValue());

        return mBundle;
    }

    /**
     * Channel only: mono under an ML session, stereo otherwise; the spotter handler adds the audio
     * source.
     */
    private Bundle getWakeupConfig(){
        Log.i(TAG,"getWakeupConfig");
        Bundle mBundle= new Bundle();
        mBundle.putInt("audio_channel", DrabeFenManager.getInstance(mContext).isMLSessionEstablished()? SVConstants.RecognitionConfig.AudioChannel.MONO.getIntValue():SVConstants.RecognitionConfig.AudioChannel.STEREO.getIntValue());
        return mBundle;
    }

    /**
     * Builds the reco-state object sent with startRecognition: "name" comes from
     * RECO_STATE_NAME_MAP for the state, and "variables" from the data stored by the setters;
     * several states return null when their data is missing.
     */
    JSONObject getRecoStateJsonObject(int mDomain) {
        JSONObject mRecoStateJsonObject=new JSONObject();
        try {
            switch (mDomain) {
                // The default state 0 has no variables; it lists two agent contexts, share
                // location and read old SMS.
                case 0:
                      mRecoStateJsonObject.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(mDomain));
                      JSONArray mArray= new JSONArray();
                        JSONObject mLocationShare=ComposeLocationShareJson();
                        JSONObject moldSMS= composeOldSMSJson();
                        mArray.put(mLocationShare);
                        mArray.put(moldSMS);
                    mRecoStateJsonObject.put("context",mArray);
                    break;
                // Incoming-call state; its variables are all empty strings.
                case 27:
                    Log.i(TAG,"Carmode incoming call state");
                    mRecoStateJsonObject.put("variables", getIncomingCallJSONVariables());
                    mRecoStateJsonObject.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(mDomain));
                    break;
                case 23:
                    mRecoStateJsonObject.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(mDomain));
                    break;
                // Dictate-SMS state; getmDictateSMS reads the contact stored by setDictateSMS, so
                // setDictateSMS must run first.
                case 4:
                    mRecoStateJsonObject.put("variables",getmDictateSMS());
                    mRecoStateJsonObject.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(mDomain));
                    break;
                // Confirm-send state; uses the message stored by setConfirmSendSMS.
                case 7:
                    mRecoStateJsonObject.put("variables", getmConfirmSendSMS());
                    mRecoStateJsonObject.put("name",N66DomainConstants.RECO_STATE_NAME_MAP.get(mDomain));
                    break;

                // Phone-type disambiguation; the contact set by setPhonetypeDisambiguation must be
                // present.
                case 13:
                    mRecoStateJsonObject.put("variables",getmPhonetypeDisambiguation());
                    mRecoStateJsonObject.put("name",N66DomainConstants.RECO_STATE_NAME_MAP.get(mDomain));
                    Log.i(TAG,"start listening for the domain "+"setRecoPhonetypeDisambiguation" +mDomain+" ");
                    break;
                // Returns null when no playlist data is set, so startRecognition receives no reco
                // state.
                case 14:
                    if(getmPlaylistDisambiguation()!=null){
                        mRecoStateJsonObject.put("variables", getmPlaylistDisambiguation());
                        mRecoStateJsonObject.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(mDomain));
                        break;
                    }else{
                        Log.i(TAG, "playlist disambugation is null please set playlist disambugation first ");
                        return null;
                    }

                // States 15, 16, 21, 22, 25, 19, 18 and 28 likewise return null when their cached
                // JSON is missing.
                case 15:
                    if(getmCarModeIncomingSMS()!=null){
                        Log.d(TAG, "sendcommendSender");
                        mRecoStateJsonObject.put("variables", getmCarModeIncomingSMS());
                        mRecoStateJsonObject.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(mDomain));
                        break;
                    }else{
                        Log.d(TAG,"read single sms is null");
                        return null;
                    }
                case 16:
                    if(getmCarModeMultipleIncomingSMS()!=null){
                        mRecoStateJsonObject.put("variables", getmCarModeMultipleIncomingSMS());
                        mRecoStateJsonObject.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(mDomain));
                        break;
                    }else{
                        Log.d(TAG,"read multiple sms is null");
                        return null;
                    }
                // Unlike the other data states, state 20 keeps the object even without data, so it
                // is sent without a name.
                case 20:
                    if(getmCarModeReadAllIncomingSMS()!=null){
                        mRecoStateJsonObject.put("variables", getmCarModeReadAllIncomingSMS());
                        mRecoStateJsonObject.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(mDomain));
                    }else{
                        Log.d(TAG,"read all sms is null ");
                    }
                    break;
                case 21:
                    if (getCarModeReadOrComposeMultipleMessages() != null) {
                        mRecoStateJsonObject.put("variables", getCarModeReadOrComposeMultipleMessages());
                        mRecoStateJsonObject.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(mDomain));
                    } else{
                        Log.d(TAG,"read or compose, multiple sms is null");
                        return null;
                    }
                    break;
                case 22:
                    if (getmCarModeReadOrComposeSingleMessage() != null) {
                        mRecoStateJsonObject.put("variables", getmCarModeReadOrComposeSingleMessage());
                        mRecoStateJsonObject.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(mDomain));
                    } else{
                        Log.d(TAG,"read or compose, single sms is null");
                        return null;
                    }
                    break;
                case 25:
                    Log.d(TAG, "Location share disambiguation ");
                    if(getLocationShareDisambugation()!=null){
                        mRecoStateJsonObject.put("variables",getLocationShareDisambugation());
                        mRecoStateJsonObject.put("name",N66DomainConstants.RECO_STATE_NAME_MAP.get(mDomain));
                    }else{
                        Log.d(TAG,"Location share multi match disambiguation data is null ");
                        return null;
                    }
                    break;

                // States 19, 18 and 28 read their JSON fields directly, as the setters built them
                // at set time.
                case 19:
                    if (mcarmodeSMSDisambugation != null){
                        mRecoStateJsonObject.put("variables", mcarmodeSMSDisambugation);
                        mRecoStateJsonObject.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(mDomain));
                    } else {
                        Log.d(TAG, "carModeContactDisambiguation");
                        return null;
                    }
                    break;
                case 18:
                    if (mCarModeContactDisAmbugation != null){
                        mRecoStateJsonObject.put("variables", mCarModeContactDisAmbugation);
                        mRecoStateJsonObject.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(mDomain));
                    } else {
                        Log.d(TAG, "carModeContactDisambiguation");
                        return null;
                    }
                    break;
                case 28:
                    Log.d(TAG, "Contacts lookup disambugation");
                    if (mCarModeContactLookUpDisAmbugation != null) {
                        mRecoStateJsonObject.put("variables", mCarModeContactLookUpDisAmbugation);
                        mRecoStateJsonObject.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(mDomain));
                    } else {
                        Log.d(TAG, "multiple match data is null");
                        return null;
                    }
                    break;
                // Includes the -1 produced for an unmapped domain; the name is whatever the map
                // gives for that key.
                default:
                    Log.i(TAG, "default listening state");
                    mRecoStateJsonObject.put("name", N66DomainConstants.RECO_STATE_NAME_MAP.get(mDomain));
            }
        } catch (JSONException exception) {
            // A JSON error leaves the keys put so far; the partly filled object is still returned.
            exception.printStackTrace();
        }
        Log.i(TAG,"getRecoStateJsonObject : "+mRecoStateJsonObject.toString());
        return mRecoStateJsonObject;
    }

    /**
     * Refreshes isMusicPlayingWhileGainingAudioFocus before focus is taken, which the spotter
     * handler later reads to pick its audio source.
     */
    private void setMusicPlayerStates(){
        // Must be sampled before CarModeAudioFocusManager takes focus in requestAudioFocus.
        isMusicPlayingWhileGainingAudioFocus = MusicUtils.isMusicPlaying();
        String songName = MusicUtils.getSongName();
        String genere = MusicUtils.getGenere();
        String artistName = MusicUtils.getArtistName();
        Log.i(TAG,"setMusicPlayerStates ");
        Log.i(TAG,"isplaying "+ isMusicPlayingWhileGainingAudioFocus);
        Log.i(TAG,"songName "+songName);
        Log.i(TAG,"genere "+genere);
        Log.i(TAG,"artistName "+artistName);
        Bundle mMusicConfigBundle =new Bundle();
        mMusicConfigBundle.putString(ARTIST_NAME,artistName);
        mMusicConfigBundle.putString(GENERE_NAME,genere);
        mMusicConfigBundle.putString(SONG_NAME,songName);
        mMusicConfigBundle.putString(IS_PLAYING,isMusicPlayingWhileGainingAudioFocus?"True":"False");
    }
    /**
     * Context entry for state 0, naming the Contacts agent and its share-location command.
     */
    private JSONObject ComposeLocationShareJson() {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("agent", "Contacts");
            mJsonObject.put("name", "Share Location");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJsonObject;
    }


    /**
     * Second state-0 context entry, naming the HFD agent's read-old-SMS command.
     */
    private JSONObject composeOldSMSJson(){
        JSONObject mJsonObject=new JSONObject();
        try {
            mJsonObject.put("agent","HFD");
            mJsonObject.put("name","Car Mode - Read Old SMS");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  mJsonObject;
    }

    /**
     * Flattens the contacts into 1-based keys: two contacts give list.1.contactID, list.1.starred,
     * list.1.contactName, then list.2.*, plus a fixed command and dataType.
     */
    private JSONObject getmCarmodeLocationDisambugation( List<DLContact> contactList, String name) {
        JSONObject mJson= new JSONObject();

        try {
            mJson.put("command", "Share Location FollowUp - By Contact");
            for(int index=0; index< contactList.size(); index++){
                DLContact mContact=contactList.get(index);
                long mID= mContact.getmContactId();
                // Contact IDs go out encoded by PLMUtils.encodedId with the "con" tag, the same
                // form used by every builder here.
                mJson.put("list."+(index+1)+".contactID", PLMUtils.encodedId(mID,"con"));
                boolean mIsFavourite=mContact.isFavorite();
                mJson.put("list."+(index+1)+".starred", mIsFavourite+"");
                String mDisplayName=mContact.getmDisplayName();
                mJson.put("list."+(index+1)+".contactName", mDisplayName);
            }
            mJson.put("dataType", "All Data");


        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        return mJson;
    }

    /**
     * Builds numbered entries for SMS recipient choice; the display name fills both contactName
     * and phoneTypeTTS, and the phone fields are left empty.
     */
    private JSONObject getmCarModeSMSDisambugation(List<DLContact> contacts,String partialName) throws JSONException {
        JSONObject mSMSContactDisambugation = new JSONObject();
        int mListSize = contacts.size();
        DLContact mContact;
        for (int index = 0; index < mListSize; index++) {
            mContact=contacts.get(index);
            long mID=mContact.getmContactId();
            String mDisplayName=mContact.getmDisplayName();
            mContact.isFavorite();
            mSMSContactDisambugation.put("list."+(index+1)+".contactName", mDisplayName);
            // Uses the display name as the spoken phone-type text.
            mSMSContactDisambugation.put("list."+(index+1)+".phoneTypeTTS", mDisplayName);
            mSMSContactDisambugation.put("list."+(index+1)+".contactID",  PLMUtils.encodedId(mID,"con"));
            mSMSContactDisambugation.put("list."+(index+1)+".phoneTypeID", "");
            mSMSContactDisambugation.put("list."+(index+1)+".phoneType", "");
            mSMSContactDisambugation.put("list."+(index+1)+".phoneNumber", "");
            mSMSContactDisambugation.put("list."+(index+1)+".clientData", "");

        }

        // Alias and message keys are present but empty, once per object and not per entry.
        mSMSContactDisambugation.put("partialAliasName", "");
        mSMSContactDisambugation.put("phoneticAliasName", "");
        mSMSContactDisambugation.put("message", "");

        return mSMSContactDisambugation;
    }

    /**
     * Voice-call contact choice: callType "Voice", the searched name, then numbered ID, starred
     * flag and display name per contact.
     */
    private JSONObject getmCarModeContactDisambugation(List<DLContact> contacts,String partialName) throws JSONException {
        JSONObject mcontacttypeDisambugation= new JSONObject();
        String mCallType = "Voice";
        String mSearchedName = "searchedName";
        mcontacttypeDisambugation.put("callType", mCallType);
        mcontacttypeDisambugation.put(mSearchedName, partialName);
        for(int index=0; index < contacts.size() ; index++) {
            DLContact mContact = contacts.get(index);
            long mID = mContact.getmContactId();
            mcontacttypeDisambugation.put("list."+(index+1)+".contactID",  PLMUtils.encodedId(mID,"con"));
            boolean mIsFavourite = mContact.isFavorite();
            mcontacttypeDisambugation.put("list."+(index+1)+".starred", mIsFavourite+"");
            String mDisplayName = mContact.getmDisplayName();
            mcontacttypeDisambugation.put("list."+(index+1)+".contactName", mDisplayName);

        }
        return mcontacttypeDisambugation;
    }
    /**
     * Same numbered contact entries as the call disambiguation, plus a fixed command and dataType
     * for contact-details lookup.
     */
    private JSONObject getmCarModeContactLookUpDisambugation(List<DLContact> mContacts, String partialname) throws JSONException{
        JSONObject mcontactLookUpTypeDisambugation= new JSONObject();
        String mCallType = "Voice";
        String mSearchedName = "searchedName";
        mcontactLookUpTypeDisambugation.put("callType", mCallType);
        mcontactLookUpTypeDisambugation.put(mSearchedName, partialname);
        for(int index=0; index < mContacts.size() ; index++) {
            DLContact mContact = mContacts.get(index);
            long mID = mContact.getmContactId();
            mcontactLookUpTypeDisambugation.put("list."+(index+1)+".contactID",  PLMUtils.encodedId(mID,"con"));
            boolean mIsFavourite = mContact.isFavorite();
            mcontactLookUpTypeDisambugation.put("list."+(index+1)+".starred", mIsFavourite+"");
            String mDisplayName = mContact.getmDisplayName();
            mcontactLookUpTypeDisambugation.put("list."+(index+1)+".contactName", mDisplayName);
        }
        // These two keys are what set this lookup payload apart from
        // getmCarModeContactDisambugation.
        mcontactLookUpTypeDisambugation.put("command","All Data - By Contact");
        mcontactLookUpTypeDisambugation.put("dataType","Contact Details");
        return mcontactLookUpTypeDisambugation;
    }

    /**
     * Linear scan of N66DOMAIN_MAP by index using keyAt and valueAt; returns the mapped reco state
     * of the first matching key, or -1 when the domain is absent.
     */
    private int getdomain(int name){
        int mDomain=-1;int size=N66DomainConstants.N66DOMAIN_MAP.size();
        for(int i=0; i < size; i++){
            if(N66DomainConstants.N66DOMAIN_MAP.keyAt(i)==name){
                mDomain=N66DomainConstants.N66DOMAIN_MAP.valueAt(i);
                break;
            }
        }
        return mDomain;
    }
    /**
     * Result types read in onResults: ASR results are logged and skipped, NLU results are handed
     * to the NLU handler.
     */
    static final int RESPONSE_TYPE_ASR = 101;
    static final int RESPONSE_TYPE_NLU = 102;

    /**
     * Registered with PhoneManager in init; only onCallIncoming acts, every other callback only
     * logs.
     */
    private class VoicePhoneStateListener implements IPhoneStateListener{

        @Override
        public void onCallPreDial(PhoneCallData callObj, int counter) {
            Log.d(TAG, "PhoneStateListener.onCallPreDial : counter = " + counter);
        }

        @Override
        public String getClassName() {
            Log.d(TAG, "PhoneStateListener.getClassName");
            return null;
        }

        @Override
        public void onCallDialingCancelled(PhoneCallData callObj) {
            Log.d(TAG, "PhoneStateListener.onCallDialingCancelled");
        }

        @Override
        public void onCallIdle(PhoneCallData callObj) {
            Log.d(TAG, "PhoneStateListener.onCallIdle");
        }

        @Override
        public void onCallDialing(PhoneCallData callObj) {
            Log.d(TAG, "PhoneStateListener.onCallDialing");
        }

        @Override
        public void onCallAlerting(PhoneCallData callObjt) {
            Log.d(TAG, "PhoneStateListener.onCallAlerting");
        }

        @Override
        public void onCallActive(PhoneCallData callObj) {
            Log.d(TAG, "PhoneStateListener.onCallActive");
        }

        @Override
        public void onCallDisconnecting(PhoneCallData callObj) {
            Log.d(TAG, "PhoneStateListener.onCallDisconnecting");
        }

        @Override
        public void onCallDisconnected(PhoneCallData callObj) {
            Log.d(TAG, "PhoneStateListener.onCallDisconnected");
        }

        /**
         * A first call restarts the spotter so the new message carries PLAY_TTS and wake-up
         * listens with MUSIC_ON over the ringtone; with more calls the spotter is stopped.
         */
        @Override
        public void onCallIncoming(PhoneCallData callObj) {
            Log.d(TAG, "PhoneStateListener.onCallIncoming " + PhoneManager.getInstance(mContext).getTotalCallCount()
                    + " iscallPresent = " + PhoneManager.getInstance(mContext).isCallPresent());

            // Stopping first resets the state to STOPPED, so startPhraseSpotting does not skip a
            // spotter that was already STARTED.
            if(PhoneManager.getInstance(mContext).getTotalCallCount() == 1) {
                Log.d(TAG,"this is first call, so starting phrasespotter with MUSIC_ON");
                stopPhraseSpotting();
                startPhraseSpotting();
            } else {

                Log.d(TAG,"this is not first call, stop phrasespotter");
                stopPhraseSpotting();
            }
        }

        @Override
        public void onCallWaiting(PhoneCallData callObj) {
            Log.d(TAG, "PhoneStateListener.onCallWaiting");
        }

        @Override
        public void onCallHolding(PhoneCallData callObj) {
            Log.d(TAG, "PhoneStateListener.onCallHolding");
        }
    }

    /**
     * Repeats the initialisation steps of init once all permissions are granted, reusing the
     * locale chosen in init.
     */
    BroadcastReceiver bPermissionGrantedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "bPermissionGrantedReceiver.onReceive : bSVClientInitialized = "+bSVClientInitialized);
            try {
                // A receiver that fires after a successful initialisation does nothing.
                if (!bSVClientInitialized) {
                   // Set before initialize is called; the incompatibility and permission catch
                   // blocks reset it so a later broadcast can retry.
                   bSVClientInitialized = true;
                   Bundle bundle= setInitialisationParameters();
                   mSvClient.initialize(bundle);
                   mSvClient.setLanguage(mCurrentLocale);

                   mrecognitionresultListener = new VoiceResponseResultListener();
                   mSvClient.setResponseResultListener(mrecognitionresultListener);
                   mErrorResultListener = new VoiceErrorResultListener();
                   mSvClient.setErrorResultListener(mErrorResultListener);

                   CarmodeTTSPlayer.getInstance().initialize(mSvClient);
                   mN66TTSListener = new N66TTSlistener();
                   CarmodeTTSPlayer.getInstance().registerTTSListener(mN66TTSListener);

                   mPhoneStateListener = new VoicePhoneStateListener();
                   PhoneManager.getInstance(VoiceEngine.this.mContext).registerPhoneStateListener(mPhoneStateListener);
               }
            }catch(VoiceIncompatibilityException e){
                // Same handling as in init: the service is flagged as incompatible.
                bSVClientInitialized = false;
                CarmodeVoiceEngine.bIsVoiceServiceIncompatible = true;
                Log.d(TAG, "bPermissionGrantedReceiver : VoiceIncompatibilityException during svclient.initialize");
                return;
            }catch(VoicePermissionException e){
                bSVClientInitialized = false;
                Log.d(TAG, "bPermissionGrantedReceiver : VoicePermissionException during svclient.initialize");
                return;
            }catch(VoiceComponentDisabledException e){
                Log.d(TAG, "VoiceComponentDisabledException : igonre as while launching it already handled");
                return;
            }
        }
    };

    /**
     * Builds the phone-type choice for the contact set by setPhonetypeDisambiguation, one 1-based
     * entry per number with line type, type name, number and empty clientData; the top-level keys
     * use the capitalised forms Contactname and ContactID.
     */
    public JSONObject getmPhonetypeDisambiguation() {
        JSONObject mPhoneDisambugationJsonObject = new JSONObject();
        String mDisplayName = mPhonetypeDisambiguation.getmDisplayName();
        long mID = mPhonetypeDisambiguation.getmContactId();
        try {
            mPhoneDisambugationJsonObject.put("Contactname", mDisplayName);
            mPhoneDisambugationJsonObject.put("ContactID", PLMUtils.encodedId(mID, "con"));
            // The phone list is fetched again on each pass; with three numbers, entries list.1 to
            // list.3 are written.
            int size = mPhonetypeDisambiguation.getPhoneNumbers().size();
            for (int index = 0; index < size; index++) {
                DLPhoneNumber mNumber = mPhonetypeDisambiguation.getPhoneNumbers().get(index);
                int mPhoneType = mNumber.getLineType();
                mNumber.getLabel();
                String mPhoneNumber = mNumber.getPhoneNumber();
                // The numeric line type is sent as a string, for example 2 becomes "2".
                mPhoneDisambugationJsonObject.put("list."+(index+1)+".phoneTypeID", String.valueOf(mPhoneType));
                mPhoneDisambugationJsonObject.put("list."+(index+1)+".formal", mNumber.getphoneTypeName());
                mPhoneDisambugationJsonObject.put("list."+(index+1)+".number", mPhoneNumber);
                mPhoneDisambugationJsonObject.put("list."+(index+1)+".clientData", "");
            }
            Log.i(TAG, "phone type disambugation = " + mPhoneDisambugationJsonObject.toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return mPhoneDisambugationJsonObject;
    }

    /**
     * Stored as is; the JSON is built when a session in reco state 13 starts.
     */
    @Override
    public void setPhonetypeDisambiguation(DLContact mPhonetypeDisambiguation) {
        this.mPhonetypeDisambiguation = mPhonetypeDisambiguation;
    }

    /**
     * The JSON is built immediately; on a JSON error the previous value is kept.
     */
    @Override
    public void setContactDisAmbugation(List<DLContact> mContacts,String partialName){
        try {
            mCarModeContactDisAmbugation = getmCarModeContactDisambugation(mContacts, partialName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContactLookUpDisAmbugation(List<DLContact> mContacts,String partialName){
        try{
            mCarModeContactLookUpDisAmbugation = getmCarModeContactLookUpDisambugation(mContacts, partialName);
        }catch(JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * One listener slot; a new registration replaces the old one.
     */
    @Override
    public void registerAudioFocusChangeListener(IAudioFocusChangeListener listener) {
        mAudioFocusListener = listener;
    }

    /**
     * Clears the slot whatever listener is passed.
     */
    @Override
    public void unRegisterAudioFocusChangeListener(IAudioFocusChangeListener listener) {
        mAudioFocusListener = null;
    }

    @Override
    public void setSMSDisAmbugation(List<DLContact> mContacts,String partialname){
        try{
            mcarmodeSMSDisambugation = getmCarModeSMSDisambugation(mContacts,partialname);
        }catch(JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Builds the location-share choice at set time; the name argument does not appear in the
     * result.
     */
    @Override
    public void setLocationShareDisAmbugation(List<DLContact> mContacts,String name){
        mcarmodeLocationDisambugation=getmCarmodeLocationDisambugation(mContacts, name);
    }
    /**
     * Sends the contact set by setDictateSMS; a saved contact (ID above 0) goes by encoded ID and
     * phone-type name with an empty number, and an unsaved one by raw number with empty name and
     * ID.
     */
    private JSONObject getmDictateSMS(){

        DLContact mContact= mDictateSMS;

        String mDisplayName=mContact.getmDisplayName();
        long mID= mContact.getmContactId();
        // The contact must have at least one number, because the first entry is read
        // unconditionally.
        DLPhoneNumber mPhNo = mContact.getPhoneNumbers().get(0);
        String mmPhNo=mPhNo.getPhoneNumber();

        JSONObject mDicateSMSJsonObject= new JSONObject();

        try {
            if(mDisplayName != null && !mDisplayName.isEmpty())
                mDicateSMSJsonObject.put("contactName", mDisplayName);
            else
                mDicateSMSJsonObject.put("contactName", "");

            mDicateSMSJsonObject.put("phoneNumber", "");
            // Example: ID 0 with number "+123" gives contactID "", contactName "", phoneNumber
            // "+123".
            if (mID > 0) {
                mDicateSMSJsonObject.put("contactID",PLMUtils.encodedId(mID, "con"));
            } else {
                mDicateSMSJsonObject.put("contactID", "");
                mDicateSMSJsonObject.put("contactName", "");
                if (mmPhNo != null)
                    mDicateSMSJsonObject.put("phoneNumber",mmPhNo);
                else
                    mDicateSMSJsonObject.put("phoneNumber","");
            }
            mDicateSMSJsonObject.put("phoneTypeID", "");
            // The type name of the first number is sent only for a saved contact.
            if (mID > 0) {
                mDicateSMSJsonObject.put("phoneType", mDictateSMS.getPhoneNumbers().get(0).getphoneTypeName());
            }else{
                mDicateSMSJsonObject.put("phoneType","");
            }

            mDicateSMSJsonObject.put("currentMessage", "");
            mDicateSMSJsonObject.put("clientData", "");
            mDicateSMSJsonObject.put("phoneticAliasName", "");
            mDicateSMSJsonObject.put("partialAliasName", "");
            android.util.Log.d("N66NobleCarMode","DicateSMS "+mDicateSMSJsonObject.toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return mDicateSMSJsonObject;
    }

    @Override
    public void setDictateSMS(DLContact mContact) {
        this.mDictateSMS = mContact;
    }

    /**
     * Same ID-or-number rule as getmDictateSMS, using the message's contact ID and sender number,
     * and adding the body as currentMessage; phone type is always empty.
     */
    private JSONObject getmConfirmSendSMS(){
        DLMessage mMessage= mConfirmSendSMS;

        JSONObject mConfirmSMSJsonObject=new JSONObject();

        String mDisplayName=mMessage.getContactName();
        String mmPhNo=mMessage.getSenderPhoneNumber();
        String mCurrentMessage = mMessage.getMsgBody();
        int contactId=mMessage.getContactID();
        try {
            long mID = contactId;
            if(mDisplayName != null && !mDisplayName.isEmpty())
                mConfirmSMSJsonObject.put("contactName", mDisplayName);
            else
                mConfirmSMSJsonObject.put("contactName", "");

            mConfirmSMSJsonObject.put("phoneNumber", "");
            // An ID of 0 or less blanks the name even if the message carried one, so only the
            // number identifies the recipient.
            if (mID > 0) {
                mConfirmSMSJsonObject.put("contactID",PLMUtils.encodedId(mID, "con"));
            } else {
                mConfirmSMSJsonObject.put("contactID", "");
                mConfirmSMSJsonObject.put("contactName", "");
                if (mmPhNo != null)
                    mConfirmSMSJsonObject.put("phoneNumber",mmPhNo);
                else
                    mConfirmSMSJsonObject.put("phoneNumber","");
            }
            mConfirmSMSJsonObject.put("phoneTypeID", "");
            mConfirmSMSJsonObject.put("phoneType", "");

            // The message body is sent as given, including null.
            mConfirmSMSJsonObject.put("currentMessage", mCurrentMessage);
            mConfirmSMSJsonObject.put("clientData", "");
            mConfirmSMSJsonObject.put("phoneticAliasName", "");
            mConfirmSMSJsonObject.put("partialAliasName", "");
            android.util.Log.d("N66NobleCarMode","ConfirmSendSMS "+mConfirmSMSJsonObject.toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        return mConfirmSMSJsonObject;
    }

    @Override
    public void setConfirmSendSMS(DLMessage mMessage) {
        this.mConfirmSendSMS= mMessage;
    }

    public JSONObject getmPlaylistDisambiguation() {
        return mPlaylistDisambiguation;
    }

    @Override
    public void setPlaylistDisambiguation(JSONObject mPlaylistDisambiguation) {
        this.mPlaylistDisambiguation = mPlaylistDisambiguation;
    }

    public JSONObject getmCarModeMultipleIncomingSMS(){
        return mCarmodeMultipleIncomingSMSJSONObj;
    }

    /**
     * Describes a burst of messages from one sender: the sender data comes from the first message,
     * the count is the list size, and one numbered entry with the same contact is written per
     * message.
     */
    public JSONObject createCarModeMultipleIncomingSMSJSONObj(){

        JSONObject serverRequest = new JSONObject();
        // mIncomingSMSList must be non-empty, since the first message is read unconditionally.
        DLMessage localMessageDetails = mIncomingSMSList.get(0);
        try {
            android.util.Log.d("N66NobleCarMode","ServerRequestJSONCOmposer: getCarModeMultipleIncomingSMSList");

            int mIncomingSMSListsize=mIncomingSMSList.size();
            String mDisplayName = localMessageDetails.getContactName();
            String mNumber=null;
            long mID = localMessageDetails.getContactID();
            String egId = "";
            // An unsaved sender is shown as "Unknown" unless the sender string is purely digits,
            // optionally with one leading '+', in which case the number becomes the name.
            if(mID>0)
            {
                egId = PLMUtils.encodedId(mID, "con");
            }
            else{
                egId = "";
                mDisplayName= "Unknown";
                String phoneNumberRegex = "[+]([0-9]+)";
                String phoneNumberRegex2 = "([0-9]+)";
                String mIncomingNumberFreeText = localMessageDetails.getSenderPhoneNumber();
                // String.matches tests the whole string: "+123" and "123" match, while "12 34"
                // matches neither and stays "Unknown".
                if (mIncomingNumberFreeText.matches(phoneNumberRegex) || mIncomingNumberFreeText.matches(phoneNumberRegex2)) {
                    mNumber = mIncomingNumberFreeText;
                    mDisplayName= mNumber;
                }
            }

            serverRequest.put("contactName", mDisplayName);
            serverRequest.put("contactID", egId);
            serverRequest.put("phoneTypeID", "");
            serverRequest.put("phoneType", "");
            serverRequest.put("phoneNumber", "");
            serverRequest.put("clientData", "");
            // Example: three messages give messageCount "3" and entries list.1 to list.3.
            serverRequest.put("messageCount",String.valueOf(mIncomingSMSList.size()));
            serverRequest.put("sender", mDisplayName);
            serverRequest.put("index","1");
            serverRequest.put("phoneticAliasName", "");
            serverRequest.put("partialAliasName", "");
            // The sender fields repeat for each entry because all messages share one sender.
            for(int index=0;index < mIncomingSMSListsize;index++){

                String msgBody;
                serverRequest.put("list." + (index + 1) + ".contactName", mDisplayName);
                serverRequest.put("list." + (index + 1) + ".contactID", egId);
                serverRequest.put("list." + (index + 1) + ".phoneTypeID", "");
                serverRequest.put("list." + (index + 1) + ".phoneType", "");
                serverRequest.put("list." + (index + 1) + ".phoneNumber", "");
                serverRequest.put("list."+(index+1)+".clientData", "");
                if(mIncomingSMSList.get(index).getMsgType() == 0){
                    msgBody=mIncomingSMSList.get(index).getMsgBody();
                }
                else{
                    msgBody= mContext.getResources().getString(R.string.tts_message_mms_no_text);
                }

                if((msgBody== null) || (msgBody.trim().isEmpty())){
                    if(mIncomingSMSList.get(index).getMsgType() == 0){
                        msgBody= mContext.getResources().getString(R.string.message_read_no_text_por);
                    }else{
                        msgBody= mContext.getResources().getString(R.string.tts_message_mms_no_body);
                    }
                }

                // The per-entry text keys are sent as empty strings, and attachment is always
                // "False".
                serverRequest.put("list."+(index+1)+".message", "");

                serverRequest.put("list."+(index+1)+".msgID", "");
                serverRequest.put("list." + (index + 1) + ".messageType", "");
                serverRequest.put("list." + (index + 1) + ".timestamp", "");
                serverRequest.put("list." + (index + 1) + ".hasAttachment", "False");
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return serverRequest;
    }

    /**
     * The JSON is built at once from the list, so later changes to that list do not reach the reco
     * state.
     */
    @Override
    public void setCarModeMultipleIncomingSMS(List<DLMessage> msgList) {
        mIncomingSMSList = msgList;
        mCarmodeMultipleIncomingSMSJSONObj = createCarModeMultipleIncomingSMSJSONObj();
    }

    public JSONObject getmCarModeIncomingSMS(){
        return mCarmodeIncomingSMSJSONObj;
    }

    /**
     * Single incoming message: the same sender and ID rule as the multiple-message builder, a
     * fixed messageCount of "1" and index "1", and the message fields at top level.
     */
    public JSONObject createCarModeIncomingSMS() {

                JSONObject serverRequest = new JSONObject();
                String msgBody;
                try {
                    android.util.Log.d("N66NobleCarMode", "ServerRequestJSONCOmposer: getCarModeMultipleIncomingSMSList");

                    String  mDisplayName = mCarModeIncomingSMS.getContactName();

                    String mNumber = null;
                    long mContactId = mCarModeIncomingSMS.getContactID();
                    String egId = "";
                    if (mContactId > 0) {
                        egId = PLMUtils.encodedId(mContactId, "con");
                    } else {
                        egId = "";
                        mDisplayName = "Unknown";
                        String phoneNumberRegex = "[+]([0-9]+)";
                        String phoneNumberRegex2 = "([0-9]+)";
                        String mIncomingNumberFreeText = mCarModeIncomingSMS.getSenderPhoneNumber();
                        if (mIncomingNumberFreeText.matches(phoneNumberRegex) || mIncomingNumberFreeText.matches(phoneNumberRegex2)) {
                            mNumber = mIncomingNumberFreeText;
                            mDisplayName = mNumber;
                        }
                    }
                    serverRequest.put("contactName", mDisplayName);
                    serverRequest.put("contactID", egId);
                    serverRequest.put("phoneTypeID","");
                    serverRequest.put("phoneType", "");
                    serverRequest.put("phoneNumber","");
                    serverRequest.put("clientData", "");
                    // Fixed at one, since this object describes exactly one message.
                    serverRequest.put("messageCount", String.valueOf(1));
                    serverRequest.put("sender",mDisplayName);
                    serverRequest.put("index","1");
                    serverRequest.put("phoneticAliasName","");
                    serverRequest.put("partialAliasName","");
                System.out.println("carModeIncomingSMS "+serverRequest.toString());
                    if (mCarModeIncomingSMS.getMsgType() == 0) {
                        msgBody = mCarModeIncomingSMS.getMsgBody();
                    } else {
                        msgBody = mContext.getResources().getString(R.string.tts_message_mms_no_text);
                    }
                    if ((msgBody != null) && !(msgBody.trim().isEmpty())) {
                        msgBody = mContext.getResources().getString(R.string.tts_message_mms_no_text);
                    } else {
                        msgBody = mContext.getResources().getString(R.string.message_read_no_text_por);
                    }
                    serverRequest.put("message","");
                    serverRequest.put("msgID","");
                    serverRequest.put("messageType", "");
                    serverRequest.put("timestamp", "");
                    serverRequest.put("hasAttachment", "False");
                    System.out.println("CarModeIncomingSMS "+serverRequest.toString());

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                return serverRequest;
            }

    @Override
    public void setCarModeIncomingSMS(DLMessage mIncomingMessage) {
        mCarModeIncomingSMS = mIncomingMessage;
        mCarmodeIncomingSMSJSONObj = createCarModeIncomingSMS();
    }

    /**
     * Builds the read-all JSON at set time from the conversations passed in.
     */
    @Override
    public void setCarModeReadAllIncomingSMS(List<DLInbox> list) {
        mCarModeReadAllIncomingSMS = createCarModeAllInboxListJSONObj(list);
    }

    public JSONObject getmCarModeReadAllIncomingSMS(){
        return mCarModeReadAllIncomingSMS;
    }

    /**
     * Writes two numbered series: list.N has one preview per conversation, and message.M has one
     * entry per message numbered across all conversations, followed by totalMessageCount.
     */
    public JSONObject createCarModeAllInboxListJSONObj(List<DLInbox> inboxList){
        JSONObject serverRequest = new JSONObject();
        try {
            Log.d(TAG, "createCarModeAllInboxListJSONObj: start");
            String mDisplayName = null;
            long mContactId = -1;
            String egId = "";
            int totalMessages=0;
            int inboxListSize=inboxList.size();
            // Example: conversations of 2 and 3 messages give list.1 and list.2 with counts "2"
            // and "3", message.1 to message.5, and totalMessageCount "5".
            for(int index=0; index< inboxListSize ; index++){
                // Reset for each conversation so an earlier conversation's contact ID does not
                // carry over.
                mContactId = -1;
                int inboxMessageSize=0;
                DLInbox dlInbox=inboxList.get(index);
                List<DLContact> mContacts=dlInbox.getDLContactList();
                DLMessage mMessage=dlInbox.getDLMessagList().get(0);

                // A contact ID of -1 on the first message means no contact, which leads to the
                // "Unknown"-or-number naming below.
                if(mMessage.getContactID() != -1){
                    mDisplayName=mContacts.get(0).getmDisplayName();
                    mContactId=mContacts.get(0).getmContactId();
                }

                // Example: first contact ID 42 gives an encoded ID; an ID of 0 or less falls back
                // to "Unknown" or the sender's digits.
                if(mContactId>0){
                    egId=PLMUtils.encodedId(mContactId, "con");
                }else{
                    egId = "";
                    mDisplayName= "Unknown";
                    String phoneNumberRegex = "[+]([0-9]+)";
                    String phoneNumberRegex2 = "([0-9]+)";
                    String mIncomingNumberFreeText = mMessage.getSenderPhoneNumber();
                    if (mIncomingNumberFreeText.matches(phoneNumberRegex) || mIncomingNumberFreeText.matches(phoneNumberRegex2)) {
                        mDisplayName= mIncomingNumberFreeText;
                    }

                }
                serverRequest.put("list."+(index+1)+".contactName", mDisplayName);
                serverRequest.put("list."+(index+1)+".contactID", egId);
                serverRequest.put("list."+(index+1)+".phoneTypeID", "");
                serverRequest.put("list."+(index+1)+".phoneType", "");
                serverRequest.put("list."+(index+1)+".phoneNumber", "");
                serverRequest.put("list."+(index+1)+".clientData", "");

                String mTxtMessage=null;
                String messageType;
                mMessage= dlInbox.getDLMessagList().get(0);

                // Type 0 is treated as SMS with its body as the preview; any other type is MMS
                // with fixed preview text.
                if(mMessage.getMsgType() == 0){
                    mTxtMessage=mMessage.getMsgBody();
                    messageType="SMS";
                }else{
                    mTxtMessage="this is MMS";
                    messageType="MMS";
                }

                // An empty or whitespace-only SMS body is replaced by a no-text string resource,
                // and an MMS by a no-body string resource.
                if((mTxtMessage== null) || (mTxtMessage.trim().isEmpty())){
                    if(mMessage.getMsgType() == 0){
                        mTxtMessage= mContext.getResources().getString(R.string.message_read_no_text_por);
                    }else{
                        mTxtMessage= mContext.getResources().getString(R.string.tts_message_mms_no_body);
                    }
                }

                String mSenderName= mDisplayName;
                // The count is the size of the conversation's message list.
                String mCount= String.valueOf(dlInbox.getDLMessagList().size());

                serverRequest.put("list."+(index+1)+".message", mTxtMessage);
                serverRequest.put("list."+(index+1)+".msgID", "");
                serverRequest.put("list."+(index+1)+".messageType", messageType);
                serverRequest.put("list."+(index+1)+".timestamp", "");
                serverRequest.put("list."+(index+1)+".hasAttachment", "False");
                serverRequest.put("list."+(index+1)+".sender", mSenderName);
                serverRequest.put("list."+(index+1)+".messageCount", mCount);


                inboxMessageSize=dlInbox.getDLMessagList().size();
                // totalMessages keeps counting across conversations, so message numbers run on
                // without restarting at 1.
                for(int mIndex =0; mIndex < inboxMessageSize; mIndex++){
                    totalMessages++;
                    serverRequest.put("message."+(totalMessages)+".contactName", mDisplayName);
                    serverRequest.put("message."+(totalMessages)+".contactID", egId);
                    serverRequest.put("message."+(totalMessages)+".phoneTypeID", "");
                    serverRequest.put("message." + (totalMessages) + ".phoneType", "");
                    serverRequest.put("message." + (totalMessages) + ".phoneNumber", "");
                    serverRequest.put("message." + (totalMessages) + ".clientData", "");

                    if(dlInbox.getDLMessagList().get(mIndex).getMsgType() == 0){
                        mTxtMessage=dlInbox.getDLMessagList().get(mIndex).getMsgBody();
                    }
                    else{
                        mTxtMessage= mContext.getResources().getString(R.string.tts_message_mms_no_text);
                    }

                    if((mTxtMessage== null) || (mTxtMessage.trim().isEmpty())){
                        if(dlInbox.getDLMessagList().get(mIndex).getMsgType() == 0){
                            mTxtMessage= mContext.getResources().getString(R.string.message_read_no_text_por);
                        }else{
                            mTxtMessage= mContext.getResources().getString(R.string.tts_message_mms_no_body);
                        }
                    }

                    serverRequest.put("message." + (totalMessages) + ".message", "");
                    serverRequest.put("message." + (totalMessages) + ".msgID", "");
                    serverRequest.put("message." + (totalMessages) + ".messageType", "");
                    serverRequest.put("message." + (totalMessages) + ".timestamp", "");
                    serverRequest.put("message." + (totalMessages) + ".hasAttachment", "False");

                }

            }
            // Written after the loops, so it equals the last message number used.
            serverRequest.put("totalMessageCount",String.valueOf(totalMessages));
            serverRequest.put("phoneticAliasName","");
            serverRequest.put("partialAliasName","");
            Log.d(TAG, "createCarModeAllInboxListJSONObj end :: "+ serverRequest.toString());

        } catch (JSONException e1) {
            e1.printStackTrace();

        }
        return serverRequest;
    }

    /**
     * Returns the flag stored by setPausedDueTorecognition.
     */
    @Override
    public boolean isPausedDueTorecognition() {
        return isMusicPlayingWhileCalled;
    }

    /**
     * Stores the value; the return value is false on every call.
     */
    @Override
    public boolean setPausedDueTorecognition(boolean value) {
        isMusicPlayingWhileCalled=value;
        return false;
    }

    /**
     * The listener must be non-null, because toString is called on it for the log line.
     */
    @Override
    public void setPhraseSpotterRecognitionListener(IPhraseSpotterListener listener) {
        Log.i(TAG,"setting phrase spotter listener" + listener.toString());
        setmPhraseSpotterListerer(listener);
    }

    /**
     * True from the moment text is handed to the player, even before playback is reported as
     * started.
     */
    @Override
    public boolean isTTSPlaying() {
        Log.i(TAG,"isTTSPlaying = "+isTTSPlaying + "isTTSInProgress =" +isTTSInProgress);
        return isTTSPlaying||isTTSInProgress;
    }

    /**
     * Only a LISTENING session is told to stop; the recognizer then reports onEnd and processes
     * the audio captured so far.
     */
    @Override
    public void stopListening() {
        Log.i(TAG,"stopListening called ");
        // In THINKING or IDLE this call does nothing; cancelCurrentCommand ends a session in those
        // states.
        if (getMicState() == VoiceConstants.MicState.LISTENING)
            mSvClient.stopRecognition();
    }

    /**
     * Returns the domain last given to startListening, not the mapped reco state.
     */
    @Override
    public int getCurrentDomain() {
        return mVoicerecognitionContext;
    }

    /**
     * Handles the three main-thread messages: voice incompatibility shuts the app down, the
     * delayed unmute restores volume, and the data-wipe result goes to the delete listener.
     */
    class MainThreadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "DataWipedHandler : handleMessage : " + msg.what);
            switch(msg.what){
                // Posted by onError for error 16, at most once while one is pending.
                case VOICE_INCOMPATIBILITY_ERROR:
                    Log.d(TAG, "MainThreadHandler : voice incompatibility error received, calling stopApplication()");
                    DLApplication.getInstance().stopApplication();
                    break;
                // Checked again when the message fires, so a new listening session or TTS begun
                // during the 700 ms delay keeps the music muted.
                case UNMUTE_MUSIC_FOR_NAVI_APP:
                    if ((CarmodeVoiceEngine.getInstance().getMicState() != VoiceConstants.MicState.LISTENING)
                            && !CarmodeVoiceEngine.getInstance().isTTSPlaying()) {
                        CarmodeVoiceEngine.getInstance().setPackageVolumeControl(100);
                    }
                    break;
                // The success flag comes in the message data bundle posted by the user-data
                // listener.
                case USER_DATA_WIPED:
                    Bundle data = msg.getData();
                    boolean userDataWiped = data.getBoolean(USER_DATA_WIPED_STATE);
                    if(mDataDeletedListener!=null){
                        if(userDataWiped)
                            mDataDeletedListener.onSuccess();
                        else
                            mDataDeletedListener.onFailure();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stops the spotter, then plays through the headset or the phone; on the headset path the text
     * and listener are stored and playback begins in onSCOConnected.
     */
    @Override
    public void playTTS(String ttsString,final CarmodeTTSListener lis) {
        stopPhraseSpotter();
        // A new listener replaces the stored one only when non-null on this path, while the phone
        // path below always replaces it, even with null.
        if(isBTConnected()){
            Log.i(TAG, "bluetooth headset is connected and sco will be requested now " );
            setmTTSString(ttsString);
            setCurrentState(BLUETOOTH_STATES.PLAY_TTS_REQUESTED);
            if(lis!=null)
                mTTSListener=lis;
            mBTManager.startSCO();
        }else{
            // Under an ML session the audio context is registered before playback; onTtsStop and
            // onTtsCancelStopped unregister it.
            if(DrabeFenManager.getInstance(mContext).isMLSessionEstablished()){
                Log.i(TAG, "ML session is established so lets register audio context ");
                DrabeFenManager.getInstance(mContext).registerAudioContext();
            }
            Log.i(TAG, "state is bt connected and sco connected /bt not connected");
            mTTSListener = lis;
            playCarmodeTTS(ttsString);
        }
    }

    /**
     * Marks TTS as in progress, takes audio focus and speaks; the text is blanked when navigation
     * TTS is switched off.
     */
    private void playCarmodeTTS(String ttsString) {
        Log.d(TAG, "playCarmodeTTS");
        isTTSInProgress = true;
        if(!isNaviTTS){
            ttsString=" ";
        }
        // Focus is taken before speaking; on the headset path SCO is already up, so no second SCO
        // request follows.
        requestAudioFocus();
        CarmodeTTSPlayer.getInstance().speakOut(ttsString);
    }

    @Override
    public void sendNotificationItem(Intent notificationItem) {
    }

    /**
     * Sets CANCEL_TTS_REQUESTED before stopping the player so onTtsCancelStopped finds no
     * disconnect pending and requests a FOR_TTS_CANCELLED disconnect.
     */
    @Override
    public void cancelTTS() {
        setCurrentState(BLUETOOTH_STATES.CANCEL_TTS_REQUESTED);
        Log.i(TAG, "cancel tts is called");
        CarmodeTTSPlayer.getInstance().stopTTS();
        isTTSInProgress = false;
    }

    /**
     * Adds long-lived listeners, duplicates included; the list is created again if destroy cleared
     * it.
     */
    @Override
    public void RegisterTTSListener(CarmodeTTSListener lis) {

        if(mTTSListeners == null){
            mTTSListeners = new ArrayList<CarmodeTTSListener>();
        }
        mTTSListeners.add(lis);
        Log.i(TAG, "size of tts listeners is "+mTTSListeners.size());
    }

    /**
     * Removes the first equal entry; nothing happens once the list is null.
     */
    @Override
    public void UnRegisterTTSListener(CarmodeTTSListener lis) {
        if(mTTSListeners!=null){
            mTTSListeners.remove(lis);
        }
    }

    /**
     * Removes one registration under the list lock; a listener added twice needs two calls.
     */
    @Override
    public void unRegisterUiUpdater(IUiUpdater uiUpdater) {
        synchronized (mUiUpdaters) {
            boolean mcheck = mUiUpdaters.remove(uiUpdater);
            Log.i(TAG, "unRegisterUiUpdater is " + mcheck);
            Log.d(TAG,"unRegisterUiUpdater list size "+ mUiUpdaters.size());
        }
    }

    /**
     * Returns the live list, not a copy; code that walks it should hold the list's lock as this
     * class does.
     */
    @Override
    public ArrayList<IUiUpdater> getUiupdaters() {
        return mUiUpdaters;
    }
    /**
     * toString gives the constant's name, so the temperature preference is sent as "metric" or
     * "imperial".
     */
    public enum temperatueMode{metric, imperial};

    /**
     * Maps a domain to a string resource and plays it; only domain 21 has a string, so any other
     * domain plays the empty string.
     */
    @Override
    public void playTTS(int domain,final CarmodeTTSListener listener) {
        Log.d(TAG, "playTTS::isNaviTTS is "+isNaviTTS);
        String ttsString = "";
        switch (domain) {
            case 21:

                ttsString = mContext.getResources().getString(R.string.tts_message_home_read_compose);
                break;
            default:
                break;
        }

        playTTS(ttsString,listener);
    }

    /**
     * Writes the time in milliseconds to the tos_accepted_time row through the content resolver.
     */
    private void setLastTOSQueryTime(long time) {
        Log.i(TAG, "setLastTOSQueryTime : time = " + time);
        Uri uri = getUri(LAST_TOS_QUERY_TIME_PATH);
        ContentResolver cr = mContext.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("tos_accepted_time", Long.valueOf(time));
        cr.update(uri, cv, null, null);
    }

    private static Uri getUri(String path) {
        return Uri.parse("content://" + AUTHORITY + "/" + path);
    }

    /**
     * Writes 1 to the provider's tos_accepted column, then records the current time as the last
     * query time.
     */
    @Override
    public void setTosAccept() {
        Log.i(TAG, "setTosAccept");
        Uri uri = getUri(TOS_PATH);
        ContentResolver cr = mContext.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("tos_accepted", Integer.valueOf(1));
        cr.update(uri, cv, null, null);
        setLastTOSQueryTime(System.currentTimeMillis());
    }

    /**
     * Starts from -1, so a null cursor, an empty result or a read error all give false; only a
     * stored 1 gives true.
     */
    @Override
    public boolean isTosAccepted() {
        Log.i(TAG, "isTosAccepted");
        int tosAccepted = -1;
        Uri uri = getUri(TOS_PATH);
        ContentResolver cr = mContext.getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                // Only the first row is read; the cursor is closed whether or not the read
                // succeeded.
                if (cursor.moveToFirst()) {
                    tosAccepted = cursor.getInt(cursor.getColumnIndex("tos_accepted"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
        }
        Log.d(TAG, "isTosAccepted = " + (tosAccepted == 1));
        return tosAccepted == 1;
    }

    /**
     * Writes 1 to gps_tos_accepted under the same authority; any exception is logged and
     * swallowed.
     */
    @Override
    public void setGPSTOSAccepted() {
        Log.i(TAG, "setGPSTOSAccepted");
        try {
            Log.i(TAG, "setGPSTOSAccepted");
            Uri uri = getUri(GPS_TOS_PATH);
            ContentResolver cr = mContext.getContentResolver();
            ContentValues cv = new ContentValues();
            cv.put("gps_tos_accepted", Integer.valueOf(1));
            cr.update(uri, cv, null, null);
        } catch (Exception e) {
            Log.d(TAG, "setGPSTOSAccepted : exception");
        }
    }

    /**
     * Same rule as isTosAccepted: true only when the first row holds 1.
     */
    @Override
    public boolean getGPSTOSAccepted() {
        Log.i(TAG, "getGPSTOSAccepted");
        int gpsTosAccepted = -1;
        Uri uri = getUri(GPS_TOS_PATH);
        ContentResolver cr = mContext.getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    gpsTosAccepted = cursor.getInt(cursor.getColumnIndex("gps_tos_accepted"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
        }
        Log.d(TAG, "getGPSTOSAccepted = " + (gpsTosAccepted == 1));
        return gpsTosAccepted == 1;
    }

    /**
     * Sets recoState before the session starts; both recording paths of startListening(int) set it
     * to true when recording begins.
     */
    @Override
    public void startListening(int domain,  boolean hasV1) {
        setRecoState(hasV1);
        startListening(domain);
    }

    /**
     * Shows a single-choice dialog of server names from a string-array resource, preselecting the
     * one whose address equals SERVER_HOST_IP.
     */
    @Override
    public void onDebugModeClicked(Activity activity) {
        final ArrayList<ServerDetails> serversList= new ArrayList<ServerDetails>();
        String[] serverNames=mContext.getResources().getStringArray(R.array.servernames);

        for(String name:serverNames){
            serversList.add(new N66ServerDetails(name));
        }
        // Starts one past the last index, so if no address matches, no row is preselected.
        int lastSelecteditem=serversList.size();
        for(int i=0; i< serversList.size();i++){
            // Case-insensitive comparison; the first match wins.
            if(SamsungDataConstants.SERVER_HOST_IP.equalsIgnoreCase(serversList.get(i).getServerAddress())){
                lastSelecteditem=i;
                break;
            }

        }
        Log.i(TAG,"debug mode is clicked show the UI for selecting of server ");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Select the server");
        mServerAdapter=new Serveradapter(mContext,serversList);

        // The click handler indexes the same list the adapter shows, so positions line up.
        builder.setSingleChoiceItems(mServerAdapter,lastSelecteditem,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                setNewServer(serversList.get(item));
                Log.i(TAG,"serversList.get(item)" + serversList.get(item).getServerAddress() + "name ="+serversList.get(item).getTitle());
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Adapter for the debug server dialog, created each time the dialog opens.
     */
    ListAdapter mServerAdapter;


    /**
     * Builds details for the current host: a temporary instance turns the host address into a
     * generic name, and that name builds the returned object.
     */
    @Override
    public ServerDetails getServerDetails() {
       String mIpadress=SamsungDataConstants.SERVER_HOST_IP;
        N66ServerDetails mserverDetails= new N66ServerDetails();
        mserverDetails = new N66ServerDetails(mserverDetails.getGenericName(mIpadress));
        Log.i(TAG,"robin current server details are as follows "+ mserverDetails.getTitle() + "    "+ mserverDetails.getServerAddress());
        return mserverDetails;

    }

    /**
     * Both the instance method and the static method report the N66 engine type.
     */
    @Override
    public VoiceEngineType getVoiceEngineType() {
        return VoiceEngineType.N66;
    }

    public static VoiceEngineType getVoiceEngineBuildType() {
        return  VoiceEngineType.N66;
    }

    private void setNewServer(ServerDetails mServerDetails){

        Log.i(TAG, "setNewServer");
    }



    /**
     * True only while voice holds audio focus and the paused-by-voice flag is set; releasing focus
     * makes it false without clearing the flag.
     */
    @Override
    public boolean isMusicPausedByVoice() {
        Log.i(TAG, "isMusicPausedByVoice: hasAudioFocus -" + CarModeAudioFocusManager.getInstance().hasAudioFocus());
        Log.i(TAG, "isMusicPausedByVoice: isMusicPlayingWhileGainingAudioFocus -" + isMusicPausedByVoice);
        return CarModeAudioFocusManager.getInstance().hasAudioFocus() && isMusicPausedByVoice;
    }
    @Override
    public void setMusicPausedByVoice(boolean value) {
        isMusicPausedByVoice=value;
    }

    /**
     * Returns the first column of the first row under plm_status, or "" when there is no row or
     * the query fails; the cursor is always closed.
     */
    @Override
    public String getPLMStatus() {
        Uri uri = getUri(PLM_STATUS_PATH);
        String plmSyncStatus = "";
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                plmSyncStatus = cursor.getString(0);
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.d(TAG, "getPLMStatus : " + plmSyncStatus);
        return plmSyncStatus;
    }

    /**
     * Recognizer callbacks that move the mic and recording states along and pass results, RMS and
     * audio buffers to the NLU handler and UI updaters.
     */
    private class VoiceResponseResultListener implements ResponseResultListener{

        @Override
        public void onBeginning(int engineType) {
            Log.d(TAG,"onBeginning");
        }

        /**
         * End of speech: the mic goes to THINKING, chipset and seamless wake-up flags are cleared,
         * volume is restored and music unmuted, and the session enters PROCESSING_STARTED.
         */
        @Override
        public void onEnd(int counter) {
            Log.i(TAG, "onEnd : start processing : "+counter);
            Log.i(TAG, "onEnd setMicState THINKING ");
            setMicState(VoiceConstants.MicState.THINKING);
            // Only a chipset wake-up session clears the CP wake-up and seamless wake-up markers.
            if (DLWakeupManager.getIntance().getChipsetWakeup()) {
                CarmodeVoiceEngine.getInstance().setIsCPWakeup(false);
                DLWakeupManager.getIntance().setSeamleassWakeup(mContext, false);
            }
            N66Utils.setVolumeNormal(DLApplication.getInstance()
                    .getApplicationContext());
            unMuteMusicStream();
            // Set after setMicState(THINKING), so a startListening call made during the mic change
            // is still rejected.
            mRecordingStates= RecordingStates.PROCESSING_STARTED;
        }

        /**
         * Only NLU results are consumed and mark the session complete; ASR results and type 107
         * are logged and skipped.
         */
        @Override
        public void onResults(SVResult svresult) {

            // The log names type 107 as a server TTS response from the recognition module; it is
            // skipped before the ASR and NLU checks.
            if(svresult.getResultType()==107){
                Log.d(TAG,"onResults : ignoring server tts response from recognition module");
            }else{
                Log.i(TAG,"onResults :We have received response from serever ");
                if(svresult.getResultType() == RESPONSE_TYPE_ASR) {
                    Log.i(TAG,"onResults : ASR RESPONSE FROM SERVER SO IGNORING");
                }else if (svresult.getResultType() == RESPONSE_TYPE_NLU) {

                    Log.i(TAG,"onResults : NLU RESPONSE FROM SERVER SO CONSUMING");
                    CarModeNLUResponseHandler.getInstance(mContext).handleNluresponse(svresult);
                    // Debug aid enabled by setToastEnabled.
                    if (isTTSToastEnabled()) {
                        Toast.makeText(mContext,
                                "utterance =" + svresult.getUtterance() + " action = " + svresult.getActionName(),
                                Toast.LENGTH_SHORT).show();
                    }
                    mRecordingStates=RecordingStates.PROCESSING_COMPLETED;
                }
            }

        }

        /**
         * Recognition audio has started: pending incoming-message and call-screen markers are
         * cleared, volume is muted and the mic shown as LISTENING; a session that was not
         * requested is cancelled.
         */
        @Override
        public void onInitComplete(int error) {
            Log.i(TAG, "onInitComplete : start onListening");

            if(MessageManager.getInstance(mContext).isIncomingMsg()) {
                MessageManager.getInstance(mContext).setIncomingMsg(false);
            }
            if(PhoneManager.getInstance(mContext).isLaunchCallScreen()) {
                PhoneManager.getInstance(mContext).setLaunchCallScreen(false);
            }
           // Muted through N66Utils while listening; onEnd and cancelCurrentCommand restore the
           // normal volume.
           N66Utils.setVolumeMute(DLApplication.getInstance().getApplicationContext());
            Log.i(TAG, "onInitComplete setMicState LISTENING ");
            setMicState(VoiceConstants.MicState.LISTENING);


            // If startListening's request was cancelled before this callback, the state is no
            // longer RECORDING_REQUESTED and the session is cancelled at once.
            if(mRecordingStates == RecordingStates.RECORDING_REQUESTED){
                Log.i(TAG, "m recording sate = recording requested");
                mRecordingStates= RecordingStates.RECORDING_STARTED;
            }else {
                cancelCurrentCommand();
            }

        }

        @Override
        public void onEvent(int engineType, Bundle resultBundle) {
            Log.d(TAG, "onEvent : "+engineType);
        }

        /**
         * Passes the level to every UI updater as an int, so the fraction is dropped: 7.9 dB
         * becomes 7.
         */
        @Override
        public void onRmsChanged(float rmsdB) {
            Log.i(TAG, "onRmsChanged : "+rmsdB);
           if(mUiUpdaters !=null){
               synchronized (mUiUpdaters) {
                   Log.i(TAG,"rms value is getting changed and ther is a ui listening to this "+rmsdB);
                   for (IUiUpdater updater : mUiUpdaters) {
                       // Called with the list locked, so an updater must not register or
                       // unregister from another thread inside this call.
                       updater.updateMicRMSChange((int) rmsdB);
                   }
               }
           }
        }

        /**
         * Logs each buffer in full and passes it unchanged to every updater.
         */
        @Override
        public void onBufferReceived(short[] buffer) {
            Log.i(TAG,"onBufferReceived : "+ Arrays.toString(buffer));
            if(mUiUpdaters!= null){
                synchronized (mUiUpdaters) {
                    for(IUiUpdater updater : mUiUpdaters){
                        updater.onBufferLevel(buffer);
                    }
                }
            }
        }

        @Override
        public void onPartialResults(SVResult results) {
            Log.d(TAG,"onPartialResults : ");
        }

        /**
         * The mic returns to IDLE unless the cancel was issued during server TTS; the flag is
         * cleared either way and the session becomes PROCESSING_CANCELLED.
         */
        @Override
        public void onCancel() {
            Log.i(TAG, "onCancel setMicState IDLE ");
            if (isCallbackForServerTTS == false) {
                // This is to check if cancel is called during server TTS in progress, do not change the state to IDLE
                setMicState(VoiceConstants.MicState.IDLE);
            }
            isCallbackForServerTTS = false;
            mRecordingStates=RecordingStates.PROCESSING_CANCELLED;
        }

        /**
         * Shows LISTENING like onInitComplete, but leaves RecordingStates and the volume as they
         * are.
         */
        @Override
        public void onReady(int engineType) {
            Log.i(TAG, "onReady");
            if(MessageManager.getInstance(mContext).isIncomingMsg()) {
                MessageManager.getInstance(mContext).setIncomingMsg(false);
            }
            if(PhoneManager.getInstance(mContext).isLaunchCallScreen()) {
                PhoneManager.getInstance(mContext).setLaunchCallScreen(false);
            }
            Log.i(TAG, "onReady setMicState LISTENING ");
            setMicState(VoiceConstants.MicState.LISTENING);
        }

        /**
         * Music is muted again once the start tone has finished.
         */
        @Override
        public void onInitialTonePlayingCompleted() {
            Log.v(TAG, "onInitialTonePlayingCompleted");
            muteMusicStream();
        }

        /**
         * On the wake-up word, music is muted and a detailed barge-in view is minimised; a ringing
         * call is muted and a "WakeupOnIncomingCall" local broadcast is sent, otherwise the stored
         * spotter listener is notified.
         */
        @Override
        public void onSoftwareVoiceWakeupCommandRecognized(String sValue, int reason, boolean seamless) {
            Log.i(TAG, "onSoftwareVoiceWakeupCommandRecognized");
            Log.i(TAG,"onPhraseRecognized : strResult = "+sValue+", intResult = "+reason+", seamless = "+seamless);
            // Makes the next startListening run as a seamless session.
            isPhraseRecognised = true;
            muteMusicStream();
            if(BargeInViewManager.getInstance() != null && BargeInViewManager.getInstance().isBargeInDetailMode())
                BargeInViewManager.getInstance().minimizeDetailLayout();
            // The ringing-call branch does not notify the spotter listener.
            if (PhoneManager.getInstance(mContext).getIncomingCall() != null) {
                Log.d(TAG, "onPhraseRecognized : incoming call ringing");
                PhoneManager.getInstance(mContext).muteCall();
                Intent  intent = new Intent("WakeupOnIncomingCall");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

            }else{
                Log.d(TAG, "onPhraseRecognized : no incoming call");
                // Without a stored listener the wake-up word only mutes music and sets the
                // seamless marker.
                if(getmPhraseSpotterListerer()!=null){
                    CarmodeVoiceEngine.getInstance().setIsCPWakeup(false);
                    getmPhraseSpotterListerer().onPhraseSpotted();
                }
            }
        }
    }
    /**
     * Turns recognizer errors into mic and session state changes and into the error codes passed
     * to CarmodeVoiceEngine's error listener.
     */
    private class VoiceErrorResultListener implements ErrorResultListener{

        @Override
        public void onError(int errcode, Bundle errbundle) {
            Log.i(TAG,"onError in VoiceEngine"+ errcode);
            // Code 16 ends the application through MainThreadHandler instead of resetting the mic;
            // nothing is posted once destroy has cleared the handler.
            if (errcode == 16) {
                Log.d(TAG, "onError : Voice Incompatibility Error, exit the application");
                if(mMainThreadHandler != null){
                    CarmodeVoiceEngine.bIsVoiceServiceIncompatible = true;
                    if(mMainThreadHandler.hasMessages(UNMUTE_MUSIC_FOR_NAVI_APP)){
                        mMainThreadHandler.removeMessages(UNMUTE_MUSIC_FOR_NAVI_APP);
                    }
                    // Posts the shutdown message only once, even if the error repeats before it
                    // runs.
                    if(!mMainThreadHandler.hasMessages(VOICE_INCOMPATIBILITY_ERROR)){
                        mMainThreadHandler.sendEmptyMessage(VOICE_INCOMPATIBILITY_ERROR);
                    }
                }
            } else {
                // While TTS plays, errors other than 16 leave every state unchanged.
                if (isTTSPlaying()) {
                    Log.i(TAG,"tts playing so on error is not handled");
                } else {
                    // commit writes the placeholder utterance synchronously, so a reader that runs
                    // right after this callback sees it.
                    SharedPreferences.Editor editor = mContext.getSharedPreferences("SpokenText", Context.MODE_PRIVATE).edit();
                    editor.putString("Utterance", "NO UTTERANCE!");
                    editor.commit();
                    if (errbundle != null) {
                        String responseType = errbundle.getString("response_type", "");
                        String errorMessage = errbundle.getString("server_err_msg", "");
                        Log.d(TAG, "onError: responsetype = " + responseType + ", error message = " + errorMessage);
                    }
                    // Code 13 is ignored: no IDLE, no forwarding and no session state change.
                    if (errcode == 13) {
                        Log.d(TAG, "onError : error is 13, ignore");
                    } else {
                        Log.i(TAG, "onError setMicState IDLE ");
                        setMicState(VoiceConstants.MicState.IDLE);
                        // Forwarded codes: 3 to 2; 6 and 17 to 5; 1, 2 and 5 to 1; 4, 19 and 32 to
                        // 14; 7 to 6; 8 to 7; 15 to 8; 18 to 3; any other code only sets IDLE.
                        switch (errcode) {
                            case 3:
                                if (CarmodeVoiceEngine.getInstance().getErrorListener() != null) {
                                    Log.i(TAG, "ERROR_AUDIO");
                                    CarmodeVoiceEngine.getInstance().getErrorListener().onError(2, null);
                                }
                                break;
                            case 6:
                            case 17:
                                if (CarmodeVoiceEngine.getInstance().getErrorListener() != null) {
                                    Log.i(TAG, "ERROR_SPEECH_TIMEOUT | ERROR_RETRY");
                                    CarmodeVoiceEngine.getInstance().getErrorListener().onError(5, null);
                                }

                                break;
                            case 1:
                            case 2:
                            case 5:
                                if (CarmodeVoiceEngine.getInstance().getErrorListener() != null) {
                                    Log.i(TAG, "ERROR_NETWORK | ERROR_NETWORK_TIMEOUT");
                                    CarmodeVoiceEngine.getInstance().getErrorListener().onError(1, null);
                                }

                                break;
                            case 4:
                            case 19:
                            case 32:
                                if (CarmodeVoiceEngine.getInstance().getErrorListener() != null) {
                                    Log.i(TAG, "ERROR_SERVER_RESPONSE | ERROR_OPERATION_FAILED");
                                    CarmodeVoiceEngine.getInstance().getErrorListener().onError(14, null);
                                }

                                break;
                            case 7:
                                if (CarmodeVoiceEngine.getInstance().getErrorListener() != null) {
                                    Log.i(TAG, "ERROR_NO_MATCH");
                                    CarmodeVoiceEngine.getInstance().getErrorListener().onError(6, null);
                                }

                                break;
                            case 8:
                                if (CarmodeVoiceEngine.getInstance().getErrorListener() != null) {
                                    Log.i(TAG, "ERROR_RECOGNIZER_BUSY");
                                    CarmodeVoiceEngine.getInstance().getErrorListener().onError(7, null);
                                }

                                break;
                            case 15:
                                if (CarmodeVoiceEngine.getInstance().getErrorListener() != null) {
                                    Log.i(TAG, "ERROR_INSUFFICIENT_PERMISSIONS");
                                    CarmodeVoiceEngine.getInstance().getErrorListener().onError(8, null);
                                }

                                break;
                            case 18:
                                if (CarmodeVoiceEngine.getInstance().getErrorListener() != null) {
                                    Log.i(TAG, "ERROR_SERVER_CONNECTION");
                                    CarmodeVoiceEngine.getInstance().getErrorListener().onError(3, null);
                                }

                                break;
                            default:
                                break;
                        }
                        Log.i(TAG, "tts not  playing so on error is  handled");
                        // Marked cancelled so the next startListening is accepted.
                        mRecordingStates = RecordingStates.PROCESSING_CANCELLED;
                    }
                }
            }
        }
        @Override
        public void onEvent(int i, Bundle bundle) {

        }
    }


    /**
     * Player callbacks that drive TTS flags, audio focus, SCO teardown and the one-shot and
     * long-lived TTS listeners.
     */
    private class N66TTSlistener implements CarmodeTTSPlayer.TTSStateListener {

        /**
         * Focus is requested again at playback start, and both the one-shot and every registered
         * listener are told.
         */
        @Override
        public void onTtsStart() {
            Log.i(TAG, "tts started");
            CarModeAudioFocusManager.getInstance().getAudioFocus();
            isTTSPlaying = true;
            if (mTTSListener != null) {
                mTTSListener.onTTSStart();
            }
            if (mTTSListeners != null) {
                for (CarmodeTTSListener mlistener : mTTSListeners) {
                    mlistener.onTTSStart();
                }
            }
        }

        /**
         * Re-arms the spotter, then ends playback either at once or, on a headset still in
         * TTS_PLAYING, by asking for an SCO disconnect and leaving the stop callbacks to
         * onSCODisconnected.
         */
        @Override
        public void onTtsStop() {
            Log.i(TAG, "onTtsStop");
            // Runs before isTTSInProgress is cleared, but its own guards still refuse to start
            // while the mic is busy or server TTS runs.
            startPhraseSpotting();
            isTTSInProgress = false;
            // TTS_PLAYING means the link is still up from playback; after a link drop the state is
            // SCO_DISCONNECTED and the direct path below runs.
            if (isBTConnected()
                    && (getCurrentState() == BLUETOOTH_STATES.TTS_PLAYING)) {
                Log.i(TAG, "stop sco is called not as mic is idle ");
                BLUETOOTH_STATES mCurrentStates = getCurrentState();
                if (isBTConnected()
                        && (getCurrentState() == BLUETOOTH_STATES.TTS_PLAYING)) {
                    Log.i(TAG, "stop sco is called not as mic is idle ");
                    if ((mCurrentStates != BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_RECORDING)
                            && (mCurrentStates != BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_CANCELLED)
                            && (mCurrentStates != BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_STOP)
                            && (mCurrentStates != BLUETOOTH_STATES.SCO_DISCONNECTED)) {
                        Log.i(TAG, "stop sco is called");
                        setCurrentState(BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_STOP);
                        mBTManager.stopSCO();
                    }

                }
            } else {
                // Direct path: TTS is no longer playing, the ML audio context is unregistered,
                // focus is released and stop callbacks run now.
                Log.i(TAG, "tts stopped" + Thread.currentThread().getName());
                isTTSPlaying = false;
                if (DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
                    Log.i(TAG, "ML session is established so lets register audio context ");
                    DrabeFenManager.getInstance(mContext).unRegisterAudioContext();
                }
                releaseAudioFocus();
                if (mTTSListener != null) {
                    // The one-shot listener is cleared before it runs, so playTTS called from
                    // inside the callback can install a new one.
                    CarmodeTTSListener lis=mTTSListener;
                    mTTSListener = null;
                    lis.onTTSStop();
                }
                if (mTTSListeners != null) {
                    for (CarmodeTTSListener mlistener : mTTSListeners) {
                        mlistener.onTTSStop();
                    }
                }

            }
        }

        /**
         * Same split as onTtsStop for a cancelled playback, except the headset path also runs when
         * the link is connected in any state; the cancel callbacks are then delivered by
         * onSCODisconnected.
         */
        @Override
        public void onTtsCancelStopped() {
            Log.i(TAG, "tts cancelStopped");
            startPhraseSpotting();
            isTTSInProgress = false;
            // cancelTTS sets CANCEL_TTS_REQUESTED, which passes the check below, so the link is
            // released with FOR_TTS_CANCELLED.
            if (isBTConnected()
                    && (mBTManager.isSCOConnected() || getCurrentState() == BLUETOOTH_STATES.TTS_PLAYING)) {
                Log.i(TAG, "stop sco is called not as mic is idle ");
                BLUETOOTH_STATES mCurrentStates = getCurrentState();
                if ((mCurrentStates != BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_RECORDING)
                        && (mCurrentStates != BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_CANCELLED)
                        && (mCurrentStates != BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_STOP)
                        && (mCurrentStates != BLUETOOTH_STATES.SCO_DISCONNECTED)) {
                    Log.i(TAG, "stop sco is called");
                    setCurrentState(BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_CANCELLED);
                    mBTManager.stopSCO();
                }
            } else {
                // Direct path: flags cleared, focus released and ML audio context unregistered
                // before the cancel callbacks run.
                isTTSPlaying = false;
                releaseAudioFocus();
                if (DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
                    Log.i(TAG, "ML session is established so lets register audio context ");
                    DrabeFenManager.getInstance(mContext).unRegisterAudioContext();
                }
                if (mTTSListener != null) {
                    CarmodeTTSListener lis=mTTSListener;
                    mTTSListener = null;
                    lis.onTTSCanceled();
                }
                if (mTTSListeners != null) {
                    for (CarmodeTTSListener mlistener : mTTSListeners) {
                        mlistener.onTTSCanceled();
                    }
                }
                Log.e(TAG,"onTtsCancelStopped :: checkResumeMusicPausedByVoice()");
            }
        }


        /**
         * Treated like a stop: both TTS flags are cleared, focus released, and stop callbacks run
         * without touching the SCO state.
         */
        @Override
        public void onTtsError(int errCode) {
            Log.i(TAG,"tts onTtsError - " + errCode);
            isTTSInProgress = false;
            isTTSPlaying = false;
            releaseAudioFocus();
            if (mTTSListener != null) {
                CarmodeTTSListener lis=mTTSListener;
                mTTSListener = null;
                lis.onTTSStop();
            }
            if (mTTSListeners != null) {
                for (CarmodeTTSListener mlistener : mTTSListeners) {
                    mlistener.onTTSStop();
                }
            }

            Log.e(TAG,"onTtsError This is a case which should never happen - check root cause");

        }
    }
    /**
     * Builds the read-or-compose JSON at set time from the conversations passed in.
     */
    @Override
    public void setCarModeReadOrComposeMultipleMessages(List<DLInbox> list) {
        mCarModeReadOrComposeMultipleIncomingSMS = createCarModeReadOrComposeMultipleInbox(list) ;
    }

    public JSONObject getCarModeReadOrComposeMultipleMessages() {
        return mCarModeReadOrComposeMultipleIncomingSMS;
    }

    public JSONObject getLocationShareDisambugation() {
        return mcarmodeLocationDisambugation;
    }

    /**
     * Variables for the incoming-call state; every field is empty, so the server gets the key set
     * with no caller data.
     */
    public JSONObject getIncomingCallJSONVariables(){

        JSONObject incomingCallJSONObj= new JSONObject();

        try {

           incomingCallJSONObj.put("contactName","");
            incomingCallJSONObj.put("contactID", "");

            incomingCallJSONObj.put("phoneTypeID","");
            incomingCallJSONObj.put("phoneType","");
            incomingCallJSONObj.put("phoneNumber","");
            incomingCallJSONObj.put("currentMessage","");
            incomingCallJSONObj.put("clientData","");

        } catch (JSONException e1) {
                e1.printStackTrace();
            }
        return incomingCallJSONObj;
    }

    /**
     * Same two numbered series as createCarModeAllInboxListJSONObj, with message.M.sender added
     * per message and no alias keys at the end.
     */
    public JSONObject createCarModeReadOrComposeMultipleInbox(List<DLInbox> inboxList){
        JSONObject carModeReadOrComposeMultipleInbox = new JSONObject();
        try {
            Log.d(TAG, "createCarModeReadOrComposeMultipleInbox: start");
            String mDisplayName = null;
            long mContactId = -1;
            String egId = "";
            int totalMessages=0;
            int inboxListSize=inboxList.size();
            for(int index=0; index< inboxListSize ; index++){
                mContactId = -1;
                int inboxMessageSize=0;
                DLInbox dlInbox=inboxList.get(index);
                List<DLContact> mContacts=dlInbox.getDLContactList();
                DLMessage mMessage=dlInbox.getDLMessagList().get(0);

                // -1 on the first message marks a sender with no contact.
                if(mMessage.getContactID() != -1){
                    mDisplayName=mContacts.get(0).getmDisplayName();
                    mContactId=mContacts.get(0).getmContactId();
                }

                if(mContactId>0){
                    egId=PLMUtils.encodedId(mContactId, "con");
                }else{
                    egId = "";
                    mDisplayName= "Unknown";
                    String phoneNumberRegex = "[+]([0-9]+)";
                    String phoneNumberRegex2 = "([0-9]+)";
                    String mIncomingNumberFreeText = mMessage.getSenderPhoneNumber();
                    if (mIncomingNumberFreeText.matches(phoneNumberRegex) || mIncomingNumberFreeText.matches(phoneNumberRegex2)) {
                        mDisplayName= mIncomingNumberFreeText;
                    }

                }
                carModeReadOrComposeMultipleInbox.put("list."+(index+1)+".contactName", mDisplayName);
                carModeReadOrComposeMultipleInbox.put("list."+(index+1)+".contactID", egId);
                carModeReadOrComposeMultipleInbox.put("list."+(index+1)+".phoneTypeID", "");
                carModeReadOrComposeMultipleInbox.put("list."+(index+1)+".phoneType", "");
                carModeReadOrComposeMultipleInbox.put("list."+(index+1)+".phoneNumber", "");
                carModeReadOrComposeMultipleInbox.put("list."+(index+1)+".clientData", "");

                String mTxtMessage=null;
                String messageType;
                mMessage= dlInbox.getDLMessagList().get(0);

                if(mMessage.getMsgType() == 0){
                    mTxtMessage=mMessage.getMsgBody();
                    messageType="SMS";
                }else{
                    mTxtMessage="this is MMS";
                    messageType="MMS";
                }

                if((mTxtMessage== null) || (mTxtMessage.trim().isEmpty())){
                    if(mMessage.getMsgType() == 0){
                        mTxtMessage= mContext.getResources().getString(R.string.message_read_no_text_por);
                    }else{
                        mTxtMessage= mContext.getResources().getString(R.string.tts_message_mms_no_body);
                    }
                }

                String mSenderName= mDisplayName;
                String mCount= String.valueOf(dlInbox.getDLMessagList().size());

                carModeReadOrComposeMultipleInbox.put("list."+(index+1)+".message", mTxtMessage);
                carModeReadOrComposeMultipleInbox.put("list."+(index+1)+".msgID", "");
                carModeReadOrComposeMultipleInbox.put("list."+(index+1)+".messageType", messageType);
                carModeReadOrComposeMultipleInbox.put("list."+(index+1)+".timestamp", "");
                carModeReadOrComposeMultipleInbox.put("list."+(index+1)+".hasAttachment", "False");
                carModeReadOrComposeMultipleInbox.put("list." + (index + 1) + ".sender", mSenderName);
                carModeReadOrComposeMultipleInbox.put("list." + (index + 1) + ".messageCount", mCount);


                inboxMessageSize=dlInbox.getDLMessagList().size();
                for(int mIndex =0; mIndex < inboxMessageSize; mIndex++){
                    totalMessages++;
                    // totalMessages numbers messages across every conversation, as in the read-all
                    // builder.
                    carModeReadOrComposeMultipleInbox.put("message."+(totalMessages)+".contactName", mDisplayName);
                    carModeReadOrComposeMultipleInbox.put("message."+(totalMessages)+".contactID", egId);
                    carModeReadOrComposeMultipleInbox.put("message."+(totalMessages)+".phoneTypeID", "");
                    carModeReadOrComposeMultipleInbox.put("message." + (totalMessages) + ".phoneType", "");
                    carModeReadOrComposeMultipleInbox.put("message." + (totalMessages) + ".phoneNumber", "");
                    carModeReadOrComposeMultipleInbox.put("message." + (totalMessages) + ".clientData", "");
                    // Sender name per message repeats the conversation's display name.
                    carModeReadOrComposeMultipleInbox.put("message." + (totalMessages) + ".sender", mDisplayName);

                    if(dlInbox.getDLMessagList().get(mIndex).getMsgType() == 0){
                        mTxtMessage=dlInbox.getDLMessagList().get(mIndex).getMsgBody();
                    }
                    else{
                        mTxtMessage= mContext.getResources().getString(R.string.tts_message_mms_no_text);
                    }

                    if((mTxtMessage== null) || (mTxtMessage.trim().isEmpty())){
                        if(dlInbox.getDLMessagList().get(mIndex).getMsgType() == 0){
                            mTxtMessage= mContext.getResources().getString(R.string.message_read_no_text_por);
                        }else{
                            mTxtMessage= mContext.getResources().getString(R.string.tts_message_mms_no_body);
                        }
                    }

                    carModeReadOrComposeMultipleInbox.put("message." + (totalMessages) + ".message", "");
                    carModeReadOrComposeMultipleInbox.put("message." + (totalMessages) + ".msgID", "");
                    carModeReadOrComposeMultipleInbox.put("message." + (totalMessages) + ".messageType", "");
                    carModeReadOrComposeMultipleInbox.put("message." + (totalMessages) + ".timestamp", "");
                    carModeReadOrComposeMultipleInbox.put("message." + (totalMessages) + ".hasAttachment", "False");

                }

            }
            // Example: conversations of 1 and 4 messages give totalMessageCount "5".
            carModeReadOrComposeMultipleInbox.put("totalMessageCount",String.valueOf(totalMessages));
            Log.d(TAG, "createCarModeReadOrComposeMultipleInbox end :: "+ carModeReadOrComposeMultipleInbox.toString());

        } catch (JSONException e1) {
            e1.printStackTrace();

        }
        return carModeReadOrComposeMultipleInbox;
    }

    /**
     * Builds the single read-or-compose JSON at set time.
     */
    @Override
    public void setCarModeReadOrComposeSingleMessage(DLMessage mCarModeIncomingSMS) {
        mCarModeReadOrComposeSingleIncomingSMS = createCarModeReadOrComposeSingleMessage(mCarModeIncomingSMS);
    }

    public JSONObject getmCarModeReadOrComposeSingleMessage(){
        return mCarModeReadOrComposeSingleIncomingSMS;
    }

    /**
     * Same sender and ID rule as createCarModeIncomingSMS, with the message fields at top level
     * but without messageCount, index or alias keys.
     */
    public JSONObject createCarModeReadOrComposeSingleMessage(DLMessage messageObj){

        JSONObject serverRequest = new JSONObject();
        try {
            android.util.Log.d("N66NobleCarMode","ServerRequestJSONCOmposer: getCarModeMultipleIncomingSMSList");

            String mDisplayName = messageObj.getContactName();
            String mNumber=null;
            long mID = messageObj.getContactID();
            String egId = "";
            // An ID above 0 is encoded; otherwise the "Unknown"-or-digits name rule applies.
            if(mID>0)
            {
                egId = PLMUtils.encodedId(mID, "con");
            }
            else{
                egId = "";
                mDisplayName= "Unknown";
                String phoneNumberRegex = "[+]([0-9]+)";
                String phoneNumberRegex2 = "([0-9]+)";
                String mIncomingNumberFreeText = messageObj.getSenderPhoneNumber();
                if (mIncomingNumberFreeText.matches(phoneNumberRegex) || mIncomingNumberFreeText.matches(phoneNumberRegex2)) {
                    mNumber = mIncomingNumberFreeText;
                    mDisplayName= mNumber;
                }
            }

            serverRequest.put("contactName", mDisplayName);
            serverRequest.put("contactID", egId);
            serverRequest.put("phoneTypeID", "");
            serverRequest.put("phoneType", "");
            serverRequest.put("phoneNumber", "");
            serverRequest.put("clientData", "");
            // The sender repeats the display name chosen above.
            serverRequest.put("sender", mDisplayName);
            System.out.println("carModeIncomingSMS "+serverRequest.toString());

            String msgBody;
            if (messageObj.getMsgType() == 0) {
                msgBody = messageObj.getMsgBody();
            } else {
                msgBody = mContext.getResources().getString(R.string.tts_message_mms_no_text);
            }
            if ((msgBody != null) && !(msgBody.trim().isEmpty())) {
                msgBody = mContext.getResources().getString(R.string.tts_message_mms_no_text);
            } else {
                msgBody = mContext.getResources().getString(R.string.message_read_no_text_por);
            }
            serverRequest.put("message", "");
            serverRequest.put("msgID", "");
            serverRequest.put("messageType", "");
            serverRequest.put("timestamp", "");
            serverRequest.put("hasAttachment", "False");
            System.out.println("CarModeIncomingSMS "+serverRequest.toString());

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return serverRequest;
    }

    @Override
    public void setDrabeFenCondition(boolean mDrabeFenCondition) {
    }

    @Override
    public boolean isVoiceRecording() {
        return isRecording;
    }


    @Override
    public void setPrivateMode(boolean b) {
        Log.i(TAG, "setPrivateMode : isPrivatemode = " + b);
    }

    /**
     * Read by onResults to decide whether to toast each NLU result.
     */
    @Override
    public boolean isTTSToastEnabled() {
        return isTTSToastEnabled;
    }

    @Override
    public void setToastEnabled(boolean isTTSToastEnabled) {
        this.isTTSToastEnabled = isTTSToastEnabled;
    }

    /**
     * Changes the static flag, so it affects every instance.
     */
    @Override
    public void setTTSFlag(boolean b) {
        Log.d(TAG,"setTTSFlag : "+b);
        isNaviTTS=b;
    }

    @Override
    public void removePauseResumeCallbacks() {
        Log.i(TAG, "exit of removePauseResumeCallbacks");
    }

    @Override
    public void setTOSAcceptedTime(Context context, Long time) {
        Log.i(TAG, "tos is being accepted and the time is "+time);
    }

    /**
     * Builds the preferences sent with each recognition: device category, volume control, client
     * version, temperature units, page size, phone-type disambiguation, music state in both System
     * and Music groups, and notification mode.
     */
    private Bundle getUserPreferenceBundle(){
        Log.d(TAG,"getUserPreferenceBundle");
        // Appended by group and key, then finalized; getmAllPreferences returns the result after
        // finalizePreferences.
        PreferenceBuilder pf=new PreferenceBuilder();
        //Devicetype
        pf.appendPreference("System", "userDeviceCategory", "car");
        //AudioVolumeControl
        String isVolumeControlSupported = "False";
        pf.appendPreference("System", "isVolumeControlSupported", isVolumeControlSupported);
        //carmodeClientVersion
        String carmodeClientVersion = "2";
        pf.appendPreference("System", "carmodeClientVersion", carmodeClientVersion);
        //tempretureUnits
        int temper= SettingsManager.getInstance(mContext).getCurrentTemperatureUnit();
        Log.d(TAG, "getCurrentTemperatureUnit : " + temper);
        // Unit 0 is sent as "metric", any other value as "imperial".
        if (temper == 0) {
            pf.appendPreference("System", "temp_units", temperatueMode.metric.toString());
        } else {
            pf.appendPreference("System", "temp_units", temperatueMode.imperial.toString());
        }
        // Fixed page size of 25 sent with every request.
        pf.appendPreference("System", "pageSize", "25");

        //Disambugation
        String val = "False";
        pf.appendPreference("HFD", "doPhoneTypeDisambiguation", val);

        // Music already paused by an earlier voice session still counts as playing, so the server
        // keeps treating it as the user's active music.
        if (isMusicPausedByVoice) {
            isMusicPlayingWhileGainingAudioFocus = true;
        } else {

            isMusicPlayingWhileGainingAudioFocus = MusicUtils.isMusicPlaying();
            // Music playing now will be paused by the voice session
            if (isMusicPlayingWhileGainingAudioFocus) {
                setMusicPausedByVoice(true);
            }
        }
        Log.d(TAG,"getUserPreferenceBundle:  is music playing = "+isMusicPlayingWhileGainingAudioFocus +
                ", third party music enabled = "+isThirdPartyMusicEnabled);
        String songName = MusicUtils.getSongName();
        String genere = MusicUtils.getGenere();
        String artistName = MusicUtils.getArtistName();

        // The same third-party flag is written in both the System and Music groups.
        if (isThirdPartyMusicEnabled) {
            pf.appendPreference("System", "thirdPartyAppMusicEnabled", "True");
        } else {
            pf.appendPreference("System", "thirdPartyAppMusicEnabled", "False");
        }

        pf.appendPreference("System", "musicPlaying", isMusicPlayingWhileGainingAudioFocus?"True":"False");
        pf.appendPreference("System", "songName", songName);
        pf.appendPreference("System", "artistName", artistName);
        pf.appendPreference("System", "genreName", genere);

        if(isThirdPartyMusicEnabled){
            pf.appendPreference("Music", "thirdPartyAppMusicEnabled", "True");
        }else{
            pf.appendPreference("Music", "thirdPartyAppMusicEnabled", "False");
        }
        pf.appendPreference("Music", "musicPlaying", isMusicPlayingWhileGainingAudioFocus?"True":"False");
        pf.appendPreference("Music", "songName", songName);
        pf.appendPreference("Music", "artistName", artistName);
        pf.appendPreference("Music", "genreName", genere);


        // "On" is sent as NotificationOnOff when do-not-disturb is on, "Off" otherwise.
        boolean flag = SettingsManager.getInstance(mContext).isDoNotDisturbOn();

        if (flag) {
            pf.appendPreference("Settings", "NotificationOnOff", "On");
        } else {
            pf.appendPreference("Settings", "NotificationOnOff", "Off");
        }
        pf.finalizePreferences();
        return pf.getmAllPreferences();
    }

    /**
     * Maps 0 to "metric" and any other value to "imperial".
     */
    @Override
    public void setTemparatureMode(int temperatureMode) {
        Log.i(TAG,"entry of setTemparatureMode = "+temperatureMode);
        Properties tempPreference= new Properties();
        if(temperatureMode == 0 ){
            tempPreference.setProperty("temperature_mode", temperatueMode.metric.toString());
        }else{
            tempPreference.setProperty("temperature_mode", temperatueMode.imperial.toString());
        }
    }
    /**
     * Maps the flag to "On" or "Off"; init calls it with the do-not-disturb setting.
     */
    @Override
    public void setNotificationMode(boolean notificationFlag) {
        Log.d(TAG,"setNotificationMode : flag = "+notificationFlag);
        Properties notification= new Properties();
        if(notificationFlag){
            notification.setProperty("notification_status","On");
        }else{
            notification.setProperty("notification_status","Off");
        }
    }

    /**
     * Read the next time preferences are built, so it takes effect from the next session.
     */
    @Override
    public void setThirdPartyMusicEnabled(boolean supported) {
        Log.d(TAG,"setThirdPartyMusicEnabled : flag = "+supported);
        isThirdPartyMusicEnabled = supported;
    }

    @Override
    public boolean isEnableUserDataReset() {
        return true;
    }

    /**
     * Stores the caller's listener, attaches a one-shot data-change listener to the client and
     * asks the server to wipe user data.
     */
    @Override
    public void deleteServerData(IDeleteDataListener mlistener){
        mDataDeletedListener = mlistener;
        UserDataChangeListener Pdsslistener = getStateListener();
        // Set before the wipe request so its result cannot arrive before a listener is attached.
        mSvClient.setUserDataChangeListener(Pdsslistener);
        mSvClient.wipeUserDataOnServer();
    }
    /**
     * Only the wipe callback acts: it posts the result to the main thread and detaches itself, so
     * each deleteServerData call gets one result.
     */
    private UserDataChangeListener getStateListener() {
        final UserDataChangeListener stateListener = new UserDataChangeListener() {
            @Override
            public void onUserDataSyncStarted(boolean success) {
                Log.i(TAG,"onUserDataSyncStarted");
            }

            @Override
            public void onUserDataSyncEnded(boolean success) {
                Log.i(TAG,"onUserDataSyncEnded");
            }

            // Packs the success flag into a USER_DATA_WIPED message for MainThreadHandler.
            @Override
            public void onUserDataWipe(boolean success) {
                Log.i(TAG,"onUserDataWipe");
                Bundle b = new Bundle();
                b.putBoolean(USER_DATA_WIPED_STATE, success);
                Message msg=new Message();
                msg.what = USER_DATA_WIPED;
                msg.setData(b);
                // Posting moves the onSuccess or onFailure call onto the handler's thread.
                mMainThreadHandler.sendMessage(msg);
                // Detaches after reporting, so a later wipe needs a new deleteServerData call.
                mSvClient.unsetUserDataChangeListener(this);
            }
        };
        return stateListener;
    }


    /**
     * Builds a language adapter from the recognizer's supported languages, marking the entry whose
     * code appears in the stored car-mode locale; returns null when no languages are supported.
     */
    @Override
    public SettingsLocaleCustomAdapter getAvailableLanguageInfo(
            FragmentActivity activity, SettingsManager settingsManager,
            List<String> mGoogleVariations, List<String> mGoogleVariationslocale,
            SettingsLocaleCustomAdapter mSettingsLocaleCustomAdapter, FragmentManager fm) {

        SettingsLocaleCustomAdapter mSettingsLocaleCustomAdaptera = null;
        SettingsManager mSettingsManager = SettingsManager.getInstance(mContext);

        // The lists are loaded on first use and reused afterwards.
        if(mLanguageiso == null || mLanguageList == null) {
            getLanguages();
        }

        String listSupportedLangForDebug = "";
        for (String language : mLanguageList) {
            listSupportedLangForDebug = listSupportedLangForDebug.concat(language + ", ");
        }

        // Empty lists return the null adapter.
        if (mLanguageiso.size() == 0) {
            Log.e(TAG, "There is no supported languages from N66 Framework!!!");
        } else {
            Log.d(TAG, "Supported languages got from N66Framework are: " + listSupportedLangForDebug + " total "
                    + mLanguageiso.size() + " laguage(s).");

            ArrayList<SettingsLanguageRowItem> mList = new ArrayList<SettingsLanguageRowItem>();

            String carModeLocale = mSettingsManager.getCurrentLocale();
            boolean isSelected = false;
            int mSelectedVariation = -1;
            Log.i(TAG, "current locale:" + carModeLocale);

            int size = mLanguageList.size();
            // Selection is by substring: the stored locale "en_US" selects the code "en_US", and
            // if several codes match, the last one becomes the selected index.
            for (int i = 0; i < size; i++) {

                // With no stored locale, isSelected stays false for every row and the selected
                // index stays -1.
                if (carModeLocale != null && !carModeLocale.isEmpty()) {
                    isSelected = carModeLocale.contains(mLanguageiso.get(i));
                }

                Log.i(TAG, "i==" + i + "  mLanguageiso.get(i)" + mLanguageiso.get(i).toString() + "  isSelected == " + isSelected);

                SettingsLanguageRowItem mSettingsLanguageRowItem = new SettingsLanguageRowItem(mLanguageList.get(i), mLanguageiso.get(i), 0, true, isSelected, null);

                // Only the index is remembered; each row also carries its own selected flag.
                if (isSelected) {
                    mSelectedVariation = i;
                }
                mList.add(mSettingsLanguageRowItem);
            }

            mSettingsLocaleCustomAdaptera = new SettingsLocaleCustomAdapter(activity, mList,
                    mSelectedVariation, fm);

        }
        // The adapter receives the row list, the selected index (-1 when none) and the fragment
        // manager.
        return mSettingsLocaleCustomAdaptera;
    }

    /**
     * Applies the locale to the field, the recognizer and the shared handler, then restarts the
     * spotter so wake-up uses the new language.
     */
    @Override
    public void updateLocale(Context context, String locale) {
        Log.d(TAG, "updateLocale : locale = " + locale);
        mCurrentLocale = locale;
        mSvClient.setLanguage(locale);
        N66_CommonHandler.setLocale(locale);
        // Stopping first resets the spotter state, so the restart is not skipped as already
        // STARTED.
        stopPhraseSpotting();
        startPhraseSpotting();
    }


    /**
     * Pushes the new configuration into this context's resources so later string lookups use it.
     */
    @Override
    public void updateConfiguration(Configuration newConfig,DisplayMetrics dMetrics) {
       if(mContext != null){
           mContext.getResources().updateConfiguration(newConfig,null);
       }
    }

    @Override
    public boolean isOnClickedForRecording() {
        return mOnClickedForRecording;
    }

    @Override
    public  void setPcmDump(boolean enablePcmDump) {
        Log.i(TAG,"setPcmDump = "+enablePcmDump);
    }

    /**
     * Read by getRecognitionConfig and the recording paths; startListening and ACL connection
     * reset it to false.
     */
    @Override
    public void setSeamless(boolean seamless) {
        Log.e(TAG,"setSeamless() : "+seamless);
        this.seamless = seamless;
    }

    /**
     * Asks BluetoothManager through a static call, so it works even after destroy cleared
     * mBTManager.
     */
    @Override
    public boolean isHeadsetConnected() {
        boolean val = BluetoothManager.isBTHeadsetConnected();
        Log.d(TAG, "isHeadsetConnected() " + val);
        return val;
    }

    @Override
    public boolean isBluetoothAudioSupported() {
        boolean val = mBTManager.isBVRASupported();
        Log.d(TAG, "isBluetoothAudioSupported() " + val);
        return val;
    }

    /**
     * Chooses the starting locale: the stored car-mode locale if supported, else the system locale
     * if supported (cut to 5 characters), else en_US if supported, else the first supported code;
     * dashes become underscores and the result is saved in settings.
     */
    private void updateLocaleOnLaunch(){
        Log.d(TAG,"updateLocaleOnLaunch");
        String voiceLocale = null;
        // The recognizer's current language is read only for the log line.
        if (mSvClient != null) {
            voiceLocale = mSvClient.getCurrentLanguage();
        }
        String carmodeLocale = null;
        SharedPreferences carmodeSharedPreferences = mContext.getSharedPreferences(CommonSharedPreferences.getPreferenceName(), Context.MODE_PRIVATE);
        try{
            carmodeLocale = carmodeSharedPreferences.getString("PREF_CURRENT_LOCALE","");
        }catch(Exception e){
            Log.d(TAG,"Exception in getSharedPreferences(carmodelocale) : "+e.toString());
        }
        Log.i(TAG,"updateLocaleOnLaunch : voiceLocale = "+voiceLocale+", carmodeLocale = "+carmodeLocale);
        // With no stored locale the system locale is tried; for example a system locale
        // "zh_CN_#Hans" that is supported is saved as "zh_CN".
        if(TextUtils.isEmpty(carmodeLocale)){
            String systemLocale = getSystemLocale().toString();
            Log.i(TAG,"updateLocaleOnLaunch : systemLocale = "+systemLocale);
            if(!TextUtils.isEmpty(systemLocale) && isLoaleAvailableInSupportedLanguages(systemLocale)){
                // Cut to at most 5 characters, the length of codes like "de_DE".
                systemLocale = systemLocale.substring(0, Math.min(5, systemLocale.length()));
                Log.d(TAG,"updateLocaleOnLaunch : systemLocale supported, set systemLocale as default locale");
                mCurrentLocale = systemLocale;
            }
            else if(isLoaleAvailableInSupportedLanguages("en_US")){
                Log.d(TAG,"updateLocaleOnLaunch : en_US supported, set this as default locale");
                mCurrentLocale = "en_US";
            }
            else{
                // The last fallback takes index 0, so it needs at least one supported language.
                Log.d(TAG,"updateLocaleOnLaunch : system locale & en_US are not supported, set the first lang from list of supported languages as default locale");
                mCurrentLocale = mLanguageiso.get(0);
            }
        }
        else{
            // The stored locale is kept as saved, untruncated, when its first 5 characters are
            // supported.
            if(isLoaleAvailableInSupportedLanguages(carmodeLocale)){
                mCurrentLocale  =  carmodeLocale;
            }
            else if(isLoaleAvailableInSupportedLanguages("en_US")){
                mCurrentLocale = "en_US";
            }
            else{
                mCurrentLocale = mLanguageiso.get(0);
            }
        }

        // Example: "en-GB" becomes "en_GB", matching the underscore form the language codes use.
        if (mCurrentLocale.contains("-")) {
            mCurrentLocale = mCurrentLocale.replace("-", "_");
        }
        // Saved so later reads of the car-mode locale see the resolved value.
        SettingsManager.getInstance(mContext).setCurrentLocale(mCurrentLocale);
    }
    /**
     * True when the first 5 characters of the locale are in the supported code list; an empty or
     * null locale gives false, and the list is loaded if it has not been yet.
     */
    private boolean isLoaleAvailableInSupportedLanguages(String locale){
        Log.d(TAG,"isLoaleAvailableInSupportedLanguages : "+locale);
        boolean status = false;
        if(TextUtils.isEmpty(locale)){
            Log.d(TAG,"isLoaleAvailableInSupportedLanguages : "+locale+", is null or empty");
            return status;
        }
        else{
            if(mLanguageiso  == null || mLanguageList == null) {
                getLanguages();
            }
            // Example: "en_US_POSIX" is checked as "en_US", and "fr" as "fr".
            if(mLanguageiso != null && mLanguageiso.size() > 0 && mLanguageiso.contains(locale.substring(0, Math.min(5, locale.length())))){
                Log.d(TAG,"isLoaleAvailableInSupportedLanguages : "+locale+", is part of supported languages");
                status = true;
                return status;
            }else{
                Log.d(TAG,"isLoaleAvailableInSupportedLanguages : "+locale+", is NOT part of supported languages");
            }
        }
        return status;
    }

    @Override
    public String getLanguageFromEachVoiceEngine() {
        Log.i(TAG,"getLanguageFromEachVoiceEngine : current locale = "+mCurrentLocale);
        return mCurrentLocale;
    }
    /**
     * Reads the system configuration's locale through reflection on ActivityManagerNative's
     * getDefault and getConfiguration, and falls back to Locale.getDefault() if any step throws.
     */
    public Locale getSystemLocale()
    {
        Locale locale;
        try {
            // Each reflective step can throw; one catch covers them all.
            Class<?> activityManagerNative = Class.forName("android.app.ActivityManagerNative");
            Method getDefault = activityManagerNative.getMethod("getDefault");
            getDefault.setAccessible(true);
            Object amn = getDefault.invoke(activityManagerNative);
            Method getConfiguration = activityManagerNative.getMethod("getConfiguration");
            getConfiguration.setAccessible(true);
            Configuration config = (Configuration) getConfiguration.invoke(amn);
            locale = config.locale;
        } catch (Exception e) {
            e.printStackTrace();
            // The process default locale is used when the reflective lookup fails.
            locale = Locale.getDefault();
        }
        return locale;

    }
}
