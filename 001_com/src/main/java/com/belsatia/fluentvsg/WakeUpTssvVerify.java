/*
 * Implements the imported WakeUpRecognizer contract entirely through native methods and adds
 * SetUbm, with loadNativeLibrary to load them first. InitRecog returns a long handle built from
 * the recog and search model paths. ProcessRecog, CloseRecog and the GetEndPoint methods take that
 * handle as their first argument. GetVersion and GetClassName are the only Java-side values.
 */
package com.belsatia.fluentvsg;

import android.util.Log;

import com.samsung.android.wakeup.sdk.WakeUpRecognizer;

public class WakeUpTssvVerify extends WakeUpRecognizer {
    private static final String TAG = WakeUpTssvVerify.class.getSimpleName();

    public static boolean loadNativeLibrary() {
        try {
            Log.d(TAG, "Trying to load " + TAG + ".so, Version:1.2.2");
            // The library name comes from TAG, so on Android this loads libWakeUpTssvVerify.so;
            // failures are caught and turned into a false result.
            System.loadLibrary(TAG);
            Log.d(TAG, "Loading " + TAG + ".so");
            return true;
        }  catch (UnsatisfiedLinkError ule) {
            Log.e(TAG, "WARNING: Could not load " + TAG + ".so");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public native long InitRecog(String recog_model_path, String search_model_path);
    @Override
    public native String ProcessRecogFromFile( String audio_filename, String recog_model_path, String search_model_path);
    @Override
    public native String ProcessRecog( long recog_instance_pointer, short[] audio_buffer, long audio_buffer_size_in_byte, long numberOfChannels);
    @Override
    public native void CloseRecog( long recog_instance_pointer);
    @Override
    public native void SetDebugMode(boolean enabled);
    /**
     * Unlike in WakeUpEtsvVerify, the verification-time and end-point calls here are native, so
     * their results come from the loaded library.
     */
    @Override
    public native void SetTimeToVerif(double dSec);
    @Override
    public native int GetEndPointByFrame(long lHandle);
    @Override
    public native double GetEndPointBySec(long lHandle);
    @Override
    public native int GetEndPoint(long lHandle);
    @Override
    public native String GetEngineVersion();
    public native void SetUbm(String strUbmPath);
    @Override
    public String GetVersion() {
        return "1.2.2";
    }

    @Override
    public String GetClassName() {
        return TAG;
    }
}
