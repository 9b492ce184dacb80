/*
 * Defines a Binder remote-call contract for a voice service, so that a caller in one process can
 * invoke these methods while they run in the process that hosts the implementation. The nested
 * Proxy turns each call into a Parcel holding an interface token and the arguments, sends it with
 * transact under a numeric code, then reads an exception marker and any result from the reply. The
 * nested Stub, which a service extends, receives the same code in onTransact, checks the token,
 * reads the arguments back in the same order, calls its own implementation and writes the marker
 * and result. Stub.asInterface decides which of the two a caller gets, so both ends must agree on
 * every code, argument order and encoding written here.
 */
package com.samsung.voicecontroller;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Each operation declared at the bottom throws RemoteException because, when reached through
 * Proxy, it can fail in transport as well as in the service itself.
 */
public interface IVoiceService extends IInterface
{
    /**
     * The receiving side: a concrete service subclasses Stub, implements the interface methods and
     * hands this object out as its IBinder; the Binder framework then routes each incoming
     * transaction for it to onTransact.
     */
    public static abstract class Stub extends Binder implements IVoiceService
    {
        /**
         * Written as the first item of every request by Proxy and checked by enforceInterface in
         * onTransact, so a parcel meant for another interface is rejected; it is also the key for
         * attachInterface and queryLocalInterface, so changing it on one side alone breaks both
         * the token check and the in-process lookup.
         */
        private static final String DESCRIPTOR = "com.samsung.voicecontroller.IVoiceService";

        /**
         * Each code picks the method on the wire, and both Proxy and the onTransact switch refer
         * to these constants, so the values must stay unique and identical on both ends; together
         * they fill 1 to 30 with no gaps or repeats, 1 being the lowest code Binder accepts for
         * user calls.
         */
        static final int TRANSACTION_cancel = 13;
        static final int TRANSACTION_clearNLUContext = 19;
        static final int TRANSACTION_deinitialize = 9;
        static final int TRANSACTION_getSupportedLocaleArr = 26;
        static final int TRANSACTION_getSupportedLocaleNameArr = 27;
        static final int TRANSACTION_initialize = 8;
        static final int TRANSACTION_isSoftwareWakeUpActive = 15;
        static final int TRANSACTION_processDataResponse = 16;
        static final int TRANSACTION_processHapticEvent = 18;
        static final int TRANSACTION_processListEvent = 17;
        static final int TRANSACTION_processText = 11;
        static final int TRANSACTION_processTTSBufferRequest = 21;
        static final int TRANSACTION_registerClient = 1;
        static final int TRANSACTION_requestNLG = 29;
        static final int TRANSACTION_requestServerTTSAudioForProfile = 30;
        static final int TRANSACTION_setCommands = 23;
        static final int TRANSACTION_setErrorResultListener = 4;
        static final int TRANSACTION_setLanguage = 20;
        static final int TRANSACTION_setRecordedData = 25;
        static final int TRANSACTION_setResponseResultListener = 2;
        static final int TRANSACTION_setUserDataChangeListener = 6;
        static final int TRANSACTION_startRecognition = 10;
        static final int TRANSACTION_startSoftwareWakeUp = 22;
        static final int TRANSACTION_stopRecognition = 12;
        static final int TRANSACTION_stopSoftwareWakeUp = 14;
        static final int TRANSACTION_unsetCommands = 24;
        static final int TRANSACTION_unsetErrorResultListener = 5;
        static final int TRANSACTION_unsetResponseResultListener = 3;
        static final int TRANSACTION_unsetUserDataChangeListener = 7;
        static final int TRANSACTION_wipeUserDataOnServer = 28;

        /**
         * The calling side, used when the service lives in another process; it holds no state but
         * the remote binder, and each method passes flags 0 to transact, so the call blocks until
         * the other side's onTransact has filled the reply.
         */
        private static class Proxy implements IVoiceService
        {
            /**
             * Set once by the constructor; every call goes through it, and asBinder returns it, so
             * passing this proxy across Binder again sends the original remote object rather than
             * a wrapper.
             */
            private IBinder mRemote;

            @Override
            public IBinder asBinder()
            {
                return this.mRemote;
            }

            @Override
            public int cancel() throws RemoteException
            {
                // Parcels come from a shared pool via obtain and must be handed back with recycle;
                // the finally block below does this even when transact or readException throws, so
                // a failed call does not leak pooled parcels. The same obtain, token, transact,
                // readException, read, recycle sequence is repeated in every method of this class.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    // The token must precede all arguments, because enforceInterface on the
                    // receiving side reads it before anything else.
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_cancel, data, reply, 0);
                    // readException has to run before the result is read, since onTransact writes
                    // the no-exception marker ahead of the value; if the service side reported an
                    // exception it is rethrown here and the assignment below is skipped.
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                // result is assigned only inside the try block, so this return is reached only
                // after a reply was read without an exception.
                return result;
            }

            @Override
            public void clearNLUContext() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_clearNLUContext, data, reply, 0);
                    // Even with nothing to return, the call is synchronous and still reads the
                    // reply, so an exception reported by the service reaches the caller through
                    // readException.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int deinitialize(com.samsung.voicecontroller.IVoiceServiceCallBack iVoiceServiceCallBack) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A callback travels as its binder so the service can call back into this
                    // process; a null callback becomes a null binder, which
                    // IVoiceServiceCallBack.Stub.asInterface on the other side turns back into
                    // null.
                    data.writeStrongBinder(iVoiceServiceCallBack != null ? iVoiceServiceCallBack.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_deinitialize, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String[] getSupportedLocaleArr() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String[] result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getSupportedLocaleArr, data, reply, 0);
                    reply.readException();
                    // createStringArray reads a length followed by the strings; when the service
                    // writes a null array it arrives here as null rather than an empty array, so
                    // callers need to handle both.
                    result = reply.createStringArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String[] getSupportedLocaleNameArr() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String[] result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getSupportedLocaleNameArr, data, reply, 0);
                    reply.readException();
                    result = reply.createStringArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void initialize(Bundle bundle, com.samsung.voicecontroller.IVoiceServiceCallBack iVoiceServiceCallBack) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Nullable Bundle encoding: a presence int 1 followed by the bundle's
                    // contents, or a lone 0 for null. onTransact reads the int first and only
                    // builds a Bundle when it is non-zero; if the two sides ever disagree on this
                    // pairing, every later argument is read from the wrong position.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The callback binder comes after the bundle because the initialize case in
                    // onTransact reads the presence flag, then the bundle, then the binder.
                    data.writeStrongBinder(iVoiceServiceCallBack != null ? iVoiceServiceCallBack.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_initialize, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSoftwareWakeUpActive() throws RemoteException
            {
                // Starts false so that only a non-zero int in the reply turns it true.
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_isSoftwareWakeUpActive, data, reply, 0);
                    reply.readException();
                    // Any non-zero value counts as true; the service side writes 1 for true and 0
                    // for false.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int processDataResponse(String str) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeString also encodes null, so a null str is carried across and reaches
                    // the implementation as null rather than failing here.
                    data.writeString(str);
                    this.mRemote.transact(TRANSACTION_processDataResponse, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int processHapticEvent(String str) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(str);
                    // On the wire this request looks just like processDataResponse,
                    // processListEvent, processText and processTTSBufferRequest: token plus one
                    // string, int reply. Only the transaction code tells them apart, so sending
                    // the wrong constant would run a different method with the same string.
                    this.mRemote.transact(TRANSACTION_processHapticEvent, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int processListEvent(String str) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(str);
                    this.mRemote.transact(TRANSACTION_processListEvent, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int processText(String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(str);
                    this.mRemote.transact(Stub.TRANSACTION_processText, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int processTTSBufferRequest(String str) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(str);
                    this.mRemote.transact(TRANSACTION_processTTSBufferRequest, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String registerClient(String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(str);
                    this.mRemote.transact(Stub.TRANSACTION_registerClient, data, reply, 0);
                    reply.readException();
                    // The reply value was written with writeString in onTransact, so it can come
                    // back as null.
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void requestNLG(Bundle bundle) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same presence-flag scheme as initialize; a null bundle reaches requestNLG on
                    // the service side as null.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(TRANSACTION_requestNLG, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int requestServerTTSAudioForProfile(Bundle bundle) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded like requestNLG, but this call reads an int result after the
                    // exception marker, so the two methods cannot share a transaction code.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(TRANSACTION_requestServerTTSAudioForProfile, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int setCommands(String str, String str2, List<String> list) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Two strings and then the list, in the order the setCommands case reads them;
                    // writeStringList writes a count and then each element, and a null list
                    // arrives at the service as null from createStringArrayList.
                    data.writeString(str);
                    data.writeString(str2);
                    data.writeStringList(list);
                    this.mRemote.transact(TRANSACTION_setCommands, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void setErrorResultListener(com.samsung.voicecontroller.IVoiceServiceCallBack iVoiceServiceCallBack) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(iVoiceServiceCallBack != null ? iVoiceServiceCallBack.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_setErrorResultListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setLanguage(String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(str);
                    this.mRemote.transact(TRANSACTION_setLanguage, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int setRecordedData(byte[] bArr, int i, boolean z) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeByteArray writes the length and then the bytes, so onTransact's
                    // createByteArray rebuilds an array of the same size; a null array arrives as
                    // null.
                    data.writeByteArray(bArr);
                    data.writeInt(i);
                    // The boolean travels as an int. Example: setRecordedData(buf, 320, true)
                    // writes buf's length and bytes, then 320, then 1; onTransact reads the array,
                    // then 320 into readInt, then 1 into readInt2, which gives z true.
                    data.writeInt(z ? 1 : 0);
                    this.mRemote.transact(TRANSACTION_setRecordedData, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void setResponseResultListener(com.samsung.voicecontroller.IVoiceServiceCallBack iVoiceServiceCallBack) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded like the callback in deinitialize; the service receives an object
                    // rebuilt from this binder, not the caller's Java object itself.
                    data.writeStrongBinder(iVoiceServiceCallBack != null ? iVoiceServiceCallBack.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_setResponseResultListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setUserDataChangeListener(com.samsung.voicecontroller.IVoiceServiceCallBack iVoiceServiceCallBack) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(iVoiceServiceCallBack != null ? iVoiceServiceCallBack.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_setUserDataChangeListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int startRecognition(Bundle bundle, Bundle bundle2, String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Two bundles each carry their own presence flag. Example:
                    // startRecognition(null, b, "x") writes 0, then 1 and b's contents, then "x";
                    // the receiving case reads 0 and keeps its first bundle null, reads 1 and
                    // builds the second, then reads "x".
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (bundle2 != null) {
                        data.writeInt(1);
                        bundle2.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(str);
                    this.mRemote.transact(Stub.TRANSACTION_startRecognition, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int startSoftwareWakeUp(Bundle bundle) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same presence-flag scheme as above; onTransact reads it into the shared
                    // bundle local.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(TRANSACTION_startSoftwareWakeUp, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int stopRecognition() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments beyond the token; the only data coming back is the exception
                    // marker and one int.
                    this.mRemote.transact(TRANSACTION_stopRecognition, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int stopSoftwareWakeUp() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_stopSoftwareWakeUp, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int unsetCommands(String str, String str2, List<String> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(str);
                    data.writeString(str2);
                    // Encoded exactly like setCommands; only TRANSACTION_unsetCommands lets the
                    // service tell the two calls apart.
                    data.writeStringList(list);
                    this.mRemote.transact(TRANSACTION_unsetCommands, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void unsetErrorResultListener(com.samsung.voicecontroller.IVoiceServiceCallBack iVoiceServiceCallBack) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();


                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded like setErrorResultListener; as there, the service receives an
                    // interface object rebuilt by IVoiceServiceCallBack.Stub.asInterface from the
                    // binder.
                    data.writeStrongBinder(iVoiceServiceCallBack != null ? iVoiceServiceCallBack.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_unsetErrorResultListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unsetResponseResultListener(com.samsung.voicecontroller.IVoiceServiceCallBack iVoiceServiceCallBack) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(iVoiceServiceCallBack != null ? iVoiceServiceCallBack.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_unsetResponseResultListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unsetUserDataChangeListener(com.samsung.voicecontroller.IVoiceServiceCallBack iVoiceServiceCallBack) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(iVoiceServiceCallBack != null ? iVoiceServiceCallBack.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_unsetUserDataChangeListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void wipeUserDataOnServer() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Carries only the token; the reply holds nothing but the exception marker,
                    // which readException checks.
                    this.mRemote.transact(TRANSACTION_wipeUserDataOnServer, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Within this file a Proxy is created only by asInterface, when the binder has no
             * local implementation under DESCRIPTOR.
             */
            Proxy(IBinder iBinder)
            {
                this.mRemote = iBinder;
            }
        }

        public Stub()
        {
            // attachInterface records this object under DESCRIPTOR, which lets queryLocalInterface
            // in asInterface return it directly to callers in the same process so their calls skip
            // parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder whose local interface is found under DESCRIPTOR is
         * returned as is, so its methods are called directly; any other binder is wrapped in a new
         * Proxy on each call, and calls then go through transact.
         */
        public static IVoiceService asInterface(IBinder iBinder)
        {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // The instanceof check means that a local object registered under this descriptor but
            // not implementing IVoiceService is treated as remote and wrapped in a Proxy instead
            // of being cast.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IVoiceService)) ? new Proxy(iBinder) : (IVoiceService) queryLocalInterface;
        }

        public IBinder asBinder() {
            // Returning this makes the Stub itself the binder that Binder routes incoming
            // transactions to.
            return this;
        }

        /**
         * Dispatches one incoming call. Here data holds the arguments
         * and reply receives the answer. Returning true tells Binder the code was handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            // bundle starts null and is shared by the startRecognition, startSoftwareWakeUp,
            // requestNLG and requestServerTTSAudioForProfile cases; each transaction runs a single
            // case, so it stays null unless that case reads a non-zero presence flag. The other
            // locals only hold one case's return value before it is written.
            Bundle bundle = null;
            String registerClient;
            int deinitialize;
            int startRecognition;
            int processText;
            int stopRecognition;
            int cancel;
            int stopSoftwareWakeUp;
            int isSoftwareWakeUpActive;
            int processDataResponse;
            int processListEvent;
            int processHapticEvent;
            int setLanguage;
            int processTTSBufferRequest;
            int startSoftwareWakeUp;
            int setCommands;
            int unsetCommands;
            int readInt;
            int readInt2;
            boolean z;
            int recordedData;
            String[] supportedLocaleArr;
            String[] supportedLocaleNameArr;
            int requestServerTTSAudioForProfile;
            switch(code) {
                case TRANSACTION_registerClient:
                    // enforceInterface reads the token Proxy wrote and throws SecurityException if
                    // it does not match DESCRIPTOR; it comes first in each case because the token
                    // precedes the arguments in the parcel.
                    data.enforceInterface(DESCRIPTOR);
                    registerClient = registerClient(data.readString());
                    // The marker goes before the value so the Proxy's readException, which runs
                    // first, finds it; if the implementation throws, these writes are skipped.
                    reply.writeNoException();
                    reply.writeString(registerClient);
                    return true;
                case TRANSACTION_setResponseResultListener:
                    data.enforceInterface(DESCRIPTOR);
                    // The incoming binder becomes a callback object: the caller's own object when
                    // it is in this process, otherwise a proxy over it.
                    setResponseResultListener(IVoiceServiceCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unsetResponseResultListener:
                    data.enforceInterface(DESCRIPTOR);
                    unsetResponseResultListener(IVoiceServiceCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setErrorResultListener:
                    data.enforceInterface(DESCRIPTOR);
                    setErrorResultListener(IVoiceServiceCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unsetErrorResultListener:
                    data.enforceInterface(DESCRIPTOR);
                    unsetErrorResultListener(IVoiceServiceCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setUserDataChangeListener:
                    data.enforceInterface(DESCRIPTOR);
                    setUserDataChangeListener(IVoiceServiceCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unsetUserDataChangeListener:
                    data.enforceInterface(DESCRIPTOR);
                    unsetUserDataChangeListener(IVoiceServiceCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_initialize:
                    Bundle bundle2;
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the presence flag Proxy.initialize wrote; only a non-zero flag means a
                    // bundle follows, and the callback binder is read after it.
                    if (data.readInt() != 0) {
                        bundle2 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        bundle2 = null;
                    }
                    initialize(bundle2, IVoiceServiceCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_deinitialize:
                    data.enforceInterface(DESCRIPTOR);
                    deinitialize = deinitialize(IVoiceServiceCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(deinitialize);
                    return true;
                case TRANSACTION_startRecognition:
                    Bundle bundle3;
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the first bundle's flag; the first bundle goes into bundle3 so that
                    // the shared bundle local can hold the second.
                    if (data.readInt() != 0) {
                        bundle3 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        bundle3 = null;
                    }
                    // Second presence flag; with 0 here the shared bundle keeps its initial null.
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    // Argument order mirrors Proxy.startRecognition: bundle3 was written first,
                    // bundle second, and the string after both, so readString here is evaluated
                    // only after both bundles are consumed.
                    startRecognition = startRecognition(bundle3, bundle, data.readString());
                    reply.writeNoException();
                    reply.writeInt(startRecognition);
                    return true;
                case TRANSACTION_processText:
                    data.enforceInterface(DESCRIPTOR);
                    processText = processText(data.readString());
                    reply.writeNoException();
                    reply.writeInt(processText);
                    return true;
                case TRANSACTION_stopRecognition:
                    data.enforceInterface(DESCRIPTOR);
                    stopRecognition = stopRecognition();
                    reply.writeNoException();
                    reply.writeInt(stopRecognition);
                    return true;
                case TRANSACTION_cancel:
                    data.enforceInterface(DESCRIPTOR);
                    cancel = cancel();
                    reply.writeNoException();
                    reply.writeInt(cancel);
                    return true;
                case TRANSACTION_stopSoftwareWakeUp:
                    data.enforceInterface(DESCRIPTOR);
                    stopSoftwareWakeUp = stopSoftwareWakeUp();
                    reply.writeNoException();
                    reply.writeInt(stopSoftwareWakeUp);
                    return true;
                case TRANSACTION_isSoftwareWakeUpActive:
                    data.enforceInterface(DESCRIPTOR);
                    // Encodes the boolean as 1 or 0 for the Proxy, which treats any non-zero value
                    // as true.
                    isSoftwareWakeUpActive = isSoftwareWakeUpActive() ? 1 : 0;
                    reply.writeNoException();
                    reply.writeInt(isSoftwareWakeUpActive);
                    return true;
                case TRANSACTION_processDataResponse:
                    data.enforceInterface(DESCRIPTOR);
                    processDataResponse = processDataResponse(data.readString());
                    reply.writeNoException();
                    reply.writeInt(processDataResponse);
                    return true;
                case TRANSACTION_processListEvent:
                    data.enforceInterface(DESCRIPTOR);
                    processListEvent = processListEvent(data.readString());
                    reply.writeNoException();
                    reply.writeInt(processListEvent);
                    return true;
                case TRANSACTION_processHapticEvent:
                    data.enforceInterface(DESCRIPTOR);
                    processHapticEvent = processHapticEvent(data.readString());
                    reply.writeNoException();
                    reply.writeInt(processHapticEvent);
                    return true;
                case TRANSACTION_clearNLUContext:
                    data.enforceInterface(DESCRIPTOR);
                    clearNLUContext();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setLanguage:
                    data.enforceInterface(DESCRIPTOR);
                    setLanguage = setLanguage(data.readString());
                    reply.writeNoException();
                    reply.writeInt(setLanguage);
                    return true;
                case TRANSACTION_processTTSBufferRequest:
                    data.enforceInterface(DESCRIPTOR);
                    processTTSBufferRequest = processTTSBufferRequest(data.readString());
                    reply.writeNoException();
                    reply.writeInt(processTTSBufferRequest);
                    return true;
                case TRANSACTION_startSoftwareWakeUp:
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        // Unlike startRecognition, this case has a single bundle, so it reads
                        // straight into the shared local.
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    startSoftwareWakeUp = startSoftwareWakeUp(bundle);
                    reply.writeNoException();
                    reply.writeInt(startSoftwareWakeUp);
                    return true;
                case TRANSACTION_setCommands:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first readString yields str,
                    // the second str2 and createStringArrayList the list, matching the order
                    // Proxy.setCommands wrote them.
                    setCommands = setCommands(data.readString(), data.readString(), data.createStringArrayList());
                    reply.writeNoException();
                    reply.writeInt(setCommands);
                    return true;
                case TRANSACTION_unsetCommands:
                    data.enforceInterface(DESCRIPTOR);
                    unsetCommands = unsetCommands(data.readString(), data.readString(), data.createStringArrayList());
                    reply.writeNoException();
                    reply.writeInt(unsetCommands);
                    return true;
                case TRANSACTION_setRecordedData:
                    data.enforceInterface(DESCRIPTOR);
                    // The array is read first, then the plain int, then the boolean flag, in the
                    // order Proxy.setRecordedData wrote them.
                    byte[] createByteArray = data.createByteArray();
                    readInt = data.readInt();
                    readInt2 = data.readInt();
                    // Any non-zero flag gives z true; the Proxy sends 1 for true and 0 for false.
                    if (readInt2 != 0) {
                        z = true;
                    } else {
                        z = false;
                    }
                    recordedData = setRecordedData(createByteArray, readInt, z);
                    reply.writeNoException();
                    reply.writeInt(recordedData);
                    return true;
                case TRANSACTION_getSupportedLocaleArr:
                    data.enforceInterface(DESCRIPTOR);
                    supportedLocaleArr = getSupportedLocaleArr();
                    reply.writeNoException();
                    // writeStringArray writes a length and the strings, and a null array is also
                    // carried across, so Proxy.getSupportedLocaleArr can return null.
                    reply.writeStringArray(supportedLocaleArr);
                    return true;
                case TRANSACTION_getSupportedLocaleNameArr:
                    data.enforceInterface(DESCRIPTOR);
                    supportedLocaleNameArr = getSupportedLocaleNameArr();
                    reply.writeNoException();
                    reply.writeStringArray(supportedLocaleNameArr);
                    return true;
                case TRANSACTION_wipeUserDataOnServer:
                    data.enforceInterface(DESCRIPTOR);
                    wipeUserDataOnServer();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_requestNLG:
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        // Same presence-flag reading as startSoftwareWakeUp; requestNLG sends back
                        // only the no-exception marker.
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    requestNLG(bundle);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_requestServerTTSAudioForProfile:
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    // The int result is written after the marker, matching the readException then
                    // readInt order in the Proxy method.
                    requestServerTTSAudioForProfile = requestServerTTSAudioForProfile(bundle);
                    reply.writeNoException();
                    reply.writeInt(requestServerTTSAudioForProfile);
                    return true;
                // INTERFACE_TRANSACTION asks which interface this binder implements; no token is
                // expected in that request, so it is answered with DESCRIPTOR without
                // enforceInterface.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes not listed here go to Binder.onTransact, which handles the framework's
                    // own codes and returns false for unrecognised ones.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    int cancel() throws RemoteException;

    void clearNLUContext() throws RemoteException;

    int deinitialize(IVoiceServiceCallBack iVoiceServiceCallBack) throws RemoteException;

    String[] getSupportedLocaleArr() throws RemoteException;

    String[] getSupportedLocaleNameArr() throws RemoteException;

    /**
     * Returns nothing, so over Binder the caller learns only whether an exception was reported;
     * the callback is passed as a binder the service can keep and call.
     */
    void initialize(Bundle bundle, IVoiceServiceCallBack iVoiceServiceCallBack) throws RemoteException;

    /**
     * Sent back as an int, 1 or 0, and turned into a boolean again by the Proxy.
     */
    boolean isSoftwareWakeUpActive() throws RemoteException;

    int processDataResponse(String str) throws RemoteException;

    int processHapticEvent(String str) throws RemoteException;

    int processListEvent(String str) throws RemoteException;

    int processTTSBufferRequest(String str) throws RemoteException;

    int processText(String str) throws RemoteException;

    /**
     * Code 1, the only method here that returns a String; the value may be null on the caller's
     * side.
     */
    String registerClient(String str) throws RemoteException;

    void requestNLG(Bundle bundle) throws RemoteException;

    int requestServerTTSAudioForProfile(Bundle bundle) throws RemoteException;

    int setCommands(String str, String str2, List<String> list) throws RemoteException;

    void setErrorResultListener(IVoiceServiceCallBack iVoiceServiceCallBack) throws RemoteException;

    int setLanguage(String str) throws RemoteException;

    /**
     * bArr travels with its length, i as a plain int and z as a 1 or 0 int.
     */
    int setRecordedData(byte[] bArr, int i, boolean z) throws RemoteException;

    void setResponseResultListener(IVoiceServiceCallBack iVoiceServiceCallBack) throws RemoteException;

    void setUserDataChangeListener(IVoiceServiceCallBack iVoiceServiceCallBack) throws RemoteException;

    /**
     * Both bundles may be null; each is preceded on the wire by its own presence flag.
     */
    int startRecognition(Bundle bundle, Bundle bundle2, String str) throws RemoteException;

    int startSoftwareWakeUp(Bundle bundle) throws RemoteException;

    int stopRecognition() throws RemoteException;

    int stopSoftwareWakeUp() throws RemoteException;

    int unsetCommands(String str, String str2, List<String> list) throws RemoteException;

    void unsetErrorResultListener(IVoiceServiceCallBack iVoiceServiceCallBack) throws RemoteException;

    void unsetResponseResultListener(IVoiceServiceCallBack iVoiceServiceCallBack) throws RemoteException;

    void unsetUserDataChangeListener(IVoiceServiceCallBack iVoiceServiceCallBack) throws RemoteException;

    /**
     * Takes no argument and returns nothing, so its request holds only the token and its reply
     * only the exception marker.
     */
    void wipeUserDataOnServer() throws RemoteException;
}
