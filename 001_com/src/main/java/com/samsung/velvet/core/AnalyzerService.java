/*
 * Android bound service whose binder is the object returned by
 * AnalyzerClientManager.getInstance(this); on unbind it closes that manager for this service's own
 * package name.
 */
package com.samsung.velvet.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.samsung.velvet.client.AnalyzerClientManager;

public class AnalyzerService extends Service {

    private static final String TAG = AnalyzerService.class.getSimpleName() + ":VLA";

    /*
     * (non-Javadoc)
     * @see android.app.Service#onBind(android.content.Intent)
     */
    @Override
    public IBinder onBind(Intent i) {
        Log.d(TAG, "AnalyzerService onBind");
        // The manager is returned as the IBinder that bound clients talk to.
        return AnalyzerClientManager.getInstance(this);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Service#onUnbind(android.content.Intent)
     */
    @Override
    public boolean onUnbind(Intent i) {
        Log.d(TAG, "AnalyzerService onUnbind");
        AnalyzerClientManager.getInstance(this).close(getPackageName());
        // Service.onUnbind returns false by default, so later binds call onBind again rather than
        // onRebind.
        return super.onUnbind(i);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Service#onRebind(android.content.Intent)
     */
    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        // The returned instance is discarded; only the call with this service as context is made.
        AnalyzerClientManager.getInstance(this);
        Log.d(TAG, "AnalyzerService onRebind");

    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "AnalyzerService onDestroy");
        super.onDestroy();
    }
}
