/*
 * Binder stub that receives calls from remote ASR clients and turns each one into a Message posted
 * to the service's handler, so all recognizer work runs later on that handler's thread rather than
 * on the binder thread. Each method only enqueues; none waits for or reports an outcome, and
 * commands are handled in the order they were posted.
 */
package com.samsung.android.svoice.asrservice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.svoice.asrserviceinterface.IAsrResponse;
import com.samsung.android.svoice.asrserviceinterface.IAsrService;
import com.samsung.android.svoice.asrserviceinterface.ResponseObject;

public class ASRClientManager extends IAsrService.Stub {

    private Handler mHandler = null;

    public ASRClientManager(Handler handler) {
        mHandler = handler;
    }

    /**
     * The caller's PID and UID are only logged here; the ResponseObject itself travels unchanged
     * as the INIT payload.
     */
    public void setConfig(ResponseObject msg) throws RemoteException {
        int pid = getCallingPid();
        int uid = getCallingUid();

        Log.d("ASRSCM", "Client PID = " + pid);

        Log.d("ASRSCM", "Client UID = " + uid);

        Message.obtain(mHandler, ASRService.INIT, msg).sendToTarget();
    }

    public void registerResponseListener(IAsrResponse listener) throws RemoteException {
        Message.obtain(mHandler, ASRService.REGISTER_LISTENER, listener).sendToTarget();
    }

    public void unregisterResponseListener() throws RemoteException {
        Message.obtain(mHandler, ASRService.UNREGISTER_LISTENER).sendToTarget();
    }

    public void startListening() throws RemoteException {
        Message.obtain(mHandler, ASRService.START_LISTENING).sendToTarget();
    }

    public void stopListening() throws RemoteException {
        Message.obtain(mHandler, ASRService.STOP_LISTENING).sendToTarget();
    }

    public void cancelRecognition() throws RemoteException {
        Message.obtain(mHandler, ASRService.CANCEL).sendToTarget();
    }

    /**
     * The array is handed over as the message object; the handler ignores it when no recognizer
     * exists yet.
     */
    public void sendAudio(byte[] buffer) throws RemoteException {
        Message.obtain(mHandler, ASRService.SEND_BUFFER, buffer).sendToTarget();
    }

    public void destroy() throws RemoteException {
        Message.obtain(mHandler, ASRService.DESTROY).sendToTarget();
    }

    /**
     * Writes the caller's PID and UID into the client's Bundle, overwriting any clientPID or
     * clientUID values the client supplied, then forwards it as ASR_SERVICE_PARAMS.
     */
    @Override
    public void setClientParams(Bundle msg) throws RemoteException {

        int pid = getCallingPid();
        int uid = getCallingUid();
        msg.putInt("clientPID", pid);
        msg.putInt("clientUID", uid);
        Message.obtain(mHandler, ASRService.ASR_SERVICE_PARAMS, msg).sendToTarget();
    }

}
