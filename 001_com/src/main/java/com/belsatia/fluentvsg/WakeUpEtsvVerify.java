/*
 * Implements the imported WakeUpRecognizer contract. Recognition setup, processing, shutdown,
 * debug mode and engine version are bound to native code, and the end-point and verification-time
 * methods are Java stubs. The class has no System.loadLibrary call, so its native methods link
 * only if a library defining them is already loaded.
 */
package com.belsatia.fluentvsg;

import com.samsung.android.wakeup.sdk.WakeUpRecognizer;

public class WakeUpEtsvVerify extends WakeUpRecognizer {
    private static final String TAG = WakeUpEtsvVerify.class.getSimpleName();

    /**
     * InitRecog returns a long handle for the two model files, and that value is the handle passed
     * back to ProcessRecog and CloseRecog.
     */
    @Override
    public native long InitRecog(String recog_model_path, String search_model_path);
    @Override
    public native String ProcessRecogFromFile( String audio_filename, String recog_model_path, String search_model_path);
    @Override
    public native String ProcessRecog( long recog_instance_pointer, short[] audio_buffer, long audio_buffer_size, long numberOfChannels);
    @Override
    public native void CloseRecog( long recog_instance_pointer);
    @Override
    public native void SetDebugMode(boolean enabled);
    @Override
    public native String GetEngineVersion();
    @Override
    public void SetTimeToVerif(double dSec) {
    	// not used
        // see WakeUpTssvVerify for details
    }

    /**
     * These end-point stubs return 0 whatever handle is passed, so callers get no end point from
     * this engine.
     */
    @Override
    public int GetEndPointByFrame(long lHandle) {
        // not used
        // see WakeUpTssvVerify for details
        return 0;
    }

    @Override
    public double GetEndPointBySec(long lHandle) {
        // not used
        // see WakeUpTssvVerify for details
        return 0;
    }

    @Override
    public int GetEndPoint(long lHandle) {
        // not used
        // see WakeUpTssvVerify for details
        return 0;
    }

    /**
     * A fixed version string, separate from what the native GetEngineVersion reports.
     */
    @Override
    public String GetVersion() {
        return "1.0.3";
    }

    @Override
    public String GetClassName() {
        return TAG;
    }
}
