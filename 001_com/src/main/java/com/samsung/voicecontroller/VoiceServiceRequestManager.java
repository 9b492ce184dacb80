/*
 * Sends a client's voice requests to a bound voice service and hands results and errors back
 * through listener objects. Most public calls do not talk to the service directly: they wrap the
 * request in a Message and pass it to requestService. That method either posts the message to a
 * ServiceHandler running on a private background thread, or parks it in waitQueue while a bind is
 * in progress. onVoiceServiceConnected stores the binder, marks the state connected and drains
 * waitQueue into the handler, where handleServiceControl turns each message into one binder call.
 * The connection state, the binder and the queue are shared between the caller's thread, the
 * handler thread and the connection callbacks. The calls must run in this order: initialize, then
 * requests, then deinitialize.
 */
package com.samsung.voicecontroller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.samsung.voicecontroller.VoiceInterface.CommMessages;
import com.samsung.voicecontroller.VoiceInterface.ConnectionStates;
import com.samsung.voicecontroller.interaction.service.IConnectionCallBacks;
import com.samsung.voicecontroller.interaction.service.IVoiceInterfaceCleanUpListener;
import com.samsung.voicecontroller.interaction.service.VoiceServiceConnection;
import com.samsung.voicecontroller.listener.SVclientMultiResultHandler;
import com.samsung.voicecontroller.listener.ServiceResultListener;
import com.samsung.voicecontroller.logging.VILog;
import com.samsung.voicecontroller.permission.VoiceComponentDisabledException;
import com.samsung.voicecontroller.permission.VoiceIncompatibilityException;
import com.samsung.voicecontroller.permission.VoicePackageUpdateException;
import com.samsung.voicecontroller.permission.VoicePermissionException;
import com.samsung.voicecontroller.utils.VoiceInterfaceUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Properties;
import java.util.Queue;

import org.json.JSONObject;

/**
 * This class is responsible for initiating
 * all requests to the voice service
 */
public class VoiceServiceRequestManager implements IConnectionCallBacks , IVoiceInterfaceCleanUpListener{

    private static final String  TAG = "VSRM";
    /**
     * Per instance, and the constructor resets it to false.
     */
    private volatile boolean isOnServiceDisConnected = false;
    private Context mContext = null;
    private ServiceResultListener mServiceResultListener;
    /**
     * Set only by onVoiceServiceConnected and cleared by connect, disconnect and
     * onVoiceServiceDisconnected. It is volatile because caller threads read it while the handler
     * thread or the connection callback writes it.
     */
    private volatile IVoiceService mServiceBinder;
    /**
     * The last listener passed to setResponseResultListener. requestService re-registers it
     * automatically when a dropped connection is rebuilt.
     */
    private ResponseResultListener mResponseResultListener ;
    /**
     * A single multiplexer that the service sees as its response, error and user-data listener,
     * whatever the number of client listeners. connect creates it and disconnect drops it.
     */
    private SVclientMultiResultHandler mSVclienteResultHandlerInternal ;
    /**
     * Every error listener the client has set. It feeds updateErrorToClient, and its first entry
     * is replayed after a reconnect. disconnect clears it.
     */
    private ArrayList<ErrorResultListener> mErrorResultListenerList;
    private VoiceServiceConnection mServiceConnection = null;
    /**
     * Holds messages that arrive while no binder is usable, in FIFO order. onVoiceServiceConnected
     * replays them.
     */
    private final Queue<Message> waitQueue;
    /**
     * The recognition config from initialize. requestService reuses it to build the INIT message
     * it queues on reconnect.
     */
    private Bundle globalInputConfig = null;
    private final HandlerThread handlerThread;
    /**
     * Bound to handlerThread's looper, so every handleMessage, connect and disconnect runs
     * serially on that one background thread.
     */
    private final ServiceHandler mServiceHandler;

    /**
     * Starts the handler thread at construction, so every instance owns one background thread
     * until deinitialize.
     */
    public VoiceServiceRequestManager(Context context) {
        mContext = context;
        initLogging();
        VILog.debug(TAG,"VoiceServiceRequestManager() ");
        // disconnect releases this map, so each new manager builds it again here.
        initMessageMap();
        isOnServiceDisConnected = false;
        waitQueue= new LinkedList<Message>();
        // The thread runs at background priority. It lives until the DISCONNECT message quits its
        // looper, or until deinitialize quits it when nothing is connected.
        handlerThread = new HandlerThread("VoiceInterfaceHT", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        mServiceHandler = new ServiceHandler(handlerThread.getLooper());
    }

    private void initMessageMap() {
        VoiceInterfaceUtils.initMessageMap();
    }

    /**
     * Tags every later log line with the host app's label. If the package cannot be looked up, a
     * fixed placeholder label is used instead.
     */
    private void initLogging() {
        PackageManager pm = mContext.getPackageManager();
        String applicationName;
        try {
            applicationName = (String) pm.getApplicationLabel(pm.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA));
        } catch (PackageManager.NameNotFoundException e) {
            applicationName = "Client X";
            VILog.error(TAG, e.toString());
        }
        VILog.setTAG(applicationName);
    }

    /**
     * Runs on the handler thread when MSG_VCM_CONNECT arrives. It returns 0 once a bind request
     * has been accepted, and -1 if bindService returned false or threw. On -1 the caller resets
     * the state to disconnected. Success here does not mean connected yet: that happens later in
     * onVoiceServiceConnected.
     */
    private  int connect() {
        VILog.debug(TAG,"SVoiceProfiling connect started : " + System.currentTimeMillis());
        int result = 0;
        boolean didBind = true;
        // Drops any earlier connection and binder, so a stale binder cannot be used while the new
        // bind is pending.
        mServiceConnection = null;
        mServiceBinder = null;
        // The multiplexer survives a reconnect that never went through disconnect, so listener
        // lists registered inside it are kept.
        if(mSVclienteResultHandlerInternal == null){
            mSVclienteResultHandlerInternal = new SVclientMultiResultHandler(this);
        }
        mServiceConnection = new VoiceServiceConnection(this);
        try {
            // The intent names the service by explicit class, action and an init bundle that
            // carries the caller's package name.
            Intent serviceIntent = new Intent().setClassName(mContext, VoiceInterface.PackageInfo.VOICE_SERVICE_CLASS);
            serviceIntent.setAction("com.samsung.voiceserviceplatform.start");
            Bundle initBundle = new Bundle();
            initBundle.putString("packageName", mContext
                    .getPackageName());
            serviceIntent.putExtra("init", initBundle);
            VILog.debug(TAG,"SVoiceProfiling bindService started : " + System.currentTimeMillis());
            // BIND_AUTO_CREATE starts the service if needed. The connection object reports back
            // through this class's onVoiceServiceConnected and onVoiceServiceDisconnected.
            didBind = mContext.bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }  catch (Exception e) {
            e.printStackTrace();
            VILog.debug(TAG,"SVoiceProfiling bindService failed : " + System.currentTimeMillis());

            didBind = false;
        }
        if (!didBind){
            result = -1;
        }
        return result;
    }

    /**
     * Called on the handler thread for MSG_VCM_DISCONNECT, and through disconnectClient by the
     * cleanup listener. An unbind failure is only logged, because the finally block must still
     * reset all connection state.
     */
    private void disconnect() {
        VILog.debug(TAG,"SVoiceProfiling disconnect started : " + System.currentTimeMillis());
        try {
            if (mServiceConnection != null) {
                VILog.debug(TAG, "mServiceConnection  name = " + mServiceConnection);
                mContext.unbindService(mServiceConnection);
            }
        } catch (Exception e) {
            VILog.debug(TAG, "unbind failed due to : " + e.toString());
        } finally {
            mServiceConnectionState = ConnectionStates.CONNECT_STATE_DISCONNECTED;
            VILog.debug(TAG, "  mServiceConnectionState = CONNECT_STATE_DISCONNECTED ");
            mServiceBinder = null;
            // Clearing the client's error listeners here means updateErrorToClient reaches no one
            // after a disconnect until setErrorResultListener is called again.
            if (mErrorResultListenerList != null) {
                mErrorResultListenerList.clear();
            }
            mSVclienteResultHandlerInternal = null;
            mServiceConnection = null;
            // Releases the shared message-name map that the constructor built, so later getMsgText
            // lookups depend on what VoiceInterfaceUtils does after release.
            VoiceInterfaceUtils.releaseMsgHashMap();
            VILog.debug(TAG,"disconnect complete: "+System.currentTimeMillis());
        }
    }

    /**
     * Pairs the locale codes with display names by index. For example, with codes {a, b} and names
     * {x, y}, the result maps a to x and b to y. The names array must be at least as long as the
     * codes array, or indexing throws. An empty result is returned as null, not as an empty
     * Properties.
     */
    public Properties getSupportedLanguages() throws RuntimeException {
        VILog.debug(TAG, "getSupportedLanguages() ");
        String[] supportLocaleArr = VoiceInterfaceUtils.getSupportedLocaleArr(mContext);
        String[] supportLocaleNameArr = VoiceInterfaceUtils.getSupportedLocaleNameArr(mContext);
        Properties langCodeDisplayName = new Properties();
        int len = supportLocaleArr.length;
        VILog.debug(TAG, "getSupportedLanguages() len  : " + len);
        for (int i = 0; i < len; i++) {
            langCodeDisplayName.put(supportLocaleArr[i], supportLocaleNameArr[i]);
        }
        if (langCodeDisplayName.size() > 0) {
            return langCodeDisplayName;
        } else {
            return null;
        }
    }

    // Returns 12 if the language is not supported, 19 if the service call failed
    public int setLanguage(String languageCode) {
        VILog.debug(TAG, "setLanguage() languageCode = " + languageCode);
        int errorCode = 0;
        // The supported check runs first, so an unsupported code never reaches the service or the
        // queue.
        if(!VoiceInterfaceUtils.isLanguageSupported(languageCode, mContext)) {
            return 12;
        }else{
            try {
                // With a live binder, the call is synchronous and the service's own code is
                // returned. Without one, the request goes through requestService and 0 is
                // returned, even though the language is only queued, or queued after a reconnect
                // is started.
                if(mServiceBinder != null){
                    errorCode = mServiceBinder.setLanguage(languageCode);
                }else{
                    VILog.debug(TAG, "setLanguage failed bcz binder is null");
                    VILog.debug(TAG,"Back up logic");
                    requestService(Message.obtain(mServiceHandler, CommMessages.MSG_VCM_SET_LANGUAGE, languageCode));
                }
            } catch (Exception e) {
                // Any failure, remote or local, is mapped to 19.
                errorCode = 19;
                e.printStackTrace();
            }
        }
        return errorCode;
    }

    /**
     * Reads the upgrade flag only to log it, then resets both the system setting and the shared
     * preference to 0. The result is false in every case.
     */
    private boolean isUpgradeinProgress() {
        int isInUpgrade;
        isInUpgrade = Settings.System.getInt(mContext.getContentResolver(),
                "voiceservicefwk_upgrade_status", 0);
        VILog.info(TAG, "isUpgradeinProgress voiceservicefwk_upgrade_status: " + isInUpgrade);
        try {
            // apply writes the preference asynchronously. A failure of either write is only
            // printed and does not change the result.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
            editor.putInt("voiceservicefwk_upgrade_status_preferences", 0);
            editor.apply();
            Settings.System.putInt(mContext.getContentResolver(),
                    "voiceservicefwk_upgrade_status", 0);
        } catch (Exception e) {
            e.printStackTrace ();
        }
        return false;
    }

    private void displayVSFInterfaceVersion() {
        VILog.info(TAG, "Current VSFInterfaceVersion : " + "20171115");
    }

    // Dispatches a queued request code to the bound voice service
    private void handleServiceControl(Message msg) throws RemoteException {
        VILog.info(TAG, "handleServiceControl message.what " + msg.what);
        // The binder can become null between posting and handling, for example after
        // onVoiceServiceDisconnected. The message is then dropped, not requeued.
        if(mServiceBinder == null){
            VILog.error(TAG,"handleServiceControl, mServiceBinder null");
            return;
        }
        switch (msg.what) {
            case CommMessages.MSG_VCM_INIT:
                // Created lazily on the first INIT, and reused for the DESTROY that follows.
                if (mServiceResultListener == null) {
                    mServiceResultListener = new ServiceResultListener(this);
                }
                mServiceBinder.initialize((Bundle)msg.obj, mServiceResultListener);
                break;

            case CommMessages.MSG_VCM_DESTROY:
                mServiceBinder.deinitialize(mServiceResultListener);
                break;

            case CommMessages.MSG_VCM_START_COMMAND:
                // These keys match what startRecognition packs. recoStateConfig travels as a JSON
                // string, or null.
                Bundle bundleRec = (Bundle)msg.obj;
                Bundle recogInputConfig = bundleRec.getBundle("recognitionConfig");
                Bundle userPrefernces = bundleRec.getBundle("userPreferencesConfig");
                String recoStateConfig = bundleRec.getString("recoStateConfig");
                mServiceBinder.startRecognition(recogInputConfig,userPrefernces, recoStateConfig);
                break;

            case CommMessages.MSG_VCM_STOP_RECORDING:
                mServiceBinder.stopRecognition();
                break;

            case CommMessages.MSG_VCM_CANCEL_COMMAND:
                mServiceBinder.cancel();
                break;

            case CommMessages.MSG_VCM_REQUEST_SERVER_TTS:
                try {
                    String text = (String) msg.obj;
                    mServiceBinder.processTTSBufferRequest(text);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;

            case CommMessages.MSG_VCM_REQUEST_SERVER_TTS_PROFILE:
                VILog.info(TAG,"case MSG_VCM_REQUEST_SERVER_TTS_PROFILE:");
                try {
                    Bundle request = (Bundle) msg.obj;
                    mServiceBinder.requestServerTTSAudioForProfile(request);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;

            case CommMessages.MSG_VCM_START_SPOTTER:
                try {
                    Bundle bundle = (Bundle) msg.obj;
                    mServiceBinder.startSoftwareWakeUp(bundle);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;

            case CommMessages.MSG_VCM_STOP_SPOTTER:
                try {
                    mServiceBinder.stopSoftwareWakeUp();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;

            case CommMessages.MSG_VCM_SEND_AUDIO_BUFFER:
                try {
                    byte[] byteData = (byte[]) msg.obj;
                    // Sends the whole array and passes true as the third argument.
                    mServiceBinder.setRecordedData(byteData, byteData.length, true);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;

            case CommMessages.MSG_VCM_SET_LANGUAGE:
                String languageCode = (String)msg.obj;
                mServiceBinder.setLanguage(languageCode);
                break;

            case CommMessages.MSG_VCM_SET_COMMANDS:
                Bundle commandDetails = (Bundle) msg.obj;
                String domainName = commandDetails.getString("domainName");
                String domainActivityName = commandDetails.getString("domainActivityName");
                ArrayList<String> commandsList =
                        commandDetails.getStringArrayList("commandNames");
                // The size is logged only when the list is present. A null list is still passed to
                // the service.
                if(commandsList != null) {
                    VILog.info(TAG, "commandsList  length : " + commandsList.size());
                }
                mServiceBinder.setCommands(domainName,domainActivityName,commandsList);
                break;

            case CommMessages.MSG_VCM_REQUEST_NLG:
                Bundle nlgCommandDetails = (Bundle) msg.obj;
                mServiceBinder.requestNLG(nlgCommandDetails);
                break;

                case CommMessages.MSG_VCM_UNSET_COMMANDS:
                    if (mServiceBinder != null) {
                        Bundle commandBundle = (Bundle) msg.obj;
                        String domainName1 = commandBundle.getString("domainName");
                        String domainActivityName1 = commandBundle.getString("domainActivityName");
                        ArrayList<String> commandlist =
                                commandBundle.getStringArrayList("commandNames");
                        requestService(Message.obtain(mServiceHandler, CommMessages.MSG_VCM_SET_COMMANDS, commandBundle));
                        mServiceBinder.unsetCommands(domainName1, domainActivityName1, commandlist);
                    } else {
                        VILog.info(TAG, " handleServiceControl-> mServiceBinder is null");
                    }
                    break;

            case CommMessages.MSG_VCM_REGISTER_LISTENER:
                if (msg.obj != null) {
                    if (mSVclienteResultHandlerInternal != null) {
                        mSVclienteResultHandlerInternal.registerResponseResultListener((ResponseResultListener) msg.obj);
                        VILog.debug(TAG, "setResponseResultListener  name = " + mSVclienteResultHandlerInternal);
                        // Only the first client listener makes the service register the
                        // multiplexer. Later listeners are added to the multiplexer alone and
                        // reach the service through the same registration.
                        if (mSVclienteResultHandlerInternal.getmResponseResultListenerList().size() == 1) {
                            System.out.println(" mSVclienteResultHandlerInternal.mResponseResultListenerList.size() == 1.");
                            mServiceBinder.setResponseResultListener(mSVclienteResultHandlerInternal);
                        }
                    }
                } else {
                    VILog.info(TAG, "message.obj == null");
                }
                break;

            case CommMessages.MSG_VCM_UNREGISTER_LISTENER:
                if (msg.obj != null) {
                    if (mSVclienteResultHandlerInternal != null) {
                        mSVclienteResultHandlerInternal.unRegisterResponseResultListener((ResponseResultListener) msg.obj);
                        VILog.debug(TAG, "UnsetResponseResultListener  name = " + mSVclienteResultHandlerInternal);
                        if (mSVclienteResultHandlerInternal.getmResponseResultListenerList() == null) {
                            System.out.println(" :mSVclienteResultHandlerInternal.mResponseResultListenerList == null");
                            mServiceBinder.unsetResponseResultListener(mSVclienteResultHandlerInternal);
                        }
                    }
                } else {
                    VILog.info(TAG, "message.obj == null");
                }
                break;

            case CommMessages.MSG_VCM_REGISTER_ERROR_LISTENER:
                if (mSVclienteResultHandlerInternal != null) {
                    mSVclienteResultHandlerInternal.registerErrorResultListener((ErrorResultListener) msg.obj);
                    VILog.debug(TAG,"setErrorResultListener  name = " + mSVclienteResultHandlerInternal);
                    // The first error listener also registers the multiplexer with the service.
                    // Later ones only join its internal list.
                    if (mSVclienteResultHandlerInternal.getmErrorResultListenerList().size() == 1) {
                        System.out.println(" mSVclienteResultHandlerInternal.mErrorResultListenerList.size() == 1");
                        mServiceBinder.setErrorResultListener(mSVclienteResultHandlerInternal);
                    }
                }
                break;

            case CommMessages.MSG_VCM_UNREGISTER_ERROR_LISTENER:
                if (mSVclienteResultHandlerInternal != null) {
                    mSVclienteResultHandlerInternal.unRegisterErrorResultListener((ErrorResultListener) msg.obj);
                    VILog.debug(TAG,"UnsetErrorResultListener  name = " + mSVclienteResultHandlerInternal);
                    if (mSVclienteResultHandlerInternal.getmErrorResultListenerList() == null) {
                        System.out.println(" :mSVclienteResultHandlerInternal.mErrorResultListenerList == null");
                        mServiceBinder.unsetErrorResultListener(mSVclienteResultHandlerInternal);
                    }
                }
                break;

            case CommMessages.MSG_VCM_REGISTER_USER_DATA_LISTENER:
                if (mSVclienteResultHandlerInternal != null) {
                    mSVclienteResultHandlerInternal.registerUserDataChangeListener((UserDataChangeListener) msg.obj);
                    VILog.debug(TAG,"UserDataChangeListener  name = " + mSVclienteResultHandlerInternal);
                    // Same one-time registration, for user-data listeners.
                    if (mSVclienteResultHandlerInternal.getmUserDataChangeListenerList().size() == 1) {
                        System.out.println(" mSVclienteResultHandlerInternal.mUserDataChangeListenerList.size() == 1");
                        mServiceBinder.setUserDataChangeListener(mSVclienteResultHandlerInternal);
                    }
                }
                break;

            case CommMessages.MSG_VCM_UNREGISTER_USER_DATA_LISTENER:
                if (mSVclienteResultHandlerInternal != null) {
                    mSVclienteResultHandlerInternal.unRegisterUserDataChangeListener((UserDataChangeListener) msg.obj);
                    VILog.debug(TAG,"unRegisterUserDataChangeListener  name = " + mSVclienteResultHandlerInternal);
                    if (mSVclienteResultHandlerInternal.getmUserDataChangeListenerList() == null) {
                        System.out.println(" :mSVclienteResultHandlerInternal.mUserDataChangeListenerList == null");
                        mServiceBinder.unsetUserDataChangeListener(mSVclienteResultHandlerInternal);
                    }
                }
                break;

            case CommMessages.MSG_VCM_WIPE_SERVER_DATA:
                mServiceBinder.wipeUserDataOnServer();
                break;
        }
    }

    /**
     * Chooses between three paths. With a usable binder, the message is posted to the handler now.
     * After a disconnect, the qualifying kinds start a reconnect and queue setup messages ahead of
     * the request. While a connect is still pending, the message is only queued. Any
     * non-qualifying kind that arrives after a disconnect is discarded without notice.
     */
    private void requestService(Message msg) {
        VILog.error(TAG,"  isOnServiceDisConnected = " + isOnServiceDisConnected);
        if(mServiceBinder != null && !isOnServiceDisConnected) {
            VILog.error(TAG," :  " + VoiceInterfaceUtils.getMsgText(msg.what) + " mserviceHandler send message");
            // For every kind except listener (un)registration, a newer request replaces any
            // same-kind message still pending. For example, two quick stopRecognition calls reach
            // the service once.
            if(!isNonEscapeMessage(msg)){
                mServiceHandler.removeMessages(msg.what);
            }
            mServiceHandler.sendMessage(msg);
        } else {
            // If the state is connecting and the flag is false, this branch is skipped and the
            // message is simply queued below, to be sent when the bind completes.
            if ((mServiceConnectionState == ConnectionStates.CONNECT_STATE_DISCONNECTED) || isOnServiceDisConnected) {
                int what = msg.what;
                VILog.error(TAG,"Voice service is null and state disconnected , state = " + what);
                // Only these requests trigger a reconnect while disconnected; others are dropped
                if ((what == CommMessages.MSG_VCM_REGISTER_ERROR_LISTENER) || (what == CommMessages.MSG_VCM_REGISTER_LISTENER) ||
                        (what == CommMessages.MSG_VCM_START_COMMAND) || (what == CommMessages.MSG_VCM_INIT) ||
                        (what == CommMessages.MSG_VCM_SET_LANGUAGE) || (what == CommMessages.MSG_VCM_SET_COMMANDS) ||
                        (what == CommMessages.MSG_VCM_START_SPOTTER) ||
                        (what == CommMessages.MSG_VCM_REQUEST_SERVER_TTS) ||
                        (what == CommMessages.MSG_VCM_REQUEST_SERVER_TTS_PROFILE) ) {
                    // Anything queued for the lost connection is discarded. Only the freshly built
                    // sequence below is replayed.
                    if (waitQueue != null)
                        waitQueue.clear();
                    // A CONNECT is posted only from the disconnected state. Otherwise a bind is
                    // already pending and its connected callback will drain the queue.
                    if (mServiceConnectionState == ConnectionStates.CONNECT_STATE_DISCONNECTED) {
                        VILog.error(TAG, "state is disconnected, hence place connect msg");
                        VILog.error(TAG, "  mServiceConnectionState = CONNECT_STATE_CONNECTING");
                        mServiceConnectionState = ConnectionStates.CONNECT_STATE_CONNECTING;
                        mServiceHandler.removeMessages(CommMessages.MSG_VCM_CONNECT);
                        mServiceHandler.sendEmptyMessage(CommMessages.MSG_VCM_CONNECT);
                    }
                    // Resetting the flag means later requests take the connecting path and are
                    // only queued until the bind finishes.
                    isOnServiceDisConnected = false;
                    // Rebuilds the same INIT that initialize sent, using the saved
                    // globalInputConfig, so the new service session is initialized before any
                    // other request.
                    Bundle initBundle = new Bundle();
                    initBundle.putBundle("recognitionConfig", globalInputConfig);
                    initBundle.putString("packageName", mContext.getPackageName());
                    Message commandMessage = new Message();
                    commandMessage.what = CommMessages.MSG_VCM_INIT;
                    commandMessage.obj = initBundle;
                    VILog.error(TAG, "   adding " + VoiceInterfaceUtils.getMsgText(commandMessage.what)
                            + " to queue");
                    waitQueue.offer(commandMessage);

                    // Requests that produce results also queue listener re-registration. For
                    // example, startRecognition after the service died leaves the queue as INIT,
                    // REGISTER_LISTENER, REGISTER_ERROR_LISTENER, START_COMMAND.
                    // onVoiceServiceConnected posts them to the handler in that order.
                    if ((what == CommMessages.MSG_VCM_START_COMMAND) || (what == CommMessages.MSG_VCM_START_SPOTTER)
                            ||(what == CommMessages.MSG_VCM_REQUEST_SERVER_TTS) ||
                            (what == CommMessages.MSG_VCM_REQUEST_SERVER_TTS_PROFILE)) {
                        Message responseMessage = new Message();
                        responseMessage.what = CommMessages.MSG_VCM_REGISTER_LISTENER;
                        responseMessage.obj = mResponseResultListener;
                        Message errorMessage = new Message();
                        errorMessage.what = CommMessages.MSG_VCM_REGISTER_ERROR_LISTENER;
                        // When no error listener was ever set, the error message is queued with a
                        // null listener.
                        if ((mErrorResultListenerList != null) && (mErrorResultListenerList.size() > 0)) {
                            errorMessage.obj = mErrorResultListenerList.get(0);
                        }
                        VILog.error(TAG, "   adding " + VoiceInterfaceUtils.getMsgText(responseMessage.what) + " to queue");
                        waitQueue.offer(responseMessage);
                        VILog.error(TAG, "   adding " + VoiceInterfaceUtils.getMsgText(errorMessage.what) + " to queue");
                        waitQueue.offer(errorMessage);
                    }
                } else {
                    VILog.error(TAG, " Voice service:  just returning ");
                    return;
                }
            }

            // Reached for qualifying kinds after a disconnect, and for every kind while
            // connecting. The original request always goes to the end of the queue.
            if (waitQueue != null) {
                VILog.error(TAG,"   adding " + VoiceInterfaceUtils.getMsgText(msg.what) + " to queue");
                waitQueue.offer(msg);
            }
        }
    }

    // Listener (un)registrations must not replace pending messages of the same kind
    private boolean isNonEscapeMessage(Message msg) {
       if ((msg.what == CommMessages.MSG_VCM_REGISTER_LISTENER)
        || (msg.what == CommMessages.MSG_VCM_REGISTER_ERROR_LISTENER)
        || (msg.what == CommMessages.MSG_VCM_UNREGISTER_LISTENER)
        || (msg.what == CommMessages.MSG_VCM_UNREGISTER_ERROR_LISTENER)){
            return true;
        }
        return false;
    }

    public void startRecognition(Bundle recogInputConfig, Bundle userPerferences, JSONObject recoStateConfig)
            throws VoiceIncompatibilityException {
        VILog.debug(TAG,"startRecognition() ");
        Bundle recogConfig = new Bundle();
        recogConfig.putBundle("recognitionConfig", recogInputConfig);
        recogConfig.putBundle("userPreferencesConfig", userPerferences);
        // The JSON object is turned into a string here, because handleServiceControl reads the
        // value back with getString.
        recogConfig.putString("recoStateConfig", (recoStateConfig !=null)? recoStateConfig.toString() : null);
        try {
            requestService(Message.obtain(mServiceHandler, CommMessages.MSG_VCM_START_COMMAND, recogConfig));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException ("startRecognition operation failed");
        }
    }

    public void stopRecognition() {
        VILog.debug(TAG,"stopRecognition() ");
        try {
            requestService(Message.obtain(mServiceHandler, CommMessages.MSG_VCM_STOP_RECORDING));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException ("stopRecognition operation failed");
        }
    }

    public void cancel() {
        VILog.debug(TAG,"cancel() ");
        try {
            requestService(Message.obtain(mServiceHandler, CommMessages.MSG_VCM_CANCEL_COMMAND));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException ("cancel operation failed");
        }
    }

    public void initialize(Bundle recogConfig) throws VoicePermissionException, VoiceIncompatibilityException, VoiceComponentDisabledException {
        VILog.debug(TAG,"initialize() ");
        displayVSFInterfaceVersion();
        VILog.debug(TAG, "mServiceConnectionState is : " + mServiceConnectionState);
        // Preconditions: only valid when fully disconnected, with no leftover connection or
        // binder. Deinitialize ends the handler thread, so a manager is not initialized again.
        if(mServiceConnectionState != ConnectionStates.CONNECT_STATE_DISCONNECTED)
        {
            throw new IllegalStateException("connect() called while not disconnected ");
        }
        if(mServiceConnection != null)
        {
            throw new RuntimeException("mServiceConnection should be null. Instead it is " + mServiceConnection);
        }
        if(mServiceBinder != null)
        {
            throw new RuntimeException("mServiceBinder should be null. Instead it is " + mServiceBinder);
        }
        // initialize sets the state to connecting before posting CONNECT. The INIT request below
        // therefore finds no binder and a non-disconnected state, so it waits in waitQueue until
        // onVoiceServiceConnected sends it.
        mServiceConnectionState = ConnectionStates.CONNECT_STATE_CONNECTING;
        VILog.debug(TAG, "mServiceConnectionState = CONNECT_STATE_CONNECTING ");
        mServiceHandler.removeMessages(CommMessages.MSG_VCM_CONNECT);
        mServiceHandler.sendEmptyMessage(CommMessages.MSG_VCM_CONNECT);
        // Saved so that a later reconnect in requestService can repeat the same INIT.
        globalInputConfig = recogConfig;
        Bundle initBundle = new Bundle();
        initBundle.putBundle("recognitionConfig", recogConfig);
        initBundle.putString("packageName", mContext.getPackageName());
        try {
            requestService(Message.obtain(mServiceHandler, CommMessages.MSG_VCM_INIT, initBundle));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException ("initialize operation failed");
        }
    }

    public void deinitialize() {
        VILog.debug(TAG,"deinitialize() ");
        try {
            // Both go through the handler in order, so deinitialize reaches the service before the
            // unbind, and the handler thread ends after the unbind. If the state is 0, both
            // requests are dropped and the thread ends here.
            requestService(Message.obtain(mServiceHandler, CommMessages.MSG_VCM_DESTROY));
            requestService(Message.obtain(mServiceHandler, CommMessages.MSG_VCM_DISCONNECT));
            // When connected, the state is still 2 at this point, so the thread is not quit here.
            // The handler quits its own looper after it processes DISCONNECT.
            if (mServiceConnectionState == ConnectionStates.CONNECT_STATE_DISCONNECTED) {
                handlerThread.quitSafely();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException ("deinitialize operation failed");
        }
    }

    public void setResponseResultListener(ResponseResultListener responseResultListener){
        VILog.debug(TAG,"setResponseResultListener() ");
        try {
            // Stored before the request is made, so the listener is kept for replay even if this
            // request is dropped or queued.
            mResponseResultListener = responseResultListener;
            requestService(Message.obtain(mServiceHandler, CommMessages.MSG_VCM_REGISTER_LISTENER, responseResultListener));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException ("setResponseResultListener operation failed");
        }
    }

    public void unsetResponseResultListener(ResponseResultListener responseResultListener){
        VILog.debug(TAG,"unsetResponseResultListener() ");
        try {
            requestService(Message.obtain(mServiceHandler, CommMessages.MSG_VCM_UNREGISTER_LISTENER, responseResultListener));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException ("unsetResponseResultListener operation failed");
        }
    }

    public void processTTSBufferRequest(String textToConvert) {
        VILog.debug(TAG,"processTTSBufferRequest() ");
        try {
            requestService(Message.obtain(mServiceHandler, CommMessages.MSG_VCM_REQUEST_SERVER_TTS, textToConvert));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException ("processTTSBufferRequest operation failed");
        }
    }

    public void startSoftwareWakeUp(Bundle configBundle) {
        VILog.debug(TAG, "startSoftwareWakeUp()");
        try {
            requestService(Message.obtain(mServiceHandler, CommMessages.MSG_VCM_START_SPOTTER, configBundle));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException ("startSoftwareWakeUp operation failed");
        }
    }

    public void processDataResponse(JSONObject dataResponse) {
        VILog.debug(TAG,"processDataResponse()");
        // Unlike the queued calls, this call needs a live connection and goes straight to the
        // binder on the caller's thread. A null dataResponse fails in toString and is rethrown as
        // a RuntimeException.
        if(mServiceConnectionState != ConnectionStates.CONNECT_STATE_CONNECTED)
        {
            throw new IllegalStateException("Voice service is not connected!");
        }
        try {
            mServiceBinder.processDataResponse(dataResponse.toString());
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException ("processDataResponse operation failed");
        }
    }

    public void processHapticEvent(JSONObject hapticEvent) {
        VILog.debug(TAG,"processHapticEvent()");
        // Same direct, connected-only path as processDataResponse.
        if(mServiceConnectionState != ConnectionStates.CONNECT_STATE_CONNECTED)
        {
            throw new IllegalStateException("Voice service is not connected!");
        }
        try {
            mServiceBinder.processHapticEvent(hapticEvent.toString());
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException ("processHapticEvent operation failed");
        }
    }

    public void clearNLUContext() {
        VILog.debug(TAG,"clearNLUContext()");
        // Same direct, connected-only path, with no argument to convert.
        if(mServiceConnectionState != ConnectionStates.CONNECT_STATE_CONNECTED)
        {
            throw new IllegalStateException("Voice service is not connected!");
        }
        try {
            mServiceBinder.clearNLUContext();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException ("clearNLUContext operation failed");
        }
    }

    public void stopSoftwareWakeUp() {
        VILog.debug(TAG, "stopSoftwareWakeUp()");
        VILog.debug(TAG, "stopSoftwareWakeUp()");
        try {
            // STOP_SPOTTER is not a reconnect kind, so after a disconnect this request is dropped.
            requestService(Message.obtain(mServiceHandler, CommMessages.MSG_VCM_STOP_SPOTTER, null));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException ("stopSoftwareWakeUp operation failed");
        }
    }

    public void setErrorResultListener(ErrorResultListener errorListenerResult) {
        try {
            // The list is created lazily, and duplicates are not filtered. The same listener added
            // twice receives each updateErrorToClient error twice.
            if(mErrorResultListenerList == null) {
                mErrorResultListenerList = new ArrayList<ErrorResultListener>();
            }
            mErrorResultListenerList.add(errorListenerResult);
            requestService(Message.obtain(mServiceHandler, CommMessages.MSG_VCM_REGISTER_ERROR_LISTENER,errorListenerResult));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException ("setErrorResultListener operation failed");
        }
    }

    public void unsetErrorResultListener(ErrorResultListener errorListenerResult) {
        try {
            requestService(Message.obtain(mServiceHandler, CommMessages.MSG_VCM_UNREGISTER_ERROR_LISTENER, errorListenerResult));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException ("unsetErrorResultListener operation failed");
        }
    }

    public void setUserDataChangeListener(UserDataChangeListener userDataChangeListener) {
        try {
            requestService(Message.obtain(mServiceHandler, CommMessages.MSG_VCM_REGISTER_USER_DATA_LISTENER, userDataChangeListener));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException ("setUserDataChangeListener operation failed");
        }
    }

    public void unsetUserDataChangeListener(UserDataChangeListener userDataChangeListener) {
        try {
            requestService(Message.obtain(mServiceHandler, CommMessages.MSG_VCM_UNREGISTER_USER_DATA_LISTENER, userDataChangeListener));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException ("unsetUserDataChangeListener operation failed");
        }
    }

    public void wipeUserDataOnServer() {
        try {
            requestService(Message.obtain(mServiceHandler, CommMessages.MSG_VCM_WIPE_SERVER_DATA));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException ("wipeUserDataOnServer operation failed");
        }
    }

    // The service's current language from the "language" row of its settings provider, or null
    public String getCurrentLanguage() {
        String language = null;
        android.database.Cursor c = null;
        try {
            c = mContext.getContentResolver().query(Uri.parse("content://com.samsung.vsf.lib.core.database.SettingsValuesDBProvider/language"), null, null,
                    null, null);
            // Only column 0 of the first row is read. No cursor, or an empty one, leaves the
            // result null.
            if (c != null && c.moveToFirst()) {
                language = c.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException ("getCurrentLanguage operation failed");
        } finally {
            // The cursor is closed on every path, including when a query failure is turned into a
            // RuntimeException.
            if (c != null) {
                c.close();
            }
        }
        return language;
    }

    /**
     * Opens the store's product page through a VIEW intent, with NEW_TASK among the flags so a
     * non-Activity context can start it. Any failure, including a failed startActivity, is
     * rethrown as a RuntimeException.
     */
    public  void updateVoiceServiceApp(){
        try {

            System.out.println("robin client :updateVoiceServiceApp ");
            // The helper also resets the stored upgrade flags, so calling this method clears them
            // as a side effect.
            boolean isUpgradeinProgress = isUpgradeinProgress();
            if (isUpgradeinProgress) {
                throw new VoicePackageUpdateException("Update is already in progress");
            }
            Uri uri;

            try {
                VILog.debug(TAG, "Trigger AppStorePage");
                uri = Uri.parse("samsungapps://productDetail/com.samsung.android.svoice");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                mContext.startActivity(intent);
            }
            catch (Exception e){
                VILog.debug(TAG, "Trigger AppStorePage exception");
                e.printStackTrace();
                throw e;
            }


        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException ("updateVoiceServiceApp failed");

        }
    }

    /**
     * Runs every message on the background looper. CONNECT and DISCONNECT manage the binding here,
     * and every other kind is sent to handleServiceControl.
     */
    public class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        private final String TAG = ServiceHandler.class.getName();

        @Override
        public void handleMessage(Message msg) {
            VILog.info(TAG, "ServiceHandler:handleMessage " + msg.what);
            // Catching everything keeps a failing remote call, or a bad cast, from ending the
            // handler thread. The failed message is simply lost.
            try {
                switch (msg.what) {
                    case CommMessages.MSG_VCM_CONNECT:
                        VILog.debug(TAG, " handleMessage -> " + VoiceInterfaceUtils.getMsgText(21));
                        // A failed bind goes back to disconnected, so the next qualifying request
                        // starts a new connect. Messages already in waitQueue stay there until
                        // that request clears them.
                        if (connect() != 0) {
                            mServiceConnectionState = ConnectionStates.CONNECT_STATE_DISCONNECTED;
                            mServiceConnection = null;
                        }
                        break;
                    case CommMessages.MSG_VCM_DISCONNECT:
                        VILog.debug(TAG, " handleMessage -> " + VoiceInterfaceUtils.getMsgText(22));
                        disconnect();
                        // Only deinitialize sends it, and the manager is not used after that.
                        getLooper().quitSafely();
                        break;
                    default:
                        VILog.debug(TAG, ", handleMessage -> " + VoiceInterfaceUtils.getMsgText(msg.what));
                        handleServiceControl(msg);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onVoiceServiceConnected(ComponentName componentName, IBinder iBinder) {
        VILog.debug(TAG,"VoiceServiceConnection.onServiceConnected name="
                + componentName+ " binder =" + iBinder);
        // This callback arrives on the thread the platform uses for connection callbacks, not on
        // the handler thread. The volatile writes make the binder and state visible to both
        // threads.
        mServiceBinder = IVoiceService.Stub.asInterface(iBinder);
        VILog.debug(TAG,"mServiceConnectionState = CONNECT_STATE_CONNECTED ");
        mServiceConnectionState = ConnectionStates.CONNECT_STATE_CONNECTED;

        // Posts the queued messages in FIFO order. Because the state is already connected, later
        // requests go straight to the handler and run after this backlog, since the handler runs
        // them in order.
        if(waitQueue != null) {
            while (!waitQueue.isEmpty()) {
                Message message = waitQueue.poll();
                VILog.debug(TAG, "taking out item pending item : " + VoiceInterfaceUtils.getMsgText(message.what));
                mServiceHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void onVoiceServiceDisconnected(ComponentName componentName) {
        VILog.debug(TAG,"VoiceServiceConnection.onServiceDisconnected name="
                + componentName+ " this="+ this+ " mServiceConnection="+ mServiceConnection);
        // Makes the next qualifying request rebuild the connection through requestService, after
        // this callback unbinds the old one.
        isOnServiceDisConnected = true;
        mServiceConnectionState = ConnectionStates.CONNECT_STATE_DISCONNECTED;
        VILog.debug(TAG, "  mServiceConnectionState =  CONNECT_STATE_DISCONNECTED");
        // Nulling the binder first makes requestService leave the direct path. Messages already
        // posted to the handler find no binder and are dropped.
        mServiceBinder = null;
        try {
            if (mServiceConnection != null) {
                mContext.unbindService(mServiceConnection);
            }
        } catch (Exception e) {
            VILog.debug(TAG, "unbind failed due to : " + e.toString());
        }
        mServiceConnection = null;
        VILog.debug(TAG, "SVoiceProfiling onServiceDisconnected  : " + System.currentTimeMillis());
    }

    @Override
    public void removeHandlerMessages() {
        removeMessages();
    }

    @Override
    public void disconnectClient() {
        disconnect();
    }

    @Override
    public void updateErrorToClient(int errorCode, Bundle errorMessage) {
        VILog.info(TAG, "Error listener was null so using back up one  " + errorCode);
        // Sends the error to every non-null listener that setErrorResultListener added, in the
        // order they were added. After disconnect clears the list, nothing is delivered.
        if((mErrorResultListenerList != null) && (mErrorResultListenerList.size() > 0)) {
            for (ErrorResultListener listener : mErrorResultListenerList) {
                if (listener != null) {
                    VILog.info(TAG, "onError()  " + errorCode);
                    listener.onError(errorCode, errorMessage);
                }
            }
        }
    }

    /**
     * Removes pending messages of every request kind listed. MSG_VCM_CONNECT is not among them, so
     * a bind that is already posted still runs.
     */
    private void removeMessages(){
        if (mServiceHandler != null) {
            mServiceHandler.removeMessages(CommMessages.MSG_VCM_INIT);
            mServiceHandler.removeMessages(CommMessages.MSG_VCM_DISCONNECT);
            mServiceHandler.removeMessages(CommMessages.MSG_VCM_DESTROY);
            mServiceHandler.removeMessages(CommMessages.MSG_VCM_START_COMMAND);
            mServiceHandler.removeMessages(CommMessages.MSG_VCM_STOP_RECORDING);
            mServiceHandler.removeMessages(CommMessages.MSG_VCM_CANCEL_COMMAND);
            mServiceHandler.removeMessages(CommMessages.MSG_VCM_CLOSE_SESSION);
            mServiceHandler.removeMessages(CommMessages.MSG_VCM_CLOSE_SESSION_SERVER_CHANGE);
            mServiceHandler.removeMessages(CommMessages.MSG_VCM_REGISTER_LISTENER);
            mServiceHandler.removeMessages(CommMessages.MSG_VCM_UNREGISTER_LISTENER);
            mServiceHandler.removeMessages(CommMessages.MSG_VCM_PROCESS_TEXT);
            mServiceHandler.removeMessages(CommMessages.MSG_VCM_START_SPOTTER);
            mServiceHandler.removeMessages(CommMessages.MSG_VCM_STOP_SPOTTER);
            mServiceHandler.removeMessages(CommMessages.MSG_VCM_SET_LANGUAGE);
            mServiceHandler.removeMessages(CommMessages.MSG_VCM_SEND_AUDIO_BUFFER);
            mServiceHandler.removeMessages(CommMessages.MSG_VCM_SET_COMMANDS);
            mServiceHandler.removeMessages(CommMessages.MSG_VCM_UNSET_COMMANDS);
            mServiceHandler.removeMessages(CommMessages.MSG_VCM_REQUEST_NLG);
            mServiceHandler.removeMessages(CommMessages.MSG_VCM_REGISTER_ERROR_LISTENER);
            mServiceHandler.removeMessages(CommMessages.MSG_VCM_UNREGISTER_ERROR_LISTENER);
            mServiceHandler.removeMessages(CommMessages.MSG_VCM_REGISTER_USER_DATA_LISTENER);
            mServiceHandler.removeMessages(CommMessages.MSG_VCM_REQUEST_SERVER_TTS);
            mServiceHandler.removeMessages(CommMessages.MSG_VCM_REQUEST_SERVER_TTS_PROFILE);
            mServiceHandler.removeMessages(CommMessages.MSG_VCM_UNREGISTER_USER_DATA_LISTENER);
            mServiceHandler.removeMessages(CommMessages.MSG_VCM_WIPE_SERVER_DATA);
        }
    }

    // 0 = disconnected, 1 = connecting, 2 = connected
    private volatile int mServiceConnectionState = ConnectionStates.CONNECT_STATE_DISCONNECTED;
}
