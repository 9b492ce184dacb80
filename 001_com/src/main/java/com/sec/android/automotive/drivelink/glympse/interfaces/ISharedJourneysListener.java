/*
 * Callback contract for loading shared journeys: a list of backend Location entries on success, or
 * the current retry count on error.
 */
package com.sec.android.automotive.drivelink.glympse.interfaces;

import com.sec.android.automotive.drivelink.location.backend.data.Location;

import java.util.ArrayList;

public interface ISharedJourneysListener {

	public void onGlympseDataReceived(ArrayList<Location> sharedJourneys);

	public void onError(int currentSharedJourneysLoadRetryCount);

}
