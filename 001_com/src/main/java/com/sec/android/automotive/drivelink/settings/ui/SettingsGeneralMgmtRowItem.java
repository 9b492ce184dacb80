/*
 * Holds one General management list row: its title, a subtitle that starts empty, an int menu id
 * used to pick the click action, and a type that sets the initial enabled state. The rest is plain
 * getters and setters.
 */
package com.sec.android.automotive.drivelink.settings.ui;

public class SettingsGeneralMgmtRowItem {
    private static final String TAG = "[SettingsGeneralMgmtRowItem]";

    private String title;
    private String subtitle;
    private int menuTitleEnum;
    /**
     * Defaults to 0 and is only read or written through its getter and setter.
     */
    private int last_item = 0;
    private Boolean isEnableState = true;
    private int type;

    public SettingsGeneralMgmtRowItem(String title, int menuTileEnum, int type) {

        this.title = title;
        this.subtitle = "";
        this.menuTitleEnum = menuTileEnum;
        this.type = type;

        // Type 0 starts the row disabled and any other type starts it enabled. setEnableState can
        // change this afterwards.
        if (type == 0) {
            this.isEnableState = false;
        } else {
            this.isEnableState = true;
        }
    }

    public int getLast_item() {
        return last_item;
    }

    public void setLast_item(int last_item) {
        this.last_item = last_item;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subtitle;
    }

    public void setSubTitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getMenuTitleEnum() {
        return menuTitleEnum;
    }

    public void setmenuTitleEnum(int menuTileEnum) {
        this.menuTitleEnum = menuTileEnum;
    }

    public Boolean getEnableState() {
        return isEnableState;
    }

    public void setEnableState(Boolean enableState) {
        isEnableState = enableState;
    }

}
