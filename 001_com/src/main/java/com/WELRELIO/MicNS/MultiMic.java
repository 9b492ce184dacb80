/*
 * Loads the native library DMC_2CH_NS and declares the native entry points used through
 * MultiMicWrapper; the native methods work only after init has loaded that library.
 */
package com.WELRELIO.MicNS;

import android.util.Log;

public class MultiMic {
    
    /**
     * Load failures are only logged, so init always returns normally and the first native call
     * fails instead.
     */
    public static void init() {
        try
        {
            Log.e("DMC_2CH_NS", "Trying to load libDMC_2CH_NS.so");
            System.loadLibrary("DMC_2CH_NS");
            Log.e("DMC_2CH_NS", "Loading libDMC_2CH_NS.so");
        } catch (Exception | UnsatisfiedLinkError e) {
            Log.e("DMC_2CH_NS", "WARNING: Could not load libDMC_2CH_NS.so");
        }
    }
    
    public native int NSInit(int sampling_rate, int num_of_channel, int use_hw_tuning);
    public native int NSFree();
    public native int GetVersion();
    public native int processNSFrame(short[] inframe, short[] outframe,
            short copy_to_buff);
}
