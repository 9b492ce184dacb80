/*
 * Wraps a native string-conversion engine that has an init, convert and finalize cycle. makeDict
 * and makeDictWithoutFileReading each run that cycle under the class lock: one config load, one
 * conversion per input word, then g2pFiniAll. getPronunciation converts without locking or
 * initializing, so it depends on whatever engine state the caller set up through g2pInit.
 */
package com.samsung.g2p;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HongkongG2P {

    public static final int g2pInit(String configureFilePath) {
        synchronized (HongkongG2P.class) {
            return g2pInitByconfig(configureFilePath);
        }
    }

    public static final int g2pFini() {
        synchronized (HongkongG2P.class) {
            return g2pFiniAll();
        }
    }

    /**
     * Rejoins the "#!#"-separated alternatives with "__COMBINATION__", so "a#!#b" becomes
     * "a__COMBINATION__b". Because split discards trailing empty strings, an input such as "a#!#"
     * yields only "a".
     */
    public static final String getPronunciation(String text, String option) {
        String result = g2pBystring(text);
        if (result.contains("#!#")) {
            String[] listeach = result.split("#!#");
            result = "";
            int cnt = 0;
            for (String temp : listeach) {
                if (cnt == 0) {
                    result = temp;
                } else {
                    result += "__COMBINATION__" + temp;
                }
                ++cnt;
            }
        }
        return result;
    }

    /**
     * Splits each word's "#!#" alternatives into separate entries, so inputs ["x","y"], where x
     * yields "p#!#q" and y yields "r", return ["p","q","r"]. The list can therefore grow longer
     * than inList and lose index alignment with it.
     */
    public static final ArrayList<String> makeDict(ArrayList<String> inList, String libPath) {
        synchronized (HongkongG2P.class) {
            ArrayList<String> resultList = new ArrayList<String>();
            String configSrcPath = libPath;
            String temp = null;
            g2pInitByconfig(configSrcPath);
            for (String newLexi : inList) {
                temp = g2pBystring(newLexi);
                if (temp.contains("#!#")) {
                    List<String> listeach = Arrays.asList(temp.split("#!#"));
                    resultList.addAll(listeach);
                } else {
                    resultList.add(temp);
                }
            }

            g2pFiniAll();
            return resultList;
        }
    }

    /**
     * Appends to the caller-owned outList without clearing it, and ends with g2pFiniAll before
     * returning 0 whatever the native calls reported.
     */
    public static final int makeDictWithoutFileReading(ArrayList<String> inList, ArrayList<String> outList, String configSrcPath) {
        synchronized (HongkongG2P.class) {
            String temp = null;
            g2pInitByconfig(configSrcPath);
            for (String newLexi : inList) {
                temp = g2pBystring(newLexi);
                if (temp.contains("#!#")) {
                    List<String> listeach = Arrays.asList(temp.split("#!#"));
                    outList.addAll(listeach);
                } else {
                    outList.add(temp);
                }
            }

            g2pFiniAll();
            return 0;
        }
    }

    public static final native int g2pInitByconfig(String configSrcPath);

    public static final native int g2pFiniAll();

    public static final native String g2pBystring(String intext);

    public static final native void deleteFlag(String text, String newtext);

    public static final native int initg2p(String str);

    public static final native int finiG2PModel();

    public static final native int g2pprocess(String para, String sourcefilePath);
}
