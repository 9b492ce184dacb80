/*
 * Stand-in for the device's noise cancellation adapter (a native audio enhancer) that the
 * recognizer core is given: the enhancer is not here, so audio goes through as it is.
 */
package com.samsung.speech.enhance;

public class NoiseCancellationAdapter {
}
