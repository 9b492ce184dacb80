/*
 * Declares the binding for a settings row with a title and a summary line inside a LinearLayout,
 * and exposes all three views to callers. The static bind returns the binding attached to a view
 * inflated from settings_row_text_n_summary_view. The concrete subclass fills these fields from
 * its mapped view array.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.common.ui.CustomTextView;

public abstract class SettingsRowTextNSummaryViewBinding extends ViewDataBinding {
    /**
     * Holds the root view from slot 0 of the subclass, so changing its visibility affects the
     * whole row and not just the summary.
     */
    public final LinearLayout rowsummary;
    public final CustomTextView subtitle;
    public final CustomTextView title;
    protected SettingsRowTextNSummaryViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout rowsummary
        , CustomTextView subtitle
        , CustomTextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rowsummary = rowsummary;
        this.subtitle = subtitle;
        this.title = title;
    }

    public static SettingsRowTextNSummaryViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The layout ID decides which concrete binding the library builds for the view passed in.
        return (SettingsRowTextNSummaryViewBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.settings_row_text_n_summary_view);
    }
}
