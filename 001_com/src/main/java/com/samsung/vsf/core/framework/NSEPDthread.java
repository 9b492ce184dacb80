/*
 * Runs a consumer thread that takes audio Bundles from mBufferBundle and feeds each one to a
 * RecognitionEngine. init must come before start, and mBufferBundle must be assigned from outside,
 * since the loop only sleeps while it is null. Each bundle carries a short array under "buffer"
 * plus optional "isWakeupDetected" and "isSpeechPresent" values.
 */
package com.samsung.vsf.core.framework;

import android.os.Bundle;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.shared.logging.VSFLog;

import java.util.concurrent.BlockingQueue;

public class NSEPDthread extends Thread {

    private RecognitionEngine mEngine;

    // set to true to let the thread exit its loop
    public boolean mExitThread = false;

    private boolean mEncodingStart = false;
    public BlockingQueue<Bundle> mBufferBundle;
    public final Object lockObject = new Object();

    /**
     * Stores the engine and the flag handed to setEncodingStart before every buffer, and names the
     * thread.
     */
    public void init(RecognitionEngine engine, boolean isEncodingStart) {
        mEngine = engine;
        mEncodingStart = isEncodingStart;
        this.setName("NSEPD");
    }

    @Override
    public void run() {
        // mExitThread is checked on each pass. An empty queue waits up to 20 ms on lockObject, so
        // a notify on lockObject wakes the loop early.
        while (mExitThread == false) {

            if (!(mBufferBundle != null && mBufferBundle.size() > 0)) {
                // nothing queued, check again after a short wait

                synchronized (lockObject) {
                    try {
                        lockObject.wait(20);
                    } catch (InterruptedException e) {
                        SemLog.d("NSEPDThread", "InterruptedException " + e.toString());
                    }

                }
            } else {
                VSFLog.info("NSEPDThread", "extracting buffers");
                try {

                    Bundle mBundle = mBufferBundle.take();
                    short[] buffer;
                    boolean isWakeupDetected = false;
                    // Default of -1 when the key is absent; ListeningEngine's seamless path treats
                    // a negative value as a result to ignore.
                    int isSpeechPresent = -1;
                    if (mBundle.containsKey("isWakeupDetected")) {
                        isWakeupDetected = mBundle.getBoolean("isWakeupDetected");
                    }

                    if (mBundle.containsKey("isSpeechPresent")) {
                        isSpeechPresent = mBundle.getInt("isSpeechPresent");
                    }

                    buffer = mBundle.getShortArray("buffer");

                    if (mEngine != null) {

                        mEngine.setEncodingStart(mEncodingStart);
                        mEngine.processShortArray(buffer, 0, buffer.length, isWakeupDetected, isSpeechPresent);
                    } else {
                        VSFLog.info("NSEPDThread", "mEngine is null ");
                    }
                } catch (InterruptedException ie) {
                    SemLog.d("NSEPDThread", "InterruptedException " + ie.toString());
                }
            }
        }
    }
}
