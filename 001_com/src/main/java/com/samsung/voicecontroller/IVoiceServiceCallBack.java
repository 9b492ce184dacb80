package com.samsung.voicecontroller;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which the voice service reports a session's events, results, errors
 * and user-data changes back to its client. The calls are one-way: the service does not wait.
 */
public interface IVoiceServiceCallBack extends IInterface
{
    public static abstract class Stub extends Binder implements IVoiceServiceCallBack
    {
        private static final String DESCRIPTOR = "com.samsung.voicecontroller.IVoiceServiceCallBack";

        static final int TRANSACTION_onReady = 1;
        static final int TRANSACTION_onBeginning = 2;
        static final int TRANSACTION_onRmsChanged = 3;
        static final int TRANSACTION_onBufferReceived = 4;
        static final int TRANSACTION_onEnd = 5;
        static final int TRANSACTION_onError = 6;
        static final int TRANSACTION_onPartialResults = 7;
        static final int TRANSACTION_onResults = 8;
        static final int TRANSACTION_onEvent = 9;
        static final int TRANSACTION_onSoftwareVoiceWakeupCommandRecognized = 10;
        static final int TRANSACTION_onUserDataSyncStarted = 11;
        static final int TRANSACTION_onUserDataSyncEnded = 12;
        static final int TRANSACTION_onInitialTonePlayingCompleted = 13;
        static final int TRANSACTION_onUserDataWipe = 14;
        static final int TRANSACTION_onCancel = 15;
        static final int TRANSACTION_onInitComplete = 16;

        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVoiceServiceCallBack asInterface(IBinder iBinder)
        {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface instanceof IVoiceServiceCallBack) {
                return (IVoiceServiceCallBack) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_onReady || code > TRANSACTION_onInitComplete) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_onReady:
                    onReady(data.readInt());
                    return true;
                case TRANSACTION_onBeginning:
                    onBeginning(data.readInt());
                    return true;
                case TRANSACTION_onRmsChanged:
                    onRmsChanged(data.readFloat());
                    return true;
                case TRANSACTION_onBufferReceived:
                    onBufferReceived(data.createByteArray());
                    return true;
                case TRANSACTION_onEnd:
                    onEnd(data.readInt());
                    return true;
                case TRANSACTION_onError: {
                    int error = data.readInt();
                    onError(error, data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    return true;
                }
                case TRANSACTION_onPartialResults:
                    onPartialResults(data.readInt() != 0 ? SVResult.CREATOR.createFromParcel(data) : null);
                    return true;
                case TRANSACTION_onResults:
                    onResults(data.readInt() != 0 ? SVResult.CREATOR.createFromParcel(data) : null);
                    return true;
                case TRANSACTION_onEvent: {
                    int eventType = data.readInt();
                    onEvent(eventType, data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    return true;
                }
                case TRANSACTION_onSoftwareVoiceWakeupCommandRecognized:
                    onSoftwareVoiceWakeupCommandRecognized(data.readString(), data.readInt(), data.readInt() != 0);
                    return true;
                case TRANSACTION_onUserDataSyncStarted:
                    onUserDataSyncStarted(data.readInt() != 0);
                    return true;
                case TRANSACTION_onUserDataSyncEnded:
                    onUserDataSyncEnded(data.readInt() != 0);
                    return true;
                case TRANSACTION_onInitialTonePlayingCompleted:
                    onInitialTonePlayingCompleted();
                    return true;
                case TRANSACTION_onUserDataWipe:
                    onUserDataWipe(data.readInt() != 0);
                    return true;
                case TRANSACTION_onCancel:
                    onCancel();
                    return true;
                default:
                    onInitComplete(data.readInt());
                    return true;
            }
        }

        private static class Proxy implements IVoiceServiceCallBack
        {
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            private Parcel obtain()
            {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private void send(int code, Parcel data) throws RemoteException
            {
                try {
                    mRemote.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            private static void writeParcelable(Parcel data, android.os.Parcelable value)
            {
                if (value != null) {
                    data.writeInt(1);
                    value.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }

            @Override
            public void onReady(int sessionId) throws RemoteException
            {
                Parcel data = obtain();
                data.writeInt(sessionId);
                send(TRANSACTION_onReady, data);
            }

            @Override
            public void onBeginning(int sessionId) throws RemoteException
            {
                Parcel data = obtain();
                data.writeInt(sessionId);
                send(TRANSACTION_onBeginning, data);
            }

            @Override
            public void onRmsChanged(float rmsdB) throws RemoteException
            {
                Parcel data = obtain();
                data.writeFloat(rmsdB);
                send(TRANSACTION_onRmsChanged, data);
            }

            @Override
            public void onBufferReceived(byte[] buffer) throws RemoteException
            {
                Parcel data = obtain();
                data.writeByteArray(buffer);
                send(TRANSACTION_onBufferReceived, data);
            }

            @Override
            public void onEnd(int sessionId) throws RemoteException
            {
                Parcel data = obtain();
                data.writeInt(sessionId);
                send(TRANSACTION_onEnd, data);
            }

            @Override
            public void onError(int error, Bundle extra) throws RemoteException
            {
                Parcel data = obtain();
                data.writeInt(error);
                writeParcelable(data, extra);
                send(TRANSACTION_onError, data);
            }

            @Override
            public void onPartialResults(SVResult partialResults) throws RemoteException
            {
                Parcel data = obtain();
                writeParcelable(data, partialResults);
                send(TRANSACTION_onPartialResults, data);
            }

            @Override
            public void onResults(SVResult results) throws RemoteException
            {
                Parcel data = obtain();
                writeParcelable(data, results);
                send(TRANSACTION_onResults, data);
            }

            @Override
            public void onEvent(int eventType, Bundle params) throws RemoteException
            {
                Parcel data = obtain();
                data.writeInt(eventType);
                writeParcelable(data, params);
                send(TRANSACTION_onEvent, data);
            }

            @Override
            public void onSoftwareVoiceWakeupCommandRecognized(String result, int swwType, boolean needRestart) throws RemoteException
            {
                Parcel data = obtain();
                data.writeString(result);
                data.writeInt(swwType);
                data.writeInt(needRestart ? 1 : 0);
                send(TRANSACTION_onSoftwareVoiceWakeupCommandRecognized, data);
            }

            @Override
            public void onUserDataSyncStarted(boolean needSync) throws RemoteException
            {
                Parcel data = obtain();
                data.writeInt(needSync ? 1 : 0);
                send(TRANSACTION_onUserDataSyncStarted, data);
            }

            @Override
            public void onUserDataSyncEnded(boolean result) throws RemoteException
            {
                Parcel data = obtain();
                data.writeInt(result ? 1 : 0);
                send(TRANSACTION_onUserDataSyncEnded, data);
            }

            @Override
            public void onInitialTonePlayingCompleted() throws RemoteException
            {
                send(TRANSACTION_onInitialTonePlayingCompleted, obtain());
            }

            @Override
            public void onUserDataWipe(boolean success) throws RemoteException
            {
                Parcel data = obtain();
                data.writeInt(success ? 1 : 0);
                send(TRANSACTION_onUserDataWipe, data);
            }

            @Override
            public void onCancel() throws RemoteException
            {
                send(TRANSACTION_onCancel, obtain());
            }

            @Override
            public void onInitComplete(int result) throws RemoteException
            {
                Parcel data = obtain();
                data.writeInt(result);
                send(TRANSACTION_onInitComplete, data);
            }
        }
    }

    public void onReady(int sessionId) throws RemoteException;

    public void onBeginning(int sessionId) throws RemoteException;

    public void onRmsChanged(float rmsdB) throws RemoteException;

    public void onBufferReceived(byte[] buffer) throws RemoteException;

    public void onEnd(int sessionId) throws RemoteException;

    public void onError(int error, Bundle extra) throws RemoteException;

    public void onPartialResults(SVResult partialResults) throws RemoteException;

    public void onResults(SVResult results) throws RemoteException;

    public void onEvent(int eventType, Bundle params) throws RemoteException;

    public void onSoftwareVoiceWakeupCommandRecognized(String result, int swwType, boolean needRestart) throws RemoteException;

    public void onUserDataSyncStarted(boolean needSync) throws RemoteException;

    public void onUserDataSyncEnded(boolean result) throws RemoteException;

    public void onInitialTonePlayingCompleted() throws RemoteException;

    public void onUserDataWipe(boolean success) throws RemoteException;

    public void onCancel() throws RemoteException;

    public void onInitComplete(int result) throws RemoteException;
}
