/*
 * Declares the handles for the widget screen settings layout. These are two row include bindings
 * for the first and second widget, the header include, a master switch, and plain image, text and
 * container views. The constructor links the three include bindings as contained so they are
 * rebound with this one. The static bind attaches to an existing view inflated from the widget
 * screen layout.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sec.android.automotive.drivelink.common.ui.CustomTextView;
import com.sec.android.automotive.drivelink.firstaccess.common.MasterSwitch;

public abstract class ActivitySettingsWidgetScreenBinding extends ViewDataBinding {
    public final FrameLayout disableWidgetsSelection;
    public final SettingsRowTextNSummaryViewBinding firstWidget;
    public final SettingsHeaderViewBinding header;
    public final MasterSwitch masterSwitch;
    public final SettingsRowTextNSummaryViewBinding secondWidget;
    public final ImageView swapWidgetsImageView;
    public final RelativeLayout widget1;
    public final RelativeLayout widget2;
    public final ImageView widgetScreenBgImageView;
    public final CustomTextView widgetTextView1;
    public final CustomTextView widgetTextView2;
    public final RelativeLayout widgetscreencenter;

    protected ActivitySettingsWidgetScreenBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, FrameLayout disableWidgetsSelection, SettingsRowTextNSummaryViewBinding firstWidget, SettingsHeaderViewBinding header, MasterSwitch masterSwitch, SettingsRowTextNSummaryViewBinding secondWidget, ImageView swapWidgetsImageView, RelativeLayout widget1, RelativeLayout widget2, ImageView widgetScreenBgImageView, CustomTextView widgetTextView1, CustomTextView widgetTextView2, RelativeLayout widgetscreencenter) {
        super(bindingComponent, root, localFieldCount);
        this.disableWidgetsSelection = disableWidgetsSelection;
        this.firstWidget = firstWidget;
        // Only the include bindings are contained. Every other view is stored as-is, with no link
        // to this binding's refresh cycle.
        setContainedBinding(this.firstWidget);
        this.header = header;
        setContainedBinding(this.header);
        this.masterSwitch = masterSwitch;
        this.secondWidget = secondWidget;
        setContainedBinding(this.secondWidget);
        this.swapWidgetsImageView = swapWidgetsImageView;
        this.widget1 = widget1;
        this.widget2 = widget2;
        this.widgetScreenBgImageView = widgetScreenBgImageView;
        this.widgetTextView1 = widgetTextView1;
        this.widgetTextView2 = widgetTextView2;
        this.widgetscreencenter = widgetscreencenter;
    }

    /**
     * Casts the result of the layout-based lookup, so the view must come from the widget screen
     * layout. The component passed in can supply custom binding adapters.
     */
    public static ActivitySettingsWidgetScreenBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivitySettingsWidgetScreenBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.activity_settings_widget_screen);
    }
}
