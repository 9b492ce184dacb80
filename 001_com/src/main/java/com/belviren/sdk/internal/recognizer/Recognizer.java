package com.belviren.sdk.internal.recognizer;

import com.belviren.sdk.VLSdk;
import com.belviren.sdk.internal.recognizer.RecognizerListener.RecognizerError;
import com.belviren.sdk.internal.recognizer.RecognizerListener.RecognizerState;
import com.belviren.sdk.internal.recognizer.arbiter.ArbiterListener;
import com.belviren.sdk.internal.recognizer.arbiter.HybridArbiter;
import com.belviren.sdk.internal.recognizer.arbiter.VoconRecognitionResult;
import com.belviren.sdk.internal.recognizer.embedded.IEmbeddedListener;
import com.belviren.sdk.internal.recognizer.embedded.IEmbeddedRecognizer;
import com.belviren.sdk.internal.recognizer.embedded.vocon.VoconRecognizer;
import com.belviren.sdk.internal.recognizer.network.INetworkRecognizer;
import com.belviren.sdk.internal.recognizer.network.NetworkRecognizer;
import com.belviren.sdk.internal.recognizer.network.SRStatisticsCollection;
import com.belviren.sdk.internal.recognizer.reader.DataReader;
import com.belviren.sdk.internal.recognizer.reader.DataReaderListener;
import com.belviren.sdk.internal.recognizer.reader.DataReadyListener;
import com.belviren.sdk.internal.recognizer.results.SRRecognitionResponse;
import com.belviren.sdk.internal.settings.Settings;
import com.belviren.sdk.recognition.RecognitionMode;

/**
 * The Recognizer class orchestrates the recording, reading, and sending of speech recognition requests
 * between the DataReader class and the network and embedded recognizers.
 */
public class Recognizer {

    static final int MID_CONFIDENCE_TIMEOUT = 3000;
    /**
     * Minimum audio length in milliseconds, compared with the reader's reported duration.
     */
    private static final int MIN_AUDIO_DURATION = 500;

    private DataReader mDataReader;
    private DataReaderListener mDataReaderListener;
    private HybridArbiter mArbiter;

    private RecognitionMode mMode;
    private final IEmbeddedRecognizer mEmbeddedRecognizer;
    private INetworkRecognizer mNetworkRecognizer;

    private RecognizerListener mConsumerListener;
    /**
     * Set by the reader's start and stop callbacks under the lock, and read by
     * getIsStoppedDataReader without it.
     */
    private volatile boolean mIsStoppedDataReader;
    
    /**
     * This constructor reads the initial recognition mode from Settings, falling back to
     * CLOUD if the embedded recognizer is not supported.
     * 
     */
    public Recognizer() {
        mNetworkRecognizer = new NetworkRecognizer(new NetworkListener());
        // We need to read recognition mode from Settings
        String initialRecognitionModeString = Settings.getPersistentString("RECOGNITION_MODE", Settings.DEFAULT_RECOGNITION_MODE);
        // valueOf throws IllegalArgumentException if the stored string is not a RecognitionMode
        // constant name.
        mMode = RecognitionMode.valueOf(initialRecognitionModeString);
        if (VLSdk.doesEmbeddedRecognizerSupported()) {
            // Embedded recognition is supported, so the embedded recognizer is created.
            mEmbeddedRecognizer = new VoconRecognizer(new EmbeddedListener());
        } else {
            // Without embedded support the stored mode is overridden, so EMBEDDED or HYBRID
            // settings fall back to CLOUD.
            mMode = RecognitionMode.CLOUD;
            mEmbeddedRecognizer = null;
        }
    }

    // Check if EMBEDDED or HYBRID mode was requested and embedded recognizer is disabled
    private void checkRecognizerInternalState() {
        if (mEmbeddedRecognizer == null) {
            if (RecognitionMode.EMBEDDED.equals(mMode) || RecognitionMode.HYBRID.equals(mMode)) {
                throw new IllegalStateException("Embedded recognizer is disabled. Could not handle " + mMode + " recognition mode");
            }
        }
    }

    /**
     * This method performs all initialization of the data reader.
     * 
     * @param srContext is the SRContext object, utilized primarily for network requests.
     * @param consumerListener is your custom implementation of the RecognizerListener interface, used to receive speech recognition information from the SDK.
     * @param rmsListener is your custom implementation of the DataReadyListener interface, passed on to the data reader.
     * 
     * You may pass null if you do not intend to utilize the DataReadyListener interface.
     * @param forcedRecognitionMode sets the recognition mode globally.
     */
    public synchronized void startRecognition(SRContext srContext, 
                                              RecognizerListener consumerListener, 
                                              DataReadyListener rmsListener, 
                                              RecognitionMode forcedRecognitionMode) {
        // forcedRecognitionMode can be set if the embedded mode support was requested
        if (VLSdk.doesEmbeddedRecognizerSupported()) {
            // Without embedded support the forced mode is ignored and the constructor's CLOUD mode
            // stays.
            mMode = forcedRecognitionMode;
        }
        // This throws before any listener is taken, so a rejected mode leaves the recognizer free.
        checkRecognizerInternalState();
        if (srContext.getAudioSourceInfo().isString()) {
            startTextRecognition(srContext, consumerListener);
        } else {
            startAudioRecognition(srContext, consumerListener, rmsListener);
        }
    }

    /**
     * Prepares the recognizers with handlingRecorder set to true, then creates and starts a data
     * reader. Recognition then proceeds through DataReaderListenerImpl.
     */
    private void startAudioRecognition(SRContext srContext, 
                                       RecognizerListener consumerListener, 
                                       DataReadyListener rmsListener) {
        if (prepareForRequest(srContext, true, consumerListener)) {
            mDataReaderListener = new DataReaderListenerImpl();
            mDataReader = DataReader.getDataReader(srContext, mDataReaderListener, rmsListener);
            // Timing data comes from the network recognizer, so a pure embedded request does not
            // attach it.
            if (mMode != RecognitionMode.EMBEDDED) {
                mDataReader.setTimings(mNetworkRecognizer.getTimingRepository());
            }
            // If init fails, handleError reports READER_ERROR and runs cleanup, which releases the
            // busy state taken in prepareForRequest.
            if (mDataReader.init()){
                mDataReader.start();
            } else {
                handleError(RecognizerError.READER_ERROR, "Error initializing reader",
                        null);
            }
        }
    }

    private void startTextRecognition(SRContext srContext, RecognizerListener consumerListener) {
        // Text recognition can be done by Server only at now so EMBEDDED mode cannot be applied
        if (mMode != RecognitionMode.EMBEDDED) {
            
            // handlingRecorder is false because text requests use no data reader.
            if (prepareForRequest(srContext, false, consumerListener)) {
                mNetworkRecognizer.onRecordingStarted();
                handleStateChange(RecognizerState.THINKING, null);
            }
        }
    }

    /**
     * This method is used internally to send events via speech.
     * 
     * @param srContext is the SRContext object, utilized primarily for network requests.
     * @param consumerListener is your custom implementation of the RecognizerListener interface, used to receive speech recognition information from the SDK.
     */
    public synchronized void startSendEvent(SRContext srContext, 
                                            RecognizerListener consumerListener) {
        checkRecognizerInternalState();
        // Events use no data reader, so the recognizers are started here and not from
        // DataReaderListenerImpl.onStarted.
        if (prepareForRequest(srContext, false, consumerListener)) {
            switch (mMode) {
            case EMBEDDED:
                if (mEmbeddedRecognizer != null) {
                    mEmbeddedRecognizer.onRecordingStarted();
                }
                break;
            case CLOUD:
                if (mNetworkRecognizer != null) {
                    mNetworkRecognizer.onRecordingStarted();
                }
                break;
            case HYBRID:
                if (mNetworkRecognizer != null && mNetworkRecognizer.isInitialized()) {
                    mNetworkRecognizer.onRecordingStarted();
                }
                if (mNetworkRecognizer != null && mEmbeddedRecognizer.isInitialized()) {
                    mEmbeddedRecognizer.onRecordingStarted();
                }
                break;
            }
            handleStateChange(RecognizerState.THINKING, null);
        }
    }

    /**
     * This method immediately completes any type of recording.
     */
    public synchronized void stop() {
        checkRecognizerInternalState();
        // we are ready to send what we have recorded
        switch (mMode) {
        case EMBEDDED:
            if (mEmbeddedRecognizer != null) {
                mEmbeddedRecognizer.onRecordingEnpointed();
            }
            break;
        case CLOUD:
            if (mNetworkRecognizer != null) {
                mNetworkRecognizer.onRecordingEnpointed();
            }
            break;
        case HYBRID:
            if (mNetworkRecognizer != null && mNetworkRecognizer.isInitialized()) {
                mNetworkRecognizer.onRecordingEnpointed();
            }
            if (mEmbeddedRecognizer != null && mEmbeddedRecognizer.isInitialized()) {
                mEmbeddedRecognizer.onRecordingEnpointed();
            }
            break;
        }
        // Stop recording
        if (mDataReader != null) {
            // The recognizers are told about endpointing before the reader is stopped.
            mDataReader.stop();
        }
    }

    /**
     * Cancels active recording or ongoing recognition.
     */
    public synchronized void cancel() {
        cleanup();
    }

    /**
     * This method is utilized internally to send whatever the core recognized; this can be different than what the user
     * voiced to the microphone depending on the use case and other external factors.
     *  
     * @param guttId is the unique identifier of the session.
     * @param latencyInfo is the SRStatisticsCollection object containing information about latency.
     */
    public synchronized void sendAcceptedText(String guttId, SRStatisticsCollection latencyInfo) {
        mNetworkRecognizer.sendAcceptedText(guttId, latencyInfo);
    }

    /**
     * This method releases the recognizer and associated resources.
     */
    public synchronized void destroy() {
        // cleanup runs first so that an active request is cancelled before its recognizers are
        // destroyed.
        cleanup();
        if (mNetworkRecognizer != null) {
            mNetworkRecognizer.destroy();
        }
         if (mEmbeddedRecognizer != null) {
             mEmbeddedRecognizer.destroy();
         }
    }

    /**
     * Prepares all required settings for any recording type. This method prepares the 
     * Recognizer class for upcoming actions.
     * 
     * @param srContext is the SRContext object, utilized primarily for network requests.
     * @param handlingRecorder determines the correct handling of recording information based on user choice
     * @param consumerListener is your custom implementation of the RecognizerListener interface, used to receive speech recognition information from the SDK.
     * 
     * @return boolean if the request has been successfully prepared. 
     */
    private boolean prepareForRequest(SRContext srContext, 
                                      boolean handlingRecorder, 
                                      RecognizerListener consumerListener) {
        if (consumerListener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        // mConsumerListener doubles as the busy flag: it is set here and cleared only by cleanup,
        // so a second request before the first ends or is cancelled throws.
        if (mConsumerListener != null) {
            throw new IllegalStateException("Recognizer is busy");
        }
        mConsumerListener = consumerListener;
        boolean isPrepared = true;
        switch (mMode) {
        case EMBEDDED:
            if (mEmbeddedRecognizer != null) {
                isPrepared = mEmbeddedRecognizer.prepareForRequest(srContext, handlingRecorder, consumerListener);
            } else {
                isPrepared = false;
            }
            break;
        case CLOUD:
            if (mNetworkRecognizer != null) {
                isPrepared = mNetworkRecognizer.prepareForRequest(srContext, handlingRecorder, consumerListener);
            } else {
                isPrepared = false;
            }
            break;
        case HYBRID: 
            // MID_CONFIDENCE_TIMEOUT is passed to each new arbiter. The arbiter receives results
            // from both sides through the listeners below.
            mArbiter = new HybridArbiter(new HybridArbiterListener(), MID_CONFIDENCE_TIMEOUT);
            boolean isNetwork = false;
            boolean isEmbedded = false;
            if (mNetworkRecognizer != null) {
                isNetwork = mNetworkRecognizer.prepareForRequest(srContext, handlingRecorder, consumerListener);
            }
            if (mEmbeddedRecognizer != null) {
                isEmbedded = mEmbeddedRecognizer.prepareForRequest(srContext, handlingRecorder, consumerListener);
            }
            // A hybrid request goes ahead if either side prepared; later hybrid calls check
            // isInitialized on each side so that an unprepared side is skipped.
            isPrepared = (isNetwork || isEmbedded);
            break;    
        }
        if (!isPrepared) {
            handleError(RecognizerError.READER_ERROR, "Can't record.  Please try again.", null);
        }
        return isPrepared;
    }

    /**
     * This method cleans up various recording and recognizer objects associated with the class, and is called when a
     * recognition ends or is cancelled.
     */
    private void cleanup() {
        // Both recognizers are cancelled whatever the mode, so a mode change between requests
        // cannot leave one running.
        if (mNetworkRecognizer != null) {
            mNetworkRecognizer.onCancelled();
        }
        if (mEmbeddedRecognizer != null) {
            mEmbeddedRecognizer.onCancelled();
        }
        // The log is written before the reference is dropped, and it includes any gutt id set by
        // the network callbacks.
        if (mDataReader != null) {
            mDataReader.stop();
            mDataReader.writeLog();
            mDataReader = null;
        }
        mDataReaderListener = null;
        // Clearing the consumer listener ends the busy state checked in prepareForRequest.
        mConsumerListener = null;
        // Each hybrid request builds a new arbiter, so clearing it also stops late recognizer
        // callbacks from reaching an old arbiter.
        mArbiter = null;
    }


    /**
     * Method for delivering state changes to the consumer.
     * 
     * @param recognizerState is the RecognizerState, indicating the current running state of the recognizer.
     * @param data is an object of data.
     */
    protected void handleStateChange(RecognizerState recognizerState, Object data) {
        if (mConsumerListener != null) {
            mConsumerListener.onRecognizerStateChanged(recognizerState, data);
        }
    }
    
    /**
     * Method for delivering errors to the consumer, and run cleanup.
     * 
     * @param recognizerError is the RecognizerError, indicating the current error.
     * @param errorString is a string, another indication of the error itself.
     * @param recognitionMode is the RecognitionMode.
     */
    private void handleError(RecognizerError recognizerError, String errorString, RecognitionMode recognitionMode) {
        if (mConsumerListener != null) {
            mConsumerListener.onRecognizerError(recognizerError, errorString);
        }
        cleanup();
    }
    
    /**
     * Routes embedded callbacks by the current mode: to the arbiter in HYBRID mode, straight to
     * the consumer in EMBEDDED mode, and nowhere in CLOUD mode.
     */
    private class EmbeddedListener implements IEmbeddedListener {

        @Override
        public void onRecognizerError(RecognizerError recognizerError, String errorString) {
            // In HYBRID mode an embedded error reaches the arbiter as a null result and does not
            // end the request. In CLOUD mode embedded errors are ignored.
            if (mMode == RecognitionMode.HYBRID && mArbiter != null) {
                mArbiter.notifyOfVoconResult(null);
            } else if (mMode == RecognitionMode.EMBEDDED) {
                handleError(recognizerError, errorString, RecognitionMode.EMBEDDED);
            }
        }

        @Override
        public void onRecognitionResponse(VoconRecognitionResult response) {
            if (mMode == RecognitionMode.HYBRID && mArbiter != null) {
                mArbiter.notifyOfVoconResult(response);
            } else if (mMode == RecognitionMode.EMBEDDED) {
                // The consumer is notified before cleanup because cleanup clears
                // mConsumerListener.
                mConsumerListener.onRecognitionResponse(response.getResult());
                cleanup();
            }

        }
    }
    
    /**
     * Routes network callbacks. State changes always go to the consumer, while results and errors
     * are routed by mode.
     */
    private class NetworkListener implements RecognizerListener {
        
        @Override
        public void onRecognizerStateChanged(RecognizerState recognizerState, Object data) {
            handleStateChange(recognizerState, data);
        }
        
        @Override
        public void onRecognizerError(RecognizerError recognizerError, String errorString) {
            // The gutt id must reach the reader before the error is handled, since handling may
            // run cleanup, which writes the reader log and drops the reader.
            if (mDataReader != null) {
                mDataReader.setGuttId(mNetworkRecognizer.getGuttId());
            }
            // In HYBRID mode the arbiter decides whether a network error ends the request. In
            // EMBEDDED mode network errors are ignored.
            if (mMode == RecognitionMode.HYBRID && mArbiter != null) {
                mArbiter.notifyOfNetworkError(recognizerError, errorString);
            } else if (mMode == RecognitionMode.CLOUD) {
                handleError(recognizerError, errorString, RecognitionMode.CLOUD);
            }
        }
        
        @Override
        public void onRecognitionResponse(SRRecognitionResponse response){
            if (mDataReader != null) {
                mDataReader.setGuttId(mNetworkRecognizer.getGuttId());
            }
            if (mMode == RecognitionMode.HYBRID && mArbiter != null) {
                mArbiter.notifyOfNetworkResult(response);
            } else if (mMode == RecognitionMode.CLOUD) {
                // The consumer is notified before cleanup because cleanup clears
                // mConsumerListener.
                mConsumerListener.onRecognitionResponse(response);
                cleanup();
            }
        }
    }

    private class HybridArbiterListener implements ArbiterListener {

        @Override
        public void onVoconResult(SRRecognitionResponse response) {
            // The arbiter has picked this result. Cleanup after delivery frees the recognizer for
            // the next request.
            mConsumerListener.onRecognitionResponse(response);
            cleanup();
        }

        @Override
        public void onNetworkResult(SRRecognitionResponse response) {
            mConsumerListener.onRecognitionResponse(response);
            cleanup();
        }

        @Override
        public void onNetworkError(RecognizerError recognizerError, String errorString) {
            // An error passed on by the arbiter ends the hybrid request, and cleanup cancels both
            // sides.
            handleError(recognizerError, errorString, RecognitionMode.CLOUD);
        }
        
    }

    /**
     * Forwards reader events to the recognizers that the current mode uses. Every handler holds
     * the Recognizer lock.
     */
    private class DataReaderListenerImpl implements DataReaderListener {

        @Override
        public void onStarted() {
            synchronized (Recognizer.this) {
                // Each audio request creates a new listener and cleanup clears
                // mDataReaderListener, so callbacks from an earlier or cancelled reader fail this
                // check and are dropped under the lock.
                if (this != mDataReaderListener) {
                    return;
                }
                mIsStoppedDataReader = false;

                switch (mMode) {
                case EMBEDDED:
                    if (mEmbeddedRecognizer != null) {
                        mEmbeddedRecognizer.onRecordingStarted();
                    }
                    break;
                case CLOUD:
                    if (mNetworkRecognizer != null) {
                        mNetworkRecognizer.onRecordingStarted();
                    }
                    break;
                case HYBRID:
                    if (mNetworkRecognizer != null && mNetworkRecognizer.isInitialized()) {
                        mNetworkRecognizer.onRecordingStarted();
                    }
                    if (mEmbeddedRecognizer != null && mEmbeddedRecognizer.isInitialized()) {
                        mEmbeddedRecognizer.onRecordingStarted();
                    }
                    break;
                }

                handleStateChange(RecognizerState.LISTENING, null);
            }
        }

        @Override
        public void onStopped(int audioDurationInMillis, boolean isSpeechDetected) {
            synchronized (Recognizer.this) {
                if (this != mDataReaderListener) {
                    return;
                }
                mIsStoppedDataReader = true;

                // Recording is finished before any error is reported
                switch (mMode) {
                case EMBEDDED:
                    if (mEmbeddedRecognizer != null) {
                        mEmbeddedRecognizer.onRecordingFinished();
                    }
                    break;
                case CLOUD:
                    if (mNetworkRecognizer != null) {
                        mNetworkRecognizer.onRecordingFinished();
                    }
                    break;
                case HYBRID:
                    if (mNetworkRecognizer != null && mNetworkRecognizer.isInitialized()) {
                        mNetworkRecognizer.onRecordingFinished();
                    }
                    if (mEmbeddedRecognizer != null && mEmbeddedRecognizer.isInitialized()) {
                        mEmbeddedRecognizer.onRecordingFinished();
                    }
                    break;
                }

                // The speech check comes first, so silent audio reports NO_SPEECH even when it is
                // also shorter than MIN_AUDIO_DURATION.
                if (!isSpeechDetected) {
                    handleError(RecognizerError.NO_SPEECH, "No speech detected", null);
                }
                else if (audioDurationInMillis > -1 && audioDurationInMillis < MIN_AUDIO_DURATION) {
                    handleError(RecognizerError.TOO_SHORT, "Audio too short. Please try again.", null);
                } else {
                    // THINKING is sent before the recognizers complete, so a result that arrives
                    // during completion still follows THINKING for the consumer.
                    handleStateChange(RecognizerState.THINKING, null);
                    switch (mMode) {
                    case EMBEDDED:
                        if (mEmbeddedRecognizer != null) {
                            mEmbeddedRecognizer.completeAudioRecognition();
                        }
                        break;
                    case CLOUD:
                        if (mNetworkRecognizer != null) {
                            mNetworkRecognizer.completeAudioRecognition();
                        }
                        break;
                    case HYBRID:
                        if (mNetworkRecognizer != null && mNetworkRecognizer.isInitialized()) {
                            mNetworkRecognizer.completeAudioRecognition();
                        }
                        if (mEmbeddedRecognizer != null && mEmbeddedRecognizer.isInitialized()) {
                            mEmbeddedRecognizer.completeAudioRecognition();
                        }
                        break;
                    }
                    
                }
            }

        }

        @Override
        public void onDataAvailable(byte[] audioBytes, short[] audioShorts) {
            synchronized (Recognizer.this) {            
                if (this != mDataReaderListener) {
                    return;
                }
                // The network recognizer takes the byte form of the audio and the embedded
                // recognizer takes the short form, so a hybrid request feeds both from one
                // callback.
                switch (mMode) {
                case EMBEDDED:
                    if (mEmbeddedRecognizer != null) {
                        mEmbeddedRecognizer.processAudio(audioShorts);
                    }
                    break;
                case CLOUD:     
                    if (mNetworkRecognizer != null) {
                        mNetworkRecognizer.processAudio(audioBytes);
                    }
                    break;
                case HYBRID:
                    if (mNetworkRecognizer != null && mNetworkRecognizer.isInitialized()) {
                        mNetworkRecognizer.processAudio(audioBytes);
                    }
                    if (mEmbeddedRecognizer != null && mEmbeddedRecognizer.isInitialized()) {
                        mEmbeddedRecognizer.processAudio(audioShorts);
                    }
                    break;
                }
            }
        }

        @Override
        public void onError(ErrorCode code, String errorMessage) {
            synchronized (Recognizer.this) {
                if (this != mDataReaderListener) {
                    return;
                }
                handleError(RecognizerError.READER_ERROR, errorMessage, null);
            }
            
        }

        @Override
        public void onRMSDataAvailable(int rms) {
            // Negative RMS values are not forwarded. This callback holds the lock and drops
            // callbacks from a stale listener.
            synchronized (Recognizer.this) {
                if (this != mDataReaderListener) {
                    return;
                }
                if (rms > -1) {
                    handleStateChange(RecognizerState.RMS_CHANGED, rms);
                }
            }
        }
    }

    /**
     * Public method to allow consumers to see if the data reader has stopped.
     * 
     * @return mIsStoppedDataReader is set to true if the data reader has stopped.
     */
    public boolean getIsStoppedDataReader() {
        // This read takes no lock, unlike the writes in the reader callbacks.
        return mIsStoppedDataReader;
    }

}
