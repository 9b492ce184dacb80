package com.solnedex.pocketsphinx;

/**
 * Decoder configuration (command-line style arguments such as "-hmm", "-dict", "-fsg"), held by
 * the native engine.
 */
public class Config {
    private long swigCPtr;
    protected boolean swigCMemOwn;

    protected Config(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public Config() {
        this(PocketSphinxJNI.new_Config(), true);
    }

    protected static long getCPtr(Config obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                PocketSphinxJNI.delete_Config(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void setString(String key, String value) {
        PocketSphinxJNI.Config_setString(swigCPtr, key, value);
    }

    public void setFloat(String key, double value) {
        PocketSphinxJNI.Config_setFloat(swigCPtr, key, value);
    }

    public void setInt(String key, int value) {
        PocketSphinxJNI.Config_setInt(swigCPtr, key, value);
    }

    public void setBoolean(String key, boolean value) {
        PocketSphinxJNI.Config_setBoolean(swigCPtr, key, value);
    }

    /** The natural language understanding configuration file used with the results. */
    public void setNLUCfg(String path) {
        PocketSphinxJNI.Config_setNLUCfg(swigCPtr, path);
    }

    public String getString(String key) {
        return PocketSphinxJNI.Config_getString(swigCPtr, key);
    }

    public double getFloat(String key) {
        return PocketSphinxJNI.Config_getFloat(swigCPtr, key);
    }

    public int getInt(String key) {
        return PocketSphinxJNI.Config_getInt(swigCPtr, key);
    }
}
