/*
 * Declares four one-way binder calls for a remote service, each carrying a listener, plus the Stub
 * and Proxy that move them between processes. A client wraps the service binder with
 * Stub.asInterface. The Proxy writes the interface token, the listener binder and any arguments
 * into a Parcel and sends them under codes 1 to 4. On the service side, Stub.onTransact checks the
 * token, reads the fields back in the same order and calls the matching method. Results can come
 * back only through the listener, since no call waits for a reply.
 */
package com.samsung.android.voicerecognition;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IVoiceWakeupAudioService
  extends IInterface
{
  public abstract void cancel(IWakeupAudioListener listener)
    throws RemoteException;

  public abstract void done(IWakeupAudioListener listener)
    throws RemoteException;

  public abstract void prepareToSend(IWakeupAudioListener listener)
    throws RemoteException;

  /**
   * The order of these five ints and four booleans is the wire format that both the Proxy and
   * onTransact follow.
   */
  public abstract void start(IWakeupAudioListener listener, int arg1, int arg2, int arg3, int arg4, int arg5, boolean flag1, boolean flag2, boolean flag3, boolean flag4)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IVoiceWakeupAudioService
  {
    /**
     * Returns null for a null binder. Returns a local implementation when queryLocalInterface
     * finds one of this type, and otherwise a Proxy that marshals calls over the binder.
     */
    public static IVoiceWakeupAudioService asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface("com.samsung.android.voicerecognition.IVoiceWakeupAudioService");
      if ((localInterface != null) && ((localInterface instanceof IVoiceWakeupAudioService)))
        return (IVoiceWakeupAudioService)localInterface;
      return new Proxy(binder);
    }

    public IBinder asBinder()
    {
      return this;
    }

    /**
     * Codes 1 to 4 map to prepareToSend, start, done and cancel, and any other code goes to
     * Binder's default handling. enforceInterface rejects a parcel whose token is not this
     * descriptor before any field is read.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      default:
        return super.onTransact(code, data, reply, flags);
      // Answered with the descriptor.
      case INTERFACE_TRANSACTION:
        reply.writeString("com.samsung.android.voicerecognition.IVoiceWakeupAudioService");
        return true;
      case 1:
        data.enforceInterface("com.samsung.android.voicerecognition.IVoiceWakeupAudioService");
        // A listener sent as null arrives as null, because asInterface returns null for a null
        // binder.
        IWakeupAudioListener prepareListener = IWakeupAudioListener.Stub.asInterface(data.readStrongBinder());
        prepareToSend(prepareListener);
        return true;
      case 2:
        data.enforceInterface("com.samsung.android.voicerecognition.IVoiceWakeupAudioService");
        IWakeupAudioListener startListener = IWakeupAudioListener.Stub.asInterface(data.readStrongBinder());
        int arg1 = data.readInt();
        int arg2 = data.readInt();
        int arg3 = data.readInt();
        int arg4 = data.readInt();
        int arg5 = data.readInt();
        // Booleans travel as ints, and any non-zero value reads as true.
        boolean flag1 = data.readInt() != 0;
        boolean flag2 = data.readInt() != 0;
        boolean flag3 = data.readInt() != 0;
        boolean flag4 = data.readInt() != 0;
        start(startListener, arg1, arg2, arg3, arg4, arg5, flag1, flag2, flag3, flag4);
        return true;
      case 3:
        data.enforceInterface("com.samsung.android.voicerecognition.IVoiceWakeupAudioService");
        IWakeupAudioListener doneListener = IWakeupAudioListener.Stub.asInterface(data.readStrongBinder());
        done(doneListener);
        return true;
      case 4:
        data.enforceInterface("com.samsung.android.voicerecognition.IVoiceWakeupAudioService");
        IWakeupAudioListener cancelListener = IWakeupAudioListener.Stub.asInterface(data.readStrongBinder());
        cancel(cancelListener);
        return true;
      }
    }

    private static class Proxy
      implements IVoiceWakeupAudioService
    {
      /**
       * Binder of the remote service, through which every call is sent.
       */
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      public IBinder asBinder()
      {
        return this.mRemote;
      }

      public void cancel(IWakeupAudioListener listener)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.android.voicerecognition.IVoiceWakeupAudioService");
          // A null listener is written as a null binder instead of failing here.
          data.writeStrongBinder(listener != null ? listener.asBinder() : null);
          // Flag 1 makes the call one-way, so there is no reply parcel and the caller does not
          // wait for the service to run the method.
          this.mRemote.transact(4, data, null, 1);
        }
        finally
        {
          // Recycling in finally returns the pooled parcel even if transact throws.
          data.recycle();
        }
      }

      public void done(IWakeupAudioListener listener)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.android.voicerecognition.IVoiceWakeupAudioService");
          data.writeStrongBinder(listener != null ? listener.asBinder() : null);
          this.mRemote.transact(3, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }

      public void prepareToSend(IWakeupAudioListener listener)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.android.voicerecognition.IVoiceWakeupAudioService");
          data.writeStrongBinder(listener != null ? listener.asBinder() : null);
          this.mRemote.transact(1, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }

      public void start(IWakeupAudioListener listener, int arg1, int arg2, int arg3, int arg4, int arg5, boolean flag1, boolean flag2, boolean flag3, boolean flag4)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.android.voicerecognition.IVoiceWakeupAudioService");
          data.writeStrongBinder(listener != null ? listener.asBinder() : null);
          // These fields are written in the order onTransact reads them, so adding or reordering
          // one must change both sides.
          data.writeInt(arg1);
          data.writeInt(arg2);
          data.writeInt(arg3);
          data.writeInt(arg4);
          data.writeInt(arg5);
          data.writeInt(flag1 ? 1 : 0);
          data.writeInt(flag2 ? 1 : 0);
          data.writeInt(flag3 ? 1 : 0);
          data.writeInt(flag4 ? 1 : 0);
          this.mRemote.transact(2, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }
    }
  }
}
