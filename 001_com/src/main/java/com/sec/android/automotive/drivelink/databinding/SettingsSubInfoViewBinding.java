/*
 * Declares the binding for a settings info layout made of one body text view, exposed as
 * settingsBodyInfo. The static bind returns the binding for a view inflated from
 * settings_sub_info_view.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.sec.android.automotive.drivelink.common.ui.CustomTextView;

public abstract class SettingsSubInfoViewBinding extends ViewDataBinding {
    public final CustomTextView settingsBodyInfo;
    protected SettingsSubInfoViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CustomTextView settingsBodyInfo
    ) {
        super(bindingComponent, root, localFieldCount);
        this.settingsBodyInfo = settingsBodyInfo;
    }

    /**
     * The layout ID tells the library which concrete binding to create for the view.
     */
    public static SettingsSubInfoViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (SettingsSubInfoViewBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.settings_sub_info_view);
    }
}
