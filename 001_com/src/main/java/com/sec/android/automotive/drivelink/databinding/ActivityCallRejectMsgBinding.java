package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Base for the call reject message screen: the header, the master switch and the message row.
 */
public abstract class ActivityCallRejectMsgBinding extends ViewDataBinding {
    public final SettingsRowTextNSummaryViewBinding callDeclineTextLayout;
    public final SettingsHeaderViewBinding header;
    public final android.support.v7.widget.SwitchCompat masterSwitch;
    protected ActivityCallRejectMsgBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , SettingsRowTextNSummaryViewBinding callDeclineTextLayout
        , SettingsHeaderViewBinding header
        , android.support.v7.widget.SwitchCompat masterSwitch
    ) {
        super(bindingComponent, root, localFieldCount);
        this.callDeclineTextLayout = callDeclineTextLayout;
        setContainedBinding(this.callDeclineTextLayout);
        this.header = header;
        setContainedBinding(this.header);
        this.masterSwitch = masterSwitch;
    }

    public static ActivityCallRejectMsgBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityCallRejectMsgBinding) bind(bindingComponent, view, com.sec.android.automotive.drivelink.R.layout.activity_call_reject_msg);
    }
}
