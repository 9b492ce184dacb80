/*
 * Lets an object expose an FMCStateListener to whoever holds it.
 */
package com.sec.android.automotive.drivelink.findmycar.ui.interfaces;

public interface FMCState {

	FMCStateListener getFMCStateListener();
}
