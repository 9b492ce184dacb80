/*
 * Receives callbacks from the voice service through the IVoiceServiceCallBack binder stub and fans
 * each one out to local listeners. It keeps three listener lists: speech and result events go to
 * ResponseResultListeners, onError goes to ErrorResultListeners, and user-data sync and wipe
 * events go to UserDataChangeListeners. Each list is created on first registration and set back to
 * null when its last listener is removed, so null means nobody is registered, and every dispatch
 * method checks for it. Dispatch first copies the field into a local and then iterates the
 * CopyOnWriteArrayList snapshot, so adding or removing listeners mid-dispatch does not disturb the
 * loop.
 */
package com.samsung.voicecontroller.listener;

import android.os.Bundle;
import android.os.RemoteException;

import com.samsung.voicecontroller.ErrorResultListener;
import com.samsung.voicecontroller.IVoiceServiceCallBack;
import com.samsung.voicecontroller.ResponseResultListener;
import com.samsung.voicecontroller.SVResponse;
import com.samsung.voicecontroller.SVResult;
import com.samsung.voicecontroller.UserDataChangeListener;
import com.samsung.voicecontroller.interaction.service.IVoiceInterfaceCleanUpListener;
import com.samsung.voicecontroller.logging.VILog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CopyOnWriteArrayList;

/** This class implements the IVoiceServiceCallBack interface.
 * It maintains a list of ResponseResultListeners and ErrorResultListeners. These listeners are registered
 * through the registerResponseResultListener() and registerErrorResultListener() methods.
 * The interface methods of this class are used as routing to inform the registered ResponseResultListeners and
 * ErrorResultListeners about service messages.
 */

public class SVclientMultiResultHandler extends IVoiceServiceCallBack.Stub
{
    /**
     * List of registered Listeners for callbacks from the speech service
     */
    private CopyOnWriteArrayList<ResponseResultListener> mResponseResultListenerList = null;
    /**
     * Null until the first registerErrorResultListener call, and set back to null once
     * unRegisterErrorResultListener empties it.
     */
    private CopyOnWriteArrayList<ErrorResultListener> mErrorResultListenerList = null;

    /**
     * Same lifecycle as the other two lists: created on first register and nulled when the last
     * listener is removed.
     */
    private CopyOnWriteArrayList<UserDataChangeListener> mUserDataChangeListenerList = null;

    /**
     * Asked to clear handler messages and disconnect the client when onError receives error type
     * 33; it may be null, in which case that step is skipped.
     */
    private final IVoiceInterfaceCleanUpListener voiceInterfaceCleanUpListener;

    //Log Tag
    private final String TAG = "SVcMRH";


    /**
     * Constructor
     */
    public SVclientMultiResultHandler(IVoiceInterfaceCleanUpListener voiceInterfaceCleanUpListener) {
        this.voiceInterfaceCleanUpListener = voiceInterfaceCleanUpListener;
    }

    /**
     * Register response result listener
     */
    public void registerResponseResultListener(ResponseResultListener listener)
    {
        // Created lazily, and a list that was nulled by unregistering is replaced here by a fresh
        // empty one.
        if(mResponseResultListenerList == null)
            mResponseResultListenerList = new CopyOnWriteArrayList<ResponseResultListener>();

        // Duplicates are detected with equals, so registering the same listener twice still yields
        // one callback per event.
        if(!mResponseResultListenerList.contains(listener))
        {
            VILog.info(TAG, "registerResponseResultListener " + listener);
            mResponseResultListenerList.add(listener);
        }
        else
        {
            VILog.info(TAG, "registerResponseResultListener this listner already present");
        }
    }

    /**
     * UnRegister response result listener
     */
    public void unRegisterResponseResultListener(ResponseResultListener listener)
    {
        // Returns quietly if the list is already null, so unregistering twice, or before any
        // registration, has no effect.
        if(mResponseResultListenerList == null)
        {
            return; // already cleared
        }
            VILog.info(TAG, "unRegisterResponseResultListener " + listener);
        // remove does nothing when the listener is absent, but the empty check below still runs.
        mResponseResultListenerList.remove(listener);

        // An empty list is dropped to null so later dispatches skip the loop entirely; the next
        // register call builds a new list.
        if(mResponseResultListenerList.size() == 0)
        {
            VILog.info(TAG, "unRegisterResponseResultListener,   mResponseResultListenerList = null");
            mResponseResultListenerList = null;
        }
        else
        {
            VILog.info(TAG, "unRegisterResponseResultListener, they are some more internal listener");
        }
    }


    /**
     * Register the speech engine's error result listener
     *
     * @param listener error result listener
     */
    public void registerErrorResultListener(ErrorResultListener listener)
    {
        // Created lazily, like the response list.
        if(mErrorResultListenerList == null)
        {
            mErrorResultListenerList = new CopyOnWriteArrayList<ErrorResultListener>();
        }

        // Same duplicate rule as for response listeners: one entry per equal listener.
        if(!mErrorResultListenerList.contains(listener))
        {
            VILog.info(TAG, "registerErrorResultListener " + listener);
            mErrorResultListenerList.add(listener);
        }
        else
        {
            VILog.info(TAG, "registerErrorResultListener this listener already present");
        }
    }

    /**
     * Mirrors unRegisterResponseResultListener: it removes the listener and nulls the list once it
     * becomes empty.
     */
    public void unRegisterErrorResultListener(ErrorResultListener listener)
    {
        if(mErrorResultListenerList == null)
        {
            return; // list was already cleared
        }
        VILog.info(TAG, "unRegisterErrorResultListener " + listener);
        mErrorResultListenerList.remove(listener);

        if(mErrorResultListenerList.size() == 0)
        {
            VILog.info(TAG, "unRegisterErrorResultListener ,mErrorResultListenerList = null");
            mErrorResultListenerList = null;
        }
        else
        {
            VILog.info(TAG, "unRegisterResponseResultListener, they are some more internal listener");
        }

    }

    public void registerUserDataChangeListener(UserDataChangeListener listener)
    {
        if(mUserDataChangeListenerList == null)
        {
            mUserDataChangeListenerList = new CopyOnWriteArrayList<UserDataChangeListener>();
        }

        // A duplicate is ignored silently, without the log line the other register methods write.
        if(!mUserDataChangeListenerList.contains(listener))
        {
            VILog.info(TAG, "registerUserDataChangeListener " + listener);
            mUserDataChangeListenerList.add(listener);
        }
    }

    /**
     * Removes the listener and drops the list to null once it is empty; a call before any
     * registration returns at once.
     */
    public void unRegisterUserDataChangeListener(UserDataChangeListener listener)
    {
        if(mUserDataChangeListenerList == null)
        {
            return;
        }
        VILog.info(TAG, "unRegisterUserDataChangeListener " + listener);
        mUserDataChangeListenerList.remove(listener);

        if(mUserDataChangeListenerList.size() == 0){
            mUserDataChangeListenerList = null;
        }

    }

    /**
     * Indicates that the recognition engine has found that speech has begun
     *
     * @param beginPos offset to the beginning of the recognized speech
     * @throws RemoteException
     */
    @Override
    public void onBeginning(int beginPos) throws RemoteException
    {
        VILog.info(TAG, "onBeginning() 1");
        // The field is read once because an unregister may set it to null while dispatch runs, and
        // the local keeps the list seen at entry. Iterating a CopyOnWriteArrayList walks a
        // snapshot, so a listener unregistered during the loop can still receive this event.
        CopyOnWriteArrayList<ResponseResultListener> responseResultListenerList = mResponseResultListenerList;
        if(responseResultListenerList != null)
        {
            for(ResponseResultListener listener : responseResultListenerList)
            {
                // Null entries are skipped, because CopyOnWriteArrayList accepts null and the
                // register methods do not reject it.
                if(listener != null) {
                    VILog.info(TAG, "onBeginning() 2");
                    listener.onBeginning(beginPos);
                }
            }
        }
    }

    /**
     * Indicates that the recognition engine has read part of the speech for recognition
     *
     * @param buf 16 bit PCM buffer
     * @throws RemoteException
     */
    @Override
    public void onBufferReceived(byte[] buf) throws RemoteException
    {
        CopyOnWriteArrayList<ResponseResultListener> responseResultListenerList = mResponseResultListenerList;
        if(responseResultListenerList != null)
        {
            for (ResponseResultListener listener : responseResultListenerList) {
                if(listener != null){

                    // Each pair of bytes becomes one 16-bit sample, read in native byte order, so
                    // a 6-byte buffer gives 3 shorts and a trailing odd byte is dropped.
                    short[] shortBuf = new short[buf.length / 2];

                    ByteBuffer.wrap(buf).order(ByteOrder.nativeOrder()).asShortBuffer().get(shortBuf);
                    // Each listener gets its own freshly decoded array, so changes one listener
                    // makes to its samples do not reach the others.
                    listener.onBufferReceived(shortBuf);
                }
            }
        }
    }


    /**
     * Method from IVoiceServiceCallBack that calls the onCancel callback of
     * all registered ResponseResultListeners.
     *
     * @throws RemoteException
     */
    @Override
    public void onCancel() throws RemoteException
    {
        VILog.info(TAG, "onCancel() 1");
        CopyOnWriteArrayList<ResponseResultListener> responseResultListenerList = mResponseResultListenerList;
        if(responseResultListenerList != null)
        {
            for(ResponseResultListener listener : responseResultListenerList)
            {
                if(listener != null) {
                    VILog.info(TAG, "onCancel()  2");
                    listener.onCancel();
                }
            }
        }
    }

    /**
     * Method from IVoiceServiceCallBack that calls the onEnd callback of
     * all registered ResponseResultListeners.
     *
     * @param endPos offset to the end of the recognized speech
     * @throws RemoteException
     */
    @Override
    public void onEnd(int endPos) throws RemoteException
    {
        VILog.info(TAG, "onEnd() 1");
        CopyOnWriteArrayList<ResponseResultListener> responseResultListenerList = mResponseResultListenerList;
        if(responseResultListenerList != null)
        {
            for(ResponseResultListener listener : responseResultListenerList)
            {
                if(listener != null) {
                    VILog.info(TAG, "onEnd() 2");
                    // endPos is passed unchanged to every listener, in registration order.
                    listener.onEnd(endPos);
                }
            }
        }

    }

    /**
     * Method from IVoiceServiceCallBack that calls the onEvent callback of
     * all registered ResponseResultListeners.
     *
     * @param eventType type of the event
     * @param params Bundle to hold the event parameters
     * @throws RemoteException
     */
    @Override
    public void onEvent(int eventType, Bundle params) throws RemoteException
    {
        VILog.info(TAG, "onEvent() 1");
        CopyOnWriteArrayList<ResponseResultListener> responseResultListenerList = mResponseResultListenerList;
        if(responseResultListenerList != null)
        {
            for(ResponseResultListener listener : responseResultListenerList)
            {
                if(listener != null) {
                    VILog.info(TAG, "onEvent() 2");
                    // The same params Bundle instance goes to all listeners, so a listener that
                    // modifies it changes what later listeners see.
                    listener.onEvent(eventType, params);
                }
            }
        }
    }

    /**
     * Method from IVoiceServiceCallBack that calls the onPartialResult callback of
     * all registered ResponseResultListeners.
     *
     * @param result SVResult object with the recognition result
     * @throws RemoteException
     */
    @Override
    public void onPartialResults(SVResult result) throws RemoteException
    {
        VILog.info(TAG, "onPartialResults() 1");
        CopyOnWriteArrayList<ResponseResultListener> responseResultListenerList = mResponseResultListenerList;
        if(responseResultListenerList != null)
        {
            for(ResponseResultListener listener : responseResultListenerList)
            {
                if(listener != null) {
                    VILog.info(TAG, "onPartialResults() 2");
                    // Each listener receives a separate SVResponse built from the same SVResult.
                    listener.onPartialResults(new SVResponse(result));
                }
            }
        }
    }

    /**
     * Method from IVoiceServiceCallBack that calls the onReady callback of
     * all registered ResponseResultListeners.
     *
     * @param headerSize header size
     * @throws RemoteException
     */
    @Override
    public void onReady(int headerSize) throws RemoteException
    {
        VILog.info(TAG, "onReady() 1");
        CopyOnWriteArrayList<ResponseResultListener> responseResultListenerList = mResponseResultListenerList;
        if(responseResultListenerList != null)
        {
            for(ResponseResultListener listener : responseResultListenerList)
            {
                if(listener != null) {
                    VILog.info(TAG, "onReady() 2");
                    // headerSize is forwarded to each listener as received.
                    listener.onReady(headerSize);
                }
            }
        }
    }

    /**
     * Method from IVoiceServiceCallBack that calls the onResult callback of
     * all registered ResponseResultListeners.
     *
     * @param result SVResult object with the recognition result
     * @throws RemoteException
     */
    @Override
    public void onResults(SVResult result) throws RemoteException
    {
        VILog.info(TAG, "onResults() 1");
        CopyOnWriteArrayList<ResponseResultListener> responseResultListenerList = mResponseResultListenerList;
        if(responseResultListenerList != null)
        {
            for(ResponseResultListener listener : responseResultListenerList)
            {
                if(listener != null) {
                    VILog.info(TAG, "onResults() 2");
                    // As in onPartialResults, each listener gets its own SVResponse built from
                    // this result.
                    listener.onResults(new SVResponse(result));
                }
            }
        }
    }

    @Override
    public void onInitialTonePlayingCompleted() throws RemoteException {

    }

    /**
     * Method from IVoiceServiceCallBack that calls the onRmsChanged callback of
     * all registered ResponseResultListeners.
     *
     * @param rmsdB the new RMS value
     * @throws RemoteException
     */
    @Override
    public void onRmsChanged(float rmsdB) throws RemoteException
    {
        VILog.info(TAG, "onRmsChanged() 1");
        CopyOnWriteArrayList<ResponseResultListener> responseResultListenerList = mResponseResultListenerList;
        if(responseResultListenerList != null)
        {
            for(ResponseResultListener listener : responseResultListenerList)
            {
                if(listener != null) {
                    VILog.info(TAG, "onRmsChanged() 2");
                    listener.onRmsChanged(rmsdB);
                }
            }
        }
    }


    @Override
    public void onInitComplete(int successFlag) throws RemoteException {

        VILog.info(TAG,"onInitComplete() 1 ");


        CopyOnWriteArrayList<ResponseResultListener> responseResultListenerList = mResponseResultListenerList;
        if (responseResultListenerList != null) {


            for (ResponseResultListener listener : responseResultListenerList) {
                if (listener != null) {
                    VILog.info(TAG,"onInitComplete() 2 ");
                    // successFlag is passed through without interpretation, and its meaning is
                    // left to each listener.
                    listener.onInitComplete(successFlag);
                }
            }
        }

    }


    @Override
    public void onSoftwareVoiceWakeupCommandRecognized(String keyword, int rmsdB, boolean isVoicePassRequired) throws RemoteException {

        VILog.info(TAG,"onSoftwareVoiceWakeupCommandRecognized() ");


        CopyOnWriteArrayList<ResponseResultListener> responseResultListenerList = mResponseResultListenerList;
        if (responseResultListenerList != null) {


            for (ResponseResultListener listener : responseResultListenerList) {
                if (listener != null) {
                    // All three wake-up values go unchanged to every response listener; no error
                    // listener is involved.
                    listener.onSoftwareVoiceWakeupCommandRecognized(keyword, rmsdB, isVoicePassRequired);

                }
            }
        }

    }

    /**
     * Method from IVoiceServiceCallBack that calls the onError callback of
     * all registered ErrorResultListeners.
     *
     * @param errortype type of the error
     * @param data Bundle with the error data
     * @throws RemoteException
     */
    @Override
    public void onError(int errortype, Bundle data) throws RemoteException
    {
        VILog.info(TAG, "onError() 1 = " + errortype);
        // Error callbacks go only to the error-listener list, and response listeners are not told.
        CopyOnWriteArrayList<ErrorResultListener> errorResultListenerList = mErrorResultListenerList;
        if(errorResultListenerList != null)
        {
            for(ErrorResultListener listener : errorResultListenerList)
            {
                if(listener != null) {
                    VILog.info(TAG, "onError() 2 = " + errortype);
                    // The type-33 clean-up sits inside the loop, so it runs once before each
                    // non-null error listener is called. With two listeners, removeHandlerMessages
                    // and disconnectClient run twice, and with no error listener registered they
                    // do not run. Messages are removed before disconnecting, and both steps finish
                    // before the listener hears of the error.
                    if(errortype == 33){
                        VILog.info(TAG , "inform client to disconnect");
                        if(voiceInterfaceCleanUpListener != null) {
                            voiceInterfaceCleanUpListener.removeHandlerMessages();
                            voiceInterfaceCleanUpListener.disconnectClient();
                        }
                    }
                    // errortype and data reach the listener unchanged, even after the clean-up
                    // above has run.
                    listener.onError(errortype, data);
                }
            }
        }
    }


    @Override
    public void onUserDataSyncStarted(boolean toBeGracefullyHandled) throws RemoteException {
        VILog.info(TAG, "onUserDataSyncStarted()");
        // User-data callbacks use the same snapshot pattern as the response events, and the
        // boolean is passed on as each listener's state argument.
        CopyOnWriteArrayList<UserDataChangeListener> userDataChangeListenerList = mUserDataChangeListenerList;
        if(userDataChangeListenerList != null) {
            for (UserDataChangeListener listener : userDataChangeListenerList) {
                if (listener != null) {
                    listener.onUserDataSyncStarted(toBeGracefullyHandled);
                }
            }
        }
    }

    @Override
    public void onUserDataSyncEnded(boolean wasAsmChanged) throws RemoteException {
        VILog.info(TAG, "onUserDataSyncEnded()");
        CopyOnWriteArrayList<UserDataChangeListener> userDataChangeListenerList = mUserDataChangeListenerList;
        if(userDataChangeListenerList != null) {
            for(UserDataChangeListener listener : userDataChangeListenerList) {
                if(listener != null) {
                    listener.onUserDataSyncEnded(wasAsmChanged);
                }
            }
        }
    }

    @Override
    public void onUserDataWipe(boolean wasWakeUpWordChanged) throws RemoteException {
        VILog.info(TAG, "onUserDataWipe()");
        CopyOnWriteArrayList<UserDataChangeListener> userDataChangeListenerList = mUserDataChangeListenerList;
        if(userDataChangeListenerList != null) {
            for(UserDataChangeListener listener : userDataChangeListenerList) {
                if(listener != null) {
                    // wasWakeUpWordChanged is passed on unchanged as the listener's state
                    // argument.
                    listener.onUserDataWipe(wasWakeUpWordChanged);
                }
            }
        }
    }


    /**
     * Returns the live list, or null when no response listener is registered. Callers must check
     * for null and should not keep the reference, since unregistering the last listener replaces
     * the field with null.
     */
    public CopyOnWriteArrayList<ResponseResultListener> getmResponseResultListenerList() {
        return mResponseResultListenerList;
    }

    /**
     * Same as above for error listeners: the live list, or null.
     */
    public CopyOnWriteArrayList<ErrorResultListener> getmErrorResultListenerList() {
        return mErrorResultListenerList;
    }

    /**
     * The live user-data listener list, or null when none is registered.
     */
    public CopyOnWriteArrayList<UserDataChangeListener> getmUserDataChangeListenerList() {
        return mUserDataChangeListenerList;
    }
}
