/*
 * Holds a log tag and a private constructor, so other classes cannot instantiate it.
 */
package com.belsatia.fluentvsg;

public class WakeUpTssvVerifyWrapper {
    private static final String TAG = WakeUpTssvVerifyWrapper.class.getSimpleName();

    private WakeUpTssvVerifyWrapper() {}
}
