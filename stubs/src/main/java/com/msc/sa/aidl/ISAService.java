/*
 * Stand-in for the account service's AIDL interface com.msc.sa.aidl.ISAService. No account service
 * runs here: a binder from elsewhere gives no interface, and the in-process Stub signs no one in
 * (it accepts no registration and answers every request as failed).
 */
package com.msc.sa.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISAService extends IInterface {
    String registerCallback(String clientID, String clientSecret, String packageName, ISACallback callback)
            throws RemoteException;

    boolean unregisterCallback(String registrationCode) throws RemoteException;

    boolean requestAccessToken(int requestID, String registrationCode, Bundle data) throws RemoteException;

    boolean requestChecklistValidation(int requestID, String registrationCode, Bundle data) throws RemoteException;

    boolean requestDisclaimerAgreement(int requestID, String registrationCode, Bundle data) throws RemoteException;

    boolean requestAuthCode(int requestID, String registrationCode, Bundle data) throws RemoteException;

    boolean requestSCloudAccessToken(int requestID, String registrationCode, Bundle data) throws RemoteException;

    class Stub extends Binder implements ISAService {
        private static final String DESCRIPTOR = "com.msc.sa.aidl.ISAService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISAService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISAService ? (ISAService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public String registerCallback(String clientID, String clientSecret, String packageName, ISACallback callback) {
            return null;
        }

        @Override
        public boolean unregisterCallback(String registrationCode) {
            return false;
        }

        @Override
        public boolean requestAccessToken(int requestID, String registrationCode, Bundle data) {
            return false;
        }

        @Override
        public boolean requestChecklistValidation(int requestID, String registrationCode, Bundle data) {
            return false;
        }

        @Override
        public boolean requestDisclaimerAgreement(int requestID, String registrationCode, Bundle data) {
            return false;
        }

        @Override
        public boolean requestAuthCode(int requestID, String registrationCode, Bundle data) {
            return false;
        }

        @Override
        public boolean requestSCloudAccessToken(int requestID, String registrationCode, Bundle data) {
            return false;
        }
    }
}
