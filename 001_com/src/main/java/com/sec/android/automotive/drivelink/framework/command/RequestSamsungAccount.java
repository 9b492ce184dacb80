/*
 * Routes one of several account operations, chosen by the request ID given at construction, to the
 * provider's account manager. process switches on the ID and makes at most one manager call.
 * response is empty, so this request delivers no result through a listener. postprocess clears the
 * context and the data bundle.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;
import android.os.Bundle;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.manager.samsungaccount.SamsungAccountManager;

public class RequestSamsungAccount extends Request
{
    private Context mContext = null;
    /**
     * Starts at -1, which matches no case, but the constructor always overwrites it.
     */
    private int     mRequestID = -1;
    private Bundle  mData = null;

    public RequestSamsungAccount(Context context, DriveLinkServiceProvider driveLinkServiceProvider,
            int requestID, Bundle data)
    {
        super(driveLinkServiceProvider);

        mContext = context;
        mRequestID = requestID;
        mData = data;
    }

    @Override
    protected void process()
    {
        SamsungAccountManager samsungAccountManager = getDriveLinkServiceProvider().getSamsungAccountManager();
        
        // Each of the ten handled IDs maps to exactly one manager call. The connect, disconnect
        // and unregister cases ignore mData, while the others read or forward it.
        switch(mRequestID)
        {
            case 2766:
            	samsungAccountManager.requestSamsungAccountConnectService(mContext);
            	break;
            case 2767:
            	samsungAccountManager.requestSamsungAccountDisconnectService(mContext);
            	break;
            case 2768:
            {
            	// Reads three string entries from the bundle by key, so mData must be non-null
            	// here or the call throws a NullPointerException. A missing key yields null, which
            	// is passed on to the manager unchanged.
            	String clientID = mData.getString("clientID");
            	String clientSecret = mData.getString("clienSecret");
            	String packageName = mData.getString("packageName");
            	samsungAccountManager.requestSamsungAccountRegisterCallback(mContext, clientID, clientSecret, packageName);
            	break;
            }
            case 2769:
            	samsungAccountManager.requestSamsungAccountUnregisterCallback(mContext);
            	break;
            case 2770:
            {
            	// The bundle is forwarded as is, without any check here; the next five cases do
            	// the same.
            	samsungAccountManager.requestSamsungAccountAccessToken(mContext, mData);
            	break;
            }
            case 2771:
            {
            	samsungAccountManager.requestSamsungAccountChecklistValidation(mContext, mData);
            	break;
            }
            case 2772:
            {
            	samsungAccountManager.requestSamsungAccountDisclaimerAgreement(mContext, mData);
            	break;
            }
            case 2773:
            {
            	samsungAccountManager.requestSamsungAccountAuthCode(mContext, mData);
            	break;
            }
            case 2774:
            {
            	samsungAccountManager.requestSamsungAccountSCloudAccessToken(mContext, mData);
            	break;
            }
            case 2775:
            {
            	samsungAccountManager.requestSamsungAccountUserName(mContext, mData);
            	break;
            }
            // Any unlisted ID, including the initial -1, makes process do nothing.
            default:
            	break;
        }
    }

    /**
     * Intentionally empty: no listener is notified for any account request.
     */
    @Override
    protected void response()
    {
        
    }

    @Override
    protected void postprocess()
    {
        // mRequestID is not reset, only the references.
        mContext = null;
        mData = null;
    }

    @Override
    protected String getClassName()
    {
        return this.getClass().getName();
    }

}
