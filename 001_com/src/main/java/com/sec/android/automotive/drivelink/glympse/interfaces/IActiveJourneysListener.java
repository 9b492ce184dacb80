/*
 * Callback contract for loading active journeys: a list of DLGlympse entries on success, or the
 * current retry count on error.
 */
package com.sec.android.automotive.drivelink.glympse.interfaces;

import com.sec.android.automotive.drivelink.backend.data.DLGlympse;

import java.util.ArrayList;

public interface IActiveJourneysListener {

	public void onGlympseDataReceived(ArrayList<DLGlympse> activeJourneys);

	public void onError(int currentActiveJourneysLoadRetryCount);

}
