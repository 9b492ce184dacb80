package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Base for the add new place layout. No view of it is looked up, only its root.
 */
public abstract class ActivityAddNewPlaceBinding extends RootOnlyBinding {
    protected ActivityAddNewPlaceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

    public static ActivityAddNewPlaceBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityAddNewPlaceBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.activity_add_new_place);
    }
}
