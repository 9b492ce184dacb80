/*
 * Declares the binding for the save-parking settings layout, which embeds two included bindings: a
 * text-and-summary row and a help subheader. Both are exposed as public fields and registered as
 * contained bindings in the constructor.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class SettingsSaveParkingLayoutBinding extends ViewDataBinding {
    public final SettingsRowTextNSummaryViewBinding saveParking;
    public final HelpListSubheaderBinding saveParkingHeader;
    protected SettingsSaveParkingLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , SettingsRowTextNSummaryViewBinding saveParking
        , HelpListSubheaderBinding saveParkingHeader
    ) {
        super(bindingComponent, root, localFieldCount);
        this.saveParking = saveParking;
        // Registering the included binding as contained makes this binding its container, so a
        // rebind of the parent can drive the child's pending bindings.
        setContainedBinding(this.saveParking);
        this.saveParkingHeader = saveParkingHeader;
        setContainedBinding(this.saveParkingHeader);
    }
}
