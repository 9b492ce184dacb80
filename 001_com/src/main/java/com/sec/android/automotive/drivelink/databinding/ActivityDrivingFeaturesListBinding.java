package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Base for the driving features screen: the collapsing app bar with its toolbar and the features layout.
 */
public abstract class ActivityDrivingFeaturesListBinding extends ViewDataBinding {
    public final android.support.design.widget.CollapsingToolbarLayout collapsingBar;
    public final ContentDrivingFeatureLayoutBinding drivingFeaturesLayout;
    public final android.support.v7.widget.Toolbar toolbar;
    protected ActivityDrivingFeaturesListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.design.widget.CollapsingToolbarLayout collapsingBar
        , ContentDrivingFeatureLayoutBinding drivingFeaturesLayout
        , android.support.v7.widget.Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.collapsingBar = collapsingBar;
        this.drivingFeaturesLayout = drivingFeaturesLayout;
        setContainedBinding(this.drivingFeaturesLayout);
        this.toolbar = toolbar;
    }

    public static ActivityDrivingFeaturesListBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityDrivingFeaturesListBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.activity_driving_features_list);
    }
}
