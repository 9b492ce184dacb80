/*
 * Speaks text through a single shared player that, when a data network is available, asks the
 * voice client for server-synthesized audio and arms a one-second timer that speaks the same text
 * with local TTS if no audio arrives first. A private Handler runs all playback: each of its four
 * message kinds requests audio focus, shows a toast when server TTS is enabled in settings, and
 * hands text or bytes to the shared TTSPlayer. The isServerTTSRequestOngoing flag and the pending
 * fallback message together decide whether the server result, a server error or the timer wins.
 * initialize must run before speaking or registering listeners, since it creates the listener list
 * and hooks the client callbacks, and destroy undoes that.
 */
package com.sec.android.automotive.drivelink.voice.backend.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.samsung.voicecontroller.ErrorResultListener;
import com.samsung.voicecontroller.ResponseResultListener;
import com.samsung.voicecontroller.SVClient;
import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.sharedlib.utils.TTSPlayer;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceUtils;

import java.util.ArrayList;

public class CarmodeTTSPlayer {

    private static final String TAG = "CM_TTS : " + CarmodeTTSPlayer.class.getSimpleName();
    /**
     * Created when the class loads; the Handler built in the constructor binds to the looper of
     * the thread that first touches this class.
     */
    private static final CarmodeTTSPlayer mInstance = new CarmodeTTSPlayer();;

    /**
     * Message codes for TTSHandler: 0 and 3 both speak text locally but 3 also clears the pending
     * flag, 1 cancels the server request before speaking, and 2 plays a server byte buffer.
     */
    private static final int PLAY_LOCAL_TTS = 0;
    private static final int PLAY_LOCAL_TTS_DELAY_FALLBACK = 1;
    private static final int PLAY_SERVER_TTS = 2;
    private static final int PLAY_LOCAL_TTS_DUE_TO_SERVER_TTS_ERROR = 3;

    /**
     * Milliseconds speakOut waits for a server buffer before the delayed fallback message plays
     * local TTS instead.
     */
    private static final int SERVERTTS_FALLBACK_DELAY = 1000;

    private TTSHandler mTtsHandler;
    private SVClient mSvClient;
    private ArrayList<TTSStateListener> mTTSListenerList;
    private N66TTSlistener mN66TTSListener;

    /**
     * Last text given to speakOut; the error and empty-buffer paths speak this value, so a newer
     * speakOut call changes what they play.
     */
    private String mCurrentTTSText;
    /**
     * Set by sendServerTTSRequest and cleared when the result is played, cancelled or handled as
     * an error; client callbacks that arrive while it is false are dropped.
     */
    private boolean isServerTTSRequestOngoing = false;

    private CarmodeTTSPlayer() {
        Log.v(TAG, "CarmodeTTSPlayer()");
        mTtsHandler = new TTSHandler();
    }

    public boolean isServerTTSInProgress() {
        Log.i(TAG, "isServerTTSInProgress " + isServerTTSRequestOngoing);
        return isServerTTSRequestOngoing;
    }

    public void recheckServerTTSSupport() {
    }

    private void showToast(String toastMsg) {
        // Toasts appear only when the server TTS setting is on.
        if(SettingsManager.getInstance(DLApplication.getInstance().getApplicationContext()).isServerTTSEnabled()) {
            Toast.makeText(DLApplication.getInstance().getApplicationContext(), toastMsg,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private class TTSHandler extends Handler {

        /**
         * Audio focus is requested for every message before the switch picks the source, so an
         * unknown code still takes focus but plays nothing.
         */
        public void handleMessage(Message msg) {
            Log.v(TAG, "handleMessage : " + msg.what);
            CarModeAudioFocusManager.getInstance().getAudioFocus();
            switch (msg.what) {
                case PLAY_LOCAL_TTS:
                    String speakOut = (String) msg.obj;
                    Log.d(TAG, "handleMessage : playing tts locally. speakOut - "
                            + speakOut);

                    showToast("Playing Local TTS");

                    TTSPlayer.getInstance().speakOut(speakOut);
                    break;

                case PLAY_LOCAL_TTS_DELAY_FALLBACK:
                    // The timer from speakOut fired before any server buffer arrived; cancelling
                    // first clears the flag, so a late buffer is then dropped in onResults.
                    cancelServerTTSRequest();
                    speakOut = (String) msg.obj;
                    Log.d(TAG, "handleMessage : playing tts locally due to delay. speakOut - "
                            + speakOut);
                    // Toast to indicate local tts being played as delay occurred.
                    showToast("Playing Local TTS");

                    TTSPlayer.getInstance().speakOut(speakOut);
                    break;

                case PLAY_SERVER_TTS:
                    // The request is finished; clearing the flag makes any later server callback
                    // for it be ignored.
                    isServerTTSRequestOngoing = false;
                    // show Toast indicating ServerTTS being played
                    byte[] speakOutServerTTS = (byte[]) msg.obj;
                    Log.d(TAG, "handleMessage : playing server tts. speakOutServerTTS - "
                            + speakOutServerTTS.length);

                    showToast("Playing Server TTS");

                    TTSPlayer.getInstance().speakOutServerTTS(speakOutServerTTS);
                    break;

                case PLAY_LOCAL_TTS_DUE_TO_SERVER_TTS_ERROR:
                    isServerTTSRequestOngoing = false;
                    String speakOutLocalTTs = (String) msg.obj;
                    Log.d(TAG, "handleMessage : playing tts locally as server tts returned error. speakOut - "
                            + speakOutLocalTTs);

                    // Toast to indicate Local TTS being played as ServerTTS returned error.
                    showToast("Playing Local TTS");

                    TTSPlayer.getInstance().speakOut(speakOutLocalTTs);
                    break;
            }
        }
    };

    public void speakOut(String speakOutText) {
        // Null or whitespace-only text is reported to listeners as ERROR_INPUT and never played;
        // for example "  " trims to length 0.
        if (null == speakOutText || speakOutText.trim().length() == 0) {
            Log.d(TAG, "speakOut : requested for empty string or null - reurning");
            propagateOnTtsError(TTSStateListener.ERROR_INPUT);
            return;
        }

        Log.i(TAG, "speakOut : text = " + speakOutText + "length = " + speakOutText.length());
        mCurrentTTSText = speakOutText;
        // Data network available: request server tts, fall back to local tts after a delay.
        if (VoiceUtils.isDataNetworkavailable(DLApplication.getInstance().getApplicationContext())) {
            Log.d(TAG, "speakOut : Network available");
            // Drops a fallback armed by an earlier call so only the newest text falls back; two
            // calls 300 ms apart leave only the second timer, firing 1000 ms after it.
            mTtsHandler.removeMessages(PLAY_LOCAL_TTS_DELAY_FALLBACK);
            sendServerTTSRequest(speakOutText);
            Message msg = new Message();
            msg.what = PLAY_LOCAL_TTS_DELAY_FALLBACK;
            msg.obj = speakOutText;
            // If onResults or onError removes this message first, the server path wins; otherwise
            // after 1000 ms local TTS speaks and the server request is cancelled.
            mTtsHandler.sendMessageDelayed(msg, SERVERTTS_FALLBACK_DELAY);

        } else {
            Log.d(TAG, "speakOut : serverTTS NOT supported for this locale");
            Message msg = new Message();
            msg.what = PLAY_LOCAL_TTS;
            msg.obj = speakOutText;
            // Without a network the text is played locally at once, with no fallback timer.
            mTtsHandler.sendMessage(msg);
            isServerTTSRequestOngoing = false;
        }
    }

    /**
     * Stops in one of three cases: audio that is playing is stopped by the shared player; a server
     * request still pending has all handler messages (including the fallback) removed, is
     * cancelled, and listeners get onTtsCancelStopped straight away because nothing was played;
     * otherwise nothing happens.
     */
    public void stopTTS() {
        if (TTSPlayer.getInstance().isSpeaking()) {
            Log.i(TAG, "stopTTS : cancelling tts playing");
            TTSPlayer.getInstance().stopTTS();
        } else if (isServerTTSRequestOngoing) {
            Log.d(TAG, "TTS not speaking, looks like server tts request still in progress");
            // Cancel the tts playing.
            // Remove any delayed activity - ex. playing local tts when response takes longer time.
            mTtsHandler.removeCallbacksAndMessages(null);
            // Send cancel to server and make isServerTtsRequestOngoing as false so that ongoing callbacks will be ignored
            // to prevent playing of incoming result.
            cancelServerTTSRequest();
            if (mTTSListenerList != null && mTTSListenerList.size() > 0) {
                for (TTSStateListener listener : mTTSListenerList) {
                    Log.v(TAG, "propagating onTtsCancelStopped()");
                    listener.onTtsCancelStopped();
                }
            }
        } else {
            Log.d(TAG, "Nothing to cancel");
        }
    }

    /**
     * Listeners are notified in registration order, and one added twice is notified twice; the
     * list exists only after initialize.
     */
    public void registerTTSListener(TTSStateListener listener) {
        Log.v(TAG, "registerTTSListener");
        mTTSListenerList.add(listener);
    }

    public void unRegisterTTSListener(TTSStateListener listener) {
        Log.v(TAG, "unRegisterTTSListener");
        // Removes only the first matching entry, so a listener registered twice stays registered
        // once.
        mTTSListenerList.remove(listener);
    }


    public static CarmodeTTSPlayer getInstance() {
        return mInstance;
    }

    /**
     * Points the client's response and error callbacks at this player and replaces any earlier
     * bridge listener on the shared TTSPlayer, so repeated calls leave one bridge registered; the
     * listener list is recreated, dropping listeners registered before.
     */
    public void initialize(SVClient client) {
        Log.d(TAG, "initialize");
        mSvClient = client;
        mSvClient.setResponseResultListener(mRecognitionResultListener);
        mSvClient.setErrorResultListener(mErrorResultListener);
        if (mN66TTSListener != null) {
            TTSPlayer.getInstance().unRegisterTTSListener(mN66TTSListener);
        }
        mN66TTSListener = new N66TTSlistener();
        TTSPlayer.getInstance().registerTTSListener(mN66TTSListener);
        mTTSListenerList = new ArrayList<>();
    }

    /**
     * Removes pending handler messages and detaches client and player callbacks, so server results
     * no longer reach this player; registering listeners needs initialize again because the list
     * is nulled.
     */
    public void destroy() {
        Log.d(TAG, "destroy");
        mTtsHandler.removeCallbacksAndMessages(null);
        mSvClient.unsetResponseResultListener(mRecognitionResultListener);
        mSvClient.unsetErrorResultListener(mErrorResultListener);
        TTSPlayer.getInstance().unRegisterTTSListener(mN66TTSListener);
        mTTSListenerList.clear();
        mTTSListenerList = null;
    }

    private void sendServerTTSRequest(String speakOutText) {
        Log.i(TAG, "sendServerTTSRequest");
        // The flag is set before the request goes out so that a callback for it finds the request
        // pending.
        isServerTTSRequestOngoing = true;
        mSvClient.processTTSBufferRequest(speakOutText);
    }

    private void cancelServerTTSRequest() {
        Log.i(TAG, "cancelServerTTSRequest and ignore any further call backs");
        // Cancels through the voice engine's current command, and clears the flag so any result or
        // error still in flight is ignored.
        CarmodeVoiceEngine.getInstance().cancelCurrentCommand();
        isServerTTSRequestOngoing = false;
    }

    /**
     * Only the server TTS buffer result type is acted on; every other response callback is empty.
     */
    ResponseResultListener mRecognitionResultListener = new ResponseResultListener() {

        @Override
        public void onResults(SVResult data) {
            Log.v(TAG, "onResults");
            // 107: server TTS buffer result
            if (107 == data.getResultType()) {
                Log.d(TAG, "onResults : server TTS buffer received");
                // Check for the request is still valid and not cancelled by any other request.
                if (!isServerTTSRequestOngoing) {
                    Log.d(TAG, "onResults : returning as the command is cancelled");
                    return;
                }
                // Intermediate server TTS playing
                else if (mTtsHandler.hasMessages(PLAY_LOCAL_TTS_DELAY_FALLBACK)) {
                    mTtsHandler.removeMessages(PLAY_LOCAL_TTS_DELAY_FALLBACK);
                } else {
                    Log.d(TAG, "onResults : already local tts requested due to delay");
                    return;
                }
                byte buffer[] = data.getServerTTSBuffer();
                Message msg = new Message();
                // A null or empty buffer falls back to local TTS of the last requested text.
                if (buffer != null && buffer.length > 0) {
                    Log.d(TAG, "onResults : tts buffer available, so play server tts : length - " + buffer.length);
                    msg.what = PLAY_SERVER_TTS;
                    msg.obj = buffer;
                } else {
                    Log.d(TAG, "onResults : tts buffer is null or empty, so play local tts");
                    msg.what = PLAY_LOCAL_TTS_DUE_TO_SERVER_TTS_ERROR;
                    msg.obj = mCurrentTTSText;
                }
                mTtsHandler.sendMessage(msg);
            }

        }

        @Override
        public void onInitialTonePlayingCompleted() {
            Log.v(TAG, "onInitialTonePlayingCompleted");
        }

        @Override
        public void onInitComplete(int status) {

        }

        @Override
        public void onEvent(int eventType, Bundle params) {

        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onPartialResults(SVResult statusData) {
        }

        @Override
        public void onEnd(int what) {

        }

        @Override
        public void onBeginning(int what) {

        }

        @Override
        public void onBufferReceived(short[] buffer) {

        }

        @Override
        public void onReady(int what) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onSoftwareVoiceWakeupCommandRecognized(String commandText,
                                                           int languageCode, boolean succ) {
        }

    };

    /**
     * Errors are acted on only while a server request is pending.
     */
    ErrorResultListener mErrorResultListener = new ErrorResultListener() {

        @Override
        public void onError(int id, Bundle data) {
            // Check for the request is still valid and not cancelled by any other request.
            if (!isServerTTSRequestOngoing) {
                Log.d(TAG, "server tts not requested / cancelled, ignore the error");
                return;
            }
            Log.i(TAG, "onError : " + id);
            // The Bundle extras are read only for logging; missing keys default to empty strings.
            if (data != null) {
                String responseType = data.getString(
                        "response_type", "");
                String errorMessage = data.getString(
                        "server_err_msg", "");
                Log.d(TAG, "onError: responsetype = " + responseType + ", error message = "
                        + errorMessage);
            }
            switch (id) {
                // Id 13 is only logged, so the flag stays set and the fallback timer still decides
                // what plays.
                case 13:
                    Log.d(TAG, "onError : error is 13, ignore");
                    break;
                default:
                    Log.d(TAG, "onError : tts buffer is null or empty or not supported for this locale, so play local tts");
                    // Cancelling the timer makes the text play once, right away, rather than a
                    // second time after the delay.
                    mTtsHandler.removeMessages(PLAY_LOCAL_TTS_DELAY_FALLBACK);
                    Message msg = new Message();
                    msg.what = PLAY_LOCAL_TTS_DUE_TO_SERVER_TTS_ERROR;
                    msg.obj = mCurrentTTSText;
                    mTtsHandler.sendMessage(msg);
                    break;
            }
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }

    };

    /**
     * Callbacks this player forwards to its registered listeners; ERROR_INPUT is the code sent
     * when speakOut gets null or blank text.
     */
    public interface TTSStateListener {
        public static final int ERROR_INPUT = 101;

        public void onTtsStart();

        public void onTtsStop();

        public void onTtsCancelStopped();

        public void onTtsError(int errCode);
    }

    /**
     * Relays the shared TTSPlayer's state callbacks to this player's listeners and changes the
     * engine's package volume around playback; with no listeners registered, volume is left
     * unchanged.
     */
    private class N66TTSlistener implements TTSPlayer.TTSStateListener {

        @Override
        public void onTtsStart() {
            Log.d(TAG, "onTtsStart");
            if (mTTSListenerList != null && mTTSListenerList.size() > 0) {
                for (TTSStateListener listener : mTTSListenerList) {
                    Log.v(TAG, "propagating onTtsStart");
                    // Volume is set to 0 inside the loop, so it happens once per listener and not
                    // at all when the list is empty.
                    CarmodeVoiceEngine.getInstance().setPackageVolumeControl(0);
                    listener.onTtsStart();
                }
            }
        }

        @Override
        public void onTtsStop() {
            Log.d(TAG, "onTtsStop");
            if (mTTSListenerList != null && mTTSListenerList.size() > 0) {
                for (TTSStateListener listener : mTTSListenerList) {
                    Log.v(TAG, "propagating onTtsStop");
                    // Restore package volume after a short delay unless the mic is listening.
                    Handler h = new Handler();
                    // Each listener gets its own delayed check, so n listeners post n restores 700
                    // ms later; the mic state is read when the delay ends, not now.
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (CarmodeVoiceEngine.getInstance().getMicState() != VoiceConstants.MicState.LISTENING) {
                                CarmodeVoiceEngine.getInstance().setPackageVolumeControl(100);
                            }
                        }
                    },700);
                    listener.onTtsStop();
                }
            }
        }

        @Override
        public void onTtsCancelStopped() {
            Log.d(TAG, "onTtsCancelStopped");
            if (mTTSListenerList != null && mTTSListenerList.size() > 0) {
                for (TTSStateListener listener : mTTSListenerList) {
                    Log.v(TAG, "propagating onTtsCancelStopped");
                    // Restore package volume after a short delay unless the mic is listening.
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (CarmodeVoiceEngine.getInstance().getMicState() != VoiceConstants.MicState.LISTENING) {
                                CarmodeVoiceEngine.getInstance().setPackageVolumeControl(100);
                            }
                        }
                    },700);
                    listener.onTtsCancelStopped();
                }
            }
        }
    }

    /**
     * Sends errCode to every listener, and does nothing before initialize or after destroy, when
     * the list is null.
     */
    private void propagateOnTtsError(int errCode) {
        Log.d(TAG, "propagateOnTtsError : " + errCode);
        if (mTTSListenerList != null && mTTSListenerList.size() > 0) {
            for (TTSStateListener listener : mTTSListenerList) {
                Log.v(TAG, "propagating onTtsError");
                listener.onTtsError(errCode);
            }
        }
    }

}
