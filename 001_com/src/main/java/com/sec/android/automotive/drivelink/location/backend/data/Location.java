package com.sec.android.automotive.drivelink.location.backend.data;

import android.provider.ContactsContract;

import java.io.Serializable;
import java.util.Date;

/**
 * A place the location screens list, store and navigate to.
 */
public class Location implements Serializable {

    private long id;
    private String locationName;
    private String locationAddress;
    private double latitude;
    private double longitude;
    private LocationType locationType = LocationType.UNKNOWN;
    private long foreignId;
    private int starred;
    private int recent;
    private int frequency;
    private int type;
    private int thumb;
    private Date navigationDate;
    private long navigationStartTime;
    private long navigationExpireTime;

    public Location() {
    }

    public Location(String locationName, String locationAddress, double latitude, double longitude) {
        this.locationName = locationName;
        this.locationAddress = locationAddress;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Location(String locationName, String locationAddress, double latitude, double longitude, int thumb) {
        this(locationName, locationAddress, latitude, longitude);
        this.thumb = thumb;
    }

    /**
     * @return true when the coordinates are inside the valid latitude/longitude range and not both
     *         zero (unset).
     */
    public boolean isValidGeoCoordinates() {
        if (latitude == 0 && longitude == 0) {
            return false;
        }
        return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180;
    }

    /**
     * @return the label resource of the postal address type (home, work, ...) of a contact place.
     */
    public int getTypeLabelResource() {
        return ContactsContract.CommonDataKinds.StructuredPostal.getTypeLabelResource(type);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public LocationType getLocationType() {
        return locationType;
    }

    public void setLocationType(LocationType locationType) {
        this.locationType = locationType;
    }

    public long getForeignId() {
        return foreignId;
    }

    public void setForeignId(long foreignId) {
        this.foreignId = foreignId;
    }

    public int getStarred() {
        return starred;
    }

    public void setStarred(int starred) {
        this.starred = starred;
    }

    public int getRecent() {
        return recent;
    }

    public void setRecent(int recent) {
        this.recent = recent;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getThumb() {
        return thumb;
    }

    public void setThumb(int thumb) {
        this.thumb = thumb;
    }

    public Date getNavigationDate() {
        return navigationDate;
    }

    public void setNavigationDate(Date navigationDate) {
        this.navigationDate = navigationDate;
    }

    public long getNavigationStartTime() {
        return navigationStartTime;
    }

    public void setNavigationStartTime(long navigationStartTime) {
        this.navigationStartTime = navigationStartTime;
    }

    public long getNavigationExpireTime() {
        return navigationExpireTime;
    }

    public void setNavigationExpireTime(long navigationExpireTime) {
        this.navigationExpireTime = navigationExpireTime;
    }
}
