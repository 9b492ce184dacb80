/*
 * Stand-in for the native pocketsphinx engine (libpocketsphinx_jni), the JNI seam under the
 * SWIG wrappers Config, Decoder and Hypothesis. There is no speech decoder on this machine:
 * configurations are kept so they can be read back, but a decoder never initializes and never
 * has a hypothesis.
 */
package com.solnedex.pocketsphinx;

import java.util.HashMap;
import java.util.Map;

public final class PocketSphinxJNI {
    private static final Map<Long, Map<String, Object>> CONFIGS = new HashMap<Long, Map<String, Object>>();
    private static long nextHandle = 1;

    private PocketSphinxJNI() {
    }

    public static synchronized long new_Config() {
        long handle = nextHandle++;
        CONFIGS.put(handle, new HashMap<String, Object>());
        return handle;
    }

    public static synchronized void delete_Config(long config) {
        CONFIGS.remove(config);
    }

    private static synchronized void put(long config, String key, Object value) {
        Map<String, Object> values = CONFIGS.get(config);
        if (values != null) {
            values.put(key, value);
        }
    }

    private static synchronized Object get(long config, String key) {
        Map<String, Object> values = CONFIGS.get(config);
        return values == null ? null : values.get(key);
    }

    public static void Config_setString(long config, String key, String value) {
        put(config, key, value);
    }

    public static void Config_setFloat(long config, String key, double value) {
        put(config, key, value);
    }

    public static void Config_setInt(long config, String key, int value) {
        put(config, key, value);
    }

    public static void Config_setBoolean(long config, String key, boolean value) {
        put(config, key, value);
    }

    public static void Config_setNLUCfg(long config, String path) {
        put(config, "-rnlu", path);
    }

    public static String Config_getString(long config, String key) {
        Object value = get(config, key);
        return value == null ? null : value.toString();
    }

    public static double Config_getFloat(long config, String key) {
        Object value = get(config, key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public static int Config_getInt(long config, String key) {
        Object value = get(config, key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** A decoder handle that never initializes: there are no acoustic models here. */
    public static synchronized long new_Decoder(long config) {
        return nextHandle++;
    }

    public static void delete_Decoder(long decoder) {
    }

    public static boolean Decoder_isInitialized(long decoder) {
        return false;
    }

    public static int Decoder_setFsg(long decoder, int modelId) {
        return -1;
    }

    public static void Decoder_startUtt(long decoder) {
    }

    public static void Decoder_endUtt(long decoder) {
    }

    public static int Decoder_processRaw(long decoder, short[] data, long numSamples, boolean noSearch, boolean fullUtt) {
        return -1;
    }

    public static long Decoder_getHyp(long decoder) {
        return 0;
    }

    public static float Decoder_getSlotConfs(long decoder) {
        return 0f;
    }

    public static float Decoder_getGramConfs(long decoder) {
        return 0f;
    }

    public static int Decoder_hasSlot(long decoder) {
        return 0;
    }

    public static void delete_Hypothesis(long hypothesis) {
    }

    public static String Hypothesis_hypstr_get(long hypothesis) {
        return null;
    }

    public static String Hypothesis_g2pstr_get(long hypothesis) {
        return null;
    }

    public static String Hypothesis_nlustr_get(long hypothesis) {
        return null;
    }

    public static float Hypothesis_conf_score_get(long hypothesis) {
        return 0f;
    }

    public static int Hypothesis_best_score_get(long hypothesis) {
        return 0;
    }
}
