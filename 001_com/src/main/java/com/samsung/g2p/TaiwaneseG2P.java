/*
 * Exposes static native string-conversion routines and turns their results into pronunciation
 * strings or word lists. Model setup and teardown run under the class lock, and both dictionary
 * builders hold that same lock across setup, one conversion per word and teardown, so these
 * sequences never overlap one another. A native result can carry several alternatives separated by
 * "#!#", which callers get either rejoined with "__COMBINATION__" or split into separate list
 * entries.
 */
package com.samsung.g2p;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaiwaneseG2P{
    public static final native int initg2p(String modelname);
    public static final native int finiG2PModel();

    public static final int g2pInit(String confName) {
        synchronized (TaiwaneseG2P.class) {
            return g2pInitByconfig(confName);
        }
    }

    public static final int g2pFini() {
        synchronized (TaiwaneseG2P.class) {
            return g2pFiniAll();
        }
    }

    public static final native int g2pprocess(String inputstr, String outputfilename);
    public static final native String g2pBystring(String inputstr);

    /**
     * Runs without the class lock and rewrites each "#!#" separator, e.g. "a#!#b" becomes
     * "a__COMBINATION__b"; split drops trailing empty parts, so "a#!#" yields just "a".
     */
    public static final String getPronunciation(String inputstr , String param) {

        String retVal = g2pBystring(inputstr);

        if (retVal.contains("#!#")) {
        	int i = 0;
            String[] temp = retVal.split("#!#");
            retVal = "";
            for(String key1 : temp) {
	            if(i == 0)
	                retVal = key1;
	            else
	                retVal += "__COMBINATION__" + key1;
	            i++;
            }
        }
        return retVal;
    }
    public static final native int g2pInitByconfig(String confName);
    public static final native void deleteFlag(String personalName, String locale);

    /**
     * Returns a fresh list with one entry per alternative, so one word can add several entries;
     * the model is set up from confName before the loop and torn down after it.
     */
    public static final ArrayList<String> makeDict(ArrayList<String> words, String confName) {
        synchronized (TaiwaneseG2P.class) {
            ArrayList<String> lexicon = new ArrayList<String>();
            g2pInitByconfig(confName);
            for(String key1 : words) {
	            String retVal2 = g2pBystring(key1);
	            if (retVal2.contains("#!#")) {
	                String[] temp2 = retVal2.split("#!#");
	                List<String> list = Arrays.asList(temp2);
	                lexicon.addAll(list);
	            } else {
	                lexicon.add(retVal2);
	            }
            }
            g2pFiniAll();
            return lexicon;
        }
    }

    /**
     * Works like makeDict but appends to the caller's OutDict and always returns 0.
     */
    public static final int makeDictWithoutFileReading(ArrayList<String> words, ArrayList<String> OutDict, String confName) {
        synchronized (TaiwaneseG2P.class) {
            g2pInitByconfig(confName);
            for(String key1 : words) {
                String retVal2 = g2pBystring(key1);
                if (retVal2.contains("#!#")) {
                    String[] temp2 = retVal2.split("#!#");
                    List<String> list = Arrays.asList(temp2);
                    OutDict.addAll(list);
                } else {
                    OutDict.add(retVal2);
                }
            }
            g2pFiniAll();
            return 0;
        }
    }

    public static final native int g2pFiniAll();
}
