package com.samsung.plmgen;

/**
 * Types of the embedded engine.
 */
public enum EmbeddedEngineType {
    /**
     * PocketSphinx engine
     */
    POCKETSPHINX,

    /**
     * One Word Call engine
     */
    ONEWORDCALL
}
