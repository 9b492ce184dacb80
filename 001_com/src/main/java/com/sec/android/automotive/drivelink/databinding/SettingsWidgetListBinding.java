/*
 * Holds the radio button and title views of one widget list row. A static bind attaches an
 * existing view to the settings_widget_list layout.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RadioButton;

import com.sec.android.automotive.drivelink.common.ui.CustomTextView;

public abstract class SettingsWidgetListBinding extends ViewDataBinding {
    public final RadioButton radioWidget;
    public final CustomTextView title;

    protected SettingsWidgetListBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , RadioButton radioWidget
        , CustomTextView title
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.radioWidget = radioWidget;
        this.title = title;
    }

    public static SettingsWidgetListBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from settings_widget_list; the layout id tells
        // the binding library which binding class to build.
        return (SettingsWidgetListBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.settings_widget_list);
    }
}
