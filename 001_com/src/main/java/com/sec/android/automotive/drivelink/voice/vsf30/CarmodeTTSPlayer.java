package com.sec.android.automotive.drivelink.voice.vsf30;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.voicecontroller.ErrorResultListener;
import com.samsung.voicecontroller.ResponseResultListener;
import com.samsung.voicecontroller.SVClient;
import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.sharedlib.utils.TTSPlayer;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceUtils;
import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.TTSStateListener;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.CarModeTTSHandler;

import java.util.ArrayList;

/**
 * Speaks the app's prompts. With a data network and a voice client it asks the server for speech
 * and plays the local engine's speech instead when the server is late or fails; otherwise it speaks
 * locally at once. The playback itself runs in CarModeTTSHandler. Registered listeners hear the
 * player's start, stop, cancel and input errors; other apps' media is lowered while it speaks.
 */
public class CarmodeTTSPlayer {
    private static final String TAG = "CM_TTS : VSF3.0 : " + CarmodeTTSPlayer.class.getSimpleName();
    private static CarmodeTTSPlayer mInstance;

    private static final int PLAY_LOCAL_TTS = 0;
    private static final int PLAY_LOCAL_TTS_DELAY_FALLBACK = 1;
    private static final int PLAY_SERVER_TTS = 2;
    private static final int PLAY_LOCAL_TTS_DUE_TO_SERVER_TTS_ERROR = 3;

    /**
     * Milliseconds to wait for the server buffer before the pending fallback plays the text
     * locally.
     */
    private static final int SERVERTTS_FALLBACK_DELAY = 1000;

    private final CarModeTTSHandler mTtsHandler = new CarModeTTSHandler();
    private final Handler mVolumeHandler = new Handler(Looper.getMainLooper());
    private SVClient mSvClient;
    private ArrayList<TTSStateListener> mTTSListenerList = new ArrayList<TTSStateListener>();
    private PlayerListener mPlayerListener;
    private String mCurrentTTSText;
    private final ArrayList<String> mPendingServerTexts = new ArrayList<String>();

    private final Runnable mRestoreVolume = new Runnable() {
        @Override
        public void run() {
            if (CarmodeVoiceEngine.getInstance().getMicState() != VoiceConstants.MicState.LISTENING) {
                CarmodeVoiceEngine.getInstance().setPackageVolumeControl(100);
            }
        }
    };

    public static synchronized CarmodeTTSPlayer getInstance() {
        if (mInstance == null) {
            mInstance = new CarmodeTTSPlayer();
        }
        return mInstance;
    }

    public boolean isServerTTSInProgress() {
        return CarModeTTSHandler.isServerTTSRequestOngoing;
    }

    /**
     * Local speech only.
     */
    public void initialize() {
        initialize(null);
    }

    /**
     * With a client, speech is asked of the server first.
     */
    public void initialize(SVClient client) {
        Log.d(TAG, "initialize : server tts = " + (client != null));
        mSvClient = client;
        if (mSvClient != null) {
            mSvClient.setResponseResultListener(mServerTTSResultListener);
            mSvClient.setErrorResultListener(mServerTTSErrorListener);
        }
        TTSPlayer.getInstance().init(DLApplication.getInstance().getApplicationContext());
        mPlayerListener = new PlayerListener();
        TTSPlayer.getInstance().registerTTSListener(mPlayerListener);
        if (mTTSListenerList == null) {
            mTTSListenerList = new ArrayList<TTSStateListener>();
        }
    }

    public void destroy() {
        Log.d(TAG, "destroy");
        mTtsHandler.removeCallbacksAndMessages(null);
        if (mSvClient != null) {
            mSvClient.unsetResponseResultListener(mServerTTSResultListener);
            mSvClient.unsetErrorResultListener(mServerTTSErrorListener);
            mSvClient = null;
        }
        TTSPlayer.getInstance().unRegisterTTSListener(mPlayerListener);
        mTTSListenerList.clear();
    }

    public void registerTTSListener(TTSStateListener listener) {
        if (!mTTSListenerList.contains(listener)) {
            mTTSListenerList.add(listener);
        }
    }

    public void unRegisterTTSListener(TTSStateListener listener) {
        mTTSListenerList.remove(listener);
    }

    public void speakOut(String speakOutText) {
        // Empty text is refused; listeners get ERROR_INPUT.
        if (speakOutText == null || speakOutText.trim().length() == 0) {
            Log.d(TAG, "speakOut : requested for empty string or null - returning");
            for (TTSStateListener listener : new ArrayList<TTSStateListener>(mTTSListenerList)) {
                listener.onTtsError(101);
            }
            return;
        }
        Log.i(TAG, "speakOut : text = " + speakOutText);
        mCurrentTTSText = speakOutText;
        if (mSvClient != null && VoiceUtils.isDataNetworkAvailable(DLApplication.getInstance().getApplicationContext())) {
            Log.d(TAG, "speakOut : network available, server tts requested");
            if (!CarModeTTSHandler.isServerTTSRequestOngoing) {
                mPendingServerTexts.clear();
            }
            CarModeTTSHandler.isServerTTSRequestOngoing = true;
            mPendingServerTexts.add(speakOutText);
            mSvClient.processTTSBufferRequest(speakOutText);
            mTtsHandler.sendMessageDelayed(mTtsHandler.obtainMessage(PLAY_LOCAL_TTS_DELAY_FALLBACK, speakOutText),
                    SERVERTTS_FALLBACK_DELAY);
        } else {
            CarModeTTSHandler.isServerTTSRequestOngoing = false;
            mTtsHandler.sendMessage(mTtsHandler.obtainMessage(PLAY_LOCAL_TTS, speakOutText));
        }
    }

    /**
     * Stops the playing speech, or drops a server request still waiting; its listeners then hear
     * the cancel directly, since the player never started.
     */
    public void stopTTS() {
        if (TTSPlayer.getInstance().isSpeaking()) {
            Log.i(TAG, "stopTTS : cancelling tts playing");
            TTSPlayer.getInstance().stopTTS();
        } else if (CarModeTTSHandler.isServerTTSRequestOngoing) {
            Log.d(TAG, "stopTTS : server tts request still in progress");
            mTtsHandler.removeCallbacksAndMessages(null);
            CarModeTTSHandler.cancelServerTTSRequest();
            for (TTSStateListener listener : new ArrayList<TTSStateListener>(mTTSListenerList)) {
                listener.onTtsCancelStopped();
            }
        } else {
            mTtsHandler.removeMessages(PLAY_LOCAL_TTS);
            Log.d(TAG, "stopTTS : nothing to cancel");
        }
    }

    private final ResponseResultListener mServerTTSResultListener = new ResponseResultListener() {
        @Override
        public void onResults(SVResponse response) {
            // 107: server TTS buffer
            if (response.getResultType() != 107) {
                return;
            }
            String text = mPendingServerTexts.isEmpty() ? mCurrentTTSText : mPendingServerTexts.remove(0);
            if (!CarModeTTSHandler.isServerTTSRequestOngoing) {
                Log.d(TAG, "onResults : returning as the request is cancelled");
                return;
            } else if (mTtsHandler.hasMessages(PLAY_LOCAL_TTS_DELAY_FALLBACK, text)) {
                mTtsHandler.removeMessages(PLAY_LOCAL_TTS_DELAY_FALLBACK, text);
            } else {
                Log.d(TAG, "onResults : local tts already played due to delay");
                return;
            }
            byte[] buffer = response.getServerTTSBuffer();
            if (buffer != null && buffer.length > 0) {
                mTtsHandler.sendMessage(mTtsHandler.obtainMessage(PLAY_SERVER_TTS, buffer));
            } else {
                mTtsHandler.sendMessage(mTtsHandler.obtainMessage(PLAY_LOCAL_TTS_DUE_TO_SERVER_TTS_ERROR, text));
            }
        }

        @Override
        public void onBufferReceived(short[] buffer) {
        }

        @Override
        public void onReady(int resultCode) {
        }

        @Override
        public void onBeginning(int resultCode) {
        }

        @Override
        public void onPartialResults(SVResponse partialResults) {
        }

        @Override
        public void onEnd(int resultCode) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onSoftwareVoiceWakeupCommandRecognized(String commandName, int recognitionEngine, boolean isReset) {
        }

        @Override
        public void onEvent(int eventType, Bundle extraData) {
        }

        @Override
        public void onRmsChanged(float rmsDB) {
        }

        @Override
        public void onInitComplete(int resultCode) {
        }
    };

    private final ErrorResultListener mServerTTSErrorListener = new ErrorResultListener() {
        @Override
        public void onError(int errorCode, Bundle errorResultData) {
            if (!CarModeTTSHandler.isServerTTSRequestOngoing) {
                return;
            }
            Log.i(TAG, "onError : " + errorCode);
            // Error 13 leaves the fallback pending, so the text is still spoken after the delay.
            // Every client error comes here, the turn's too: only the first while the fallback is
            // pending answers the request, so the text is spoken once, as in onResults.
            if (errorCode != 13 && mTtsHandler.hasMessages(PLAY_LOCAL_TTS_DELAY_FALLBACK)) {
                mTtsHandler.removeMessages(PLAY_LOCAL_TTS_DELAY_FALLBACK);
                mTtsHandler.sendMessage(mTtsHandler.obtainMessage(PLAY_LOCAL_TTS_DUE_TO_SERVER_TTS_ERROR, mCurrentTTSText));
            }
        }
    };

    /**
     * Relays the player's callbacks; media is lowered on start and restored shortly after the
     * end unless the mic is listening.
     */
    private class PlayerListener implements TTSPlayer.TTSStateListener {
        @Override
        public void onTtsStart() {
            Log.d(TAG, "onTtsStart");
            mVolumeHandler.removeCallbacks(mRestoreVolume);
            CarmodeVoiceEngine.getInstance().setPackageVolumeControl(0);
            for (TTSStateListener listener : new ArrayList<TTSStateListener>(mTTSListenerList)) {
                listener.onTtsStart();
            }
        }

        @Override
        public void onTtsStop() {
            Log.d(TAG, "onTtsStop");
            mVolumeHandler.postDelayed(mRestoreVolume, 700);
            for (TTSStateListener listener : new ArrayList<TTSStateListener>(mTTSListenerList)) {
                listener.onTtsStop();
            }
        }

        @Override
        public void onTtsCancelStopped() {
            Log.d(TAG, "onTtsCancelStopped");
            mVolumeHandler.postDelayed(mRestoreVolume, 700);
            for (TTSStateListener listener : new ArrayList<TTSStateListener>(mTTSListenerList)) {
                listener.onTtsCancelStopped();
            }
        }
    }
}
