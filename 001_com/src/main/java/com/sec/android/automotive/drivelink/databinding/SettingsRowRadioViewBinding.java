package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RadioButton;
import android.widget.ImageView;

/**
 * Settings row with a radio button and an icon beside it.
 */
public abstract class SettingsRowRadioViewBinding extends RootOnlyBinding {
    public final RadioButton radioButton;
    public final ImageView subtitle;
    protected SettingsRowRadioViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RadioButton radioButton
        , ImageView subtitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.radioButton = radioButton;
        this.subtitle = subtitle;
    }

    public static SettingsRowRadioViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (SettingsRowRadioViewBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.settings_row_radio_view);
    }
}
