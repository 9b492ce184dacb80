/*
 * Declares the binding for a settings row made of a text title and an image, and gives callers
 * both views as public final fields. The static bind returns the binding for a view inflated from
 * settings_row_text_n_image_view, and the concrete subclass does the view lookup.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.sec.android.automotive.drivelink.common.ui.CustomTextView;

public abstract class SettingsRowTextNImageViewBinding extends ViewDataBinding {
    public final ImageView subtitle;
    public final CustomTextView title;
    protected SettingsRowTextNImageViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView subtitle
        , CustomTextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.subtitle = subtitle;
        this.title = title;
    }

    /**
     * Passing the layout ID lets the library pick the concrete binding class that matches this
     * layout for the given view.
     */
    public static SettingsRowTextNImageViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (SettingsRowTextNImageViewBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.settings_row_text_n_image_view);
    }
}
