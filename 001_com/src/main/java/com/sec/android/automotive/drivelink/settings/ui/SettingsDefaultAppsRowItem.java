package com.sec.android.automotive.drivelink.settings.ui;

/**
 * Holds the data of one row in a default-apps settings list: title, subtitle, an enable flag and
 * an integer menu code. The short constructor gives an empty subtitle and an enabled row, while
 * the long one takes both as given.
 */
public class SettingsDefaultAppsRowItem {
    private static final String TAG = "[SettingsDefaultAppsRowItem]";
    /**
     * Boxed Boolean, so the long constructor and setEnableState can store null, which callers must
     * handle before unboxing.
     */
    private Boolean isEnableState;
    private String title;
    private String subtitle;
    /**
     * Set only through the constructors or setmenuTitleEnum.
     */
    private int menuTitleEnum;


    public SettingsDefaultAppsRowItem(String title, int menuTitleEnum) {
        this.isEnableState = true;
        this.title = title;
        this.subtitle = "";
        this.menuTitleEnum = menuTitleEnum;
    }

    public SettingsDefaultAppsRowItem(String title, String subtitle, Boolean isEnabled, int menuTitleEnum) {
        // Overwritten two lines below by isEnabled, so the caller's value, including null, is what
        // the row keeps.
        this.isEnableState = true;
        this.title = title;
        this.subtitle = subtitle;
        this.isEnableState = isEnabled;
        this.menuTitleEnum = menuTitleEnum;
    }


    public String getTitle() {
        String title = this.title;
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        String subtitle = this.subtitle;
        return subtitle;
    }

    public void setSubTitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getMenuTitleEnum() {
        int menuTitleEnum = this.menuTitleEnum;
        return menuTitleEnum;
    }

    public void setmenuTitleEnum(int menuTitleEnum) {
        this.menuTitleEnum = menuTitleEnum;
    }

    public Boolean getEnableState() {
        Boolean enableState = this.isEnableState;
        return enableState;
    }

    public void setEnableState(Boolean isStateEnable) {
        this.isEnableState = isStateEnable;
    }
}
