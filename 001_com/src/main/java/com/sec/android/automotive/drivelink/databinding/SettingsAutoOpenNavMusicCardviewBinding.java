/*
 * Holds two included text-and-summary row bindings for the root view and registers each as
 * contained, so this binding can invalidate them, ask them for pending work and run their rebinds.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class SettingsAutoOpenNavMusicCardviewBinding extends ViewDataBinding {
    public final SettingsRowTextNSummaryViewBinding openNavigation;
    public final SettingsRowTextNSummaryViewBinding playMusic;

    /**
     * Parameter order differs from layout order: the implementation passes bindings[4] for
     * openNavigation and bindings[2] for playMusic.
     */
    protected SettingsAutoOpenNavMusicCardviewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , SettingsRowTextNSummaryViewBinding openNavigation
            , SettingsRowTextNSummaryViewBinding playMusic
            ) {
        super(bindingComponent, root, localFieldCount);
        this.openNavigation = openNavigation;
        setContainedBinding(this.openNavigation);
        this.playMusic = playMusic;
        setContainedBinding(this.playMusic);
    }


}
