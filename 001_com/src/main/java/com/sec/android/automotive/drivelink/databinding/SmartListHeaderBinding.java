/*
 * Exposes the title TextView of a smart list header layout as a public field set once at
 * construction.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class SmartListHeaderBinding extends ViewDataBinding {
    public final TextView titleHeader;
    protected SmartListHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , TextView titleHeader
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.titleHeader = titleHeader;
    }
}
