/*
 * Implements the IVoiceService binder interface as a single instance that the service's onBind
 * returns. Most calls log and hand their arguments to the VoiceFrameworkServiceHandler singleton
 * as a numeric message code plus payload, then return 0 at once; results arrive later through the
 * callback listeners that clients register. The JSON-taking calls parse the string first and
 * return -1 without posting if it is malformed. A few calls act directly on the calling thread.
 * NLU context clearing, server data wiping and the wake-up query go to SessionRuntime, locale
 * changes go to VSFServiceUtils and PLMUtils, and locale lists come from resources.
 */
package com.samsung.vsf.core.framework;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.samsung.android.svoice.R;
import com.samsung.voicecontroller.IVoiceService;
import com.samsung.voicecontroller.IVoiceServiceCallBack;
import com.samsung.vsf.core.SVClientInternal;
import com.samsung.vsf.core.utils.VSFServiceUtils;
import com.samsung.vsf.shared.logging.VSFLog;
import com.samsung.vsf.utils.DeviceInfoUtils;
import com.samsung.vsf.utils.PLMUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VSFClientManager extends IVoiceService.Stub {

    private static String TAG = "VSFClientManager_31_Jan_2020 ";

    /**
     * Volatile so the double-checked creation in getInstance() publishes a fully built object.
     */
    private static volatile VSFClientManager mVSFClientManager;
    /**
     * Context from the first getInstance() call; used for resources and locale work.
     */
    private Context mContext;
    /**
     * Last value passed to registerClient(); each new registration overwrites it.
     */
    private String clientID;

    private VSFClientManager(Context context) {
        mContext = context;
    }

    /**
     * Keeps the context from the first call; later calls ignore their argument and return the same
     * object.
     */
    public static VSFClientManager getInstance(Context mContext) {
        if (mVSFClientManager == null) {
            synchronized (VSFClientManager.class) {
                if (mVSFClientManager == null) {
                    mVSFClientManager = new VSFClientManager(mContext);
                }
            }
        }
        return mVSFClientManager;
    }

    @Override
    public String registerClient(String clientID) throws RemoteException {
        this.clientID = clientID;
        return clientID;
    }


    @Override
    public void setResponseResultListener(IVoiceServiceCallBack listener)
            throws RemoteException {
        VSFLog.info(TAG, "setResponseResultListener() start Current instance is "
                + mVSFClientManager + " current context is " + mContext);
        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(6, listener);
    }

    @Override
    public void unsetResponseResultListener(IVoiceServiceCallBack listener)
            throws RemoteException {
        VSFLog.info(TAG, "unsetResponseResultListener Current instance is "
                + mVSFClientManager + " current context is " + mContext);
        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(7, listener);

    }


    @Override
    public void setErrorResultListener(IVoiceServiceCallBack listener)
            throws RemoteException {
        VSFLog.info(TAG, "setErrorResultListener Current instance is " + mVSFClientManager + " current context is " + mContext);
        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(91, listener);
    }

    @Override
    public void unsetErrorResultListener(IVoiceServiceCallBack listener)
            throws RemoteException {
        VSFLog.info(TAG, "unsetErrorResultListener Current instance is " + mVSFClientManager + " current context is " + mContext);
        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(92, listener);

    }

    @Override
    public void setUserDataChangeListener(IVoiceServiceCallBack listener) throws RemoteException {
        VSFLog.info(TAG, "setUserDataChangeListener Current instance is " + mVSFClientManager + " current context is " + mContext);
        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(93, listener);
    }

    @Override
    public void unsetUserDataChangeListener(IVoiceServiceCallBack listener) throws RemoteException {
        VSFLog.info(TAG, "unsetUserDataChangeListener Current instance is " + mVSFClientManager + " current context is " + mContext);
        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(94, listener);
    }

    @Override
    public void initialize(Bundle config, IVoiceServiceCallBack listener) throws RemoteException {
        VSFLog.info(TAG, "initialize  Current instance is " + mVSFClientManager + " current context is " + mContext);
        SVClientInternal.registerServiceResultListener(listener);
        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(0, config);
    }

    @Override
    public int deinitialize(IVoiceServiceCallBack listener) throws RemoteException {
        VSFLog.info(TAG, "deinitialize  Current instance is " + mVSFClientManager + " current context is " + mContext);
        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(20, null);
        SVClientInternal.unRegisterServiceResultListener(listener);
        return 0;
    }

    @Override
    public int startRecognition(Bundle recognitionConfig, Bundle userPreferencesConfig, String recoState) throws RemoteException {
        VSFLog.info(TAG, "startRecognition  Current instance is " + mVSFClientManager + " current context is " + mContext);
        Bundle bundle = new Bundle();
        bundle.putBundle("recognitionConfig", recognitionConfig);
        bundle.putBundle("userPreferencesConfig", userPreferencesConfig);
        bundle.putString("recoStateConfig", recoState);
        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(1, bundle);
        return 0;
    }

    @Override
    public int processText(String text) throws RemoteException {
        VSFLog.info(TAG, "processText  Current instance is " + mVSFClientManager + " current context is " + mContext);
        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(8, text);
        return 0;
    }

    @Override
    public int stopRecognition() throws RemoteException {
        VSFLog.info(TAG, "stopRecognition  Current instance is " + mVSFClientManager + " current context is " + mContext);
        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(2, null);
        return 0;
    }

    @Override
    public int cancel() throws RemoteException {
        VSFLog.info(TAG, "cancel  Current instance is " + mVSFClientManager + " current context is " + mContext);
        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(3, null);
        return 0;
    }

    @Override
    public int processDataResponse(String data) throws RemoteException {
        try {
            VSFLog.info(TAG, "processDataResponse  Current instance is " + mVSFClientManager + " current context is " + mContext);
            JSONObject userAction = new JSONObject(data);
            VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(11, userAction);
        } catch (JSONException e) {
            VSFLog.debug(TAG, "JSONException" + e.getMessage());
            return -1;
        }
        return 0;
    }

    @Override
    public int processListEvent(String data) throws RemoteException {
        try {
            VSFLog.info(TAG, "processListEvent  Current instance is " + mVSFClientManager + " current context is " + mContext);
            JSONObject userAction = new JSONObject(data);
            VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(12, userAction);
        } catch (JSONException e) {
            VSFLog.debug(TAG, "JSONException" + e.getMessage());
            return -1;
        }
        return 0;
    }

    @Override
    public int processHapticEvent(String data) throws RemoteException {
        try {
            VSFLog.info(TAG, "processHapticEvent  Current instance is " + mVSFClientManager + " current context is " + mContext);
            JSONObject userAction = new JSONObject(data);
            VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(13, userAction);
        } catch (JSONException e) {
            VSFLog.debug(TAG, "JSONException" + e.getMessage());
            return -1;
        }
        return 0;
    }

    @Override
    public int processTTSBufferRequest(String data) throws RemoteException {
        VSFLog.info(TAG, "processTTSBufferRequest  Current instance is " + mVSFClientManager + " current context is " + mContext);
        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(14, data);
        return 0;
    }

    @Override
    public int requestServerTTSAudioForProfile(Bundle requestParams) throws RemoteException {
        VSFLog.info(TAG, "requestServerTTSAudioForProfile  Current instance is " + mVSFClientManager + " current context is " + mContext);
        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(21, requestParams);
        return 0;
    }

    @Override
    public void clearNLUContext() throws RemoteException {
        VSFLog.info(TAG, "clearNLUContext  Current instance is " + mVSFClientManager + " current context is " + mContext);
        SessionRuntime.getInstance().clearContext();
    }

    @Override
    public int setLanguage(String languageCode) throws RemoteException {
        VSFLog.info(TAG, "setLanguage  Current instance is " + mVSFClientManager + " current context is " + mContext);
        if (languageCode == null) {
            return 0;
        }

        if (!(VSFServiceUtils.getcurrentServiceLocale(mContext).equals(languageCode))) {

            int response = VSFServiceUtils.updateLocale(languageCode, mContext);

            PLMUtils.onLaunchageChange(languageCode, mContext);

            if (!DeviceInfoUtils.isOldVoiceWakeupInstalled()) {
                PLMUtils.wakeupWordPLMSyncRequest(mContext);
            }

            return response;
        }
        return 0;
    }

    @Override
    public String[] getSupportedLocaleArr() throws RemoteException {
        VSFLog.info(TAG, "getSupportedLocaleArr Current instance is " + mVSFClientManager + " current context is " + mContext);

        return mContext.getResources().getStringArray(R.array.languages_iso);
    }

    @Override
    public String[] getSupportedLocaleNameArr() throws RemoteException {
        VSFLog.info(TAG, "getSupportedLocaleNameArr Current instance is " + mVSFClientManager + " current context is " + mContext);
        return mContext.getResources().getStringArray(R.array.languages_names);
    }

    @Override
    public void wipeUserDataOnServer() throws RemoteException {
        VSFLog.info(TAG, "wipeUserDataOnServer Current instance is " + mVSFClientManager + " current context is " + mContext);
        SessionRuntime.getInstance().wipeServerData();
    }

    @Override
    public void requestNLG(Bundle params) throws RemoteException {
        VSFLog.info(TAG, "requestNLG Current instance is " + mVSFClientManager + " current context is " + mContext);
        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(18, params);
    }

    @Override
    public int stopSoftwareWakeUp() throws RemoteException {
        VSFLog.info(TAG, "stopSoftwareWakeUp  Current instance is " + mVSFClientManager + " current context is " + mContext);
        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(10, null);
        return 0;
    }

    @Override
    public int startSoftwareWakeUp(Bundle recognitionConfig) throws RemoteException {
        VSFLog.info(TAG, "startSoftwareWakeUp Current instance is " + mVSFClientManager + " current context is " + mContext);
        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(9, recognitionConfig);
        return 0;
    }

    @Override
    public int setCommands(String pkgName, String interpreterID, List<String> commands) throws RemoteException {
        VSFLog.info(TAG, "setCommands called Current instance is " + mVSFClientManager + " current context is " + mContext);
        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(15, commands);
        return 0;
    }

    @Override
    public int unsetCommands(String pkgName, String interpreterID, List<String> commands) throws RemoteException {
        VSFLog.info(TAG, "unsetCommands called Current instance is " + mVSFClientManager + " current context is " + mContext);
        return 0;
    }

    @Override
    public boolean isSoftwareWakeUpActive() throws RemoteException {
        VSFLog.info(TAG, "isSoftwareWakeUpActive Current instance is " + mVSFClientManager + " current context is " + mContext);
        return SessionRuntime.getInstance().isSoftwareWakeUpActive();
    }

    @Override
    public int setRecordedData(byte[] data, int offset, boolean isEndPoint)
            throws RemoteException {
        VSFLog.info(TAG, "setRecordedData Current instance is " + mVSFClientManager + " current context is " + mContext);
        VoiceFrameworkServiceHandler.getInstance().sendMessagetoHandler(17, data);
        return 0;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

}
