/*
 * Declares the included header and the list view of the second-widget selection screen, assigned
 * once in the constructor by a subclass that mapped the layout; only the header is registered as a
 * contained binding.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ListView;

public abstract class ActivitySettingsSecondWidgetSelectionBinding extends ViewDataBinding {
     public final SettingsHeaderViewBinding header;
     public final ListView listview;
    protected ActivitySettingsSecondWidgetSelectionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , SettingsHeaderViewBinding header
        , ListView listview
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        // Makes this binding the header's parent, so the header's rebind requests go through it.
        setContainedBinding(this.header);
        this.listview = listview;
    }

    /**
     * Binds an inflated root of the activity_settings_second_widget_selection layout and casts the
     * result to this type.
     */
    public static ActivitySettingsSecondWidgetSelectionBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivitySettingsSecondWidgetSelectionBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.activity_settings_second_widget_selection);
    }
}
