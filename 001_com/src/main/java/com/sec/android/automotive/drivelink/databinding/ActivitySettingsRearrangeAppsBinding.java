/*
 * Declares the views and the included header that the rearrange-apps settings screen exposes to
 * callers; a subclass that has mapped the layout assigns them once in the constructor. Only the
 * header is an included binding, so only it is registered as a contained child, while the pager,
 * dots container and title are plain views.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.common.ui.CustomTextView;
import com.sec.android.automotive.drivelink.firstaccess.ui.settings.DraggableGridViewPager;

public abstract class ActivitySettingsRearrangeAppsBinding extends ViewDataBinding {
     public final DraggableGridViewPager draggableGridViewPager;
     public final SettingsHeaderViewBinding header;
     public final LinearLayout paginationDots;
     public final CustomTextView settingsRearrangeAppTextViewTitle;
    protected ActivitySettingsRearrangeAppsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , DraggableGridViewPager draggableGridViewPager
        , SettingsHeaderViewBinding header
        , LinearLayout paginationDots
        , CustomTextView settingsRearrangeAppTextViewTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.draggableGridViewPager = draggableGridViewPager;
        this.header = header;
        // Registers the header as a child so its rebind requests and pending state pass through
        // this binding.
        setContainedBinding(this.header);
        this.paginationDots = paginationDots;
        this.settingsRearrangeAppTextViewTitle = settingsRearrangeAppTextViewTitle;
    }

    /**
     * Binds an already inflated root of the activity_settings_rearrange_apps layout and casts the
     * result to this type.
     */
    public static ActivitySettingsRearrangeAppsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivitySettingsRearrangeAppsBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.activity_settings_rearrange_apps);
    }
}
