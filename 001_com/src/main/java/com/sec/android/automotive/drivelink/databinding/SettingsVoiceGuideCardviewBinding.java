/*
 * Declares the binding for the voice-guide card, which embeds two switch-with-icon rows named
 * messageMenu and phoneMenu. Both are public and registered as contained bindings, so the parent
 * can drive their rebinds.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class SettingsVoiceGuideCardviewBinding extends ViewDataBinding {
    public final SettingsRowSwitchWithIconBinding messageMenu;
    public final SettingsRowSwitchWithIconBinding phoneMenu;
    protected SettingsVoiceGuideCardviewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , SettingsRowSwitchWithIconBinding messageMenu
        , SettingsRowSwitchWithIconBinding phoneMenu
    ) {
        super(bindingComponent, root, localFieldCount);
        this.messageMenu = messageMenu;
        // Each contained binding gets this binding as its container as soon as it is stored.
        setContainedBinding(this.messageMenu);
        this.phoneMenu = phoneMenu;
        setContainedBinding(this.phoneMenu);
    }
}
