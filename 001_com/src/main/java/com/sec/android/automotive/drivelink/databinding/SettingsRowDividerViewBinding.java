package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Divider line between settings rows. It has no views of its own besides the root.
 */
public abstract class SettingsRowDividerViewBinding extends ViewDataBinding {
    protected SettingsRowDividerViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

    public static SettingsRowDividerViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (SettingsRowDividerViewBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.settings_row_divider_view);
    }
}
