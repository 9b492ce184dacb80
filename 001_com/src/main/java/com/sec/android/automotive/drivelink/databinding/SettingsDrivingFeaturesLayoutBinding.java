/*
 * Abstract base holding a card's LinearLayout and its title and subtitle text views. A subclass
 * finds these in the view tree and passes them to the constructor, together with the count of
 * observed fields.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;

public abstract class SettingsDrivingFeaturesLayoutBinding extends ViewDataBinding {
    public final android.widget.LinearLayout drivingFeatureCardview;
    public final com.sec.android.automotive.drivelink.common.ui.CustomTextView subtitle;
    public final com.sec.android.automotive.drivelink.common.ui.CustomTextView title;

    /**
     * The three views are stored exactly as given, and localFieldCount goes straight to
     * ViewDataBinding.
     */
    protected SettingsDrivingFeaturesLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.LinearLayout drivingFeatureCardview
        , com.sec.android.automotive.drivelink.common.ui.CustomTextView subtitle
        , com.sec.android.automotive.drivelink.common.ui.CustomTextView title
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.drivingFeatureCardview = drivingFeatureCardview;
        this.subtitle = subtitle;
        this.title = title;
    }
}
