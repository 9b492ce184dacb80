/*
 * Hosts the voice framework as an Android Service. onCreate stores the application context
 * statically and gives it to the SDK, and onBind returns the single VSFClientManager as the client
 * interface.
 */
package com.samsung.vsf.core.framework;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.samsung.vsf.core.VoiceServicePlatformSdk;
import com.samsung.vsf.shared.logging.VSFLog;
import com.samsung.vsf.utils.LatencyAnalyzer;

public class VoiceFrameworkService extends Service {
    private final String TAG = "VSF Service ";
    /**
     * Application context, null until onCreate() runs; static so code without a Context, such as
     * TonePlayer, can reach it.
     */
    private static Context mContext;

    public VoiceFrameworkService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        VSFLog.debug(TAG, "Oncreate()");
        mContext = getApplicationContext();
        VoiceServicePlatformSdk.setAppContext(mContext);
        // Creates the handler singleton here, so it exists before any client call posts to it.
        VoiceFrameworkServiceHandler.getInstance();
    }


    @Override
    public IBinder onBind(Intent intent) {
        VSFLog.info(TAG, "onBind()");
        // Optional "init" extra handed to LatencyAnalyzer; every bind returns the same manager
        // instance.
        Bundle config = intent.getBundleExtra("init");
        LatencyAnalyzer.init(mContext,config);
        return VSFClientManager.getInstance(VoiceFrameworkService.this);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        VSFLog.info(TAG, "onRebind()");
    }


    @Override
    public boolean onUnbind(Intent intent) {
        VSFLog.info(TAG, " onUnBind()");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VSFLog.info(TAG, "onDestroy()");
    }

    public static Context getSerivceContext(){
        return mContext;
    }
}
