/*
 * Lists the three mic states, which the main activity shows on its energy bar.
 */
package com.ixnotec.sample;

public enum MicState {
    IDLE, LISTENING, THINKING
}
