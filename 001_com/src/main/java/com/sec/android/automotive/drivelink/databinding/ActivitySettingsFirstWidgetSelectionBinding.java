/*
 * Abstract binding for the first-widget-selection screen. It exposes the included header binding
 * and the ListView, which the concrete subclass supplies from its mapped view slots.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ListView;

public abstract class ActivitySettingsFirstWidgetSelectionBinding extends ViewDataBinding {
    public final SettingsHeaderViewBinding header;
    public final ListView listview;

    protected ActivitySettingsFirstWidgetSelectionBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , SettingsHeaderViewBinding Header
        , ListView listview
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.header = Header;
        // Registers the header as a contained binding so that its rebinds run through this
        // binding.
        setContainedBinding(this.header);
        this.listview = listview;
    }

    public static ActivitySettingsFirstWidgetSelectionBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Looks up the binding for view under this layout's id and casts it, so view must be the
        // root of that layout.
        return (ActivitySettingsFirstWidgetSelectionBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.activity_settings_first_widget_selection);
    }
}
