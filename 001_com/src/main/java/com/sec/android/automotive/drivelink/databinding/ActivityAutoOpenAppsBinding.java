package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Base for the auto open apps screen: the header, the three radio rows (none, most recent, preferred app) and the preferred apps list.
 */
public abstract class ActivityAutoOpenAppsBinding extends ViewDataBinding {
    public final SettingsSubHeaderViewBinding autoOpenSubHeader;
    public final SettingsHeaderViewBinding header;
    public final android.widget.ListView listAutoApps;
    public final SettingsRadioBtnItemViewBinding rdMostRecentApp;
    public final SettingsRadioBtnItemViewBinding rdNone;
    public final SettingsRadioTextNSubtextBinding rdPreferredApp;
    public final android.widget.LinearLayout userPreferredAppsCard;
    protected ActivityAutoOpenAppsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , SettingsSubHeaderViewBinding autoOpenSubHeader
        , SettingsHeaderViewBinding header
        , android.widget.ListView listAutoApps
        , SettingsRadioBtnItemViewBinding rdMostRecentApp
        , SettingsRadioBtnItemViewBinding rdNone
        , SettingsRadioTextNSubtextBinding rdPreferredApp
        , android.widget.LinearLayout userPreferredAppsCard
    ) {
        super(bindingComponent, root, localFieldCount);
        this.autoOpenSubHeader = autoOpenSubHeader;
        setContainedBinding(this.autoOpenSubHeader);
        this.header = header;
        setContainedBinding(this.header);
        this.listAutoApps = listAutoApps;
        this.rdMostRecentApp = rdMostRecentApp;
        setContainedBinding(this.rdMostRecentApp);
        this.rdNone = rdNone;
        setContainedBinding(this.rdNone);
        this.rdPreferredApp = rdPreferredApp;
        setContainedBinding(this.rdPreferredApp);
        this.userPreferredAppsCard = userPreferredAppsCard;
    }

    public static ActivityAutoOpenAppsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityAutoOpenAppsBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.activity_auto_open_apps);
    }
}
