/*
 * Loads a native library and declares the native entry points of a phrase-spotting engine.
 * phrasespotInit turns two model paths into a long handle, phrasespotPipe feeds audio samples for
 * that handle and returns a String, and phrasespotClose takes the handle back. loadNativeLibrary
 * has to succeed before any native method is called, or the JVM throws UnsatisfiedLinkError at the
 * call.
 */
package com.belsatia.fluentvsg;

import android.util.Log;

public class SensoryWakeUpEngine {
    private static final String TAG = SensoryWakeUpEngine.class.getSimpleName();

    /**
     * Returns 0 on success and -1 on either failure; on Android, System.loadLibrary maps the name
     * to libVSGSensoryWakeUpEngine.so.
     */
    public static int loadNativeLibrary(){
    	int iRet = 0;
        try {
            Log.e(TAG, "Trying to load libVSGSensoryWakeUpEngine.so");
            System.loadLibrary("VSGSensoryWakeUpEngine");
            Log.e(TAG, "Loading libVSGSensoryWakeUpEngine.so");
        }  catch (UnsatisfiedLinkError ule) {
            Log.e(TAG, "WARNING: Could not load " + "libVSGSensoryWakeUpEngine" + ule.getMessage());
            iRet = -1;
        } catch (Exception e) {
            Log.e(TAG, "WARNING: Could not load " + "libVSGSensoryWakeUpEngine.so");
            iRet = -1;
        }
        return iRet;
    }

    public native long phrasespotInit(String recog_model_path, String search_model_path);
    public native void phrasespotClose(long recog_instance_pointer);
    public native String phrasespotPipe( long recog_instance_pointer, short[] audio_buffer, long audio_buffer_size_in_byte, long numberOfChannels);
    public native void SetDspWakeUp(boolean enabled);
    public native void SetSvRecognition(boolean enabled);
}
