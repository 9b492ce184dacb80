package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Base for the add my place screen: its app bar header.
 */
public abstract class ActivityAddMyPlaceBinding extends ViewDataBinding {
    public final CommonAppBarHeaderBinding header;
    protected ActivityAddMyPlaceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CommonAppBarHeaderBinding header
    ) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        setContainedBinding(this.header);
    }

    public static ActivityAddMyPlaceBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityAddMyPlaceBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.activity_add_my_place);
    }
}
