/*
 * Relays account-service results (connect, disconnect, callback registration, and the results of
 * access-token, auth-code, checklist, disclaimer and user-name requests) to one client listener,
 * using the handler from getListenerHandler. setDriveLinkListener installs the client in a single
 * field that every relay reads. Each relay posts a Runnable that holds the success flag and any
 * result Bundle, then re-checks the field before calling the same-named method. Results are
 * dropped when no listener is set, either at post time or when the Runnable runs.
 */
package com.sec.android.automotive.drivelink.framework;

import android.os.Bundle;

import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;

public class OnDriveLinkSamsungAccountListenerImp extends OnDriveLinkBaseListenerImp implements
DriveLinkServiceInterface.OnDriveLinkSamsungAccountListener{

    /**
     * This field is the only downstream target, and it is read both before posting and inside each
     * Runnable. Null means results are discarded.
     */
    private DriveLinkServiceInterface.OnDriveLinkSamsungAccountListener mOnDriveLinkSamsungAccountListener;

    @Override
    public void setDriveLinkListener(DriveLinkServiceInterface.OnDriveLinkBaseListener callback) {
        // A callback of the wrong type causes a ClassCastException here. Passing null clears the
        // target and stops delivery of results that were posted earlier but have not yet run.
        mOnDriveLinkSamsungAccountListener = (DriveLinkServiceInterface.OnDriveLinkSamsungAccountListener)callback;
    }

    @Override
    public void onResponseSamsungAccountConnectService(final boolean isSuccess) {
        if(mOnDriveLinkSamsungAccountListener != null) {
            getListenerHandler().post(new Runnable(){
                // The boolean is copied by value when the Runnable is built, so the listener sees
                // the flag as it was at post time.
                boolean _isSuccess = isSuccess;
                @Override
                public void run() {
                    if (mOnDriveLinkSamsungAccountListener != null)
                        mOnDriveLinkSamsungAccountListener.onResponseSamsungAccountConnectService(_isSuccess);
                }});
        }
    }
    @Override
    public void onResponseSamsungAccountDisconnectService() {
        // The disconnect result has no payload, so only the field check decides whether it is
        // delivered.
        if(mOnDriveLinkSamsungAccountListener != null) {
            getListenerHandler().post(new Runnable(){
                @Override
                public void run() {
                    if (mOnDriveLinkSamsungAccountListener != null)
                        mOnDriveLinkSamsungAccountListener.onResponseSamsungAccountDisconnectService();
                }});
        }
    }
    @Override
    public void onResponseSamsungAccountRegisterCallback(final boolean isSuccess) {
        if(mOnDriveLinkSamsungAccountListener != null) {
            // Registration outcome uses the same value-copy of the flag as
            // onResponseSamsungAccountConnectService.
            getListenerHandler().post(new Runnable(){
                boolean _isSuccess = isSuccess;
                @Override
                public void run() {
                    if (mOnDriveLinkSamsungAccountListener != null)
                        mOnDriveLinkSamsungAccountListener.onResponseSamsungAccountRegisterCallback(_isSuccess);
                }});
        }
    }

    @Override
    public void onResponseSamsungAccountUnregisterCallback() {
        if(mOnDriveLinkSamsungAccountListener != null) {
            getListenerHandler().post(new Runnable(){
                @Override
                public void run() {
                    if (mOnDriveLinkSamsungAccountListener != null)
                        mOnDriveLinkSamsungAccountListener.onResponseSamsungAccountUnregisterCallback();
                }});
        }
    }

    @Override
    public void onReceiveSamsungAccountAccessToken(final boolean isSuccess, final Bundle resultData) {
        if(mOnDriveLinkSamsungAccountListener != null) {
            getListenerHandler().post(new Runnable(){
                boolean _isSuccess = isSuccess;
                // The Bundle field holds the same reference the caller passed, so later changes to
                // that Bundle are visible to the listener. A null resultData is forwarded without
                // a check.
                Bundle _resultData = resultData;
                @Override
                public void run() {
                    if (mOnDriveLinkSamsungAccountListener != null)
                        mOnDriveLinkSamsungAccountListener.onReceiveSamsungAccountAccessToken(_isSuccess, _resultData);
                }});
        }
    }

    @Override
    public void onReceiveSamsungAccountChecklistValidation(final boolean isSuccess, final Bundle resultData) {
        if(mOnDriveLinkSamsungAccountListener != null) {
            // The checklist result is relayed with its flag and Bundle paired, so both come from
            // the same call.
            getListenerHandler().post(new Runnable(){
                boolean _isSuccess = isSuccess;
                Bundle _resultData = resultData;
                @Override
                public void run() {
                    if (mOnDriveLinkSamsungAccountListener != null)
                        mOnDriveLinkSamsungAccountListener.onReceiveSamsungAccountChecklistValidation(_isSuccess, _resultData);
                }});
        }
    }

    @Override
    public void onReceiveSamsungAccountDisclaimerAgreement(final boolean isSuccess, final Bundle resultData) {
        if(mOnDriveLinkSamsungAccountListener != null) {
            // The disclaimer result is relayed in the same way, and nothing is read out of the
            // Bundle here.
            getListenerHandler().post(new Runnable(){
                boolean _isSuccess = isSuccess;
                Bundle _resultData = resultData;
                @Override
                public void run() {
                    if (mOnDriveLinkSamsungAccountListener != null)
                        mOnDriveLinkSamsungAccountListener.onReceiveSamsungAccountDisclaimerAgreement(_isSuccess, _resultData);
                }});
        }
    }

    @Override
    public void onReceiveSamsungAccountAuthCode(final boolean isSuccess, final Bundle resultData) {
        if(mOnDriveLinkSamsungAccountListener != null) {
            // Auth-code results pass through untouched, and any failure handling is left to the
            // listener based on isSuccess.
            getListenerHandler().post(new Runnable(){
                boolean _isSuccess = isSuccess;
                Bundle _resultData = resultData;
                @Override
                public void run() {
                    if (mOnDriveLinkSamsungAccountListener != null)
                        mOnDriveLinkSamsungAccountListener.onReceiveSamsungAccountAuthCode(_isSuccess, _resultData);
                }});
        }
    }

    @Override
    public void onReceiveSamsungAccountSCloudAccessToken(final boolean isSuccess, final Bundle resultData) {
        if(mOnDriveLinkSamsungAccountListener != null) {
            // The SCloud token result follows the same capture and re-check pattern as the other
            // Bundle relays.
            getListenerHandler().post(new Runnable(){
                boolean _isSuccess = isSuccess;
                Bundle _resultData = resultData;
                @Override
                public void run() {
                    if (mOnDriveLinkSamsungAccountListener != null)
                        mOnDriveLinkSamsungAccountListener.onReceiveSamsungAccountSCloudAccessToken(_isSuccess, _resultData);
                }});
        }
    }

    @Override
    public void onReceiveSamsungAccountUserName(final boolean isSuccess, final Bundle resultData) {
        if(mOnDriveLinkSamsungAccountListener != null) {
            // The user-name result is delivered on the handler's thread. If the listener has been
            // cleared by then, the result is silently dropped.
            getListenerHandler().post(new Runnable(){
                boolean _isSuccess = isSuccess;
                Bundle _resultData = resultData;
                @Override
                public void run() {
                    if (mOnDriveLinkSamsungAccountListener != null)
                        mOnDriveLinkSamsungAccountListener.onReceiveSamsungAccountUserName(_isSuccess, _resultData);
                }});
        }
    }

}
