/*
 * Exposes three views of a list-item layout as public fields: a checkbox, its root RelativeLayout
 * and a title text view. There are no child bindings to manage.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.sec.android.automotive.drivelink.common.ui.CustomTextView;

public abstract class SettingsCheckBoxItemViewBinding extends ViewDataBinding {
    public final CheckBox checkbox;
    public final RelativeLayout radioParent;
    public final CustomTextView title;

    protected SettingsCheckBoxItemViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CheckBox checkbox
            , RelativeLayout radioParent
            , CustomTextView title
            ) {
        super(bindingComponent, root, localFieldCount);
        // These are plain views, so unlike included bindings they are stored without being
        // registered as contained.
        this.checkbox = checkbox;
        this.radioParent = radioParent;
        this.title = title;
    }

    /**
     * Binds an already inflated view by passing this layout's id to ViewDataBinding.bind; the cast
     * assumes the view came from that layout.
     */
    public static SettingsCheckBoxItemViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (SettingsCheckBoxItemViewBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.settings_check_box_item_view);
    }
}
