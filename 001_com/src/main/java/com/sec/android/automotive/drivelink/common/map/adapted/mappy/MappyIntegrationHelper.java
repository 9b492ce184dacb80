/*
 * Keeps one process-wide MappyAppInterface connection for the Mappy app. getInstance refreshes the
 * application context and returns the lazily created singleton; start builds and initializes a new
 * interface with an auth record and three listeners, and stop destroys it and clears the field.
 * The expected order is getInstance, start, then stop, and onAppStopped also ends in stop.
 */
package com.sec.android.automotive.drivelink.common.map.adapted.mappy;

import android.content.Context;

import com.selbetix.mai.AuthInfo;
import com.selbetix.mai.MappyAppInterface;
import com.sec.android.automotive.drivelink.common.IBaseManager;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Mappy is a singleton object
 * The Mappy object is instantiated on start() and stored/shared from this place.
 * On the stop call we forcefully destroy it.
 */
public class MappyIntegrationHelper extends MappyAppInterface implements IBaseManager {
    private static final String TAG = MappyIntegrationHelper.class.getSimpleName();

    /**
     * Static and overwritten on every getInstance call, so start always sees the application
     * context rather than an Activity.
     */
    private static Context mContext = null;
    /**
     * Null before start and after stop; getMappyAppInterface returns it as is, so callers must
     * handle null.
     */
    private static MappyAppInterface mMAI = null;
    
    private MappyIntegrationHelper() {
        Log.d(TAG, "MappyIntegrationHelper Constructor");
    }

    public static MappyIntegrationHelper getInstance() {
        Log.d(TAG, "getInstance");
        mContext = DLApplication.getInstance().getApplicationContext();
        return SingletonHelper.INSTANCE;
    }

    public MappyAppInterface getMappyAppInterface() {
        Log.d(TAG, "getMappyAppInterface");
        return mMAI;
    }

    public void start(AuthResultListener authResultListner, AppStatusListener appStatusListener, RouteGuideListener routeStatusListener){
        Log.d(TAG, "start");
        // There is no check for an existing interface; each call builds and initializes a fresh
        // one.
        mMAI = new MappyAppInterface();
        AuthInfo authInfo = new AuthInfo();

        authInfo.AuthKey = "YOUR_MAPPY_AUTH_KEY";
        // MappyService compares incoming start commands against this same action string.
        authInfo.ServiceLaunchAction = "com.sec.android.automotive.drivelink.action.MappyStarted";
        mMAI.init(mContext, 1, "com.sec.android.automotive.drivelink", authInfo);
        mMAI.setAuthResultListener(authResultListner);
        mMAI.setAppStatusListener(appStatusListener);
        mMAI.setRouteGuideListener(routeStatusListener);
    }

    public void stop() {
        Log.d(TAG, "stop");
        // Repeated calls do no harm: after the first, mMAI is null and only a log line is written.
        if(mMAI != null) {
        	mMAI.destroy();
        	mMAI = null;
        }
        else
        	Log.d(TAG, "mMAI is null");
    }


    @Override
    public void onInitialize() {
        Log.d(TAG, "onInitialize()");
    }

    @Override
    public void onAppStopped() {
        Log.d(TAG, "onAppStopped()");
        stop();
    }

    @Override 
    public void onAppStarted() {
        Log.d(TAG, "onAppStarted()");
    }

    //Initialization-on-Demand Holder pattern
    private static class SingletonHelper{
        /**
         * Created on the first getInstance call; class initialization makes that one-time creation
         * thread-safe.
         */
        private static final MappyIntegrationHelper INSTANCE = new MappyIntegrationHelper();
    }

}
