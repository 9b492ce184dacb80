/*
 * Abstract base whose only exposed member is a title text view. Its static bind obtains the
 * binding for an existing view as the settings_main_info_view layout and casts it to this type.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;

public abstract class SettingsMainInfoViewBinding extends ViewDataBinding {
    public final com.sec.android.automotive.drivelink.common.ui.CustomTextViewRobotoMedium settingsHeaderViewTitle;

    protected SettingsMainInfoViewBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , com.sec.android.automotive.drivelink.common.ui.CustomTextViewRobotoMedium settingsHeaderViewTitle
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.settingsHeaderViewTitle = settingsHeaderViewTitle;
    }

    public static SettingsMainInfoViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (SettingsMainInfoViewBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.settings_main_info_view);
    }
}
