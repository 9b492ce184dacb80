/*
 * Callback reporting whether recording is under way, as a single boolean.
 */
package com.sec.android.automotive.drivelink.findmycar.ui.interfaces;

public interface FMCRecordingState {
	void recordingState(boolean isRecording);
}
