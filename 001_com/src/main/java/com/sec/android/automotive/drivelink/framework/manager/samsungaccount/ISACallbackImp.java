/*
 * Adapts the account service's AIDL callback interface to the app's listener. Each of the five
 * incoming results is forwarded with its success flag and result Bundle, and the request ID the
 * service sends back is dropped.
 */
package com.sec.android.automotive.drivelink.framework.manager.samsungaccount;

import android.os.Bundle;
import android.os.RemoteException;

import com.msc.sa.aidl.ISACallback;
import com.sec.android.automotive.drivelink.framework.OnDriveLinkSamsungAccountListenerImp;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;

public class ISACallbackImp extends ISACallback.Stub {

	private OnDriveLinkSamsungAccountListenerImp mOnDriveLinkSamsungAccountListener = null;

	public ISACallbackImp(DriveLinkServiceInterface.OnDriveLinkSamsungAccountListener listener) {
		// The listener must actually be an OnDriveLinkSamsungAccountListenerImp, because the cast
		// throws ClassCastException here otherwise.
		mOnDriveLinkSamsungAccountListener = (OnDriveLinkSamsungAccountListenerImp)listener;
	}
	@Override
	public void onReceiveAccessToken(int requestID, boolean isSuccess,
			Bundle resultData) throws RemoteException {
		// Because requestID is not forwarded, the listener can tell results apart only by which
		// method is called. resultData reaches it as received, including when isSuccess is false.
		mOnDriveLinkSamsungAccountListener.onReceiveSamsungAccountAccessToken(isSuccess, resultData);
	}

	@Override
	public void onReceiveChecklistValidation(int requestID,
			boolean isSuccess, Bundle resultData) throws RemoteException {
		mOnDriveLinkSamsungAccountListener.onReceiveSamsungAccountChecklistValidation(isSuccess, resultData);
	}

	@Override
	public void onReceiveDisclaimerAgreement(int requestID,
			boolean isSuccess, Bundle resultData) throws RemoteException {
		mOnDriveLinkSamsungAccountListener.onReceiveSamsungAccountDisclaimerAgreement(isSuccess, resultData);
	}

	@Override
	public void onReceiveAuthCode(int requestID, boolean isSuccess,
			Bundle resultData) throws RemoteException {
		mOnDriveLinkSamsungAccountListener.onReceiveSamsungAccountAuthCode(isSuccess, resultData);
	}

	@Override
	public void onReceiveSCloudAccessToken(int requestID, boolean isSuccess,
			Bundle resultData) throws RemoteException {
		mOnDriveLinkSamsungAccountListener.onReceiveSamsungAccountSCloudAccessToken(isSuccess, resultData);
	}

}
