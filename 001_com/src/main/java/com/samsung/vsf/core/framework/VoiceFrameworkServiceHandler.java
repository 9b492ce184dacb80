package com.samsung.vsf.core.framework;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.samsung.voicecontroller.IVoiceServiceCallBack;
import com.samsung.vsf.core.SVClientInternal;
import com.samsung.vsf.core.server.ClientSDKManager;
import com.samsung.vsf.samsungapps.UpdateManager;
import com.samsung.vsf.shared.logging.VSFLog;

import org.json.JSONObject;

/**
 * Message hub of the voice service. Client calls and framework events arrive as numbered messages
 * and run one at a time, in arrival order, on the service's own looper thread, where the session
 * runtime, the recognition manager and the server session live.
 */
public class VoiceFrameworkServiceHandler extends Handler {

    private static final String TAG = "VoiceFrameworkServiceHandler";
    private static volatile VoiceFrameworkServiceHandler mInstance;

    private VoiceFrameworkServiceHandler(Looper looper) {
        super(looper);
    }

    public static VoiceFrameworkServiceHandler getInstance() {
        if (mInstance == null) {
            synchronized (VoiceFrameworkServiceHandler.class) {
                if (mInstance == null) {
                    HandlerThread thread = new HandlerThread("VoiceFrameworkServiceHandler");
                    thread.start();
                    mInstance = new VoiceFrameworkServiceHandler(thread.getLooper());
                }
            }
        }
        return mInstance;
    }

    public void sendMessagetoHandler(int what, Object obj) {
        VSFLog.info(TAG, "sendMessagetoHandler " + what);
        sendMessage(obtainMessage(what, obj));
    }

    @Override
    public void handleMessage(Message msg) {
        VSFLog.info(TAG, "handleMessage " + msg.what);
        SessionRuntime session = SessionRuntime.getInstance();
        switch (msg.what) {
            case 0:
                // A newer voice service recorded by the store check: its update screen opens and
                // the session is not started (as the ASR service does at its init).
                if (UpdateManager.getInstance(VoiceFrameworkService.getSerivceContext()).handleServiceUpdate(msg.obj)) {
                    break;
                }
                session.init(VoiceFrameworkService.getSerivceContext(), (Bundle) msg.obj);
                break;
            case 1:
                session.startRecognition((Bundle) msg.obj);
                break;
            case 2:
                session.stopListening(false);
                break;
            case 3:
                session.cancelReco();
                break;
            case 4: {
                Bundle closeSessionParam = (Bundle) msg.obj;
                ClientSDKManager.getInstance().closeServerSession(
                        closeSessionParam == null ? 0 : closeSessionParam.getInt("CLOSE_TYPE_VALUE"));
                break;
            }
            case 5:
                // The locale changed: the next command opens a session on the new language's server.
                ClientSDKManager.getInstance().closeAndOpenSession();
                break;
            case 6:
                SVClientInternal.registerRecognitionResultListener((IVoiceServiceCallBack) msg.obj);
                break;
            case 7:
                SVClientInternal.unRegisterRecognitionResultListener((IVoiceServiceCallBack) msg.obj);
                break;
            case 8:
                ClientSDKManager.getInstance().createNewCommandFromUserInput((String) msg.obj);
                break;
            case 9:
                session.startPhraseSpotter((Bundle) msg.obj);
                break;
            case 10:
                session.stopPhraseSpotter();
                break;
            case 11:
                ClientSDKManager.getInstance().uploadData((JSONObject) msg.obj);
                break;
            case 12:
                ClientSDKManager.getInstance().sendListItemClickEventsToServer((JSONObject) msg.obj);
                break;
            case 13:
                ClientSDKManager.getInstance().sendHapticCommandsToServer((JSONObject) msg.obj);
                break;
            case 14:
                ClientSDKManager.getInstance().sendServerTTSRequestToServer((String) msg.obj);
                break;
            case 15:
                VSFLog.info(TAG, "setCommands " + msg.obj);
                break;
            case 17:
                RecognitionManager.getInstance().sendAudioBuffer((byte[]) msg.obj);
                break;
            case 18:
                ClientSDKManager.getInstance().requestNLG((Bundle) msg.obj);
                break;
            case 20:
                session.deinit();
                break;
            case 21:
                ClientSDKManager.getInstance().requestServerTTSAudioForProfile((Bundle) msg.obj);
                break;
            case 91:
                SVClientInternal.registerErrorResultListener((IVoiceServiceCallBack) msg.obj);
                break;
            case 92:
                SVClientInternal.unRegisterErrorResultListener((IVoiceServiceCallBack) msg.obj);
                break;
            case 93:
                SVClientInternal.registerUserDataChangeListener((IVoiceServiceCallBack) msg.obj);
                break;
            case 94:
                SVClientInternal.unRegisterUserDataChangeListener((IVoiceServiceCallBack) msg.obj);
                break;
            default:
                VSFLog.info(TAG, "unknown message " + msg.what);
                break;
        }
    }
}
