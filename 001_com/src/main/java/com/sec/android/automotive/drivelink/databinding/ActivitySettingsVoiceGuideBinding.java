/*
 * Holds three included sub-layout bindings for the voice guide settings screen and registers each
 * one with this parent, so they are refreshed together. It has no bound variables or plain views
 * of its own.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ActivitySettingsVoiceGuideBinding extends ViewDataBinding {
    public final SettingsMainInfoViewBinding autoOpenSubHeader;
    public final SettingsHeaderViewBinding header;
    public final SettingsVoiceGuideCardviewBinding voiceGuideCardview;

    protected ActivitySettingsVoiceGuideBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, SettingsMainInfoViewBinding autoOpenSubHeader, SettingsHeaderViewBinding header, SettingsVoiceGuideCardviewBinding voiceGuideCardview) {
        super(bindingComponent, root, localFieldCount);
        this.autoOpenSubHeader = autoOpenSubHeader;
        // Each include is marked as contained, so its rebind requests go through this binding.
        setContainedBinding(this.autoOpenSubHeader);
        this.header = header;
        setContainedBinding(this.header);
        this.voiceGuideCardview = voiceGuideCardview;
        setContainedBinding(this.voiceGuideCardview);
    }
}
