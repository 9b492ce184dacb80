/*
 * Lets the voice core read the current mic state from its owner.
 */
package com.ixnotec.sample;

public interface MicStateMaster {

    public MicState getMicState();
}
