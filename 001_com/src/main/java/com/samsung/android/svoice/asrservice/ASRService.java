/*
 * Bound service that owns at most one SpeechRecognizer and drives it from messages posted by the
 * binder stub returned from onBind. The recognizer, config and response listener are changed only
 * inside SDKHandler on the main looper, where onDestroy also runs. A client typically sends INIT
 * with a config bundle, registers an IAsrResponse listener, then starts listening, streams audio
 * and stops or cancels. A second INIT while a recognizer exists reports an error to the current
 * listener, tears the recognizer down and rebuilds it through a delayed WAIT_FOR_RESOURCES
 * message.
 */
package com.samsung.android.svoice.asrservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.svoice.asrserviceinterface.IAsrResponse;
import com.samsung.android.svoice.asrserviceinterface.ResponseObject;
import com.samsung.android.svoice.permission.PermissionRequestPage;
import com.samsung.android.svoice.permission.PermissionUtil;
import com.samsung.vsf.RecognitionListener;
import com.samsung.vsf.SpeechRecognizer;
import com.samsung.vsf.core.framework.VoiceFrameworkService;
import com.samsung.vsf.samsungapps.UpdateManager;
import com.samsung.vsf.shared.logging.VSFLog;

import java.lang.ref.WeakReference;

public class ASRService extends Service implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Null until INIT or WAIT_FOR_RESOURCES creates it, and null again after DESTROY; each command
     * that calls an existing recognizer checks for null first.
     */
    private SpeechRecognizer mRecognizer = null;

    private Handler mHandler;

    /**
     * Set by REGISTER_LISTENER and cleared by UNREGISTER_LISTENER; within this class it is used
     * only to report errors.
     */
    private IAsrResponse mResponse = null;

    private Context mContext;

    private SpeechRecognizer.Config mConfig = null;

    private final RecognitionListener mClientResponseHandler = new RecognitionListener() {

    };

    public void onCreate() {
        super.onCreate();
        mHandler = new SDKHandler(this);
        mContext = this;
    }

    /**
     * Pending messages are removed first, so a queued command such as a delayed WAIT_FOR_RESOURCES
     * retry cannot recreate a recognizer after the service is gone.
     */
    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        mConfig = null;
        if (mRecognizer != null) {
            mRecognizer.destroy();
            mRecognizer = null;
        }
        super.onDestroy();
    }

    /**
     * Each bind gets a new stub, but all stubs post to the same handler and so share one
     * recognizer.
     */
    public IBinder onBind(Intent intent) {
        Log.d("ASR-Service", "onBind");
        return new ASRClientManager(mHandler);
    }

    public void onAudioFocusChange(int focusChange) {

    }

    /**
     * Holds the service only weakly, so queued messages do not keep a destroyed service alive; a
     * message that arrives after the service is collected is dropped.
     */
    private static class SDKHandler extends Handler {

        private final WeakReference<ASRService> mASRService;

        SDKHandler(ASRService service) {
            super(Looper.getMainLooper());
            mASRService = new WeakReference<ASRService>(service);
        }

        @Override
        public void handleMessage(Message msg) {

            ASRService asrService = mASRService.get();
            if (asrService == null) {
                return;
            }

            // Any exception, including a ClassCastException from a payload of the wrong type, is
            // printed and swallowed so the handler keeps processing later messages.
            try {

                switch (msg.what) {

                    case INIT:
                        UpdateManager mUpdateManager = UpdateManager.getInstance(VoiceFrameworkService
                                .getSerivceContext());
                        // When handleServiceUpdate returns true, INIT ends here and no recognizer
                        // is created or replaced.
                        if (mUpdateManager.handleServiceUpdate(null)) {
                            break;
                        }
                        asrService.init((ResponseObject) msg.obj);
                        break;

                    case REGISTER_LISTENER:
                        asrService.mResponse = (IAsrResponse) msg.obj;
                        Log.d("ASR-Service", "REGISTER_LISTENER listener = " + asrService.mResponse);
                        break;

                    case UNREGISTER_LISTENER:
                        Log.d("ASR-Service", "UNREGISTER_LISTENER listener = " + asrService.mResponse);
                        asrService.mResponse = null;
                        break;

                    case START_LISTENING:
                        // This runs first so a client without permission receives an error
                        // callback; listening starts only if a recognizer exists and every
                        // required permission is granted.
                        asrService.checkForPermission();
                        if (asrService.mRecognizer != null && asrService.hasPermissions()) {
                            asrService.mRecognizer.startListening();
                        }
                        break;

                    case STOP_LISTENING:
                        if (asrService.mRecognizer != null) {
                            asrService.mRecognizer.stopListening();
                        }
                        break;

                    case CANCEL:
                        if (asrService.mRecognizer != null) {
                            asrService.mRecognizer.cancelRecognition();
                        }
                        break;

                    case DESTROY:
                        // Releases the config and recognizer but keeps the registered listener, so
                        // a later INIT can reuse it.
                        asrService.mConfig = null;
                        if ( asrService.mRecognizer != null)
                        {
                            asrService.mRecognizer.destroy();
                            asrService.mRecognizer = null;
                        }
                        break;

                    case SEND_BUFFER:
                        // A payload that is not a byte array is ignored.
                        if (asrService.mRecognizer != null && msg.obj instanceof byte[]) {
                            asrService.mRecognizer.sendAudio((byte[]) msg.obj);
                        }
                        break;

                    case ASR_SERVICE_PARAMS:
                        Log.d("ASR-Service", "ASR_SERVICE_PARAMS Received");
                        // Client package, PID and UID are only logged; nothing is stored.
                        if (msg.obj instanceof Bundle) {
                            Bundle bundle = (Bundle) msg.obj;
                            Log.d("ASR-Service", "ASR_SERVICE_PARAMS Client package = "
                                    + bundle.getString("clientPackageName"));

                            Log.d("ASR-Service", "ASR_SERVICE_PARAMS Client PID = " + bundle.getInt("clientPID"));

                            Log.d("ASR-Service", "ASR_SERVICE_PARAMS Client UID = " + bundle.getInt("clientUID"));

                        }

                        break;

                    case WAIT_FOR_RESOURCES:
                        // Runs about 50 ms after init tore down the previous recognizer. It
                        // destroys any recognizer created in the meantime and then builds a new
                        // one from the retried INIT's bundle.
                        ResponseObject retryObj = (ResponseObject) msg.obj;
                        if (asrService.mRecognizer != null) {
                            asrService.mRecognizer.destroy();
                            asrService.mRecognizer = null;
                        }
                        asrService.mConfig = new SpeechRecognizer.Config(retryObj.getBundle());
                        asrService.mRecognizer = SpeechRecognizer.createSpeechRecognizer(asrService,
                                asrService.mConfig);
                        asrService.mRecognizer.setListener(asrService.mClientResponseHandler);
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Message codes shared with ASRClientManager; they must stay distinct because handleMessage
     * switches on them.
     */
    static final int INIT = 0;

    static final int START_LISTENING = 1;

    static final int STOP_LISTENING = 2;

    static final int CANCEL = 3;

    static final int DESTROY = 4;

    static final int SEND_BUFFER = 5;

    static final int REGISTER_LISTENER = 6;

    static final int UNREGISTER_LISTENER = 7;

    static final int WAIT_FOR_RESOURCES = 8;

    static final int ASR_SERVICE_PARAMS = 14;

    /**
     * Sends "internal error" to the registered listener when a required permission is missing.
     * isPermissionGranted may also post the permission notification. This does not stop the
     * caller, which checks permissions again itself.
     */
    private void checkForPermission() {
        if (!isPermissionGranted(mContext)) {
            Log.e("ASR-Service", "permission not granted");
            if (mResponse != null) {
                try {
                    Log.e("ASR-Service", " returning error message ");
                    mResponse.onError("internal error");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * With no recognizer, it builds the config from the client's bundle and creates the recognizer
     * right away. With one present, the current listener gets an error, the old recognizer is
     * cancelled and destroyed, and creation moves to a WAIT_FOR_RESOURCES message that carries the
     * same ResponseObject.
     */
    private void init(ResponseObject msg) {
        Log.e("ASR-Service", "ASRService Init ");

        if (mRecognizer != null) {
            Log.e("ASR-Service", "Already connected to other client , disconnecting......");
            if (mResponse != null) {
                try {
                    mResponse.onError("internal error");
                } catch (RemoteException e) {
                    VSFLog.info("ASR-Service", "Exception ==> " + e.getMessage());
                }
            }
            mRecognizer.cancelRecognition();
            mRecognizer.destroy();
            mConfig = null;
            mRecognizer = null;
            Message retryMsg = new Message();
            retryMsg.what = WAIT_FOR_RESOURCES;
            retryMsg.obj = msg;

            // create the recognizer again shortly after the old one has been torn down
            mHandler.sendMessageDelayed(retryMsg, 50);

        } else {
            mConfig = new SpeechRecognizer.Config(msg.getBundle());
            mRecognizer = SpeechRecognizer.createSpeechRecognizer(this, mConfig);
            mRecognizer.setListener(mClientResponseHandler);
        }
    }

    /**
     * Returns false at the first permission in PERMISSIONS_PLM that is not granted, and true for
     * an empty array; unlike isPermissionGranted, it never posts a notification.
     */
    private boolean hasPermissions() {
        for (int i = 0; i < PermissionRequestPage.PERMISSIONS_PLM.length; i++) {
            if (!PermissionUtil.checkPermission(mContext, PermissionRequestPage.PERMISSIONS_PLM[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Once one check fails, the short-circuit leaves grant false and skips the remaining checks.
     * For example, if RECORD_AUDIO is denied, grant becomes false, which is logged, and the
     * permission notification is requested.
     */
    private boolean isPermissionGranted(Context context) {

        boolean grant = true;
        for (int i = 0; i < PermissionRequestPage.PERMISSIONS_PLM.length; i++) {
            if (grant && PermissionUtil.checkPermission(context, PermissionRequestPage.PERMISSIONS_PLM[i])) {
                grant = true;
            } else {
                grant = false;
            }
        }
        Log.d("ASR-Service", " isPermissionGranted -> " + grant);
        if (!grant) {
            new PermissionRequestPage().checkForPermissions(context);
        }
        return grant;
    }

}
