/*
 * Abstract base holding the binding of one included text-and-summary row. The row is registered as
 * a contained binding of this one as soon as it is stored.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;

public abstract class SettingsMyplacesLayoutBinding extends ViewDataBinding {
    public final com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding myPlaces;

    protected SettingsMyplacesLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , com.sec.android.automotive.drivelink.databinding.SettingsRowTextNSummaryViewBinding myPlaces
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.myPlaces = myPlaces;
        setContainedBinding(this.myPlaces);
    }
}
