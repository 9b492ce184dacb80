package com.samsung.voicecontroller;

import android.content.Context;
import android.os.Bundle;

import com.samsung.voicecontroller.logging.VILog;
import com.samsung.voicecontroller.permission.VoiceComponentDisabledException;
import com.samsung.voicecontroller.permission.VoiceIncompatibilityException;
import com.samsung.voicecontroller.permission.VoicePackageUpdateException;
import com.samsung.voicecontroller.permission.VoicePermissionException;

import java.util.Properties;

import org.json.JSONObject;

/**
 * Thin front for VoiceServiceRequestManager. The manager is created in the constructor and cleared
 * by deinitialize(), so after that every method throws IllegalStateException.
 */
public final class SVClient
{
    private Context mContext = null;
    private VoiceServiceRequestManager mVoiceseSerConnMgr; 

    /**
     * Field initializers run before the constructor body, so mContext is still null here and the
     * tag always shows null, never the real context.
     */
    String TAG = "SVClient_06_Jan_2020 "  + mContext + " ";
             
    /**
     * A null context is rejected before the manager is created, so a constructed client always
     * holds a manager until deinitialize().
     */
    public SVClient(Context context) throws IllegalArgumentException  
    {
        VILog.debug(TAG, "SVClient() Start");
        if ( context == null)
        {
            throw new IllegalArgumentException("Application context must not be null");
        }
        
        mContext = context;

        mVoiceseSerConnMgr = new VoiceServiceRequestManager(mContext);

        VILog.debug(TAG, "SVClient() End");
    }
    
    /**
     * To initialize the SVClient instance.
     * 
     * @param initData
     * This parameter has the key/value pairs described in {@link ClientControllerKeys}
     * 
     * @throws VoiceIncompatibilityException
     * 
     * @throws VoicePermissionException
     * Throws this exception when there is no permission to use the Voice Assistant.
     * 
     * @throws VoiceComponentDisabledException
     * Throws this exception when the voice service is disabled.
     * 
     * @throws IllegalStateException
     * Throws this exception when the connection is already terminated.
     */
    public void initialize(Bundle initData) throws VoiceIncompatibilityException, VoicePermissionException, VoiceComponentDisabledException, RuntimeException 
    {
        VILog.debug(TAG, "initialize() Start");
        if ( mVoiceseSerConnMgr == null)
        {
            throw new IllegalStateException("The connection is already terminated");
        }

        // initData is not checked here and is passed to the manager as given. Other methods do not
        // require initialize() to have run first; they only check for termination.
        mVoiceseSerConnMgr.initialize(initData);

        VILog.debug(TAG, "initialize() End");
    }

    /**
     * De-initializes the SVClient instance.
     *
     * @throws IllegalStateException
     * Throws this exception when the connection is already terminated.
     */
    public void deinitialize() throws IllegalStateException, RuntimeException 
    {
        VILog.debug(TAG, "deinitialize() Start");
        if ( mVoiceseSerConnMgr == null)
        {
            throw new IllegalStateException("The connection is already terminated");
        }

        // The manager is told to deinitialize before the fields are cleared. If that call throws,
        // the client keeps its manager and stays usable.
        mVoiceseSerConnMgr.deinitialize();
        mContext = null;
        // From here on every call, including a second deinitialize(), fails with
        // IllegalStateException.
        mVoiceseSerConnMgr = null;

        VILog.debug(TAG, "deinitialize() End");
    }

    /**
     * To register response result listener instance.
     * @param responseResultListener
     * {@link ResponseResultListener}
     * 
     * @throws IllegalArgumentException
     * Throws this exception when passes null value in the parameter of this function.
     * 
     * @throws IllegalStateException
     * Throws this exception when the connection is already terminated.
     */
    public void setResponseResultListener(ResponseResultListener responseResultListener) throws IllegalArgumentException, IllegalStateException, RuntimeException 
    {
        VILog.debug(TAG, "setResponseResultListener() Start");
        // The argument is checked before the connection state, so a null listener reports
        // IllegalArgumentException even after termination.
        if (responseResultListener == null)
        {
            throw new IllegalArgumentException("listener cannot be null");
        }

        if ( mVoiceseSerConnMgr == null)
        {
            throw new IllegalStateException("The connection is already terminated");
        }
        
        mVoiceseSerConnMgr.setResponseResultListener(responseResultListener);

        VILog.debug(TAG, "setResponseResultListener() End");
    }

    /**
     * To unregister response result listener instance.
     * @param responseResultListener
     * {@link ResponseResultListener}
     * 
     * @throws IllegalArgumentException
     * Throws this exception when passes null value in the parameter of this function.
     * 
     * @throws IllegalStateException
     * Throws this exception when the connection is already terminated.
     */
    public void unsetResponseResultListener(ResponseResultListener responseResultListener) throws IllegalArgumentException, IllegalStateException, RuntimeException 
    {
        VILog.debug(TAG, "unsetResponseResultListener() Start");
        // As in setResponseResultListener, a null argument is reported ahead of a terminated
        // connection.
        if (responseResultListener == null)
        {
            throw new IllegalArgumentException("listener cannot be null");
        }

        if ( mVoiceseSerConnMgr == null)
        {
            throw new IllegalStateException("The connection is already terminated");
        }
        
        mVoiceseSerConnMgr.unsetResponseResultListener(responseResultListener);

        VILog.debug(TAG, "unsetResponseResultListener() End");
    }
    
    /**
     * To register error result listener instance.
     * @param errorResultListener
     * {@link ErrorResultListener}
     * 
     * @throws IllegalArgumentException
     * Throws this exception when passes null value in the parameter of this function.
     * 
     * @throws IllegalStateException
     * Throws this exception when the connection is already terminated.
     */
    public void setErrorResultListener(ErrorResultListener errorResultListener) throws IllegalArgumentException, IllegalStateException, RuntimeException
    {
        VILog.debug(TAG, "setErrorResultListener() Start");
        if (errorResultListener == null)
        {
            throw new IllegalArgumentException("listener cannot be null");
        }

        if ( mVoiceseSerConnMgr == null)
        {
            throw new IllegalStateException("The connection is already terminated");
        }
        
        mVoiceseSerConnMgr.setErrorResultListener(errorResultListener);

        VILog.debug(TAG, "setErrorResultListener() End");
    }

    /**
     * To unregister error result listener instance.
     * @param errorResultListener
     * {@link ErrorResultListener}
     * 
     * @throws IllegalArgumentException
     * Throws this exception when passes null value in the parameter of this function.
     * 
     * @throws IllegalStateException
     * Throws this exception when the connection is already terminated.
     */
    public void unsetErrorResultListener(ErrorResultListener errorResultListener) throws IllegalArgumentException, IllegalStateException, RuntimeException 
    {
        VILog.debug(TAG, "unsetErrorResultListener() Start");
        if (errorResultListener == null)
        {
            throw new IllegalArgumentException("listener cannot be null");
        }

        if ( mVoiceseSerConnMgr == null)
        {
            throw new IllegalStateException("The connection is already terminated");
        }
        
        mVoiceseSerConnMgr.unsetErrorResultListener(errorResultListener);

        VILog.debug(TAG, "unsetErrorResultListener() End");
    }

    /**
     * To register user data change listener instance.
     */
    public void setUserDataChangeListener(UserDataChangeListener userDataChangeListener) throws IllegalArgumentException, IllegalStateException, RuntimeException
    {
        VILog.debug(TAG, "setUserDataChangeListener() Start");
        if (userDataChangeListener == null)
        {
            throw new IllegalArgumentException("listener cannot be null");
        }

        if ( mVoiceseSerConnMgr == null)
        {
            throw new IllegalStateException("The connection is already terminated");
        }

        mVoiceseSerConnMgr.setUserDataChangeListener(userDataChangeListener);

        VILog.debug(TAG, "setUserDataChangeListener() End");
    }

    /**
     * To unregister user data change listener instance.
     */
    public void unsetUserDataChangeListener(UserDataChangeListener userDataChangeListener) throws IllegalArgumentException, IllegalStateException, RuntimeException
    {
        VILog.debug(TAG, "unsetUserDataChangeListener() Start");
        if (userDataChangeListener == null)
        {
            throw new IllegalArgumentException("listener cannot be null");
        }

        if ( mVoiceseSerConnMgr == null)
        {
            throw new IllegalStateException("The connection is already terminated");
        }

        mVoiceseSerConnMgr.unsetUserDataChangeListener(userDataChangeListener);

        VILog.debug(TAG, "unsetUserDataChangeListener() End");
    }

    /**
     * To wipe the user's data on the voice server.
     */
    public void wipeUserDataOnServer() throws IllegalStateException, RuntimeException
    {
        VILog.debug(TAG, "wipeUserDataOnServer() Start");
        if ( mVoiceseSerConnMgr == null)
        {
            throw new IllegalStateException("The connection is already terminated");
        }

        mVoiceseSerConnMgr.wipeUserDataOnServer();

        VILog.debug(TAG, "wipeUserDataOnServer() End");
    }

    /**
     * To get the language the Voice Service currently uses.
     */
    public String getCurrentLanguage() throws IllegalStateException, RuntimeException
    {
        VILog.debug(TAG, "getCurrentLanguage()");
        if ( mVoiceseSerConnMgr == null)
        {
            throw new IllegalStateException("The connection is already terminated");
        }
        return mVoiceseSerConnMgr.getCurrentLanguage();
    }

    /**
     * To get Supported languages by Voice Service.
     * 
     * @throws IllegalStateException
     * Throws this exception when the connection is already terminated.
     */
    public Properties getSupportedLanguages() throws IllegalStateException, RuntimeException 
    {
        VILog.debug(TAG, "getSupportedLanguages() Start");
        if ( mVoiceseSerConnMgr == null)
        {
            throw new IllegalStateException("The connection is already terminated");
        }     
        // "End" is logged before the manager call runs, so it appears even when that call throws.
        VILog.debug(TAG, "getSupportedLanguages() End");
        return mVoiceseSerConnMgr.getSupportedLanguages();
    }
    
    /**
     * Returns the manager's result code unchanged. The null check comes before the state check, as
     * in the listener methods.
     */
    public int setLanguage(String languageCode) throws IllegalArgumentException, IllegalStateException 
    {
        VILog.debug(TAG, "setLanguage() Start");
        if (languageCode == null)
        {
            throw new IllegalArgumentException("languageCode is null");
        }

        if ( mVoiceseSerConnMgr == null)
        {
            throw new IllegalStateException("The connection is already terminated");
        }
        // Logged before the call, as in getSupportedLanguages.
        VILog.debug(TAG, "setLanguage() End");
        return mVoiceseSerConnMgr.setLanguage(languageCode);
    }
    
    /**
     * To start the voice recognition
     * @param preferences
     * @param audioSourceInfo
     * @param recoginitionConfig
     * 
     * {@link ServiceControllerKeys}
     * 
     * @throws IllegalStateException
     * Throws this exception when the connection is already terminated.
     */
    public void startRecognition(Bundle preferences, Bundle audioSourceInfo,  JSONObject recoginitionConfig) throws IllegalStateException, RuntimeException, VoiceIncompatibilityException
    {
        VILog.debug(TAG, "startRecognition() Start");

        // None of the three arguments is checked here; nulls are passed to the manager as they
        // are.
        if ( mVoiceseSerConnMgr == null)
        {
            throw new IllegalStateException("The connection is already terminated");
        }

        mVoiceseSerConnMgr.startRecognition(preferences, audioSourceInfo, recoginitionConfig);
 
        VILog.debug(TAG, "startRecognition() End");
    }

    /**
     * To stop the recognition session.
     * 
     * @throws IllegalStateException
     * Throws this exception when the connection is already terminated.
     */
    public void stopRecognition() throws IllegalStateException, RuntimeException 
    {
        VILog.debug(TAG, "stopRecognition() Start");
        if ( mVoiceseSerConnMgr == null)
        {
            throw new IllegalStateException("The connection is already terminated");
        }
        
        mVoiceseSerConnMgr.stopRecognition();

        VILog.debug(TAG, "stopRecognition() End");
    }

    /**
     * To cancel the ongoing requests.
     * 
     * @throws IllegalStateException
     * Throws this exception when the connection is already terminated.
     */
    public void cancel() throws IllegalStateException, RuntimeException 
    {
        VILog.debug(TAG, "cancel() Start");
        if ( mVoiceseSerConnMgr == null)
        {
            throw new IllegalStateException("The connection is already terminated");
        }
            
        mVoiceseSerConnMgr.cancel();

        VILog.debug(TAG, "cancel() End");
    }

    /**
     * To pass a haptic event to the Voice Service.
     * 
     * @param hapticEvent
     * It passes the parameters in the JSONObject format.
     * 
     * @throws IllegalArgumentException
     * Throws this exception when passes null value in the parameter of this function.
     * 
     * @throws IllegalStateException
     * Throws this exception when the connection is already terminated.
     */
    public void processHapticEvent(JSONObject hapticEvent) throws IllegalArgumentException, IllegalStateException, RuntimeException
    {
        VILog.debug(TAG, "processHapticEvent() Start");
        // Only null is rejected; the JSON content is passed through unchecked.
        if (hapticEvent == null)
        {
            throw new IllegalArgumentException("haptic Event cannot be null");
        }

        if (mVoiceseSerConnMgr == null)
        {
            throw new IllegalStateException("The connection is already terminated");
        }
        
        mVoiceseSerConnMgr.processHapticEvent(hapticEvent);

        VILog.debug(TAG, "processHapticEvent() End");
    }
    
    /**
     * For uploading general data response
     * @param data
     * data can be JSONObject
     * 
     * @throws IllegalArgumentException
     * Throws this exception when passes null value in the parameter of this function.
     * 
     * @throws IllegalStateException
     * Throws this exception when the connection is already terminated.
     */
    public void processDataResponse(JSONObject data) throws IllegalArgumentException, IllegalStateException, RuntimeException
    {
        VILog.debug(TAG, "processDataResponse() Start");
        // Only null is rejected; an empty JSONObject is still forwarded despite the message.
        if (data == null)
        {
            throw new IllegalArgumentException("data response cannot be empty");
        }

        if (mVoiceseSerConnMgr == null)
        {
            throw new IllegalStateException("The connection is already terminated");
        }
 
        mVoiceseSerConnMgr.processDataResponse(data);

        VILog.debug(TAG, "processDataResponse() End");
    }

    /**
     * For uploading TTS
     * @param data
     * 
     * @throws IllegalArgumentException
     * Throws this exception when passes null value in the parameter of this function.
     * 
     * @throws IllegalStateException
     * Throws this exception when the connection is already terminated.
     */
    public void processTTSBufferRequest (String data) throws IllegalArgumentException, IllegalStateException, RuntimeException
    {
        VILog.debug(TAG, "processTTSBufferRequest() Start");
        // Only null is rejected; an empty string is still forwarded.
        if (data == null)
        {
            throw new IllegalArgumentException("text data cannot be empty");
        }

        if (mVoiceseSerConnMgr == null)
        {
            throw new IllegalStateException("The connection is already terminated");
        }
        
        mVoiceseSerConnMgr.processTTSBufferRequest(data);

        VILog.debug(TAG, "processTTSBufferRequest() End");
    }

    /**
     * To clear the NLU context at Voice Service
     * @throws IllegalStateException
     * Throws this exception when the connection is already terminated.
     */
    public void clearNLUContext() throws IllegalStateException, RuntimeException
    {
        VILog.debug(TAG, "clearNLUContext() Start");

        if (mVoiceseSerConnMgr == null)
        {
            throw new IllegalStateException("The connection is already terminated");
        }
        
        mVoiceseSerConnMgr.clearNLUContext();

        VILog.debug(TAG, "clearNLUContext() End");
    }

    /**
     * swwSettings is not checked and may be null when forwarded.
     */
    public void startSoftwareWakeUp( Bundle swwSettings )  throws IllegalStateException, RuntimeException
    {
        VILog.debug(TAG, "startSoftwareWakeUp() Start");

        if (mVoiceseSerConnMgr == null)
        {
            throw new IllegalStateException("The connection is already terminated");
        }
        
        mVoiceseSerConnMgr.startSoftwareWakeUp( swwSettings );

        VILog.debug(TAG, "startSoftwareWakeUp() End");
    }

    public void stopSoftwareWakeUp()  throws IllegalStateException, RuntimeException
    {
        VILog.debug(TAG, "stopSoftwareWakeUp() Start");

        if (mVoiceseSerConnMgr == null)
        {
            throw new IllegalStateException("The connection is already terminated");
        }
        
        mVoiceseSerConnMgr.stopSoftwareWakeUp();

        VILog.debug(TAG, "stopSoftwareWakeUp() End");
    }

    /**
     * VoicePackageUpdateException comes from the manager; this method adds only the termination
     * check.
     */
    public void updateVoiceServiceApp()  throws  IllegalStateException, VoicePackageUpdateException, RuntimeException {

        VILog.debug(TAG, "updateVoiceServiceApp() Start");

        if (mVoiceseSerConnMgr == null)
        {
            throw new IllegalStateException("The connection is already terminated");
        }
        
        mVoiceseSerConnMgr.updateVoiceServiceApp();

        VILog.debug(TAG, "updateVoiceServiceApp() End");

    }
}
