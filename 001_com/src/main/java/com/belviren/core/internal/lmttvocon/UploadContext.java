package com.belviren.core.internal.lmttvocon;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * What the vocabulary upload needs from its environment: the application context and a worker
 * thread on which the upload tasks and content change notifications run.
 */
public class UploadContext {
    private final Context context;
    private HandlerThread workerThread;
    private Handler workerHandler;

    public UploadContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    /** The worker thread's handler; the thread starts on first use. */
    public synchronized Handler getWorkerHandler() {
        if (workerHandler == null) {
            workerThread = new HandlerThread("VoconLmttWorker");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }
        return workerHandler;
    }

    /** Stops the worker thread once its queued work is done. */
    public synchronized void release() {
        if (workerThread != null) {
            workerThread.quitSafely();
            workerThread = null;
            workerHandler = null;
        }
    }
}
