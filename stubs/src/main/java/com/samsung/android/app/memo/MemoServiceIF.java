/*
 * Stand-in for the memo app's AIDL interface MemoServiceIF. The memo app is the device's own and
 * is not here: a binder from elsewhere gives no interface.
 */
package com.samsung.android.app.memo;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface MemoServiceIF extends IInterface {
    void createNew() throws RemoteException;

    void setTitle(String title) throws RemoteException;

    void appendText(String text) throws RemoteException;

    void setVRByUri(Uri uri) throws RemoteException;

    void saveCurrent() throws RemoteException;

    Uri getUriWithId() throws RemoteException;

    void updateMemo(long id, String text) throws RemoteException;

    abstract class Stub extends Binder implements MemoServiceIF {
        private static final String DESCRIPTOR = "com.samsung.android.app.memo.MemoServiceIF";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static MemoServiceIF asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof MemoServiceIF ? (MemoServiceIF) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
