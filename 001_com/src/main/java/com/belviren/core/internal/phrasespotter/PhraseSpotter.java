package com.belviren.core.internal.phrasespotter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belviren.core.facade.phrasespotter.IPhraseSpotter;
import com.belviren.core.internal.CoreAdapterRegistrar;
import com.belviren.core.internal.audio.MicrophoneStream;
import com.belviren.sdk.VLSdk;
import com.belviren.sdk.recognition.VLRecognitionContext;
import com.belviren.sdk.recognition.spotter.VLSpotter;

/**
 * Listens for the wake-up phrase: a thread reads the microphone and hands each chunk to the
 * spotter of the registered PhraseSpotter adapter (else the SDK's Sensory spotter) until a phrase
 * is spotted or spotting is stopped. The listener hears of it on the main thread.
 */
public final class PhraseSpotter implements IPhraseSpotter {
    private static final String TAG = PhraseSpotter.class.getSimpleName();
    private static final PhraseSpotter instance = new PhraseSpotter();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PhraseSpotterParameters parameters;
    private PhraseSpotterListener listener;
    private VLRecognitionContext recognitionContext;
    private SpottingThread thread;

    private PhraseSpotter() {
    }

    public static PhraseSpotter getInstance() {
        return instance;
    }

    @Override
    public synchronized void init(PhraseSpotterParameters parameters, PhraseSpotterListener listener) {
        this.parameters = parameters;
        this.listener = listener;
    }

    @Override
    public synchronized void startPhraseSpotting() {
        if (thread != null) {
            return;
        }
        if (parameters == null || listener == null) {
            throw new IllegalStateException("init must be called before startPhraseSpotting");
        }
        PhraseSpotterAdapter adapter = (PhraseSpotterAdapter) CoreAdapterRegistrar.getInstance(CoreAdapterRegistrar.AdapterList.PhraseSpotter);
        VLSpotter spotter;
        if (adapter != null) {
            spotter = adapter.createSpotter();
        } else if (VLSdk.isCreated()) {
            // no engine of the client's: the SDK's own Sensory spotter
            spotter = VLSdk.getInstance().getSpotter();
        } else {
            Log.w(TAG, "no wake-up engine");
            return;
        }
        thread = new SpottingThread(spotter, parameters, listener);
        thread.start();
    }

    @Override
    public void stopPhraseSpotting() {
        SpottingThread running;
        synchronized (this) {
            running = thread;
            thread = null;
        }
        if (running != null) {
            running.cancel();
        }
    }

    @Override
    public void stopPhraseSpottingRightNow() {
        stopPhraseSpotting();
    }

    @Override
    public synchronized void updateParameters(PhraseSpotterParameters parameters) {
        this.parameters = parameters;
    }

    @Override
    public synchronized void setRecognitionContext(VLRecognitionContext recognitionContext) {
        this.recognitionContext = recognitionContext;
    }

    public synchronized VLRecognitionContext getRecognitionContext() {
        return recognitionContext;
    }

    @Override
    public synchronized boolean isListening() {
        return thread != null;
    }

    private synchronized void onThreadEnded(SpottingThread ended) {
        if (thread == ended) {
            thread = null;
        }
    }

    private final class SpottingThread extends Thread {
        private final VLSpotter spotter;
        private final PhraseSpotterParameters params;
        private final PhraseSpotterListener spotterListener;
        private volatile boolean cancelled = false;

        SpottingThread(VLSpotter spotter, PhraseSpotterParameters params, PhraseSpotterListener spotterListener) {
            super(TAG);
            this.spotter = spotter;
            this.params = params;
            this.spotterListener = spotterListener;
        }

        void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            MicrophoneStream mic = MicrophoneStream.request(MicrophoneStream.TaskType.PHRASESPOTTING,
                    MicrophoneStream.AudioSourceType.DEFAULT);
            if (mic == null) {
                onThreadEnded(this);
                post(new Runnable() {
                    @Override
                    public void run() {
                        spotterListener.onPhraseSpotterStopped();
                    }
                });
                return;
            }
            String spotted = null;
            boolean keepMic = false;
            try {
                spotter.startSpotter(params.getSpotterContext());
                post(new Runnable() {
                    @Override
                    public void run() {
                        spotterListener.onPhraseSpotterStarted();
                    }
                });
                short[] buffer = new short[mic.getSampleRate() * Math.max(params.getAudioChunkLengthMs(), 10) / 1000];
                while (!cancelled && spotted == null) {
                    int read = mic.read(buffer, 0, buffer.length);
                    if (read < 0) {
                        break;
                    }
                    if (read > 0) {
                        spotted = spotter.processShortArray(buffer, 0, read);
                    }
                }
                spotter.stopSpotter();
                keepMic = spotted != null && params.isSeamless();
            } finally {
                if (!keepMic) {
                    mic.close();
                }
                onThreadEnded(this);
            }
            final String phrase = spotted;
            final MicrophoneStream seamlessMic = keepMic ? mic : null;
            post(new Runnable() {
                @Override
                public void run() {
                    if (phrase != null) {
                        spotterListener.onPhraseDetected(phrase);
                    }
                    spotterListener.onPhraseSpotterStopped();
                    if (seamlessMic != null) {
                        spotterListener.onSeamlessPhraseSpotted(phrase, seamlessMic);
                    } else if (phrase != null) {
                        spotterListener.onPhraseSpotted(phrase);
                    }
                }
            });
        }

        private void post(Runnable runnable) {
            mainHandler.post(runnable);
        }
    }
}
