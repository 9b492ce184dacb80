/*
 * Wraps a native model-building library for the Korean language pack. When the class loads, it
 * loads the .so from the pack's libs directory, then falls back to its arm64-v8a subdirectory. It
 * clears loading_flag only when both attempts fail. Each interface method forwards its arguments
 * to the matching static native method and keeps the result code in ret. Callers should check
 * isLoading before init, run and exit, because calling a native method whose library failed to
 * load throws UnsatisfiedLinkError.
 */
package com.samsung.plmgen;

import android.util.Log;

import java.io.File;
import java.util.Locale;

class NLUPLMGenToolkoKR implements NLUPLMGenTool {
    private static final String TAG = "NLUPLMGenToolkoKR";
    /**
     * Static, so all instances share it. It is written only once, by the static initializer.
     */
    public static boolean loading_flag = true;
    /**
     * Holds 0xff until the first native call, then the last result code returned.
     */
    private int ret = 0xff;

    static {
        String language_pack_path = PLMGenManager.getLangPackPath(Locale.KOREA.toString());
        String libDir, libPath64;

        try {
            Log.i(TAG, "PocketSphinxEngine:Trying to load 32bit libNLUPLMGenToolkoKR.so");
            libDir = "libs";
            System.load(language_pack_path + File.separator + libDir + File.separator + "libNLUPLMGenToolkoKR.so");
            Log.i(TAG, "PocketSphinxEngine:loading " + "libNLUPLMGenToolkoKR.so" + " done");
        } catch (UnsatisfiedLinkError e1) {
            Log.e(TAG, "PocketSphinxEngine:WARNING: Could not load 32bit libNLUPLMGenToolkoKR.so");

            // fall back to the 64-bit library
            libDir = "libs";
            libPath64 = language_pack_path + File.separator + libDir + File.separator + "arm64-v8a" + File.separator + "libNLUPLMGenToolkoKR.so";
            try {
                Log.i(TAG, "PocketSphinxEngine:Trying to load 64bit " + "libNLUPLMGenToolkoKR.so");
                System.load(libPath64);
                Log.i(TAG, "PocketSphinxEngine:loading " + libPath64 + " done");
            } catch (UnsatisfiedLinkError e2) {
                Log.e(TAG, "PocketSphinxEngine:WARNING: Could not load library for " + TAG + " : " + libPath64);
                loading_flag = false;
            }
            // Logged only after the first load attempt fails, whether or not the 64-bit fallback
            // succeeded.
            Log.e(TAG, "Language Pack Path : " + language_pack_path);
        }
    }

    @Override
    public boolean isLoading() {
        return loading_flag;
    }

    @Override
    public int initNLUPLMGenTool(String config) {
        ret = init(config);
        return ret;
    }

    @Override
    public int runNLUPLMGenTool(String type, String GrammarPath, String outputPath) {
        ret = run(type, GrammarPath, outputPath);
        return ret;
    }

    @Override
    public int exitNLUPLMGenTool() {
        ret = exit();
        return ret;
    }

    public static final native String getVersion();

    public static final native int init(String config);

    public static final native int run(String type, String GrammarPath, String outputPath);

    public static final native int exit();
}
