/*
 * Callbacks that report enrollment steps, verification scores and input RMS levels.
 */
package com.samsung.vsf.core.framework;

public interface EnrollResultListener {
    void OnEnrollResult(int result, int step, int reason);

    void OnVerifyResult(int result, short score);

    void onRMSLevel(int level);
}
