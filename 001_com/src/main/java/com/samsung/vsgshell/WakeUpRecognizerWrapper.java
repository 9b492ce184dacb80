/*
 * Holds a single WakeUpRecognizer, built lazily as a WakeUpEtsvVerify once the static
 * WakeUpEtsvVerify.Initialize() returns true. Until that happens, GetInstance returns null and
 * retries on the next call.
 */
package com.samsung.vsgshell;

import android.util.Log;

import com.belsatia.fluentvsg.WakeUpEtsvVerify;

public class WakeUpRecognizerWrapper {

    private static final String ClassName = WakeUpRecognizerWrapper.class.getSimpleName();
    private static WakeUpRecognizer uniqueInstance = null;

    private WakeUpRecognizerWrapper() {

    }

    public synchronized static WakeUpRecognizer GetInstance() {

        if (uniqueInstance == null) {

            // Uses the ETSV recognizer
            if (WakeUpEtsvVerify.Initialize() == true) {

                uniqueInstance = new WakeUpEtsvVerify();
            }
        }
        else {

            // Only the reuse path logs, naming the held recognizer's class and version.
            Log.e(ClassName, "GetInstance() : get existed " + uniqueInstance.GetClassName() + ", version:" + uniqueInstance.GetVersion());
        }

        return uniqueInstance;
    }
}
