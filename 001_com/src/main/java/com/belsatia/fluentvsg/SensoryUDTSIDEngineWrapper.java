/*
 * Declares only a log tag and a private constructor, so other classes cannot create instances.
 */
package com.belsatia.fluentvsg;

public class SensoryUDTSIDEngineWrapper {
    private static final String TAG = SensoryUDTSIDEngineWrapper.class.getSimpleName();

    private SensoryUDTSIDEngineWrapper() {}
}
