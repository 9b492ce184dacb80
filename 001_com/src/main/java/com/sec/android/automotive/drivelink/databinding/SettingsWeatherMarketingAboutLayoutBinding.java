/*
 * Declares public handles to the weather, marketing and about rows included in one settings
 * layout. Each row binding is kept for callers and registered as contained in this binding.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class SettingsWeatherMarketingAboutLayoutBinding extends ViewDataBinding {
    public final SettingsRowSingleTextViewBinding aboutCarmode;
    public final SettingsRowSwitchWithSummaryBinding marketingInfo;
    public final SettingsRowTextNSummaryViewBinding weatherInfo;
    protected SettingsWeatherMarketingAboutLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , SettingsRowSingleTextViewBinding aboutCarmode
        , SettingsRowSwitchWithSummaryBinding marketingInfo
        , SettingsRowTextNSummaryViewBinding weatherInfo
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.aboutCarmode = aboutCarmode;
        // Registering the row as contained links it to this parent, so a rebind the row requests
        // is routed through this binding.
        setContainedBinding(this.aboutCarmode);
        this.marketingInfo = marketingInfo;
        setContainedBinding(this.marketingInfo);
        this.weatherInfo = weatherInfo;
        setContainedBinding(this.weatherInfo);
    }
}
