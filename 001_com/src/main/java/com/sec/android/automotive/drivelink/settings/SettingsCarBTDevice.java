package com.sec.android.automotive.drivelink.settings;

/**
 * Holds one car Bluetooth device as a place label, the device's Bluetooth name, its MAC address
 * and an id.
 */
public class SettingsCarBTDevice {
    private int id;
    private String placeName;
    private String btName;
    private String macAddress;

    /**
     * The id defaults to 0.
     */
    protected SettingsCarBTDevice(String placeName, String macAddress) {
        this(0, placeName, macAddress);
    }
    /**
     * The Bluetooth name starts out equal to placeName.
     */
    protected SettingsCarBTDevice(int id, String placeName, String macAddress) {
        this(id, placeName, placeName, macAddress);
    }
    protected SettingsCarBTDevice(int id, String placeName, String btName, String macAddress) {
        this.id = id;
        this.placeName = placeName;
        this.btName = btName;
        this.macAddress = macAddress;
    }
    protected int getId() {
        return id;
    }
    protected void setId(int id) {
        this.id = id;
    }
    protected String getPlaceName() {
        return placeName;
    }
    protected void setPlaceName(String placeName) {
        this.placeName = placeName;
    }
    protected String getBtName() {
        return btName;
    }
    protected void setBtName(String btName) {
        this.btName = btName;
    }
    protected String getMacAddress() {
        return macAddress;
    }
    protected void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
