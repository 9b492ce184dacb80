package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Divider line between settings rows: the line is the divider view inside the root.
 */
public abstract class SettingsRowDividerViewBinding extends RootOnlyBinding {
    public final View divider;
    protected SettingsRowDividerViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , View divider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
    }

    public static SettingsRowDividerViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (SettingsRowDividerViewBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.settings_row_divider_view);
    }
}
