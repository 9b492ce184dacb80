/*
 * Holds a log tag and a private constructor, so other classes cannot instantiate it.
 */
package com.belsatia.fluentvsg;

public class WakeUpEtsvEnrollWrapper {
    private static final String TAG = WakeUpEtsvEnrollWrapper.class.getSimpleName();

    private WakeUpEtsvEnrollWrapper() {}
}
