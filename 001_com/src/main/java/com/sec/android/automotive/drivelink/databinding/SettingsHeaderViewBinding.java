/*
 * Abstract base exposing a settings header's back button and title view. Its static bind obtains
 * the binding for an existing view as the settings_header_view layout.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;

public abstract class SettingsHeaderViewBinding extends ViewDataBinding {
    public final com.sec.android.automotive.drivelink.settings.ui.SettingsHeaderBackView settingsHeaderViewBackButton;
    public final com.sec.android.automotive.drivelink.common.ui.CustomTextViewRobotoCondensedRegular settingsHeaderViewTitle;

    protected SettingsHeaderViewBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , com.sec.android.automotive.drivelink.settings.ui.SettingsHeaderBackView settingsHeaderViewBackButton
        , com.sec.android.automotive.drivelink.common.ui.CustomTextViewRobotoCondensedRegular settingsHeaderViewTitle
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.settingsHeaderViewBackButton = settingsHeaderViewBackButton;
        this.settingsHeaderViewTitle = settingsHeaderViewTitle;
    }

    /**
     * Delegates to ViewDataBinding's bind with this layout's resource id and casts the result. The
     * cast throws ClassCastException if the binding returned is of another type.
     */
    public static SettingsHeaderViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (SettingsHeaderViewBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.settings_header_view);
    }
}
