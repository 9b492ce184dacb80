/*
 * Declares the callback side of the same scheme: raw data with two ints, an rms value, a stop
 * notice and error codes, each a one-way call under codes 1 to 4. A listener extends Stub, whose
 * constructor registers it under the descriptor. Because of that, asInterface in the same process
 * hands back the object itself. A remote holder instead gets a Proxy that packs each callback into
 * a Parcel for Stub.onTransact to unpack.
 */
package com.samsung.android.voicerecognition;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IWakeupAudioListener
  extends IInterface
{
  public abstract void onError(int errorCode)
    throws RemoteException;

  public abstract void onRMSChanged(int rms)
    throws RemoteException;

  public abstract void onReceiveRawData(byte[] rawData, int arg1, int arg2)
    throws RemoteException;

  public abstract void onStop()
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IWakeupAudioListener
  {
    public Stub()
    {
      // Registering here lets queryLocalInterface find this object, so callers in the same process
      // skip marshalling.
      attachInterface(this, "com.samsung.android.voicerecognition.IWakeupAudioListener");
    }

    public static IWakeupAudioListener asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface("com.samsung.android.voicerecognition.IWakeupAudioListener");
      if ((localInterface != null) && ((localInterface instanceof IWakeupAudioListener)))
        return (IWakeupAudioListener)localInterface;
      return new Proxy(binder);
    }

    public IBinder asBinder()
    {
      return this;
    }

    /**
     * Checks the token, unpacks the fields in the order the Proxy wrote them and calls the
     * matching callback. Unknown codes go to Binder's default handling.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      default:
        return super.onTransact(code, data, reply, flags);
      case INTERFACE_TRANSACTION:
        reply.writeString("com.samsung.android.voicerecognition.IWakeupAudioListener");
        return true;
      case 1:
        data.enforceInterface("com.samsung.android.voicerecognition.IWakeupAudioListener");
        // Java evaluates arguments left to right, so the byte array is read before the two ints,
        // matching the write order. A null array comes back as null.
        onReceiveRawData(data.createByteArray(), data.readInt(), data.readInt());
        return true;
      case 2:
        data.enforceInterface("com.samsung.android.voicerecognition.IWakeupAudioListener");
        onRMSChanged(data.readInt());
        return true;
      case 3:
        data.enforceInterface("com.samsung.android.voicerecognition.IWakeupAudioListener");
        onStop();
        return true;
      case 4:
        data.enforceInterface("com.samsung.android.voicerecognition.IWakeupAudioListener");
        onError(data.readInt());
        return true;
      }
    }

    private static class Proxy
      implements IWakeupAudioListener
    {
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      public IBinder asBinder()
      {
        return this.mRemote;
      }

      public void onError(int errorCode)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.android.voicerecognition.IWakeupAudioListener");
          data.writeInt(errorCode);
          // Every callback is one-way, with flag 1 and no reply parcel, so the sender does not
          // wait for the listener.
          this.mRemote.transact(4, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }

      public void onRMSChanged(int rms)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.android.voicerecognition.IWakeupAudioListener");
          data.writeInt(rms);
          this.mRemote.transact(2, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }

      public void onReceiveRawData(byte[] rawData, int arg1, int arg2)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.android.voicerecognition.IWakeupAudioListener");
          // writeByteArray stores the length ahead of the bytes, and createByteArray uses it to
          // rebuild the array.
          data.writeByteArray(rawData);
          data.writeInt(arg1);
          data.writeInt(arg2);
          this.mRemote.transact(1, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }

      public void onStop()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.android.voicerecognition.IWakeupAudioListener");
          this.mRemote.transact(3, data, null, 1);
        }
        finally
        {
          // Recycling in finally returns the pooled parcel even when transact throws.
          data.recycle();
        }
      }
    }
  }
}
