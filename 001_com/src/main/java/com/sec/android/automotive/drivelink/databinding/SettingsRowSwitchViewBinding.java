package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import com.sec.android.automotive.drivelink.common.ui.CustomTextView;

/**
 * Settings row with a title, a summary line and a switch. rowsummary is the row's root layout itself.
 */
public abstract class SettingsRowSwitchViewBinding extends RootOnlyBinding {
    public final LinearLayout rowsummary;
    public final CustomTextView subtitle;
    public final SwitchCompat switchView;
    public final CustomTextView title;
    protected SettingsRowSwitchViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout rowsummary
        , CustomTextView subtitle
        , SwitchCompat switchView
        , CustomTextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rowsummary = rowsummary;
        this.subtitle = subtitle;
        this.switchView = switchView;
        this.title = title;
    }

    public static SettingsRowSwitchViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (SettingsRowSwitchViewBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.settings_row_switch_view);
    }
}
