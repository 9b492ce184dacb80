package com.sec.android.automotive.drivelink.settings.ui;

/**
 * One car (Bluetooth device) of the register car lists: its name, its state text, the icon, the
 * switch, its address and its id among the registered cars (-1 when not registered).
 */
public class SettingsMyCarRowItem {

    private String title;
    private String subTitle;
    private int iconId;
    private boolean hasSwitch;
    private boolean isChecked;
    private String macAddress;
    private int deviceId;
    private boolean isEnabled;
    private int type;

    public SettingsMyCarRowItem(String title, String subTitle, int iconId, boolean hasSwitch, boolean isChecked,
            String macAddress, int deviceId, boolean isEnabled, int type) {
        this.title = title;
        this.subTitle = subTitle;
        this.iconId = iconId;
        this.hasSwitch = hasSwitch;
        this.isChecked = isChecked;
        this.macAddress = macAddress;
        this.deviceId = deviceId;
        this.isEnabled = isEnabled;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getIconId() {
        return iconId;
    }

    public boolean hasSwitch() {
        return hasSwitch;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public int getType() {
        return type;
    }
}
