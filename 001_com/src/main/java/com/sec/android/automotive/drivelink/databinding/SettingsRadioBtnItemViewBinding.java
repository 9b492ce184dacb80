package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import com.sec.android.automotive.drivelink.common.ui.CustomTextView;

/**
 * Settings row with a radio button and a title. radioParent is the row's root layout itself.
 */
public abstract class SettingsRadioBtnItemViewBinding extends RootOnlyBinding {
    public final RadioButton radioButton;
    public final RelativeLayout radioParent;
    public final CustomTextView title;
    protected SettingsRadioBtnItemViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RadioButton radioButton
        , RelativeLayout radioParent
        , CustomTextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.radioButton = radioButton;
        this.radioParent = radioParent;
        this.title = title;
    }

    public static SettingsRadioBtnItemViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (SettingsRadioBtnItemViewBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.settings_radio_btn_item_view);
    }
}
