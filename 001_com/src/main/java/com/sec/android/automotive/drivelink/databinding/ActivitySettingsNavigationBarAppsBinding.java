/*
 * Declares the binding for the navigation bar apps settings screen, with a header, two
 * text-and-summary app rows and an image view as public fields and no data variables. The
 * constructor stores each one and registers only the three bindings as contained children.
 */
package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

public abstract class ActivitySettingsNavigationBarAppsBinding extends ViewDataBinding {
    public final SettingsRowTextNSummaryViewBinding gnbApp1;
    public final SettingsRowTextNSummaryViewBinding gnbApp2;
    public final SettingsHeaderViewBinding header;
    public final ImageView settingsGnbImageview;

    protected ActivitySettingsNavigationBarAppsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
                                                       , SettingsRowTextNSummaryViewBinding gnbApp1
                                                       , SettingsRowTextNSummaryViewBinding gnbApp2
                                                       , SettingsHeaderViewBinding header
                                                       , ImageView settingsGnbImageview
                                                      ) {
        super(bindingComponent, root, localFieldCount);
        this.gnbApp1 = gnbApp1;
        setContainedBinding(this.gnbApp1);
        this.gnbApp2 = gnbApp2;
        setContainedBinding(this.gnbApp2);
        this.header = header;
        setContainedBinding(this.header);
        // The image view is a plain view, not a binding, so it is stored without being registered
        // as a child.
        this.settingsGnbImageview = settingsGnbImageview;
    }

}
