/*
 * Backs getG2P with a native dictionary builder whose library is loaded once when the class
 * initialises. A failed load is caught and recorded, so getG2P then returns 255 without calling
 * the native method.
 */
package com.samsung.g2p;

import android.util.Log;

import java.util.ArrayList;

public class USAG2P extends LatinG2P {
    private static boolean isLibLoaded;

    public final native int makeDictWithoutFileReading(ArrayList<String> words, ArrayList<String> OutDict, String configName);

    @Override
    public int getG2P(ArrayList<String> inputStringList, ArrayList<String> retDictionary, String outputDictionaryFile) {
        if (isLibLoaded) {
            return makeDictWithoutFileReading(inputStringList, retDictionary, outputDictionaryFile);
        }
        return 255;
    }

    static {
        try {
            Log.i(TAG, "PocketSphinxEngine:Trying to load libUSAG2P.so");
            System.loadLibrary("USAG2P");
            // Set only after loadLibrary returns without throwing.
            isLibLoaded = true;
            Log.i(TAG, "PocketSphinxEngine:loading libUSAG2P.so done");
        } catch (UnsatisfiedLinkError e) {
            isLibLoaded = false;
            Log.e(TAG, "PocketSphinxEngine:WARNING: Could not load library for g2p(us & es & fr)");
        }
    }
}
