package com.samsung.vsf.database30;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.android.util.SemLog;
import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.datamanager30.DataListener;
import com.samsung.vsf.datamanager30.DataManager;
import com.samsung.vsf.datamanager30.DataUploadManager;
import com.samsung.vsf.responsehandler30.NLUResponseHandler;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib30.SVUploadAction;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import org.json.JSONObject;

/**
 * Runs the 3.0 NLU response handling on its own looper, one request after another: the response
 * is parsed for its application, native handlers may rewrite it, and a driver request is answered
 * by loading the device data and uploading it to the voice service.
 */
public class NLUWorkerThread extends Thread implements DataListener {

    private static final String THREAD_NAME = "NLUWorkerThread";
    private static final String TAG = "NLUWorkerThread";
    private static final int PROCESS_NLU_OPERATION = 1;
    private Handler NLUWorkerThreadHandler;

    public NLUWorkerThread() {
        super();
        this.setName(THREAD_NAME);
    }

    @Override
    public void run() {
        Looper.prepare();
        NLUWorkerThreadHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == PROCESS_NLU_OPERATION) {
                    processNLU((SVResponse) msg.obj);
                }
            }
        };
        Looper.loop();
    }

    public void processNLURequest(SVResponse svAction) {
        Message msg = Message.obtain();
        msg.obj = svAction;
        msg.what = PROCESS_NLU_OPERATION;
        // Waits until run() has created the handler, so start() must be called first.
        while (NLUWorkerThreadHandler == null) {
            try {
                sleep(15);
            } catch (InterruptedException e) {
                SemLog.d(TAG, "InterruptedException " + e.toString());
            }
        }
        NLUWorkerThreadHandler.sendMessage(msg);
    }

    public void stopNLUWorkerThread() {
        if (null != NLUWorkerThreadHandler) {
            NLUWorkerThreadHandler.removeMessages(PROCESS_NLU_OPERATION);
            NLUWorkerThreadHandler.getLooper().quitSafely();
            NLUWorkerThreadHandler = null;
        }
    }

    public void processNLU(SVResponse svAction) {
        try {
            svAction = NLUResponseHandler.getInstance().buildApplicationData(svAction);
            if (svAction != null) {
                // Without parsed data a result with any text goes to the app as type 104.
                if (svAction.getParsedData() == null) {
                    if (svAction.getDisplayText() != null || svAction.getSpokenText() != null) {
                        svAction.setResultType(SamsungDataConstants.KEY_RESULT_TYPE_DISPLAY_TEXT);
                        NLUResponseHandler.getInstance().sendProcessedSVActionToApp(svAction);
                    } else {
                        NLUResponseHandler.getInstance().sendProcessedSVActionToApp(null);
                    }
                    return;
                }
                Bundle bundle = svAction.getBundleData();
                String widgetAction = null;
                if (bundle != null) {
                    widgetAction = bundle.getString("widgetAction");
                }
                if ((widgetAction != null)
                        && (widgetAction.equalsIgnoreCase("Display_Query") || svAction.isShldoverride()
                                || widgetAction.equalsIgnoreCase("Query_Launch"))) {
                    SVoiceLog.debug(TAG, "PLM :: Go to Native handlers to check for response overriding ");
                    svAction = DataManager.getInstance().loadData(svAction);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            SemLog.d(TAG, "Exception " + e.toString());
        }

        if (svAction != null && "Driver Request".equalsIgnoreCase(svAction.getResponseType())) {
            DataManager.getInstance().loadData(svAction, this);
        } else {
            NLUResponseHandler.getInstance().sendProcessedSVActionToApp(svAction);
        }
    }

    @Override
    public void onDataLoadComplete(int appID, String driverRequestID, Object queryResponseData) {
        SVoiceLog.info(TAG, "onDataLoadComplete appID : " + appID);
        DataUploadManager.getInstance().onQueryDataReceived(new SVUploadAction.SVUploadActionBuilder()
                .setRequestId(driverRequestID)
                .setApplicationId(appID)
                .setQueryData(queryResponseData)
                .createSVUploadAction());
    }

    @Override
    public void onErrorOccured() {
        SVoiceLog.info(TAG, "onErrorOccured");
    }

    @Override
    public void onDPResponseReceived(JSONObject parsedResponse) {
        DataUploadManager.getInstance().sendDPResponse(parsedResponse);
    }
}
