package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Base for the new find my car layout. No view of it is looked up, only its root.
 */
public abstract class ActivityFmcNewBinding extends RootOnlyBinding {
    protected ActivityFmcNewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

    public static ActivityFmcNewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityFmcNewBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.activity_fmc_new);
    }
}
