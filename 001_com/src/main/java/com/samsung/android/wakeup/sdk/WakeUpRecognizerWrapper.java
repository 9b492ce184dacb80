package com.samsung.android.wakeup.sdk;

import android.util.Log;

import com.belsatia.fluentvsg.WakeUpTssvVerify;

public class WakeUpRecognizerWrapper {
    private static final String ClassName = WakeUpRecognizerWrapper.class.getSimpleName();
    private static WakeUpRecognizer uniqueInstance = null;

    private WakeUpRecognizerWrapper() {    }

    /**
     * Synchronized, so concurrent callers share one instance. It is created only when
     * WakeUpTssvVerify.loadNativeLibrary() returns true; otherwise null is returned and the next call checks
     * again.
     */
    public static synchronized WakeUpRecognizer GetInstance() {
        if (uniqueInstance == null) {
        	if (WakeUpTssvVerify.loadNativeLibrary())
        		uniqueInstance = new WakeUpTssvVerify();
        }
        else {
            Log.e(ClassName, "GetInstance() : get existed " + 
                uniqueInstance.GetClassName() + ", version:" + uniqueInstance.GetVersion());
        }

        return uniqueInstance;
    }
}
