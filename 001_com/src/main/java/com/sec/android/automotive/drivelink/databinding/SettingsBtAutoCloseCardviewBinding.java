/*
 * Holds three included row bindings for the root view, two switch-with-summary rows and one
 * text-and-summary row. Each is registered as contained so this binding drives its invalidation,
 * pending checks and rebinds.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class SettingsBtAutoCloseCardviewBinding extends ViewDataBinding {
    public final SettingsRowSwitchWithSummaryBinding autoClose;
    public final SettingsRowSwitchWithSummaryBinding autoOpen;
    public final SettingsRowTextNSummaryViewBinding myCar;

    /**
     * Parameter order is not layout order: the implementation passes bindings[4] as autoClose,
     * bindings[2] as autoOpen and bindings[6] as myCar.
     */
    protected SettingsBtAutoCloseCardviewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , SettingsRowSwitchWithSummaryBinding autoClose
            , SettingsRowSwitchWithSummaryBinding autoOpen
            , SettingsRowTextNSummaryViewBinding myCar
            ) {
        super(bindingComponent, root, localFieldCount);
        this.autoClose = autoClose;
        setContainedBinding(this.autoClose);
        this.autoOpen = autoOpen;
        setContainedBinding(this.autoOpen);
        this.myCar = myCar;
        setContainedBinding(this.myCar);
    }


}
