/*
 * Speaks text through a shared TTS player and routes the audio over a Bluetooth headset's SCO link
 * when one is connected. Every recognition, dialog and messaging method of the voice-engine
 * interface is empty or returns a fixed value. playTTS either speaks at once, or stores the text
 * with a PLAY_TTS_REQUESTED state, starts SCO and lets onBluetoothStateChanged and onSCOConnected
 * speak it. The inner LiteTTSListener takes the player's callbacks; when SCO carries the speech it
 * asks for SCO to stop and leaves the final notification to onSCODisconnected, which matches on
 * the state it recorded. That Bluetooth state lives in one synchronized field, while the TTS
 * progress flags are static and shared by every instance.
 */
package com.sec.android.automotive.drivelink.voice.lite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.samsung.vsf.sharedlib30.utils.BluetoothManager;
import com.samsung.vsf.sharedlib30.utils.BluetoothManagerListener;
import com.samsung.vsf.sharedlib.utils.TTSPlayer;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.message.backend.data.DLInbox;
import com.sec.android.automotive.drivelink.message.backend.data.DLMessage;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeTTSListener;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceUtil;
import com.sec.android.automotive.drivelink.voice.backend.common.ServerDetails;
import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IPhraseSpotterListener;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IUiUpdater;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.TTSStateListener;
import com.sec.android.automotive.drivelink.voice.backend.engine.CarModeAudioFocusManager;
import com.sec.android.automotive.drivelink.voice.vsf30.CarmodeTTSPlayer;

import java.util.ArrayList;
import java.util.List;

public class VoiceEngine implements BluetoothManagerListener, IVoiceEngine {


    /**
     * The single callback object given to CarmodeTTSPlayer in init; destroy must unregister this
     * same instance.
     */
    private LiteTTSListener mLiteTTSListener;
    /**
     * Listener for the current playTTS call only. The stop, cancel and error paths copy it and
     * null it before calling it, so a listener that starts new speech from its callback keeps its
     * new registration.
     */
    private CarmodeTTSListener mTTSListener = null;
    /**
     * Listeners that hear every start, stop and cancel, in registration order; destroy sets this
     * to null and RegisterTTSListener creates it again.
     */
    private ArrayList<CarmodeTTSListener> mTTSListeners = new ArrayList<CarmodeTTSListener>();
    private Context mContext;
    private BluetoothManager mBTManager;


    /**
     * Text waiting for SCO; playTTS stores it and onSCOConnected speaks it once the link is up.
     */
    public String getTTSString() {
        return mTTSString;
    }

    public void setTTSString(String ttsString) {
        this.mTTSString = ttsString;
    }

    private String mTTSString;

    private String mCurrentLocale = null;
    private static final String TAG = "VoiceEngine";
    /**
     * Bluetooth and TTS step shared by playTTS, the TTS callbacks and the Bluetooth callbacks; it
     * is null until the first setCurrentState, and it is read and written only through the
     * synchronized accessors below.
     */
    private CarmodeVoiceUtil.BLUETOOTH_STATES currentState;
    private boolean isTTSToastEnabled = false;
    /**
     * Set from outside; isMusicPausedByVoice reports it only while audio focus is held.
     */
    private boolean isMusicPausedByVoice = false;


    /**
     * TTS in progress state.
     */
    private static boolean isTTSInProgress = false;
    /**
     * TTS playing state.
     */
    private static boolean isTTSPlaying = false;

    /**
     * Static and set by setTTSFlag; when false, playCarmodeTTS speaks a single space instead of
     * the requested text.
     */
    private static boolean isNaviTTS = true;

    /**
     * Synchronized on this engine, so a read here sees the latest value written by either the TTS
     * callbacks or the Bluetooth callbacks.
     */
    private synchronized CarmodeVoiceUtil.BLUETOOTH_STATES getCurrentState() {
        return currentState;
    }

    private synchronized void setCurrentState(CarmodeVoiceUtil.BLUETOOTH_STATES state) {
        Log.i(TAG, "setCurrentState" + state);
        currentState = state;
    }

    /**
     * init runs here, so the engine is registered with the TTS player and the Bluetooth manager as
     * soon as it is built.
     */
    public VoiceEngine(Context context) {
        Log.i(TAG, "VoiceEngine: Constructor");
        mContext = context;
        init();
    }

    /**
     * The listener is created and the player initialized before registration, and the Bluetooth
     * manager is initialized before this engine registers for its state changes, which arrive in
     * onBluetoothStateChanged.
     */
    public void init() {
        Log.d(TAG, "init");
        mLiteTTSListener = new LiteTTSListener();
        CarmodeTTSPlayer.getInstance().initialize();
        CarmodeTTSPlayer.getInstance().registerTTSListener(mLiteTTSListener);
        TTSPlayer.getInstance().init(mContext);
        mBTManager = BluetoothManager.getInstance();
        mBTManager.init(mContext);
        mBTManager.registerBTStateListener(this);
        Log.i(TAG, "MusicUtil.isMusicPlaying ="+MusicUtils.isMusicPlaying());
    }

    /**
     * The listener is unregistered before the player is destroyed; afterwards the listener list
     * and mBTManager are both null.
     */
    @Override
    public void destroy() {
        Log.d(TAG, "destroy()");
        cancelCurrentState();
        mTTSListener = null;
        CarmodeTTSPlayer.getInstance().unRegisterTTSListener(mLiteTTSListener);
        CarmodeTTSPlayer.getInstance().destroy();
        if (mTTSListeners != null) {
            mTTSListeners.clear();
        }
        mTTSListeners = null;
        mBTManager.destroy();
        mBTManager = null;
        Log.d(TAG, "VoiceEngine: destroy end");
    }

    @Override
    public void cancelCurrentCommand() {

    }

    @Override
    public void cancelCurrentState() {

    }

    @Override
    public boolean isTTSPlaying() {
        Log.i(TAG, "isTTSPlaying = " + isTTSPlaying+"isTTSInProgress ="+isTTSInProgress);
        return (isTTSPlaying||isTTSInProgress);


    }

    @Override
    public void cancelTTS() {
        setCurrentState(CarmodeVoiceUtil.BLUETOOTH_STATES.CANCEL_TTS_REQUESTED);
        Log.i(TAG, "cancel tts is called");
        CarmodeTTSPlayer.getInstance().stopTTS();
        isTTSInProgress = false;
    }

    @Override
    public VoiceConstants.MicState getMicState() {
        return VoiceConstants.MicState.IDLE;
    }

    /**
     * Without recognition the dialog never leaves the home domain.
     */
    @Override
    public int getCurrentDomain() {
        return 0;
    }


    @Override
    public boolean getGPSTOSAccepted() {
        return false;
    }

    @Override
    public void setGPSTOSAccepted() {

    }

    @Override
    public void startListening(int i) {

    }

    @Override
    public void startListening(int i, boolean b) {

    }

    @Override
    public void startPhraseSpotting(IPhraseSpotterListener iPhraseSpotterListener) {

    }

    @Override
    public void stopListening() {

    }

    @Override
    public void stopPhraseSpotting() {

    }

    @Override
    public void sendNotificationItem(Intent intent) {

    }

    @Override
    public void setNotificationMode(boolean b) {

    }

    @Override
    public boolean isTosAccepted() {
        return false;
    }

    @Override
    public void setTosAccept() {

    }

    @Override
    public void setDrabeFenCondition(boolean b) {

    }

    @Override
    public void setLocationShareDisambiguation(List<DLContact> list, String s) {

    }

    @Override
    public void setCarModeIncomingSMS(DLMessage dlMessage) {

    }

    @Override
    public void setCarModeReadOrComposeSingleMessage(DLMessage dlMessage) {

    }

    @Override
    public void setCarModeReadOrComposeMultipleMessages(List<DLInbox> list) {

    }

    @Override
    public void setCarModeReadAllIncomingSMS(List<DLInbox> list) {

    }

    @Override
    public void setDictateSMS(DLContact dlContact) {

    }

    @Override
    public void setTemperatureMode(int i) {

    }

    @Override
    public void setContactDisambiguation(List<DLContact> list, String s) {

    }

    @Override
    public void setSMSDisambiguation(List<DLContact> list, String s) {

    }

    @Override
    public void setContactLookUpDisambiguation(List<DLContact> list, String s) {

    }

    @Override
    public void setConfirmSendSMS(DLMessage dlMessage) {

    }

    @Override
    public void registerUiUpdater(IUiUpdater iUiUpdater) {

    }

    @Override
    public void unRegisterUiUpdater(IUiUpdater iUiUpdater) {

    }

    @Override
    public void playTTS(String text, CarmodeTTSListener ttsListener) {
        if (!PhoneManager.getInstance().getRepeatTtsStatus()) {
            Log.d(TAG, "playTTS: ignore");
            if (CarmodeVoiceUtil.isBTConnected(mBTManager,mContext)) {
                Log.i(TAG, "bluetooth headset is connected and sco will be requested now ");
                setTTSString(text);
                setCurrentState(CarmodeVoiceUtil.BLUETOOTH_STATES.PLAY_TTS_REQUESTED);
                // Only a non-null listener replaces the stored one on this path; the immediate
                // paths below store whatever is passed, including null.
                if (ttsListener != null) {
                    mTTSListener = ttsListener;
                }

                // The TTS is played once SCO is connected
                mBTManager.startSCO();

            }

            else {

                // The ML audio context is registered only while an ML session exists; the direct
                // stop and cancel paths of LiteTTSListener unregister it.
                if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
                    Log.i(TAG, "ML session is established so lets register audio context ");
                    DrabeFenManager.getInstance().registerAudioContext();

                }

                Log.i(TAG, "state is bt connected and sco connected /bt not connected");
                mTTSListener = ttsListener;
                playCarmodeTTS(text);

            }


        }
        else
        {
            // A repeat-TTS request skips the SCO wait; requestAudioFocus still starts SCO if a
            // headset is connected and the link is down.
            Log.i(TAG, "Incoming call TTS is playing from carmode APP, so blocking stopPhraseSpotter");
            if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
                Log.i(TAG, "ML session is established so lets register audio context ");
                DrabeFenManager.getInstance().registerAudioContext();

            }

            Log.i(TAG, "state is bt connected and sco connected /bt not connected");
            mTTSListener = ttsListener;
            playCarmodeTTS(text);

        }


    }

    private void playCarmodeTTS(String utterance) {
        // The in-progress flag is set before focus is requested and speech is started, so
        // isTTSPlaying already reports true while the player starts up.
        Log.d(TAG, "playCarmodeTTS");
        isTTSInProgress = true;
        if(!isNaviTTS){
            utterance=" ";
        }
        // Focus is taken before speakOut so that the speech does not begin before the focus
        // request has been made.
        requestAudioFocus();

        CarmodeTTSPlayer.getInstance().speakOut(utterance);
    }

    private void setMusicPlayerStates() {
        // Reads the current music player details and builds a Bundle keyed artist_name, genreName,
        // song_name and musicPlaying, where musicPlaying holds the string True or False.
        boolean isPlaying = MusicUtils.isMusicPlaying();
        String songName = MusicUtils.getSongName();
        String genere = MusicUtils.getGenere();
        String artistName = MusicUtils.getArtistName();
        Log.i(TAG, "setMusicPlayerStates ");
        Log.i(TAG, "isPlaying " + isPlaying);
        Log.i(TAG, "songName " + songName);
        Log.i(TAG, "genere " + genere);
        Log.i(TAG, "artistName " + artistName);
        Bundle bundle = new Bundle();
        bundle.putString("artist_name", artistName);
        bundle.putString("genreName", genere);
        bundle.putString("song_name", songName);
        bundle.putString("musicPlaying", "" + (isPlaying ? "True" : "False"));

    }

    private void requestAudioFocus() {
        // Without focus, music details are read, focus is taken and SCO is started when a headset
        // is connected but the link is down. With focus already held, only the manager's pending
        // release is cleared.
        Log.i(TAG, "requestAudioFocus");

        if (!CarModeAudioFocusManager.getInstance().hasAudioFocus()) {
            setMusicPlayerStates();
            CarModeAudioFocusManager.getInstance().getAudioFocus();

            // On the SCO-waiting path of playTTS the link is already up when this runs; this check
            // matters for the immediate paths, such as a repeat-TTS request with a headset
            // connected.
            if (CarmodeVoiceUtil.isBTConnected(mBTManager,mContext)) {

                if (!mBTManager.isSCOConnected()) {
                    Log.i(TAG, "sco is not connected so lets request now hang on ");
                    mBTManager.startSCO();

                }
            }
        } else {

            CarModeAudioFocusManager.getInstance().clearPendingRelease();

        }
    }

    private void releaseAudioFocus() {
        // Focus goes back through the manager's voice-specific release rather than a plain
        // abandon.
        Log.i(TAG, "releaseAudioFocus");
        CarModeAudioFocusManager.getInstance().releaseAudioFocusFromVoice();
    }

    /**
     * Turns player callbacks into flag changes, audio focus and SCO steps and listener
     * notifications for this engine.
     */
    private class LiteTTSListener implements TTSStateListener {

        @Override
        public void onTtsStart() {
            Log.i(TAG, "onTtsStart : tts started");
            CarModeAudioFocusManager.getInstance().getAudioFocus();
            isTTSPlaying = true;
            if (mTTSListener != null) {

                mTTSListener.onTTSStart();
            }

            if (mTTSListeners != null) {

                for (CarmodeTTSListener listener : mTTSListeners) {

                    listener.onTTSStart();
                }
            }

        }

        @Override
        public void onTtsStop() {

            Log.i(TAG, "onTtsStop: onTtsStop");
            isTTSInProgress = false;
            if (CarmodeVoiceUtil.isBTConnected(mBTManager,mContext) && getCurrentState() == CarmodeVoiceUtil.BLUETOOTH_STATES.TTS_PLAYING ) {
                Log.i(TAG, "stop sco is called not as mic is idle ");
                CarmodeVoiceUtil.BLUETOOTH_STATES previousState = getCurrentState();
                if (CarmodeVoiceUtil.isBTConnected(mBTManager,mContext) && getCurrentState() == CarmodeVoiceUtil.BLUETOOTH_STATES.TTS_PLAYING ) {
                    Log.i(TAG, "stop sco is called not as mic is idle ");


                    if (previousState != CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_RECORDING && previousState != CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_CANCELLED && previousState != CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_STOP && previousState != CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECTED) {

                        Log.i(TAG, "stop sco is called");
                        // The state is set before stopSCO so the disconnect callback finds
                        // SCO_DISCONNECT_REQUESTED_FOR_TTS_STOP and completes the stop.
                        setCurrentState(CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_STOP);
                        mBTManager.stopSCO();

                    }
                }

            } else {
                Log.i(TAG, "tts stopped" + Thread.currentThread().getName());
                isTTSPlaying = false;

                if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
                    Log.i(TAG, "ML session is established so lets register audio context ");
                    DrabeFenManager.getInstance().unRegisterAudioContext();

                }
                releaseAudioFocus();
                if (mTTSListener != null) {
                    // The listener is copied and cleared before the call, so a playTTS made from
                    // inside onTTSStop stores its new listener without it being wiped afterwards.
                    CarmodeTTSListener listner = mTTSListener;
                    mTTSListener = null;

                    listner.onTTSStop();
                }
                if (mTTSListeners != null) {
                    for (CarmodeTTSListener listener : mTTSListeners) {
                        listener.onTTSStop();
                    }
                }


            }

        }

        @Override
        public void onTtsCancelStopped() {

            Log.i(TAG, "tts cancelStopped");
            isTTSInProgress = false;
            if (CarmodeVoiceUtil.isBTConnected(mBTManager,mContext) && (mBTManager.isSCOConnected() || (getCurrentState() == CarmodeVoiceUtil.BLUETOOTH_STATES.TTS_PLAYING))) {
                Log.i(TAG, "stop sco is called not as mic is idle ");
                CarmodeVoiceUtil.BLUETOOTH_STATES tempState = (getCurrentState());

                if (tempState != CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_RECORDING && tempState != CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_CANCELLED && tempState != CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_STOP && tempState != CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECTED) {


                    Log.i(TAG, "stop sco is called");
                    // The state is set before stopSCO so onSCODisconnected completes the cancel
                    // and sends onTTSCanceled.
                    setCurrentState(CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_CANCELLED);
                    mBTManager.stopSCO();

                }

            } else {
                isTTSPlaying = false;
                releaseAudioFocus();

                if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
                    Log.i(TAG, "ML session is established so lets register audio context ");
                    DrabeFenManager.getInstance().unRegisterAudioContext();

                }
                if (mTTSListener != null) {
                    CarmodeTTSListener listner = mTTSListener;
                    mTTSListener = null;
                    listner.onTTSCanceled();


                }
                if (mTTSListeners != null) {
                    for (CarmodeTTSListener listener : mTTSListeners) {
                        listener.onTTSCanceled();
                    }
                }


                Log.e(TAG, "onTtsCancelStopped :: checkResumeMusicPausedByVoice()");
            }
        }

        @Override
        public void onTtsError(int ErrorCode) {
            Log.i(TAG, "tts onTtsError - " + ErrorCode);
            // The flags are reset, focus is released and the listeners are told that speech
            // stopped.
            isTTSInProgress = false;
            isTTSPlaying = false;
            releaseAudioFocus();
            if (mTTSListener != null) {
                CarmodeTTSListener listner = mTTSListener;
                mTTSListener = null;
                listner.onTTSStop();
            }
            if (mTTSListeners != null) {
                for (CarmodeTTSListener listener : mTTSListeners) {
                    listener.onTTSStop();
                }
            }
            Log.e(TAG, "onTtsError This is a case which should never happen - check root cause");

        }

    }

    @Override
    public void RegisterTTSListener(CarmodeTTSListener listener) {

        if (mTTSListeners == null) {
            mTTSListeners = new ArrayList<CarmodeTTSListener>();
        }
        mTTSListeners.add(listener);
        Log.i(TAG, "size of tts listeners is " + mTTSListeners.size());

    }

    @Override
    public void UnRegisterTTSListener(CarmodeTTSListener listener) {

        if (mTTSListeners != null) {

            mTTSListeners.remove(listener);
        }

    }

    /**
     * Empty here; onACLConnected still calls it with false.
     */
    public void setSeamless(boolean isSeamless) {

    }

    @Override
    public void setThirdPartyMusicEnabled(boolean isChecked) {
        Log.d(TAG, "setThirdPartyMusicEnabled : flag = " + isChecked);
    }


    @Override
    public void setMicState(VoiceConstants.MicState micState) {

    }

    @Override
    public void updateLocale(Context context, String locale) {
        Log.d(TAG, "updateLocale : locale = " + locale);
        mCurrentLocale = locale;
    }

    @Override
    public boolean isHeadsetConnected() {
        boolean isHeadsetConnected = BluetoothManager.isBTHeadsetConnected();
        Log.d(TAG, "isHeadsetConnected() " + isHeadsetConnected);
        return isHeadsetConnected;
    }

    @Override
    public void setMusicPausedByVoice(boolean isPlayingWhileGainingAudioFocus) {
        isMusicPausedByVoice = isPlayingWhileGainingAudioFocus;
    }

    @Override
    public void setCarModeMultipleIncomingSMS(List<DLMessage> messageList) {

    }

    /**
     * On SCO connection.
     */
    private void onSCOConnected() {
        Log.i(TAG, "onSCOConnectedand the state is "+getCurrentState());
        CarmodeVoiceUtil.BLUETOOTH_STATES tempState = getCurrentState();
        // Before any request the state is null, so a link that comes up then is neither used nor
        // stopped.
        if (tempState == null) {

            Log.i(TAG, "onSCOConnected: mCurrentState is null so returning");
            return;
        }

        // PLAY_TTS_REQUESTED becomes TTS_PLAYING before the stored text is spoken, so the later
        // onTtsStop takes its SCO path. For example, cancelTTS while waiting sets
        // CANCEL_TTS_REQUESTED; when SCO then connects, the default branch stops it and records
        // SCO_DISCONNECT_REQUESTED_FOR_RECORDING, and the disconnect then releases focus.
        switch (tempState) {

            case RECORDING_REQUESTED:
                setCurrentState(CarmodeVoiceUtil.BLUETOOTH_STATES.RECORDING_PROGRESS);

                break;

            case PLAY_TTS_REQUESTED:
                setCurrentState(CarmodeVoiceUtil.BLUETOOTH_STATES.TTS_PLAYING);

                playCarmodeTTS(getTTSString());
                break;
            default:

                // SCO came up with nothing waiting for it, so it is stopped unless a disconnect is
                // already in flight. A stopped link's state is then set so the coming disconnect
                // releases audio focus.
                tempState = (getCurrentState());
                if (tempState != CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_RECORDING && tempState != CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_CANCELLED && tempState != CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_TTS_STOP) {


                    Log.i(TAG, "stop sco is called");
                    mBTManager.stopSCO();
                    setCurrentState(CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECT_REQUESTED_FOR_RECORDING);
                }
                break;

        }



    }

    /**
     * On SCO disconnection.
     */
    private void onSCODisconnected() {
        Log.i(TAG, "onSCODisconnected: getCurrentState =" + getCurrentState());

        if (getCurrentState() == null) {
            Log.i(TAG, "onSCODisconnected: mCurrentState is null so returning");
            return;
        }

        // PLAY_TTS_REQUESTED means the link dropped before speech could start, so SCO is requested
        // again. TTS_PLAYING means the link was lost during speech: only the state changes, and
        // the player's onTtsStop then sees SCO_DISCONNECTED and notifies directly. States not
        // listed here are ignored.
        switch (getCurrentState()) {
            case SCO_DISCONNECT_REQUESTED_FOR_RECORDING:
                setCurrentState(CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECTED);
                releaseAudioFocus();

                break;
            case PLAY_TTS_REQUESTED:

                mBTManager.startSCO();
                break;
            // Finishes a stop that onTtsStop deferred: the state is reset, focus is released, the
            // flag is cleared and the one-shot and registered listeners hear onTTSStop.
            case SCO_DISCONNECT_REQUESTED_FOR_TTS_STOP:
                setCurrentState(CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECTED);

                releaseAudioFocus();
                Log.i(TAG, "tts stopped" + Thread.currentThread().getName());
                isTTSPlaying = false;

                if (mTTSListener != null) {
                    CarmodeTTSListener listner = mTTSListener;
                    mTTSListener = null;

                    listner.onTTSStop();
                }
                if (mTTSListeners != null) {
                    for (CarmodeTTSListener listener : mTTSListeners) {
                        listener.onTTSStop();
                    }
                }
                break;
            // Finishes a cancel that onTtsCancelStopped deferred, in the same order, but listeners
            // hear onTTSCanceled.
            case SCO_DISCONNECT_REQUESTED_FOR_TTS_CANCELLED:
                setCurrentState(CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECTED);
                releaseAudioFocus();
                Log.i(TAG, "tts cancelStopped");
                isTTSPlaying = false;

                Log.i(TAG, "resume music is called with BT state on and delay of 500ms ");

                if (mTTSListener != null) {
                    CarmodeTTSListener listner = mTTSListener;
                    mTTSListener = null;
                    listner.onTTSCanceled();
                }
                if (mTTSListeners != null) {
                    for (CarmodeTTSListener listener : mTTSListeners) {
                        listener.onTTSCanceled();
                    }
                }

                Log.e(TAG, "onTtsCancelStopped :: checkResumeMusicPausedByVoice()");

                break;


            case TTS_PLAYING:
                setCurrentState(CarmodeVoiceUtil.BLUETOOTH_STATES.SCO_DISCONNECTED);
                break;

        }

    }

    /**
     * On acl connected.
     */
    private void onACLConnected() {
        Log.i(TAG, "onACLConnected");
        // setSeamless is empty in this engine, so this call changes nothing.
        this.setSeamless(false);
    }

    /**
     * On acl disconnected.
     */
    private void onACLDisconnected() {
        Log.i(TAG, "onACLDisconnected");

    }

    /**
     * On bluetooth service connected.
     */

    private void onBluetoothServiceConnected() {
        Log.i(TAG, "onBluetoothServiceConnected");

    }

    @Override
    public void onBluetoothStateChanged(BluetoothManagerListener.BTState state) {

        Log.i(TAG, "bluetooth state is changed to " + state);

        switch (state) {

            case SCO_CONNECTED:
                onSCOConnected();

                break;
            case SCO_DISCONNECTED:
                onSCODisconnected();

                break;
            case ACL_CONNECTED:
                onACLConnected();

                break;
            case ACL_DISCONNECTED:
                onACLDisconnected();

                break;
            case BT_SERVICE_CONNECTED:
                onBluetoothServiceConnected();
                break;


        }
    }

    @Override
    public IVoiceEngine.VoiceEngineType getVoiceEngineType() {
        // No engine type is reported; callers get null.
        return null;
    }

    /**
     * Returns the default TTS locale for Carmode and keeps it as the
     * current locale.
     *
     * @return
     */
    @Override
    public String getLanguageFromEachVoiceEngine() {
        mCurrentLocale = CarmodeVoiceUtil.getDefaultTTSLocaleForCarmode();
        Log.i(TAG, "getLanguageFromEachVoiceEngine : current locale = " + mCurrentLocale);
        return mCurrentLocale;
    }

    @Override
    public boolean isOnClickedForRecording() {
        return false;
    }

	@Override
	public void destroyTTSPlayer() {
		Log.d(TAG, "destroyTTSPlayer");
        TTSPlayer.getInstance().destroy();
        TTSPlayer.getInstance().init(mContext);
		
	}

	@Override
	public void setTTSFlag(boolean isTTS) {
		Log.d(TAG,"setTTSFlag : "+isTTS);
		isNaviTTS = isTTS;
		
	}

	@Override
	public void updateVoiceServiceApp() {

	}

	@Override
	public boolean isMusicPausedByVoice() {
		Log.i(TAG,"isMusicPausedByVoice: hasAudioFocus -" + CarModeAudioFocusManager.getInstance().hasAudioFocus());
		Log.i(TAG,"isMusicPausedByVoice: isMusicPlayingWhileGainingAudioFocus -" + isMusicPausedByVoice);

		return (CarModeAudioFocusManager.getInstance().hasAudioFocus() && isMusicPausedByVoice);
	}

	@Override
	public ServerDetails getServerDetails() {
		return null;
	}
}
