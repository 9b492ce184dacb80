package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CustomTextView;

/**
 * Settings row with an app icon, a title and a switch. No variables are bound, so a rebind only resets the flags.
 */
public class SettingsRowSwitchWithIconBindingImpl extends SettingsRowSwitchWithIconBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.appIcon, 1);
        sViewsWithIds.put(R.id.rowSwitch, 2);
        sViewsWithIds.put(R.id.title, 3);
    }

    private final LinearLayout mboundView0;

    public SettingsRowSwitchWithIconBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private SettingsRowSwitchWithIconBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0
                , (ImageView) bindings[1]
                , (SwitchCompat) bindings[2]
                , (CustomTextView) bindings[3]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
