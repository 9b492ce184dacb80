/*
 * Declares the binding for the activity_settings_display layout: each included settings row is a
 * public child binding, and the navigation model is a variable that a concrete subclass stores and
 * applies when bindings execute. The constructor wires the children in, and bind attaches an
 * already inflated view to this binding type.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsMainListModel;

public abstract class ActivitySettingsDisplayBinding extends ViewDataBinding {
    public final SettingsRowSingleTextViewBinding gnbApps;
    public final SettingsHeaderViewBinding header;
    public final SettingsRowTextNSummaryViewBinding navigationPos;
    public final SettingsRowDividerViewBinding navigationPosDividerView;
    public final SettingsRowSingleTextViewBinding rearrangeApps;
    public final SettingsRowTextNSummaryViewBinding widgetScreen;
    protected SettingsMainListModel mNavigation;

    protected ActivitySettingsDisplayBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
                                             , SettingsRowSingleTextViewBinding gnbApps
                                             , SettingsHeaderViewBinding header
                                             , SettingsRowTextNSummaryViewBinding navigationPos
                                             , SettingsRowDividerViewBinding navigationPosDividerView
                                             , SettingsRowSingleTextViewBinding rearrangeApps
                                             , SettingsRowTextNSummaryViewBinding widgetScreen
                                            ) {
        // localFieldCount is how many observed field slots the concrete subclass tracks;
        // ActivitySettingsDisplayBindingImpl passes six, one per child it listens to.
        super(bindingComponent, root, localFieldCount);
        this.gnbApps = gnbApps;
        // Each child is registered as contained in this binding so its rebinding is driven through
        // this parent, which later runs it with executeBindingsOn.
        setContainedBinding(this.gnbApps);
        this.header = header;
        setContainedBinding(this.header);
        this.navigationPos = navigationPos;
        setContainedBinding(this.navigationPos);
        this.navigationPosDividerView = navigationPosDividerView;
        setContainedBinding(this.navigationPosDividerView);
        this.rearrangeApps = rearrangeApps;
        setContainedBinding(this.rearrangeApps);
        this.widgetScreen = widgetScreen;
        setContainedBinding(this.widgetScreen);
    }

    public abstract void setNavigation(SettingsMainListModel navigation);

    /**
     * Looks up the binding for a view inflated from activity_settings_display; the cast assumes
     * that layout resolves to this binding type.
     */
    public static ActivitySettingsDisplayBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivitySettingsDisplayBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.activity_settings_display);
    }
}
