/*
 * Lazily builds one shared WakeupVerify, but only after WakeupVerify.Initialize() succeeds; until
 * then getInstance returns null and each later call retries initialization.
 */
package com.samsung.voicewakeup.verify;

import android.util.Log;

public class WakeupVerifyWrapper {
    private static WakeupVerify mInstance = null;
    private static final String mClassName = "WakeupVerifyWrapper";

    private WakeupVerifyWrapper() {
    }

    public static synchronized WakeupVerify getInstance() {
        if (mInstance == null) {
            if (WakeupVerify.Initialize()) {
                mInstance = new WakeupVerify();
            } else {
                Log.e(mClassName, "failed to initialize WakeupVerify");
            }
        } else {
            // Version logging happens only on calls after the instance already exists.
            Log.e(mClassName, "GetInstance() : WakeupVerify version : 1.2.20"
                    + ", version : " + WakeupVerify.VerifyVersion());
        }
        return mInstance;
    }
}
