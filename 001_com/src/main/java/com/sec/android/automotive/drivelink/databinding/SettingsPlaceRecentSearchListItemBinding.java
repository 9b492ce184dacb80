package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Base for a recent place search row. No view of it is looked up, only its root.
 */
public abstract class SettingsPlaceRecentSearchListItemBinding extends RootOnlyBinding {
    protected SettingsPlaceRecentSearchListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

    public static SettingsPlaceRecentSearchListItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (SettingsPlaceRecentSearchListItemBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.settings_place_recent_search_list_item);
    }
}
