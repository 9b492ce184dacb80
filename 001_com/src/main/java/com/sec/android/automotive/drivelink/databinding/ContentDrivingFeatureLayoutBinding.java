/*
 * Declares a card layout binding that groups four included settings sections inside one
 * LinearLayout. Each included binding is kept as a public final field and registered as contained,
 * so rebinds those sections request go through this binding.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ContentDrivingFeatureLayoutBinding extends ViewDataBinding {
    public final HelpListSubheaderBinding autoOpenAppsHeader;
    public final SettingsBtAutoCloseCardviewBinding btAutoCloseLayout;
    public final android.widget.LinearLayout parentLinear;
    public final SettingsSaveParkingLayoutBinding saveParkingLayout;
    public final SettingsAutoOpenNavMusicCardviewBinding settingsAutoOpenApps;

    protected ContentDrivingFeatureLayoutBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.sec.android.automotive.drivelink.databinding.HelpListSubheaderBinding autoOpenAppsHeader
        , com.sec.android.automotive.drivelink.databinding.SettingsBtAutoCloseCardviewBinding btAutoCloseLayout
        , android.widget.LinearLayout parentLinear
        , com.sec.android.automotive.drivelink.databinding.SettingsSaveParkingLayoutBinding saveParkingLayout
        , com.sec.android.automotive.drivelink.databinding.SettingsAutoOpenNavMusicCardviewBinding settingsAutoOpenApps
        ) {
        // Contained registration below needs the base state that this super call sets up, so it
        // must run first.
        super(_bindingComponent, _root, _localFieldCount);
        this.autoOpenAppsHeader = autoOpenAppsHeader;
        setContainedBinding(this.autoOpenAppsHeader);
        this.btAutoCloseLayout = btAutoCloseLayout;
        setContainedBinding(this.btAutoCloseLayout);
        // parentLinear is a plain view rather than a binding, so it is stored but not registered
        // as contained.
        this.parentLinear = parentLinear;
        this.saveParkingLayout = saveParkingLayout;
        setContainedBinding(this.saveParkingLayout);
        this.settingsAutoOpenApps = settingsAutoOpenApps;
        setContainedBinding(this.settingsAutoOpenApps);
    }
}
