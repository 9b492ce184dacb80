/*
 * Passes a word list to a native routine backed by the library loaded for Locale.FRANCE, whose
 * string form is fr_FR, and returns 255 when that load failed.
 */
package com.samsung.g2p;

import java.util.ArrayList;
import java.util.Locale;

public class G2PfrFR extends LatinG2P {

    private static boolean isLibLoaded = loadLib(Locale.FRANCE.toString());

    @Override
    public int getG2P(ArrayList<String> words, ArrayList<String> outList, String outputPath) {
        // The class-wide lock serializes the native calls made from all instances of this class.
        synchronized (G2PfrFR.class) {
            if (isLibLoaded) {
                return makeDictWithoutFileReading(words, outList, outputPath);
            }
            return 255;
        }
    }

    public final native int makeDictWithoutFileReading(ArrayList<String> inList, ArrayList<String> outList, String outputPath);

}
