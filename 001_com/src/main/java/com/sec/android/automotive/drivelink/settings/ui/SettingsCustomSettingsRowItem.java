package com.sec.android.automotive.drivelink.settings.ui;

import org.jacoco.agent.rt.internal_773e439.Offline;

/**
 * Row model for the custom settings list. Type 0 marks a section title row, which is created
 * disabled; any other type is an enabled toggle row.
 */
public class SettingsCustomSettingsRowItem {
    private static transient boolean[] $jacocoData;
    private static final String TAG = "[SettingsCustomSettingsRowItem]";
    private int last_item;
    /**
     * This is a boxed Boolean, so setEnableState can store null, and a caller that unboxes it
     * would then throw.
     */
    private Boolean isEnableState;
    private String title;
    private String subtitle;
    private int menuTitleEnum;
    private int type;
    private boolean ischecked;


    public boolean getIschecked() {
        boolean[] $jacocoInit = $jacocoInit();
        boolean checked = this.ischecked;
        $jacocoInit[0] = true;
        return checked;
    }

    public void setIschecked(boolean ischecked) {
        boolean[] $jacocoInit = $jacocoInit();
        this.ischecked = ischecked;
        $jacocoInit[1] = true;
    }

    public SettingsCustomSettingsRowItem(String title, int Item_Type, boolean isChecked) {
        // These defaults come before the rest of the constructor; isEnableState is overwritten
        // below based on the type.
        this.isEnableState = true;
        this.last_item = 0;
        boolean[] $jacocoInit = $jacocoInit();
        this.title = title;
        this.subtitle = "";
        this.type = Item_Type;
        this.ischecked = isChecked;
        // Title rows (type 0) are disabled so that they do not behave like toggles.
        if (Item_Type == 0) {
            this.isEnableState = false;
            $jacocoInit[5] = true;
        } else {
            this.isEnableState = true;
            $jacocoInit[6] = true;
        }
        $jacocoInit[7] = true;
    }


    public int getLast_item() {
        boolean[] $jacocoInit = $jacocoInit();
        int lastItem = this.last_item;
        $jacocoInit[2] = true;
        return lastItem;
    }

    /**
     * Defaults to 0. The custom settings fragment sets it to 1 on the row that ends a section,
     * just before the next title row.
     */
    public void setLast_item(int last_item) {
        boolean[] $jacocoInit = $jacocoInit();
        this.last_item = last_item;
        $jacocoInit[3] = true;
    }

    public int getType() {
        boolean[] $jacocoInit = $jacocoInit();
        int type = this.type;
        $jacocoInit[4] = true;
        return type;
    }

    public String getTitle() {
        boolean[] $jacocoInit = $jacocoInit();
        String title = this.title;
        $jacocoInit[8] = true;
        return title;
    }

    public void setTitle(String title) {
        boolean[] $jacocoInit = $jacocoInit();
        this.title = title;
        $jacocoInit[9] = true;
    }

    public String getSubTitle() {
        boolean[] $jacocoInit = $jacocoInit();
        String subtitle = this.subtitle;
        $jacocoInit[10] = true;
        return subtitle;
    }

    public void setSubTitle(String subtitle) {
        boolean[] $jacocoInit = $jacocoInit();
        this.subtitle = subtitle;
        $jacocoInit[11] = true;
    }

    public int getMenuTitleEnum() {
        boolean[] $jacocoInit = $jacocoInit();
        int menuTitleEnum = this.menuTitleEnum;
        $jacocoInit[12] = true;
        return menuTitleEnum;
    }

    public void setmenuTitleEnum(int menuTitleEnum) {
        boolean[] $jacocoInit = $jacocoInit();
        this.menuTitleEnum = menuTitleEnum;
        $jacocoInit[13] = true;
    }

    public Boolean getEnableState() {
        boolean[] $jacocoInit = $jacocoInit();
        Boolean enableState = this.isEnableState;
        $jacocoInit[14] = true;
        return enableState;
    }

    public void setEnableState(Boolean isStateEnable) {
        boolean[] $jacocoInit = $jacocoInit();
        this.isEnableState = isStateEnable;
        $jacocoInit[15] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(5309552674564975019L,
                    "com/sec/android/automotive/drivelink/settings/ui/SettingsCustomSettingsRowItem", 16);
            $jacocoData = probes;
        }
        return probes;
    }
}
