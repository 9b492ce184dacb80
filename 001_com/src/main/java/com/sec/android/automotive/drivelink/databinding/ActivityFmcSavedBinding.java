package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Base for the saved find my car layout. No view of it is looked up, only its root.
 */
public abstract class ActivityFmcSavedBinding extends RootOnlyBinding {
    protected ActivityFmcSavedBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

    public static ActivityFmcSavedBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityFmcSavedBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.activity_fmc_saved);
    }
}
