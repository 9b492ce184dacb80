/*
 * Serves the analyzer binder interface by forwarding session, logging, milestone and extra-info
 * calls to one AnalyzerCore held in a static field. initialize must run first: it fetches the core
 * and initializes it with the stored context. Until then, or after close clears the field, the
 * forwarding methods only log and return. visualize instead opens the analysis screen when the
 * core allows it. Instance methods are synchronized on the one instance, so calls from several
 * binder threads reach the core one at a time.
 */
package com.samsung.velvet.client;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.velvet.core.AnalyzerCore;
import com.samsung.velvet.ui.AnalysisActivity;

public class AnalyzerClientManager extends IAnalyzerServiceInterface.Stub {

    private static final String TAG = AnalyzerClientManager.class.getSimpleName() + ":VLA";

    private static AnalyzerClientManager analyzerClientManager = null;
    /**
     * Set only by initialize and reset to null by close, so calling initialize after close starts
     * a fresh init of the core.
     */
    private static AnalyzerCore analyzerCore = null;
    /**
     * Used for the package manager lookup, the core's init and starting the activity; getInstance
     * keeps the context from its first call and ignores the context passed on later calls.
     */
    private final Context mContext;

    AnalyzerClientManager(Context context) {
        mContext = context;
    }

    public static synchronized AnalyzerClientManager getInstance(Context appContext) {
        if (analyzerClientManager == null) {
            Log.d(TAG, " AnalyzerClientManager getInstance" + appContext);
            analyzerClientManager = new AnalyzerClientManager(appContext);
        }
        return analyzerClientManager;
    }

    @Override
    public synchronized void startSession(String packageName, String sessionId) throws RemoteException {
        if (analyzerCore == null) {
            Log.d(TAG, "startSession analyzerCore not initialized");
            return;
        }

        PackageManager packageManager = mContext.getPackageManager();
        // Resolves the binder caller's uid to a package name only for the log line; the value does
        // not change what the call does. Outside a binder transaction the uid is this process's
        // own.
        String callingApp = packageManager.getNameForUid(Binder.getCallingUid());
        Log.d(TAG,"callingApp "+ callingApp);

        analyzerCore.startSession(packageName,sessionId);
    }

    @Override
    public synchronized void setSessionTitle(String packageName, String sessionTitle) throws RemoteException {
        if (analyzerCore == null) {
            Log.d(TAG, "analyzerCore not initialized");
            return;
        }
        analyzerCore.setSessionTitle(packageName,sessionTitle);
    }

    @Override
    public synchronized void stopSession(String packageName, String sessionId) throws RemoteException {
        if(analyzerCore==null){
            Log.d(TAG,"stopSession analyzerCore not initialized");
            return;
        }
        analyzerCore.stopSession(packageName, sessionId);
    }

    @Override
    public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {

    }

    @Override
    public synchronized void d(String packageName, String sessionId, Type type, String method, String message, String caller) throws RemoteException {
        if(analyzerCore==null){
            Log.d(TAG,"d analyzerCore not initialized :method "+method);
            return;
        }

      analyzerCore.d(packageName,sessionId,type,method,message,caller);
    }


    @Override
    public synchronized void e(String packageName, String sessionId, Type type, String method, String message, String caller) throws RemoteException {
        if(analyzerCore==null){
            Log.d(TAG,"analyzer not initialized");
            return;
        }

        analyzerCore.e(packageName,sessionId,type,method,message,caller);
    }


    @Override
    public synchronized void w(String packageName, String sessionId, Type type, String method, String message, String caller) throws RemoteException {
        if(analyzerCore==null){
            Log.d(TAG,"analyzer not initialized");
            return;
        }

        analyzerCore.w(packageName,sessionId,type,method,message,caller);
    }

    @Override
    public synchronized void addAddtionalInfo(String packageName, String sessionId, String appData) throws RemoteException {
        if(analyzerCore==null){
            Log.d(TAG,"addAddtionalInfo analyzerCore not initialized");
            return;
        } else {
            analyzerCore.addAdditionalInfo(packageName,sessionId,appData);
        }

    }

    @Override
    public synchronized void visualize(String packageName, String type) throws RemoteException {
        if (analyzerCore != null) {
            // When the core reports that the activity should not be shown, the request is dropped
            // without a log line, and a missing core is ignored the same way.
            if (analyzerCore.isShowActivity() == false) {
                return;
            } else {
                Intent intent = new Intent(mContext, AnalysisActivity.class);
                // NEW_TASK is required to start an activity from a non-activity context;
                // SINGLE_TOP reuses the screen if it is already on top, delivering the extras to
                // it instead of stacking a copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("PACKAGE_NAME", packageName);
                // The second argument, though named type, is passed as the SESSION_ID extra and
                // left out when null.
                if (type != null) {
                    intent.putExtra("SESSION_ID", type);
                }
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    public synchronized void initialize( String packageName) {
        Log.d(TAG, "initialize analyzerCore " + analyzerCore + "context is :" + mContext);
        // While a core is held, further calls change nothing, so the package name of later calls
        // is ignored until close.
        if (analyzerCore == null) {
            analyzerCore = AnalyzerCore.getInstance();
            analyzerCore.initAnalyzer(mContext,packageName);
        }
    }



    @Override
    public synchronized void close(String packageName) {
        Log.d(TAG, "close analyzerCore " + analyzerCore);
        if (analyzerCore != null) {
            // The core is closed before the field is cleared, and the method lock keeps other
            // calls on this instance from using it in between.
            analyzerCore.closeAnalyzer();
            analyzerCore = null;
        }
    }

    @Override
    public synchronized void addMilestone(String packageName, String sessionId, String message, String caller) {
        if (analyzerCore == null) {
            Log.d(TAG, "addMilestone analyzer not initialized");
            return;
        }
        analyzerCore.addMilestone(packageName,sessionId,message, caller);
    }

}
