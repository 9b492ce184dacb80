/*
 * Declares the subheader binding type, holding its container LinearLayout and title TextView as
 * public final fields fixed in the constructor; subclasses supply slot lookup and dirty tracking.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class HelpListSubheaderBinding extends ViewDataBinding {
    public final android.widget.LinearLayout subheaderContainer;
    public final android.widget.TextView titleTv;

    protected HelpListSubheaderBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout subheaderContainer
        , android.widget.TextView titleTv
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subheaderContainer = subheaderContainer;
        this.titleTv = titleTv;
    }
}
