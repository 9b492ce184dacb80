/*
 * Wraps the native model-building library for the zh_SG language pack and also loads a separate
 * G2P library from the same pack. When the class loads, each library is tried first in libs and
 * then in libs/arm64-v8a. Only a failure of the generator library clears loading_flag, so
 * isLoading can be true even if G2P failed. Init, run and exit each forward to a static native
 * method while holding the class lock. This stops two threads from entering the shared native
 * state at the same time. Each call keeps its result code in ret.
 */
package com.samsung.plmgen;

import android.util.Log;

import java.io.File;

class NLUPLMGenToolzhSG implements NLUPLMGenTool {
    private static final String TAG = "NLUPLMGenToolzhSG";
    /**
     * Shared by all instances and set only during class initialization, so it reports the outcome
     * of the first load for the whole process.
     */
    public static boolean loading_flag = true;
    /**
     * Holds 0xff until a native call returns, then the most recent result code.
     */
    private int ret = 0xff;

    static {
        String language_pack_path = PLMGenManager.getLangPackPath("zh_SG");
        String libDir, libPath, libPath64;
        libDir = "libs";
        // The path is built from the language pack root, for example
        // <pack>/libs/libNLUPLMGenToolzhSG.so.
        libPath = language_pack_path + File.separator + libDir + File.separator + "libNLUPLMGenToolzhSG.so";

        try {
            Log.i(TAG, "PocketSphinxEngine:Trying to load : " + libPath);
            System.load(libPath);
            Log.i(TAG, "PocketSphinxEngine:loading " + libPath + " done");
        } catch (UnsatisfiedLinkError e1) {
            Log.e(TAG, "PocketSphinxEngine:WARNING: Could not load library for " + TAG + " : " + libPath);
            libDir = "libs";
            // Fallback path <pack>/libs/arm64-v8a/libNLUPLMGenToolzhSG.so, tried only after the
            // first path fails.
            libPath64 = language_pack_path + File.separator + libDir + File.separator + "arm64-v8a" + File.separator +"libNLUPLMGenToolzhSG.so";
            try {
                Log.i(TAG, "PocketSphinxEngine:Trying to load : " + libPath64);
                System.load(libPath64);
                Log.i(TAG, "PocketSphinxEngine:loading " + libPath64 + " done");
            } catch (UnsatisfiedLinkError e2) {
                Log.e(TAG, "PocketSphinxEngine:WARNING: Could not load library for " + TAG + " : " + libPath64);
                loading_flag = false;
            }
        }

        libDir = "libs";
        // libPath is reused for the second library. This step runs whether or not the generator
        // library loaded.
        libPath = language_pack_path + File.separator + libDir + File.separator + "libG2PzhSG.so";

        // a missing G2P library does not clear loading_flag
        try {
            Log.i(TAG, "PocketSphinxEngine:Trying to load : " + libPath);
            System.load(libPath);
            Log.i(TAG, "PocketSphinxEngine:loading " + libPath + " done");
        } catch (UnsatisfiedLinkError e1) {
            Log.e(TAG, "PocketSphinxEngine:WARNING: Could not load library for G2PzhSG : " + libPath);
            libDir = "libs";
            libPath64 = language_pack_path + File.separator + libDir + File.separator + "arm64-v8a" + File.separator +"libG2PzhSG.so";
            try {
                Log.i(TAG, "PocketSphinxEngine:Trying to load : " + libPath64);
                System.load(libPath64);
                Log.i(TAG, "PocketSphinxEngine:loading " + libPath64 + " done");
            } catch (UnsatisfiedLinkError e2) {
                Log.e(TAG, "PocketSphinxEngine:WARNING: Could not load library for G2PzhSG : " + libPath64);
            }
        }
    }

    @Override
    public boolean isLoading() {
        return loading_flag;
    }

    @Override
    public int initNLUPLMGenTool(String config) {
        // Locks on the class object rather than the instance, because the native methods are
        // static and act on one shared native state.
        synchronized (NLUPLMGenToolzhSG.class) {
            ret = init(config);
            return ret;
        }
    }

    @Override
    public int runNLUPLMGenTool(String type, String GrammarPath, String outputPath) {
        synchronized (NLUPLMGenToolzhSG.class) {
            ret = run(type, GrammarPath, outputPath);
            return ret;
        }
    }

    @Override
    public int exitNLUPLMGenTool() {
        // Takes the same lock as init and run, so exit cannot free native resources while a run is
        // still in progress.
        synchronized (NLUPLMGenToolzhSG.class) {
            ret = exit();
            return ret;
        }
    }

    public static final native String getVersion();

    public static final native int init(String config);

    public static final native int run(String type, String GrammarPath, String outputPath);

    public static final native int exit();
}
