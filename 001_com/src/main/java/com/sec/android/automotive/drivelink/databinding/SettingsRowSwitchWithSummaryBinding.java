package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import com.sec.android.automotive.drivelink.common.ui.CustomTextView;

/**
 * Settings row with a title, a subtitle and a switch.
 */
public abstract class SettingsRowSwitchWithSummaryBinding extends ViewDataBinding {
    public final CustomTextView subtitle;
    public final SwitchCompat switchView;
    public final CustomTextView title;
    protected SettingsRowSwitchWithSummaryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CustomTextView subtitle
        , SwitchCompat switchView
        , CustomTextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.subtitle = subtitle;
        this.switchView = switchView;
        this.title = title;
    }

    public static SettingsRowSwitchWithSummaryBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (SettingsRowSwitchWithSummaryBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.settings_row_switch_with_summary);
    }
}
