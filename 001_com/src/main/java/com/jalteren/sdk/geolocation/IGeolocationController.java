package com.jalteren.sdk.geolocation;

import android.location.Location;

/**
 * Location provider used by JalterenUrlFetcher to read a cached location and wait for a one-off fix.
 */
public interface IGeolocationController {
    void startLocationTracking();

    void stopLocationTracking();

    void updateCurrentLocation(Location location);

    boolean addOnFixListener(IOnGeolocationChangeListener listener);

    boolean removeOnFixListener(IOnGeolocationChangeListener listener);

    boolean addOnGeolocationChangeListener(IOnGeolocationChangeListener listener);

    boolean removeOnGeolocationChangeListener(IOnGeolocationChangeListener listener);

    /**
     * May return null; JalterenUrlFetcher then registers a fix listener instead.
     */
    Location getLastKnownLocation();

    float getLastKnownBearing();

    /**
     * Check is this instance of the controller was started and still active. Even after tracking is stopped it still may stay active in order
     * to not loose last known location. To get final state of this controller call shutdown method.
     *
     * @return true if the controller is active
     */
    boolean isActive();

    /**
     * sets current preferred location source. Controller should be active after this change and in a state is should be in case if
     * new and previous sources are the same class
     */
    void setLocationSource(IGeolocationSource source);

    IGeolocationSource getLocationSource();


    /**
     * method completely stops and deactivates controller, as result it should preserve or proper shutdown any sessions and persist current data.
     * Used if controller will no longer will be used
     */
    void shutdown();

    void resetLastKnownLocation();

    Integer getPriority();

    /**
     * Accepts null; JalterenUrlFetcher passes null while waiting for a fix or while driving, and 105
     * otherwise.
     */
    void setPriority(Integer priority);

    /**
     * @return true if state of this controller is "driving". Driving can be set true only when certainty that device is in a car
     */
    boolean isDriving();

    /**
     *
     * @param isDrive true if user is currently driving. True should be set only when certainty that device is in a car
     */
    void setDriving(boolean isDrive);
}
