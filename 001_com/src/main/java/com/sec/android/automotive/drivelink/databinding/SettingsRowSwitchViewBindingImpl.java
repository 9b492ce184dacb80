package com.sec.android.automotive.drivelink.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CustomTextView;

/**
 * Settings row with a title, a summary line and a switch. rowsummary is the row's root layout itself. No variables are bound, so a rebind only resets the flags.
 */
public class SettingsRowSwitchViewBindingImpl extends SettingsRowSwitchViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.subtitle, 1);
        sViewsWithIds.put(R.id.rowSwitch, 2);
        sViewsWithIds.put(R.id.title, 3);
    }

    public SettingsRowSwitchViewBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private SettingsRowSwitchViewBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0
                , (LinearLayout) bindings[0]
                , (CustomTextView) bindings[1]
                , (SwitchCompat) bindings[2]
                , (CustomTextView) bindings[3]
        );
        this.rowsummary.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
