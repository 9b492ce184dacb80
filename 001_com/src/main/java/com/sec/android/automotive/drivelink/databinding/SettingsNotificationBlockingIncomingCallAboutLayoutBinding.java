/*
 * Abstract base holding two included switch-row bindings, blockingIncomingCalls and doNotDisturb.
 * Each is registered as a contained binding right after it is stored.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.ViewDataBinding;

public abstract class SettingsNotificationBlockingIncomingCallAboutLayoutBinding extends ViewDataBinding {
    public final com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchViewBinding blockingIncomingCalls;
    public final com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchViewBinding doNotDisturb;

    /**
     * Subclasses pass the two rows in this parameter order, so mixing up the arguments would swap
     * the fields.
     */
    protected SettingsNotificationBlockingIncomingCallAboutLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchViewBinding blockingIncomingCalls
        , com.sec.android.automotive.drivelink.databinding.SettingsRowSwitchViewBinding doNotDisturb
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.blockingIncomingCalls = blockingIncomingCalls;
        setContainedBinding(this.blockingIncomingCalls);
        this.doNotDisturb = doNotDisturb;
        setContainedBinding(this.doNotDisturb);
    }
}
