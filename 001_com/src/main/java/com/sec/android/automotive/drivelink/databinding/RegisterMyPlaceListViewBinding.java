/*
 * Exposes three views of the register_my_place_list_view layout: the root LinearLayout and the
 * title and subtitle CustomTextViews. The static bind method attaches a binding to an already
 * inflated view through ViewDataBinding.bind and casts the result.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.common.ui.CustomTextView;

public abstract class RegisterMyPlaceListViewBinding extends ViewDataBinding {
    public final LinearLayout layoutSettingsMyPlacesCustom;
    public final CustomTextView subtitle;
    public final CustomTextView title;

    /**
     * Stores the three views as given. A subclass decides which mapped slot feeds each one.
     */
    protected RegisterMyPlaceListViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout layoutSettingsMyPlacesCustom, CustomTextView subtitle, CustomTextView title) {
        super(bindingComponent, root, localFieldCount);
        this.layoutSettingsMyPlacesCustom = layoutSettingsMyPlacesCustom;
        this.subtitle = subtitle;
        this.title = title;
    }

    public static RegisterMyPlaceListViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The view passed in must come from register_my_place_list_view for the cast to this type
        // to hold.
        return (RegisterMyPlaceListViewBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.register_my_place_list_view);
    }
}
