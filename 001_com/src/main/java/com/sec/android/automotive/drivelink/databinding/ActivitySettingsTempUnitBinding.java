/*
 * Declares the included header and the Celsius and Fahrenheit radio rows of the temperature unit
 * settings screen. The constructor stores each and registers it as a contained child, so rebind
 * requests from a row or the header go through this binding.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ActivitySettingsTempUnitBinding extends ViewDataBinding {
     public final SettingsHeaderViewBinding header;
     public final SettingsRowRadioViewBinding unitsCelsius;
     public final SettingsRowRadioViewBinding unitsFahrenheit;
    protected ActivitySettingsTempUnitBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , SettingsHeaderViewBinding header
        , SettingsRowRadioViewBinding unitsCelsius
        , SettingsRowRadioViewBinding unitsFahrenheit
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        // Registration follows each assignment, so each row and the header report to this binding.
        setContainedBinding(this.header);
        this.unitsCelsius = unitsCelsius;
        setContainedBinding(this.unitsCelsius);
        this.unitsFahrenheit = unitsFahrenheit;
        setContainedBinding(this.unitsFahrenheit);
    }

    /**
     * Binds an inflated root of the activity_settings_temp_unit layout and casts the result to
     * this type.
     */
    public static ActivitySettingsTempUnitBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivitySettingsTempUnitBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.activity_settings_temp_unit);
    }
}
