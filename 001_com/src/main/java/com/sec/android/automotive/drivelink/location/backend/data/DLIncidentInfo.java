/*
 * Mutable holder for one traffic incident, filled in by JalterenDriveLinkParser and read by the
 * smart alert code. It keeps the incident type, the distance from a reference point, the delay and
 * backup distance, the position and a description.
 */
package com.sec.android.automotive.drivelink.location.backend.data;

import com.sec.android.automotive.drivelink.common.map.adapter.model.Point;

public class DLIncidentInfo {

    public static final int CONSTRUCTION = 1;

    public static final int EVENT = 2;

    public static final int FLOW = 3;

    public static final int ACCIDENT = 4;

    public static final int HAZARD = 8;

    /**
     * This is the only constant the parser assigns itself. Any other type value comes straight
     * from the SDK and may match none of these constants.
     */
    public static final int ROAD_CLOSURE = 20;

    private int mIncidentType;

    private double mDistanceToIncident;

    /**
     * Set from the SDK's typical minutes of delay. It stays 0 when the incident has no delay
     * impact.
     */
    private double mDelayDueToIncident;

    /**
     * Set from the delay impact's distance. It stays 0 when there is none.
     */
    private double mBackupMilesIncident;

    private Point mLocationOfIncident;

    /**
     * Null unless the SDK supplied a short description.
     */
    private String mDescription;

    public int getIncidentType() {
        return mIncidentType;
    }

    public double getDistanceToIncident() {
        return mDistanceToIncident;
    }

    public double getDelayDueToIncident() {
        return mDelayDueToIncident;
    }

    public double getBackupMilesOfIncident() {
        return mBackupMilesIncident;
    }

    public double getLatitudeOfIncident() {
        // Throws NullPointerException if no location has been set. The parser always sets one.
        return mLocationOfIncident.getLatitude();
    }

    public double getLongitudeOfLocation() {
        // Returns the incident's longitude, despite the method name.
        return mLocationOfIncident.getLongitude();
    }

    public Point getLocationOfIncident() {
        return mLocationOfIncident;
    }

    public void setIncidentType(int incident_type) {
        mIncidentType = incident_type;
    }

    public void setDistanceToIncident(double distance_to_incident) {
        mDistanceToIncident = distance_to_incident;
    }

    public void setDelayDueToIncident(double delay_due_to_incident) {
        mDelayDueToIncident = delay_due_to_incident;
    }

    public void setBackupMilesIncident(double backup_miles_incident) {
        mBackupMilesIncident = backup_miles_incident;
    }

    public void setLocationOfIncident(Point location_of_incident) {
        mLocationOfIncident = location_of_incident;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }
}
