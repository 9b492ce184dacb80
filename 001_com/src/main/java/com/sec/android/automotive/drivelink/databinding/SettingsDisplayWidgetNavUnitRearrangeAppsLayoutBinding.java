/*
 * Holds five included row bindings for the root view, four text-and-summary rows and one
 * text-and-image row. Each is registered as contained so this binding can invalidate it, check it
 * for pending work and rebind it.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class SettingsDisplayWidgetNavUnitRearrangeAppsLayoutBinding extends ViewDataBinding {
    public final SettingsRowTextNSummaryViewBinding display;
    public final SettingsRowTextNSummaryViewBinding navigationPos;
    public final SettingsRowTextNSummaryViewBinding rearrangeApps;
    public final SettingsRowTextNImageViewBinding units;
    public final SettingsRowTextNSummaryViewBinding widgetScreen;

    protected SettingsDisplayWidgetNavUnitRearrangeAppsLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , SettingsRowTextNSummaryViewBinding display
            , SettingsRowTextNSummaryViewBinding navigationPos
            , SettingsRowTextNSummaryViewBinding rearrangeApps
            , SettingsRowTextNImageViewBinding units
            , SettingsRowTextNSummaryViewBinding widgetScreen
            ) {
        // The superclass constructor sizes its listener storage from localFieldCount before any
        // child is attached.
        super(bindingComponent, root, localFieldCount);
        this.display = display;
        setContainedBinding(this.display);
        this.navigationPos = navigationPos;
        setContainedBinding(this.navigationPos);
        this.rearrangeApps = rearrangeApps;
        setContainedBinding(this.rearrangeApps);
        // units is the only row of the text-and-image type, yet it is registered as contained just
        // like the other four.
        this.units = units;
        setContainedBinding(this.units);
        this.widgetScreen = widgetScreen;
        setContainedBinding(this.widgetScreen);
    }


}
