package com.samsung.voicecontroller;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;

/**
 * Binder interface of the voice service for command clients: a client registers with a result
 * receiver, then starts and stops command listening and the wake-up spotter.
 */
public interface IRemoteServiceConnection extends IInterface
{
    public static abstract class Stub extends Binder implements IRemoteServiceConnection
    {
        private static final String DESCRIPTOR = "com.samsung.voicecontroller.IRemoteServiceConnection";

        static final int TRANSACTION_registerClient = 1;
        static final int TRANSACTION_createCommandClient = 2;
        static final int TRANSACTION_stopCommandClient = 3;
        static final int TRANSACTION_startWakeUp = 4;
        static final int TRANSACTION_stopWakeUp = 5;
        static final int TRANSACTION_unregisterClient = 6;

        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteServiceConnection asInterface(IBinder iBinder)
        {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface instanceof IRemoteServiceConnection) {
                return (IRemoteServiceConnection) queryLocalInterface;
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
            if (code < TRANSACTION_registerClient || code > TRANSACTION_unregisterClient) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_registerClient: {
                    int action = data.readInt();
                    ResultReceiver receiver = data.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(data) : null;
                    ClientInfo client = data.readInt() != 0 ? ClientInfo.CREATOR.createFromParcel(data) : null;
                    String result = registerClient(action, receiver, client);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_createCommandClient:
                    createCommandClient();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopCommandClient:
                    stopCommandClient();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_startWakeUp:
                    startWakeUp(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopWakeUp:
                    stopWakeUp();
                    reply.writeNoException();
                    return true;
                default: {
                    String result = unregisterClient();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
            }
        }

        private static class Proxy implements IRemoteServiceConnection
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

            private Parcel call(int code, Parcel data) throws RemoteException
            {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
                return reply;
            }

            private Parcel start()
            {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public String registerClient(int action, ResultReceiver resultReceiver, ClientInfo client) throws RemoteException
            {
                Parcel data = start();
                data.writeInt(action);
                if (resultReceiver != null) {
                    data.writeInt(1);
                    resultReceiver.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                if (client != null) {
                    data.writeInt(1);
                    client.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                Parcel reply = call(TRANSACTION_registerClient, data);
                String result = reply.readString();
                reply.recycle();
                return result;
            }

            @Override
            public void createCommandClient() throws RemoteException
            {
                call(TRANSACTION_createCommandClient, start()).recycle();
            }

            @Override
            public void stopCommandClient() throws RemoteException
            {
                call(TRANSACTION_stopCommandClient, start()).recycle();
            }

            @Override
            public void startWakeUp(int mode) throws RemoteException
            {
                Parcel data = start();
                data.writeInt(mode);
                call(TRANSACTION_startWakeUp, data).recycle();
            }

            @Override
            public void stopWakeUp() throws RemoteException
            {
                call(TRANSACTION_stopWakeUp, start()).recycle();
            }

            @Override
            public String unregisterClient() throws RemoteException
            {
                Parcel reply = call(TRANSACTION_unregisterClient, start());
                String result = reply.readString();
                reply.recycle();
                return result;
            }
        }
    }

    public String registerClient(int action, ResultReceiver resultReceiver, ClientInfo client) throws RemoteException;

    public void createCommandClient() throws RemoteException;

    public void stopCommandClient() throws RemoteException;

    public void startWakeUp(int mode) throws RemoteException;

    public void stopWakeUp() throws RemoteException;

    public String unregisterClient() throws RemoteException;
}
