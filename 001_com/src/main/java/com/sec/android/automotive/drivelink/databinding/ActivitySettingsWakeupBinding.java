/*
 * Holds the wake-up settings screen's header and body include bindings plus its master switch. It
 * also offers a static bind that attaches to an existing view using the wake-up layout resource.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.sec.android.automotive.drivelink.firstaccess.common.MasterSwitch;

public abstract class ActivitySettingsWakeupBinding extends ViewDataBinding {
    public final SettingsSubInfoViewBinding body;
    public final SettingsHeaderViewBinding header;
    public final MasterSwitch masterSwitch;

    protected ActivitySettingsWakeupBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, SettingsSubInfoViewBinding body, SettingsHeaderViewBinding header, MasterSwitch masterSwitch) {
        super(bindingComponent, root, localFieldCount);
        this.body = body;
        // The header and body are linked as contained bindings. The master switch is a plain view
        // and is simply stored.
        setContainedBinding(this.body);
        this.header = header;
        setContainedBinding(this.header);
        this.masterSwitch = masterSwitch;
    }

    public static ActivitySettingsWakeupBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The layout id lets the binding lookup choose the matching implementation. The cast
        // assumes the view was inflated from that layout.
        return (ActivitySettingsWakeupBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.activity_settings_wakeup);
    }
}
