package com.samsung.vsf.sharedlib.utils;

/**
 * This class defines the constants for the different
 * values for the installation state
 *
 */
class State {
    /**
     * Int codes for installation state; the default int value 0 maps to INVALID.
     */
    public static final int INVALID = 0;
    public static final int INSTALLED = 1;
    public static final int NOT_INSTALLED = 2;
}
