/*
 * Fluent value object describing a navigation request. Callers get an instance from create() and
 * chain withLatLng, withAddress and withOriginLatLng. Integrations read it through the getters and
 * the set-flags.
 */
package com.sec.android.automotive.drivelink.common.map.adapter;

public final class MapNavigationOptions {
    
    private double latitude;
    private double longitude;
    private double originLatitude;
    private double originLongitude;
    private String address;
    private String tts;
    /**
     * The coordinate fields default to 0, so these flags are the only way to tell unset
     * coordinates from a real 0,0.
     */
    private boolean hasLatLng = false;
    private boolean hasOriginLatLng = false;

    /**
     * Instances come only from create().
     */
    private MapNavigationOptions() {}
    
    public static MapNavigationOptions create() {
        return new MapNavigationOptions();
    }
    
    public MapNavigationOptions withLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.hasLatLng = true;
        return this;
    }

    public MapNavigationOptions withAddress(String address) {
        this.address = address;
        return this;
    }

    public MapNavigationOptions withOriginLatLng(double latitude, double longitude) {
        this.originLatitude = latitude;
        this.originLongitude = longitude;
        this.hasOriginLatLng = true;
        return this;
    }

    public double latitude() {
        return latitude;
    }

    public double longitude() {
        return longitude;
    }

    public double originLatitude() {
        return originLatitude;
    }

    public double originLongitude() {
        return originLongitude;
    }

    public String address() {
        return address;
    }

    public boolean isLatLngSet() {
        return hasLatLng;
    }

    public boolean isOriginLatLngSet() {
        return hasOriginLatLng;
    }

    public boolean isAddressSet() {
        // A null address and an empty address both count as unset.
        return (address != null && ! address.isEmpty());
    }

    @Override
    public String toString() {
        // Coordinates that were not set print as "n/a" rather than 0.
        return new StringBuilder().append("MapOptions: [")
            .append("latitude: ").append(hasLatLng ? latitude : "n/a")
            .append(", longitude: ").append(hasLatLng ? longitude : "n/a")
            .append(", address: ").append(address)
            .append(", tts: ").append(tts)
            .append(", originLatitude: ").append(hasOriginLatLng ? originLatitude : "n/a")
            .append(", originLongitude: ").append(hasOriginLatLng ? originLongitude : "n/a")
            .append("]")
            .toString();
    }
}
