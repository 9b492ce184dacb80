/*
 * Runs post-processing of SVResult objects on a dedicated Looper thread. After start(), run()
 * prepares the Looper and publishes a Handler in a volatile field. processNLURequest queues each
 * result there as a PROCESS_NLU_OPERATION message. stopNLUWorkerThread sets the stop flag, drops
 * queued messages and quits the Looper. processNLU passes each result through NLUResponseHandler,
 * and through QueryHandler for tagged data when required, then routes it to QueryHandler.loadData
 * or back to the app.
 */
package com.samsung.vsf.database;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.android.util.SemLog;
import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.datamanager.QueryHandler;
import com.samsung.vsf.responsehandler.NLUResponseHandler;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

/**
 * this Thread runs the NLU response handling logic on its own looper.
 * Requests posted to this thread are processed one after another.
 */

public class NLUWorkerThread extends Thread {

    private static final String THREAD_NAME = "NLUWorkerThread";
    private static final String TAG = "NLUWorkerThread";
    private static final int PROCESS_NLU_OPERATION = 1;
    /**
     * Volatile so that caller threads see the Handler assigned in run(). It is null until run()
     * creates it and again after stopNLUWorkerThread.
     */
    private volatile Handler NLUWorkerThreadHandler;
    /**
     * Volatile so that a caller waiting in processNLURequest sees the stop and leaves its polling
     * loop.
     */
    private volatile boolean mStopped;

    public NLUWorkerThread() {
        super();
        this.setName(THREAD_NAME);
    }

    @Override
    public void run() {
        System.out.println("in run method : " + Thread.currentThread().getId());
        Looper.prepare();
        // The no-argument Handler binds to this thread's Looper, so it must be created after
        // Looper.prepare() and before Looper.loop().
        NLUWorkerThreadHandler = new Handler() {
            public void handleMessage(Message msg) {
                // Messages with any other what value are ignored.
                if (msg.what == PROCESS_NLU_OPERATION) {
                    processNLU((SVResult) msg.obj);
                }
            }
        };
        // Blocks and dispatches queued messages until the Looper is quit in stopNLUWorkerThread.
        Looper.loop();

    }

    public void processNLURequest(SVResult SVAction) {
        Message msg = Message.obtain();
        msg.obj = SVAction;
        msg.what = PROCESS_NLU_OPERATION;
        // Polls every 15 ms until run() has created the handler or the thread is stopped, so start()
        // must be called first.
        // An interrupt is only logged and the wait continues.
        while (NLUWorkerThreadHandler == null && !mStopped) {
            System.out.println("NLUWorkerThreadHandler is null wait");
            try {
                sleep(15);
            } catch (InterruptedException e) {
                SemLog.d(TAG, "InterruptedException " + e.toString());
            }
        }
        // Read into a local because stopNLUWorkerThread may null the field at any time. If the
        // thread stopped before the Handler existed, the message is not sent.
        Handler handler = NLUWorkerThreadHandler;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public void stopNLUWorkerThread() {

        // The flag is set first so that a caller polling in processNLURequest stops waiting even
        // when no Handler exists yet.
        mStopped = true;
        if (null != NLUWorkerThreadHandler) {
            NLUWorkerThreadHandler.removeMessages(PROCESS_NLU_OPERATION);
            // Pending requests were already removed above. quitSafely lets a request that is
            // currently running finish before the loop exits.
            NLUWorkerThreadHandler.getLooper().quitSafely();
            NLUWorkerThreadHandler = null;
        }
    }

    public void processNLU(SVResult SVAction) {
        try {
            // May replace the result, including with null. A null result skips the branch below
            // and is sent to the app as null.
            SVAction = NLUResponseHandler.getInstance().buildApplicationData(SVAction);
            if (SVAction != null) {
                // Without parsed data, a result carrying display or spoken text is marked as
                // display text and returned to the app. Otherwise null is sent. The return skips
                // the routing at the end.
                if (SVAction.getParsedData() == null) {
                    // Send Back the Error Response back to SVClient.
                    if (SVAction.getDisplayText() != null || SVAction.getSpokenText() != null) {
                        SVAction.setResultType(SamsungDataConstants.KEY_RESULT_TYPE_DISPLAY_TEXT);
                        NLUResponseHandler.getInstance().sendProcessedSVActionToApp(SVAction);
                    } else
                        NLUResponseHandler.getInstance().sendProcessedSVActionToApp(null);
                    return;
                }
                Bundle mBundle = SVAction.getBundleData();
                String widgetAction = null;
                if (mBundle != null) {
                    widgetAction = mBundle.getString("widgetAction");
                }

                // Tagged data is reloaded only when widgetAction exists. That happens when it
                // equals Display_Query or Query_Launch (case-insensitive), or when the override
                // flag is set for any widgetAction. For example, "Open_App" with the override flag
                // set is reloaded.
                if ((widgetAction != null)
                        && (widgetAction.equalsIgnoreCase("Display_Query") || SVAction.isShldoverride() || widgetAction
                                .equalsIgnoreCase("Query_Launch"))) {
                    SVoiceLog.debug(TAG, "PLM :: Go to Native handlers to check for response overriding ");
                    SVAction = QueryHandler.getInstance().loadTaggedData(SVAction);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            SemLog.d(TAG, "Exception " + e.toString());
        }

        // Only a response type of "Driver Request" (case-insensitive) goes to
        // QueryHandler.loadData. Every other result, including null, is sent to the app.
        if (SVAction != null && "Driver Request".equalsIgnoreCase(SVAction.getResponseType())) { // Check
                                                                                                 // for
                                                                                                 // Native
                                                                                                 // Responses
            QueryHandler.getInstance().loadData(SVAction);
        } else
            NLUResponseHandler.getInstance().sendProcessedSVActionToApp(SVAction);
    }
}
