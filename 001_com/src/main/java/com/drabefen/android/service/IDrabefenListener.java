/*
 * Binder IPC contract for one callback, notifyRevocationCheckResult, which carries a package name
 * string and an int result. Proxy writes the interface token, the string and then the int into a
 * parcel and sends transaction 1. Stub.onTransact checks the token, reads the values back in the
 * same order, calls the implementation and writes a no-exception reply. asInterface returns the
 * local object when the binder query finds one, and otherwise wraps the binder in a Proxy.
 */
package com.drabefen.android.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDrabefenListener extends IInterface {
	
	public static abstract class Stub extends Binder implements IDrabefenListener
    {
		public static IDrabefenListener asInterface(IBinder obj)
        {
			if (obj == null)
                return null;
            // queryLocalInterface finds an object only when the binder lives in this process; in
            // that case calls go straight to it without parceling.
            IInterface iin = obj.queryLocalInterface("com.drabefen.android.service.IDrabefenListener");
            if (iin != null && iin instanceof IDrabefenListener)
                return (IDrabefenListener) iin;
            return new Proxy(obj);
		}					

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{                        
            switch (code)
            {
            // This is the framework's descriptor query, so answering with the descriptor lets
            // callers check which interface they hold.
            case INTERFACE_TRANSACTION:
                reply.writeString("com.drabefen.android.service.IDrabefenListener");
                return true;

            case 1:
                {
                    // enforceInterface rejects a parcel whose leading token is not this
                    // descriptor.
                    data.enforceInterface("com.drabefen.android.service.IDrabefenListener");
                    // The string must be read before the int, because Proxy writes them in that
                    // order.
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    notifyRevocationCheckResult(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder, which handles framework codes and returns false for the
            // rest.
            return super.onTransact(code, data, reply, flags);
		}
		
		private static class Proxy implements IDrabefenListener
        {
            private IBinder mRemote;
            Proxy(IBinder pRemote)
            {
                mRemote = pRemote;
            }
            public IBinder asBinder()
            {
                return mRemote;
            }

            @Override
            public void notifyRevocationCheckResult(String pPackageName, int pResult) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken("com.drabefen.android.service.IDrabefenListener");
                    _data.writeString(pPackageName);
                    _data.writeInt(pResult);
                    // Flags 0 make the call synchronous, so it blocks until the remote replies;
                    // readException then rethrows any exception the remote side wrote.
                    mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    // Both parcels are recycled even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

	}
	
	public void notifyRevocationCheckResult(String pPackageName, int pResult) throws RemoteException;

}
