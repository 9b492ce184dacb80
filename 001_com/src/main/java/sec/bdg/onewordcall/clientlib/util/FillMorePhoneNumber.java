/*
 * Tops up a candidate map with entries from a second map, in that map's order, until it holds
 * recSize entries. It returns the map it was given, or a new one when that was null.
 */
package sec.bdg.onewordcall.clientlib.util;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Adds further candidates to a map until it reaches the requested size
 */
public class FillMorePhoneNumber {

    public static LinkedHashMap<String, Float> fillPhoneNumbers(LinkedHashMap<String, Float> ph, LinkedHashMap<String, Float> addHist, int recSize) {

        if (ph == null) {
            ph = new LinkedHashMap<String, Float>();
        }

        Iterator<String> iterator = addHist.keySet().iterator();
        while (iterator.hasNext() && ph.size() < recSize) {
            String phNumber = iterator.next();
            // Keys already present keep their weight.
            if (ph.containsKey(phNumber) == true) {
                continue;
            }
            ph.put(phNumber, addHist.get(phNumber));
            if (ph.size() == recSize) {
                break;
            }
        }

        return ph;
    }

}
