package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import com.sec.android.automotive.drivelink.common.ui.CustomTextView;

/**
 * Settings row with an app icon, a title and a switch.
 */
public abstract class SettingsRowSwitchWithIconBinding extends RootOnlyBinding {
    public final ImageView appIcon;
    public final SwitchCompat switchView;
    public final CustomTextView title;
    protected SettingsRowSwitchWithIconBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView appIcon
        , SwitchCompat switchView
        , CustomTextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appIcon = appIcon;
        this.switchView = switchView;
        this.title = title;
    }

    public static SettingsRowSwitchWithIconBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (SettingsRowSwitchWithIconBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.settings_row_switch_with_icon);
    }
}
