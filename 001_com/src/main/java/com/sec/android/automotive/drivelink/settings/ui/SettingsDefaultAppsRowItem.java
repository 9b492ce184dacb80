package com.sec.android.automotive.drivelink.settings.ui;

import org.jacoco.agent.rt.internal_773e439.Offline;

/**
 * Row model for the default apps list. It holds a title, a subtitle, a boxed enable state and an
 * int that identifies the menu entry.
 */
public class SettingsDefaultAppsRowItem {
    private static transient boolean[] $jacocoData;
    private static final String TAG = "[SettingsDefaultAppsRowItem]";
    private Boolean isEnableState;
    private String title;
    private String subtitle;
    private int menuTitleEnum;


    /**
     * Short form: the subtitle is empty and the row is enabled.
     */
    public SettingsDefaultAppsRowItem(String title, int menuTitleEnum) {
        this.isEnableState = true;
        boolean[] $jacocoInit = $jacocoInit();
        this.title = title;
        this.subtitle = "";
        this.menuTitleEnum = menuTitleEnum;
        $jacocoInit[0] = true;
    }

    /**
     * isEnabled is stored as given, replacing the default true. A null here makes getEnableState
     * return null.
     */
    public SettingsDefaultAppsRowItem(String title, String subtitle, Boolean isEnabled, int menuTitleEnum) {
        this.isEnableState = true;
        boolean[] $jacocoInit = $jacocoInit();
        this.title = title;
        this.subtitle = subtitle;
        this.isEnableState = isEnabled;
        this.menuTitleEnum = menuTitleEnum;
        $jacocoInit[1] = true;
    }


    public String getTitle() {
        boolean[] $jacocoInit = $jacocoInit();
        String title = this.title;
        $jacocoInit[2] = true;
        return title;
    }

    public void setTitle(String title) {
        boolean[] $jacocoInit = $jacocoInit();
        this.title = title;
        $jacocoInit[3] = true;
    }

    public String getSubTitle() {
        boolean[] $jacocoInit = $jacocoInit();
        String subtitle = this.subtitle;
        $jacocoInit[4] = true;
        return subtitle;
    }

    public void setSubTitle(String subtitle) {
        boolean[] $jacocoInit = $jacocoInit();
        this.subtitle = subtitle;
        $jacocoInit[5] = true;
    }

    public int getMenuTitleEnum() {
        boolean[] $jacocoInit = $jacocoInit();
        int menuTitleEnum = this.menuTitleEnum;
        $jacocoInit[6] = true;
        return menuTitleEnum;
    }

    public void setmenuTitleEnum(int menuTitleEnum) {
        boolean[] $jacocoInit = $jacocoInit();
        this.menuTitleEnum = menuTitleEnum;
        $jacocoInit[7] = true;
    }

    /**
     * Returns the boxed value. Unboxing it throws if null was stored through a constructor or
     * setEnableState.
     */
    public Boolean getEnableState() {
        boolean[] $jacocoInit = $jacocoInit();
        Boolean enableState = this.isEnableState;
        $jacocoInit[8] = true;
        return enableState;
    }

    public void setEnableState(Boolean isStateEnable) {
        boolean[] $jacocoInit = $jacocoInit();
        this.isEnableState = isStateEnable;
        $jacocoInit[9] = true;
    }

    /**
     * Fetches the coverage probe array once and caches it. The size of 10 must stay above the
     * highest probe index used in this class.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-1896999996010164199L,
                    "com/sec/android/automotive/drivelink/settings/ui/SettingsDefaultAppsRowItem", 10);
            $jacocoData = probes;
        }
        return probes;
    }
}
