/*
 * Mutable record that pairs a contact with a location, a timestamp and a sent flag. Each getter
 * and setter reads or replaces one field without checks, so null contacts or locations pass
 * through unchanged.
 */
package com.sec.android.automotive.drivelink.backend.data;

import com.sec.android.automotive.drivelink.location.backend.data.Location;

public class DLSharedJourney {
    private Location location;
    private DLContact contactInfo;
    /**
     * Exposed as getTime and setTime rather than under the field's own name.
     */
    private long timestamp;
    private boolean isSent;

    /**
     * Stores the given contact and location references directly, so later changes to those objects
     * show through this record.
     */
    public DLSharedJourney(DLContact contactInfo, Location location, long timestamp, boolean isSent) {
        this.contactInfo = contactInfo;
        this.location = location;
        this.timestamp = timestamp;
        this.isSent = isSent;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public DLContact getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(DLContact contactInfo) {
        this.contactInfo = contactInfo;
    }

    public long getTime() {
        return timestamp;
    }

    public void setTime(long time) {
        this.timestamp = time;
    }

    public boolean isSent() {
        return isSent;
    }

    public void setIsSent(boolean isSent) {
        this.isSent = isSent;
    }
}
