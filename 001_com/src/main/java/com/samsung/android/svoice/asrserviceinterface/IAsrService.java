package com.samsung.android.svoice.asrserviceinterface;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the ASR service that other apps bind to: configure a recognizer, register
 * for its responses, start, stop or cancel listening, feed audio, and tear it down.
 */
public interface IAsrService extends IInterface {

    public static abstract class Stub extends Binder implements IAsrService {

        private static final String DESCRIPTOR = "com.samsung.android.svoice.asrserviceinterface.IAsrService";

        static final int TRANSACTION_setConfig = 1;
        static final int TRANSACTION_registerResponseListener = 2;
        static final int TRANSACTION_unregisterResponseListener = 3;
        static final int TRANSACTION_startListening = 4;
        static final int TRANSACTION_stopListening = 5;
        static final int TRANSACTION_cancelRecognition = 6;
        static final int TRANSACTION_sendAudio = 7;
        static final int TRANSACTION_destroy = 8;
        static final int TRANSACTION_setClientParams = 9;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_setConfig || code > TRANSACTION_setClientParams) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_setConfig:
                    setConfig(data.readInt() != 0 ? ResponseObject.CREATOR.createFromParcel(data) : null);
                    break;
                case TRANSACTION_registerResponseListener:
                    registerResponseListener(IAsrResponse.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_unregisterResponseListener:
                    unregisterResponseListener();
                    break;
                case TRANSACTION_startListening:
                    startListening();
                    break;
                case TRANSACTION_stopListening:
                    stopListening();
                    break;
                case TRANSACTION_cancelRecognition:
                    cancelRecognition();
                    break;
                case TRANSACTION_sendAudio:
                    sendAudio(data.createByteArray());
                    break;
                case TRANSACTION_destroy:
                    destroy();
                    break;
                default:
                    setClientParams(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    break;
            }
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
    }

    public void setConfig(ResponseObject msg) throws RemoteException;

    public void registerResponseListener(IAsrResponse listener) throws RemoteException;

    public void unregisterResponseListener() throws RemoteException;

    public void startListening() throws RemoteException;

    public void stopListening() throws RemoteException;

    public void cancelRecognition() throws RemoteException;

    public void sendAudio(byte[] buffer) throws RemoteException;

    public void destroy() throws RemoteException;

    public void setClientParams(Bundle msg) throws RemoteException;
}
