/*
 * Passes a word list to a native routine backed by the de_DE library, which fills outList, and
 * every call returns 255 if that library failed to load.
 */
package com.samsung.g2p;

import java.util.ArrayList;

public class G2PdeDE extends LatinG2P {

    /**
     * Set once at class initialization, so a failed load is not retried.
     */
    private static boolean isLibLoaded = loadLib("de_DE");

    @Override
    public int getG2P(ArrayList<String> words, ArrayList<String> outList, String outputPath) {
        synchronized (G2PdeDE.class) {
            if (isLibLoaded) {
                return makeDictWithoutFileReading(words, outList, outputPath);
            }
            return 255;
        }
    }

    public final native int makeDictWithoutFileReading(ArrayList<String> inList, ArrayList<String> outList, String outputPath);


}
