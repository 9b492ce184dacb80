/*
 * Binder IPC contract with two remote calls: shiftKnobEvent, which takes an int and returns
 * nothing, and prepareVoiceEngine, which returns a boolean. Each Proxy method writes the
 * descriptor token and its arguments, sends the matching transaction code synchronously and reads
 * an exception header and then any result. Stub.onTransact reverses this: it checks the token,
 * reads the arguments, calls the implementation, writes the no-exception header and then the
 * result. The Stub constructor attaches the object under the descriptor, so asInterface in the
 * same process returns it directly instead of a Proxy.
 */
package com.drabefen.android.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILauncherEventListener extends IInterface {
    void shiftKnobEvent(int shiftKnobEvent) throws RemoteException;
    boolean prepareVoiceEngine() throws RemoteException;

    public static abstract class Stub extends Binder implements ILauncherEventListener {
        private static final String DESCRIPTOR = "com.drabefen.android.service.ILauncherEventListener";
        /**
         * Stub and Proxy share these codes, so changing one side alone would send calls to the
         * wrong method.
         */
        static final int TRANSACTION_shiftKnobEvent = 1;
        static final int TRANSACTION_prepareVoiceEngine = 2;

        public Stub() {
            // Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface find
            // this object in-process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ILauncherEventListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ILauncherEventListener) {
                return (ILauncherEventListener)iin;
            }
            // A binder from another process has no local interface, so calls go through a Proxy
            // that parcels them.
            return new Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_shiftKnobEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.shiftKnobEvent(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_prepareVoiceEngine: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.prepareVoiceEngine();
                    reply.writeNoException();
                    // The boolean travels as an int written after the exception header, and Proxy
                    // reads any nonzero value as true; for example 1 means true and 0 means false.
                    reply.writeInt(_result ?1:0);
                    return true;
                }
                default: {
                    // Unknown codes go to Binder, which handles framework codes and returns false
                    // for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements ILauncherEventListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void shiftKnobEvent(int shiftKnobEvent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(shiftKnobEvent);
                    // This call is synchronous and returns only after the remote onTransact has
                    // written its reply.
                    this.mRemote.transact(TRANSACTION_shiftKnobEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean prepareVoiceEngine() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_prepareVoiceEngine, _data, _reply, 0);
                    _reply.readException();
                    // The reply starts with the exception header, so readException must come
                    // before the result int.
                    _result = _reply.readInt() != 0?true:false;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
