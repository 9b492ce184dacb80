package com.solnedex.pocketsphinx;

/**
 * A recognition hypothesis of the decoder: the recognized text, its G2P and NLU forms, and its
 * confidence.
 */
public class Hypothesis {
    private long swigCPtr;
    protected boolean swigCMemOwn;

    protected Hypothesis(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(Hypothesis obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                PocketSphinxJNI.delete_Hypothesis(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public String getHypstr() {
        return PocketSphinxJNI.Hypothesis_hypstr_get(swigCPtr);
    }

    public String getG2pstr() {
        return PocketSphinxJNI.Hypothesis_g2pstr_get(swigCPtr);
    }

    public String getNlustr() {
        return PocketSphinxJNI.Hypothesis_nlustr_get(swigCPtr);
    }

    public float getConf_score() {
        return PocketSphinxJNI.Hypothesis_conf_score_get(swigCPtr);
    }

    public int getBest_score() {
        return PocketSphinxJNI.Hypothesis_best_score_get(swigCPtr);
    }
}
