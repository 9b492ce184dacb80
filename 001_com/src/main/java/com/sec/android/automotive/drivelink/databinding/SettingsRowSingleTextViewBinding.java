package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import com.sec.android.automotive.drivelink.common.ui.CustomTextView;

/**
 * Settings row with a title and an optional summary line. viewRoot is the row's root layout itself.
 */
public abstract class SettingsRowSingleTextViewBinding extends RootOnlyBinding {
    public final CustomTextView subtitle;
    public final CustomTextView title;
    public final LinearLayout viewRoot;
    protected SettingsRowSingleTextViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CustomTextView subtitle
        , CustomTextView title
        , LinearLayout viewRoot
    ) {
        super(bindingComponent, root, localFieldCount);
        this.subtitle = subtitle;
        this.title = title;
        this.viewRoot = viewRoot;
    }

    public static SettingsRowSingleTextViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (SettingsRowSingleTextViewBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.settings_row_single_text_view);
    }
}
