/*
 * Holds one car Bluetooth device entry, pairing an id and a MAC address with a place name and a
 * Bluetooth name, each readable and replaceable through its getter and setter.
 */
package com.sec.android.automotive.drivelink.settings;

public class SettingsCarBTDevice {
    private int id;
    private String placeName;
    private String btName;
    private String macAddress;

    /**
     * Leaves the id at 0 and passes the place name on as the Bluetooth name as well.
     */
    public SettingsCarBTDevice(String placeName, String macAddress) {
        this(0, placeName, macAddress);
    }
    /**
     * Uses placeName for both placeName and btName, so the two are equal until setPlaceName or
     * setBtName changes one of them.
     */
    public SettingsCarBTDevice(int id, String placeName, String macAddress) {
        this(id, placeName, placeName, macAddress);
    }
    public SettingsCarBTDevice(int id, String placeName, String btName, String macAddress) {
        this.id = id;
        this.placeName = placeName;
        this.btName = btName;
        this.macAddress = macAddress;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getPlaceName() {
        return placeName;
    }
    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }
    public String getBtName() {
        return btName;
    }
    public void setBtName(String btName) {
        this.btName = btName;
    }
    public String getMacAddress() {
        return macAddress;
    }
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
