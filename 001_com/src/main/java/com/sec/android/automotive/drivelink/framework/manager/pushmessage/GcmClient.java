/*
 * Obtains and caches a push registration ID through Google Play services and GoogleCloudMessaging.
 * getInstance hands out one shared instance. register first checks that Play services is usable,
 * then asks GoogleCloudMessaging for an ID and keeps it in mPushId, so later calls return the
 * cached value without asking again.
 */
package com.sec.android.automotive.drivelink.framework.manager.pushmessage;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.sec.android.automotive.drivelink.utils.Log;

import java.io.IOException;

public class GcmClient {
	
    private static final String TAG = "GcmClient";
    
    /**
     * Created lazily on the first getInstance call and returned unchanged on every call after
     * that.
     */
    private static GcmClient mInstance = null;   
    
    private String SENDER_ID = "YOUR_GCM_SENDER_ID";    

    private GoogleCloudMessaging mGcm = null;
    private String mPushId = null;	    
    
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    
    
    private GcmClient() {
    }

    public static GcmClient getInstance() {
        if (mInstance == null) {
            mInstance = new GcmClient();
        }
        return mInstance;        
    }    
    
    public String getPushId() {
        return mPushId;
    }

    /**
     * Returns null when Play services is unusable or when registration throws IOException. Any
     * non-null result, even an empty string, is cached and returned as it is by later calls.
     */
    public String register(Context context) {
        if (mPushId != null) {
            return mPushId;
        }

        if (!checkPlayServices(context)) {
            Log.e(TAG, "No valid Google Play Services APK found.");
            return null;
        }
        
        // The GoogleCloudMessaging handle is fetched once and reused across calls.
        if (mGcm == null) {
            mGcm = GoogleCloudMessaging.getInstance(context);
        }    

        try {
            mPushId = mGcm.register(SENDER_ID);
            if (mPushId == null || mPushId.isEmpty()) {
                Log.e(TAG, "Fail to register new pushId.");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return mPushId;
    }
        
    
    /**
     * True only when the availability code is ConnectionResult.SUCCESS. Any other code or any
     * thrown exception yields false, and user-recoverable codes also log their error text.
     */
    private boolean checkPlayServices(Context context) {
        int resultCode = 0;
        boolean checkOK = false;
        
        try {
            resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
            if (resultCode != ConnectionResult.SUCCESS) {
                if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                    Log.e(TAG,GooglePlayServicesUtil.getErrorString(resultCode));                    
                }
                Log.i(TAG, "This device is not supported.");
                checkOK = false;
            } else {
                checkOK = true;
            }
        } catch (Exception e) {
            Log.w(TAG, "Error: " + e.getMessage());
            e.printStackTrace();
            checkOK = false;
        }

        return checkOK;
    }
}
