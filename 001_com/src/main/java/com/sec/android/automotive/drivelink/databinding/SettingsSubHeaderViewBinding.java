/*
 * Declares the binding for a settings sub-header layout whose root is a single Roboto-medium text
 * view. That view is exposed as settingsHeaderViewTitle. The static bind returns the binding for a
 * view inflated from settings_sub_header_view.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.sec.android.automotive.drivelink.common.ui.CustomTextViewRobotoMedium;

public abstract class SettingsSubHeaderViewBinding extends ViewDataBinding {
    public final CustomTextViewRobotoMedium settingsHeaderViewTitle;
    protected SettingsSubHeaderViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CustomTextViewRobotoMedium settingsHeaderViewTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.settingsHeaderViewTitle = settingsHeaderViewTitle;
    }

    /**
     * The layout ID selects the concrete binding that the library creates for the view.
     */
    public static SettingsSubHeaderViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (SettingsSubHeaderViewBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.settings_sub_header_view);
    }
}
