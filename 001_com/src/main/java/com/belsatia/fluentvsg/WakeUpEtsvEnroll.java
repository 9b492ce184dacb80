/*
 * Declares only a log tag; the class has no behaviour or state of its own.
 */
package com.belsatia.fluentvsg;

public class WakeUpEtsvEnroll {
    private static final String TAG = WakeUpEtsvEnroll.class.getSimpleName();

}
