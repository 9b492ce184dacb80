package com.samsung.plmgen;

/**
 * A locale-specific native model-generation tool; isLoading reports whether its native library was
 * found.
 */
public interface NLUPLMGenTool {
    /**
     * Means whether loading library is done or not
     *
     * @return loading_flag
     */
    boolean isLoading();

    /**
     * Init BuildCmd model file maker
     *
     * @return result code of the native call
     */
    int initNLUPLMGenTool(String config);

    /**
     * Run BuildCmd model file maker
     *
     * @return result code of the native call
     */
    int runNLUPLMGenTool(String type, String GrammarPath, String outputPath);

    /**
     * Releases all resources used by the native code
     *
     * @return result code of the native call
     */
    int exitNLUPLMGenTool();

}
