package com.sec.android.automotive.drivelink.settings.backend;

import android.content.Context;

import java.util.ArrayList;

/**
 * Class to manage location service colleagues
 *
 */
public class DriveLinkServiceMediator implements DriveLinkLocationServiceInterface.Mediator {

    /**
     * A location manager processes every location process and intermediate result to send client.
     */
    private LocationManager mLocationManager = null;
    /**
     * Null until createColleagues runs and again after terminate. terminate iterates this list, so
     * it needs a prior initialize.
     */
    private ArrayList<DriveLinkLocationServiceInterface.Colleague> mColleagueList = null;

    /**
     * Interface to construct each colleague such as LocationManager.
     */
    public void createColleagues() {
        // Each call replaces both the list and the location manager with new instances.
        mColleagueList = new ArrayList<DriveLinkLocationServiceInterface.Colleague>();

        mLocationManager = new LocationManager();
        mColleagueList.add(mLocationManager);

        for (DriveLinkLocationServiceInterface.Colleague colleague : mColleagueList) {
            colleague.setMediator(this);
        }
    }

    /**
     * Interface to initialize each colleague object.
     *
     * @param context
     * @return
     */
    public boolean initialize(Context context) {
        createColleagues();

        for (DriveLinkLocationServiceInterface.Colleague colleague : mColleagueList) {
            colleague.initialize(context);
        }

        return true;
    }

    /**
     * Interface to finalize each colleague object.
     *
     * @param context
     */
    public void terminate(Context context) {
        for (DriveLinkLocationServiceInterface.Colleague colleague : mColleagueList) {
            colleague.terminate(context);
            // Clearing the mediator drops each colleague's reference back to this object.
            colleague.setMediator(null);
        }

        mColleagueList.clear();
        mColleagueList = null;
    }

    /**
     * Still returns the last manager after terminate. It is null only before the first initialize.
     */
    public LocationManager getLocationManager() {
        return mLocationManager;
    }
}
