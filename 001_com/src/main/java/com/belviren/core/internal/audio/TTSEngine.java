package com.belviren.core.internal.audio;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import com.belviren.core.facade.tts.ITTSEngine;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The core's speech synthesis, through Android's TextToSpeech. The engine is made on first use
 * and speaks into files, which the playback service plays. synthesizeToFile blocks, so it is
 * called from a worker thread, never from the main thread that delivers the engine's callbacks.
 */
public final class TTSEngine implements ITTSEngine {
    private static final String TAG = TTSEngine.class.getSimpleName();
    private static final long INIT_TIMEOUT_SECONDS = 10;
    private static final long SYNTHESIS_TIMEOUT_SECONDS = 30;

    private static TTSEngine instance = null;

    private final Context context;
    private TextToSpeech tts = null;
    private CountDownLatch initLatch = null;
    private volatile boolean initialized = false;
    private float speechRate = 1.0f;

    private TTSEngine(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized TTSEngine getInstance(Context context) {
        if (instance == null) {
            instance = new TTSEngine(context);
        }
        return instance;
    }

    @Override
    public synchronized TextToSpeech getTTS() {
        if (tts == null) {
            initialized = false;
            initLatch = new CountDownLatch(1);
            final CountDownLatch latch = initLatch;
            tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    initialized = status == TextToSpeech.SUCCESS;
                    Log.d(TAG, "onInit status=" + status);
                    latch.countDown();
                }
            });
            tts.setSpeechRate(speechRate);
        }
        return tts;
    }

    @Override
    public synchronized void setTtsSpeechRate(float rate) {
        speechRate = rate;
        if (tts != null) {
            tts.setSpeechRate(rate);
        }
    }

    @Override
    public synchronized void destroy() {
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
        initialized = false;
    }

    /**
     * Speaks text into a file and waits until it is written.
     *
     * @return true when the file was written
     */
    public boolean synthesizeToFile(String text, File file) {
        TextToSpeech engine = getTTS();
        CountDownLatch latch;
        synchronized (this) {
            latch = initLatch;
        }
        try {
            if (!latch.await(INIT_TIMEOUT_SECONDS, TimeUnit.SECONDS) || !initialized) {
                Log.e(TAG, "engine not ready");
                return false;
            }
            final CountDownLatch done = new CountDownLatch(1);
            final boolean[] success = new boolean[1];
            final String utteranceId = Integer.toHexString(System.identityHashCode(file));
            engine.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String id) {
                }

                @Override
                public void onDone(String id) {
                    if (utteranceId.equals(id)) {
                        success[0] = true;
                        done.countDown();
                    }
                }

                @Override
                public void onError(String id) {
                    if (utteranceId.equals(id)) {
                        done.countDown();
                    }
                }
            });
            if (engine.synthesizeToFile(text, null, file, utteranceId) != TextToSpeech.SUCCESS) {
                return false;
            }
            return done.await(SYNTHESIS_TIMEOUT_SECONDS, TimeUnit.SECONDS) && success[0] && file.exists();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
