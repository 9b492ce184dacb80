/*
 * Gives in-process callers one entry point that forwards session titles, debug records,
 * milestones, extra app data and the activity-display switch straight to the AnalyzerCore
 * singleton, without going through the binder interface. The debug and milestone calls add the
 * current wall-clock time in milliseconds, as a decimal string, as the last argument.
 */
package com.samsung.velvet.client;

import android.util.Log;

import com.samsung.velvet.core.AnalyzerCore;

public class AnalyzerClient {

    private static AnalyzerClient analyzerClient = null;
    private static final String TAG = AnalyzerClient.class.getSimpleName() + ":VLA";

    private AnalyzerClient() {

    }

    public static AnalyzerClient getInstance() {
        // Created lazily; the null check is repeated inside the class lock so two threads that
        // both pass the first check still create only one object.
        if (analyzerClient == null) {
            synchronized (AnalyzerClient.class) {
                if (analyzerClient == null) {
                    analyzerClient = new AnalyzerClient();
                    Log.d(TAG, "analyzerClient new object " + analyzerClient.toString());
                }
            }
        }
        return analyzerClient;
    }


    public void setSessionTitle(String packageName, String sessionTitle) {
        AnalyzerCore.getInstance().setSessionTitle(packageName, sessionTitle);

    }

    public void d (String packageName, String sessionId,Type type, String method, String message) {
        AnalyzerCore.getInstance().d(packageName, sessionId, type, method, message, String.valueOf(System.currentTimeMillis()));
    }

    public void addMilestone(String packageName, String sessionId , String message ) {
        AnalyzerCore.getInstance().addMilestone(packageName, sessionId,message, String.valueOf(System.currentTimeMillis()));
    }

    public void addAddtionalInfo( String packageName, String sessionId, String appData ) {
        AnalyzerCore.getInstance().addAdditionalInfo(packageName, sessionId, appData);
    }

    public void showVelvetActivity(boolean val) {
        AnalyzerCore.getInstance().showVelvetActivity(val);
    }
}
