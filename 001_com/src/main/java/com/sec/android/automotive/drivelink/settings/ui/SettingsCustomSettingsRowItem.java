/*
 * Holds the state of one row in the customized settings list: title, subtitle, checked flag, a
 * type code and a last-item marker. The constructor derives the enable state from the type: type 0
 * gives a disabled row and any other value an enabled one. SettingsCustomizedSettingsFragment
 * builds its section titles with type 0 and its toggle rows with type 1.
 */
package com.sec.android.automotive.drivelink.settings.ui;

public class SettingsCustomSettingsRowItem {
    private static final String TAG = "[SettingsCustomSettingsRowItem]";
    /**
     * Defaults to 0; SettingsCustomizedSettingsFragment sets it to 1 on the high accuracy row when
     * an extras title follows it.
     */
    private int last_item;
    private Boolean isEnableState;
    private String title;
    private String subtitle;
    /**
     * Not set by the constructor, so it stays 0 unless setmenuTitleEnum is called.
     */
    private int menuTitleEnum;
    private int type;
    private boolean ischecked;


    public boolean getIschecked() {
        boolean checked = this.ischecked;
        return checked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public SettingsCustomSettingsRowItem(String title, int Item_Type, boolean isChecked) {
        this.isEnableState = true;
        this.last_item = 0;
        this.title = title;
        this.subtitle = "";
        this.type = Item_Type;
        this.ischecked = isChecked;
        // Example: a title row built with type 0 reports getEnableState() as false and a toggle
        // built with type 1 reports true; setEnableState can change either later.
        if (Item_Type == 0) {
            this.isEnableState = false;
        } else {
            this.isEnableState = true;
        }
    }


    public int getLast_item() {
        int lastItem = this.last_item;
        return lastItem;
    }

    public void setLast_item(int last_item) {
        this.last_item = last_item;
    }

    public int getType() {
        int type = this.type;
        return type;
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
