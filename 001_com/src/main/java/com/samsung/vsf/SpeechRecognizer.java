package com.samsung.vsf;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.samsung.voicecontroller.IVoiceService;
import com.samsung.voicecontroller.IVoiceServiceCallBack;
import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.core.framework.VSFClientManager;
import com.samsung.vsf.shared.logging.VSFLog;

/**
 * Recognizer for a client inside the voice service's own process (the ASR service): it drives the
 * framework through VSFClientManager, as a bound client would through the binder, and hands the
 * session's callbacks to its {@link RecognitionListener}.
 */
public class SpeechRecognizer {

    private static final String TAG = "SpeechRecognizer";

    /**
     * The client's settings: the init bundle, which also carries "recognitionConfig",
     * "userPreferencesConfig" and "recoStateConfig" for each start.
     */
    public static class Config {

        private final Bundle mBundle;

        public Config(Bundle bundle) {
            mBundle = bundle != null ? bundle : new Bundle();
        }
    }

    private final IVoiceService mService;

    private final Config mConfig;

    private RecognitionListener mListener;

    private final IVoiceServiceCallBack mCallBack = new IVoiceServiceCallBack.Stub() {

        public void onReady(int sessionId) {
            if (mListener != null) {
                mListener.onReady(sessionId);
            }
        }

        public void onBeginning(int sessionId) {
            if (mListener != null) {
                mListener.onBeginning(sessionId);
            }
        }

        public void onRmsChanged(float rmsdB) {
        }

        public void onBufferReceived(byte[] buffer) {
        }

        public void onEnd(int sessionId) {
            if (mListener != null) {
                mListener.onEnd(sessionId);
            }
        }

        public void onError(int error, Bundle extra) {
            if (mListener != null) {
                mListener.onError(error, extra);
            }
        }

        public void onPartialResults(SVResult partialResults) {
            if (mListener != null) {
                mListener.onPartialResults(partialResults);
            }
        }

        public void onResults(SVResult results) {
            if (mListener != null) {
                mListener.onResults(results);
            }
        }

        public void onEvent(int eventType, Bundle params) {
        }

        public void onSoftwareVoiceWakeupCommandRecognized(String result, int swwType, boolean needRestart) {
        }

        public void onUserDataSyncStarted(boolean needSync) {
        }

        public void onUserDataSyncEnded(boolean result) {
        }

        public void onInitialTonePlayingCompleted() {
        }

        public void onUserDataWipe(boolean success) {
        }

        public void onCancel() {
        }

        public void onInitComplete(int result) {
        }
    };

    private SpeechRecognizer(IVoiceService service, Config config) {
        mService = service;
        mConfig = config;
    }

    public static SpeechRecognizer createSpeechRecognizer(Context context, Config config) {
        SpeechRecognizer recognizer = new SpeechRecognizer(VSFClientManager.getInstance(context), config);
        try {
            recognizer.mService.initialize(config.mBundle, recognizer.mCallBack);
        } catch (RemoteException e) {
            VSFLog.error(TAG, "initialize " + e.getMessage());
        }
        return recognizer;
    }

    public void setListener(RecognitionListener listener) {
        mListener = listener;
    }

    public void startListening() {
        try {
            mService.startRecognition(mConfig.mBundle.getBundle("recognitionConfig"),
                    mConfig.mBundle.getBundle("userPreferencesConfig"), mConfig.mBundle.getString("recoStateConfig"));
        } catch (RemoteException e) {
            VSFLog.error(TAG, "startListening " + e.getMessage());
        }
    }

    public void stopListening() {
        try {
            mService.stopRecognition();
        } catch (RemoteException e) {
            VSFLog.error(TAG, "stopListening " + e.getMessage());
        }
    }

    public void cancelRecognition() {
        try {
            mService.cancel();
        } catch (RemoteException e) {
            VSFLog.error(TAG, "cancelRecognition " + e.getMessage());
        }
    }

    public void sendAudio(byte[] buffer) {
        try {
            mService.setRecordedData(buffer, 0, false);
        } catch (RemoteException e) {
            VSFLog.error(TAG, "sendAudio " + e.getMessage());
        }
    }

    public void destroy() {
        try {
            mService.deinitialize(mCallBack);
        } catch (RemoteException e) {
            VSFLog.error(TAG, "destroy " + e.getMessage());
        }
    }
}
