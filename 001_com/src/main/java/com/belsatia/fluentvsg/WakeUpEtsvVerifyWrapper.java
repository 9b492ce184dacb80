/*
 * Holds a log tag and a private constructor, so other classes cannot instantiate it.
 */
package com.belsatia.fluentvsg;

public class WakeUpEtsvVerifyWrapper {
    private static final String TAG = WakeUpEtsvVerifyWrapper.class.getSimpleName();

    private WakeUpEtsvVerifyWrapper() {}
}
