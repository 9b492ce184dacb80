package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import com.sec.android.automotive.drivelink.common.ui.CustomTextView;

/**
 * Settings row with a radio button, a title and a subtitle. radioParent is the row's root layout itself.
 */
public abstract class SettingsRadioTextNSubtextBinding extends RootOnlyBinding {
    public final RadioButton radioButton;
    public final RelativeLayout radioParent;
    public final CustomTextView subtitle;
    public final CustomTextView title;
    protected SettingsRadioTextNSubtextBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RadioButton radioButton
        , RelativeLayout radioParent
        , CustomTextView subtitle
        , CustomTextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.radioButton = radioButton;
        this.radioParent = radioParent;
        this.subtitle = subtitle;
        this.title = title;
    }

    public static SettingsRadioTextNSubtextBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (SettingsRadioTextNSubtextBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.settings_radio_text_n_subtext);
    }
}
