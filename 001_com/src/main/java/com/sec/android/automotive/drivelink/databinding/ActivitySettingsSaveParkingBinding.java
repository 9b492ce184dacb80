/*
 * Holds the included bindings of the save-parking settings screen: a header, a sub-header info
 * view and three radio items. The constructor stores each one and registers it as a contained
 * child of this binding, so invalidation and rebind requests flow between parent and child. No
 * values are bound here; the subclass fills the fields from the mapped layout and drives
 * execution.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ActivitySettingsSaveParkingBinding extends ViewDataBinding {
     public final SettingsHeaderViewBinding header;
     public final SettingsRadioBtnItemViewBinding saveParkingAutomatic;
     public final SettingsRadioBtnItemViewBinding saveParkingDoNot;
     public final SettingsRadioBtnItemViewBinding saveParkingManual;
     public final SettingsMainInfoViewBinding saveParkingSubHeader;
    protected ActivitySettingsSaveParkingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , SettingsHeaderViewBinding header
        , SettingsRadioBtnItemViewBinding saveParkingAutomatic
        , SettingsRadioBtnItemViewBinding saveParkingDoNot
        , SettingsRadioBtnItemViewBinding saveParkingManual
        , SettingsMainInfoViewBinding saveParkingSubHeader
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        // Each assignment is followed by setContainedBinding, so every child reports its rebinds
        // through this binding.
        setContainedBinding(this.header);
        this.saveParkingAutomatic = saveParkingAutomatic;
        setContainedBinding(this.saveParkingAutomatic);
        this.saveParkingDoNot = saveParkingDoNot;
        setContainedBinding(this.saveParkingDoNot);
        this.saveParkingManual = saveParkingManual;
        setContainedBinding(this.saveParkingManual);
        this.saveParkingSubHeader = saveParkingSubHeader;
        setContainedBinding(this.saveParkingSubHeader);
    }

    /**
     * Binds an already inflated root of the activity_settings_save_parking layout and casts the
     * result to this type.
     */
    public static ActivitySettingsSaveParkingBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivitySettingsSaveParkingBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.activity_settings_save_parking);
    }
}
