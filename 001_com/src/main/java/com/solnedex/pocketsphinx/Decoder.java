package com.solnedex.pocketsphinx;

/**
 * The pocketsphinx decoder: built from a Config, it decodes raw 16-bit audio between startUtt
 * and endUtt against the active grammar (FSG) and gives the best hypothesis.
 */
public class Decoder {
    private long swigCPtr;
    protected boolean swigCMemOwn;

    protected Decoder(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public Decoder(Config config) {
        this(PocketSphinxJNI.new_Decoder(Config.getCPtr(config)), true);
    }

    protected static long getCPtr(Decoder obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                PocketSphinxJNI.delete_Decoder(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /** False when the engine could not load the configured models. */
    public boolean isInitialized() {
        return swigCPtr != 0 && PocketSphinxJNI.Decoder_isInitialized(swigCPtr);
    }

    /** Activates the grammar of the given model id; 0 on success. */
    public int setFsg(int modelId) {
        return PocketSphinxJNI.Decoder_setFsg(swigCPtr, modelId);
    }

    public void startUtt() {
        PocketSphinxJNI.Decoder_startUtt(swigCPtr);
    }

    public void endUtt() {
        PocketSphinxJNI.Decoder_endUtt(swigCPtr);
    }

    public int processRaw(short[] data, long numSamples, boolean noSearch, boolean fullUtt) {
        return PocketSphinxJNI.Decoder_processRaw(swigCPtr, data, numSamples, noSearch, fullUtt);
    }

    /** The best hypothesis so far, or null when there is none. */
    public Hypothesis getHyp() {
        long cPtr = PocketSphinxJNI.Decoder_getHyp(swigCPtr);
        return cPtr == 0 ? null : new Hypothesis(cPtr, true);
    }

    /** Confidence of the words recognized from the personal (slot) vocabulary. */
    public float getSlotConfs() {
        return PocketSphinxJNI.Decoder_getSlotConfs(swigCPtr);
    }

    /** Confidence of the grammar part of the hypothesis. */
    public float getGramConfs() {
        return PocketSphinxJNI.Decoder_getGramConfs(swigCPtr);
    }

    /** 1 when the hypothesis holds a word of the personal (slot) vocabulary. */
    public int hasSlot() {
        return PocketSphinxJNI.Decoder_hasSlot(swigCPtr);
    }
}
