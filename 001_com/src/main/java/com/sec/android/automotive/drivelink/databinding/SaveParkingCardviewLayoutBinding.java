/*
 * Holds two included child bindings for the root view, a subheader binding and a text-and-summary
 * row binding, and registers each as contained so this binding can invalidate them, ask them for
 * pending work and run their rebinds.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class SaveParkingCardviewLayoutBinding extends ViewDataBinding {
    public final SettingsRowTextNSummaryViewBinding myPlaces;
    public final HelpListSubheaderBinding saveParkingHeader;

    protected SaveParkingCardviewLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , SettingsRowTextNSummaryViewBinding myPlaces
            , HelpListSubheaderBinding saveParkingHeader
            ) {
        super(bindingComponent, root, localFieldCount);
        this.myPlaces = myPlaces;
        // Each child is registered right after it is assigned; setContainedBinding makes this
        // binding the child's container.
        setContainedBinding(this.myPlaces);
        this.saveParkingHeader = saveParkingHeader;
        setContainedBinding(this.saveParkingHeader);
    }


}
